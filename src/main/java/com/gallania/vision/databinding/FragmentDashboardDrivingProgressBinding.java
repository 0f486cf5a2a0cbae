/*
 * Declares the binding type for the driving progress layout, exposing two text views as public
 * fields and keeping the DrivingProgressViewModel in mViewModel for a subclass's setViewModel. The
 * inflate overloads end in ViewDataBinding.inflateInternal with the
 * fragment_dashboard_driving_progress layout, and the bind overloads cast the binding for an
 * existing view. Overloads without a component fall back to DataBindingUtil's default component.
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

public abstract class FragmentDashboardDrivingProgressBinding extends ViewDataBinding {
  
    /**
     * dashcamCaputring and ongoingTrip are set once in the constructor and exposed for direct
     * access.
     */
    @NonNull
    public final android.widget.TextView dashcamCaputring;
    @NonNull
    public final android.widget.TextView ongoingTrip;
  @Bindable
  protected DrivingProgressViewModel mViewModel;
  protected FragmentDashboardDrivingProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView dashcamCaputring,
      android.widget.TextView ongoingTrip) {
    // The local field count tells the superclass how many observation slots the subclass will use.
    super(_bindingComponent, _root, _localFieldCount);
    this.dashcamCaputring = dashcamCaputring;
    this.ongoingTrip = ongoingTrip;
  }
  public abstract void setViewModel(@Nullable DrivingProgressViewModel viewModel);
  @Nullable
  public DrivingProgressViewModel getViewModel() {
    return mViewModel;
  }
  @NonNull
  public static FragmentDashboardDrivingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentDashboardDrivingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardDrivingProgressBinding>inflateInternal(inflater, R.layout.fragment_dashboard_driving_progress, root, attachToRoot, component);
  }
  @NonNull
  public static FragmentDashboardDrivingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentDashboardDrivingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated layout unattached.
    return ViewDataBinding.<FragmentDashboardDrivingProgressBinding>inflateInternal(inflater, R.layout.fragment_dashboard_driving_progress, null, false, component);
  }
  @NonNull
  public static FragmentDashboardDrivingProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentDashboardDrivingProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an already inflated view with this layout id and casts it to this
    // type.
    return (FragmentDashboardDrivingProgressBinding)bind(component, view, R.layout.fragment_dashboard_driving_progress);
  }
}
