/*
 * Defines the binding type for the fragment_login_permissions layout. It holds the bindable
 * PermissionsViewModel reference and the static factories that inflate that layout or bind an
 * already-inflated view. Each overload without a component passes the default data-binding
 * component to its deprecated counterpart, which calls inflateInternal or bind with this layout
 * id.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentLoginPermissionsBinding extends ViewDataBinding {
    @Bindable
    protected com.gallania.vision.viewmodels.login.PermissionsViewModel mViewModel;

    protected FragmentLoginPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable com.gallania.vision.viewmodels.login.PermissionsViewModel viewModel);
    @Nullable
    public com.gallania.vision.viewmodels.login.PermissionsViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentLoginPermissionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginPermissionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated layout is added to root or only uses it for
        // layout parameters.
        return androidx.databinding.ViewDataBinding.<FragmentLoginPermissionsBinding>inflateInternal(inflater, com.gallania.vision.R.layout.fragment_login_permissions, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLoginPermissionsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginPermissionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller places the root view.
        return androidx.databinding.ViewDataBinding.<FragmentLoginPermissionsBinding>inflateInternal(inflater, com.gallania.vision.R.layout.fragment_login_permissions, null, false, component);
    }
    public static FragmentLoginPermissionsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLoginPermissionsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from fragment_login_permissions; the cast assumes that
        // layout produced it.
        return (FragmentLoginPermissionsBinding)bind(component, view, com.gallania.vision.R.layout.fragment_login_permissions);
    }
}
