/*
 * Defines the binding type for the fragment_login_select_client layout. It holds the bindable
 * SelectClientIdViewModel reference and the static factories that inflate the layout or bind an
 * already-inflated view. Overloads without a component pass the default data-binding component to
 * their deprecated counterparts, which call inflateInternal or bind with this layout id.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.login.SelectClientIdViewModel;

public abstract class FragmentLoginSelectClientBinding extends ViewDataBinding {
    @Bindable
    protected SelectClientIdViewModel mViewModel;

    protected FragmentLoginSelectClientBinding(Object _bindingComponent,
                                               View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable SelectClientIdViewModel viewModel);
    @Nullable
    public SelectClientIdViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentLoginSelectClientBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginSelectClientBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated layout is added to root or only uses it for
        // layout parameters.
        return androidx.databinding.ViewDataBinding.<FragmentLoginSelectClientBinding>inflateInternal(inflater, R.layout.fragment_login_select_client, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLoginSelectClientBinding inflate(@NonNull android.view.LayoutInflater inflater)  {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginSelectClientBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component)  {
        // Inflates with no parent and does not attach, so the caller places the root view.
        return androidx.databinding.ViewDataBinding.<FragmentLoginSelectClientBinding>inflateInternal(inflater, R.layout.fragment_login_select_client, null, false, component);
    }
    public static FragmentLoginSelectClientBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLoginSelectClientBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from fragment_login_select_client; the cast assumes that
        // layout produced it.
        return (FragmentLoginSelectClientBinding)bind(component, view, R.layout.fragment_login_select_client);
    }
}
