/*
 * Declares the public face of the settings screen binding: a protected view model slot read by
 * getViewModel, an abstract setViewModel, and static factories that inflate or bind the
 * fragment_dashboard_settings layout. It declares no view fields of its own. Each non-deprecated
 * factory passes DataBindingUtil's default component into its deprecated counterpart, which does
 * the work.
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
import com.gallania.vision.viewmodels.dashboard.SettingsViewModel;

public abstract class FragmentDashboardSettingsBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setViewModel stores one; getViewModel returns it as is.
   */
  @Bindable
  protected SettingsViewModel mViewModel;

  protected FragmentDashboardSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SettingsViewModel ViewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardSettingsBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must place the returned root view itself.
    return ViewDataBinding.<FragmentDashboardSettingsBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings, null, false, component);
  }

  public static FragmentDashboardSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_dashboard_settings, the layout
    // this lookup is keyed by.
    return (FragmentDashboardSettingsBinding)bind(component, view, R.layout.fragment_dashboard_settings);
  }
}
