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
import com.gallania.vision.viewmodels.dashboard.TripsCardViewModel;

/**
 * Base type for one trip of the trips list. It holds the TripsCardViewModel variable.
 */
public abstract class FragmentDashboardTripsItemBinding extends ViewDataBinding {
  @Bindable
  protected TripsCardViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass registers.
   */
  protected FragmentDashboardTripsItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the card view model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable TripsCardViewModel viewModel);

  @Nullable
  public TripsCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardTripsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_dashboard_trips_item with a caller-given component.
    return ViewDataBinding.<FragmentDashboardTripsItemBinding>inflateInternal(inflater, R.layout.fragment_dashboard_trips_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardTripsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and not attached, as a list row is before its holder adds it.
    return ViewDataBinding.<FragmentDashboardTripsItemBinding>inflateInternal(inflater, R.layout.fragment_dashboard_trips_item, null, false, component);
  }

  @NonNull
  public static FragmentDashboardTripsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_dashboard_trips_item for the cast to hold.
    return (FragmentDashboardTripsItemBinding)bind(component, view, R.layout.fragment_dashboard_trips_item);
  }
}
