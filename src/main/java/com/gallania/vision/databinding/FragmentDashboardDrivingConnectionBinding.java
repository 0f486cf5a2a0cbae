/*
 * Declares the binding type for the driving connection layout, exposing the close image and retry
 * button as public fields and holding the DrivingConnectionViewModel assigned through the abstract
 * setViewModel. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * fragment_dashboard_driving_connection layout, and the bind overloads cast the binding for an
 * existing view. Overloads without a component use DataBindingUtil's default component.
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
import com.gallania.vision.viewmodels.dashboard.DrivingConnectionViewModel;

public abstract class FragmentDashboardDrivingConnectionBinding extends ViewDataBinding {
  
    @NonNull
    public final android.widget.ImageView drivingConnectingClose;
    @NonNull
    public final com.google.android.material.button.MaterialButton drivingConnectingRetry;
  /**
   * FragmentDashboardDrivingConnectionBindingImpl assigns this field in setViewModel, and
   * getViewModel returns it.
   */
  @Bindable
  protected DrivingConnectionViewModel mViewModel;
  protected FragmentDashboardDrivingConnectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView drivingConnectingClose,
      com.google.android.material.button.MaterialButton drivingConnectingRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drivingConnectingClose = drivingConnectingClose;
    this.drivingConnectingRetry = drivingConnectingRetry;
  }
  /**
   * FragmentDashboardDrivingConnectionBindingImpl stores the model in mViewModel, observes it and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable DrivingConnectionViewModel viewModel);
  @Nullable
  public DrivingConnectionViewModel getViewModel() {
    return mViewModel;
  }
  @NonNull
  public static FragmentDashboardDrivingConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentDashboardDrivingConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<FragmentDashboardDrivingConnectionBinding>inflateInternal(inflater, R.layout.fragment_dashboard_driving_connection, root, attachToRoot, component);
  }
  @NonNull
  public static FragmentDashboardDrivingConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentDashboardDrivingConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view is returned without being
    // attached anywhere.
    return ViewDataBinding.<FragmentDashboardDrivingConnectionBinding>inflateInternal(inflater, R.layout.fragment_dashboard_driving_connection, null, false, component);
  }
  @NonNull
  public static FragmentDashboardDrivingConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentDashboardDrivingConnectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDashboardDrivingConnectionBinding)bind(component, view, R.layout.fragment_dashboard_driving_connection);
  }
}
