package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.dashboard.TripViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Base type for the trip (event detail) screen. It holds the TripViewModel variable and the views
 * the view model reads: the driver-camera banner, the event carousel, the event name and icon, and
 * the flip-camera button.
 */
public abstract class FragmentDashboardTripBinding extends ViewDataBinding {
  /**
   * Only views the code needs by name are exposed. Each is set once in the constructor.
   */
  @NonNull
  public final TextView driverCameraDisableText;

  @NonNull
  public final RecyclerView eventCarousel;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final ImageView eventPanelIcon;

  @NonNull
  public final MaterialButton videoFlipcameraButton;

  @Bindable
  protected TripViewModel mViewModel;

  /**
   * The view parameters must keep this order. The subclass passes its bindings slots in the same
   * sequence.
   */
  protected FragmentDashboardTripBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView driverCameraDisableText,
      RecyclerView eventCarousel,
      TextView eventName,
      ImageView eventPanelIcon,
      MaterialButton videoFlipcameraButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.driverCameraDisableText = driverCameraDisableText;
    this.eventCarousel = eventCarousel;
    this.eventName = eventName;
    this.eventPanelIcon = eventPanelIcon;
    this.videoFlipcameraButton = videoFlipcameraButton;
  }

  /**
   * The subclass stores the view model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable TripViewModel viewModel);

  @Nullable
  public TripViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_dashboard_trip with a caller-given component.
    return ViewDataBinding.<FragmentDashboardTripBinding>inflateInternal(inflater, R.layout.fragment_dashboard_trip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardTripBinding>inflateInternal(inflater, R.layout.fragment_dashboard_trip, null, false, component);
  }

  @NonNull
  public static FragmentDashboardTripBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardTripBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_dashboard_trip for the cast to hold.
    return (FragmentDashboardTripBinding)bind(component, view, R.layout.fragment_dashboard_trip);
  }
}
