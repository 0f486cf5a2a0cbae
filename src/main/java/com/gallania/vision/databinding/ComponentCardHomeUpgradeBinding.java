/*
 * Declares the binding type for the component_card_home_upgrade layout, with one bindable
 * UpgradeCardViewModel. Static factories either inflate the layout or bind an existing view.
 * Overloads without a component argument delegate to the default DataBindingComponent, and the
 * deprecated overloads take it explicitly.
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
import com.gallania.vision.viewmodels.dashboard.UpgradeCardViewModel;

public abstract class ComponentCardHomeUpgradeBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel and returned as is by getViewModel.
   */
  @Bindable
  protected UpgradeCardViewModel mViewModel;

  protected ComponentCardHomeUpgradeBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable UpgradeCardViewModel viewModel);

  @Nullable
  public UpgradeCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ComponentCardHomeUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ComponentCardHomeUpgradeBinding>inflateInternal(inflater, R.layout.component_card_home_upgrade, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ComponentCardHomeUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing no parent and attachToRoot false returns a view that is not attached to any
    // hierarchy.
    return ViewDataBinding.<ComponentCardHomeUpgradeBinding>inflateInternal(inflater, R.layout.component_card_home_upgrade, null, false, bindingComponent);
  }

  @NonNull
  public static ComponentCardHomeUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeUpgradeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view is expected to be the root of component_card_home_upgrade; the result is cast to
    // this binding type.
    return (ComponentCardHomeUpgradeBinding)bind(bindingComponent, view, R.layout.component_card_home_upgrade);
  }
}
