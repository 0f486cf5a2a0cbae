/*
 * Declares the binding type for the fragment_login_select_client_item layout. It carries one
 * SelectString as its view model and offers static factories that either inflate that layout or
 * attach to a view already inflated from it. Each inflate and bind overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() to its deprecated twin. Only those twins
 * name the layout resource.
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
import com.gallania.vision.utils.model.SelectString;

public abstract class FragmentLoginSelectClientItemBinding extends ViewDataBinding {
  /**
   * Exposed through getViewModel. In the subclass, setViewModel assigns it and in the same call
   * marks the binding dirty and requests a rebind.
   */
  @Bindable
  protected SelectString mViewModel;

  protected FragmentLoginSelectClientItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SelectString viewModel);

  @Nullable
  public SelectString getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginSelectClientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters for the inflated root. With attachToRoot true, the inflated
    // root is also added to root, which is standard LayoutInflater behavior.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginSelectClientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginSelectClientItemBinding>inflateInternal(inflater, R.layout.fragment_login_select_client_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginSelectClientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginSelectClientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is not attached anywhere, and the caller must add
    // binding.getRoot() to a container itself.
    return ViewDataBinding.<FragmentLoginSelectClientItemBinding>inflateInternal(inflater, R.layout.fragment_login_select_client_item, null, false, component);
  }

  public static FragmentLoginSelectClientItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginSelectClientItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a fragment_login_select_client_item layout for the lookup by layout
    // id to produce this binding type.
    return (FragmentLoginSelectClientItemBinding)bind(component, view, R.layout.fragment_login_select_client_item);
  }
}
