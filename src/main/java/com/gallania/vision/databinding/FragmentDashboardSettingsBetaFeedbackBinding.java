/*
 * Declares the public face of the beta-feedback screen binding: the WebView field, the protected
 * view model slot read by getViewModel, and static factories for the
 * fragment_dashboard_settings_beta_feedback layout. Every factory overload ends in inflateInternal
 * or the bind lookup for that one layout. Subclasses therefore only supply setViewModel and the
 * view wiring.
 */
package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.dashboard.SettingsBetaFeedbackViewModel;

public abstract class FragmentDashboardSettingsBetaFeedbackBinding extends ViewDataBinding {
  /**
   * Public so callers can drive the WebView directly; the subclass fills it from binding slot 3.
   */
  @NonNull
  public final WebView feedbackWebview;

  /**
   * Written through setViewModel in the subclass; getViewModel returns it as is and may return
   * null.
   */
  @Bindable
  protected SettingsBetaFeedbackViewModel mViewModel;

  protected FragmentDashboardSettingsBetaFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView feedbackWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackWebview = feedbackWebview;
  }

  public abstract void setViewModel(@Nullable SettingsBetaFeedbackViewModel ViewModel);

  @Nullable
  public SettingsBetaFeedbackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardSettingsBetaFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component; the deprecated overload below does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsBetaFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardSettingsBetaFeedbackBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_beta_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardSettingsBetaFeedbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardSettingsBetaFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<FragmentDashboardSettingsBetaFeedbackBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_beta_feedback, null, false, component);
  }

  public static FragmentDashboardSettingsBetaFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardSettingsBetaFeedbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view belongs to this layout, because the lookup is keyed by
    // R.layout.fragment_dashboard_settings_beta_feedback.
    return (FragmentDashboardSettingsBetaFeedbackBinding)bind(component, view, R.layout.fragment_dashboard_settings_beta_feedback);
  }
}
