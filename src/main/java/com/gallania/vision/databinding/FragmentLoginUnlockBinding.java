package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.login.UnlockViewModel;

/**
 * Base binding for fragment_login_unlock, holding the UnlockViewModel the layout reads.
 */
public abstract class FragmentLoginUnlockBinding extends ViewDataBinding {
    /**
     * Written by the generated setViewModel; a direct assignment neither moves the observer nor
     * schedules a rebind.
     */
    @Bindable
    protected UnlockViewModel mViewModel;

    protected FragmentLoginUnlockBinding(Object _bindingComponent,
            View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable UnlockViewModel viewModel);
    @Nullable
    public UnlockViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentLoginUnlockBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default DataBindingComponent, null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginUnlockBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot false leaves adding the view to the caller; root only lends layout params.
        return androidx.databinding.ViewDataBinding.<FragmentLoginUnlockBinding>inflateInternal(inflater, R.layout.fragment_login_unlock, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLoginUnlockBinding inflate(@NonNull android.view.LayoutInflater inflater)  {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginUnlockBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component)  {
        // No parent, so the view has no container layout params until added.
        return androidx.databinding.ViewDataBinding.<FragmentLoginUnlockBinding>inflateInternal(inflater, R.layout.fragment_login_unlock, null, false, component);
    }
    public static FragmentLoginUnlockBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLoginUnlockBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_login_unlock layout.
        return (FragmentLoginUnlockBinding)bind(component, view, R.layout.fragment_login_unlock);
    }
}
