/*
 * Robolectric tests for the settings screen. They cover the thin bar option and its effect on the
 * main screen's slider, the colourful switch that enables or disables the colour entry, and the
 * colour picker that stores colorScheme only on OK. They also cover the widget refresh broadcasts
 * sent on pause and the last entry, whose target depends on the Pro install. Rows are clicked
 * through the list adapter with click, so enabled state and click handlers are exercised, rather
 * than the values being written directly.
 */
package com.veltavo.eldelin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.veltavo.eldelin.FreshInstall;
import com.veltavo.eldelin.R;
import com.veltavo.eldelin.ui.WidgetProvider;

import eldelin.Prefs;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
    }

    private static void idle() {
        // Runs only the tasks already due, which is enough here because no animation is awaited.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingsActivity openSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return settings;
    }

    /** Clicks the row of the settings list that holds the preference, as a finger would. */
    private static void click(SettingsActivity settings, Preference preference) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The match is by identity with the adapter's item. The idle after the click lets
            // dialogs open and writes land, and a preference with no row fails the test.
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        fail("no row for " + preference);
    }

    /** The colour entry: the first row titled "Colour" (the widget colour list comes later). */
    private static Preference colourEntry(SettingsActivity settings) {
        ListAdapter adapter = settings.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Preference p = (Preference) adapter.getItem(i);
            // The title passes through String.valueOf, so an untitled row compares as "null"
            // instead of throwing.
            if (settings.getString(R.string.color).contentEquals(String.valueOf(p.getTitle()))) {
                return p;
            }
        }
        throw new AssertionError("no colour entry");
    }

    @Test
    public void thinBarCheckboxIsStoredAndTheSlidersFollowIt() {
        ActivityController<EldeLinActivity> main = Robolectric.buildActivity(EldeLinActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first run turns the thin bar on, which keeps 20dp of the bar for the knob.
        int thinLength = main.get().mediaSlider.volumeView.barLength;

        // Settings is opened with the intent the main menu starts, and the main screen is paused
        // first, as when the user leaves it.
        shadowOf(main.get()).clickMenuItem(R.id.settings);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        idle();
        // The first run stored thin bar as on, so one click turns it off.
        click(settings.get(), settings.get().findPreference("thinBar"));
        assertFalse(Prefs.getPreferences(app).getBoolean("thinBar", true));
        settings.pause().stop();

        // On resume the slider is laid out again without the knob's 20dp reserve. At a density of
        // 1.0 the bar grows by 20 px.
        main.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        float density = app.getResources().getDisplayMetrics().density;
        assertEquals(thinLength + (int) (20 * density), main.get().mediaSlider.volumeView.barLength);
    }

    @Test
    public void colourfulDisablesTheColourEntry() {
        // Stored before opening, so the colour entry starts disabled.
        Prefs.putBoolean(app, "colorful", true);
        SettingsActivity settings = openSettings();
        Preference colour = colourEntry(settings);
        assertFalse(colour.isEnabled());
        // A disabled entry opens no picker.
        click(settings, colour);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Preference colorful = settings.findPreference("colorful");
        click(settings, colorful);
        assertFalse(Prefs.getBoolean(app, "colorful"));
        assertTrue(colour.isEnabled());
        // Each click flips the stored flag, and the colour entry's enabled state follows it
        // straight away.
        click(settings, colorful);
        assertTrue(Prefs.getBoolean(app, "colorful"));
        assertFalse(colour.isEnabled());
    }

    @Test
    public void leavingTheScreenRefreshesTheWidgets() {
        Robolectric.buildActivity(SettingsActivity.class).setup().pause();
        // One broadcast per widget provider. The app reuses one Intent and Robolectric keeps the
        // reference, so only the count, not each provider, can be read back.
        int updates = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (WidgetProvider.forceUpdateAction.equals(i.getAction())) {
                updates++;
            }
        }
        // The test expects four refresh broadcasts from a single pause.
        assertEquals(4, updates);
    }

    @Test
    public void getProEntryOpensTheStoreWhileFreeOnly() {
        SettingsActivity settings = openSettings();
        ListAdapter adapter = settings.getListView().getAdapter();
        // On free, clicking the last row starts a view intent for the store page.
        click(settings, (Preference) adapter.getItem(adapter.getCount() - 1));
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.veltavo.audiogurupro", started.getDataString());

        FreshInstall.installPro();
        settings = openSettings();
        adapter = settings.getListView().getAdapter();
        // With Pro the last row's intent is only read, not clicked.
        Preference last = (Preference) adapter.getItem(adapter.getCount() - 1);
        assertEquals("https://twitter.com/intent/user?screen_name=ExampleStudio", last.getIntent().getDataString());
    }

    private static String hexCode(AlertDialog dialog) {
        return ((EditText) dialog.findViewById(R.id.hexcode)).getText().toString();
    }

    /**
     * Opens the picker from the colour entry, checks the text it starts with and types new text
     * without confirming. The caller decides how the dialog ends.
     */
    private static AlertDialog pickAndType(SettingsActivity settings, String expectedStart, String typed) {
        click(settings, colourEntry(settings));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(expectedStart, hexCode(dialog));
        ((EditText) dialog.findViewById(R.id.hexcode)).setText(typed);
        return dialog;
    }

    @Test
    public void colourPickerStoresTheColourOnOkOnly() {
        SettingsActivity settings = openSettings();
        // Nothing stored yet: the picker starts at the default green.
        AlertDialog dialog = pickAndType(settings, "ff00ff00", "ff8000");
        // Cancel and back-out both leave colorScheme unstored; only the positive button writes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(Prefs.getPreferences(app).contains("colorScheme"));

        dialog = pickAndType(settings, "ff00ff00", "ff8000");
        dialog.cancel();
        idle();
        assertFalse(Prefs.getPreferences(app).contains("colorScheme"));

        dialog = pickAndType(settings, "ff00ff00", "ff8000");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Six typed digits get full alpha, so ff8000 is stored as 0xFFFF8000.
        assertEquals(0xFFFF8000, Prefs.getInt(app, "colorScheme", 0));
        // The entry's own intent is not followed: the click is the picker's.
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Reopening must start at the stored colour. The empty text typed here is never confirmed.
        pickAndType(settings, "ffff8000", "");
    }
}
