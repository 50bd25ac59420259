/*
 * Sizes the home screen's menu buttons once the containing layout has been measured, making each
 * button in HomeButtonSet a square whose side comes from the layout height.
 */
package app.screens;

import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.Set;

class ButtonResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final HomeFragment owner;

    final RelativeLayout layout;


    ButtonResizeListener(HomeFragment f, RelativeLayout rl) {
        this.owner = f;
        this.layout = rl;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the resizing runs once, even though setting the sizes starts another
        // layout pass.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int height = this.layout.getMeasuredHeight();
        // A layout of 400 px or less keeps its buttons as they are.
        if (height > 400) {
            Set<Button> buttons = new HomeButtonSet(this);
            // Worked example: a 1200 px layout gives (1200 - 200) / 4 - 50 = 200 px per side.
            height -= 200;
            // Square size for each menu button, derived from the layout height
            int size = height / 4 - 50;

            for (Button button : buttons) {
                button.setWidth(size);
                button.setHeight(size);
                button.postInvalidate();
            }
        }

    }
}
