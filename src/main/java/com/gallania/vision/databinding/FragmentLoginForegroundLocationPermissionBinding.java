package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.login.ForegroundLocationPermissionViewModel;

/**
 * Base binding for fragment_login_foreground_location_permission, holding the ForegroundLocationPermissionViewModel the layout reads.
 */
public abstract class FragmentLoginForegroundLocationPermissionBinding extends ViewDataBinding {
    /**
     * Set only through setViewModel in the subclass, which also moves the observer and marks the
     * binding dirty.
     */
    @Bindable
    protected ForegroundLocationPermissionViewModel mViewModel;

    protected FragmentLoginForegroundLocationPermissionBinding(Object _bindingComponent,
            View _root, int _localFieldCount) {
        // _localFieldCount is the number of observable slots the subclass registers; here it is
        // one, for the view model.
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable ForegroundLocationPermissionViewModel viewModel);
    @Nullable
    public ForegroundLocationPermissionViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentLoginForegroundLocationPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is used when the caller passes none.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginForegroundLocationPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentLoginForegroundLocationPermissionBinding>inflateInternal(inflater, R.layout.fragment_login_foreground_location_permission, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLoginForegroundLocationPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater)  {
        // With a null parent the root element's layout_ attributes are not applied and the view is
        // attached nowhere.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginForegroundLocationPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component)  {
        return androidx.databinding.ViewDataBinding.<FragmentLoginForegroundLocationPermissionBinding>inflateInternal(inflater, R.layout.fragment_login_foreground_location_permission, null, false, component);
    }
    /**
     * Finds the binding for a fragment_login_foreground_location_permission view that is already
     * inflated, using the default component.
     */
    public static FragmentLoginForegroundLocationPermissionBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLoginForegroundLocationPermissionBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_login_foreground_location_permission layout.
        return (FragmentLoginForegroundLocationPermissionBinding)bind(component, view, R.layout.fragment_login_foreground_location_permission);
    }
}
