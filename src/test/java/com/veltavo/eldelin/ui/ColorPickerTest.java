/*
 * Robolectric tests for ColorPickerDialog's three inputs: the hex text field, the vertical hue
 * strip and the saturation/value square. Each one updates the dialog's hue and hsv values, the
 * new-colour swatch and the hex text. setUp shows a picker started at red with no listener, then
 * idles the looper so the views are measured before any touch is mapped.
 */
package com.veltavo.eldelin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.veltavo.eldelin.FreshInstall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {
    private ColorPickerDialog picker;

    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new ColorPickerDialog(activity, Color.RED, null);
        picker.show();
        // The touch mapping and the cursors need the laid-out sizes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, float x, float y) {
        // Only a down event is sent, since the strip and the square take their value from it
        // alone.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private int newColour() {
        return ((ColorDrawable) picker.newColorView.getBackground()).getColor();
    }

    @Test
    public void hexCodeSetsTheColourOnlyWhenItIsHex() {
        // Red is shown as eight hex digits, including the alpha byte.
        assertEquals("ffff0000", picker.hexCodeView.getText().toString());

        // Six digits get full alpha, so 0000ff becomes 0xFF0000FF in both the colour and the
        // swatch.
        picker.hexCodeView.setText("0000ff");
        assertEquals(0xFF0000FF, ColorPickerDialog.getColor(picker));
        assertEquals(0xFF0000FF, newColour());

        // Eight digits above 0x7FFFFFFF; the alpha byte is dropped while alpha is off.
        picker.hexCodeView.setText("80ffff00");
        assertEquals(0xFFFFFF00, ColorPickerDialog.getColor(picker));
        assertEquals(255, picker.alpha);

        // Non-hex text and empty text leave the last valid colour in place.
        picker.hexCodeView.setText("ffzz00");
        assertEquals(0xFFFFFF00, ColorPickerDialog.getColor(picker));
        picker.hexCodeView.setText("");
        assertEquals(0xFFFFFF00, ColorPickerDialog.getColor(picker));

        // The picker's own text updates are not read back.
        ColorPickerDialog.setHexText(picker, "00ff00");
        assertEquals(0xFFFFFF00, ColorPickerDialog.getColor(picker));
    }

    @Test
    public void hueStripMapsTopToZeroAndBottomToJustAboveZero() {
        int height = picker.hueView.getMeasuredHeight();
        assertTrue(height > 0);

        // Half the strip's height gives a hue of 180. At full saturation and value that is cyan,
        // ff00ffff.
        touch(picker.hueView, 5, height / 2f);
        assertEquals(180f, picker.getHue(), 0.01f);
        assertEquals(0xFF00FFFF, newColour());
        assertEquals("ff00ffff", picker.hexCodeView.getText().toString());

        // Touches on or above the top clamp to exactly 0.
        touch(picker.hueView, 5, 0);
        assertEquals(0f, picker.getHue(), 0f);
        touch(picker.hueView, 5, -40);
        assertEquals(0f, picker.getHue(), 0f);

        // The bottom edge gives a hue within 0.01 of 0, and a touch below it gives a hue just
        // above 0.
        touch(picker.hueView, 5, height);
        assertEquals(0f, picker.getHue(), 0.01f);
        touch(picker.hueView, 5, height + 40);
        assertTrue(picker.getHue() > 0f && picker.getHue() < 0.01f);
    }

    /**
     * The 0.0001 tolerance allows for float rounding in the mapping.
     */
    private void assertSatVal(float x, float y, float saturation, float value) {
        touch(picker.satBriView, x, y);
        assertEquals(saturation, picker.hsv[1], 0.0001f);
        assertEquals(value, picker.hsv[2], 0.0001f);
    }

    @Test
    public void squareMapsSaturationAcrossAndValueDown() {
        int w = picker.satBriView.getMeasuredWidth();
        int h = picker.satBriView.getMeasuredHeight();
        assertTrue(w > 0 && h > 0);
        RelativeLayout.LayoutParams target = (RelativeLayout.LayoutParams) picker.satBriTarget.getLayoutParams();

        // The top-left corner is saturation 0 and value 1, which is white.
        assertSatVal(0, 0, 0f, 1f);
        assertEquals("ffffffff", picker.hexCodeView.getText().toString());
        int left = target.leftMargin;
        int top = target.topMargin;

        // The bottom-right corner is saturation 1 and value 0, which is black, and the target's
        // margins grow by exactly the square's width and height.
        assertSatVal(w, h, 1f, 0f);
        assertEquals("ff000000", picker.hexCodeView.getText().toString());
        // The target follows the finger to the opposite corner.
        assertEquals(left + w, target.leftMargin);
        assertEquals(top + h, target.topMargin);

        // Touches outside the square clamp to its edges. Full saturation and value with the hue
        // left at 0 give pure red.
        assertSatVal(-30, h + 30, 0f, 0f);
        assertSatVal(w + 30, -30, 1f, 1f);
        assertEquals(0xFFFF0000, newColour());
    }
}
