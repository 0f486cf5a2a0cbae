/*
 * Binds the password-recovery screen to a RecoveryPasswordViewModel. It shows the view model's
 * email in an EditText and enables that field and a MaterialButton from isCanEdit. It also shows
 * the current environment's name in a TextView and writes edited text back into userEmail.
 * setViewModel and the observed-object callbacks routed through onFieldChange set bits in
 * mDirtyFlags and request a rebind; executeBindings then takes and clears those bits and updates
 * only the views the bits cover. The included toolbar binding follows along through the forwarded
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindingsOn calls.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentLoginPasswordRecoveryBindingImpl extends FragmentLoginPasswordRecoveryBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the six binding slots: the root view (index 0) includes the toolbar layout,
        // and mapBindings puts that layout's binding into slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"component_toolbar"},
            new int[] {5},
            new int[] {com.gallania.vision.R.layout.component_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.gallania.vision.databinding.ComponentToolbarBinding mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback108;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userEmail
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel
            com.gallania.vision.viewmodels.login.RecoveryPasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // The field is assigned directly and no dirty bit is set, so the typed text is not
                // pushed back into the EditText; with no view model bound the edit is simply
                // dropped.
                viewModel.userEmail = callbackArg_0;
            }
        }
    };
    // state
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLoginPasswordRecoveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 6-slot array: slots 0 to 4 hold this
        // layout's views and slot 5 the included toolbar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentLoginPasswordRecoveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed-object slots: slot 0 for the view model, slot 1 for its
        // current environment.
        super(bindingComponent, root, 2
            );
        // views
        mboundView0 = (com.gallania.vision.databinding.ComponentToolbarBinding) bindings[5];
        // Registers the toolbar as a child binding of this one.
        setContainedBinding(this.mboundView0);
        mboundView01 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag removes the marker data binding placed on the view during inflation;
        // the same is done for each bound view below.
        this.mboundView01.setTag(null);
        mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback108 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        // Runs last because the rebind it requests reads every view field and the click listener
        // assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 alone is enough, since every update gate in executeBindings (0x9,
                // 0x8, 0xf) includes that bit.
                mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending for this binding too.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.login.RecoveryPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.login.RecoveryPasswordViewModel ViewModel) {
        // Moves observer slot 0 to the new view model, so its property notifications reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 41 is the variable id that setVariable routes to this method.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.login.RecoveryPasswordViewModel) object, fieldId);
            case 1 :
                // Slot 1 holds the environment object registered during executeBindings.
                return onChangeViewModelCurrentEnvironment((com.gallania.vision.models.EnvironmentModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.login.RecoveryPasswordViewModel ViewModel, int fieldId) {
        // Only field id 0, the all-properties notification, marks the view model dirty; any other
        // field id returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentEnvironment(com.gallania.vision.models.EnvironmentModel ViewModelCurrentEnvironment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the same lock the setters use, so a change
            // arriving mid-bind sets fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserEmail = null;
        com.gallania.vision.viewmodels.login.RecoveryPasswordViewModel viewModel = mViewModel;
        boolean viewModelIsCanEdit = false;
        java.lang.String viewModelCurrentEnvironmentName = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Email and isCanEdit are reread only for a view model change or full invalidation
            // (0x9); a bare environment change, say 0x2, skips them.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userEmail
                        viewModelUserEmail = viewModel.userEmail;
                        // read viewModel.isCanEdit
                        viewModelIsCanEdit = viewModel.isCanEdit;
                    }
            }

                // read viewModel.currentEnvironment
                com.gallania.vision.models.EnvironmentModel viewModelCurrentEnvironment = null;
                if (viewModel != null) {
                    viewModelCurrentEnvironment = viewModel.currentEnvironment;
                }
                // Re-registering on every pass moves the slot-1 observer to whichever environment
                // object the view model holds now, or clears it when that is null.
                updateRegistration(1, viewModelCurrentEnvironment);


                if (viewModelCurrentEnvironment != null) {
                    // read viewModel.currentEnvironment.name
                    viewModelCurrentEnvironmentName = viewModelCurrentEnvironment.getName();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView2.setEnabled(viewModelIsCanEdit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelUserEmail);
            this.mboundView3.setEnabled(viewModelIsCanEdit);
        }
        // Only full invalidation, normally the one from the constructor, attaches the text watcher
        // and the click listener.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback108);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelCurrentEnvironmentName);
        }
        // Runs the included toolbar's pending bindings after this layout's own.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.gallania.vision.viewmodels.login.RecoveryPasswordViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // sourceId is not checked because only callback id 1 exists here; the view model is read
        // at click time, so a click with none bound does nothing.
        if (viewModelJavaLangObjectNull) {




            viewModel.resetPassword();
        }
    }
}
