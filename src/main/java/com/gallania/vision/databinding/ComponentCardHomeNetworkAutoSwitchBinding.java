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
import com.gallania.vision.viewmodels.dashboard.NetworkAutoSwitchCardViewModel;

/**
 * Base type for the component_card_home_network_auto_switch layout, asking to turn the network auto-switch off. It holds the NetworkAutoSwitchCardViewModel variable.
 */
public abstract class ComponentCardHomeNetworkAutoSwitchBinding extends ViewDataBinding {
  @Bindable
  protected NetworkAutoSwitchCardViewModel mViewModel;

  /**
   * No view fields: the layout has no views with ids to expose.
   */
  protected ComponentCardHomeNetworkAutoSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the model, mark it dirty, notify id 41 and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable NetworkAutoSwitchCardViewModel viewModel);

  @Nullable
  public NetworkAutoSwitchCardViewModel getViewModel() {
    // Null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static ComponentCardHomeNetworkAutoSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeNetworkAutoSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the implementation class; the result is cast to this type.
    return ViewDataBinding.<ComponentCardHomeNetworkAutoSwitchBinding>inflateInternal(inflater, R.layout.component_card_home_network_auto_switch, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentCardHomeNetworkAutoSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeNetworkAutoSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root is not attached to any container.
    return ViewDataBinding.<ComponentCardHomeNetworkAutoSwitchBinding>inflateInternal(inflater, R.layout.component_card_home_network_auto_switch, null, false, component);
  }

  @NonNull
  public static ComponentCardHomeNetworkAutoSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeNetworkAutoSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this card's layout, or the cast fails.
    return (ComponentCardHomeNetworkAutoSwitchBinding)bind(component, view, R.layout.component_card_home_network_auto_switch);
  }
}
