/*
 * Robolectric tests that drive the main volume screen through its lifecycle, menu, drawer, sliders
 * and dialogs, then check the results on the AudioManager, the stored profiles and the started
 * intents. Each test begins from FreshInstall.reset() in setUp. Most then build the activity with
 * start(), which idles the main looper so slider animations and layout settle before any level or
 * title is read. The static applyProfile and switchProfile entry points are also called directly
 * with this context and AudioManager. That way the ringer mode, do not disturb access and excluded
 * media rules can be checked without the screen.
 */
package com.veltavo.eldelin.activity;

import static android.media.AudioManager.*;
import static android.media.RingtoneManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.veltavo.eldelin.FreshInstall;
import com.veltavo.eldelin.R;

import eldelin.Prefs;
import eldelin.database.DatabaseManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Volumes set through this AudioManager before start() are what the activity's sliders show,
     * as the first test asserts.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioManager audio = context.getSystemService(AudioManager.class);

    /** A device whose notification volume follows the ring volume, as on many phones. */
    @Implements(AudioManager.class)
    public static class LinkedRingShadow extends ShadowAudioManager {
        @Implementation
        @Override
        protected void setStreamVolume(int stream, int index, int flags) {
            super.setStreamVolume(stream, index, flags);
            // Only a ring write is mirrored. The notification write goes through super rather than
            // this override, so it cannot recurse. With this shadow, setting ring to 3 leaves
            // notification at 3 too, while every other stream writes only itself.
            if (stream == STREAM_RING) {
                super.setStreamVolume(STREAM_NOTIFICATION, index, flags);
            }
        }
    }

    /**
     * The expected profile values below, such as Work's media 5 and notification 3, assume the
     * default data this reset leaves behind.
     */
    @Before
    public void setUp() throws Exception { FreshInstall.reset(); }

    /**
     * idleFor advances fake time by five seconds and runs the tasks due in that span, layout
     * passes included.
     */
    private static void idle() { // long enough for the sliders' animation to finish
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible; the idle
     * then lets the sliders reach their levels.
     */
    private EldeLinActivity start() {
        EldeLinActivity activity = Robolectric.buildActivity(EldeLinActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Toggles the shadow NotificationManager's policy access. Tests that leave it ungranted see
     * the permission dialog on opening, and applyProfile then keeps the current ringer mode.
     */
    private void dndAccess(boolean granted) {
        shadowOf(context.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(granted);
    }

    private static String title(Activity a) { return a.getActionBar().getTitle().toString(); }

    /**
     * Reloads the profile row from the database, so it shows what the activity saved rather than a
     * live copy. The ids match the drawer positions used here: 1 is Normal, 2 is Work.
     */
    private Profile stored(int id) {
        return Profile.loadProfile(DatabaseManager.getInstance(context), id);
    }

    @Test
    public void openShowsVolumesModeInTitleAndAsksForDnd() {
        audio.setStreamVolume(STREAM_MUSIC, 9, 0);
        audio.setStreamVolume(STREAM_ALARM, 6, 0);
        audio.setRingerMode(RINGER_MODE_VIBRATE);
        EldeLinActivity activity = start();
        assertEquals(9, activity.mediaSlider.volumeView.level);
        assertEquals(6, activity.alarmSlider.volumeView.level);
        // The title reads "profile > ringer mode"; a fresh install opens on Normal.
        assertEquals("Normal > Vibrate", title(activity));

        // A ringer-mode broadcast refreshes the title.
        audio.setRingerMode(RINGER_MODE_SILENT);
        // The title is refreshed by the ringer-mode receiver, so the test sends the broadcast
        // itself, as the system would.
        activity.sendBroadcast(new Intent(RINGER_MODE_CHANGED_ACTION));
        idle();
        assertEquals("Normal > Silent", title(activity));

        // Access was never granted in this test, so the latest dialog is the permission request,
        // and its positive button starts the system's policy access settings.
        var dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do not disturb permission required", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    @Config(shadows = LinkedRingShadow.class)
    public void tapOnSliderSetsStreamAndLinkedSliderFollows() {
        EldeLinActivity activity = start();
        var ringer = activity.ringerSlider;
        float step = ringer.volumeView.segmentWidth;
        // The middle of segment 3, whether the bar lies across or upright.
        float x = step * 3.5f, y = ringer.volumeView.fullLength - step * 3.5f;
        ringer.onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(3, audio.getStreamVolume(STREAM_RING));
        assertEquals(3, activity.notificationSlider.volumeView.level);
        // The system slider stays at 0 because the shadow links only the notification stream to
        // ring.
        assertEquals(0, activity.systemSlider.volumeView.level);

        // A new segment count on the shown bar lays it out again before it is drawn.
        var bar = ringer.volumeView;
        bar.setSegmentCount(20);
        // The new width must equal barLength / 20 within 0.01 px, and the draw that follows must
        // not throw with the new count.
        assertEquals(bar.barLength / 20f, bar.segmentWidth, 0.01);
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void choosingWorkInDrawerAppliesItAndSavesOutgoingProfile() {
        EldeLinActivity activity = start();
        // Set after start(), so the outgoing Normal profile's live media volume is 9 when Work is
        // chosen.
        audio.setStreamVolume(STREAM_MUSIC, 9, 0);
        // The home button opens the drawer, which is checked to be visible next.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        ExpandableListView list = activity.findViewById(R.id.left_drawer);
        assertEquals(View.VISIBLE, list.getVisibility());

        var adapter = list.getExpandableListAdapter();
        String[] names = {"Auto", "Normal", "Work", "Home", "Sleep"};
        assertEquals(names.length, adapter.getGroupCount());
        for (int i = 0; i < names.length; i++) {
            View row = adapter.getGroupView(i, false, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.profileName)).getText().toString());
        }

        // Row 2 is Work. Choosing it writes Work's media 5 and notification 3 and retitles the
        // screen. Normal is saved with the live media 9 before the switch, and the drawer closes.
        adapter.getGroupView(2, false, null, list).performClick();
        assertEquals(5, audio.getStreamVolume(STREAM_MUSIC));
        assertEquals(3, audio.getStreamVolume(STREAM_NOTIFICATION));
        assertEquals("Work", title(activity));
        assertEquals(9, stored(1).getMedia());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void modeDialogSetsVibrateAndMenuFollows() {
        // With access granted, no permission dialog opens, so the latest dialog is the mode
        // chooser and its item 1 is Vibrate.
        dndAccess(true);
        EldeLinActivity activity = start();
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.modeButton)));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(RINGER_MODE_VIBRATE, audio.getRingerMode());

        activity.sendBroadcast(new Intent(RINGER_MODE_CHANGED_ACTION)); // as the system does
        idle();
        assertTrue(title(activity), title(activity).endsWith(" > Vibrate"));
        // A menu built afresh from onCreateOptionsMenu must title the mode button with the current
        // mode.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Vibrate", menu.findItem(R.id.modeButton).getTitle().toString());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        EldeLinActivity activity = start();
        int[] items = {R.id.auto, R.id.help, R.id.settings};
        Class<?>[] screens = {AutoSettingsActivity.class, HelpActivity.class, SettingsActivity.class};
        // items[i] must open screens[i]. getNextStartedActivity removes each intent it returns, so
        // each pass reads only the one its own click started.
        for (int i = 0; i < items.length; i++) {
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(items[i])));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void toneButtonsOpenPickerAndPickedToneBecomesDefault() {
        // Stored before start() because the tone buttons must be visible when the screen is built.
        Prefs.putBoolean(context, "adjustRingtones", true);
        EldeLinActivity activity = start();
        int[] buttons = {R.id.ringerSound, R.id.notificationSound, R.id.alarmSound};
        int[] types = {TYPE_RINGTONE, TYPE_NOTIFICATION, TYPE_ALARM};
        Intent picker = null;
        // The request codes run 3, 2, 1 for alarm, notification and ringer, so the last picker
        // kept is the ringtone one. receiveResult answers that intent with code 1, and the picked
        // URI must become the default ringtone.
        for (int i = 2; i >= 0; i--) { // ends with the ringtone picker, request code 1
            View button = activity.findViewById(buttons[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            var started = shadowOf(activity).getNextStartedActivityForResult();
            picker = started.intent;
            assertEquals(i + 1, started.requestCode);
            assertEquals(ACTION_RINGTONE_PICKER, picker.getAction());
            assertEquals(types[i], picker.getIntExtra(EXTRA_RINGTONE_TYPE, -1));
        }
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone, getActualDefaultRingtoneUri(activity, TYPE_RINGTONE));
    }

    @Test
    public void pauseSavesActiveProfileAndBackFinishes() {
        var controller = Robolectric.buildActivity(EldeLinActivity.class).setup();
        idle();
        audio.setStreamVolume(STREAM_MUSIC, 11, 0);
        // Pausing saves the active Normal profile, id 1, with the live media volume of 11.
        controller.pause();
        assertEquals(11, stored(1).getMedia());

        EldeLinActivity activity = controller.resume().get();
        // Back on the main screen must finish the activity and start nothing else.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void applyProfileRules() {
        dndAccess(true);
        // With media excluded, the live music volume of 9 survives Work's media 5, while voice 5
        // and notification 3 are still written.
        Prefs.putBoolean(context, "excludeMediaVolume", true);
        audio.setStreamVolume(STREAM_MUSIC, 9, 0);
        Profile work = stored(2); // media 5, voice 5, ring 4, notification 3
        work.setRingerMode(RINGER_MODE_SILENT);
        EldeLinActivity.applyProfile(work, context, audio);
        assertEquals(9, audio.getStreamVolume(STREAM_MUSIC));
        assertEquals(5, audio.getStreamVolume(STREAM_VOICE_CALL));
        assertEquals(RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(3, audio.getStreamVolume(STREAM_NOTIFICATION));

        // Vibrate leaves the linked volumes as they are.

        int[] linked = {STREAM_RING, STREAM_NOTIFICATION, STREAM_SYSTEM};
        // The three ring-linked streams are set to 6 so the vibrate apply can be seen to leave
        // them untouched.
        for (int stream : linked) audio.setStreamVolume(stream, 6, 0);
        work.setRingerMode(RINGER_MODE_VIBRATE);
        EldeLinActivity.applyProfile(work, context, audio);
        assertEquals(RINGER_MODE_VIBRATE, audio.getRingerMode());
        for (int stream : linked) assertEquals(6, audio.getStreamVolume(stream));

        // Without do not disturb access the mode stays, but a normal profile's volumes are written.
        dndAccess(false);
        EldeLinActivity.applyProfile(stored(2), context, audio);
        assertEquals(RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(4, audio.getStreamVolume(STREAM_RING));
    }

    @Test
    public void autoResolvesToScheduledProfile() {
        // "auto" holds the scheduled profile, here 3 (Home). Switching to profile 0 stores 0 as
        // "profile" but makes Home current and applies its media 12.
        Prefs.putInt(context, "auto", 3);
        EldeLinActivity.switchProfile(DatabaseManager.getInstance(context), 0, context, audio);
        assertEquals(0, Prefs.getInt(context, "profile", 1));
        assertEquals("Home", EldeLinActivity.currentProfile.getName());
        assertEquals(12, audio.getStreamVolume(STREAM_MUSIC));
    }
}
