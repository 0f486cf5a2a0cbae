package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.login.BackgroundLocationPermissionViewModel;

/**
 * Base binding for fragment_login_background_location_permission, holding the BackgroundLocationPermissionViewModel the layout reads.
 */
public abstract class FragmentLoginBackgroundLocationPermissionBinding extends ViewDataBinding {
    /**
     * Set only by the subclass's setViewModel, which also registers it for change tracking.
     */
    @Bindable
    protected BackgroundLocationPermissionViewModel mViewModel;

    protected FragmentLoginBackgroundLocationPermissionBinding(Object _bindingComponent,
            View _root, int _localFieldCount) {
        // The implementation passes 1: slot 0 observes the view model.
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable BackgroundLocationPermissionViewModel viewModel);
    @Nullable
    public BackgroundLocationPermissionViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentLoginBackgroundLocationPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginBackgroundLocationPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource decides which binding class is created; root and attachToRoot behave
        // as in LayoutInflater.inflate.
        return androidx.databinding.ViewDataBinding.<FragmentLoginBackgroundLocationPermissionBinding>inflateInternal(inflater, R.layout.fragment_login_background_location_permission, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLoginBackgroundLocationPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater)  {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginBackgroundLocationPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component)  {
        // Inflates with no parent and does not attach.
        return androidx.databinding.ViewDataBinding.<FragmentLoginBackgroundLocationPermissionBinding>inflateInternal(inflater, R.layout.fragment_login_background_location_permission, null, false, component);
    }
    public static FragmentLoginBackgroundLocationPermissionBinding bind(@NonNull View view) {
        // The view must have been inflated from this layout, because the overload below casts the
        // result.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLoginBackgroundLocationPermissionBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_login_background_location_permission layout.
        return (FragmentLoginBackgroundLocationPermissionBinding)bind(component, view, R.layout.fragment_login_background_location_permission);
    }
}
