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
import com.gallania.vision.viewmodels.dashboard.StoragePermissionsCardViewModel;

/**
 * Base type for the component_card_home_permissions_storage layout, asking for the storage permission. It holds the StoragePermissionsCardViewModel variable.
 */
public abstract class ComponentCardHomePermissionsStorageBinding extends ViewDataBinding {
  /**
   * Only the button's click handler reads this field; the layout binds no view model property.
   */
  @Bindable
  protected StoragePermissionsCardViewModel mViewModel;

  protected ComponentCardHomePermissionsStorageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is accepted; the button then ignores clicks until a view model is set.
   */
  public abstract void setViewModel(@Nullable StoragePermissionsCardViewModel viewModel);

  @Nullable
  public StoragePermissionsCardViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root only supplies layout params; the card is attached to it only when attachToRoot is true.
   */
  @NonNull
  public static ComponentCardHomePermissionsStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomePermissionsStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentCardHomePermissionsStorageBinding>inflateInternal(inflater, R.layout.component_card_home_permissions_storage, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so root layout params from the layout file are dropped until the card
   * is added to a parent.
   */
  @NonNull
  public static ComponentCardHomePermissionsStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomePermissionsStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ComponentCardHomePermissionsStorageBinding>inflateInternal(inflater, R.layout.component_card_home_permissions_storage, null, false, component);
  }

  @NonNull
  public static ComponentCardHomePermissionsStorageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated component_card_home_permissions_storage layout; the
   * result is cast to this type.
   */
  @NonNull
  @Deprecated
  public static ComponentCardHomePermissionsStorageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComponentCardHomePermissionsStorageBinding)bind(component, view, R.layout.component_card_home_permissions_storage);
  }
}
