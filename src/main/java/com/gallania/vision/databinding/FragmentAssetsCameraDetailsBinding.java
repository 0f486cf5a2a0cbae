/*
 * Exposes four views of the camera details fragment layout as typed final fields and holds a
 * CameraDetailViewModel for a subclass to bind. Every static inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with fragment_assets_camera_details. The
 * component-free overloads pass DataBindingUtil's default component. A subclass supplies the views
 * through the protected constructor and implements setViewModel, and getViewModel returns the
 * stored field, null until it is set.
 */
package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.dashboard.CameraDetailViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentAssetsCameraDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cameraPreviewContent;

  @NonNull
  public final LinearLayout cameraPreviewDetails;

  @NonNull
  public final SurfaceView cameraPreviewSurface;

  @NonNull
  public final MaterialButton videoFlipcameraButton;

  @Bindable
  protected CameraDetailViewModel mViewModel;

  /**
   * Views must be passed in parameter order, since each is assigned to its same-named field
   * without checks.
   */
  protected FragmentAssetsCameraDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout cameraPreviewContent, LinearLayout cameraPreviewDetails,
      SurfaceView cameraPreviewSurface, MaterialButton videoFlipcameraButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreviewContent = cameraPreviewContent;
    this.cameraPreviewDetails = cameraPreviewDetails;
    this.cameraPreviewSurface = cameraPreviewSurface;
    this.videoFlipcameraButton = videoFlipcameraButton;
  }

  /**
   * Implementations must store the value in mViewModel for getViewModel to return it.
   */
  public abstract void setViewModel(@Nullable CameraDetailViewModel viewModel);

  @Nullable
  public CameraDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAssetsCameraDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAssetsCameraDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters for the inflated view.
    return ViewDataBinding.<FragmentAssetsCameraDetailsBinding>inflateInternal(inflater, R.layout.fragment_assets_camera_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAssetsCameraDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAssetsCameraDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so no parent layout parameters apply.
    return ViewDataBinding.<FragmentAssetsCameraDetailsBinding>inflateInternal(inflater, R.layout.fragment_assets_camera_details, null, false, component);
  }

  public static FragmentAssetsCameraDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAssetsCameraDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_assets_camera_details.
    return (FragmentAssetsCameraDetailsBinding)bind(component, view, R.layout.fragment_assets_camera_details);
  }
}
