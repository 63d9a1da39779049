/*
 * Robolectric tests that drive the app's home-screen widget providers through the shadow
 * AppWidgetManager. Each test creates a widget and reads its current views. It then taps buttons,
 * sends broadcasts or calls the providers directly. Finally it checks the stored prefs,
 * AudioManager volumes or ringer mode, and how the views were redrawn. The helpers look up views
 * by widget id each time, so they always see the latest update rather than an earlier view.
 */
package com.veltavo.eldelin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavo.eldelin.FreshInstall;
import com.veltavo.eldelin.R;
import com.veltavo.eldelin.activity.ConfigureWidget;
import com.veltavo.eldelin.activity.EldeLinActivity;

import eldelin.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * The three fields are fetched afresh in setUp, after FreshInstall.reset, so each test gets
     * its own application and services.
     */
    private Application context;
    private AudioManager audio;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
        context = RuntimeEnvironment.getApplication();
        audio = context.getSystemService(AudioManager.class);
        widgets = shadowOf(AppWidgetManager.getInstance(context));
    }

    /** Taps a widget button and lets the broadcasts it starts run. */
    private void tap(int widgetId, int buttonId) {
        // performClick fires the pending intent bound to the button; idling the main looper then
        // runs the broadcast it sends, so prefs and views read next reflect the tap.
        widgets.getViewFor(widgetId).findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private int textColor(int widgetId, int buttonId) {
        return ((Button) widgets.getViewFor(widgetId).findViewById(buttonId)).getCurrentTextColor();
    }

    /**
     * Only VISIBLE counts as lit, so INVISIBLE and GONE bars both count as unlit; it takes a root
     * view so it also works on views built outside any widget.
     */
    private static int litBars(View root, int[] barIds) {
        int lit = 0;
        for (int id : barIds) {
            lit += root.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return lit;
    }

    /**
     * The shadow drawable reports the resource it was inflated from, which lets tests compare bar
     * images against R.drawable ids.
     */
    private int barImage(int widgetId, int barId) {
        ImageView bar = widgets.getViewFor(widgetId).findViewById(barId);
        return shadowOf(bar.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void profileWidgetShowsProfilesAndItsWorkButtonAppliesWork() {
        int id = widgets.createWidget(ProfileWidgetProvider.class, R.layout.widget_profile);
        assertEquals("Auto", text(id, R.id.profile0));
        assertEquals("Normal", text(id, R.id.profile1));
        assertEquals("Work", text(id, R.id.profile2));
        assertEquals("Sleep", text(id, R.id.profile4));
        // Before any tap, Normal (profile1) is the marked button.
        assertEquals(Color.WHITE, textColor(id, R.id.profile1));

        tap(id, R.id.profile2);

        // The chosen profile is stored as its button index, 2 for profile2, and the tap applies
        // Work's stream volumes.
        assertEquals(2, Prefs.getInt(context, "profile", -1));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        // The receiver refreshed the widget: Work is now the marked button.
        assertEquals(Color.WHITE, textColor(id, R.id.profile2));
        assertEquals(Color.GRAY, textColor(id, R.id.profile1));
    }

    @Test
    public void modeWidgetButtonsSetTheRingerModeAndMarkIt() {
        int id = widgets.createWidget(ModeWidgetProvider.class, R.layout.widget_mode);
        assertEquals(Color.WHITE, textColor(id, R.id.modeNormal));

        // The first tap happens before do-not-disturb policy access is granted.
        tap(id, R.id.modeSilent);
        // Without do-not-disturb access the mode stays.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        shadowOf(context.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        tap(id, R.id.modeSilent);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(Color.WHITE, textColor(id, R.id.modeSilent));
        assertEquals(Color.GRAY, textColor(id, R.id.modeNormal));

        tap(id, R.id.modeVibrate);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        tap(id, R.id.modeNormal);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void smallWidgetForMediaLightsBarsForTheMediaVolume() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0); // 8 of 15: past two fifths
        int id = widgets.createWidget(SmallWidgetProvider.class, R.layout.widget_small);
        // The widget was built at creation before this choice existed, so a forced-update
        // broadcast is needed for value 1 (media) to take effect.
        Prefs.putInt(context, "widgetWhat" + id, 1);
        context.sendBroadcast(new Intent(WidgetProvider.forceUpdateAction).setClass(context, SmallWidgetProvider.class));
        shadowOf(Looper.getMainLooper()).idle();

        View view = widgets.getViewFor(id);
        assertEquals("Media", text(id, R.id.speakerLabel));
        // The counts in these tests fit rounding volume×5/max up: 8×5/15 = 2.67 → 3 bars.
        assertEquals(3, litBars(view, EldeLinActivity.speakerBarIds));
        // Bars light from the first upward, and unlit bars are INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.speakerVolume4).getVisibility());
    }

    @Test
    public void largeWidgetShowsAllSixStreams() {
        // The first volume is the voice-call maximum, expected to light all five bars; the rest
        // use rounding up over 7 steps, e.g. 5×5/7 = 3.57 → 4.
        int[] volumes = { audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0, 1, 3, 5, 2 };
        int[] lit = { 5, 0, 1, 3, 4, 2 }; // ringer, alert, system and alarm have 7 steps
        for (int i = 0; i < volumes.length; i++) {
            audio.setStreamVolume(EldeLinActivity.streamOrder[i], volumes[i], 0);
        }
        int id = widgets.createWidget(LargeWidgetProvider.class, R.layout.widget_large);

        for (int i = 0; i < volumes.length; i++) {
            // Labels, view ids, bar ids and streamOrder in EldeLinActivity are matched by index,
            // so the four arrays must stay aligned.
            assertEquals(context.getString(EldeLinActivity.streamLabelIds[i]), text(id, EldeLinActivity.streamViewIds[i]));
            assertEquals("stream " + i, lit[i], litBars(widgets.getViewFor(id), EldeLinActivity.streamBarIds[i]));
        }
    }

    @Test
    public void widgetColorAndBackgroundFollowTheSettingsOnForcedUpdate() {
        // Voice call at its maximum makes all five bars visible, so the first and fifth bar images
        // can both be checked.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        int id = widgets.createWidget(SmallWidgetProvider.class, R.layout.widget_small);
        assertEquals(R.drawable.bar_green, barImage(id, R.id.speakerVolume1));
        assertEquals(R.drawable.bar_red, barImage(id, R.id.speakerVolume5));
        // The default background is opaque; turning translucency on keeps the RGB and sets alpha
        // to 0x80.
        assertEquals(0xFF202020, ((ColorDrawable) widgets.getViewFor(id).getBackground()).getColor());

        Prefs.putString(context, "widgetColor", "green");
        Prefs.putBoolean(context, "translucentWidget", true);
        // onReceive is called directly and runs synchronously, so no looper idling is needed
        // before the asserts.
        new SmallWidgetProvider().onReceive(context, new Intent(WidgetProvider.forceUpdateAction));

        // With the green setting even the top bar, red by default, turns green.
        assertEquals(R.drawable.bar_green, barImage(id, R.id.speakerVolume5));
        assertEquals(0x80202020, ((ColorDrawable) widgets.getViewFor(id).getBackground()).getColor());

        Prefs.putString(context, "widgetColor", "blue");
        new SmallWidgetProvider().onReceive(context, new Intent(WidgetProvider.forceUpdateAction));
        assertEquals(R.drawable.bar_blue, barImage(id, R.id.speakerVolume5));
    }

    @Test
    public void litBarsAtNoneMiddleAndFullVolume() {
        int alarm = 5; // position of the alarm stream, 7 steps
        // Each pair is volume and expected lit bars on a 7-step stream: 4×5/7 = 2.86 → 3, 6×5/7 =
        // 4.29 → 5, and 0 leaves every bar unlit.
        int[][] volumeAndLit = { { 0, 0 }, { 1, 1 }, { 4, 3 }, { 6, 5 }, { 7, 5 } };
        for (int[] pair : volumeAndLit) {
            audio.setStreamVolume(AudioManager.STREAM_ALARM, pair[0], 0);
            // buildViews takes the stream choice index and returns RemoteViews, and applying them
            // with no parent inflates a view without any widget id.
            View view = SmallWidgetProvider.buildViews(context, alarm).apply(context, null);
            assertEquals("volume " + pair[0], pair[1], litBars(view, EldeLinActivity.speakerBarIds));
        }
    }

    @Test
    public void configureWidgetStoresTheChosenStreamForLaterUpdates() {
        int id = widgets.createWidget(SmallWidgetProvider.class, R.layout.widget_small);
        // The widget id extra is passed in the same way the launcher supplies it when the
        // configure screen opens.
        ConfigureWidget activity = Robolectric.buildActivity(ConfigureWidget.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();

        // Item 5 is the same choice index that buildViews treats as the alarm stream.
        shadowOf(activity.getListView()).performItemClick(5);

        assertEquals(5, Prefs.getInt(context, "widgetWhat" + id, -1));
        // A RESULT_OK result carrying the widget id, followed by finishing, is how an Android
        // widget configuration activity confirms placement.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
        // Choosing an item also redraws the widget at once, before any system update.
        assertEquals("Alarm", text(id, R.id.speakerLabel));

        // The next system update builds the widget from the stored choice.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 7, 0);
        // onUpdate receives only the id, so the Alarm label and the 5 bars (7 of 7) must come from
        // the stored widgetWhat pref.
        new SmallWidgetProvider().onUpdate(context, AppWidgetManager.getInstance(context), new int[] { id });
        assertEquals("Alarm", text(id, R.id.speakerLabel));
        assertEquals(5, litBars(widgets.getViewFor(id), EldeLinActivity.speakerBarIds));
    }
}
