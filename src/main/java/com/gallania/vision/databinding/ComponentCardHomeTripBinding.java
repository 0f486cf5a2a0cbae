package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.dashboard.HomeTripCardViewModel;

/**
 * Base type for the component_card_home_trip layout: the latest or pending trip card on the home
 * screen. It holds the HomeTripCardViewModel variable and the card_actions row.
 */
public abstract class ComponentCardHomeTripBinding extends ViewDataBinding {
  /**
   * The card_actions row, public so callers can reach it without a lookup, and annotated non-null.
   */
  @NonNull
  public final LinearLayout cardActions;

  @Bindable
  protected HomeTripCardViewModel mViewModel;

  protected ComponentCardHomeTripBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardActions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardActions = cardActions;
  }

  public abstract void setViewModel(@Nullable HomeTripCardViewModel viewModel);

  @Nullable
  public HomeTripCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ComponentCardHomeTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app's default binding component; overloads taking a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; the card is added to it only when attachToRoot is true.
    return ViewDataBinding.<ComponentCardHomeTripBinding>inflateInternal(inflater, R.layout.component_card_home_trip, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentCardHomeTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so the caller must add the root view itself.
    return ViewDataBinding.<ComponentCardHomeTripBinding>inflateInternal(inflater, R.layout.component_card_home_trip, null, false, component);
  }

  @NonNull
  public static ComponentCardHomeTripBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeTripBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a component_card_home_trip layout; the layout id picks the
    // binding built.
    return (ComponentCardHomeTripBinding)bind(component, view, R.layout.component_card_home_trip);
  }
}
