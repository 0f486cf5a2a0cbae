// Stand-in for no.danielzeller:blurbehindlib (not served on Maven Central): a plain FrameLayout that
// keeps the view it would blur but draws no blur.
package no.danielzeller.blurbehindlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BlurBehindLayout extends FrameLayout {
    private View viewBehind;

    public BlurBehindLayout(Context context) {
        super(context);
    }

    public BlurBehindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurBehindLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getViewBehind() {
        return viewBehind;
    }

    public void setViewBehind(View viewBehind) {
        this.viewBehind = viewBehind;
    }
}
