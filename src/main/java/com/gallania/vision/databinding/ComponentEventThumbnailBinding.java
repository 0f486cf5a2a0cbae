/*
 * Declares the binding for component_event_thumbnail. It exposes the layout's eight id views as
 * public final fields, holds one bindable ApiTripEventsModel, and offers the same inflate and bind
 * factories as the other bindings. A subclass supplies the views through the constructor and
 * implements setViewModel.
 */
package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.gallania.vision.R;
import com.gallania.vision.api.model.ApiTripEventsModel;

public abstract class ComponentEventThumbnailBinding extends ViewDataBinding {
  /**
   * These view fields are assigned once in the constructor and give callers direct access to views
   * inside the inflated layout.
   */
  @NonNull
  public final ImageView eventIcon;

  @NonNull
  public final TextView eventText;

  @NonNull
  public final LinearLayout eventUnpluggedThumbnailOverlay;

  @NonNull
  public final ImageView eventVideoPreview;

  /**
   * Lottie animation view inside the preview area.
   */
  @NonNull
  public final LottieAnimationView previewAnimation;

  @NonNull
  public final RelativeLayout previewLayout;

  /**
   * Plain View, typed no more specifically than View.
   */
  @NonNull
  public final View thumbnailOverlay;

  @NonNull
  public final ImageView thumbnailPlayLogo;

  /**
   * Written by the subclass's setViewModel and returned as is by getViewModel.
   */
  @Bindable
  protected ApiTripEventsModel mViewModel;

  /**
   * The views arrive in the same order as the fields and are stored unchanged; _localFieldCount
   * tells the base class how many observable slots to reserve.
   */
  protected ComponentEventThumbnailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView eventIcon, TextView eventText,
      LinearLayout eventUnpluggedThumbnailOverlay, ImageView eventVideoPreview,
      LottieAnimationView previewAnimation, RelativeLayout previewLayout, View thumbnailOverlay,
      ImageView thumbnailPlayLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventIcon = eventIcon;
    this.eventText = eventText;
    this.eventUnpluggedThumbnailOverlay = eventUnpluggedThumbnailOverlay;
    this.eventVideoPreview = eventVideoPreview;
    this.previewAnimation = previewAnimation;
    this.previewLayout = previewLayout;
    this.thumbnailOverlay = thumbnailOverlay;
    this.thumbnailPlayLogo = thumbnailPlayLogo;
  }

  /**
   * The subclass decides how a new model is stored and whether it triggers a rebind.
   */
  public abstract void setViewModel(@Nullable ApiTripEventsModel viewModel);

  @Nullable
  public ApiTripEventsModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ComponentEventThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot decides whether the view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentEventThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ComponentEventThumbnailBinding>inflateInternal(inflater, R.layout.component_event_thumbnail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ComponentEventThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentEventThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent, so the returned view is not attached to any hierarchy.
    return ViewDataBinding.<ComponentEventThumbnailBinding>inflateInternal(inflater, R.layout.component_event_thumbnail, null, false, bindingComponent);
  }

  @NonNull
  public static ComponentEventThumbnailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentEventThumbnailBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of component_event_thumbnail for the cast to this type to hold.
    return (ComponentEventThumbnailBinding)bind(bindingComponent, view, R.layout.component_event_thumbnail);
  }
}
