/*
 * A home card listing the missing permissions. Each of the four flags decides whether that
 * permission's row appears. Each check method opens that permission's popup through the navigation
 * controller found from the card's view. HomeViewModel builds one such card whenever at least one
 * of the flags is true, passing its cached show flags.
 */
package com.gallania.vision.viewmodels.dashboard;

import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.ui.fragments.dashboard.HomeFragmentDirections;
import com.gallania.vision.viewmodels.BaseCardViewModel;

public class PermissionsCardViewModel extends BaseCardViewModel<HomeViewModel> {
    private PermissionService permissionService = VisionApp.getAppInstance().getAppComponent().getPermissionService();
    private VisionLog logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(PermissionsCardViewModel.class);

    /**
     * Fixed at construction; HomeViewModel builds a new card whenever its flags change.
     */
    public boolean showPhotoAndMedia;
    public boolean showPhysicalActivity;
    public boolean showForegroundLocation;
    public boolean showBackgroundLocation;

    public PermissionsCardViewModel(HomeViewModel viewModel, boolean showPhotoAndMedia, boolean showPhysicalActivity, boolean showForegroundLocation, boolean showBackgroundLocation) {
        super(R.layout.component_card_home_permissions, viewModel);

        this.showPhotoAndMedia = showPhotoAndMedia;
        this.showPhysicalActivity = showPhysicalActivity;
        this.showForegroundLocation = showForegroundLocation;
        this.showBackgroundLocation = showBackgroundLocation;
    }

    /**
     * compare and isTheSame apply the same four-flag test, so a different set of missing
     * permissions makes a different item rather than changed content. For example, old (true,
     * false, false, false) against new (true, true, false, false) gives false from both.
     */
    @Override
    public boolean compare(BaseCardViewModel item) {
        if (item instanceof PermissionsCardViewModel) {
            PermissionsCardViewModel card = (PermissionsCardViewModel) item;

            return card.showBackgroundLocation == showBackgroundLocation
                    && card.showForegroundLocation == showForegroundLocation
                    && card.showPhotoAndMedia == showPhotoAndMedia
                    && card.showPhysicalActivity == showPhysicalActivity;
        }

        return false;
    }

    @Override
    public boolean isTheSame(BaseCardViewModel item) {
        if (item instanceof PermissionsCardViewModel) {
            PermissionsCardViewModel card = (PermissionsCardViewModel) item;

            return card.showBackgroundLocation == showBackgroundLocation
                    && card.showForegroundLocation == showForegroundLocation
                    && card.showPhotoAndMedia == showPhotoAndMedia
                    && card.showPhysicalActivity == showPhysicalActivity;
        }

        return false;
    }

    /**
     * Looks up the navigation controller from getView(), so the card's view has to be attached
     * when this runs.
     */
    public void checkPermissionBackgroundLocation() {
        NavDirections action = HomeFragmentDirections.actionGlobalNavPopupPermissionBackgroundLocation();
        Navigation.findNavController(getView()).navigate(action);
    }

    public void checkPermissionForegroundLocation() {
        NavDirections action = HomeFragmentDirections.actionGlobalNavPopupPermissionForegroundLocation();
        Navigation.findNavController(getView()).navigate(action);
    }

    public void checkPermissionStorage() {
        NavDirections action = HomeFragmentDirections.actionGlobalNavPopupPermissionStorage();
        Navigation.findNavController(getView()).navigate(action);
    }

    /**
     * Unlike the other three, which use global actions, this action starts from the home
     * destination.
     */
    public void checkPermissionPhysicalActivity() {
        NavDirections action = HomeFragmentDirections.actionNavDashboardHomeToNavPopupPermissionPhysicalActivity();
        Navigation.findNavController(getView()).navigate(action);
    }
}
