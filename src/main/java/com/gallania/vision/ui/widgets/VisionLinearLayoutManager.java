package com.gallania.vision.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager whose scrolling can be switched off, so that a list inside a bottom sheet
 * lets the sheet take the drag while the sheet is collapsed. The trips list names it with
 * app:layoutManager.
 */
public class VisionLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public VisionLinearLayoutManager(Context context) {
        super(context);
    }

    public VisionLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // When off, both axes report no scrolling, so the list ignores drags; when on, the
        // orientation set in the constructor still decides which axis scrolls.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
