/*
 * Drawable that paints the inherited two-color fill and then fills a curved shape over it in the
 * color config.c.h.
 */
package com.appbrain.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

final class a1 extends com.appbrain.j0.c {
    private Path c;
    final y0 d;
    final c1 e;
    /**
     * Paint flag 1 is ANTI_ALIAS_FLAG.
     */
    private final Paint b = new Paint(1);

    a1(b1 factory, int startColor, int endColor, y0 config, c1 metrics) {
        super(startColor, endColor);
        this.d = config;
        this.e = metrics;
        this.b.setColor(config.c.h);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // The path c is only built in setBounds, so bounds must be set before the first draw.
        canvas.drawPath(this.c, this.b);
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        Path newPath = new Path();
        this.c = newPath;
        float leftF = (float) left;
        float bottomF = (float) bottom;
        newPath.moveTo(leftF, bottomF);
        float rightF = (float) right;
        // The arc starts at angle 180 and sweeps -180. On screen this runs from the oval's left
        // end, through its bottom at two thirds of the height, to its right end, so the fill is
        // the band below that curve. For example, with bounds (0,0,300,90) and b(x)=x, the oval is
        // (-30,-50,330,60) and the curve goes from (-30,5) through (150,60) to (330,5).
        this.c.arcTo(new RectF(leftF - this.e.b(30.0f), top - this.e.b(50.0f), this.e.b(30.0f) + rightF, (bottom - top) * 2 / 3 + top), 180.0f, -180.0f);
        this.c.lineTo(rightF, bottomF);
        this.c.lineTo(leftF, bottomF);
    }
}
