/*
 * Binds the change-password screen's views to a SettingsChangePasswordViewModel and its
 * ChangePasswordModel in both directions. Change notifications from the model (observer slot 0)
 * and the view model (slot 1) set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock and pushes only the affected values into the views.
 * Typing in the three password fields flows back through the inverse listeners into the model's
 * setters, and the two click callbacks reach the view model through _internalCallbackOnClick. An
 * included toolbar binding is invalidated, checked, given the lifecycle owner and executed
 * alongside this one.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Each OnClickListener built with this object and a source id reports its clicks back to
 * _internalCallbackOnClick with that id.
 */
public class FragmentDashboardSettingsChangePasswordBindingImpl extends FragmentDashboardSettingsChangePasswordBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots cover the indices 0 to 11 used in the constructor, and the included toolbar
        // layout sits inside the root at slot 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"component_toolbar"},
            new int[] {10},
            new int[] {com.gallania.vision.R.layout.component_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The progress bar is found by its id and placed at slot 11, which the constructor hands
        // to the base class.
        sViewsWithIds.put(com.gallania.vision.R.id.progressBar, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView7;
    @NonNull
    private final android.widget.Button mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // variables
    @NonNull
    private final com.gallania.vision.databinding.ComponentToolbarBinding mboundView01;
    /**
     * Click listener for the image at slot 1; its source id 1 selects the setAccountLocked branch.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback72;
    /**
     * Click listener for the button at slot 8; source id 2 selects the changePassword branch.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback73;

    public FragmentDashboardSettingsChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardSettingsChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves observer slots 0 and 1, which are used for the model and the view
        // model; slots 6, 4 and 11 go to the base class's two text input layouts and progress bar.
        super(bindingComponent, root, 2
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[11]
            );
        // Each setTag(null) clears the tag the layout carried for binding lookup once the view has
        // been captured.
        this.confirmPassTextInputLayout.setTag(null);
        this.mboundView01 = (com.gallania.vision.databinding.ComponentToolbarBinding) bindings[10];
        // Marks the toolbar binding as contained in this one; invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings keep it in step explicitly.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (com.google.android.material.textfield.TextInputEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.newPassTextInputLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback72 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback73 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        // The listeners are created before this call because the pass it requests attaches them
        // under the 0x20 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 means a full rebind. Together with 0x1 (model), 0x2 (view model) and
                // 0x4, 0x8 and 0x10 (the three password fields), it forms the mask 0x3f. Assigning
                // it instead of OR-ing is enough, because 0x20 falls inside every mask in
                // executeBindings, so every block runs.
                mDirtyFlags = 0x20L;
        }
        // The toolbar binding is invalidated too, so its views are rebound in the same pass.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one from a notification that arrived after
            // the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is applied. Any other id leaves the binding unchanged and returns
        // false, so the caller can tell the variable was not applied.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.SettingsChangePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.SettingsChangePasswordViewModel ViewModel) {
        // Moves observer slot 1 from the old view model to the new one, or drops it for null,
        // before the field is stored. From then on, notifications from the new object set bit 0x2.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding hear that property 41 changed, and a pass is then scheduled to
        // apply bit 0x2.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot that fired: 0 for the model and 1 for the view model.
        // Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChangePasswordModel((com.gallania.vision.models.ChangePasswordModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.SettingsChangePasswordViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelChangePasswordModel(com.gallania.vision.models.ChangePasswordModel ViewModelChangePasswordModel, int fieldId) {
        // Field id 0 is a whole-object change, so it sets bit 0x1, which all three text masks
        // include, and every password field is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // currentPassword
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 20) {
            // newPassword
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 2) {
            // confirmPassword
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Other model properties have no bound view, so they are ignored and no rebind is
        // requested.
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.SettingsChangePasswordViewModel ViewModel, int fieldId) {
        // Only a whole-object notification is acted on here. It sets 0x2, which re-reads
        // changePasswordModel, isLoading and all three texts. A notification for a single property
        // id returns false and changes nothing on screen.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared in one locked step. A notification that lands during
            // this pass therefore sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String confirmPasswordViewModelChangePasswordModelConfirmPassword = null;
        boolean viewModelIsEnabledViewModelIsLoading = false;
        com.gallania.vision.viewmodels.dashboard.SettingsChangePasswordViewModel viewModel = mViewModel;
        java.lang.String viewModelChangePasswordModelNewPassword = null;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        java.lang.String viewModelChangePasswordModelCurrentPassword = null;
        boolean viewModelIsLoading = false;
        com.gallania.vision.models.ChangePasswordModel viewModelChangePasswordModel = null;

        // 0x3f covers every bit that notifications and invalidateAll can set. With a null view
        // model, every value below keeps its default: null texts and not loading.
        if ((dirtyFlags & 0x3fL) != 0) {


            if (viewModel != null) {
                // read viewModel.changePasswordModel
                viewModelChangePasswordModel = viewModel.changePasswordModel;
            }
            // Re-registers observer slot 0 on whatever model the view model holds now, so a
            // replaced changePasswordModel is observed from the next pass that reaches this line;
            // a null model unregisters the slot.
            updateRegistration(0, viewModelChangePasswordModel);


            // 0x33 is 0x20, 0x10, 0x2 and 0x1, so confirmPassword is re-read on a full rebind, a
            // new view model, a whole-model change or its own field change. Example: dirtyFlags
            // 0x4 (only currentPassword changed) gives 0x4 & 0x33 = 0, so the confirm field is
            // left alone.
            if ((dirtyFlags & 0x33L) != 0) {

                    if (viewModelChangePasswordModel != null) {
                        // read viewModel.changePasswordModel.confirmPassword
                        confirmPasswordViewModelChangePasswordModelConfirmPassword = viewModelChangePasswordModel.getConfirmPassword();
                    }
            }
            // 0x2b is 0x20, 0x8, 0x2 and 0x1, the same pattern keyed on newPassword's bit. 0x27
            // below is keyed the same way on currentPassword's bit 0x4.
            if ((dirtyFlags & 0x2bL) != 0) {

                    if (viewModelChangePasswordModel != null) {
                        // read viewModel.changePasswordModel.newPassword
                        viewModelChangePasswordModelNewPassword = viewModelChangePasswordModel.getNewPassword();
                    }
            }
            if ((dirtyFlags & 0x27L) != 0) {

                    if (viewModelChangePasswordModel != null) {
                        // read viewModel.changePasswordModel.currentPassword
                        viewModelChangePasswordModelCurrentPassword = viewModelChangePasswordModel.getCurrentPassword();
                    }
            }
            // Loading state depends only on 0x20 and 0x2, so it refreshes on a full rebind or a
            // view model notification and never on a password field change.
            if ((dirtyFlags & 0x22L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading;
                    }
                if((dirtyFlags & 0x22L) != 0) {
                    if(viewModelIsLoading) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            // read viewModel.isLoading ? View.VISIBLE : View.GONE
            viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // inputs are enabled only while not loading
            viewModelIsEnabledViewModelIsLoading = !viewModelIsLoading;
            }
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // Example: isLoading true gives View.VISIBLE for the container at slot 9 and disables
            // both password layouts, the layout at slot 2 and the button at slot 8. isLoading
            // false gives View.GONE and enables them. The edit texts at slots 3, 5 and 7 are not
            // touched here.
            this.confirmPassTextInputLayout.setEnabled(viewModelIsEnabledViewModelIsLoading);
            this.mboundView2.setEnabled(viewModelIsEnabledViewModelIsLoading);
            this.mboundView8.setEnabled(viewModelIsEnabledViewModelIsLoading);
            this.mboundView9.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
            this.newPassTextInputLayout.setEnabled(viewModelIsEnabledViewModelIsLoading);
        }
        // Listeners and text watchers are attached only on a full rebind, so they are installed
        // once and not on every notification. Each watcher runs the matching inverse listener when
        // its text changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView1.setOnClickListener(mCallback72);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
            this.mboundView8.setOnClickListener(mCallback73);
        }
        if ((dirtyFlags & 0x27L) != 0) {

            // This can follow the user's own typing. The inverse listener calls
            // setCurrentPassword, and if the model then notifies field 3, bit 0x4 is set and this
            // pass pushes the same string back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelChangePasswordModelCurrentPassword);
        }
        if ((dirtyFlags & 0x2bL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelChangePasswordModelNewPassword);
        }
        if ((dirtyFlags & 0x33L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, confirmPasswordViewModelChangePasswordModelConfirmPassword);
        }
        // The toolbar's pending bindings run at the end of this pass, so both layouts update
        // together.
        executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 for the image at
        // slot 1 and 2 for the button at slot 8.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.SettingsChangePasswordViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the click is dropped.
                if (viewModelJavaLangObjectNull) {



                    viewModel.setAccountLocked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.SettingsChangePasswordViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the change-password click does nothing.
                if (viewModelJavaLangObjectNull) {



                    viewModel.changePassword();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the current-password field's text changes. It reads the text as a String and
        // stores it in the model through viewModel and then changePasswordModel; if either is
        // null, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.changePasswordModel.currentPassword
            //         is viewModel.changePasswordModel.setCurrentPassword((java.lang.String) callbackArg_0)
            java.lang.String currentPasswordJavaLangStringTrimmedMboundView3AndroidTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // viewModel
            com.gallania.vision.viewmodels.dashboard.SettingsChangePasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.changePasswordModel
            com.gallania.vision.models.ChangePasswordModel viewModelChangePasswordModel = null;
            // viewModel.changePasswordModel != null
            boolean viewModelChangePasswordModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelChangePasswordModel = viewModel.changePasswordModel;

                viewModelChangePasswordModelJavaLangObjectNull = (viewModelChangePasswordModel) != (null);
                if (viewModelChangePasswordModelJavaLangObjectNull) {




                    viewModelChangePasswordModel.setCurrentPassword(((java.lang.String) (currentPasswordJavaLangStringTrimmedMboundView3AndroidTextString)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path as the current-password listener, for the field at slot 5 and setNewPassword.
        @Override
        public void onChange() {
            // Inverse of viewModel.changePasswordModel.newPassword
            //         is viewModel.changePasswordModel.setNewPassword((java.lang.String) callbackArg_0)
            java.lang.String newPasswordJavaLangStringTrimmedMboundView5AndroidTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // viewModel
            com.gallania.vision.viewmodels.dashboard.SettingsChangePasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.changePasswordModel
            com.gallania.vision.models.ChangePasswordModel viewModelChangePasswordModel = null;
            // viewModel.changePasswordModel != null
            boolean viewModelChangePasswordModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelChangePasswordModel = viewModel.changePasswordModel;

                viewModelChangePasswordModelJavaLangObjectNull = (viewModelChangePasswordModel) != (null);
                if (viewModelChangePasswordModelJavaLangObjectNull) {




                    viewModelChangePasswordModel.setNewPassword(((java.lang.String) (newPasswordJavaLangStringTrimmedMboundView5AndroidTextString)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path again, for the field at slot 7 and setConfirmPassword.
        @Override
        public void onChange() {
            // Inverse of viewModel.changePasswordModel.confirmPassword
            //         is viewModel.changePasswordModel.setConfirmPassword((java.lang.String) callbackArg_0)
            java.lang.String confirmPasswordJavaLangStringTrimmedMboundView7AndroidTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // viewModel
            com.gallania.vision.viewmodels.dashboard.SettingsChangePasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.changePasswordModel
            com.gallania.vision.models.ChangePasswordModel viewModelChangePasswordModel = null;
            // viewModel.changePasswordModel != null
            boolean viewModelChangePasswordModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelChangePasswordModel = viewModel.changePasswordModel;

                viewModelChangePasswordModelJavaLangObjectNull = (viewModelChangePasswordModel) != (null);
                if (viewModelChangePasswordModelJavaLangObjectNull) {




                    viewModelChangePasswordModel.setConfirmPassword(((java.lang.String) (confirmPasswordJavaLangStringTrimmedMboundView7AndroidTextString)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
