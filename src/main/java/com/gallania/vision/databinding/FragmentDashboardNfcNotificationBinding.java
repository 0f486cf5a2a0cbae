/*
 * Declares the binding type for the fragment_dashboard_nfc_notification layout. Static inflate and
 * bind methods create an instance or attach one to existing views, and the subclass supplies
 * setViewModel. The view model is kept in mViewModel, which getViewModel returns.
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
import com.gallania.vision.viewmodels.dashboard.DashboardNfcNotificationViewModel;

public abstract class FragmentDashboardNfcNotificationBinding extends ViewDataBinding {
    @NonNull
    public static FragmentDashboardNfcNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardNfcNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; when attachToRoot is false,
        // root only supplies layout parameters.
        return ViewDataBinding.<FragmentDashboardNfcNotificationBinding>inflateInternal(inflater, R.layout.fragment_dashboard_nfc_notification, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentDashboardNfcNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller must add the root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardNfcNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDashboardNfcNotificationBinding>inflateInternal(inflater, R.layout.fragment_dashboard_nfc_notification, null, false, component);
    }
    @NonNull
    public static FragmentDashboardNfcNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardNfcNotificationBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding over views that are already inflated, passing this layout's id
        // explicitly.
        return (FragmentDashboardNfcNotificationBinding)bind(component, view, R.layout.fragment_dashboard_nfc_notification);
    }

    /**
     * Written by the subclass's setViewModel and read back by getViewModel; it is null until a
     * model is set.
     */
    @Bindable
    protected DashboardNfcNotificationViewModel mViewModel;

    protected FragmentDashboardNfcNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable DashboardNfcNotificationViewModel viewModel);
    @Nullable
    public DashboardNfcNotificationViewModel getViewModel() {
        return mViewModel;
    }
}
