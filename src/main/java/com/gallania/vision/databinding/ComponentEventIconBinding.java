/*
 * Declares the binding for component_event_icon with three bindable boxed values: a show-text
 * flag, an event count and an event type. Each has an abstract setter and a plain getter. Static
 * factories inflate the layout or bind an existing view, with or without an explicit binding
 * component. The boxed types let callers pass null.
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

public abstract class ComponentEventIconBinding extends ViewDataBinding {
  /**
   * Written by setShowText in the subclass; getShowText returns it unchanged, including null.
   */
  @Bindable
  protected Boolean mShowText;

  /**
   * Written by setEventCount; the subclass treats null as a count of zero.
   */
  @Bindable
  protected Integer mEventCount;

  /**
   * Written by setEventType; the subclass treats null as type 0.
   */
  @Bindable
  protected Integer mEventType;

  protected ComponentEventIconBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setShowText(@Nullable Boolean showText);

  @Nullable
  public Boolean getShowText() {
    return mShowText;
  }

  public abstract void setEventCount(@Nullable Integer eventCount);

  @Nullable
  public Integer getEventCount() {
    return mEventCount;
  }

  public abstract void setEventType(@Nullable Integer eventType);

  @Nullable
  public Integer getEventType() {
    return mEventType;
  }

  @NonNull
  public static ComponentEventIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot decides whether the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentEventIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ComponentEventIconBinding>inflateInternal(inflater, R.layout.component_event_icon, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ComponentEventIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentEventIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent, so the returned view is not attached.
    return ViewDataBinding.<ComponentEventIconBinding>inflateInternal(inflater, R.layout.component_event_icon, null, false, bindingComponent);
  }

  @NonNull
  public static ComponentEventIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentEventIconBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The given view must be the root of component_event_icon for the cast to this type to hold.
    return (ComponentEventIconBinding)bind(bindingComponent, view, R.layout.component_event_icon);
  }
}
