/*
 * Declares the binding type for the working sub-layout. Besides the DrivingProgressViewModel
 * field, it exposes one TextView, drivingProgressTapToRecord, which its subclass passes to the
 * constructor. Static factories inflate fragment_dashboard_driving_progress_working or wrap an
 * existing view of it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which cast the result of
 * ViewDataBinding.inflateInternal or bind.
 */
package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.dashboard.DrivingProgressViewModel;

public abstract class FragmentDashboardDrivingProgressWorkingBinding extends ViewDataBinding {
  /**
   * Final and marked non-null: it is assigned once in the constructor and kept for the life of the
   * binding.
   */
  @NonNull
  public final TextView drivingProgressTapToRecord;

  @Bindable
  protected DrivingProgressViewModel mViewModel;

  protected FragmentDashboardDrivingProgressWorkingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView drivingProgressTapToRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drivingProgressTapToRecord = drivingProgressTapToRecord;
  }

  public abstract void setViewModel(@Nullable DrivingProgressViewModel viewModel);

  @Nullable
  public DrivingProgressViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardDrivingProgressWorkingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardDrivingProgressWorkingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (FragmentDashboardDrivingProgressWorkingBinding)ViewDataBinding.<FragmentDashboardDrivingProgressWorkingBinding>inflateInternal(inflater, R.layout.fragment_dashboard_driving_progress_working, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardDrivingProgressWorkingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardDrivingProgressWorkingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, leaving placement of the returned root view to the
    // caller.
    return (FragmentDashboardDrivingProgressWorkingBinding)ViewDataBinding.<FragmentDashboardDrivingProgressWorkingBinding>inflateInternal(inflater, R.layout.fragment_dashboard_driving_progress_working, null, false, component);
  }

  @NonNull
  public static FragmentDashboardDrivingProgressWorkingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardDrivingProgressWorkingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view of this layout; the cast relies on the view coming from it.
    return (FragmentDashboardDrivingProgressWorkingBinding)bind(component, view, R.layout.fragment_dashboard_driving_progress_working);
  }
}
