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
import com.gallania.vision.viewmodels.dashboard.StoragePermissionsPopupViewModel;

/**
 * Base type for the component_popup_home_permissions_storage layout, the storage permission popup. It holds the
 * StoragePermissionsPopupViewModel variable.
 */
public abstract class ComponentPopupHomePermissionsStorageBinding extends ViewDataBinding {
  /**
   * Only setViewModel in the implementation writes this field.
   */
  @Bindable
  protected StoragePermissionsPopupViewModel mViewModel;

  protected ComponentPopupHomePermissionsStorageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is allowed; the implementation stores it and schedules a rebind without observing it.
   */
  public abstract void setViewModel(@Nullable StoragePermissionsPopupViewModel viewModel);

  @Nullable
  public StoragePermissionsPopupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ComponentPopupHomePermissionsStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app's default binding component; overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentPopupHomePermissionsStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; the popup is added to it only when attachToRoot is true.
    return ViewDataBinding.<ComponentPopupHomePermissionsStorageBinding>inflateInternal(inflater, R.layout.component_popup_home_permissions_storage, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentPopupHomePermissionsStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentPopupHomePermissionsStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root.
    return ViewDataBinding.<ComponentPopupHomePermissionsStorageBinding>inflateInternal(inflater, R.layout.component_popup_home_permissions_storage, null, false, component);
  }

  @NonNull
  public static ComponentPopupHomePermissionsStorageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentPopupHomePermissionsStorageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a component_popup_home_permissions_storage layout; the layout
    // id picks the binding built.
    return (ComponentPopupHomePermissionsStorageBinding)bind(component, view, R.layout.component_popup_home_permissions_storage);
  }
}
