package com.gallania.vision.dashboard;

import android.view.View;
import android.view.ViewGroup;

/** Finds views by class, for the ones that a layout names by no id or text. */
final class Finder {
    private Finder() {
    }

    /**
     * Depth-first, the view itself before its children, children in index order; null when nothing
     * in the tree is of the type.
     */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
