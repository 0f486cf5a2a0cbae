/*
 * Declares the binding type for the fragment_login_select_environment_item layout. It carries one
 * EnvironmentModel as its view model and offers static factories that inflate that layout or
 * attach to an already inflated view. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin. Only that twin names the layout
 * resource.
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
import com.gallania.vision.models.EnvironmentModel;

public abstract class FragmentLoginSelectEnvironmentItemBinding extends ViewDataBinding {
  /**
   * Returned by getViewModel and meant to be assigned through setViewModel, the abstract method
   * whose implementation decides whether the model is observed and when views are rebound.
   */
  @Bindable
  protected EnvironmentModel mViewModel;

  protected FragmentLoginSelectEnvironmentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable EnvironmentModel viewModel);

  @Nullable
  public EnvironmentModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginSelectEnvironmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters. With attachToRoot true, the inflated root is also added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginSelectEnvironmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginSelectEnvironmentItemBinding>inflateInternal(inflater, R.layout.fragment_login_select_environment_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginSelectEnvironmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginSelectEnvironmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add binding.getRoot() to a container,
    // such as a list row holder, itself.
    return ViewDataBinding.<FragmentLoginSelectEnvironmentItemBinding>inflateInternal(inflater, R.layout.fragment_login_select_environment_item, null, false, component);
  }

  public static FragmentLoginSelectEnvironmentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginSelectEnvironmentItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a fragment_login_select_environment_item layout for the lookup by
    // layout id to yield this binding type.
    return (FragmentLoginSelectEnvironmentItemBinding)bind(component, view, R.layout.fragment_login_select_environment_item);
  }
}
