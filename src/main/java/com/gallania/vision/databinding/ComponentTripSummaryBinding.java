/*
 * Declares the binding for the trip summary layout: seven TextView fields for start and end places
 * and times, distance, duration and event count, plus four bindable variables whose setters are
 * left abstract. The static inflate and bind overloads all pass R.layout.component_trip_summary to
 * ViewDataBinding, so a caller gets an instance either by inflating the layout fresh or by
 * wrapping an existing view. The variants without a component argument substitute
 * DataBindingUtil.getDefaultComponent().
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
import com.gallania.vision.models.ApiTripsModelWrapper;

public abstract class ComponentTripSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView numberOfEvents;

  @NonNull
  public final TextView tripDistance;

  @NonNull
  public final TextView tripDuration;

  @NonNull
  public final TextView tripEndLocation;

  @NonNull
  public final TextView tripEndedAt;

  @NonNull
  public final TextView tripStartLocation;

  @NonNull
  public final TextView tripStartedAt;

  /**
   * Read back unchanged by the getters below, so any of the four may return null until set.
   */
  @Bindable
  protected ApiTripsModelWrapper mViewModel;

  @Bindable
  protected Boolean mShowEventCount;

  @Bindable
  protected Boolean mIsSmartCam;

  @Bindable
  protected Boolean mIsPendingTrip;

  /**
   * The views arrive already located and are kept as public finals; _localFieldCount is passed to
   * the superclass unchanged.
   */
  protected ComponentTripSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView numberOfEvents, TextView tripDistance, TextView tripDuration,
      TextView tripEndLocation, TextView tripEndedAt, TextView tripStartLocation,
      TextView tripStartedAt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.numberOfEvents = numberOfEvents;
    this.tripDistance = tripDistance;
    this.tripDuration = tripDuration;
    this.tripEndLocation = tripEndLocation;
    this.tripEndedAt = tripEndedAt;
    this.tripStartLocation = tripStartLocation;
    this.tripStartedAt = tripStartedAt;
  }

  public abstract void setViewModel(@Nullable ApiTripsModelWrapper viewModel);

  @Nullable
  public ApiTripsModelWrapper getViewModel() {
    return mViewModel;
  }

  public abstract void setShowEventCount(@Nullable Boolean showEventCount);

  @Nullable
  public Boolean getShowEventCount() {
    return mShowEventCount;
  }

  public abstract void setIsSmartCam(@Nullable Boolean isSmartCam);

  @Nullable
  public Boolean getIsSmartCam() {
    return mIsSmartCam;
  }

  public abstract void setIsPendingTrip(@Nullable Boolean isPendingTrip);

  @Nullable
  public Boolean getIsPendingTrip() {
    return mIsPendingTrip;
  }

  /**
   * Uses the default component; attachToRoot true adds the inflated view to root.
   */
  @NonNull
  public static ComponentTripSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentTripSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through untyped to inflateInternal.
    return ViewDataBinding.<ComponentTripSummaryBinding>inflateInternal(inflater, R.layout.component_trip_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentTripSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToRoot false, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentTripSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComponentTripSummaryBinding>inflateInternal(inflater, R.layout.component_trip_summary, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ComponentTripSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentTripSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class build the matching binding, which is then cast to this
    // type.
    return (ComponentTripSummaryBinding)bind(component, view, R.layout.component_trip_summary);
  }
}
