/*
 * Declares the binding type for the dashboard home layout, holding the app bar view and the
 * HomeViewModel field. Its static methods inflate or bind R.layout.fragment_dashboard_home and
 * return the concrete binding as this type. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, so every path ends in
 * inflateInternal or the base bind with that layout id.
 */
package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.dashboard.HomeViewModel;

public abstract class FragmentDashboardHomeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout appBarLayout;

  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the concrete subclass uses; the app bar
   * view arrives already looked up from the bindings array.
   */
  protected FragmentDashboardHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout appBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
  }

  /**
   * Implementations register the view model for change tracking; getViewModel only returns the
   * stored field.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardHomeBinding>inflateInternal(inflater, R.layout.fragment_dashboard_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentDashboardHomeBinding>inflateInternal(inflater, R.layout.fragment_dashboard_home, null, false, component);
  }

  public static FragmentDashboardHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this layout.
    return (FragmentDashboardHomeBinding)bind(component, view, R.layout.fragment_dashboard_home);
  }
}
