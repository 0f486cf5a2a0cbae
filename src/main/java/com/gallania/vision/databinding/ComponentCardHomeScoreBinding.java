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
import com.gallania.vision.viewmodels.dashboard.HomeScoreCardViewModel;

/**
 * Base type for the component_card_home_score layout, the score card on the home screen. It holds
 * the HomeScoreCardViewModel variable.
 */
public abstract class ComponentCardHomeScoreBinding extends ViewDataBinding {
  /**
   * Read through getViewModel; only setViewModel in the implementation writes it and schedules a
   * rebind.
   */
  @Bindable
  protected HomeScoreCardViewModel mViewModel;

  protected ComponentCardHomeScoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is allowed; the implementation then binds no score model and leaves showScore false.
   */
  public abstract void setViewModel(@Nullable HomeScoreCardViewModel viewModel);

  @Nullable
  public HomeScoreCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ComponentCardHomeScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app's default binding component; the overloads taking a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentCardHomeScoreBinding>inflateInternal(inflater, R.layout.component_card_home_score, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentCardHomeScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so the card is not attached and the caller must add its root.
    return ViewDataBinding.<ComponentCardHomeScoreBinding>inflateInternal(inflater, R.layout.component_card_home_score, null, false, component);
  }

  @NonNull
  public static ComponentCardHomeScoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCardHomeScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a component_card_home_score layout; the layout id selects the
    // binding class.
    return (ComponentCardHomeScoreBinding)bind(component, view, R.layout.component_card_home_score);
  }
}
