/*
 * Drives the dashboard's trip list: it loads trips for a chosen date range from two sources,
 * merges them, groups them by calendar day into card view models, and shows them in a bottom sheet
 * laid over a Google map. The synced trips come from the trips cache and the pending trips from
 * the trip service. onInit restores the state, finds the map and views, then calls
 * selectDateRange, which swaps in new LiveData sources; both observers feed updateTripList, which
 * builds the list only after both sides have reported. Tapping a trip (showMap) moves its card to
 * the top, collapses the sheet to a peek height and draws that trip on the map. Expanding the
 * sheet again puts the card back through hideBottomSheet. A custom range loads synced trips in
 * pages of 30 as the list is scrolled to its end.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavDirections;
import androidx.recyclerview.widget.RecyclerView;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiTripEventsModel;
import com.gallania.vision.models.ApiTripsModelWrapper;
import com.gallania.vision.models.TripModel;
import com.gallania.vision.models.TripViewState;
import com.gallania.vision.models.message.SyncMessage;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.services.Definitions.TripService;
import com.gallania.vision.services.Definitions.TripsCacheService;
import com.gallania.vision.ui.adapters.CardAdapter;
import com.gallania.vision.ui.adapters.TripEventAdapter;
import com.gallania.vision.ui.fragments.dashboard.TripsFragmentDirections;
import com.gallania.vision.ui.widgets.VisionBottomSheetBehavior;
import com.gallania.vision.ui.widgets.VisionLinearLayoutManager;
import com.gallania.vision.utils.DateUtils;
import com.gallania.vision.utils.Link;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.utils.map.GoogleMapHelper;
import com.gallania.vision.viewmodels.BaseCardViewModel;
import com.gallania.vision.viewmodels.BaseViewModel;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import no.danielzeller.blurbehindlib.BlurBehindLayout;
import no.danielzeller.blurbehindlib.renderers.CommonRenderer;
import no.danielzeller.blurbehindlib.renderers.TextureViewRenderer;

/**
 * Screen logic for the trip list and map, holding both the loaded data and references to the views
 * it drives.
 */
public class TripsViewModel extends BaseViewModel {

    private final TripsCacheService tripsCacheService;
    private final AssetService assetService;
    private final TripService tripService;

    /**
     * Replaced on every range change or page load, so the observers of the previous instance must
     * be removed before it is swapped.
     */
    private LiveData<List<ApiTripsModelWrapper>> tripsLiveData;
    private LiveData<List<TripModel>> pendingTripsLiveData;
    /**
     * Together with pendingTripLoaded, this keeps updateTripList from building until both the
     * synced and the pending source have reported for the current range.
     */
    private boolean tripsLoaded;
    private boolean pendingTripLoaded;
    private BlurBehindLayout mBlurringView;
    private LinearLayout toolbarDate;
    private LinearLayout toolbarDragger;
    private VisionLinearLayoutManager bottomSheetLayoutManager;
    private RecyclerView bottomSheetRecycleView;
    private VisionBottomSheetBehavior bottomSheetBehaviour;
    private View dropShadow;
    private ViewPropertyAnimator dropShadowAnimator;
    /**
     * Peek heights of the collapsed sheet in pixels: 210 dp for a card without events and 328 dp
     * for one with events.
     */
    private final int tripCardHeight = getDpAsPixel(210);
    private final int tripCardWithHeight = getDpAsPixel(328);
    private final int colorWhiteTranslucent = VisionApp.getAppInstance().getColor(R.color.vision_white_translucent);
    private MaterialDatePicker<Pair<Long, Long>> dateRangePicker;
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    /**
     * Scroll position of the list, saved by showMap before a card is swapped and restored by
     * swapAdapterItemBack.
     */
    private Parcelable listState;
    private CommonRenderer commonRenderer;
    private final SyncService syncService;
    /**
     * Slide offset at or above which the sheet counts as expanded, showing the date toolbar
     * instead of the dragger.
     */
    private final float toolbarSwitchThreshold = 0.99f;
    /**
     * For the custom range this gathers each loaded page in turn; for the other ranges it is
     * replaced whole by each emission.
     */
    private List<ApiTripsModelWrapper> syncedTrips;
    private List<ApiTripsModelWrapper> pendingTrips;
    /**
     * Camera move returned by the last snapshot drawing, replayed when showMap runs while the map
     * is already showing.
     */
    private CameraUpdate cameraUpdate;
    /**
     * The list last submitted to the adapter; the swap methods reorder it in place.
     */
    private List<BaseCardViewModel> adapterList;
    public LiveData<SyncMessage> syncMessage;

    public CardAdapter adapter;
    public TripEventAdapter activeEventAdapter;
    public TripViewState state;
    public boolean isLoading = true, hasData, isMapShowing;

    public TripsViewModel() {
        super(TripsViewModel.class);
        logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(TripsViewModel.class);
        tripsCacheService = VisionApp.getAppInstance().getAppComponent().getTripsCacheService();
        syncService = VisionApp.getAppInstance().getAppComponent().getSyncService();
        tripService = VisionApp.getAppInstance().getAppComponent().getTripService();
        assetService = VisionApp.getAppInstance().getAppComponent().getAssetService();
    }

    @Override
    public void onInit() {
        // Order matters here: setupUI needs mapFragment from setupGoogleMaps for the blur view,
        // and selectDateRange needs the state and the sheet behaviour set up before it.
        syncMessage = syncService.onSyncMessage();
        loadState();
        setupGoogleMaps();
        setupUI();
        setEnableCustomBackPressed(true);
        selectDateRange();
        // Both flags start false so that the first build waits for both sources.
        pendingTripLoaded = false;
        tripsLoaded = false;
    }

    @Override
    public void onResume() {
        // After the first call this only forwards onResume to the existing map fragment.
        setupGoogleMaps();

        // Refreshes the events list without losing its scroll position: the layout manager state
        // is saved before notifyDataSetChanged and restored after it.
        if (activeEventAdapter != null) {
            RecyclerView.LayoutManager manager = activeEventAdapter.getRecyclerView().getLayoutManager();
            Parcelable recyclerViewState = manager.onSaveInstanceState();
            activeEventAdapter.notifyDataSetChanged();
            manager.onRestoreInstanceState(recyclerViewState);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the map view by expanding the sheet, whose callback then swaps the
        // card back; from a custom range it returns to the previous range; only otherwise does it
        // navigate up.
        if (state.isMapVisible) {
            bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            return;
        } else if (state.dateRange == 3) {
            selectDateRange(state.lastDateRange);
            return;
        }

        navController.navigateUp();
    }

    @Override
    public void onDestroy() {
        dateRangePicker = null;
        // The blur renderer is freed only while it is still marked created; the detach listener in
        // setupUI clears that mark.
        if (commonRenderer != null && commonRenderer.isCreated()) {
            commonRenderer.destroyResources();
        }

        super.onDestroy();
    }

    public void showSettings() {
        NavDirections navDirections = TripsFragmentDirections.actionNavDashboardTripsToNavDashboardSettings();
        navController.navigate(navDirections);
    }

    public void selectDateRange(int dateRange) {
        // Remembers the range being left so that back from a custom range can return to it, and
        // drops any custom begin and end.
        state.withLastDateRange(state.dateRange)
                .withDateRange(dateRange)
                .cleanCustomDataRange();
        selectDateRange();
    }

    public void selectDateRange() {
        // A custom range (3) lacking either bound falls back to today (0).
        if (state.dateRange == 3 && (state.dateBegin == null || state.dateEnd == null)) {
            state.withDateRange(0).cleanCustomDataRange();
        }

        if (adapter == null) {
            adapter = new CardAdapter();
        }

        // The toolbar date text is shown only for the custom range.
        state.withToolBarText(Utils.buildToolbarText(state.dateBegin, state.dateEnd))
                .withShowToolBarText(state.dateRange == 3);

        // Detaches the previous range's sources so that late emissions from them cannot land in
        // the lists of the new range.
        if (tripsLiveData != null) {
            tripsLiveData.removeObservers(getFragment().getViewLifecycleOwner());
        }

        if (pendingTripsLiveData != null) {
            pendingTripsLiveData.removeObservers(getFragment().getViewLifecycleOwner());
        }

        // Ranges map as 0 today, 1 week, 2 month, 3 custom; the custom range starts at page 1 with
        // a fresh synced list to append pages into.
        switch (state.dateRange) {
            case 0:
                tripsLiveData = tripsCacheService.getTodayAsync();
                pendingTripsLiveData = tripService.getTodayAsync();
                break;
            case 1:
                tripsLiveData = tripsCacheService.getWeekAsync();
                pendingTripsLiveData = tripService.getWeekAsync();
                break;
            case 2:
                tripsLiveData = tripsCacheService.getMonthAsync();
                pendingTripsLiveData = tripService.getMonthAsync();
                break;
            case 3:
                state.withIsLoadingMoreTrips(true).withCurrentPageNumber(1);
                tripsLiveData = tripsCacheService.getCustomAsync(state.dateBegin, state.dateEnd, state.currentPageNumber);
                pendingTripsLiveData = tripService.getCustomAsync(state.dateBegin, state.dateEnd);
                isLoading = true;
                syncedTrips = new ArrayList<>();
                break;
        }

        // Resets the flags and empties the old lists so the next build waits for fresh data from
        // both sources.
        if (syncedTrips != null) {
            tripsLoaded = false;
            syncedTrips.clear();
        }

        if (pendingTrips != null) {
            pendingTripLoaded = false;
            pendingTrips.clear();
        }

        // An empty or null pending list counts as loaded at once; a non-empty one is converted to
        // API models on a background thread.
        pendingTripsLiveData.observe(getFragment().getViewLifecycleOwner(), list -> {
            if (list == null || list.size() <= 0) {
                pendingTripLoaded = true;
                // The synced side may have reported first: build with it now.
                updateTripList();
                return;
            }

            // Captures the source being observed so the result can be discarded if the range
            // changes while conversion runs.
            LiveData<List<TripModel>> source = pendingTripsLiveData;
            new Thread(() -> {
                List<ApiTripsModelWrapper> converted = list.stream()
                        .map(m -> new ApiTripsModelWrapper(tripService.parseToApiModel(m)))
                        .collect(Collectors.toList());

                // Without an attached activity there is no UI thread to post to, so the converted
                // list is dropped.
                Activity activity = getFragment().getActivity();
                if (activity == null) {
                    return;
                }

                activity.runOnUiThread(() -> {
                    // A newer selectDateRange has replaced the source since this conversion began,
                    // so this result is stale.
                    if (source != pendingTripsLiveData) {
                        return;
                    }

                    if (this.pendingTrips != null) {
                        this.pendingTrips.clear();
                    }

                    pendingTrips = converted;
                    pendingTripLoaded = true;
                    adapter.notifyDataSetChanged();
                    updateTripList();
                });
            }).start();
        });
        // Synced emissions go through updateTripList(list), which either appends or replaces
        // depending on the range.
        tripsLiveData.observe(getFragment().getViewLifecycleOwner(), this::updateTripList);

        // A fresh load always shows the full list with the sheet expanded.
        bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
        notifyChange();
    }

    public void showMap(ApiTripsModelWrapper trip, boolean hasEvents, int position) {
        // When the map is already showing, the camera first animates to the move stored by the
        // previous call before the map is redrawn.
        if (state.isMapVisible && isMapShowing) {
            if (cameraUpdate != null) googleMap.animateCamera(cameraUpdate);
        }

        // Saved before the swap so swapAdapterItemBack can return the list to where the user was.
        listState = bottomSheetLayoutManager.onSaveInstanceState(); // remember location
        // Only the first tap records the position and swaps; while the card is swapped, the
        // selected card stays at index 0.
        if (!state.positionSwapped) {
            state.withCurrentPosition(position).withIsMapVisible(true).withTrip(trip);
            swapAdapterItem();
        }

        showBottomSheet(hasEvents);
        // Clears the map and draws the trip's events and road snapshots; the camera move returned
        // by addSnapshots is kept for the next showMap.
        GoogleMapHelper.clear(googleMap);
        GoogleMapHelper.addEvents(googleMap, trip.events);
        cameraUpdate = GoogleMapHelper.addSnapshots(googleMap, trip.snapshotsRoad);
        notifyChange();
    }

    public void showEvents(boolean hasEvents, int position) {
        // Acts only when the map is visible and the card is at index 0, where the selected card
        // sits after the swap.
        if (state.isMapVisible && position == 0) {
            showBottomSheet(hasEvents);
        }
    }

    public void showEvent(ApiTripsModelWrapper trip, ApiTripEventsModel apiTripEventsModel) {
        // Hands the trip, the event and the events list scroll position to the trip screen through
        // Link under fixed keys.
        Link.setValue("LinkTripKey", trip);
        Link.setValue("LinkTripEventsKey", apiTripEventsModel);
        if (activeEventAdapter != null) {
            RecyclerView.LayoutManager manager = activeEventAdapter.getRecyclerView().getLayoutManager();
            Parcelable recyclerViewState = manager.onSaveInstanceState();
            Link.setValue("LinkRecyclerStateKey", recyclerViewState);
        }

        NavDirections navDirections = TripsFragmentDirections.actionNavDashboardTripsToNavDashboardTrip();
        navController.navigate(navDirections);
    }

    public void openCalendar() {
        // Shows the picker only when no fragment with its tag is present, so repeated taps do not
        // stack dialogs.
        if (getFragment().getParentFragmentManager().findFragmentByTag(dateRangePicker.getTag()) == null) {
            dateRangePicker.show(getFragment().getParentFragmentManager(), dateRangePicker.toString());
        }
    }

    private void showBottomSheet(boolean hasEvents) {
        // Example: a trip with events peeks at 328 dp. List scrolling is disabled and the list is
        // scrolled to position 0 so the swapped card fills the peek area.
        int peekHeight = hasEvents ? tripCardWithHeight : tripCardHeight;
        bottomSheetBehaviour.setPeekHeight(peekHeight);
        bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehaviour.setSwipeEnabled(true);
        bottomSheetLayoutManager.setScrollEnabled(false);
        bottomSheetLayoutManager.scrollToPosition(0);
    }

    private void hideBottomSheet() {
        // Undoes showBottomSheet: the card is swapped back, the sheet is expanded, swiping is
        // disabled and list scrolling is enabled again.
        state.withIsMapVisible(false);
        swapAdapterItemBack();

        bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehaviour.setSwipeEnabled(false);
        bottomSheetLayoutManager.setScrollEnabled(true);
        // The position is cleared 100 ms later, after swapAdapterItemBack has already used it to
        // swap the card back.
        new Handler().postDelayed(() ->
                state.withCurrentPosition(-1), 100);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        notifyChange();
    }

    private void setupUI() {
        toolbarDate = (LinearLayout) findViewById(R.id.dashboard_trips_date_toolbar);
        toolbarDragger = (LinearLayout) findViewById(R.id.dashboard_trips_date_dragger);

        mBlurringView = (BlurBehindLayout) findViewById(R.id.blurring_view);
        // The blur layout blurs the map fragment's view behind it.
        mBlurringView.setViewBehind(mapFragment.getView());
        // If the blur layout's first child is a TextureView driven by a TextureViewRenderer, its
        // CommonRenderer is kept so onDestroy can release it.
        View renderView = mBlurringView.getChildAt(0);
        if (renderView instanceof TextureView) {
            TextureView textureView = (TextureView) renderView;
            TextureView.SurfaceTextureListener surfaceTextureListener = textureView.getSurfaceTextureListener();
            if (surfaceTextureListener != null && surfaceTextureListener instanceof TextureViewRenderer) {
                TextureViewRenderer textureViewRenderer = (TextureViewRenderer) surfaceTextureListener;
                commonRenderer = textureViewRenderer.commonRenderer;
            }
        }
        mBlurringView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Marks the renderer as not created on detach, so onDestroy will not destroy it a
                // second time.
                if (commonRenderer != null) commonRenderer.setCreated(false);
            }
        });

        bottomSheetRecycleView = (RecyclerView) findViewById(R.id.dashboard_trips_list_recycle_view);
        bottomSheetLayoutManager = (VisionLinearLayoutManager) bottomSheetRecycleView.getLayoutManager();

        dropShadow = findViewById(R.id.shadow_view);
        bottomSheetRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The shadow applies only while the date toolbar is visible: it is fully shown
                // once the list is scrolled off the top, and otherwise fades out over 300 ms
                // before being set to GONE.
                if (toolbarDate != null && toolbarDate.getVisibility() == View.VISIBLE) {
                    // Cancels a running fade so it cannot hide the shadow after this scroll has
                    // decided to show it.
                    if (dropShadowAnimator != null) dropShadowAnimator.cancel();

                    if (bottomSheetRecycleView.computeVerticalScrollOffset() > 0) {
                        dropShadow.setAlpha(1);
                        dropShadow.setVisibility(View.VISIBLE);
                    } else {
                        dropShadowAnimator = dropShadow.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                dropShadow.setVisibility(View.GONE);
                                dropShadowAnimator = null;
                            }
                        });
                    }
                }

                // Redraws the blur on every scroll so it follows the moving content.
                mBlurringView.invalidate();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Loads the next page when more trips exist, no load is running and the last item
                // is visible. hasMoreTrips becomes true only in the custom-range path of
                // updateTripList.
                if (state.hasMoreTrips && !state.isLoadingMoreTrips &&
                        bottomSheetLayoutManager.findLastVisibleItemPosition() + 1 >= bottomSheetLayoutManager.getItemCount()) {
                    if (tripsLiveData != null) {
                        tripsLiveData.removeObservers(getFragment().getViewLifecycleOwner());
                    }

                    // The page number is derived from the trips held so far. Example: 60 synced
                    // trips give 60 / 30 + 1 = page 3.
                    state.withIsLoadingMoreTrips(true)
                            .withCurrentPageNumber(syncedTrips.size() / 30 + 1);
                    tripsLiveData = tripsCacheService.getCustomAsync(state.dateBegin, state.dateEnd, state.currentPageNumber);
                    // Because the range is custom, updateTripList appends this page to
                    // syncedTrips.
                    tripsLiveData.observe(getFragment().getViewLifecycleOwner(), list -> updateTripList(list));
                }
            }

        });
        bottomSheetLayoutManager.setScrollEnabled(true);

        // The sheet starts expanded with swiping disabled and the date toolbar shown, so the list
        // fills the screen.
        bottomSheetBehaviour = (VisionBottomSheetBehavior) VisionBottomSheetBehavior.from((RelativeLayout) findViewById(R.id.dashboard_trips_list_bottom_sheet));
        bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehaviour.setSwipeEnabled(false);
        switchPageToolbar(true);

        bottomSheetBehaviour.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // isMapShowing tracks whether the sheet is collapsed; expanding while a card is
                // swapped restores the list through hideBottomSheet.
                isMapShowing = newState == BottomSheetBehavior.STATE_COLLAPSED;

                if (newState == BottomSheetBehavior.STATE_EXPANDED && state.positionSwapped) {
                    hideBottomSheet();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Near full expansion (offset at or above 0.99) the date toolbar returns and the
                // map view is left; below that the dragger is shown instead.
                boolean showDateToolbar = toolbarDate.getVisibility() == View.VISIBLE;

                if (slideOffset >= toolbarSwitchThreshold && !showDateToolbar) {
                    switchPageToolbar(true);
                    hideBottomSheet();
                }

                if (slideOffset < toolbarSwitchThreshold && showDateToolbar) {
                    switchPageToolbar(false);
                }
            }
        });

        dateRangePicker = DateUtils.datePicker(8640000000l);
        dateRangePicker.addOnPositiveButtonClickListener((Pair<Long, Long> selectedTime) -> {
            // A confirmed pick becomes a custom range from the chosen epoch milliseconds at page
            // 1, with no further pages until the first page proves otherwise.
            state.withDateRange(3)
                    .withDateBegin(Instant.ofEpochMilli(selectedTime.first))
                    .withDateEnd(Instant.ofEpochMilli(selectedTime.second))
                    .withCurrentPageNumber(1)
                    .withHasMoreTrips(false);
            selectDateRange();
        });
    }

    private void switchPageToolbar(boolean showDateToolbar) {
        // In dragger mode the drop shadow is hidden and any running fade is cancelled.
        if (showDateToolbar) {
            toolbarDate.setVisibility(View.VISIBLE);
            toolbarDragger.setVisibility(View.GONE);
            bottomSheetRecycleView.setBackgroundColor(colorWhiteTranslucent);
        } else {
            toolbarDate.setVisibility(View.GONE);
            toolbarDragger.setVisibility(View.VISIBLE);
            bottomSheetRecycleView.setBackgroundColor(colorWhiteTranslucent);
            dropShadow.setVisibility(View.GONE);
            if (dropShadowAnimator!= null) {
                dropShadowAnimator.cancel();
            }
        }
    }

    private void setupGoogleMaps() {
        // The map fragment is looked up and the map requested only once; later calls just resume
        // the fragment.
        if (mapFragment != null) {
            mapFragment.onResume();
            return;
        }

        mapFragment = (SupportMapFragment) getFragment().getChildFragmentManager().findFragmentById(R.id.dashboard_trips_map);
        mapFragment.getMapAsync(map -> {
            googleMap = map;
            // Tapping an info window opens the event screen for the marker's tagged event; markers
            // without a tag are ignored.
            googleMap.setOnInfoWindowClickListener(marker -> {
                ApiTripEventsModel apiTripEventsModel = (ApiTripEventsModel) marker.getTag();
                if (apiTripEventsModel == null) {
                    return;
                }

                showEvent(state.trip, apiTripEventsModel);
            });

            map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Nullable
                @Override
                public View getInfoWindow(Marker marker) {
                    // Builds the whole info window from a layout that shows the marker title, and
                    // highlights the matching event in the events list.
                    LayoutInflater inflater = (LayoutInflater) VisionApp.getAppInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.component_googlemap_custominfowindow, null);
                    ((TextView)view.findViewById(R.id.trips_map_infowindow_event)).setText(marker.getTitle());
                    if (activeEventAdapter != null) {
                        activeEventAdapter.setActiveItem((ApiTripEventsModel)marker.getTag());
                    }
                    return view;
                }

                @Nullable
                @Override
                public View getInfoContents(Marker marker) {
                    // Because getInfoWindow always returns a view, the Maps API does not use these
                    // contents.
                    return null;
                }
            });
        });
    }

    private void loadState() {
        // Reuses a state stored in Link, or else starts on today with no selected position, no
        // custom range and the map hidden.
        state = (TripViewState) Link.getValue("LinkTripViewState");
        if (state == null) {
            state = new TripViewState().withCurrentPosition(-1)
                    .cleanCustomDataRange()
                    .withDateRange(0)
                    .withIsMapVisible(false);
        }
    }

    private boolean compareDateOnly(Instant oldDate, Instant currentDate) {
        // A null date never matches, so the first trip of the list always opens a new day group.
        if (oldDate == null || currentDate == null) {
            return false;
        }

        // Compares calendar days in the device time zone. Example: 23:30 and 00:10 the next day
        // give different days and so fall into separate groups.
        LocalDateTime oldDateTime = LocalDateTime.ofInstant(oldDate, ZoneId.systemDefault());
        LocalDateTime currentDateTime = LocalDateTime.ofInstant(currentDate, ZoneId.systemDefault());
        return oldDateTime.truncatedTo(ChronoUnit.DAYS).compareTo(currentDateTime.truncatedTo(ChronoUnit.DAYS)) == 0;
    }

    private void checkSelectedTrip() {
        // With a selected trip and a non-empty list, the first trip card in the adapter's current
        // list is asked to show itself.
        if (!state.hasSelectedTrip() || adapter.getItemCount() <= 0) {
            return;
        }

        List<BaseCardViewModel> models = adapter.getCurrentList().stream()
                .filter(m -> m instanceof TripsCardViewModel)
                .collect(Collectors.toList());
        if (models.size() > 0) {
            ((TripsCardViewModel) models.get(0)).autoShow();
        }
    }

    private void swapAdapterItem() {
        // No-op if the card is already swapped or already at the top. Example: tapping position 5
        // swaps it with index 0, moving the header there.
        if (state.positionSwapped || state.currentPosition == 0) {
            return;
        }

        state.withPositionSwapped(true);
        Collections.swap(adapterList, state.currentPosition, 0);
        adapter.notifyItemMoved(state.currentPosition, 0);
    }

    private void swapAdapterItemBack() {
        if (!state.positionSwapped) {
            return;
        }

        // Reverses the swap using the same currentPosition, so that value must not change while
        // the card is swapped; it then restores the saved scroll.
        Collections.swap(adapterList, 0, state.currentPosition);
        state.withPositionSwapped(false);
        adapter.notifyItemMoved(0, state.currentPosition);

        bottomSheetLayoutManager.onRestoreInstanceState(listState);
    }

    private void updateTripList(List<ApiTripsModelWrapper> list) {
        // For the custom range the page is appended; when earlier pages exist, the item just above
        // the last visible one is noted so the view returns there after the rebuild.
        int scrollIndex = -1;
        if (state.dateRange == 3) {
            if (list == null) {
                list = new ArrayList<>();
            }
            if (!syncedTrips.isEmpty()) {
                scrollIndex = bottomSheetLayoutManager.findLastVisibleItemPosition() - 1;
            }
            syncedTrips.addAll(list);
            state.withIsLoadingMoreTrips(false);
            // A full page of 30 suggests more may follow. Example: a page of 12 ends paging and
            // the footer card is dropped.
            state.withHasMoreTrips(list.size() == 30);
        } else {
            // The other ranges replace the synced list with each emission.
            syncedTrips = list;
        }
        tripsLoaded = true;
        updateTripList();
        if (scrollIndex != -1) {
            bottomSheetLayoutManager.scrollToPosition(scrollIndex);
        }
    }

    private void updateTripList() {
        isLoading = true;

        // Until both sources have reported, only the loading flag is updated.
        if (!tripsLoaded || !pendingTripLoaded) {
            isLoading = false;
            notifyChange();
            return;
        }

        // Builds a header with the total count, then for each run of trips sharing a day a split
        // card (count and day) followed by their cards, and a footer if more pages exist.
        this.adapterList = new ArrayList<>();
        List<TripsCardViewModel> groupedList = new ArrayList<>();
        if (syncedTrips == null) {
            isLoading = false;
            return;
        }

        // Pending trips come before synced ones. Example: pending Monday, synced Monday and Sunday
        // give header(3), split(2, Monday), two cards, split(1, Sunday), one card.
        List<ApiTripsModelWrapper> list = new ArrayList<>();
        if (this.pendingTrips != null && this.pendingTrips.size() > 0) {
            list.addAll(this.pendingTrips);
        }
        list.addAll(this.syncedTrips);

        adapterList.add(new TripsCardHeaderViewModel(this, list.size()));
        Instant startDate = null;

        for (ApiTripsModelWrapper trip : list) {
            // Groups form only from consecutive trips; the same day appearing again later in the
            // list starts a separate group.
            if (!compareDateOnly(startDate, trip.startedAt)) {
                if (groupedList.size() > 0) {
                    adapterList.add(new TripsCardSplitViewModel(this, groupedList.size(), startDate));
                    adapterList.addAll(groupedList);
                }

                startDate = trip.startedAt;
                groupedList = new ArrayList<>();
            }

            // A card is flagged pending when its trip is found in the pending list.
            groupedList.add(new TripsCardViewModel(this, trip, this.pendingTrips != null && this.pendingTrips.contains(trip)));
        }

        // Flushes the last open group, which the loop itself never emits.
        if (groupedList.size() > 0) {
            adapterList.add(new TripsCardSplitViewModel(this, groupedList.size(), startDate));
            adapterList.addAll(groupedList);
        }

        if (state.hasMoreTrips) {
            adapterList.add(new TripsCardFooterViewModel(this));
        }

        isLoading = false;
        // The header is always present, so data exists only when there is more than one item; with
        // none the blur is hidden.
        hasData = adapterList.size() > 1;
        mBlurringView.setVisibility(hasData ? View.VISIBLE : View.INVISIBLE);

        if (state.currentPosition > 0) {
            state.withCurrentPosition(0);
        }

        adapter.submitList(adapterList);
        // The selected trip is checked 100 ms later, on a handler, after the list has been
        // submitted.
        new Handler().postDelayed(() -> checkSelectedTrip(), 100);

        notifyChange();
    }
}
