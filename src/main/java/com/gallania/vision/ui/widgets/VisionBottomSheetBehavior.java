package com.gallania.vision.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behaviour whose dragging can be switched off. The trips list sets it on its bottom
 * sheet with app:layout_behavior, and TripsViewModel reaches it through BottomSheetBehavior.from.
 */
public class VisionBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public VisionBottomSheetBehavior() {
        super();
    }

    /**
     * CoordinatorLayout calls this constructor when the behaviour is named with
     * app:layout_behavior; without it inflating the layout fails.
     */
    public VisionBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With swipe disabled the sheet ignores drags and stays in the state the code sets.
     */
    public void setSwipeEnabled(boolean enabled) {
        setDraggable(enabled);
    }
}
