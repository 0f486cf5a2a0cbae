/*
 * Drives the trip detail screen: a map, a video player that switches between the road and driver
 * cameras, and a carousel of the trip's events. onInit reads the trip and selected event from
 * Link, leaves at once if either is missing, wires the adapter and views, then requests the map;
 * when the map is ready, selectEvent runs for the starting event. selectEvent is the central step:
 * it resets per-event state, reloads the video source through checkCameraEnable and redraws the
 * map. Every rebind goes through notifyChangeWithCarouselPosition so the carousel keeps its scroll
 * state, and review actions refresh again when the server's status differs.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.app.Activity;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiConstants;
import com.gallania.vision.api.model.ApiTripEventsModel;
import com.gallania.vision.models.ApiTripsModelWrapper;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.services.Definitions.TripService;
import com.gallania.vision.ui.adapters.TripEventAdapter;
import com.gallania.vision.ui.fragments.custom.StaticMapFragment;
import com.gallania.vision.ui.fragments.dashboard.TripFragmentDirections;
import com.gallania.vision.utils.Link;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.utils.map.GoogleMapHelper;
import com.gallania.vision.viewmodels.BaseViewModel;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.button.MaterialButton;

public class TripViewModel extends BaseViewModel {
  public ApiTripsModelWrapper trip;
  public ApiTripEventsModel event;
  public TripEventAdapter eventsAdapter;
  public boolean isFlipIconVisible;
  private GoogleMap googleMap;
  private SharedPreferencesService sharedPreferencesService;
  private TripService tripService;
  private UiService uiService;
  private VideoView videoView;
  public boolean videoBannerVisibility;
  public boolean availabilityBannerDismissed;
  private TextView cameraDisableBanner;
  private RecyclerView.LayoutManager carouseLayoutManager;

  /**
   * True while the driver camera is shown instead of the road camera; read by checkCameraEnable
   * and openFullscreen.
   */
  private boolean flippedVideo;
  public boolean videoAvailable;
  public boolean isSmartCam;

  /**
   * Set while a cancel request is in flight so isReviewButtonEnabled keeps the button disabled
   * until the response clears it.
   */
  private boolean isSendingReviewRequest;
  /**
   * Events left after removing dismissed ones and those with eventType 10; computed once in
   * onInit.
   */
  public int validAvailableEventCount;

  public TripViewModel() {
    super(TripViewModel.class);
  }

  @Override
  public void onInit() {
    super.onInit();
    setEnableCustomBackPressed(true);

    sharedPreferencesService = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();
    tripService = VisionApp.getAppInstance().getAppComponent().getTripService();
    uiService = VisionApp.getAppInstance().getAppComponent().getUiService();

    trip = (ApiTripsModelWrapper) Link.getValue("LinkTripKey");
    event = (ApiTripEventsModel) Link.getValue("LinkTripEventsKey");

    // Without both values there is nothing to show; returning here skips every setup step that
    // dereferences them.
    if (trip == null || event == null) {
      navController.navigateUp();
      return;
    }

    calculateValidAvailableEventCount();

    eventsAdapter = new TripEventAdapter(trip);
    eventsAdapter.setActiveItem(event);
    eventsAdapter.submitList(trip.events);
    // Carousel taps go to selectEvent, which makes the tapped event the active one.
    eventsAdapter.onItemClick(this::selectEvent);

    videoView = (VideoView) findViewById(R.id.event_video_player);
    setupVideoMediaController();
    RecyclerView carousel = (RecyclerView) findViewById(R.id.event_carousel);
    carouseLayoutManager = carousel.getLayoutManager();
    // Restores the carousel scroll state stored under LinkRecyclerStateKey.
    Parcelable state = (Parcelable) Link.getValue("LinkRecyclerStateKey");
    carouseLayoutManager.onRestoreInstanceState(state);
    cameraDisableBanner = (TextView) findViewById(R.id.driver_camera_disable_text);
    // Any provider other than 0 counts as a smart camera.
    isSmartCam = trip.provider != 0;

    availabilityBannerDismissed = false;
    // Map setup is asynchronous; the first selectEvent call, and with it the first map drawing and
    // video source, happens in its callback.
    setupGoogleMaps();
    setupCameraFlip();
    setupFeatureHighlight();
    checkOnDemandVideo();
    // Must come after checkOnDemandVideo, which sets videoAvailable.
    isFlipIconVisible = videoAvailable && event.videoDriverUrl != null;
  }

  /**
   * Checks the road URL, or the driver URL when the road one is null. Examples: availability 1
   * with an image URL returns false; eventType 10 also needs availability 1; any other event
   * returns videoAvailable.
   */
  public boolean fullScreenButtonVisible() {
    String availableUrl = event.videoRoadUrl == null ? event.videoDriverUrl : event.videoRoadUrl;
    if (event.videoAvailability == 1 && !Utils.isVideoUrl(availableUrl)) {
      logger.debug("API says video available but resource is an image");
      return false;
    }

    if (event.eventType == 10) {
      return videoAvailable && event.videoAvailability == 1;
    }

    return videoAvailable;
  }

  /**
   * Example: 5 events where one is dismissed and another has eventType 10 give 3. When events is
   * null the field keeps its previous value, 0 at first.
   */
  private void calculateValidAvailableEventCount() {
    if (trip.events != null) {
      validAvailableEventCount = trip.events.size();
      for (ApiTripEventsModel e : trip.events) {
        if (e.reviewStatus == ApiConstants.ReviewStatusTypeDismissed || e.eventType == 10) {
          validAvailableEventCount--;
        }
      }
    }
  }

  private void checkOnDemandVideo() {
    videoAvailable = event.videoAvailability == 1;
    updateVideoBanner();
  }

  private void updateVideoBanner() {
    // The banner shows only when the video is unavailable, the event is not of type 12 and the
    // user has not dismissed it for this event.
    videoBannerVisibility = event.eventType != 12 && !videoAvailable && !availabilityBannerDismissed;
  }

  private void setupFeatureHighlight() {
    // Shows the camera switch hint once, since the preference is set after the first display;
    // events without a driver URL skip it because the flip button is hidden for them.
    if (sharedPreferencesService.getCameraSwitchButtonFeatureShown()) return;
    if (event.videoDriverUrl == null) return;

    MaterialButton vCamera = (MaterialButton) findViewById(R.id.video_flipcamera_button);
    String description = VisionApp.getAppInstance().getString(R.string.trip_page_feature_camera_switch);
    TapTargetView.showFor(getActivity(),
        TapTarget.forView(vCamera, description)
            .outerCircleColor(R.color.vision_blue_light)
            .outerCircleAlpha(0.96f)
            .dimColor(R.color.vision_black)
            .drawShadow(true)
            .cancelable(true)
            .transparentTarget(true)
    );

    sharedPreferencesService.setCameraSwitchButtonFeatureShown(true);
  }

  private void setupCameraFlip() {
    MaterialButton vCamera = (MaterialButton) findViewById(R.id.video_flipcamera_button);
    // The flip button appears only when the event has a driver video URL.
    vCamera.setVisibility(event.videoDriverUrl == null ? View.GONE : View.VISIBLE);
  }

  @Override
  public void onBackPressed() {
    navController.navigateUp();
  }

  private void selectEvent(ApiTripEventsModel selectedEvent) {
    // The pending-cancel flag is cleared only when a different event is picked; reselecting the
    // same event keeps the review button disabled.
    if (this.event != selectedEvent) {
      isSendingReviewRequest = false;
    }
    this.event = selectedEvent;
    eventsAdapter.setActiveItem(selectedEvent);

    availabilityBannerDismissed = false;
    // Events of type 9 open on the driver camera; all others start on the road camera.
    flippedVideo = selectedEvent.eventType == 9;
    // Must run after checkOnDemandVideo, which sets videoAvailable for the selected event.
    checkOnDemandVideo();
    isFlipIconVisible = videoAvailable && event.videoDriverUrl != null;

    // Redraws the map from scratch: the trip's road snapshots first, then the selected event.
    GoogleMapHelper.clear(googleMap);
    GoogleMapHelper.addSnapshots(googleMap, trip.snapshotsRoad);
    GoogleMapHelper.addEvent(googleMap, selectedEvent);

    setupCameraFlip();
    checkCameraEnable();
    notifyChangeWithCarouselPosition();
  }

  private void notifyChangeWithCarouselPosition() {
    // Saves the layout manager state before notifyChange rebinds the layout and restores it
    // afterwards, so the carousel stays where the user left it.
    Parcelable state = carouseLayoutManager.onSaveInstanceState();
    notifyChange();
    carouseLayoutManager.onRestoreInstanceState(state);
  }

  private void setupVideoMediaController() {
    MediaController mediaController = new MediaController(getFragment().getContext());
    mediaController.setAnchorView(videoView);
    mediaController.setAlpha(0.5f);
    videoView.setMediaController(mediaController);
  }

  private void setupGoogleMaps() {
    final StaticMapFragment staticMapFragment = (StaticMapFragment) getFragment().getChildFragmentManager().findFragmentById(R.id.dashboard_trip_map);
    staticMapFragment.getMapAsync(googleMap -> {
      // The map is stored before selectEvent runs, because selectEvent draws on it.
      this.googleMap = googleMap;
      selectEvent(event);
    });
  }

  public void openFullscreen() {
    // Checks the URL of the selected camera; nothing happens if it is unreachable.
    Utils.isURLReachable(flippedVideo ? event.videoDriverUrl : event.videoRoadUrl, exists -> {
      if (exists) {
        Link.setValue("LinkTripEventKey", event);
        Link.setValue("LinkVideoSourceKey", flippedVideo ? event.videoDriverUrl : event.videoRoadUrl);
        // Hands over the current playback position so the full-screen player can continue from it.
        Link.setValue("LinkVideoSeekTimeKey", videoView.getCurrentPosition());
        Link.setValue("LinkVideoFlippedVideoKey", flippedVideo);
        Link.setValue("LinkTripKey", trip);
        navController.navigate(TripFragmentDirections.actionNavDashboardTripToVideoActivity());
      }
    });
  }

  public void flipCamera() {
    // Stops playback, toggles the camera, lets checkCameraEnable load the other camera's URL, then
    // restarts the player.
    videoView.stopPlayback();
    flippedVideo = !flippedVideo;
    checkCameraEnable();
    videoView.start();
  }

  public boolean isReviewButtonEnabled() {
    // Disabled with no event, while a cancel is pending, or when the status is dismissed, coached
    // or needs review.
    if (event == null) return false;
    if (isSendingReviewRequest) return false;

    return event.reviewStatus != ApiConstants.ReviewStatusTypeDismissed &&
        event.reviewStatus != ApiConstants.ReviewStatusTypeCoached &&
        event.reviewStatus != ApiConstants.ReviewStatusTypeNeedsReview;
  }

  public void requestOrCancelReview() {
    // Status 3 requests a review and 4 cancels one; any other status does nothing.
    switch (event.reviewStatus) {
      case 3:
        requestReview();
        break;

      case 4:
        cancelReview();
        break;
    }
  }

  private void requestReview() {
    ApiTripEventsModel eventToSubmit = event;
    // The new status is set on the shared event object before the call, so the screen updates
    // before the server answers; status holds that new value for comparison with the response.
    eventToSubmit.reviewStatus = ApiConstants.ReviewStatusTypeDriverRequestedReview;
    int status = eventToSubmit.reviewStatus;
    notifyChangeWithCarouselPosition();

    tripService.requestTripEventReview(eventToSubmit, response -> {
      // Refreshes only when the server returns a status other than the one already shown;
      // view.post runs the refresh on the UI thread.
      if (response.reviewStatus != status) view.post(this::notifyChangeWithCarouselPosition);
    });
  }

  private void cancelReview() {
    ApiTripEventsModel eventToSubmit = event;
    // Keeps the status from before the call, and the sending flag disables the button until the
    // response clears it.
    int status = eventToSubmit.reviewStatus;
    isSendingReviewRequest = true;
    notifyChangeWithCarouselPosition();

    tripService.cancelTripEventReview(eventToSubmit, response -> {
      isSendingReviewRequest = false;
      if (response.reviewStatus != status) {
        view.post(this::notifyChangeWithCarouselPosition);
        // A changed status that is not the default brings up the cannot_cancel_review dialog,
        // shown only when the activity exists and has window focus.
        if (response.reviewStatus != ApiConstants.ReviewStatusTypeDefault) {
          Activity activity = getActivity();

          if (activity != null && activity.hasWindowFocus()) {
            activity.runOnUiThread(() -> {
              String message = activity.getString(R.string.cannot_cancel_review);
              uiService.showDialog("", message, activity.getString(R.string.button_ok), null);
            });
          }
        }
      }
    });
  }

  public void dismiss() {
    // The dismissal lasts until selectEvent resets it for the next event.
    availabilityBannerDismissed = true;
    updateVideoBanner();
    notifyChangeWithCarouselPosition();
  }

  private void checkCameraEnable() {
    ImageView thumbnail = (ImageView) findViewById(R.id.videoPlayer_thumbnail);
    LinearLayout spinner = (LinearLayout) findViewById(R.id.videoPlayer_spinner);
    RelativeLayout placeholderSpinner = (RelativeLayout) findViewById(R.id.videoPlaceholder_spinner);
    ImageView playButton = (ImageView) findViewById(R.id.videoPlayer_play);

    // With the driver camera disabled and the driver view selected, the player is emptied and
    // hidden along with its thumbnail, spinners and play button; the disabled banner appears
    // unless the availability banner is already visible.
    if (!trip.isDriverCameraEnabled && flippedVideo) {
      if (!videoBannerVisibility) {
        cameraDisableBanner.setVisibility(View.VISIBLE);
      }

      videoView.setVideoURI(null);
      videoView.setVisibility(View.INVISIBLE);
      videoView.setTag(trip);
      thumbnail.setVisibility(View.INVISIBLE);
      spinner.setVisibility(View.INVISIBLE);
      placeholderSpinner.setVisibility(View.INVISIBLE);
      playButton.setVisibility(View.INVISIBLE);
    } else {
      cameraDisableBanner.setVisibility(View.INVISIBLE);

      String url = flippedVideo ? event.videoDriverUrl : event.videoRoadUrl;
      // A missing URL returns early and leaves the player's visibility and source unchanged.
      if (url == null) return;

      // Picture URLs are not loaded as video, but the player is still made visible.
      if (!Utils.isUrlPicture(url)) {
        videoView.setVideoURI(Uri.parse(url));
      }

      videoView.setVisibility(View.VISIBLE);
      videoView.setTag(null);
    }
  }
}
