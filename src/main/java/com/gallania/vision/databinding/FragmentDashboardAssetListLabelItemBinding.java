/*
 * Defines the abstract binding for a dashboard list label row. Static factories either inflate the
 * label item layout or bind an existing view, and a subclass supplies setViewModel and the view
 * updates. The non-deprecated factories pass DataBindingUtil's default component to their
 * deprecated counterparts, which do the actual inflation or binding.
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
import com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel;

public abstract class FragmentDashboardAssetListLabelItemBinding extends ViewDataBinding {

    /**
     * Assigned by the subclass's setViewModel and returned by getViewModel; null until a model is
     * set.
     */
    @Bindable
    protected AssetListItemViewModel mViewModel;

    @NonNull
    public static FragmentDashboardAssetListLabelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardAssetListLabelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the label item layout mapping to a subclass of this binding.
        return (FragmentDashboardAssetListLabelItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dashboard_asset_list_label_item, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDashboardAssetListLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardAssetListLabelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller must add the root view
        // itself.
        return (FragmentDashboardAssetListLabelItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dashboard_asset_list_label_item, null, false, component);
    }

    @NonNull
    public static FragmentDashboardAssetListLabelItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardAssetListLabelItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from the label item layout instead of inflating a new one.
        return (FragmentDashboardAssetListLabelItemBinding)bind(component, view, R.layout.fragment_dashboard_asset_list_label_item);
    }

    @Nullable
    public AssetListItemViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable AssetListItemViewModel vm);

    /**
     * _localFieldCount is the number of observable fields that the subclass registers.
     */
    protected FragmentDashboardAssetListLabelItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
