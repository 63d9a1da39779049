/*
 * Shows an AlertDialog for picking a color, keeping the current choice as HSV in hsv plus a
 * separate alpha byte. The constructor inflates the layout, seeds hsv from the given color forced
 * opaque, fills the hex field and wires touch, button, cancel and layout listeners.
 * setColorFromHex turns typed hex into hsv and alpha, recolors the new-color swatch and moves
 * every cursor. getColor rebuilds an ARGB int from hsv and alpha, and setHexText writes the hex
 * field with hexWatchEnabled cleared for the duration of the write. The position methods read
 * measured view sizes, so they only give sensible results after layout has run.
 */
package com.veltavo.eldelin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavo.eldelin.R;

public class ColorPickerDialog {
	/**
	 * Hue in degrees from 0 up to 360, then saturation and value from 0 to 1, as filled by
	 * Color.colorToHSV; getColor and every position method read this shared array.
	 */
	final float[] hsv = new float[3];
	/**
	 * While this is false, alpha stays 255: the constructor sets it so, and setColorFromHex ORs in
	 * an opaque alpha before reading it back.
	 */
	final boolean alphaEnabled = false;
	
	/**
	 * Alpha from 0 to 255, kept apart from hsv because HSV carries no alpha.
	 */
	int alpha;
	
	final View hueView;
	final ColorPickerView satBriView;
	final View overlayView;
	final ImageView alphaCursor;
	
	final View oldColorView;
	final View newColorView;
	
	final ImageView alphaCheckered;
	final ImageView hueCursor;
	final ImageView satBriTarget;
	
	final ViewGroup container;
	final AlertDialog dialog;
	final ColorPickerCallback listener;
	final TextView hexCodeView;
	

	public ColorPickerDialog(Context context, int color, ColorPickerCallback listener) {
		this.listener = listener;
		this.alpha = !alphaEnabled ? 255 : Color.alpha(color);
		
		// ORing in 0xFF000000 makes the conversion ignore any alpha in the incoming color.
		Color.colorToHSV(color | 0xFF000000, hsv);

		View view = LayoutInflater.from(context).inflate(R.layout.ambilwarna_dialog, null);
		
		hueView = view.findViewById(R.id.ambilwarna_viewHue);
		satBriView = view.findViewById(R.id.ambilwarna_viewSatBri);
		hueCursor = view.findViewById(R.id.ambilwarna_cursor);
		oldColorView = view.findViewById(R.id.ambilwarna_oldColor);
		newColorView = view.findViewById(R.id.ambilwarna_newColor);
		satBriTarget = view.findViewById(R.id.ambilwarna_target);
		container = view.findViewById(R.id.ambilwarna_viewContainer);
		overlayView = view.findViewById(R.id.ambilwarna_overlay);
		alphaCursor = view.findViewById(R.id.ambilwarna_alphaCursor);
		
		alphaCheckered = view.findViewById(R.id.ambilwarna_alphaCheckered);
		hexCodeView = view.findViewById(R.id.hexcode);
		// The watcher is attached before the initial setText below, which is why that write is
		// wrapped in the hexWatchEnabled flag.
		hexCodeView.addTextChangedListener(hexWatcher);
		
		overlayView.setVisibility(alphaEnabled ? View.VISIBLE : View.GONE);
		alphaCursor.setVisibility(alphaEnabled ? View.VISIBLE : View.GONE);
		alphaCheckered.setVisibility(alphaEnabled ? View.VISIBLE : View.GONE);
		
		satBriView.setHue(getHue());
		
		// Both swatches start as the opaque starting color; only newColorView changes later, in
		// setColorFromHex.
		oldColorView.setBackgroundColor(color | 0xFF000000);
		newColorView.setBackgroundColor(color | 0xFF000000);
		
		// For pure red with alpha 255 this is 0xFFFF0000, which Integer.toHexString renders as
		// "ffff0000"; leading zero digits would be dropped, but with alpha 255 the text is always
		// eight digits.
		int maskedColor = Color.HSVToColor(hsv) & 0x00FFFFFF | (alpha << 24);
		
		hexWatchEnabled = false;
		hexCodeView.setText(Integer.toHexString(maskedColor));
		hexWatchEnabled = true;
		
		hueView.setOnTouchListener(new HueTouchListener(this));
		satBriView.setOnTouchListener(new SaturationValueTouchListener(this));
		
		dialog = new AlertDialog.Builder(context)
			.setPositiveButton(android.R.string.ok, new ColorPickerConfirmListener(this))
			.setNegativeButton(android.R.string.cancel, new ColorPickerDismissListener(this))
			.setOnCancelListener(new ColorPickerCancelListener(this))
			.create();
		
		// Zero spacing on all four sides of the custom view.
		dialog.setView(view, 0, 0, 0, 0);
		
		// Cursor positions need measured sizes, which exist only after layout, so the layout
		// listener is given the inflated view.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ColorPickerLayoutListener(this, view));
	}

	public void show() {
		dialog.show();
	}
	
	/**
	 * Java runs field initializers before the constructor body, so this watcher and the flag below
	 * are already set when the constructor uses them.
	 */
	TextWatcher hexWatcher = new HexTextWatcher(this);
	boolean hexWatchEnabled = true;
	
	/**
	 * Any exception, including a parse failure on empty or non-hex text, is caught and ignored; a
	 * parse failure leaves hsv, alpha and the views unchanged.
	 */
	static void setColorFromHex(ColorPickerDialog self, String hexCode) {
		
		try {
			// Parsed as a long because eight-digit values such as "ff00ff00" (4278255360) exceed
			// int range; the cast keeps the low 32 bits, giving 0xFF00FF00. A six-digit "00ff00"
			// becomes 0x0000FF00 and is then made opaque.
			long longColor = Long.parseLong(hexCode, 16);
			
			int color = (int) longColor;
			color = !self.alphaEnabled ? color | 0xFF000000 : color;
		
			Color.colorToHSV(color, self.hsv);
			self.alpha = Color.alpha(color);
		
			self.newColorView.setBackgroundColor(color);
		
			self.positionHueCursor();
			self.positionSatBriTarget();
			self.positionAlphaCursor();
		
			self.satBriView.setHue(self.getHue());
		
			if (self.alphaEnabled)
				self.updateAlphaGradient();

		} catch (Exception e) {}
	}
	
	/**
	 * Replaces the alpha of the HSV color with the stored alpha; hsv (120, 1, 1) with alpha 255
	 * gives 0xFF00FF00.
	 */
	static int getColor(ColorPickerDialog self) {
		int rgbColor = Color.HSVToColor(self.hsv);
		return rgbColor & 0x00FFFFFF | (self.alpha << 24);
	}
	
	/**
	 * Clears hexWatchEnabled for the duration of setText, then sets it again.
	 */
	static void setHexText(ColorPickerDialog self, String hexCode) {
		self.hexWatchEnabled = false;
		self.hexCodeView.setText(hexCode);
		self.hexWatchEnabled = true;
	}
	
	/**
	 * With a strip height of 255 and alpha 128, y = 255 - 128 = 127, which is above 100 and so
	 * becomes 123.
	 */
	protected void positionAlphaCursor() {
		float height = alphaCheckered.getMeasuredHeight();
		// Alpha 255 maps to y 0 (top) and alpha 0 maps to the full height (bottom).
		float y = height - (alpha * height / 255f);

		if (y > 100)
			y -= 4;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) alphaCursor.getLayoutParams();
		// Centers the cursor on the strip's left edge, less the container's left padding.
		layoutParams.leftMargin = (int) (alphaCheckered.getLeft() - Math.floor(alphaCursor.getMeasuredWidth() / 2) - container.getPaddingLeft());
		layoutParams.topMargin = (int) (alphaCheckered.getTop() + y - Math.floor(alphaCursor.getMeasuredHeight() / 2));
		alphaCursor.setLayoutParams(layoutParams);
		alphaCursor.bringToFront();
	}

	/**
	 * Saturation maps to x and value, inverted, to y: with s 0.5, v 0.25 and a 200 by 200 view, x
	 * = 100 and y = 150.
	 */
	protected void positionSatBriTarget() {
		float x = hsv[1] * satBriView.getMeasuredWidth();
		float y = (1.f - hsv[2]) * satBriView.getMeasuredHeight();

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) satBriTarget.getLayoutParams();
		layoutParams.leftMargin = (int) (satBriView.getLeft() + x - Math.floor(satBriTarget.getMeasuredWidth() / 2));
		layoutParams.topMargin = (int) (satBriView.getTop() + y - Math.floor(satBriTarget.getMeasuredHeight() / 2));
		satBriTarget.setLayoutParams(layoutParams);
		satBriTarget.bringToFront();

		// Raised again afterwards so the target does not cover the alpha and hue cursors.
		alphaCursor.bringToFront();

		hueCursor.bringToFront();
	}

	final float getHue() {
		return hsv[0];
	}

	final void updateAlphaGradient() {
		// Runs from the opaque current color at the top to fully transparent at the bottom,
		// matching the cursor mapping where the top means alpha 255.
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.HSVToColor(hsv), 0x0 });
		overlayView.setBackgroundDrawable(gradient);
		overlayView.bringToFront();

		alphaCursor.bringToFront();
	}

	protected void positionHueCursor() {
		// Hue runs from the bottom (0) to the top (360); with height 360 and hue 90, y = 270, then
		// 266 after the shift below.
		float y = hueView.getMeasuredHeight() - (getHue() * hueView.getMeasuredHeight() / 360.f);

		// Hue 0 gives y equal to the full height, so it is moved to the top, the same spot as hue
		// 360.
		if (y == hueView.getMeasuredHeight())
			y = 0.f;

		if (y > 100)
			y -= 4;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hueCursor.getLayoutParams();
		layoutParams.leftMargin = (int) (hueView.getLeft() - Math.floor(hueCursor.getMeasuredWidth() / 2) - container.getPaddingLeft());
		layoutParams.topMargin = (int) (hueView.getTop() + y - Math.floor(hueCursor.getMeasuredHeight() / 2));
		hueCursor.setLayoutParams(layoutParams);
		hueCursor.bringToFront();
	}
}
