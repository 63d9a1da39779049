/*
 * Keeps the action bar title in step with the navigation drawer: opening shows the profile string
 * and refreshes the activity's profile list, and closing puts back the activity's title field.
 */
package com.veltavo.eldelin.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.veltavo.eldelin.R;

class DrawerToggle extends ActionBarDrawerToggle {
    final EldeLinActivity activity;

    DrawerToggle(EldeLinActivity pActivity, Activity pActivity2, DrawerLayout pDrawerLayout, int pImageRes, int pOpenRes, int pCloseRes) {
        super(pActivity2, pDrawerLayout, pImageRes, pOpenRes, pCloseRes);
        activity = pActivity;
    }

    @Override
    public void onDrawerClosed(final View view) {
        ActionBar actionBar = activity.getActionBar();
        actionBar.setTitle(activity.title);
    }

    @Override
    public void onDrawerOpened(final View drawerView) {
        ActionBar actionBar = activity.getActionBar();
        actionBar.setTitle(R.string.profile);
        // Runs on every open, so the list shown reflects profiles changed while the drawer was
        // shut.
        activity.refreshProfileList(false);
    }
}
