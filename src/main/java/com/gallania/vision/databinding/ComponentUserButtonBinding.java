/*
 * Declares the abstract binding for the user button layout: one public image view, four bindable
 * inputs read back through getters, and static inflate and bind factories that all resolve to the
 * component_user_button layout.
 */
package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;

/**
 * Subclasses must store each value in its protected field inside the setter, since the getters
 * only return those fields.
 */
public abstract class ComponentUserButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @Bindable
  protected View.OnClickListener mOnClick;

  @Bindable
  protected Integer mSyncStatus;

  @Bindable
  protected Boolean mShowUser;

  @Bindable
  protected Boolean mShowStatus;

  /**
   * Keeps the image view that the subclass found in the layout; _localFieldCount is passed
   * straight to ViewDataBinding.
   */
  protected ComponentUserButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  public abstract void setSyncStatus(@Nullable Integer syncStatus);

  @Nullable
  public Integer getSyncStatus() {
    return mSyncStatus;
  }

  public abstract void setShowUser(@Nullable Boolean showUser);

  @Nullable
  public Boolean getShowUser() {
    return mShowUser;
  }

  public abstract void setShowStatus(@Nullable Boolean showStatus);

  @Nullable
  public Boolean getShowStatus() {
    return mShowStatus;
  }

  /**
   * Delegates to the four-argument form with the default component from DataBindingUtil.
   */
  @NonNull
  public static ComponentUserButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentUserButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentUserButtonBinding>inflateInternal(inflater, R.layout.component_user_button, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentUserButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentUserButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ComponentUserButtonBinding>inflateInternal(inflater, R.layout.component_user_button, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static ComponentUserButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentUserButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from component_user_button.
    return (ComponentUserButtonBinding)bind(component, view, R.layout.component_user_button);
  }
}
