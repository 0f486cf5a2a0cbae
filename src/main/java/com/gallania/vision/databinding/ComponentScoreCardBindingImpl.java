package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Score with its level text, level colour and a progress bar drawn in the level's colour. The
 * model is plain data, so it is read again whenever it is set.
 */
public class ComponentScoreCardBindingImpl extends ComponentScoreCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView3;

    public ComponentScoreCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root layout at 0, score text at 1, level text at 2, progress bar at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ComponentScoreCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots; the model is re-read only when set or invalidated.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Only the full-rebind bit stays set, so the first pass binds the default values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit: every value is read again and the listeners are set.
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
        // 41 is the viewModel variable id. Other ids return false.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.api.model.ApiScoreCardModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.api.model.ApiScoreCardModel ViewModel) {
        // Always marks dirty, even when the same model is set again, so re-setting refreshes
        // edited fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.api.model.ApiScoreCardModel viewModel = mViewModel;
        // Both stay 0 without a model, so the text reads "0" and level 0 styling applies.
        int viewModelScore = 0;
        int viewModelScoreLevel = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelScore = viewModel.score;
                viewModelScoreLevel = viewModel.scoreLevel;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Converted to a String so the int is not taken as a string resource id.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, java.lang.String.valueOf(viewModelScore));
            // Score text and level text both take the level's colour.
            com.gallania.vision.ui.adapters.BindingAdapters.setScoreCardTextColor(this.mboundView1, viewModelScoreLevel);
            com.gallania.vision.ui.adapters.BindingAdapters.setScoreCardLevel(this.mboundView2, viewModelScoreLevel);
            com.gallania.vision.ui.adapters.BindingAdapters.setScoreCardTextColor(this.mboundView2, viewModelScoreLevel);
            com.gallania.vision.ui.adapters.BindingAdapters.setScoreCardLevelProgress(this.mboundView3, viewModelScoreLevel);
            // ProgressBar clamps the score to its range, so a score above the bar's max shows a
            // full bar.
            this.mboundView3.setProgress(viewModelScore);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
