/*
 * Rebuilds the profile widget from the database on each update. Button 0 always shows Auto, and
 * each stored profile writes its name and click into the button at its own id. The "profile"
 * preference picks the button that is marked. Each click sends its id to WidgetProfileUpdate under
 * "NEW_PROFILE".
 */
package com.veltavo.eldelin.ui;

import android.content.Context;
import android.widget.RemoteViews;

import com.veltavo.eldelin.R;
import com.veltavo.eldelin.activity.Profile;
import com.veltavo.eldelin.activity.WidgetProfileUpdate;

import eldelin.Prefs;
import eldelin.database.DatabaseManager;
import eldelin.database.ProfileDao;

import java.util.List;

/**
 * A button for Auto and for each stored profile, placed by profile id, with the active profile
 * marked; a tap sends that id to WidgetProfileUpdate.
 */
public class ProfileWidgetProvider extends WidgetProvider {
    static final int[] profileButtonIds = { R.id.profile0, R.id.profile1, R.id.profile2, R.id.profile3, R.id.profile4 };

    @Override
    public RemoteViews buildRemoteViews(Context context, int what) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_profile);
        views.setTextViewText(profileButtonIds[0], context.getString(R.string.auto));
        setClick(context, views, profileButtonIds[0], WidgetProfileUpdate.class, "NEW_PROFILE", 0);
        List<Profile> profiles = new ProfileDao(DatabaseManager.getInstance(context)).getAll();
        for (Profile profile : profiles) {
            int id = profile.getId();
            // The id indexes profileButtonIds directly, so stored ids must lie between 1 and 4. An
            // id of 0 would overwrite Auto, and any id above 4 throws.
            views.setTextViewText(profileButtonIds[id], profile.getName());
            setClick(context, views, profileButtonIds[id], WidgetProfileUpdate.class, "NEW_PROFILE", id);
        }
        // When no "profile" value is stored, id 1 is marked.
        markActive(views, profileButtonIds, Prefs.getInt(context, "profile", 1));
        showBackground(context, views);
        return views;
    }
}
