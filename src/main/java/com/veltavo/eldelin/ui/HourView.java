package com.veltavo.eldelin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One hour of the schedule: the hour it starts and the hour it ends on the left, then its four
 * quarters side by side, each in its band paint. HourRow sets the paints and maps touches to
 * quarters with padding and segmentWidth.
 */
public class HourView extends View {

	/** Where the first quarter starts; the labels stand before it. */
	public float padding;
	/**
	 * Zero until onSizeChanged runs.
	 */
	public float segmentWidth;
	/**
	 * Empty until HourRow supplies paints, so no bands are drawn before then.
	 */
	public Paint[] bandPaints = new Paint[0];

	private String topLabel = "";
	private String bottomLabel = "";
	private Paint labelPaint;
	private float density;

	public HourView(Context context, AttributeSet attrs) {
		super(context, attrs);

		density = context.getResources().getDisplayMetrics().density;
		// 48 dp in pixels, for example 96 at density 2.
		padding = 48 * density;

		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(Color.LTGRAY);
		labelPaint.setTextSize(12 * density);
	}

	public void setTopLabel(String label) {
		topLabel = label;
		invalidate();
	}

	public void setBottomLabel(String label) {
		bottomLabel = label;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The width after padding is split into four. With w 448 and padding 48, each quarter is
		// 100 wide.
		segmentWidth = (w - padding) / 4;
	}

	protected void onDraw(Canvas canvas) {
		float gap = 2 * density;
		for (int i = 0; i < bandPaints.length; i++) {
			float left = padding + i * segmentWidth;
			// gap insets each band on every side, so neighbouring bands show a 4 dp seam.
			canvas.drawRect(left + gap, gap, left + segmentWidth - gap, getHeight() - gap, bandPaints[i]);
		}
		// Setting the baseline one text size down keeps the top label inside the view.
		canvas.drawText(topLabel, gap, labelPaint.getTextSize(), labelPaint);
		canvas.drawText(bottomLabel, gap, getHeight() - gap, labelPaint);
	}
}
