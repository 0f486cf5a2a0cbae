/*
 * Declares the binding type for the fragment_dashboard_settings_about layout. Static inflate and
 * bind methods create or attach it, and the subclass implements setViewModel. mViewModel holds the
 * SettingsAboutViewModel that getViewModel returns. No views are exposed as fields.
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
import com.gallania.vision.viewmodels.dashboard.SettingsAboutViewModel;

public abstract class FragmentDashboardSettingsAboutBinding extends ViewDataBinding {
    @NonNull
    public static FragmentDashboardSettingsAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardSettingsAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_dashboard_settings_about and returns its
        // binding; with attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.<FragmentDashboardSettingsAboutBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_about, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentDashboardSettingsAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must add the root view to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardSettingsAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDashboardSettingsAboutBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_about, null, false, component);
    }
    @NonNull
    public static FragmentDashboardSettingsAboutBinding bind(@NonNull View view) {
        // Used for a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardSettingsAboutBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDashboardSettingsAboutBinding)bind(component, view, R.layout.fragment_dashboard_settings_about);
    }

    @Bindable
    protected SettingsAboutViewModel mViewModel;

    protected FragmentDashboardSettingsAboutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * getViewModel only reads mViewModel, so an implementation must store the model there.
     */
    public abstract void setViewModel(@Nullable SettingsAboutViewModel viewModel);
    @Nullable
    public SettingsAboutViewModel getViewModel() {
        return mViewModel;
    }
}
