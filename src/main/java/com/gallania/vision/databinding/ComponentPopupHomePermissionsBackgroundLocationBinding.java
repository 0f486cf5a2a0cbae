/*
 * Declares the typed binding for the background-location permission popup layout. It holds a
 * bindable BackgroundLocationPermissionsPopupViewModel, which the subclass sets and getViewModel
 * returns. Every static inflate and bind method ends in ViewDataBinding.inflateInternal or bind
 * with the component_popup_home_permissions_background_location layout. The overloads without a
 * component argument only add DataBindingUtil.getDefaultComponent().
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
import com.gallania.vision.viewmodels.dashboard.BackgroundLocationPermissionsPopupViewModel;

public abstract class ComponentPopupHomePermissionsBackgroundLocationBinding extends ViewDataBinding {
  @Bindable
  protected BackgroundLocationPermissionsPopupViewModel mViewModel;

  /**
   * The local field count tells the base class how many observable objects the subclass will
   * track; the implementation in this package passes 1.
   */
  protected ComponentPopupHomePermissionsBackgroundLocationBinding(Object _bindingComponent,
      View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the model in mViewModel, marks the binding dirty and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable BackgroundLocationPermissionsPopupViewModel viewModel);

  @Nullable
  public BackgroundLocationPermissionsPopupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ComponentPopupHomePermissionsBackgroundLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentPopupHomePermissionsBackgroundLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters and the view is not
    // added to it.
    return ViewDataBinding.<ComponentPopupHomePermissionsBackgroundLocationBinding>inflateInternal(inflater, R.layout.component_popup_home_permissions_background_location, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentPopupHomePermissionsBackgroundLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentPopupHomePermissionsBackgroundLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and false, so the returned view has no parent layout parameters and is
    // attached nowhere.
    return ViewDataBinding.<ComponentPopupHomePermissionsBackgroundLocationBinding>inflateInternal(inflater, R.layout.component_popup_home_permissions_background_location, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the default component is used as in the inflate
   * overloads.
   */
  public static ComponentPopupHomePermissionsBackgroundLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentPopupHomePermissionsBackgroundLocationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ComponentPopupHomePermissionsBackgroundLocationBinding)bind(component, view, R.layout.component_popup_home_permissions_background_location);
  }
}
