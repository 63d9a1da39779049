// Working replacement for the support library's DrawerLayout, which no registry here serves: the
// child laid out with layout_gravity="start" is the drawer, hidden while closed and shown over the
// content while open. Only the members that the app calls.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(GONE);
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only exact start gravity counts here; the support library's DrawerLayout also takes
            // left and right edge drawers.
            if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.START) {
                return child;
            }
        }
        return null;
    }

    /** Sets the listener told of each open and close. */
    public void setDrawerListener(DrawerListener drawerListener) {
        listener = drawerListener;
    }

    /** Closes the drawer. */
    public void closeDrawers() {
        setOpen(false);
    }

    /** Whether the drawer is open. */
    public boolean isDrawerOpen(View drawerView) {
        return drawerView.getVisibility() == VISIBLE;
    }

    public void toggle() {
        setOpen(!isDrawerOpen(drawer()));
    }

    private void setOpen(boolean open) {
        View drawerView = drawer();
        if (isDrawerOpen(drawerView) == open) {
            return;
        }
        drawerView.setVisibility(open ? VISIBLE : GONE);
        drawerView.bringToFront();
        if (listener != null) {
            if (open) {
                listener.onDrawerOpened(drawerView);
            } else {
                listener.onDrawerClosed(drawerView);
            }
        }
    }
}
