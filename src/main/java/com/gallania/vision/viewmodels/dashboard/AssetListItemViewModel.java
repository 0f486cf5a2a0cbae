/*
 * A row in the asset list, either a section label or an asset entry. Label rows use the label
 * layout and carry only text. Asset rows hold the asset details, flags for last-used and
 * last-in-list, and whether the camera is active, which picks the icon tint; isSmartCam is set
 * when the model's provider equals 1. Only asset rows can open the camera details screen.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.graphics.Bitmap;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiAssetDashcamDetailsModel;
import com.gallania.vision.ui.fragments.dashboard.AssetsFragmentDirections;
import com.gallania.vision.utils.Link;
import com.gallania.vision.viewmodels.BaseCardViewModel;

public class AssetListItemViewModel extends BaseCardViewModel<AssetsViewModel> {
    public ApiAssetDashcamDetailsModel model;
    public Bitmap image;
    public boolean isSmartCam;
    public boolean isLastListItem;
    public String label;

    public int iconTintColor;
    private boolean isCameraActive;
    public boolean isLastUsedAsset;

    public NavController navController;

    /**
     * Label row: model stays null, so only label text is bound.
     */
    public AssetListItemViewModel(AssetsViewModel hostViewModel, String label) {
        super(R.layout.fragment_dashboard_asset_list_label_item, hostViewModel);
        this.label = label;
    }

    /**
     * Asset row: an active camera tints the icon with colorPrimary, an inactive one with
     * vision_gray_medium.
     */
    public AssetListItemViewModel(AssetsViewModel hostViewModel, ApiAssetDashcamDetailsModel model, boolean isCameraActive, boolean isLastUsedAsset, boolean isLastListItem) {
        super(R.layout.fragment_dashboard_asset_list_item, hostViewModel);
        this.model = model;
        this.isCameraActive = isCameraActive;
        this.isLastUsedAsset = isLastUsedAsset;
        this.isLastListItem = isLastListItem;

        VisionApp.getAppInstance().getAppComponent().getAssetService();
        this.iconTintColor = VisionApp.getAppInstance().getColor(isCameraActive ? R.color.colorPrimary : R.color.vision_gray_medium);
        this.isSmartCam = model.provider == 1;
    }

    @Override
    public boolean compare(BaseCardViewModel item) {
        // Only another AssetListItemViewModel can match. The result depends on the assetId of both
        // models, so both rows must be asset rows, not label rows.
        if (item instanceof AssetListItemViewModel) {
            AssetListItemViewModel castedItem = (AssetListItemViewModel) item;
            if (castedItem == null) {
                return false;
            }

            return castedItem.model.assetId == this.model.assetId;
        }

        return false;
    }

    @Override
    public boolean isTheSame(BaseCardViewModel item) {
        // Applies the same assetId test as compare, so identity and content checks give the same
        // answer.
        if (item instanceof AssetListItemViewModel) {
            AssetListItemViewModel castedItem = (AssetListItemViewModel) item;
            if (castedItem == null) {
                return false;
            }

            return castedItem.model.assetId == this.model.assetId;
        }

        return false;
    }

    public void navigateToPreview() {
        // The controller is found from the host's view, so the host's setView must have run before
        // a row is tapped.
        NavController navController = Navigation.findNavController(getView());

        // The asset and its camera state go into Link under these keys before navigating, for the
        // camera details screen.
        Link.setValue("LinkAssetModelKey", model);
        Link.setValue("LinkIsCameraActiveKey", isCameraActive);

        NavDirections actionToCameraDetails = AssetsFragmentDirections.actionNavDashboardAssetsToFragmentCameraDetails();
        navController.navigate(actionToCameraDetails);
    }
}
