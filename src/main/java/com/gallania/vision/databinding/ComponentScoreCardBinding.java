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
import com.gallania.vision.api.model.ApiScoreCardModel;

/**
 * Base type for the component_score_card layout: a score with its level. Its viewModel variable is
 * the score card model itself, set by the including card or screen.
 */
public abstract class ComponentScoreCardBinding extends ViewDataBinding {
  /**
   * This binding does not observe the model: later edits to its fields show only after it is set
   * again or the binding is invalidated.
   */
  @Bindable
  protected ApiScoreCardModel mViewModel;

  protected ComponentScoreCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The home score card passes its view model's model here; null shows a score of 0 at level 0.
   */
  public abstract void setViewModel(@Nullable ApiScoreCardModel viewModel);

  @Nullable
  public ApiScoreCardModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ComponentScoreCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app's default binding component; overloads with a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentScoreCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentScoreCardBinding>inflateInternal(inflater, R.layout.component_score_card, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentScoreCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentScoreCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the returned root is not attached.
    return ViewDataBinding.<ComponentScoreCardBinding>inflateInternal(inflater, R.layout.component_score_card, null, false, component);
  }

  @NonNull
  public static ComponentScoreCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentScoreCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComponentScoreCardBinding)bind(component, view, R.layout.component_score_card);
  }
}
