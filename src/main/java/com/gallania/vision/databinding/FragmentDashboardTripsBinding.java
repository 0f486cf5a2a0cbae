/*
 * Declares the abstract binding for the fragment_dashboard_trips layout. It holds the layout's
 * id-named views as final fields, set once by the constructor, plus the bindable TripsViewModel,
 * whose setter a concrete subclass provides. Static inflate and bind factories build instances
 * through ViewDataBinding. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), and the ones that take a component are deprecated.
 */
package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.dashboard.TripsViewModel;

import no.danielzeller.blurbehindlib.BlurBehindLayout;

public abstract class FragmentDashboardTripsBinding extends ViewDataBinding {
  @NonNull
  public final BlurBehindLayout blurringView;

  @NonNull
  public final LinearLayout dashboardTripsDateDragger;

  @NonNull
  public final LinearLayout dashboardTripsDateToolbar;

  @NonNull
  public final LinearLayout dashboardTripsHint;

  @NonNull
  public final RelativeLayout dashboardTripsListBottomSheet;

  @NonNull
  public final RecyclerView dashboardTripsListRecycleView;

  @NonNull
  public final LinearLayout dashboardTripsLoading;

  @NonNull
  public final View shadowView;

  /**
   * Protected so that a subclass's setViewModel can store it. getViewModel returns it as it is,
   * which may be null.
   */
  @Bindable
  protected TripsViewModel mViewModel;

  /**
   * _localFieldCount and the binding component go straight to ViewDataBinding. Each view reference
   * is stored once and never reassigned.
   */
  protected FragmentDashboardTripsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlurBehindLayout blurringView, LinearLayout dashboardTripsDateDragger,
      LinearLayout dashboardTripsDateToolbar, LinearLayout dashboardTripsHint,
      RelativeLayout dashboardTripsListBottomSheet, RecyclerView dashboardTripsListRecycleView,
      LinearLayout dashboardTripsLoading, View shadowView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurringView = blurringView;
    this.dashboardTripsDateDragger = dashboardTripsDateDragger;
    this.dashboardTripsDateToolbar = dashboardTripsDateToolbar;
    this.dashboardTripsHint = dashboardTripsHint;
    this.dashboardTripsListBottomSheet = dashboardTripsListBottomSheet;
    this.dashboardTripsListRecycleView = dashboardTripsListRecycleView;
    this.dashboardTripsLoading = dashboardTripsLoading;
    this.shadowView = shadowView;
  }

  public abstract void setViewModel(@Nullable TripsViewModel viewModel);

  @Nullable
  public TripsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates the layout using root as its parent. When attachToRoot is true, the inflated tree is
   * also added to root.
   */
  @NonNull
  public static FragmentDashboardTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardTripsBinding>inflateInternal(inflater, R.layout.fragment_dashboard_trips, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params are applied to the
   * root view.
   */
  @NonNull
  public static FragmentDashboardTripsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardTripsBinding>inflateInternal(inflater, R.layout.fragment_dashboard_trips, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_dashboard_trips instead of inflating a new one,
   * using the default component.
   */
  public static FragmentDashboardTripsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardTripsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDashboardTripsBinding)bind(component, view, R.layout.fragment_dashboard_trips);
  }
}
