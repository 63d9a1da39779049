package com.veltavo.eldelin.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import eldelin.database.ProfileDao;

/**
 * Saves the name typed in the rename dialog to the profile and the database, shows it on the
 * buttons and closes the dialog.
 */
class RenameProfileListener implements View.OnClickListener {
    final AutoProfileActivity activity;
    final EditText nameEdit;
    final Profile profile;
    final Dialog dialog;

    RenameProfileListener(AutoProfileActivity pActivity, EditText pNameEdit, Profile pProfile, Dialog pDialog) {
        activity = pActivity;
        nameEdit = pNameEdit;
        profile = pProfile;
        dialog = pDialog;
    }

    @Override
    public void onClick(final View v) {
        profile.setName(nameEdit.getText().toString());
        // This runs after setName, so the row written carries the new name.
        new ProfileDao(activity.profileStore).update(profile);
        // This comes after the save, so the buttons read the renamed profile.
        activity.updateButtonLabels();
        dialog.dismiss();
    }
}
