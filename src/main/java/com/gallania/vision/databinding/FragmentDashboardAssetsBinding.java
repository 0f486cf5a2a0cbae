/*
 * Defines the abstract binding for the dashboard assets screen, holding an AssetsViewModel and the
 * screen's search view. Static factories either inflate the assets layout or bind an existing
 * view, and the non-deprecated ones supply DataBindingUtil's default component. A subclass
 * implements setViewModel and the view updates.
 */
package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.dashboard.AssetsViewModel;

public abstract class FragmentDashboardAssetsBinding extends ViewDataBinding {

    /**
     * Assigned through the subclass's setViewModel and returned by getViewModel; null until a
     * model is set.
     */
    @Bindable
    protected AssetsViewModel mViewModel;

    @NonNull
    public static FragmentDashboardAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentDashboardAssetsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dashboard_assets, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDashboardAssetsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the root view.
        return (FragmentDashboardAssetsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dashboard_assets, null, false, component);
    }

    @NonNull
    public static FragmentDashboardAssetsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardAssetsBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from the assets layout rather than inflating a new one.
        return (FragmentDashboardAssetsBinding)bind(component, view, R.layout.fragment_dashboard_assets);
    }

    @Nullable
    public AssetsViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable AssetsViewModel vm);

    /**
     * Supplied by the subclass constructor; being final, it stays the same view for the binding's
     * whole lifetime.
     */
    @NonNull
    public final android.widget.SearchView assetSearchView;

    protected FragmentDashboardAssetsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.SearchView assetSearchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.assetSearchView = assetSearchView;
    }
}
