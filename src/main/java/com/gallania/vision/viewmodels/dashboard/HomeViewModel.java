/*
 * Builds the home dashboard's list of cards and rebuilds it whenever one of its inputs changes.
 * onInit attaches observers for the driver, the score card, the pending or latest trip and its
 * asset, the auto-switch ignore preference, location services and the camera count. Each observer
 * updates a cached model or show flag, then calls setupHomeCards or updateHomeCard. updateHomeCard
 * recomputes every show flag and rebuilds only if one of them flipped. setupHomeCards always
 * builds a new CardAdapter from the cached flags and models, then rechecks permissions. Navigation
 * to settings, the score card and trips, and starting a trip, also go through this view model.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiAssetsModel;
import com.gallania.vision.api.model.ApiScoreCardModel;
import com.gallania.vision.models.ApiTripsModelWrapper;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.models.TripViewState;
import com.gallania.vision.models.message.SyncMessage;
import com.gallania.vision.services.ApplicationComponent;
import com.gallania.vision.services.Definitions.ApplicationService;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.DriveService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.ScoreCardService;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.services.Definitions.TripService;
import com.gallania.vision.services.Definitions.TripsCacheService;
import com.gallania.vision.ui.adapters.CardAdapter;
import com.gallania.vision.ui.fragments.dashboard.HomeFragmentDirections;
import com.gallania.vision.utils.Link;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.BaseCardViewModel;
import com.gallania.vision.viewmodels.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel extends BaseViewModel {
    /**
     * Every setupHomeCards call assigns a new adapter instead of updating this one; onDestroy sets
     * it to null.
     */
    public CardAdapter adapter;
    /**
     * True once the camera-count observer reports more than zero cameras. It gates canStartTrip,
     * the network card and the connection mode card.
     */
    public boolean isMixedFleet;
    /**
     * Starts true and is recomputed in checkPermissions as "all permissions granted and mixed
     * fleet".
     */
    public boolean canStartTrip = true;
    /**
     * setupHomeCards clears this once the adapter holds at least one card; the shown code sets it
     * to true only at the end of onInit.
     */
    public boolean showInitPage;
    public LiveData<DriverModel> user;
    public LiveData<SyncMessage> syncMessage;

    private final DriveService driveService;
    private final PermissionService permissionService;
    private final DriverService driverService;
    private final SyncService syncService;
    private final ApplicationService applicationService;
    private final TripsCacheService tripCacheService;
    private final ScoreCardService scoreCardService;
    private final TripService tripService;
    private final AssetService assetService;
    private final SharedPreferencesService sharedPreferencesService;
    private final ServiceManager serviceManager;

    /**
     * Starts true, so the connection mode card stays hidden until a driver model arrives with
     * dashcamConnection other than 1.
     */
    private boolean isAPMode = true;
    private boolean showNetworkCard;
    /**
     * These flags cache the last needToShow* results, and updateHomeCard compares against them to
     * detect a change. The connection mode and location services flags start false and are set
     * only by updateHomeCard.
     */
    private boolean showConnectionModeCard;
    private boolean showLocationServicesCard;
    private boolean showPhysicalActivityPermissionCard;
    private boolean showStoragePermissionCard;
    private boolean showBackgroundPermissionCard;
    private boolean showForegroundPermissionCard;

    /**
     * When pendingTripModel is non-null, setupHomeCards shows it instead of this latest cached
     * trip.
     */
    private ApiTripsModelWrapper tripModel;
    private ApiTripsModelWrapper pendingTripModel;
    private ApiScoreCardModel scoreCardModel;

    public HomeViewModel() {
        super(HomeViewModel.class);
        ApplicationComponent appComponent = VisionApp.getAppInstance().getAppComponent();
        driveService = appComponent.getDriveService();
        permissionService = appComponent.getPermissionService();
        driverService = appComponent.getDriverService();
        syncService = appComponent.getSyncService();
        applicationService = appComponent.getApplicationService();
        tripCacheService = appComponent.getTripsCacheService();
        scoreCardService = appComponent.getScoreCardService();
        tripService = appComponent.getTripService();
        assetService = appComponent.getAssetService();
        sharedPreferencesService = appComponent.getSharedPreferencesService();
        serviceManager = appComponent.getServiceManager();
    }

    @Override
    public void onInit() {
        super.onInit();

        user = driverService.getCurrentAsync();
        // A null driver model is skipped. Otherwise the AP mode is updated and the email is stored
        // in lower case, so the previous-user value compares without regard to case.
        user.observe(getFragment(), driverModel -> {
            if (driverModel == null) {
                logger.information("DriverModel is null, skipping HomeCards update");
                return;
            }

            // dashcamConnection 1 means AP mode; any other value means not AP mode, which can
            // bring up the connection mode card.
            isAPMode = driverModel.dashcamConnection == 1;

            if (sharedPreferencesService != null) {
                sharedPreferencesService.setPreviousUserEmail(driverModel.email.toLowerCase());
            }

            updateHomeCard();
        });

        syncMessage = syncService.onSyncMessage();

        // These initial flags are set directly, with no change check, so the first setupHomeCards
        // below reflects the current permissions. The connection mode and location flags are left
        // for updateHomeCard.
        showNetworkCard = needToShowNetworkCard();
        showPhysicalActivityPermissionCard = needToShowPhysicalActivityPermissionCard();
        showStoragePermissionCard = needToShowStoragePermissionCard();
        showBackgroundPermissionCard = needToShowBackgroundPermissionCard();
        showForegroundPermissionCard = needToShowForegroundPermissionCard();

        setupHomeCards();

        driverService.init();

        // Each emission, null included, replaces the cached score card; a null removes the score
        // card on the rebuild.
        scoreCardService.getScoreCard(1).observe(getFragment(), result -> {
            scoreCardModel = result;

            setupHomeCards();
        });

        // A non-null pending trip is wrapped and takes precedence. Only a null pending result
        // attaches an observer on the latest cached trip, and each such null emission attaches a
        // new one.
        tripService.getLatestPendingAsync().observe(getFragment(), result -> {
            if (result != null) {
                logger.debug("We have pending trips, add them");
                ApiTripsModelWrapper pendingWrapper = new ApiTripsModelWrapper(tripService.parseToApiModel(result));
                // Assigned and rebuilt on the observer (main) thread, as every other card rebuild.
                pendingTripModel = pendingWrapper;
                setupHomeCards();
            } else {
                tripCacheService.getLatestAsync().observe(getFragment(), latest -> {
                    tripModel = latest;

                    if (latest == null) {
                        logger.debug("Latest trip model is null");
                        return;
                    }

                    // When the trip has no asset or an empty asset name, the name is looked up
                    // first by asset id and then from the dashcam details. Whichever is found
                    // replaces latest.asset with a new model and triggers another rebuild.
                    if (latest.asset == null || TextUtils.isEmpty(latest.asset.name)) {
                        assetService.getAssetByIdAsync(latest.assetId).observe(getFragment(), asset -> {
                            if (asset != null) {
                                latest.asset = new ApiAssetsModel().withName(asset.name);
                                setupHomeCards();
                                return;
                            }

                            assetService.getAssetDetailsByAssetIdAsync(latest.assetId).observe(getFragment(), assetDashcam -> {
                                if (assetDashcam == null) {
                                    logger.debug("Asset-Dashcam details not found for latest trip");
                                    return;
                                }

                                latest.asset = new ApiAssetsModel().withName(assetDashcam.name).withAssetId(assetDashcam.assetId);
                                setupHomeCards();
                            });
                        });
                    }

                    // This rebuild runs at once, before any asset lookup returns, so the card may
                    // first show without an asset name and then be rebuilt with it.
                    setupHomeCards();
                });
            }

            // Runs for every pending emission, including the null case, so the card set reflects
            // whatever tripModel already holds.
            setupHomeCards();
        });

        // These two observers ignore the emitted value and recompute every flag through
        // updateHomeCard.
        sharedPreferencesService.getIsNetworkAutoSwitchIgnoredAsync().observe(getFragment(), ignore -> updateHomeCard());

        driveService.locationServicesEnabledAsync().observe(getFragment(), enabled -> updateHomeCard());

        // A count above zero marks a mixed fleet. checkPermissions runs because canStartTrip
        // depends on it, and updateHomeCard runs because the network and connection mode cards do
        // too.
        assetService.getZoneDefenceCameraCount().observe(owner, validCamerasCount -> {
            isMixedFleet = validCamerasCount > 0;

            checkPermissions();
            updateHomeCard();
        });

        // Set after the setupHomeCards call above, so showInitPage is true when onInit returns
        // even if that call had cleared it.
        showInitPage = true;
        isMixedFleet = false;
    }

    /**
     * Recomputes each show flag and compares it with its cached value. The adapter is rebuilt only
     * when at least one flag changed, so repeated calls with nothing new do no rebuild work.
     */
    private void updateHomeCard() {
        boolean changed = false;

        boolean isNetworkNeedToBeShown = needToShowNetworkCard();
        if (isNetworkNeedToBeShown != showNetworkCard) {
            showNetworkCard = isNetworkNeedToBeShown;
            changed = true;
        }

        boolean isConnectionModeNeedToBeShown = needToShowConnectionModeCard();
        if (isConnectionModeNeedToBeShown != showConnectionModeCard) {
            showConnectionModeCard = isConnectionModeNeedToBeShown;
            // A connection mode change counts only while the network card is hidden, because
            // setupHomeCards shows the connection mode card only in its else branch. For example,
            // with the network card shown, the mode flipping to true leaves changed false.
            changed |= !showNetworkCard;
        }

        boolean isLocationNeedToBeShown = needToShowLocationServicesCard();
        if (isLocationNeedToBeShown != showLocationServicesCard) {
            showLocationServicesCard = isLocationNeedToBeShown;
            changed = true;
        }

        boolean isPhysicalActivityPermissionCardToBeShown = needToShowPhysicalActivityPermissionCard();
        if (isPhysicalActivityPermissionCardToBeShown != showPhysicalActivityPermissionCard) {
            showPhysicalActivityPermissionCard = isPhysicalActivityPermissionCardToBeShown;
            changed = true;
        }

        boolean isStoragePermissionCardToBeShown = needToShowStoragePermissionCard();
        if (isStoragePermissionCardToBeShown != showStoragePermissionCard) {
            showStoragePermissionCard = isStoragePermissionCardToBeShown;
            changed = true;
        }

        // Limited to SDK levels above P. onInit sets the cached flag without this check, so on P
        // or lower the first call here can flip the flag to false and rebuild.
        boolean isBackgroundPermissionCardToBeShown = android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.P && needToShowBackgroundPermissionCard();
        if (isBackgroundPermissionCardToBeShown != showBackgroundPermissionCard) {
            showBackgroundPermissionCard = isBackgroundPermissionCardToBeShown;
            changed = true;
        }

        boolean isForegroundPermissionCardToBeShown = needToShowForegroundPermissionCard();
        if (isForegroundPermissionCardToBeShown != showForegroundPermissionCard) {
            showForegroundPermissionCard = isForegroundPermissionCardToBeShown;
            changed = true;
        }

        if (changed) {
            setupHomeCards();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Permissions or settings may have changed while the screen was away, so every flag is
        // recomputed.
        updateHomeCard();
    }

    @Override
    public void onDestroy() {
        adapter = null;
        super.onDestroy();
    }

    @Override
    public void onAfterInit() {
        // In installer mode the second navigate pops up to and including nav_dashboard, so home is
        // removed from the back stack under the assets screen. Otherwise permissions are checked.
        if (sharedPreferencesService.getIsInstallerMode()) {
            navController.navigate(HomeFragmentDirections.actionNavDashboardHomeToNavDashboardAssets());

            NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.nav_dashboard, true).build();
            navController.navigate(R.id.nav_dashboard_assets, null, navOptions);
        } else {
            checkPermissions();
        }
    }

    public void showSettings() {
        NavDirections action = HomeFragmentDirections.actionNavDashboardHomeToSettingsFragment();
        navController.navigate(action);
    }

    public void startTrip() {
        driveService.startTrip(false);
    }

    /**
     * Requires both all permissions and a mixed fleet. setupHomeCards calls this on every rebuild,
     * so driverService.init can run repeatedly, and notifyChange republishes canStartTrip each
     * time.
     */
    private void checkPermissions() {
        canStartTrip = permissionService.hasAllPermissions() && isMixedFleet;

        if (canStartTrip) {
            driverService.init();
        }

        notifyChange();
    }

    public void showScoreCard() {
        NavDirections action = HomeFragmentDirections.actionNavDashboardHomeToNavDashboardScoreCard();
        navController.navigate(action);
    }

    public void showTrip() {
        TripViewState viewState = new TripViewState()
                .withCurrentPosition(1)
                .withDateRange(2)
                .withDateBegin(null)
                .withDateEnd(null)
                .withIsMapVisible(true);
        // The view state is stored in Link under this key before navigating to trips.
        Link.setValue("LinkTripViewState", viewState);

        NavDirections action = HomeFragmentDirections.actionNavDashboardHomeToNavDashboardTrips();
        navController.navigate(action);
    }

    private boolean needToShowNetworkCard() {
        boolean isAutoSwitchEnabled = Utils.checkNetworkAutoSwitchEnabled();
        boolean isAutoSwitchWotCard = sharedPreferencesService.getIsNetworkAutoSwitchIgnored();
        // Only whether something is stored under the key matters; its value is not read.
        boolean hasAuthCheck = Link.getValue("LinkNetworkAutoSwitchCheckKey") != null;

        if (isMixedFleet) {
            // The card shows if auto-switch is on and either the ignore preference is not set or an
            // auth check is pending. It never shows for a fleet with no cameras.
            return isAutoSwitchEnabled && (!isAutoSwitchWotCard || hasAuthCheck);
        }

        return false;
    }

    private boolean needToShowConnectionModeCard() {
        // Unlike the network card, this needs auto-switch to be off, plus a mixed fleet and not AP
        // mode.
        return isMixedFleet && !isAPMode && !Utils.checkNetworkAutoSwitchEnabled();
    }

    private boolean needToShowLocationServicesCard() {
        return !Utils.isLocationServiceEnabled();
    }

    private boolean needToShowPhysicalActivityPermissionCard() {
        return !permissionService.hasPhysicalActivityPermission();
    }

    private boolean needToShowStoragePermissionCard() {
        return !permissionService.hasPhotosMediaPermission();
    }

    private boolean needToShowBackgroundPermissionCard() {
        return !permissionService.hasBackgroundLocationPermission();
    }

    private boolean needToShowForegroundPermissionCard() {
        return !permissionService.hasForegroundLocationPermission();
    }

    /**
     * Builds the cards in a fixed order: permissions, location services, then network or
     * connection mode, upgrade, score card, and trip last. The whole list goes to a new adapter
     * each time.
     */
    private void setupHomeCards() {
        adapter = new CardAdapter();
        List<BaseCardViewModel> homeCards = new ArrayList<>();

        // A single permissions card covers all four permission flags.
        boolean hasPermissions = showStoragePermissionCard || showPhysicalActivityPermissionCard
                || showForegroundPermissionCard || showBackgroundPermissionCard;

        if (hasPermissions) {
            homeCards.add(new PermissionsCardViewModel(this, showStoragePermissionCard, showPhysicalActivityPermissionCard, showForegroundPermissionCard, showBackgroundPermissionCard));
        }

        if (showLocationServicesCard) {
            homeCards.add(new LocationServicesCardViewModel(this));
        }

        if (showNetworkCard) {
            homeCards.add(new NetworkAutoSwitchCardViewModel(this));
        } else if (showConnectionModeCard) {
            homeCards.add(new CameraConnectionModeCardViewModel(this));
        }

        if (showUpgradeCard()) {
            homeCards.add(new UpgradeCardViewModel(this));
        }

        // The score card needs a cached model and Utils.isFcHub() to be false.
        boolean allowScoreCard = !Utils.isFcHub();

        if (scoreCardModel != null && allowScoreCard) {
            homeCards.add(new HomeScoreCardViewModel(this, scoreCardModel));
        }

        // A pending trip wins over the latest trip. Both show their date, and only the pending one
        // sets isPendingTrip.
        if (pendingTripModel != null) {
            HomeTripCardViewModel tripCard = new HomeTripCardViewModel(this, pendingTripModel, true, true);
            setTripCard(homeCards, tripCard);
        } else if (tripModel != null) {
            HomeTripCardViewModel tripCard = new HomeTripCardViewModel(this, tripModel, true, false);
            setTripCard(homeCards, tripCard);
        }

        adapter.submitList(homeCards);

        // An empty list leaves showInitPage as it was.
        if (adapter.getItemCount() > 0) {
            showInitPage = false;
        }

        checkPermissions();
    }

    private void setTripCard(List<BaseCardViewModel> homeViewModelArrayList, HomeTripCardViewModel tripCardViewModel) {
        // Replaces the last card if it is already a trip card, otherwise appends. In
        // setupHomeCards the list is built fresh and only non-trip cards come before, so there it
        // always appends.
        int lastCardPos = homeViewModelArrayList.size() - 1;
        boolean exists = true;

        if (homeViewModelArrayList.isEmpty() || lastCardPos < 0 || !(homeViewModelArrayList.get(lastCardPos) instanceof HomeTripCardViewModel)) {
            exists = false;
        }

        if (exists) {
            homeViewModelArrayList.set(lastCardPos, tripCardViewModel);
        } else {
            homeViewModelArrayList.add(tripCardViewModel);
        }
    }

    private boolean showUpgradeCard() {
        // Shows the upgrade card when compareVersionName returns a negative value for the
        // installed version against the suggested one.
        ApplicationSettingsModel appSettings = applicationService.getApplicationSettings();
        return Utils.compareVersionName(appSettings.appVersion, appSettings.applicationSuggestedVersion) < 0;
    }
}
