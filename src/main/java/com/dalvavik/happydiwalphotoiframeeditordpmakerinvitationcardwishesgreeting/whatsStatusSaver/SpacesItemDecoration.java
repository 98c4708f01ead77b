/*
 * Gives grid items offsets so columns are evenly spaced, taking column as position % spanCount,
 * which assumes every item fills one span. With includeEdge the outer sides, first-row top and
 * every bottom get spacing; without it only inner gaps do.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private boolean includeEdge;
    private int spacing;
    private int spanCount;

    public SpacesItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int spanCount = this.spanCount;
        int column = childAdapterPosition % spanCount;
        if (this.includeEdge) {
            int spacing = this.spacing;
            // Example with 3 spans and spacing 30: columns get left/right 30/10, 20/20 and 10/30,
            // so every gap and both edges are 30.
            rect.left = spacing - ((column * spacing) / spanCount);
            rect.right = ((column + 1) * spacing) / spanCount;
            if (childAdapterPosition < spanCount) {
                rect.top = spacing;
            }
            rect.bottom = spacing;
            return;
        }
        int spacing = this.spacing;
        // Same example without edges: 0/20, 10/10 and 20/0, leaving 30 between columns and nothing
        // at the sides.
        rect.left = (column * spacing) / spanCount;
        rect.right = spacing - (((column + 1) * spacing) / spanCount);
        if (childAdapterPosition >= spanCount) {
            rect.top = spacing;
        }
    }
}
