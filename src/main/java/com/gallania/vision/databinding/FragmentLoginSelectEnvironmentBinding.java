/*
 * Declares the binding type for the fragment_login_select_environment layout. It carries a
 * SelectEnvironmentViewModel and offers static ways to inflate that layout or attach to a view
 * already inflated from it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated twins. Only those twins name the
 * layout resource.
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
import com.gallania.vision.viewmodels.login.SelectEnvironmentViewModel;

public abstract class FragmentLoginSelectEnvironmentBinding extends ViewDataBinding {
  /**
   * Read by getViewModel and by the subclass's binding pass. The subclass's setViewModel assigns
   * it, registers it for change notifications and schedules the rebind.
   */
  @Bindable
  protected SelectEnvironmentViewModel mViewModel;

  protected FragmentLoginSelectEnvironmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations are expected to register the new object for notifications as well as store it;
   * the shown subclass does so before assigning the field.
   */
  public abstract void setViewModel(@Nullable SelectEnvironmentViewModel viewModel);

  @Nullable
  public SelectEnvironmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginSelectEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters. With attachToRoot true, the inflated root is also added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginSelectEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginSelectEnvironmentBinding>inflateInternal(inflater, R.layout.fragment_login_select_environment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginSelectEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginSelectEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add binding.getRoot() to a container
    // itself.
    return ViewDataBinding.<FragmentLoginSelectEnvironmentBinding>inflateInternal(inflater, R.layout.fragment_login_select_environment, null, false, component);
  }

  public static FragmentLoginSelectEnvironmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginSelectEnvironmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a fragment_login_select_environment layout for the lookup by layout
    // id to yield this binding type.
    return (FragmentLoginSelectEnvironmentBinding)bind(component, view, R.layout.fragment_login_select_environment);
  }
}
