package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel;

/**
 * Base type for one row of the asset list (vehicle or camera). It holds the AssetListItemViewModel
 * variable, the camera container and the asset image.
 */
public abstract class FragmentDashboardAssetListItemBinding extends ViewDataBinding {
  /**
   * Both views are found by id when the layout is mapped and are never null.
   */
  @NonNull
  public final LinearLayout assetDetailCameraContainer;

  @NonNull
  public final ImageView assetImage;

  /**
   * This stays null until setViewModel is called, and getViewModel returns whatever was last
   * stored here.
   */
  @Bindable
  protected AssetListItemViewModel mViewModel;

  protected FragmentDashboardAssetListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout assetDetailCameraContainer,
      ImageView assetImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetDetailCameraContainer = assetDetailCameraContainer;
    this.assetImage = assetImage;
  }

  public abstract void setViewModel(@Nullable AssetListItemViewModel viewModel);

  @Nullable
  public AssetListItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDashboardAssetListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardAssetListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params. A list row is normally inflated
    // that way and added by its container.
    return ViewDataBinding.<FragmentDashboardAssetListItemBinding>inflateInternal(inflater, R.layout.fragment_dashboard_asset_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardAssetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardAssetListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardAssetListItemBinding>inflateInternal(inflater, R.layout.fragment_dashboard_asset_list_item, null, false, component);
  }

  @NonNull
  public static FragmentDashboardAssetListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardAssetListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_dashboard_asset_list_item layout.
    return (FragmentDashboardAssetListItemBinding)bind(component, view, R.layout.fragment_dashboard_asset_list_item);
  }
}
