/*
 * Declares the binding type for the leader board layout, carrying only the LeaderBoardViewModel
 * field and no view references. Its static methods inflate or bind
 * R.layout.fragment_dashboard_leader_board and return the result as this type. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones, so each
 * path ends in inflateInternal or the base bind with the same layout id.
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
import com.gallania.vision.viewmodels.dashboard.LeaderBoardViewModel;

public abstract class FragmentDashboardLeaderBoardBinding extends ViewDataBinding {

  @Bindable
  protected LeaderBoardViewModel mViewModel;

  /**
   * Only the observable slot count is passed on; no views from the layout are exposed as fields.
   */
  protected FragmentDashboardLeaderBoardBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * getViewModel returns whatever the implementation stored here, or null before any set.
   */
  public abstract void setViewModel(@Nullable LeaderBoardViewModel viewModel);

  @Nullable
  public LeaderBoardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root; root may be null.
    return ViewDataBinding.<FragmentDashboardLeaderBoardBinding>inflateInternal(inflater, R.layout.fragment_dashboard_leader_board, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardLeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardLeaderBoardBinding>inflateInternal(inflater, R.layout.fragment_dashboard_leader_board, null, false, component);
  }

  public static FragmentDashboardLeaderBoardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardLeaderBoardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout.
    return (FragmentDashboardLeaderBoardBinding)bind(component, view, R.layout.fragment_dashboard_leader_board);
  }
}
