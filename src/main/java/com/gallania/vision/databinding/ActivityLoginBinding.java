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
import com.gallania.vision.viewmodels.login.LoginDashboardViewModel;

/**
 * Binding for the login activity, whose layout holds the login navigation host; the concrete
 * subclass holds the view wiring.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * Written only by setViewModel. The implementation stores it without notifying or rebinding.
   */
  @Bindable
  protected LoginDashboardViewModel mViewModel;

  /**
   * No view fields: the layout has no views with ids to expose.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The layout reads nothing from the view model, so implementations only store it in mViewModel.
   */
  public abstract void setViewModel(@Nullable LoginDashboardViewModel viewModel);

  @Nullable
  public LoginDashboardViewModel getViewModel() {
    // Null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the implementation; the deprecated overloads only add an explicit
    // binding component.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is not attached to any container.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * Only valid for a view inflated from the login activity layout, since the result is cast to
   * this binding type.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails if the view was inflated from a different layout.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
