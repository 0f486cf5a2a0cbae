/*
 * Abstract binding for the trips card footer layout that carries a TripsCardFooterViewModel
 * variable. Every inflate overload ends in inflateInternal with the footer layout, and each bind
 * overload attaches to a view that is already inflated. The overloads without a component argument
 * pass DataBindingUtil's default component. Subclasses supply setViewModel.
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
import com.gallania.vision.viewmodels.dashboard.TripsCardFooterViewModel;

/**
 * Holds the shared mViewModel field, so getViewModel works for any concrete subclass.
 */
public abstract class FragmentDashboardTripsFooterBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected TripsCardFooterViewModel mViewModel;

  protected FragmentDashboardTripsFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Each concrete binding decides whether setting the model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable TripsCardFooterViewModel viewModel);

  @Nullable
  public TripsCardFooterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the view is not added to it.
   */
  @NonNull
  public static FragmentDashboardTripsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardTripsFooterBinding>inflateInternal(inflater, R.layout.fragment_dashboard_trips_footer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardTripsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached and gets no parent layout params.
    return ViewDataBinding.<FragmentDashboardTripsFooterBinding>inflateInternal(inflater, R.layout.fragment_dashboard_trips_footer, null, false, component);
  }

  public static FragmentDashboardTripsFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardTripsFooterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from the footer layout, returning the existing binding if one
    // is attached.
    return (FragmentDashboardTripsFooterBinding)bind(component, view, R.layout.fragment_dashboard_trips_footer);
  }
}
