/*
 * Binds the upgrade card, whose only dynamic behaviour is a click listener on its text view that
 * calls Utils.upgrade. setViewModel only stores the model: it registers no observer and requests
 * no rebind. The listener is attached during the first full bind and is never detached.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ComponentCardHomeUpgradeBindingImpl extends ComponentCardHomeUpgradeBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has neither included layouts nor id-only views, so both tables are null.
        sIncludes = null;
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback36;

    public ComponentCardHomeUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two binding slots: the card root at index 0 and the text view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ComponentCardHomeUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so this is what makes the listener
                // get attached.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 41 maps to the view model; any other id returns false.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.UpgradeCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.UpgradeCardViewModel ViewModel) {
        // Stores the reference only, with no change notification and no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.UpgradeCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.UpgradeCardViewModel ViewModel, int fieldId) {
        // Only an all-properties notification marks bit 0x1; single-property notifications return
        // false.
        if (fieldId == com.gallania.vision.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 alone updates no view; the listener is set only when 0x2 was pending.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback36);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // callback for Utils.upgrade
        com.gallania.vision.utils.Utils.upgrade();
    }

}
