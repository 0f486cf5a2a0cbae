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
import com.gallania.vision.viewmodels.dashboard.SettingsTutorialsViewModel;

/**
 * Base type for the tutorials page. It holds the SettingsTutorialsViewModel variable.
 */
public abstract class FragmentDashboardSettingsTutorialsBinding extends ViewDataBinding {
  @Bindable
  protected SettingsTutorialsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass registers.
   */
  protected FragmentDashboardSettingsTutorialsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SettingsTutorialsViewModel viewModel);

  @Nullable
  public SettingsTutorialsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates fragment_dashboard_settings_tutorials with the default binding component.
   */
  @NonNull
  public static FragmentDashboardSettingsTutorialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same inflation, but with a caller-given component.
   */
  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsTutorialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardSettingsTutorialsBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_tutorials, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardSettingsTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsTutorialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and not attached.
    return ViewDataBinding.<FragmentDashboardSettingsTutorialsBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_tutorials, null, false, component);
  }

  @NonNull
  public static FragmentDashboardSettingsTutorialsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsTutorialsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_dashboard_settings_tutorials for the cast to hold.
    return (FragmentDashboardSettingsTutorialsBinding)bind(component, view, R.layout.fragment_dashboard_settings_tutorials);
  }
}
