/*
 * Edits one hour as four quarter-hour bands, each holding an index into hourColors. Touches on the
 * HourView go through HourTouchListener to a GestureDetector, whose callbacks map x to a quarter
 * with quarterAt and assign activity.selectedProfile to the touched or dragged range with
 * selectQuarters. hourValues is the caller's array itself, so edits write straight into it, and
 * selectedPaints mirrors it as Paint objects handed to the view for drawing. The constructor also
 * labels the view with the hour's start and end in 12-hour form.
 */
package com.veltavo.eldelin.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.veltavo.eldelin.activity.AutoProfileActivity;

public class HourRow implements GestureDetector.OnGestureListener {
	
    // PROFILE COLORS
	    public static int[] hourColors = { Color.GRAY,
		                                   Color.parseColor("#C0B80C"), // DARK YELLOW
	                                       Color.parseColor("#8BB60C"), // GREEN
	                                       Color.parseColor("#90096A"), // PURPLE
	                                       Color.parseColor("#4D1181")  // BLUE
	};
	
	private AutoProfileActivity activity;
	
	public HourView hourView;
	GestureDetector gestureDetector;
	private Handler handler;
	private Paint[] colorPaints = new Paint[hourColors.length];	

	private Paint[] selectedPaints = new Paint[4];	
	public int[] hourValues = new int[4];	

	/**
	 * Rebuilds every band paint from hourValues; each value must be a valid index into hourColors,
	 * 0 to 4.
	 */
	public void updateSelectedPaints() {
		for ( int i = 0; i < hourValues.length; i++)
			selectedPaints[i] = colorPaints[hourValues[i]];
		hourView.bandPaints = selectedPaints;
        hourView.invalidate();
	}
	
	/**
	 * Sets every quarter from first to last inclusive to the activity's selectedProfile. Quarters
	 * outside the array are ignored.
	 */
	public void selectQuarters(int first, int last) {
		// Only the entries in range get a new value and paint; the same paint array is then handed
		// to the view again and redrawn.
		for ( int i = 0; i < hourValues.length; i++) {
			if (i >= first && i <= last) {
				hourValues[i] = activity.selectedProfile;
				selectedPaints[i] = colorPaints[hourValues[i]];
			}
		}
		hourView.bandPaints = selectedPaints;
        hourView.invalidate();
	}	

	public HourRow(AutoProfileActivity activity, View view, int i, int[] values, int viewId) {
		this.activity = activity;

		hourView = view.findViewById(viewId);	

        for (int j = 0; j < colorPaints.length; j++) {
            colorPaints[j] = new Paint();
            colorPaints[j].setAntiAlias(true);
            colorPaints[j].setStyle(Paint.Style.FILL);
            colorPaints[j].setColor(hourColors[j]);
        }
        
        // Replaces the default array with the caller's array, not a copy.
        hourValues = values;
        updateSelectedPaints();
		
		StringBuilder b = new StringBuilder();

		// With i = 15 this gives "3pm"; hours 0 and 12 would read "0am" and "0pm", so they are
		// overwritten just below.
		if (i < 12) {
			b.append(i);
			b.append("am");
		} else {
			b.append(i-12);
			b.append("pm");
		}

		hourView.setTopLabel(b.toString());
		
		if (i == 0)
		    hourView.setTopLabel("12am");
		else
		    if (i == 12)
		    	hourView.setTopLabel("12pm");
		
		// The bottom label is the following hour; i = 23 becomes 24 and is labelled "12am".
		i++;

		if (i < 12) {
			hourView.setBottomLabel("" + i + "am");
		} else {
			hourView.setBottomLabel("" + (i - 12) + "pm");
		}
		
		if (i == 24)
	        hourView.setBottomLabel("12am");
		else
		    if (i == 12)
			    hourView.setBottomLabel("12pm");

		// The Handler binds to the constructing thread's looper and only serves the delayed redraw
		// in onShowPress.
		gestureDetector = new GestureDetector(activity, this);
		handler = new Handler();

		hourView.setOnTouchListener(new HourTouchListener(this));
		hourView.invalidate();
	}

    public int quarterAt(float x) {
		// The result is not clamped: x just left of the padding truncates to 0, and x past the
		// last band gives 4 or more, which selectQuarters ignores.
		x = x - hourView.padding;
		// The coordinate is truncated toward zero. With padding 10 and segmentWidth 40, x=95 gives
		// quarter 2.
		return (int) (x / hourView.segmentWidth);
	}

	public boolean onDown(MotionEvent e) {
		int quarter = quarterAt(e.getX());
		selectQuarters(quarter, quarter);
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}

	public void onLongPress(MotionEvent e) {

	}

	/**
	 * e1 is the drag's first down event, so the range spans from where the drag began to the
	 * current point; dragging from quarter 3 back to quarter 1 selects 1 to 3.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		int start = quarterAt(e1.getX());
		int end = quarterAt(e2.getX());
		
		if (start > end) {
			selectQuarters(end, start);
		} else {
			selectQuarters(start, end);
		}
		
		return true;
	}

	public void onShowPress(MotionEvent e) {
		int quarter = quarterAt(e.getX());
		selectQuarters(quarter, quarter);
		// Removing first leaves at most one redraw pending.
		handler.removeCallbacks(invalidateRunnable);
		handler.postDelayed(invalidateRunnable, 500);
	}

	public boolean onSingleTapUp(MotionEvent e) {
		int quarter = quarterAt(e.getX());
		selectQuarters(quarter, quarter);
		return true;
	}

	private Runnable invalidateRunnable = new HourRedrawTask(this);
}
