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
import com.gallania.vision.viewmodels.dashboard.PermissionsCardViewModel;

/**
 * Base type for the component_card_home_permissions layout, one row per missing permission (photos and media, physical activity, foreground and background location). It holds the PermissionsCardViewModel variable.
 */
public abstract class ComponentCardHomePermissionsBinding extends ViewDataBinding {
  /**
   * Read by executeBindings and by the click handlers. Change it through setViewModel, which
   * schedules a rebind and moves observation to the new object.
   */
  @Bindable
  protected PermissionsCardViewModel mViewModel;

  protected ComponentCardHomePermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is accepted: every row then binds false and row clicks do nothing until a view model is
   * set.
   */
  public abstract void setViewModel(@Nullable PermissionsCardViewModel viewModel);

  @Nullable
  public PermissionsCardViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root only supplies layout params for the card; the card is added to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ComponentCardHomePermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomePermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentCardHomePermissionsBinding>inflateInternal(inflater, R.layout.component_card_home_permissions, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout params on the card's root tag are dropped until it is added
   * to one.
   */
  @NonNull
  public static ComponentCardHomePermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomePermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ComponentCardHomePermissionsBinding>inflateInternal(inflater, R.layout.component_card_home_permissions, null, false, component);
  }

  @NonNull
  public static ComponentCardHomePermissionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated component_card_home_permissions layout; the result is
   * cast to this type.
   */
  @NonNull
  @Deprecated
  public static ComponentCardHomePermissionsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComponentCardHomePermissionsBinding)bind(component, view, R.layout.component_card_home_permissions);
  }
}
