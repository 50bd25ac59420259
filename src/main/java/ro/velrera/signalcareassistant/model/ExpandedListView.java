package ro.velrera.signalcareassistant.model;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that sets its own layout height to fit all of its rows. The height is recalculated on
 * draw, and only after the item count changes.
 */
public class ExpandedListView extends ListView {
    private ViewGroup.LayoutParams savedLayoutParams;
    private int lastItemCount = 0;
    private ViewGroup.LayoutParams wrapParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public ExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sums the height of a freshly built view for every adapter position, plus one divider between
     * each pair. For example, 3 rows of 40 px with 2 px dividers give 120 + 2 × 2 = 124.
     */
    private int measureListHeight(ListView listView) {
        int totalHeight = 0;

        for (int i = 0; i < listView.getCount(); i++) {
            View listItem = listView.getAdapter().getView(i, null, listView);
            // UNSPECIFIED on both axes lets each row report its natural size with no limit from
            // the parent.
            listItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        // With zero items this term is negative, because it becomes divider × (0 − 1).
        totalHeight += listView.getDividerHeight() * (listView.getCount() - 1);

        return totalHeight;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Height is recomputed only when the count differs from the last draw. Rows that change
        // content while the count stays the same keep the old height.
        if (this.getCount() != lastItemCount) {
            // This must be set before calculateHeight runs, because that method multiplies by
            // lastItemCount.
            lastItemCount = this.getCount();
            System.out.println("Height using another formula: " + measureListHeight(this));

            int totalHeight = calculateHeight();
            // never let the list collapse to a zero height
            if (totalHeight == 0) {
                totalHeight = 1;
            }
            savedLayoutParams = getLayoutParams();
            System.out.println("Total height: " + totalHeight);
            savedLayoutParams.height = totalHeight;
            // setLayoutParams requests a new layout and draw, and the count check above keeps that
            // from repeating.
            setLayoutParams(savedLayoutParams);
        }
    }

    /**
     * Height is padding + first header + (first body row height + divider) × body rows + last footer.
     * For example, padding 8 + 8, no header or footer, child 50, divider 2 and 4 items give 16 +
     * 52 × 4 = 224.
     */
    private int calculateHeight() {
        int pb = getPaddingBottom();
        int pt = getPaddingTop();
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int footerViewsCount = getFooterViewsCount();
        int headerViewsCount = getHeaderViewsCount();
        // The footer is taken as the adapter view at the last position and the header as the one
        // at position 0. Only one of each is measured, however many were added.
        View footer = footerViewsCount > 0 ? getAdapter().getView(getCount() - 1, null, this) : null;
        View header = headerViewsCount > 0 ? getAdapter().getView(0, null, this) : null;

        int measuredHeadersHeight = 0;
        int measuredFooterHeight = 0;
        if (footer != null) {
            footer.setLayoutParams(wrapParams);
            footer.measure(w, h);
            measuredFooterHeight = footer.getMeasuredHeight();
        }
        if (header != null) {
            header.setLayoutParams(wrapParams);
            header.measure(w, h);
            measuredHeadersHeight = header.getMeasuredHeight();
        }
        // The first body row follows the header views; it is null before the first layout, and then
        // the row term stays 0.
        View childView = this.getChildAt(headerViewsCount);

        // rows are estimated from the height of the first body row
        int childHeight = 0;
        if (childView != null) {
            childHeight = childView.getHeight();
            childHeight += getDividerHeight();
            // The body row count is the item count minus headers and footers, all rows being
            // assumed as tall as the first body row.
            childHeight = childHeight * (lastItemCount - footerViewsCount - headerViewsCount);
        }
        return pt + measuredHeadersHeight + childHeight + measuredFooterHeight + pb;
    }
}
