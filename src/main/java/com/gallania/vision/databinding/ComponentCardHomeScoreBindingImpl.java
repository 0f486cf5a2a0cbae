package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Home score card: the included component_score_card shows the model's score (only when above
 * zero), and a click on the card opens the score card tab.
 */
public class ComponentCardHomeScoreBindingImpl extends ComponentCardHomeScoreBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: the card at 0, the LinearLayout at 1 and the included score card's
        // binding at 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The component_score_card include sits inside view 1, and its binding fills slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"component_score_card"},
            new int[] {2},
            new int[] {com.gallania.vision.R.layout.component_score_card});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.gallania.vision.databinding.ComponentScoreCardBinding mboundView11;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ComponentCardHomeScoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ComponentCardHomeScoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field slot, slot 0, used by the view model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.gallania.vision.databinding.ComponentScoreCardBinding) bindings[2];
        // The included binding now runs from this binding's executeBindings instead of on its own.
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        // Leaves only the full-rebind bit set, so the first pass reads the model and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit: every value is read again and the listeners are set.
                mDirtyFlags = 0x2L;
        }
        // The included card is marked for a full rebind as well.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending bindings in the included card count as pending here.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the viewModel variable id. Other ids return false.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.HomeScoreCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.HomeScoreCardViewModel ViewModel) {
        // The view model is observed in slot 0, so its notifyChange rebinds this layout.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.HomeScoreCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.HomeScoreCardViewModel ViewModel, int fieldId) {
        // Any notification from the view model (its notifyChange sends field id 0) re-reads every
        // expression of this layout.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Returning true makes the base class schedule a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock; a change arriving during the pass sets
            // them again for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.viewmodels.dashboard.HomeScoreCardViewModel viewModel = mViewModel;
        com.gallania.vision.api.model.ApiScoreCardModel viewModelModel = null;
        boolean viewModelShowScore = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no view model the model stays null and showScore stays false.
            if (viewModel != null) {
                viewModelModel = viewModel.model;
                viewModelShowScore = viewModel.showScore;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView11.setViewModel(viewModelModel);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView11.getRoot(), viewModelShowScore);
        }
        // Listeners never change, so they are attached on a full rebind only.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
        // Runs the included card after its model was set above, in the same pass.
        executeBindingsOn(mboundView11);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel.onClick();
                com.gallania.vision.viewmodels.dashboard.HomeScoreCardViewModel viewModel = mViewModel;
                // A click while no view model is set does nothing.
                if (viewModel != null) {
                    viewModel.onClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
