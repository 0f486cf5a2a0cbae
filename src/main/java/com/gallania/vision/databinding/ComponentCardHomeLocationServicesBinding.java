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
import com.gallania.vision.viewmodels.dashboard.LocationServicesCardViewModel;

/**
 * Base type for the component_card_home_location_services layout, asking to turn location services on. It holds the LocationServicesCardViewModel variable.
 */
public abstract class ComponentCardHomeLocationServicesBinding extends ViewDataBinding {
  @Bindable
  protected LocationServicesCardViewModel mViewModel;

  /**
   * No view fields: the layout has no views with ids to expose.
   */
  protected ComponentCardHomeLocationServicesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the model, mark it dirty, notify id 41 and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable LocationServicesCardViewModel viewModel);

  @Nullable
  public LocationServicesCardViewModel getViewModel() {
    // Null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static ComponentCardHomeLocationServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeLocationServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the implementation class; the result is cast to this type.
    return ViewDataBinding.<ComponentCardHomeLocationServicesBinding>inflateInternal(inflater, R.layout.component_card_home_location_services, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentCardHomeLocationServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeLocationServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root is not attached to any container.
    return ViewDataBinding.<ComponentCardHomeLocationServicesBinding>inflateInternal(inflater, R.layout.component_card_home_location_services, null, false, component);
  }

  @NonNull
  public static ComponentCardHomeLocationServicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeLocationServicesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this card's layout, or the cast fails.
    return (ComponentCardHomeLocationServicesBinding)bind(component, view, R.layout.component_card_home_location_services);
  }
}
