/*
 * Draws a small phone shape centred in the view, with two short vertical bars on each side, all in
 * gray, or in white when highlighted is set. onMeasure stores the view size and the phone height
 * budget (height minus a 10 dp top margin), and onDraw reads them, so drawing depends on measuring
 * having run first. Each shape is a filled four-point path.
 */
package com.veltavo.eldelin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class VibrateView extends View {

	private Paint bodyPaint;
	private Paint strokePaint;
	private Paint labelPaint;
	private Paint highlightPaint;
	private Paint fillPaint;

	private float density;
	private static final int LIGHT_GREEN = Color.parseColor("#A3F06C");
	private static final int GREEN = Color.parseColor("#5DE100");
	private static final int LIGHT_RED = Color.parseColor("#FF7A73");
	private static final int RED = Color.parseColor("#FF0D00");
	private static final int LIGHT_YELLOW = Color.parseColor("#FFFC73");
	private static final int YELLOW = Color.parseColor("#FFFA00");
	public static final int DARK_GREEN = Color.parseColor("#2A9A1B");
	private static final int DARK_RED = Color.parseColor("#A61000");
	/**
	 * fullHeight and fullWidth hold the measured view size, and phoneSize holds the height less
	 * the top margin; all three stay 0 until onMeasure runs.
	 */
	private int fullHeight;
	private int phoneSize;
	public int fullWidth;

	/**
	 * When true, onDraw fills every shape with white instead of gray.
	 */
	boolean highlighted = false;

	@Override
	protected void onMeasure(int wSpec, int hSpec) {
		int w = measureSize(wSpec);
		int h = measureSize(hSpec);
		setMeasuredDimension(w, h);
		setBackgroundColor(Color.TRANSPARENT);
		// The 10 dp margin is subtracted from the measured height to give phoneSize, which onDraw
		// then caps.
		int topMargin = (int) (10 * density);
		fullHeight = h;
		phoneSize = fullHeight - topMargin;
		fullWidth = w;
   	}
		
    public VibrateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        density = context.getResources().getDisplayMetrics().density;
        
        bodyPaint = new Paint();
        bodyPaint.setAntiAlias(true);
        bodyPaint.setStyle(Paint.Style.FILL);
        bodyPaint.setColor(Color.GRAY);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(Color.WHITE);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeWidth(5*density);
        strokePaint.setColor(Color.DKGRAY);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setShadowLayer(1, 1, 1, Color.GRAY);
        
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(DARK_GREEN);
		
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setTextSize(14*density);
        labelPaint.setShadowLayer(2, 1, 1, Color.BLACK);
        labelPaint.setColor(Color.WHITE);
    }

    /**
     * Uses the given size for EXACTLY and AT_MOST specs, and falls back to 50 px when the parent
     * sets no limit.
     */
    private int measureSize(int spec) {
   	    int mode = MeasureSpec.getMode(spec);
    	int size = MeasureSpec.getSize(spec);
    	if (mode == MeasureSpec.EXACTLY) {
    	      return size;
    	} else if (mode == MeasureSpec.AT_MOST) {
    		  return size;
    	} else {
    	      return 50;
    	}
    }
    
	/**
	 * Rebuilds all five paths on each draw from the measured fields; the local phoneSize shadows
	 * the field, so the cap below never changes the stored value.
	 */
	protected void onDraw(Canvas canvas) {
		Path phoneLeft = new Path();
		Path phoneRight = new Path();
		int inset = (int) (8*density);
       	Paint paint = bodyPaint;
    	
    	if (highlighted) paint = highlightPaint;
    	int phoneSize = this.phoneSize;
    	// Caps the phone to 32 dp minus the inset minus 2: at density 2 that is 64 - 16 - 2 = 46
    	// px.
    	if (phoneSize > 32*density-inset-2) {
    		phoneSize = (int) (32*density-inset-2);
    	}
    	// The phone is half as wide as it is tall: with phoneSize 46, phoneWidth is 23 and
    	// phoneHalfWidth 11, so the body is about 22 px wide and spans 23 px above and below the
    	// vertical centre, 46 px in all.
    	int phoneWidth = phoneSize/2;
    	int lineWidth = (int) (1*density);
    	// Below density 1 the cast gives 0, so the bar width is raised to 1 px to keep the bars
    	// visible.
    	if (lineWidth < 1) lineWidth = 1;
    	int dashHeight = (int) (1*density);
    	int phoneLeftMargin = inset;
    	int notchHeight = (int) (2*density);

    	Log.i("vibrate", "phoneLeftMargin " + phoneLeftMargin + " phoneWidth " + phoneWidth + 
    			" phoneSize " + phoneSize + " fullHeight " + fullHeight);

		// centerV is the horizontal midpoint, and the body rectangle is centred on it and on
		// fullHeight / 2.
		int centerV = fullWidth/2;
		int phoneHalfWidth = phoneWidth/2;
    	phoneLeft.moveTo(centerV-phoneHalfWidth, fullHeight/2+phoneWidth);
    	phoneLeft.lineTo(centerV+phoneHalfWidth, fullHeight/2+phoneWidth);
    	phoneLeft.lineTo(centerV+phoneHalfWidth, fullHeight/2-phoneWidth);
    	phoneLeft.lineTo(centerV-phoneHalfWidth, fullHeight/2-phoneWidth);
    	canvas.drawPath(phoneLeft, paint);
    	
    	// The outer left bar sits 6 dp left of the body and is shortened by notchHeight (2 dp) at
    	// each end.
    	int lineSeparation = (int) (6*density);
    	phoneLeft = new Path();
    	phoneLeft.moveTo(centerV-phoneHalfWidth-lineSeparation, fullHeight/2+phoneWidth-notchHeight);
    	phoneLeft.lineTo(centerV-phoneHalfWidth-lineWidth-lineSeparation, fullHeight/2+phoneWidth-notchHeight);
    	phoneLeft.lineTo(centerV-phoneHalfWidth-lineWidth-lineSeparation, fullHeight/2-phoneWidth+notchHeight);
    	phoneLeft.lineTo(centerV-phoneHalfWidth-lineSeparation, fullHeight/2-phoneWidth+notchHeight);
    	canvas.drawPath(phoneLeft, paint);

    	phoneLeft = new Path();
    	// The inner left bar sits 3 dp from the body and is shortened only by dashHeight (1 dp) at
    	// each end, so it is taller than the outer bar.
    	lineSeparation = (int) (3*density);
    	phoneLeft.moveTo(centerV-phoneHalfWidth-lineSeparation, fullHeight/2+phoneWidth-dashHeight);
    	phoneLeft.lineTo(centerV-phoneHalfWidth-lineWidth-lineSeparation, fullHeight/2+phoneWidth-dashHeight);
    	phoneLeft.lineTo(centerV-phoneHalfWidth-lineWidth-lineSeparation, fullHeight/2-phoneWidth+dashHeight);
    	phoneLeft.lineTo(centerV-phoneHalfWidth-lineSeparation, fullHeight/2-phoneWidth+dashHeight);
    	canvas.drawPath(phoneLeft, paint);
    	
    	// negative separation places the marks to the right of the phone
    	lineSeparation = -(int) (6*density);
    	phoneRight = new Path();
    	// Subtracting the negative separation moves the bar right, and lineWidth is added instead
    	// of subtracted: at density 2 the outer right bar starts at centerV + phoneHalfWidth + 12
    	// and ends 2 px further right, mirroring the left side.
    	phoneRight.moveTo(centerV+phoneHalfWidth-lineSeparation, fullHeight/2+phoneWidth-notchHeight);
    	phoneRight.lineTo(centerV+phoneHalfWidth+lineWidth-lineSeparation, fullHeight/2+phoneWidth-notchHeight);
    	phoneRight.lineTo(centerV+phoneHalfWidth+lineWidth-lineSeparation, fullHeight/2-phoneWidth+notchHeight);
    	phoneRight.lineTo(centerV+phoneHalfWidth-lineSeparation, fullHeight/2-phoneWidth+notchHeight);
    	canvas.drawPath(phoneRight, paint);

    	phoneRight = new Path();
    	lineSeparation = -(int) (3*density);
    	phoneRight.moveTo(centerV+phoneHalfWidth-lineSeparation, fullHeight/2+phoneWidth-dashHeight);
    	phoneRight.lineTo(centerV+phoneHalfWidth+lineWidth-lineSeparation, fullHeight/2+phoneWidth-dashHeight);
    	phoneRight.lineTo(centerV+phoneHalfWidth+lineWidth-lineSeparation, fullHeight/2-phoneWidth+dashHeight);
    	phoneRight.lineTo(centerV+phoneHalfWidth-lineSeparation, fullHeight/2-phoneWidth+dashHeight);
    	canvas.drawPath(phoneRight, paint);
	}
}
