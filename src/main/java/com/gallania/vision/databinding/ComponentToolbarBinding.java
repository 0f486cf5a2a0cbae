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
import com.google.android.material.button.MaterialButton;

/**
 * Base type for the component_toolbar layout: a plain toolbar row with the back button that the
 * including screen's view model finds by id (backButton). It declares no variables.
 */
public abstract class ComponentToolbarBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton backButton;

  /**
   * _localFieldCount is the number of observed slots the subclass registers. backButton is the
   * view found by id when the layout is mapped.
   */
  protected ComponentToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
  }

  @NonNull
  public static ComponentToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params. With true, the toolbar row is
    // added to root.
    return ViewDataBinding.<ComponentToolbarBinding>inflateInternal(inflater, R.layout.component_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ComponentToolbarBinding>inflateInternal(inflater, R.layout.component_toolbar, null, false, component);
  }

  @NonNull
  public static ComponentToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated component_toolbar layout.
    return (ComponentToolbarBinding)bind(component, view, R.layout.component_toolbar);
  }
}
