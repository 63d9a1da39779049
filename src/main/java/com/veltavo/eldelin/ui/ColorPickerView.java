/*
 * Paints a saturation and value square for the hue last given to setHue, rebuilding both gradients
 * from the measured size on every draw. setHue stores the hue in an HSV triple whose saturation
 * and value stay at 1, then asks for a redraw.
 */
package com.veltavo.eldelin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The picker's saturation and value square for one hue: saturation grows from left to right and
 * value falls from top to bottom.
 */
public class ColorPickerView extends View {
	private final float[] hueColor = { 0f, 1f, 1f };
	private final Paint paint = new Paint();

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHue(float hue) {
		hueColor[0] = hue;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Shader value = new LinearGradient(0, 0, 0, getMeasuredHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		Shader saturation = new LinearGradient(0, 0, getMeasuredWidth(), 0, Color.WHITE, Color.HSVToColor(hueColor), Shader.TileMode.CLAMP);
		// MULTIPLY joins the two gradients: the top left is white times white, the top right is
		// the pure hue, and the bottom edge is black whatever the hue.
		paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
	}
}
