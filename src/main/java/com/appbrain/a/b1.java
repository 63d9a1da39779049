/*
 * Builds a vertical layout holding a one-line centered title and a styled view that fills the
 * remaining height. The layout sits over an a1 background, and the result is handed, together with
 * a second identically styled TextView, to i1.access$1000. All sizes come from the c1 that
 * config.a(320, 50) returns.
 */
package com.appbrain.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class b1 implements x0 {

    b1(byte unused) {
    }

    /**
     * Gives the view a drawable built from colors d, e and f and two scaled sizes, then applies
     * i1.access$1100. It also sets 12-unit text, 8 by 4 padding and a 96-unit minimum width.
     */
    private static void b(TextView textView, y0 config, c1 metrics) {
        u0 colors = config.c;
        Drawable drawable = com.appbrain.j0.b_2.b(colors.d, colors.e, colors.f, metrics.c(1.0f), metrics.b(0.5f));
        com.appbrain.c.t0.d().h(textView, drawable);
        i1.access$1100(textView, config);
        textView.setTextSize(metrics.a(12.0f));
        textView.setPadding(metrics.c(8.0f), metrics.c(4.0f), metrics.c(8.0f), metrics.c(4.0f));
        textView.setMinWidth(metrics.c(96.0f));
    }

    @Override
    public final View a(Context context, y0 config) {
        c1 metrics = config.a(320, 50);
        int titleMargin = metrics.c(2.0f);
        int padding = metrics.c(4.0f);
        int contentHeight = metrics.c(80.0f);
        // Centers the 80-unit content in the height config.b, but never pads less than 4 units.
        // For example, with config.b=200 and contentHeight=80 the padding is 60, while a smaller
        // height falls back to padding.
        int verticalPadding = (config.b - contentHeight) / 2;
        if (verticalPadding <= padding) {
            verticalPadding = padding;
        }
        com.appbrain.c.y titleView = new com.appbrain.c.y(context);
        titleView.setMaxLines(1);
        titleView.setText(config.d);
        titleView.setTextSize(metrics.a(13.0f));
        titleView.setTextColor(config.c.c);
        // Gravity 1 is CENTER_HORIZONTAL, and -1 and -2 below are MATCH_PARENT and WRAP_CONTENT.
        titleView.setGravity(1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = titleMargin;
        com.appbrain.c.y buttonView = new com.appbrain.c.y(context);
        TextView textView = new TextView(context);
        b(buttonView, config, metrics);
        b(textView, config, metrics);
        // Zero height with weight 1 lets the button view take all the height left after the title.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, 0);
        layoutParams2.weight = 1.0f;
        layoutParams2.gravity = 1;
        u0 colors = config.c;
        int endColor = colors.b;
        int startColor = colors.a;
        // Equal gradient ends would give a flat fill, so a darker end is derived. For example,
        // 0xFF808080 becomes 0xFF797979, since 128 times 0.95 truncates to 121.
        if (endColor == startColor) {
            // Darkens each color channel by 5%, keeping the alpha
            endColor = (int) ((startColor & 0xff) * 0.95) & 0xff
                    | (~0xffffff & startColor | 0xff0000 & (int) ((startColor & 0xff0000) * 0.95) | 0xff00 & (int) ((startColor & 0xff00) * 0.95));
        }
        a1 background = new a1(this, config.c.a, endColor, config, metrics);
        LinearLayout linearLayout = new LinearLayout(context);
        // 17 is CENTER and orientation 1 is VERTICAL.
        linearLayout.setGravity(17);
        linearLayout.setOrientation(1);
        com.appbrain.c.t0.d().h(linearLayout, background);
        linearLayout.setPadding(padding, verticalPadding, padding, verticalPadding);
        linearLayout.addView(titleView, layoutParams);
        linearLayout.addView(buttonView, layoutParams2);
        // textView is not added to the layout; it is passed alongside it.
        return i1.access$1000(linearLayout, buttonView, textView);
    }
}
