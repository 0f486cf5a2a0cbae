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
import com.gallania.vision.viewmodels.dashboard.SettingsLogoutViewModel;

/**
 * Base type for the logout dialog. It holds the SettingsLogoutViewModel variable.
 */
public abstract class FragmentDashboardSettingsLogoutBinding extends ViewDataBinding {
  /**
   * Only the subclass's setViewModel writes this field. getViewModel exposes it as a bindable
   * property.
   */
  @Bindable
  protected SettingsLogoutViewModel mViewModel;

  /**
   * The field count is the number of observable slots the subclass registers.
   */
  protected FragmentDashboardSettingsLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is accepted. The dialog then binds with logoutStatus 0 and empty texts.
   */
  public abstract void setViewModel(@Nullable SettingsLogoutViewModel viewModel);

  @Nullable
  public SettingsLogoutViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardSettingsLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root.
    return ViewDataBinding.<FragmentDashboardSettingsLogoutBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_logout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardSettingsLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout params are not resolved against a container.
    return ViewDataBinding.<FragmentDashboardSettingsLogoutBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_logout, null, false, component);
  }

  @NonNull
  public static FragmentDashboardSettingsLogoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsLogoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_dashboard_settings_logout.
    return (FragmentDashboardSettingsLogoutBinding)bind(component, view, R.layout.fragment_dashboard_settings_logout);
  }
}
