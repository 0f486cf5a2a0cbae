/*
 * Abstract binding for the trips card header layout that carries a TripsCardHeaderViewModel
 * variable. The inflate overloads create the view from the header layout through inflateInternal,
 * and the bind overloads wrap a view inflated earlier. The variants without a component take
 * DataBindingUtil's default component, and concrete subclasses implement setViewModel.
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
import com.gallania.vision.viewmodels.dashboard.TripsCardHeaderViewModel;

/**
 * Keeps mViewModel in the base class so getViewModel is shared by all implementations.
 */
public abstract class FragmentDashboardTripsHeaderBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected TripsCardHeaderViewModel mViewModel;

  protected FragmentDashboardTripsHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Each concrete binding decides how setting the model schedules a rebind.
   */
  public abstract void setViewModel(@Nullable TripsCardHeaderViewModel viewModel);

  @Nullable
  public TripsCardHeaderViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the view is not added to it.
   */
  @NonNull
  public static FragmentDashboardTripsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardTripsHeaderBinding>inflateInternal(inflater, R.layout.fragment_dashboard_trips_header, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardTripsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached and gets no parent layout params.
    return ViewDataBinding.<FragmentDashboardTripsHeaderBinding>inflateInternal(inflater, R.layout.fragment_dashboard_trips_header, null, false, component);
  }

  public static FragmentDashboardTripsHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardTripsHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from the header layout, returning the existing binding if one
    // is attached.
    return (FragmentDashboardTripsHeaderBinding)bind(component, view, R.layout.fragment_dashboard_trips_header);
  }
}
