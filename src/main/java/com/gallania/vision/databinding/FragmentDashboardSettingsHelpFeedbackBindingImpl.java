package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Help and feedback: back (source 1), the FAQ list (the view model's CardAdapter), report a problem
 * (source 2) and reset app (source 3).
 */
public class FragmentDashboardSettingsHelpFeedbackBindingImpl extends FragmentDashboardSettingsHelpFeedbackBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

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
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentDashboardSettingsHelpFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps five tagged views, indexes 0 to 4, into bindings. sIncludes and sViewsWithIds are
        // null, so no view is looked up by plain id or included layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardSettingsHelpFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0 for the view model. bindings[1] becomes the base class's
        // backButton.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        // Clears the tag that mapBindings used to find this view, so the tag does not stay on the
        // view.
        this.backButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        // Links this binding to the root view, so a later bind on the same root returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.gallania.vision.generated.callback.OnClickListener(this, 3);
        // Schedules the first bind. Until then, hasPendingBindings reports true.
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
            // Any set bit means a bind is pending. This includes the all-ones starting value.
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
            setViewModel((com.gallania.vision.viewmodels.dashboard.SettingsHelpFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.SettingsHelpFeedbackViewModel ViewModel) {
        // The view model is observed in slot 0, so its notifyChange rebinds this layout.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 marks the view model as changed. It re-reads the adapter but leaves the
            // listeners alone.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the viewModel property changed.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.SettingsHelpFeedbackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.SettingsHelpFeedbackViewModel ViewModel, int fieldId) {
        // Any notification from the view model (its notifyChange sends field id 0) re-reads every
        // expression of this layout.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock. A change during binding then sets fresh
            // bits and schedules another pass, and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.viewmodels.dashboard.SettingsHelpFeedbackViewModel viewModel = mViewModel;
        com.gallania.vision.ui.adapters.CardAdapter viewModelAdapter = null;

        // 0x3 is 0x1 or 0x2: a new view model or a full rebind. With no view model, the adapter
        // stays null and the list is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelAdapter = viewModel.adapter;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The identity check skips calling setAdapter with the same adapter, which would make
            // the RecyclerView drop and rebind its rows.
            if (this.mboundView2.getAdapter() != viewModelAdapter) {
                this.mboundView2.setAdapter(viewModelAdapter);
            }
        }
        // Listeners never change, so they are attached on a full rebind only.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel.onBackPressed();
                com.gallania.vision.viewmodels.dashboard.SettingsHelpFeedbackViewModel viewModel = mViewModel;
                // A click while no view model is set does nothing. The same holds for the other
                // two cases.
                if (viewModel != null) {
                    viewModel.onBackPressed();
                }
                break;
            }
            case 2: {
                // viewModel.reportProblem();
                com.gallania.vision.viewmodels.dashboard.SettingsHelpFeedbackViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.reportProblem();
                }
                break;
            }
            case 3: {
                // viewModel.resetApp();
                com.gallania.vision.viewmodels.dashboard.SettingsHelpFeedbackViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.resetApp();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
