package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Send feedback dialog: the problem text is two-way bound to the view model's feedbackText. Send
 * (source 1), cancel (source 2), the OK of the input error (source 3) and the close of the failure
 * panel (source 4) call the view model; the view model switches the panels itself by id.
 */
public class FragmentDashboardSettingsSendFeedbackBindingImpl extends FragmentDashboardSettingsSendFeedbackBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so this stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression are found by id. Each number is that view's slot
        // in the 13-entry bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.gallania.vision.R.id.settings_send_feedback_main, 1);
        sViewsWithIds.put(com.gallania.vision.R.id.feedback_title, 2);
        sViewsWithIds.put(com.gallania.vision.R.id.feedback_body, 3);
        sViewsWithIds.put(com.gallania.vision.R.id.settings_help_feedback_modal_text, 5);
        sViewsWithIds.put(com.gallania.vision.R.id.settings_sending_feedback, 8);
        sViewsWithIds.put(com.gallania.vision.R.id.settings_send_feedback_input_error, 9);
        sViewsWithIds.put(com.gallania.vision.R.id.settings_send_feedback_fail, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentDashboardSettingsSendFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array. Slots 0 to 12 are filled from the tags and from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardSettingsSendFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields: only the view model, in slot 0. The view casts
        // must keep the parameter order of the base constructor.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            );
        // The tags were only used by mapBindings to find these views. They are cleared once the
        // views are held in fields.
        this.problemFeedbackTextedit.setTag(null);
        this.feedbackSend.setTag(null);
        this.feedbackCancel.setTag(null);
        this.feedbackInputError.setTag(null);
        this.feedbackSendFail.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.gallania.vision.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.gallania.vision.generated.callback.OnClickListener(this, 4);
        // Runs last, after the listeners exist, so the first executeBindings sets the text and
        // attaches all four clicks.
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
            // Any dirty bit set means a rebind is still owed.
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
            setViewModel((com.gallania.vision.viewmodels.dashboard.SettingsSendFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.SettingsSendFeedbackViewModel ViewModel) {
        // The view model is observed in slot 0, so its notifyChange rebinds this layout.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is the view model bit. The 0x3 mask in executeBindings re-reads feedbackText for
            // either bit.
            mDirtyFlags |= 0x1L;
        }
        // 41 is the viewModel id, so observers of this binding hear that the variable was
        // replaced.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.SettingsSendFeedbackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.SettingsSendFeedbackViewModel ViewModel, int fieldId) {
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
        // Flags are copied and cleared under the lock. A change that arrives during the bind sets
        // new bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gallania.vision.viewmodels.dashboard.SettingsSendFeedbackViewModel viewModel = mViewModel;
        // With no view model this stays null, and the text box is cleared.
        java.lang.String viewModelFeedbackText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelFeedbackText = viewModel.feedbackText;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter leaves the field alone when the text already matches. A rebind caused by
            // typing therefore does not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.problemFeedbackTextedit, viewModelFeedbackText);
        }
        // Listeners never change, so they are attached on a full rebind only.
        if ((dirtyFlags & 0x2L) != 0) {
            // Only the after-change hook is used. It writes each edit back through
            // problemFeedbackTexteditandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.problemFeedbackTextedit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, problemFeedbackTexteditandroidTextAttrChanged);
            this.feedbackSend.setOnClickListener(mCallback1);
            this.feedbackCancel.setOnClickListener(mCallback2);
            this.feedbackInputError.setOnClickListener(mCallback3);
            this.feedbackSendFail.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match the numbers given to mCallback1 to mCallback4. Sources 2 and 4 both
        // call close.
        switch(sourceId) {
            case 1: {
                // viewModel.send();
                com.gallania.vision.viewmodels.dashboard.SettingsSendFeedbackViewModel viewModel = mViewModel;
                // A click that comes before a view model is set is ignored.
                if (viewModel != null) {
                    viewModel.send();
                }
                break;
            }
            case 2: {
                // viewModel.close();
                com.gallania.vision.viewmodels.dashboard.SettingsSendFeedbackViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.close();
                }
                break;
            }
            case 3: {
                // viewModel.inputErrorPressOK();
                com.gallania.vision.viewmodels.dashboard.SettingsSendFeedbackViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.inputErrorPressOK();
                }
                break;
            }
            case 4: {
                // viewModel.close();
                com.gallania.vision.viewmodels.dashboard.SettingsSendFeedbackViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.close();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener problemFeedbackTexteditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.feedbackText: the typed text is stored; with no view model it is dropped.
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(problemFeedbackTextedit);
            com.gallania.vision.viewmodels.dashboard.SettingsSendFeedbackViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.feedbackText = text;
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
