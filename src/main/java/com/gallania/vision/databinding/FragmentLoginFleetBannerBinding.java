package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.login.FleetBannerViewModel;

/**
 * Base binding for fragment_login_fleet_banner, holding the FleetBannerViewModel the layout reads.
 */
public abstract class FragmentLoginFleetBannerBinding extends ViewDataBinding {
    /**
     * Set only through setViewModel in the subclass, which also moves the observer and marks the
     * binding dirty.
     */
    @Bindable
    protected FleetBannerViewModel mViewModel;

    protected FragmentLoginFleetBannerBinding(Object _bindingComponent,
            View _root, int _localFieldCount) {
        // _localFieldCount is the number of observable slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable FleetBannerViewModel viewModel);
    @Nullable
    public FleetBannerViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentLoginFleetBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is used when the caller passes none.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginFleetBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentLoginFleetBannerBinding>inflateInternal(inflater, R.layout.fragment_login_fleet_banner, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLoginFleetBannerBinding inflate(@NonNull android.view.LayoutInflater inflater)  {
        // With a null parent the root element's layout_ attributes are not applied and the view is
        // attached nowhere.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginFleetBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component)  {
        return androidx.databinding.ViewDataBinding.<FragmentLoginFleetBannerBinding>inflateInternal(inflater, R.layout.fragment_login_fleet_banner, null, false, component);
    }
    /**
     * Finds the binding for a fragment_login_fleet_banner view that is already inflated, using the
     * default component.
     */
    public static FragmentLoginFleetBannerBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLoginFleetBannerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_login_fleet_banner layout.
        return (FragmentLoginFleetBannerBinding)bind(component, view, R.layout.fragment_login_fleet_banner);
    }
}
