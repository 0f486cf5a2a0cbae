/*
 * Declares the binding type for the send-feedback layout, exposing twelve of its views as public
 * final fields and holding a bindable SettingsSendFeedbackViewModel. The subclass hands the views
 * to the constructor, which stores each one once, and it implements setViewModel to fill
 * mViewModel. The static inflate and bind methods resolve
 * R.layout.fragment_dashboard_settings_send_feedback the same way as the other settings bindings,
 * with the default component wherever none is passed.
 */
package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.dashboard.SettingsSendFeedbackViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Callers reach the views through the public fields below instead of looking them up by id.
 */
public abstract class FragmentDashboardSettingsSendFeedbackBinding extends ViewDataBinding {
  /**
   * Every view field is final and marked non-null, and each is set exactly once by the
   * constructor.
   */
  @NonNull
  public final TextView feedbackBody;

  @NonNull
  public final MaterialButton feedbackCancel;

  @NonNull
  public final MaterialButton feedbackInputError;

  @NonNull
  public final MaterialButton feedbackSend;

  @NonNull
  public final MaterialButton feedbackSendFail;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final EditText problemFeedbackTextedit;

  @NonNull
  public final TextView settingsHelpFeedbackModalText;

  /**
   * The four LinearLayout fields are separate containers in the layout, and callers can address
   * each of them directly.
   */
  @NonNull
  public final LinearLayout settingsSendFeedbackFail;

  @NonNull
  public final LinearLayout settingsSendFeedbackInputError;

  @NonNull
  public final LinearLayout settingsSendFeedbackMain;

  @NonNull
  public final LinearLayout settingsSendingFeedback;

  /**
   * Stays null until the subclass's setViewModel stores a value, and getViewModel returns it
   * unchanged.
   */
  @Bindable
  protected SettingsSendFeedbackViewModel mViewModel;

  /**
   * The subclass must pass the views in exactly this parameter order, because several parameters
   * share a type and a swapped argument would still compile.
   */
  protected FragmentDashboardSettingsSendFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView feedbackBody, MaterialButton feedbackCancel,
      MaterialButton feedbackInputError, MaterialButton feedbackSend, MaterialButton feedbackSendFail,
      TextView feedbackTitle, EditText problemFeedbackTextedit,
      TextView settingsHelpFeedbackModalText, LinearLayout settingsSendFeedbackFail,
      LinearLayout settingsSendFeedbackInputError, LinearLayout settingsSendFeedbackMain,
      LinearLayout settingsSendingFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackBody = feedbackBody;
    this.feedbackCancel = feedbackCancel;
    this.feedbackInputError = feedbackInputError;
    this.feedbackSend = feedbackSend;
    this.feedbackSendFail = feedbackSendFail;
    this.feedbackTitle = feedbackTitle;
    this.problemFeedbackTextedit = problemFeedbackTextedit;
    this.settingsHelpFeedbackModalText = settingsHelpFeedbackModalText;
    this.settingsSendFeedbackFail = settingsSendFeedbackFail;
    this.settingsSendFeedbackInputError = settingsSendFeedbackInputError;
    this.settingsSendFeedbackMain = settingsSendFeedbackMain;
    this.settingsSendingFeedback = settingsSendingFeedback;
  }

  /**
   * The concrete binding stores the value and schedules a rebind.
   */
  public abstract void setViewModel(SettingsSendFeedbackViewModel viewModel);

  public SettingsSendFeedbackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardSettingsSendFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardSettingsSendFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, already typed as this class.
    return ViewDataBinding.<FragmentDashboardSettingsSendFeedbackBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_send_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardSettingsSendFeedbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardSettingsSendFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the root without attaching it to any parent.
    return ViewDataBinding.<FragmentDashboardSettingsSendFeedbackBinding>inflateInternal(inflater, R.layout.fragment_dashboard_settings_send_feedback, null, false, component);
  }

  public static FragmentDashboardSettingsSendFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardSettingsSendFeedbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from the send-feedback layout.
    return (FragmentDashboardSettingsSendFeedbackBinding)bind(component, view, R.layout.fragment_dashboard_settings_send_feedback);
  }
}
