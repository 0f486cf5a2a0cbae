package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.login.RecoveryPasswordViewModel;

/**
 * Base binding for fragment_login_password_recovery, holding the RecoveryPasswordViewModel the layout reads.
 */
public abstract class FragmentLoginPasswordRecoveryBinding extends ViewDataBinding {
    /**
     * Written by the generated setViewModel; assigning this field directly does not schedule a
     * rebind, so the views keep showing the old model.
     */
    @Bindable
    protected RecoveryPasswordViewModel mViewModel;

    protected FragmentLoginPasswordRecoveryBinding(Object _bindingComponent,
            View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable RecoveryPasswordViewModel viewModel);
    @Nullable
    public RecoveryPasswordViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentLoginPasswordRecoveryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default DataBindingComponent, which is null unless one was set
        // through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginPasswordRecoveryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the caller adds the
        // returned root view itself.
        return androidx.databinding.ViewDataBinding.<FragmentLoginPasswordRecoveryBinding>inflateInternal(inflater, R.layout.fragment_login_password_recovery, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLoginPasswordRecoveryBinding inflate(@NonNull android.view.LayoutInflater inflater)  {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginPasswordRecoveryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component)  {
        // No parent is given, so the root view gets no layout params until it is added to a
        // container.
        return androidx.databinding.ViewDataBinding.<FragmentLoginPasswordRecoveryBinding>inflateInternal(inflater, R.layout.fragment_login_password_recovery, null, false, component);
    }
    public static FragmentLoginPasswordRecoveryBinding bind(@NonNull View view) {
        // Only the default component is passed; the view must already be inflated from this
        // layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLoginPasswordRecoveryBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_login_password_recovery layout.
        return (FragmentLoginPasswordRecoveryBinding)bind(component, view, R.layout.fragment_login_password_recovery);
    }
}
