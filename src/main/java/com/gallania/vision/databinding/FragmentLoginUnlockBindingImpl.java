package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Unlock screen: the stored driver email, the password (two-way into viewModel.model), the error line and the spinner follow the view model; unlock and forgot-password taps go to it. Dirty bits: 0x1 the view model, 0x2 full invalidation.
 */
public class FragmentLoginUnlockBindingImpl extends FragmentLoginUnlockBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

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
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            com.gallania.vision.viewmodels.login.UnlockViewModel viewModel = mViewModel;
            if (viewModel != null) {
                if (viewModel.model != null) viewModel.model.setPassword(callbackArg_0);
            }
        }
    };
    // state
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLoginUnlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the count of bound views: the root and its six children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLoginUnlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the UnlockViewModel itself; viewModel.model is not observed, so a
        // password change in the model reaches the field only when the view model notifies or is
        // replaced.
        super(bindingComponent, root, 1);
        // views
        mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes both the 0x3 and 0x2 masks: everything is rebound and the listeners
                // are attached.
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
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.login.UnlockViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.login.UnlockViewModel ViewModel) {
        // Moves the observer to the new view model; null only stops observing.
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
                return onChangeViewModel((com.gallania.vision.viewmodels.login.UnlockViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.login.UnlockViewModel ViewModel, int fieldId) {
        // Only the all-properties notification (0) causes a rebind.
        if (fieldId == 0) {
            // isLoading and isShowingError therefore reach the views only if the view model
            // notifies all properties (id 0) after changing them.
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
        com.gallania.vision.viewmodels.login.UnlockViewModel viewModel = mViewModel;
        java.lang.String text1 = null;
        java.lang.String text2 = null;
        boolean visible3 = false;
        boolean enabled4 = false;
        boolean visible5 = false;

        // Both 0x1 and 0x2 recompute every value; without a view model all texts are null and all
        // flags false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.driverEmail
                    text1 = viewModel.driverEmail;
                    // read (viewModel.model != null ? viewModel.model.getPassword() : null)
                    text2 = (viewModel.model != null ? viewModel.model.getPassword() : null);
                    // read viewModel.isShowingError
                    visible3 = viewModel.isShowingError;
                    // read !viewModel.isLoading
                    enabled4 = !viewModel.isLoading;
                    // read viewModel.isLoading
                    visible5 = viewModel.isLoading;
                }
        }
        // The text watcher and click listeners are installed only on full invalidation, so a view
        // model swap (0x1) does not add a second watcher.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.mboundView4.setOnClickListener(mCallback1);
            this.mboundView6.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, text1);
            // The adapter skips setText when the text already matches, so rebinding right after
            // the watcher's write keeps the cursor in place.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, text2);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView3, visible3);
            this.mboundView4.setEnabled(enabled4);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView5, visible5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null view model makes every tap a no-op.
        switch(sourceId) {
            // Source 1 is the unlock button (mboundView4), source 2 the forgot-password button
            // (mboundView6).
            case 1: {
                // localize variables for thread safety
                com.gallania.vision.viewmodels.login.UnlockViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // login runs with whatever password viewModel.model holds at this moment.
                    viewModel.login();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.gallania.vision.viewmodels.login.UnlockViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.forgetPassword();
                }
                break;
            }
        }
    }
}
