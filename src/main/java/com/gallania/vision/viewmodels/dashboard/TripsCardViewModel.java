/*
 * Backs one trip card in the dashboard trips list. The constructor fills in a missing asset name
 * through up to two asset lookups and sends event clicks to the host view model. Showing the map
 * or the events list first loads the trip's events into the events adapter. It uses events already
 * on the model or loads them through the trips cache, fills the adapter on the UI thread, and then
 * calls the host. An autoShow request made before binding is held until setBinding runs.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiAssetsModel;
import com.gallania.vision.models.ApiTripsModelWrapper;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.TripsCacheService;
import com.gallania.vision.ui.adapters.TripEventAdapter;
import com.gallania.vision.utils.BasicCallback;
import com.gallania.vision.viewmodels.BaseCardViewModel;

public class TripsCardViewModel extends BaseCardViewModel<TripsViewModel> {
    /**
     * Passed to the host's showMap so the map knows whether this card's events list is open.
     */
    public boolean isShowingEvents;
    public ApiTripsModelWrapper model;
    public boolean isPendingTrip;
    private final TripsCacheService tripsCacheService;
    private final AssetService assetService;
    public TripEventAdapter eventsAdapter;
    public boolean isSmartCam;
    /**
     * isBindComplete and isPending together hold back autoShow until a binding exists; isPending
     * is set only when autoShow runs before setBinding.
     */
    private boolean isBindComplete;
    private boolean isPending;

    public TripsCardViewModel(TripsViewModel hostViewModel, ApiTripsModelWrapper model, boolean isPendingTrip) {
        super(R.layout.fragment_dashboard_trips_item, hostViewModel);
        this.model = model;
        this.isPendingTrip = isPendingTrip;
        tripsCacheService = VisionApp.getAppInstance().getAppComponent().getTripsCacheService();
        assetService = VisionApp.getAppInstance().getAppComponent().getAssetService();

        eventsAdapter = new TripEventAdapter(model);

        // The lookup runs only when the asset or its name is missing. The result arrives
        // asynchronously and replaces model.asset with a new object carrying only the name, so the
        // card can first render without it.
        if (model.asset == null || TextUtils.isEmpty(model.asset.name)) {
            LifecycleOwner lifecycleOwner = VisionApp.getAppInstance().getLifecycleOwner();
            observeOnce(assetService.getAssetByIdAsync(model.assetId), lifecycleOwner, asset -> {
                if (asset == null) {
                    // When the asset lookup yields null, asset details for the same id are tried;
                    // if that is null as well, model.asset is left unchanged.
                    observeOnce(assetService.getAssetDetailsByAssetIdAsync(model.assetId), lifecycleOwner, assetDetails -> {
                        if (assetDetails == null) {
                            return;
                        }
                        model.asset = new ApiAssetsModel().withName(assetDetails.name);
                    });
                    return;
                }
                model.asset = new ApiAssetsModel().withName(asset.name);
            });
        }

        // The click first records this card's adapter as the host's active adapter, then asks the
        // host to show the clicked event.
        eventsAdapter.onItemClick(event -> {
            hostViewModel.activeEventAdapter = eventsAdapter;
            hostViewModel.showEvent(model, event);
        });

        // Provider 1 is a smart camera
        isSmartCam = model.provider == 1;
    }

    /**
     * The observer removes itself on the first delivered value before passing it on, so each
     * lookup callback runs once even if the LiveData emits again.
     */
    private static <T> void observeOnce(LiveData<T> liveData, LifecycleOwner owner, Observer<T> observer) {
        liveData.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                liveData.removeObserver(this);
                observer.onChanged(value);
            }
        });
    }

    /**
     * Matches cards by trip id alone, while isTheSame compares whole models with equals to detect
     * changed content.
     */
    @Override
    public boolean compare(BaseCardViewModel item) {
        if (item instanceof TripsCardViewModel) {
            return ((TripsCardViewModel) item).model.tripId == this.model.tripId;
        }
        return false;
    }

    @Override
    public boolean isTheSame(BaseCardViewModel item) {
        if (item instanceof TripsCardViewModel) {
            return ((TripsCardViewModel) item).model.equals(this.model);
        }
        return false;
    }

    /**
     * Marks the binding as done and replays an autoShow requested earlier; the pending flag is
     * cleared first so the replay happens once.
     */
    @Override
    public void setBinding(ViewDataBinding binding) {
        super.setBinding(binding);
        isBindComplete = true;

        if (isPending) {
            isPending = false;
            autoShow();
        }
    }

    /**
     * Stores the flag, loads the events, and forwards the change with this card's position only
     * while the host shows the map; notifyChange runs in both cases.
     */
    public void setEventsVisible(boolean isVisible) {
        isShowingEvents = isVisible;
        loadTripDetails(response -> {
            if (hostViewModel.isMapShowing) {
                hostViewModel.showEvents(isVisible, position);
            }
            notifyChange();
        });
    }

    /**
     * Before binding, only remembers the request; setBinding calls this again once the view
     * exists.
     */
    public void autoShow() {
        if (!isBindComplete) {
            isPending = true;
            return;
        }
        showMap();
        notifyChange();
    }

    public void showMap() {
        loadTripDetails(response -> {
            hostViewModel.showMap(model, isShowingEvents, position);
        });
    }

    /**
     * Non-empty model events are used directly: the adapter is filled on the UI thread only when
     * it is still empty, otherwise the callback runs at once on the calling thread. Without
     * events, the trips cache loads this model first. Every path passes true to the callback.
     */
    private void loadTripDetails(BasicCallback<Boolean> callback) {
        if (model.events != null && model.events.size() != 0) {
            if (eventsAdapter.getItemCount() == 0) {
                VisionApp.getAppInstance().getCurrentActivity().runOnUiThread(() -> {
                    eventsAdapter.submitList(model.events);
                    callback.onResponse(true);
                });
            } else {
                callback.onResponse(true);
            }
            return;
        }

        // The loadAll callback's argument is ignored; the adapter receives model.events read after
        // the load completes.
        tripsCacheService.loadAll(this.model, (cb) -> {
            VisionApp.getAppInstance().getCurrentActivity().runOnUiThread(() -> {
                eventsAdapter.submitList(model.events);
                callback.onResponse(true);
            });
        });
    }
}
