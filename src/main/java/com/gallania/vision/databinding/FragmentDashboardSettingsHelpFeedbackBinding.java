/*
 * Declares the binding type for the help-and-feedback settings layout. It exposes the layout's
 * back button, holds the bound SettingsHelpFeedbackViewModel, and provides inflate and bind
 * factories that route to ViewDataBinding with R.layout.fragment_dashboard_settings_help_feedback.
 * A subclass supplies setViewModel and the view updates.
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
import com.gallania.vision.viewmodels.dashboard.SettingsHelpFeedbackViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentDashboardSettingsHelpFeedbackBinding extends ViewDataBinding {
  /**
   * Public and final, so callers read the button directly. It is whichever view the subclass
   * constructor passes in, fixed for the life of the binding.
   */
  @NonNull
  public final MaterialButton backButton;

  @Bindable
  protected SettingsHelpFeedbackViewModel mViewModel;

  protected FragmentDashboardSettingsHelpFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton backButton) {
    // _localFieldCount is passed through to size the observer slots the subclass registers its
    // observables in.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
  }

  public abstract void setViewModel(@Nullable SettingsHelpFeedbackViewModel viewModel);

  @Nullable
  public SettingsHelpFeedbackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardSettingsHelpFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsHelpFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardSettingsHelpFeedbackBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_help_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardSettingsHelpFeedbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with DataBindingUtil's current default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsHelpFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is not attached to any view group.
    return ViewDataBinding.<FragmentDashboardSettingsHelpFeedbackBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_help_feedback, null, false, component);
  }

  public static FragmentDashboardSettingsHelpFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentDashboardSettingsHelpFeedbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast relies on that layout's binding
    // being of this type.
    return (FragmentDashboardSettingsHelpFeedbackBinding)bind(component, view, R.layout.fragment_dashboard_settings_help_feedback);
  }
}
