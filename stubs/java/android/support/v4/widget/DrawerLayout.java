/**
 * Stand-in for the support DrawerLayout: the first child is the content, a later child whose
 * layout_gravity is start or end is a drawer, shown over the content while open.
 */
package android.support.v4.widget;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(GONE);
    }

    View findDrawerWithGravity(int gravity) {
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection())
                    == Gravity.getAbsoluteGravity(gravity, getLayoutDirection())) return child;
        }
        return null;
    }

    /** The toggle's icon stays the same whether the drawer is open or not, so it is told nothing. */
    public void setDrawerListener(ActionBarDrawerToggle listener) {}

    public void openDrawer(int gravity) { findDrawerWithGravity(gravity).setVisibility(VISIBLE); }

    public void closeDrawer(int gravity) { findDrawerWithGravity(gravity).setVisibility(GONE); }

    public boolean isDrawerOpen(int gravity) { return findDrawerWithGravity(gravity).getVisibility() == VISIBLE; }
}
