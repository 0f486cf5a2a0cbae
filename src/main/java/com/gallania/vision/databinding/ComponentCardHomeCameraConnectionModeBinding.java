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
import com.gallania.vision.viewmodels.dashboard.CameraConnectionModeCardViewModel;

/**
 * Base type for the component_card_home_camera_connection_mode layout, offering to switch the dashcam connection to access point. It holds the CameraConnectionModeCardViewModel variable.
 */
public abstract class ComponentCardHomeCameraConnectionModeBinding extends ViewDataBinding {
  @Bindable
  protected CameraConnectionModeCardViewModel mViewModel;

  /**
   * Exposes no views; the implementation holds the root card and the button privately.
   */
  protected ComponentCardHomeCameraConnectionModeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the model, mark it dirty, notify id 41 and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable CameraConnectionModeCardViewModel viewModel);

  @Nullable
  public CameraConnectionModeCardViewModel getViewModel() {
    // Null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static ComponentCardHomeCameraConnectionModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeCameraConnectionModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the implementation class; the result is cast to this type.
    return ViewDataBinding.<ComponentCardHomeCameraConnectionModeBinding>inflateInternal(inflater, R.layout.component_card_home_camera_connection_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentCardHomeCameraConnectionModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeCameraConnectionModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root is not attached to any container.
    return ViewDataBinding.<ComponentCardHomeCameraConnectionModeBinding>inflateInternal(inflater, R.layout.component_card_home_camera_connection_mode, null, false, component);
  }

  @NonNull
  public static ComponentCardHomeCameraConnectionModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeCameraConnectionModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this card's layout, or the cast fails.
    return (ComponentCardHomeCameraConnectionModeBinding)bind(component, view, R.layout.component_card_home_camera_connection_mode);
  }
}
