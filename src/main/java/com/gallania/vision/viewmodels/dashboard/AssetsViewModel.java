/*
 * Drives the dashboard asset list. It combines asset details from the asset service, camera serial
 * numbers from the last Wi-Fi scan and the last-used asset into rows for an AssetAdapter, and
 * filters them by a search query. onInit resets state, reads sync messages and installer mode, and
 * starts setupAssetList; its LiveData observers are registered with getFragment(), so the owner
 * must be a fragment. Each rebuild creates a new adapter and calls notifyChange so bound views
 * pick it up. A last-used asset, once found, gets its own row and is left out of the main list
 * while no search is active.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.widget.SearchView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavDirections;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiAssetDashcamDetailsModel;
import com.gallania.vision.databinding.FragmentDashboardAssetsBinding;
import com.gallania.vision.models.message.SyncMessage;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.services.Definitions.WifiService;
import com.gallania.vision.ui.adapters.AssetAdapter;
import com.gallania.vision.ui.fragments.dashboard.AssetsFragmentDirections;
import com.gallania.vision.viewmodels.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

public class AssetsViewModel extends BaseViewModel {

    public boolean isInstallerMode;
    public LiveData<SyncMessage> syncMessage;

    /**
     * Becomes true once the last-used asset is found in the loaded list; onInit resets it to
     * false.
     */
    public boolean showLastUsedVehicle;

    private final SyncService syncService;
    private final WifiService wifiService;
    private final AssetService assetService;
    private final SharedPreferencesService sharedPreferencesService;
    /**
     * Serial numbers read once in setupAssetList. A row's camera counts as active when its asset's
     * serialNumber is in this list.
     */
    private List<String> wifiSSIDList;
    /**
     * Latest asset list from the service, reused when the scan finishes or the query changes; null
     * until the first emission.
     */
    private List<ApiAssetDashcamDetailsModel> assetsModelList;

    public AssetAdapter adapter;
    public AssetListItemViewModel lastAssetModel;

    /**
     * True while the search text is non-empty. queryString keeps the last non-empty query, trimmed
     * and lowercased, and is ignored when isSearching is false.
     */
    private boolean isSearching;
    private String queryString;

    private FragmentDashboardAssetsBinding binding;

    public AssetsViewModel() {
        super(AssetsViewModel.class);

        syncService = VisionApp.getAppInstance().getAppComponent().getSyncService();
        wifiService = VisionApp.getAppInstance().getAppComponent().getWifiService();
        assetService = VisionApp.getAppInstance().getAppComponent().getAssetService();
        sharedPreferencesService = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();
    }


    @Override
    public void onInit() {
        showLastUsedVehicle = false;
        syncMessage = syncService.onSyncMessage();

        setupAssetList();

        isInstallerMode = sharedPreferencesService.getIsInstallerMode();
    }

    public void close() {
        navController.navigateUp();
    }

    /**
     * The last-used row is hidden while searching, so search results show every matching asset in
     * one list.
     */
    public boolean isShowingLastUsedVehicle() {
        return !isSearching && showLastUsedVehicle;
    }

    private void setupAssetList() {
        LiveData<List<ApiAssetDashcamDetailsModel>> allAssetDetails = assetService.getAllAssetDetailsAsync();

        // The scan callback rebuilds from the stored list; if no assets have arrived yet,
        // fillAssetsList receives null and returns early.
        wifiService.startWiFiScan(model -> {
            fillAssetsList(assetsModelList);
        });

        wifiSSIDList = WifiService.lastScanResult.stream().map(m -> m.cameraSerialNumber).collect(Collectors.toList());

        // Each emission replaces the stored list and rebuilds the rows.
        allAssetDetails.observe(getFragment(), assets -> {
            assetsModelList = assets;
            fillAssetsList(assets);
        });
    }

    /**
     * Builds the rows right away, then rebuilds them again when the last-used asset id arrives and
     * matches a loaded asset.
     */
    private void fillAssetsList(List<ApiAssetDashcamDetailsModel> assets) {
        adapter = new AssetAdapter();
        List<AssetListItemViewModel> viewModels = new ArrayList<>();

        // With no asset data, the new adapter stays empty and no change is signalled.
        if (assets == null) {
            return;
        }

        LiveData<UUID> lastAsset = assetService.getLastAsset();
        lastAsset.observe(getFragment(), assetId -> {
            if (assetId == null) {
                return;
            }

            // Matches by compareTo == 0 on the asset ids, so equal UUID values match even when
            // they are different objects.
            List<ApiAssetDashcamDetailsModel> lastAssetFiltered = assets.stream().filter(f -> f.assetId.compareTo(assetId) == 0).collect(Collectors.toList());
            // If the last-used asset is not in the current list, the rows built below stay as they
            // are.
            if (lastAssetFiltered != null && lastAssetFiltered.size() == 0) {
                return;
            }

            ApiAssetDashcamDetailsModel lastAssetModel = lastAssetFiltered.get(0);

            // Skips a rebuild when the same asset is already shown as the last-used row.
            if (showLastUsedVehicle && this.lastAssetModel != null && Objects.equals(lastAssetModel, this.lastAssetModel.model)) {
                return;
            }

            // The last-used row gets isLastUsedAsset true and isLastListItem false, with the
            // camera flag taken from the scan list.
            this.lastAssetModel = new AssetListItemViewModel(this, lastAssetModel, wifiSSIDList.contains(lastAssetModel.serialNumber), true, false);
            showLastUsedVehicle = true;
            makeAssetsList(assets);
            notifyChange();
        });

        // This first build runs before the last-asset observer fires, so the header then reads the
        // plain vehicles label unless a last-used asset was already shown.
        makeAssetsList(assets);
        notifyChange();
    }

    /**
     * When not searching, a label row comes first, and its text depends on whether a last-used row
     * is shown. When searching, there is no label row and only assets whose name contains the
     * query are kept.
     */
    private void makeAssetsList(List<ApiAssetDashcamDetailsModel> assets) {
        adapter = new AssetAdapter();

        List<AssetListItemViewModel> viewModels = new ArrayList<>();

        if (!isSearching) {
            viewModels.add(new AssetListItemViewModel(
                    this,
                    VisionApp.getAppInstance().getString(showLastUsedVehicle ? R.string.assets_other_vehicles : R.string.assets_vehicles_label)
            ));
        } else if (queryString != null) {
            List<ApiAssetDashcamDetailsModel> selectedAssets = new ArrayList<>();

            for (ApiAssetDashcamDetailsModel assetDetails : assets) {
                // Both sides are lowercased, so the match ignores case; the query "Truck " becomes
                // "truck" and matches the name "Delivery TRUCK 2".
                if (assetDetails.name.toLowerCase().contains(queryString)) {
                    selectedAssets.add(assetDetails);
                }
            }

            assets = selectedAssets;
        }

        for (ApiAssetDashcamDetailsModel assetDetails : assets) {
            // The last-used asset is skipped here because it already has its own row;
            // Objects.equals relies on the model's equals.
            if (isShowingLastUsedVehicle()) {
                if (this.lastAssetModel != null && Objects.equals(assetDetails, this.lastAssetModel.model)) {
                    continue;
                }
            }

            viewModels.add(new AssetListItemViewModel(this, assetDetails, wifiSSIDList.contains(assetDetails.serialNumber), false, false));
        }

        // Marks the final row: a label and three assets flag index 3. With no assets, the label
        // row itself is flagged.
        if (viewModels.size() > 0) {
            viewModels.get(viewModels.size() - 1).isLastListItem = true;
        }
        adapter.submitList(viewModels);
    }

    public void showSettings() {
        NavDirections action = AssetsFragmentDirections.actionNavDashboardAssetsToNavDashboardSettings();
        navController.navigate(action);
    }

    /**
     * The binding must be a FragmentDashboardAssetsBinding, or the cast throws ClassCastException;
     * the search view is wired here.
     */
    public void setViewDataBinding(ViewDataBinding binding) {
        this.binding = (FragmentDashboardAssetsBinding) binding;
        setupSearch(this.binding.assetSearchView);
    }

    private void setupSearch(SearchView assetSearchView) {

        assetSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView run its default submit action; filtering
                // happens on text changes instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke rebuilds the list. Clearing the text ends search mode and
                // restores the label and last-used rows.
                if (newText != null && !newText.isEmpty()) {
                    isSearching = true;
                    queryString = newText.trim().toLowerCase();
                } else {
                    isSearching = false;
                }

                fillAssetsList(assetsModelList);
                // True tells the SearchView that the change was handled.
                return true;
            }
        });
    }

}
