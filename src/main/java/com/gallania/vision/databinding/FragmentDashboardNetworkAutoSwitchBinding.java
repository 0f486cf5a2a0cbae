/*
 * Declares the binding type for the network auto-switch layout, holding the
 * NetworkAutoSwitchViewModel field and no view references. Its static methods inflate or bind
 * R.layout.fragment_dashboard_network_auto_switch and return the binding typed as this class.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated ones,
 * so every path ends in inflateInternal or the base bind with that layout id.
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
import com.gallania.vision.viewmodels.dashboard.NetworkAutoSwitchViewModel;

public abstract class FragmentDashboardNetworkAutoSwitchBinding extends ViewDataBinding {

  @Bindable
  protected NetworkAutoSwitchViewModel mViewModel;

  /**
   * Subclasses pass their observable slot count; the layout exposes no views as fields here.
   */
  protected FragmentDashboardNetworkAutoSwitchBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations decide whether setting the view model also schedules a rebind; getViewModel
   * only reads the stored field.
   */
  public abstract void setViewModel(@Nullable NetworkAutoSwitchViewModel viewModel);

  @Nullable
  public NetworkAutoSwitchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardNetworkAutoSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardNetworkAutoSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return ViewDataBinding.<FragmentDashboardNetworkAutoSwitchBinding>inflateInternal(inflater, R.layout.fragment_dashboard_network_auto_switch, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardNetworkAutoSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardNetworkAutoSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view takes no layout parameters from one and is not
    // attached.
    return ViewDataBinding.<FragmentDashboardNetworkAutoSwitchBinding>inflateInternal(inflater, R.layout.fragment_dashboard_network_auto_switch, null, false, component);
  }

  public static FragmentDashboardNetworkAutoSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardNetworkAutoSwitchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout; a binding for another layout is
    // not of this type.
    return (FragmentDashboardNetworkAutoSwitchBinding)bind(component, view, R.layout.fragment_dashboard_network_auto_switch);
  }
}
