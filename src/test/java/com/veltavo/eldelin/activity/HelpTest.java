/*
 * Drives HelpActivity and ConfigureProfileWidget under Robolectric, both with the free app and
 * with the pro app installed. Help's buttons are clicked and the intents they start are read back.
 * The configure screen is launched as a widget host would launch it, and its dialog, finishing
 * state and result show whether the widget is placed.
 */
package com.veltavo.eldelin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.veltavo.eldelin.FreshInstall;
import com.veltavo.eldelin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() throws Exception {
        // Clears the database and the cached profile that static fields keep from earlier tests.
        FreshInstall.reset();
    }

    private static String clickAndGetAddress(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // getNextStartedActivity takes the oldest unread intent off the queue, so each click reads
        // the intent it started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    @Test
    public void buttonsOpenTheirPagesWhileFree() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("market://details?id=com.veltavo.audiogurupro", clickAndGetAddress(help, R.id.getPro));
        assertEquals("https://twitter.com/intent/user?screen_name=ExampleStudio", clickAndGetAddress(help, R.id.follow));
        assertEquals("market://search?q=pub:\"Example Studio\"", clickAndGetAddress(help, R.id.getMoreApps));

        // The address in the help text is a link.
        CharSequence text = ((TextView) help.findViewById(R.id.webLink)).getText();
        // Only the first link span is checked, so the text must hold at least one.
        URLSpan[] links = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
        assertEquals("https://twitter.com/intent/user?screen_name=ExampleStudio", links[0].getURL());

        assertFalse(help.isFinishing());
        // The action bar's home item finishes the screen.
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());
    }

    @Test
    public void getProIsHiddenWithPro() {
        FreshInstall.installPro();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(View.GONE, help.findViewById(R.id.getPro).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.follow).getVisibility());
    }

    private static ConfigureProfileWidget configure() {
        // Widget id 7 is echoed back in the result that the pro test checks.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        return Robolectric.buildActivity(ConfigureProfileWidget.class, intent).setup().get();
    }

    @Test
    public void profileWidgetWhileFreeShowsProOnlyDialogAndStaysCancelled() {
        ConfigureProfileWidget configure = configure();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(configure.getString(R.string.only_available_in_pro_version),
                shadowOf(dialog).getMessage().toString());
        // While the dialog is open the screen waits, and nothing is finished yet.
        assertFalse(configure.isFinishing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog passes a button click to its listener through a message on the main looper.
        // idle() has to run before the intent from HelpDialogListener can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(configure).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(configure.isFinishing());
        // A cancelled result tells the widget host not to place the widget.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());
    }

    @Test
    public void profileWidgetWithProIsPlacedAtOnce() {
        FreshInstall.installPro();
        ConfigureProfileWidget configure = configure();
        // With pro installed no dialog appears, and configuration ends during setup.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(configure.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        // RESULT_OK carrying the same id 7 lets the host place that widget.
        assertEquals(7, shadowOf(configure).getResultIntent()
                .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }
}
