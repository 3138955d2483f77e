package com.fendania.nextepisode.util.userinterface;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The recycler view Grid Layout Manager
 * This includes the possibility for a column width, instead of just a column count amount
 */
public final class GridAutofitLayoutManager extends GridLayoutManager {
    /** Define the desired column width here */
    public int columnWidth;
    public boolean columnWidthChanged = true;

    public int lastWidth, lastHeight;

    public GridAutofitLayoutManager(Context context) {
        super(context, 1);
        // Initialize the column width to the default list item width
        // FIXME, make this a resource and provide different information for landscape/portrait
        int desired = columnWidth;
        if(desired <= 0) {
            // columnWidth is still 0 here, so this branch always runs. 325 dp becomes, for
            // example, 650 px on a density-2 screen.
            desired = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 325, context.getResources().getDisplayMetrics());
        }

        if(desired > 0 && desired != columnWidth) {
            columnWidth = desired;
            columnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pretty much this lays out the items in the grid?
        final int width = getWidth();
        final int height = getHeight();
        /**
         * Only recalculates once a column width and a measured size are known
         */
        if(columnWidth > 0 && width > 0 && height > 0) {
            // If our condition is a new width or height has been calculated... then we need to recalculate our column size
            if(columnWidthChanged || lastWidth != width || lastHeight != height) {
                int size;
                // 1 is the vertical orientation
                if(getOrientation() == 1) {
                    size = width - getPaddingRight() - getPaddingLeft();
                } else {
                    size = height - getPaddingTop() - getPaddingBottom();
                }

                // The column count is the usable span divided by the column width, never below
                // one. A 1000 px span with 325 px columns gives 3; a span under 325 px gives 1.
                setSpanCount(Math.max(1, size / columnWidth));
                columnWidthChanged = false;
            }
        }

        // The size is stored on every pass, so the count is recomputed only after the size
        // actually changes.
        lastWidth = width;
        lastHeight = height;

        super.onLayoutChildren(recycler, state);
    }
}
