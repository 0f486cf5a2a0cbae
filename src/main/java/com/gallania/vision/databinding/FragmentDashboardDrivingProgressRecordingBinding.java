/*
 * Declares the binding type for the recording sub-layout, holding the DrivingProgressViewModel
 * that a subclass's setViewModel stores. Static factories inflate
 * fragment_dashboard_driving_progress_recording or wrap an existing view of it. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads,
 * which cast the result of ViewDataBinding.inflateInternal or bind.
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
import com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel;

public abstract class FragmentDashboardDrivingProgressRecordingBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel and read back through getViewModel; it is null until a
   * view model is set.
   */
  @Bindable
  protected DrivingProgressViewModel mViewModel;

  protected FragmentDashboardDrivingProgressRecordingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable DrivingProgressViewModel viewModel);

  @Nullable
  public DrivingProgressViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardDrivingProgressRecordingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardDrivingProgressRecordingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (FragmentDashboardDrivingProgressRecordingBinding)ViewDataBinding.<FragmentDashboardDrivingProgressRecordingBinding>inflateInternal(inflater, R.layout.fragment_dashboard_driving_progress_recording, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardDrivingProgressRecordingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardDrivingProgressRecordingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place the returned root view.
    return (FragmentDashboardDrivingProgressRecordingBinding)ViewDataBinding.<FragmentDashboardDrivingProgressRecordingBinding>inflateInternal(inflater, R.layout.fragment_dashboard_driving_progress_recording, null, false, component);
  }

  @NonNull
  public static FragmentDashboardDrivingProgressRecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardDrivingProgressRecordingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view of this layout; the cast relies on the view coming from it.
    return (FragmentDashboardDrivingProgressRecordingBinding)bind(component, view, R.layout.fragment_dashboard_driving_progress_recording);
  }
}
