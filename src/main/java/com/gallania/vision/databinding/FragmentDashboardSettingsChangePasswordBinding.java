package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.dashboard.SettingsChangePasswordViewModel;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base type for the change-password screen. It holds the SettingsChangePasswordViewModel
 * variable and the two password layouts and the progress bar that the view model looks up by id.
 */
public abstract class FragmentDashboardSettingsChangePasswordBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the inflated layout. The layout must hold a view for each of
   * these three fields.
   */
  @NonNull
  public final TextInputLayout confirmPassTextInputLayout;

  @NonNull
  public final TextInputLayout newPassTextInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @Bindable
  protected SettingsChangePasswordViewModel mViewModel;

  protected FragmentDashboardSettingsChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout confirmPassTextInputLayout,
      TextInputLayout newPassTextInputLayout,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPassTextInputLayout = confirmPassTextInputLayout;
    this.newPassTextInputLayout = newPassTextInputLayout;
    this.progressBar = progressBar;
  }

  /**
   * Null is accepted. The subclass stores the value in mViewModel.
   */
  public abstract void setViewModel(@Nullable SettingsChangePasswordViewModel viewModel);

  @Nullable
  public SettingsChangePasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardSettingsChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent. When attachToRoot is true, the inflated
    // root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params for the inflated root even when attachToRoot is false.
    return ViewDataBinding.<FragmentDashboardSettingsChangePasswordBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardSettingsChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout params from the layout file are not resolved against any
    // container.
    return ViewDataBinding.<FragmentDashboardSettingsChangePasswordBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_change_password, null, false, component);
  }

  @NonNull
  public static FragmentDashboardSettingsChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_dashboard_settings_change_password. The cast assumes
    // the binding found for it is of this type.
    return (FragmentDashboardSettingsChangePasswordBinding)bind(component, view, R.layout.fragment_dashboard_settings_change_password);
  }
}
