/*
 * Declares the binding type for the EULA settings layout. It holds the bound SettingsEulaViewModel
 * and offers inflate and bind factories that route to ViewDataBinding with
 * R.layout.fragment_dashboard_settings_eula, while a subclass supplies setViewModel and the view
 * updates.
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
import com.gallania.vision.viewmodels.dashboard.SettingsEulaViewModel;

public abstract class FragmentDashboardSettingsEulaBinding extends ViewDataBinding {
  /**
   * Stored by a subclass's setViewModel and returned as-is by getViewModel; it is null until one
   * is set.
   */
  @Bindable
  protected SettingsEulaViewModel mViewModel;

  protected FragmentDashboardSettingsEulaBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SettingsEulaViewModel viewModel);

  @Nullable
  public SettingsEulaViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardSettingsEulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever default component DataBindingUtil currently holds to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsEulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardSettingsEulaBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_eula, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardSettingsEulaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsEulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated layout comes back unattached to any view
    // group.
    return ViewDataBinding.<FragmentDashboardSettingsEulaBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_eula, null, false, component);
  }

  public static FragmentDashboardSettingsEulaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentDashboardSettingsEulaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from the EULA layout; the cast relies on that layout's binding
    // being of this type.
    return (FragmentDashboardSettingsEulaBinding)bind(component, view, R.layout.fragment_dashboard_settings_eula);
  }
}
