/*
 * Declares the binding type for the preferences settings layout, which holds a bindable
 * SettingsPreferencesViewModel that a concrete subclass stores through setViewModel. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_dashboard_settings_preferences, and bind attaches to a view that was already
 * inflated from that layout. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
import com.gallania.vision.viewmodels.dashboard.SettingsPreferencesViewModel;

public abstract class FragmentDashboardSettingsPreferencesBinding extends ViewDataBinding {
  /**
   * Only the subclass's setViewModel writes this field, so getViewModel returns null until a view
   * model has been set.
   */
  @Bindable
  protected SettingsPreferencesViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the preferences
   * implementation passes 2.
   */
  protected FragmentDashboardSettingsPreferencesBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(SettingsPreferencesViewModel viewModel);

  public SettingsPreferencesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardSettingsPreferencesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, using the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardSettingsPreferencesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it, with the generic
    // type fixing the result type.
    return ViewDataBinding.<FragmentDashboardSettingsPreferencesBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_preferences, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardSettingsPreferencesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardSettingsPreferencesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root without attaching it to any
    // parent.
    return ViewDataBinding.<FragmentDashboardSettingsPreferencesBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_preferences, null, false, component);
  }

  public static FragmentDashboardSettingsPreferencesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardSettingsPreferencesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from the preferences layout.
    return (FragmentDashboardSettingsPreferencesBinding)bind(component, view, R.layout.fragment_dashboard_settings_preferences);
  }
}
