/*
 * Binds the permissions screen to a PermissionsViewModel: a TextView shows the view model's step
 * text and two MaterialButtons forward clicks to close and requestPermissions. setViewModel and
 * view-model change notices set bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears the bits, rereads the step text when either bit is set and attaches the click
 * listeners only on full invalidation.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentLoginPermissionsBindingImpl extends FragmentLoginPermissionsBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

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
    private final com.google.android.material.button.MaterialButton mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;
    /**
     * Callback id 2, used for the button in slot 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    /**
     * Callback id 1, used for the button in slot 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback93;
    // state
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLoginPermissionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLoginPermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-object slot, used for the view model.
        super(bindingComponent, root, 1
            );
        // views
        mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        mboundView1 = (com.google.android.material.button.MaterialButton) bindings[1];
        this.mboundView1.setTag(null);
        mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback94 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        mCallback93 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        // Runs last because the rebind it requests reads the views and listeners assigned above.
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
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.login.PermissionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.login.PermissionsViewModel ViewModel) {
        // Moves observer slot 0 to the new view model so its notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 41 is the variable id setVariable routes here.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.login.PermissionsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.login.PermissionsViewModel ViewModel, int fieldId) {
        // Only the all-properties notice (field id 0) marks the binding dirty; other field ids
        // return false, so they do not refresh the step text.
        if (fieldId == 0) {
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
            // Taken and cleared under the lock the setters use, so changes arriving during binding
            // set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStepText = null;
        com.gallania.vision.viewmodels.login.PermissionsViewModel viewModel = mViewModel;

        // 0x3 covers both a view model change and full invalidation, so the step text is read on
        // either.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.stepText
                    viewModelStepText = viewModel.getStepText();
                }
        }
        // Listeners are attached only on full invalidation; a later setViewModel (0x1) leaves them
        // in place, and they read mViewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback93);
            this.mboundView3.setOnClickListener(mCallback94);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelStepText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from the button in slot 1 and calls close; 2 comes from the button in
        // slot 3 and calls requestPermissions. With no view model bound, either click does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.login.PermissionsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.close();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.gallania.vision.viewmodels.login.PermissionsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.requestPermissions();
                }
                break;
            }
        }
    }
}
