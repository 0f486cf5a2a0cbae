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
import com.gallania.vision.viewmodels.dashboard.SettingsHelpFeedbackItemViewModel;

/**
 * Base type for one FAQ row of Help and feedback. It holds the SettingsHelpFeedbackItemViewModel
 * variable.
 */
public abstract class FragmentDashboardSettingsHelpFeedbackItemBinding extends ViewDataBinding {
  /**
   * Only the subclass's setViewModel writes this field. getViewModel exposes it as a bindable
   * property.
   */
  @Bindable
  protected SettingsHelpFeedbackItemViewModel mViewModel;

  /**
   * The field count is the number of observable slots the subclass registers.
   */
  protected FragmentDashboardSettingsHelpFeedbackItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is accepted. The row then shows no title or text and stays collapsed.
   */
  public abstract void setViewModel(@Nullable SettingsHelpFeedbackItemViewModel viewModel);

  @Nullable
  public SettingsHelpFeedbackItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardSettingsHelpFeedbackItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsHelpFeedbackItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the row is added to root. Adapters usually pass false and let
    // RecyclerView attach it.
    return ViewDataBinding.<FragmentDashboardSettingsHelpFeedbackItemBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_help_feedback_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardSettingsHelpFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsHelpFeedbackItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the row's layout params are not resolved against a container.
    return ViewDataBinding.<FragmentDashboardSettingsHelpFeedbackItemBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_help_feedback_item, null, false, component);
  }

  @NonNull
  public static FragmentDashboardSettingsHelpFeedbackItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsHelpFeedbackItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_dashboard_settings_help_feedback_item.
    return (FragmentDashboardSettingsHelpFeedbackItemBinding)bind(component, view, R.layout.fragment_dashboard_settings_help_feedback_item);
  }
}
