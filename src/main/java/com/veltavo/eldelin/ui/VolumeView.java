/*
 * Draws a segmented level meter, horizontal or vertical. It shows a triangle and a square marker
 * near the start, a rounded background track and a fill up to the current level, optionally with a
 * knob circle at the fill's end and the level number. layoutBars precomputes one rectangle per
 * segment; each starts at the same margin and reaches further, so level n fills rectangle n - 1
 * over the longest one, which serves as the track. onMeasure, setLevel and setSegmentCount each
 * rerun layoutBars before the redraw. multiColor selects a green-yellow-red gradient split into
 * light and strong halves; otherwise a two-color gradient is used.
 */
package com.veltavo.eldelin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class VolumeView extends View {

	/**
	 * Far edge of the bars across the meter: the cross size minus the 10 dp margin.
	 */
	private int trackEnd;
	private Paint barPaint;
	private Paint trackPaint;
	private Paint fillPaint;
	private Paint textPaint;

	/**
	 * Count of filled segments; only 1 up to the segment count draws a fill, and any other value
	 * leaves only the track.
	 */
	public int level;
	/**
	 * Length each further level adds along the meter: barLength divided by the segment count.
	 */
	public float segmentWidth;
	
	private float density;
	public static final int LIGHT_GREEN = Color.parseColor("#A3F06C");
	public static final int GREEN = Color.parseColor("#5DE100");
	public static final int LIGHT_RED = Color.parseColor("#FF7A73");
	public static final int RED = Color.parseColor("#FF0D00");
	public static final int LIGHT_YELLOW = Color.parseColor("#FFFC73");
	public static final int YELLOW = Color.parseColor("#FFFA00");
	public static final int DARK_GREEN = Color.parseColor("#2A9A1B");
	public static final int DARK_RED = Color.parseColor("#A61000");
	private int crossSize;
	/**
	 * fullLength is the view's extent along the meter, and barLength is what is left of it for the
	 * bars.
	 */
	public int fullLength;
	public int barLength;

	boolean multiColor;
	boolean showValue;
	boolean horizontal;
	private Paint highlightPaint;

	/**
	 * barRects are full-thickness bars, while knobRects are thin strips 2 * knobRadius wide
	 * through the middle, drawn when showKnobs is set.
	 */
	private RectF[] barRects = new RectF[10];
	private RectF[] knobRects = new RectF[10];
	/**
	 * When set, bars are drawn as thin strips with a knob at the end, and layoutBars reserves 20
	 * dp at the far end.
	 */
	boolean showKnobs = true;
	int startColor = Color.GREEN;
	int endColor = Color.GREEN;
	int knobRadius = 5;

	/**
	 * Example: horizontal, density 1, w = 300, showKnobs set: fullLength = 280, barLength = 248
	 * and segmentWidth = 24.8; segment i ends at 32 + (i + 1) * 24.8 - 10, so segment 0 spans 32
	 * to 46.8 and segment 9 spans 32 to 270.
	 */
	protected void layoutBars(int h, int w) {
		setBackgroundColor(Color.TRANSPARENT);

		int topMargin = (int) (10*density);
		int leftMargin = (int) (32*density);
		knobRadius = (int) (2*density);
		int verticalOffset = (int) (20*density);
		if (!showKnobs) verticalOffset = 0;
		// Horizontal meters run along the width; vertical meters run along the height and grow
		// upward.
		if (horizontal) {
			fullLength = w - verticalOffset;
			crossSize = h;
			trackEnd = h - topMargin;
			barLength = fullLength-leftMargin;
		} else {
			fullLength = h;
			crossSize = w;
			trackEnd = w - topMargin;
			barLength = fullLength-leftMargin-verticalOffset;
		}
		
	    segmentWidth = (float) barLength/barRects.length;
		
		for (int i = 0; i < barRects.length; i++) {
			float leftEdge = leftMargin;
			// Every rect starts at leftMargin and only its far end moves outward, pulled back 10
			// dp from the segment boundary.
			float rightEdge = (i+1)*segmentWidth-(10*density)+leftEdge;      
			
			if (horizontal) {
				barRects[i] = new RectF(leftEdge, topMargin, rightEdge, trackEnd);
				knobRects[i] = new RectF(leftEdge, crossSize/2-knobRadius, rightEdge, crossSize/2+knobRadius);
			} else {
				// Vertical rects are flipped so that the margin is measured up from the bottom:
				// topEdge = h - 32 dp, and the far end rises as i grows.
				float topEdge = h-leftEdge;
				float bottomEdge = h-rightEdge;
				barRects[i] = new RectF(topMargin, bottomEdge, trackEnd, topEdge);
				knobRects[i] = new RectF(crossSize/2-knobRadius, bottomEdge, crossSize/2+knobRadius, topEdge);
			}
		}
	}
	
	/**
	 * Resizes the arrays and re-lays out with the current size, so onDraw never meets a null rect.
	 */
	public void setSegmentCount(int count) {		
		barRects = new RectF[count];
		knobRects = new RectF[count];
		layoutBars(getHeight(), getWidth());
		invalidate();
	}
	
	public void setLevel(int lvl) {		
		level = lvl;
		// Relaying out on each level change keeps the rects matched to the current size before
		// invalidate schedules the redraw.
		layoutBars(getHeight(), getWidth());
		invalidate();
	}
	
	public VolumeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		density = context.getResources().getDisplayMetrics().density;

		barPaint = new Paint();
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.FILL);
		barPaint.setColor(Color.GRAY);

		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setColor(Color.WHITE);

		trackPaint = new Paint();
		trackPaint.setAntiAlias(true);
		trackPaint.setStyle(Paint.Style.FILL);
		trackPaint.setStrokeWidth(5*density);
		trackPaint.setColor(Color.DKGRAY);
		trackPaint.setStrokeCap(Paint.Cap.ROUND);
		trackPaint.setShadowLayer(1, 1, 1, Color.GRAY);
        
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(DARK_GREEN);
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextSize(14*density);
		textPaint.setShadowLayer(2, 1, 1, Color.BLACK);
		textPaint.setColor(Color.WHITE);
	}

	/**
	 * Uses the given size for EXACTLY and AT_MOST specs, and 50 px when the parent sets no limit.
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
	 * Chooses knob strips or full bars, and white instead of gray for the markers when showValue
	 * is set.
	 */
	protected void onDraw(Canvas canvas) {
		Path triangle = new Path();
		Path arrow = new Path();
		RectF[] rects = barRects;
		if (showKnobs) rects = knobRects;
		int inset = (int) (8*density);
		Paint paint = barPaint;
		if (showValue) paint = highlightPaint;
		
		double offset = 8;

		// The marker size grows with the level's share of trackEnd and is capped: at density 1,
		// level 5 of 10 and trackEnd 40 give 0.5 * 40 / 8 + 8 = 10.5, cast to 10, under the cap of
		// 32 - 8 - 2 = 22.
		int w = (int)(((float)level/barRects.length)*trackEnd/offset+8*density);
		if (w > 32*density-inset-2) w = (int) (32*density-inset-2);
		// The triangle's tip sits at the inset and points back toward the start, with a base 2w
		// across at distance w; the arrow square over the same span is half as wide across.
		if (horizontal) {
			triangle.moveTo(inset, crossSize/2);
			triangle.lineTo(inset+w, crossSize/2+w);
			triangle.lineTo(inset+w, crossSize/2-w);
			triangle.lineTo(inset, crossSize/2);
			canvas.drawPath(triangle, paint);
			
			arrow = new Path();
			arrow.moveTo(inset, crossSize/2+w/2);
			arrow.lineTo(inset+w, crossSize/2+w/2);
			arrow.lineTo(inset+w, crossSize/2-w/2);
			arrow.lineTo(inset, crossSize/2-w/2);
		} else {
			triangle.moveTo(crossSize/2, fullLength-inset);
			triangle.lineTo(crossSize/2+w, fullLength-inset-w);
			triangle.lineTo(crossSize/2-w, fullLength-inset-w);
			triangle.lineTo(crossSize/2, fullLength-inset);
			canvas.drawPath(triangle, paint);
			
			arrow = new Path();
			arrow.moveTo(crossSize/2+w/2, fullLength-inset);
			arrow.lineTo(crossSize/2+w/2, fullLength-inset-w);
			arrow.lineTo(crossSize/2-w/2, fullLength-inset-w);
			arrow.lineTo(crossSize/2-w/2, fullLength-inset);
		}
		canvas.drawPath(arrow, paint);
		
		// The corner radius is trackEnd / 5 for full bars and knobRadius / 4 for strips; the
		// integer division makes strip corners square when knobRadius is under 4, e.g. 2 px at
		// density 1.
		int cornerValue = trackEnd/5;
		if (showKnobs) cornerValue = knobRadius/4;
		
		LinearGradient fade;
		if (multiColor) {
			// The last rect spans the whole bar length, so it is drawn as the track beneath the
			// fill.
			canvas.drawRoundRect(rects[rects.length-1], cornerValue, cornerValue, trackPaint); // background
			if (level > 0 && level <= rects.length) {
				// The gradient runs along the meter with yellow at 70%, and vertical meters start
				// it at the bottom.
				fade = horizontal ? 
						new LinearGradient(0, 0, fullLength, 0, new int[] {LIGHT_GREEN, LIGHT_YELLOW, LIGHT_RED}, new float[] {0, 0.7f, 1}, Shader.TileMode.MIRROR) :
						new LinearGradient(0, fullLength, 0, 0, new int[] {LIGHT_GREEN, LIGHT_YELLOW, LIGHT_RED}, new float[] {0, 0.7f, 1}, Shader.TileMode.MIRROR);
				fillPaint.setShader(fade);
				
				// The fill is drawn twice, each time clipped to one half across the meter: light
				// colors on the top or left half, strong colors on the other. save and restore
				// drop each clip before the next draw.
				canvas.save();
				if (horizontal) {
					canvas.clipRect(0, 0, fullLength, crossSize/2);
				} else {
					canvas.clipRect(0, 0, crossSize/2, fullLength);
				}
				canvas.drawRoundRect(rects[level-1], cornerValue, cornerValue, fillPaint);
				canvas.restore();
	
				fade = horizontal ? 
						new LinearGradient(0, 0, fullLength, 0, new int[] {GREEN, YELLOW, RED}, new float[] {0, 0.7f, 1}, Shader.TileMode.MIRROR) :
						new LinearGradient(0, fullLength, 0, 0, new int[] {GREEN, YELLOW, RED}, new float[] {0, 0.7f, 1}, Shader.TileMode.MIRROR);
				fillPaint.setShader(fade);

				canvas.save();
				if (horizontal) {
					canvas.clipRect(0, crossSize/2, fullLength, crossSize);
				} else {
					canvas.clipRect(crossSize/2, 0, crossSize, fullLength);
				}
				canvas.drawRoundRect(rects[level-1], cornerValue, cornerValue, fillPaint);
				canvas.restore();
				if (showKnobs) {
					if (!horizontal) {
						// The knob sits at the fill's far end (top for vertical, right for
						// horizontal): a solid circle of knobRadius, then a translucent halo 6
						// times wider, at alpha 160 with showValue set and 100 without.
						canvas.drawCircle(rects[level-1].centerX(), rects[level-1].top, knobRadius, fillPaint);
						if (showValue) fillPaint.setAlpha(160);
							else fillPaint.setAlpha(100);
						canvas.drawCircle(rects[level-1].centerX(), rects[level-1].top, knobRadius*6, fillPaint);
					} else {
						canvas.drawCircle(rects[level-1].right, rects[level-1].centerY(), knobRadius, fillPaint);
						if (showValue) fillPaint.setAlpha(160);
							else fillPaint.setAlpha(100);
						canvas.drawCircle(rects[level-1].right, rects[level-1].centerY(), knobRadius*6, fillPaint);
					}
					// Alpha goes back to opaque because fillPaint is reused on later draws.
					fillPaint.setAlpha(255);
				}
			}
		} else {
			// Single-color mode: with showValue set, a full meter is dark red to red and any other
			// level is solid yellow; without it, the gradient runs from startColor to endColor.
			if (horizontal) fade = showValue ? ((level == rects.length) ? 
					new LinearGradient(0, 0, fullLength, 0, new int[] {DARK_RED, Color.RED}, null, Shader.TileMode.MIRROR) :
					new LinearGradient(0, 0, fullLength, 0, new int[] {Color.YELLOW, Color.YELLOW}, null, Shader.TileMode.MIRROR))
					: new LinearGradient(0, 0, fullLength, 0, new int[] {startColor, endColor}, null, Shader.TileMode.MIRROR);
				else fade = (showValue) ? ((level == rects.length) ? 
					new LinearGradient(0, fullLength, 0, 0, new int[] {DARK_RED, Color.RED}, null, Shader.TileMode.MIRROR) :
					new LinearGradient(0, fullLength, 0, 0, new int[] {Color.YELLOW, Color.YELLOW}, null, Shader.TileMode.MIRROR))
					: new LinearGradient(0, fullLength, 0, 0, new int[] {startColor, endColor}, null, Shader.TileMode.MIRROR);
			
			fillPaint.setShader(fade);
			canvas.drawRoundRect(rects[rects.length-1], cornerValue, cornerValue, trackPaint);
			if (level > 0 && level <= rects.length) {
				canvas.drawRoundRect(rects[level-1], cornerValue, cornerValue, fillPaint);
				if (showKnobs) {
					if (!horizontal) {
						canvas.drawCircle(rects[level-1].centerX(), rects[level-1].top, knobRadius, fillPaint);
						fillPaint.setAlpha(showValue ? 160 : 100);
						// The halo here is 8 knob radii wide, against 6 in multiColor mode.
						canvas.drawCircle(rects[level-1].centerX(), rects[level-1].top, knobRadius*8, fillPaint);
					} else {
						canvas.drawCircle(rects[level-1].right, rects[level-1].centerY(), knobRadius, fillPaint);
						fillPaint.setAlpha(showValue ? 160 : 100);
						canvas.drawCircle(rects[level-1].right, rects[level-1].centerY(), knobRadius*8, fillPaint);
					}
					fillPaint.setAlpha(255);
				}
			}
		}
		if (showValue) {
			if (horizontal) {
				// The number is drawn 7 dp before the inset, next to the start marker: 12 dp from
				// the top for horizontal meters, and near the bottom for vertical ones.
				canvas.drawText("" + level, inset-7*density, 12*density, textPaint);
			} else {
				canvas.drawText("" + level, inset-7*density, fullLength-inset, textPaint);
			}
		}
	}

	@Override
	protected void onMeasure(int wSpec, int hSpec) {
		int w = measureSize(wSpec);
		int h = measureSize(hSpec);
		setMeasuredDimension(w, h);
		// The rects are recomputed on every measure, so they match the new size before drawing.
		layoutBars(h, w);
	}
}
