/*
 * Binds a label row to an AssetListItemViewModel by copying the model's label string into
 * labelText. setViewModel and invalidateAll set bits in mDirtyFlags, 0x1 for a new model and 0x2
 * for a full invalidation, and request a rebind. executeBindings takes and clears the bits under
 * the lock and rewrites the text when either bit is set.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallania.vision.BR;

public class FragmentDashboardAssetListLabelItemBindingImpl extends FragmentDashboardAssetListLabelItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id; both views are located through the two binding slots that
        // mapBindings fills.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout labelLayout;
    @NonNull
    private final android.widget.TextView labelText;

    /**
     * Starts with all bits set, then invalidateAll in the constructor replaces it with 0x2, so the
     * first pass writes the label.
     */
    private long mDirtyFlags = -1L;

    public FragmentDashboardAssetListLabelItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardAssetListLabelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field: the view model at id 0.
        super(bindingComponent, root, 1
            );
        this.labelLayout = (android.widget.LinearLayout) bindings[0];
        this.labelLayout.setTag(null);
        this.labelText = (android.widget.TextView) bindings[1];
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 41 is the only one accepted; any other id returns false.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel ViewModel) {
        // Observes the model under local field 0 so that its whole-object changes reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel ViewModel, int fieldId) {
        // Only BR._all marks the label dirty. A single-field notification returns false, so a
        // changed label shows only after a full change notification or a new setViewModel call.
        if (fieldId == BR._all) {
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
        com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel viewModel = mViewModel;
        java.lang.String viewModelLabel = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the label text null.
                if (viewModel != null) {
                    // read viewModel.label
                    viewModelLabel = viewModel.label;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, viewModelLabel);
        }
    }
}
