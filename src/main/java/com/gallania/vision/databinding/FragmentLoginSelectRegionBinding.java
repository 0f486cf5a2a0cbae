package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.login.LoginViewModel;

/**
 * Base binding for fragment_login_select_region (the region bottom sheet), holding the LoginViewModel whose setRegion it calls.
 */
public abstract class FragmentLoginSelectRegionBinding extends ViewDataBinding {
    /**
     * Written by the generated setViewModel; a direct assignment does not schedule a rebind, and
     * the buttons call whatever this holds at tap time.
     */
    @Bindable
    protected LoginViewModel mViewModel;

    protected FragmentLoginSelectRegionBinding(Object _bindingComponent,
            View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);
    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentLoginSelectRegionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default DataBindingComponent, null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginSelectRegionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only lends layout params; the caller attaches the view.
        return androidx.databinding.ViewDataBinding.<FragmentLoginSelectRegionBinding>inflateInternal(inflater, R.layout.fragment_login_select_region, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLoginSelectRegionBinding inflate(@NonNull android.view.LayoutInflater inflater)  {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginSelectRegionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component)  {
        // No parent, so the root view has no container layout params until it is added.
        return androidx.databinding.ViewDataBinding.<FragmentLoginSelectRegionBinding>inflateInternal(inflater, R.layout.fragment_login_select_region, null, false, component);
    }
    public static FragmentLoginSelectRegionBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLoginSelectRegionBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_login_select_region layout.
        return (FragmentLoginSelectRegionBinding)bind(component, view, R.layout.fragment_login_select_region);
    }
}
