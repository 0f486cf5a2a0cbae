/*
 * Exposes the video player layout's views as typed final fields and holds an ApiTripEventsModel
 * for a concrete subclass to bind into them. Every static inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with the component_video_player layout. The overloads
 * without a component pass DataBindingUtil's default component to those that take one. A subclass
 * fills the fields through the protected constructor and must implement setViewModel; getViewModel
 * returns the value that setter stored, or null before any call.
 */
package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.gallania.vision.R;
import com.gallania.vision.api.model.ApiTripEventsModel;

public abstract class ComponentVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dvrVideoInfo;

  @NonNull
  public final TextView dvrVideoTips;

  @NonNull
  public final LinearLayout eventUnpluggedVideoOverlay;

  @NonNull
  public final VideoView eventVideoPlayer;

  @NonNull
  public final LottieAnimationView previewAnimationSpinner;

  @NonNull
  public final RelativeLayout videoPlaceholderSpinner;

  @NonNull
  public final LinearLayout videoPlayerContainer;

  @NonNull
  public final ImageView videoPlayerPlay;

  @NonNull
  public final LinearLayout videoPlayerSpinner;

  @NonNull
  public final ImageView videoPlayerThumbnail;

  @Bindable
  protected ApiTripEventsModel mViewModel;

  /**
   * The view arguments must arrive in this exact parameter order, because each one is stored
   * unchecked in the field of the same name; _localFieldCount goes to ViewDataBinding as the
   * number of observed fields.
   */
  protected ComponentVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dvrVideoInfo, TextView dvrVideoTips, LinearLayout eventUnpluggedVideoOverlay,
      VideoView eventVideoPlayer, LottieAnimationView previewAnimationSpinner,
      RelativeLayout videoPlaceholderSpinner, LinearLayout videoPlayerContainer,
      ImageView videoPlayerPlay, LinearLayout videoPlayerSpinner, ImageView videoPlayerThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dvrVideoInfo = dvrVideoInfo;
    this.dvrVideoTips = dvrVideoTips;
    this.eventUnpluggedVideoOverlay = eventUnpluggedVideoOverlay;
    this.eventVideoPlayer = eventVideoPlayer;
    this.previewAnimationSpinner = previewAnimationSpinner;
    this.videoPlaceholderSpinner = videoPlaceholderSpinner;
    this.videoPlayerContainer = videoPlayerContainer;
    this.videoPlayerPlay = videoPlayerPlay;
    this.videoPlayerSpinner = videoPlayerSpinner;
    this.videoPlayerThumbnail = videoPlayerThumbnail;
  }

  /**
   * Implementations are expected to store the model in mViewModel and schedule a rebind, since
   * getViewModel reads only that field.
   */
  public abstract void setViewModel(@Nullable ApiTripEventsModel viewModel);

  @Nullable
  public ApiTripEventsModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ComponentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only to supply layout parameters and the new view is
    // not added to it, as with LayoutInflater.
    return ViewDataBinding.<ComponentVideoPlayerBinding>inflateInternal(inflater, R.layout.component_video_player, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent layout parameters and is attached
    // nowhere.
    return ViewDataBinding.<ComponentVideoPlayerBinding>inflateInternal(inflater, R.layout.component_video_player, null, false, component);
  }

  public static ComponentVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type for the layout's binding, so the cast relies on
    // the view having come from component_video_player.
    return (ComponentVideoPlayerBinding)bind(component, view, R.layout.component_video_player);
  }
}
