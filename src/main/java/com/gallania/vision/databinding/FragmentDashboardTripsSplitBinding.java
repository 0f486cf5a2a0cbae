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
import com.gallania.vision.viewmodels.dashboard.TripsCardSplitViewModel;

/**
 * Base type for the day header of the trips list. It holds the TripsCardSplitViewModel variable.
 */
public abstract class FragmentDashboardTripsSplitBinding extends ViewDataBinding {
  /**
   * Set only by the subclass's setViewModel, which also marks the binding dirty; assigning the
   * field directly schedules no rebind.
   */
  @Bindable
  protected TripsCardSplitViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses; the implementation
   * passes 1, for the view model.
   */
  protected FragmentDashboardTripsSplitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TripsCardSplitViewModel viewModel);

  @Nullable
  public TripsCardSplitViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardTripsSplitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripsSplitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout resource decides which binding class is created; root and attachToRoot behave as
    // in LayoutInflater.inflate.
    return ViewDataBinding.<FragmentDashboardTripsSplitBinding>inflateInternal(inflater, R.layout.fragment_dashboard_trips_split, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardTripsSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripsSplitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<FragmentDashboardTripsSplitBinding>inflateInternal(inflater, R.layout.fragment_dashboard_trips_split, null, false, component);
  }

  @NonNull
  public static FragmentDashboardTripsSplitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripsSplitBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_dashboard_trips_split layout, since the result is
    // cast to this type.
    return (FragmentDashboardTripsSplitBinding)bind(component, view, R.layout.fragment_dashboard_trips_split);
  }
}
