/*
 * Static data-binding adapters that turn model values into view state, mostly by mapping small
 * integer codes (camera type, connection type, event type, score level, sync and review states) to
 * strings, colours and drawables. Most read resources through the application instance rather than
 * the view's context. The two largest adapters render a trip event: setVideoUrl drives a detail
 * player and setEventVideoPreview a thumbnail row. Both find sibling views by id from the root
 * view, reset them, then choose one of several display states from the event's type and video
 * availability. Both share getDvrIcon and getDvrTips for the DVR pending and unavailable cases.
 */
package com.gallania.vision.ui.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.TooltipCompat;
import androidx.databinding.BindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiTripEventsModel;
import com.gallania.vision.api.model.ApiTripsModel;
import com.gallania.vision.models.Constants;
import com.gallania.vision.utils.BasicBooleanCallback;
import com.gallania.vision.utils.BasicIntCallback;
import com.gallania.vision.utils.DateUtils;
import com.gallania.vision.utils.Utils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.time.Instant;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no state; every member is static and either wired to a layout attribute or a helper for
 * those adapters.
 */
public class BindingAdapters {
    @BindingAdapter("android:text")
    public static void setText(@NonNull TextView view, int value) {
        // The number is turned into a string first because TextView.setText(int) would treat the
        // value as a string resource id and fail or show the wrong text.
        view.setText(Integer.toString(value));
    }

    @BindingAdapter(value = {"date", "dateFormat"})
    public static void setDate(@NonNull TextView view, @Nullable Instant date, @NonNull String dateFormat) {
        // A missing date shows a dash instead of calling the formatter with null.
        if (date == null) {
            view.setText("-");
            return;
        }

        view.setText(DateUtils.formatToLocal(date, dateFormat));
    }

    @BindingAdapter(value = {"historicalDate", "historicalFormat"})
    public static void setHistoricalDate(@NonNull TextView view, @Nullable Instant date, @NonNull String dateFormat) {
        // A timestamp in the future is clamped to the current instant before formatting, so a date
        // from a device with a skewed clock never appears to be ahead of now; null passes through
        // to setDate unchanged.
        if (date != null && date.isAfter(Instant.now())) {
            date = Instant.now();
        }
        setDate(view, date, dateFormat);
    }

    /**
     * Reads the text back as an int; any parse failure, including empty or non-numeric text, is
     * logged and yields 0 rather than throwing.
     */
    public static int getText(@NonNull TextView view) {
        try {
            return Integer.parseInt(view.getText().toString());
        } catch (Exception e) {
            VisionApp.getAppInstance().getAppComponent().getLogProvider()
                    .getLogFor(BindingAdapters.class).error(e, "Could not convert text to integer");
        }
        return 0;
    }
    @BindingAdapter(value = {"android:text_color"})
    public static void setTextColor(@NonNull TextView view, int color) {
        view.setTextColor(color);
    }

    @BindingAdapter("android:visibility")
    public static void setVisibility(@NonNull View view, @NonNull Boolean value) {
        // False maps to GONE, so the hidden view takes no layout space; a null Boolean would fail
        // on unboxing.
        view.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter({"android:src"})
    public static void setImageResource(@NonNull View view, int cameraType) {

        // The cast requires the bound view to be an ImageView; any other view throws
        // ClassCastException.
        ImageView imageView = (ImageView) view;

        // Camera types 1 to 3 each pick a drawable and force the view visible, since an earlier
        // binding may have hidden it; every other value hides the icon.
        switch(cameraType) {
            case 1:
                imageView.setImageResource(R.drawable.ic_camera_dual_facing_micronet);
                imageView.setVisibility(View.VISIBLE);
                break;

            case 2:
                imageView.setImageResource(R.drawable.ic_camera_single_facing_mitac);
                imageView.setVisibility(View.VISIBLE);
                break;

            case 3:
                imageView.setImageResource(R.drawable.ic_camera_dual_facing_mitac);
                imageView.setVisibility(View.VISIBLE);
                break;

            default:
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    @BindingAdapter({"email_url"})
    public static void sendEmail(@NonNull View view, final String emailUrl) {
        // The mailto URI is built only when the view is clicked, using the address captured at
        // bind time.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",emailUrl, null));
            // The flag is set on the inner intent while the chooser is started from the view's own
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(Intent.createChooser(intent, ""));
        });

    }

    @BindingAdapter({"expanded"})
    public static void setExpanded(@NonNull ViewGroup view, @NonNull Boolean value) {
        // Returns early when the current visibility already matches, so rebinding the same value
        // does not start a needless transition.
        if ((view.getVisibility() == View.VISIBLE) == value) return;
        // The delayed transition must be begun before the visibility change so the framework
        // captures the before and after layouts and animates the expand or collapse.
        TransitionManager.beginDelayedTransition(view);
        view.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("padding")
    public static void setPadding(@NonNull View view, int padding) {
        view.setPadding(padding, padding, padding, padding);
    }

    @BindingAdapter({"image_res"})
    public static void setImageViewResource(ImageView imageView, int resource){
        imageView.setImageResource(resource);
    }

    @BindingAdapter({"state_changed"})
    public static void toggleButtonOnCheckedChange(@NonNull ToggleButton toggleView, BasicBooleanCallback result) {
        // Replaces any earlier checked-change listener on the button and forwards each new checked
        // state to the bound callback.
        toggleView.setOnCheckedChangeListener((buttonView, isChecked) -> result.onResponse(isChecked));
    }

    @BindingAdapter("unitType")
    public static void setUnitType(@NonNull TextView textView, int unitType) {
        Context context = VisionApp.getAppInstance();
        // Only codes 0 and 1 set text; any other code leaves whatever text the view already had.
        switch (unitType) {
            case 0:
                textView.setText(context.getString(R.string.unit_metric));
                break;
            case 1:
                textView.setText(context.getString(R.string.unit_imperial));
                break;
        }
    }

    @BindingAdapter("connection_type")
    public static void setConnectionType(@NonNull TextView textView, int connectionType) {
        Context context = VisionApp.getAppInstance();
        // Codes 0 to 4 each map to one connection label; unlisted codes leave the current text in
        // place.
        switch (connectionType) {
            case 0:
                textView.setText(context.getString(R.string.camera_connection_type_wifi_direct));
                break;
            case 1:
                textView.setText(context.getString(R.string.camera_connection_type_access_point));
                break;
            case 2:
                textView.setText(context.getString(R.string.camera_connection_type_wifi_direct_only));
                break;
            case 3:
                textView.setText(context.getString(R.string.camera_connection_type_hotspot));
                break;
            case 4:
                textView.setText(context.getString(R.string.camera_connection_type_any));
                break;
        }
    }

    @BindingAdapter("sign_type")
    public static void setSignType(@NonNull TextView textView, int singType) {
        Context context = VisionApp.getAppInstance();
        // Codes 0 to 3 each select a sign standard label; other codes change nothing.
        switch (singType) {
            case 0:
                textView.setText(context.getString(R.string.sign_type_vienna));
                break;
            case 1:
                textView.setText(context.getString(R.string.sign_type_us));
                break;
            case 2:
                textView.setText(context.getString(R.string.sign_type_canada));
                break;
            case 3:
                textView.setText(context.getString(R.string.sign_type_australia));
                break;
        }
    }

    @BindingAdapter("upload_method")
    public static void setUploadMethod(@NonNull TextView textView, int unitType) {
        Context context = VisionApp.getAppInstance();
        // Only codes 0 and 2 set a label; code 1 and all others leave the view's text as it was.
        switch (unitType) {
            case 0:
                textView.setText(context.getString(R.string.upload_type_wifi));
                break;
            case 2:
                textView.setText(context.getString(R.string.upload_type_any));
                break;
        }
    }

    @BindingAdapter({"event_name"})
    public static void setEventName(@NonNull TextView textView, int eventType) {
        Context context = VisionApp.getAppInstance();
        // Event codes 1 to 15 each map to one label; any other code leaves the previous text,
        // which a recycled row would still show.
        switch (eventType) {
            case 8:
                textView.setText(context.getString(R.string.map_event_custom));
                break;
            case 10:
                textView.setText(context.getString(R.string.map_event_dvr));
                break;
            case 7:
                textView.setText(context.getString(R.string.map_event_rolling_stop));
                break;
            case 6:
                textView.setText(context.getString(R.string.map_event_speeding));
                break;
            case 5:
                textView.setText(context.getString(R.string.map_event_tailgating));
                break;
            case 4:
                textView.setText(context.getString(R.string.map_event_lane_drift));
                break;
            case 3:
                textView.setText(context.getString(R.string.map_event_harsh_braking));
                break;
            case 1:
                textView.setText(context.getString(R.string.map_event_harsh_cornering));
                break;
            case 9:
                textView.setText(context.getString(R.string.map_event_distracted_driving));
                break;
            case 2:
                textView.setText(context.getString(R.string.map_event_harsh_acceleration));
                break;
            case 11:
                textView.setText(context.getString(R.string.map_event_fatigued_driving));
                break;
            case 12:
                textView.setText(context.getString(R.string.map_event_dashcam_unplugged));
                break;
            case 13:
                textView.setText(context.getString(R.string.map_event_collision));
                break;
            case 14:
                textView.setText(context.getString(R.string.map_event_phone_distraction));
                break;
            case 15:
                textView.setText(context.getString(R.string.map_event_forward_collision_warning));
                break;
        }
    }

    @BindingAdapter({"event_icon"})
    public static void setEventIcon(@NonNull ImageView imageView, int eventType) {
        // The context is fetched but not needed, since image resources are set directly on the
        // view.
        Context context = VisionApp.getAppInstance();
        // Uses the same event codes as setEventName, so the icon and label for one event line up;
        // unlisted codes keep the previous image.
        switch (eventType) {
            case 8:
                imageView.setImageResource(R.drawable.ic_event_driverrecording);
                break;
            case 10:
                imageView.setImageResource(R.drawable.ic_event_dvr);
                break;
            case 7:
                imageView.setImageResource(R.drawable.ic_event_rollingstop);
                break;
            case 6:
                imageView.setImageResource(R.drawable.ic_event_speeding);
                break;
            case 5:
                imageView.setImageResource(R.drawable.ic_event_tailgating);
                break;
            case 4:
                imageView.setImageResource(R.drawable.ic_event_lanedrifting);
                break;
            case 3:
                imageView.setImageResource(R.drawable.ic_event_harshbraking);
                break;
            case 1:
                imageView.setImageResource(R.drawable.ic_event_harshcornering);
                break;
            case 9:
                imageView.setImageResource(R.drawable.ic_event_distracteddriving);
                break;
            case 2:
                imageView.setImageResource(R.drawable.ic_event_harshacceleration);
                break;
            case 11:
                imageView.setImageResource(R.drawable.ic_event_fatigue_driving);
                break;
            case 12:
                imageView.setImageResource(R.drawable.ic_event_dashcam_unplugged);
                break;
            case 13:
                imageView.setImageResource(R.drawable.ic_event_collision);
                break;
            case 14:
                imageView.setImageResource(R.drawable.ic_event_phone_distraction);
                break;
            case 15:
                imageView.setImageResource(R.drawable.ic_event_forward_collision_warning);
                break;
        }
    }

    @BindingAdapter("lottie_anim")
    public static void setLottieAnimationViewResource(@NonNull LottieAnimationView view, int resource) {
        // Playback starts on every binding, restarting the animation whenever the resource is
        // bound again.
        view.setAnimation(resource);
        view.playAnimation();
    }

    @BindingAdapter(value = {"video_url"})
    public static void setVideoUrl(@NonNull VideoView videoView, ApiTripEventsModel event) {
        // The tag holds the event last bound to this player; an identical reference means the same
        // event is being rebound, and everything below is skipped so playback and loaded media are
        // not reset.
        if (videoView.getTag() == event) return;
        // Storing the event here lets the asynchronous reachability callback further down detect
        // that a different event has since been bound and drop its result.
        videoView.setTag(event);

        Context context = VisionApp.getAppInstance().getApplicationContext();

        // All the other player views are looked up from the root view, so this adapter expects
        // them to exist in the same window hierarchy as the VideoView.
        View view = videoView.getRootView();

        RelativeLayout videoPlaceholder = view.findViewById(R.id.videoPlaceholder_spinner);
        LottieAnimationView lottieAnimationView = view.findViewById(R.id.preview_animation_spinner);
        ImageView thumbnail = view.findViewById(R.id.videoPlayer_thumbnail);
        ImageView playButton = view.findViewById(R.id.videoPlayer_play);
        LinearLayout videoSpinner = view.findViewById(R.id.videoPlayer_spinner);
        LinearLayout videoPlayerContainer = view.findViewById(R.id.videoPlayer_container);
        LinearLayout eventUnpluggedVideoOverlay = view.findViewById(R.id.event_unplugged_video_overlay);
        ImageView eventDynamicDvr = view.findViewById(R.id.dvr_video_info);
        TextView eventDynamicDvrTip = view.findViewById(R.id.dvr_video_tips);

        // Every view is put back into a loading state before branching, so no overlay, tip or
        // thumbnail from a previously bound event survives into the new one.
        videoPlaceholder.setBackground(context.getDrawable(R.color.vision_icon_color));
        thumbnail.setImageResource(0);
        videoView.setVideoURI(null);
        lottieAnimationView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        videoSpinner.setVisibility(View.VISIBLE);
        videoPlayerContainer.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        eventDynamicDvr.setVisibility(View.INVISIBLE);
        eventDynamicDvrTip.setVisibility(View.INVISIBLE);
        eventUnpluggedVideoOverlay.setVisibility(View.GONE);

        // An on-demand event type without a ready video (availability other than 1) shows its
        // screenshot instead of a player; with no screenshot URL only the black placeholder
        // background remains.
        if (Constants.onDemandEvents.contains(event.eventType) && event.videoAvailability != 1) {
            lottieAnimationView.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            videoSpinner.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            if (event.screenshotUrl != null) {
                Glide.with(thumbnail.getContext())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .load(event.screenshotUrl)
                        .error(R.drawable.placeholder)
                        .into(thumbnail);
                thumbnail.setVisibility(View.VISIBLE);
                videoPlayerContainer.setAlpha(1f);
                videoPlaceholder.setVisibility(View.GONE);
            } else {
                videoPlaceholder.setBackground(context.getDrawable(R.color.vision_black));
            }
        } else if (event.eventType == 10 && event.videoAvailability != 1) {
            int resourceId = getDvrIcon(event);
            int tipsId = getDvrTips(event);
            // A zero icon id means getDvrIcon matched no DVR case; getDvrTips maps the same cases,
            // so a non-zero icon always comes with a usable tip id.
            if (resourceId != 0) {
                lottieAnimationView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                videoSpinner.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                videoPlaceholder.setBackground(context.getDrawable(R.color.vision_black));
                eventDynamicDvr.setVisibility(View.VISIBLE);
                eventDynamicDvrTip.setVisibility(View.VISIBLE);
                eventDynamicDvr.setImageResource(resourceId);
                eventDynamicDvrTip.setText(tipsId);
            } else if (event.videoAvailability != 1) {
                lottieAnimationView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                videoSpinner.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                eventUnpluggedVideoOverlay.setVisibility(View.VISIBLE);
                // Returning here skips nothing further, since the branch is last; it ends the
                // method immediately after showing the overlay.
                return;
            }
        } else if (event.videoAvailability != 1) {
            lottieAnimationView.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            videoSpinner.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            eventUnpluggedVideoOverlay.setVisibility(View.VISIBLE);
        } else {
            // For this check the driver URL is preferred and the road URL is the fallback, which
            // differs from the playback URL chosen below.
            String videoUrl = event.videoDriverUrl != null ? event.videoDriverUrl : event.videoRoadUrl;
            // A URL that is not recognised as a video is loaded as a still image into the
            // thumbnail, and the player is left without a source.
            if (!Utils.isVideoUrl(videoUrl)) {
                videoSpinner.setVisibility(View.GONE);
                Glide.with(thumbnail.getContext())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .load(videoUrl)
                        .error(R.drawable.placeholder)
                        .into(thumbnail);

                videoPlaceholder.setVisibility(View.GONE);
                return;
            }

            // eventType 9 is played from the driver stream. All others use the road stream, or the
            // driver stream when there is no road URL.
            String url = event.eventType == 9 || event.videoRoadUrl == null ? event.videoDriverUrl : event.videoRoadUrl;

            // Any clip still playing from a previous event is stopped before the new listeners and
            // source are attached.
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }

            // dim the player and show the placeholder while the video loads
            videoPlayerContainer.setAlpha(0.1f);
            videoPlaceholder.setVisibility(View.VISIBLE);

            // Once the first frame renders, the play button, thumbnail and spinner are hidden;
            // buffering brings the spinner back. Returning false tells the player the info event
            // was not consumed.
            videoView.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    playButton.setVisibility(View.GONE);
                    thumbnail.setVisibility(View.GONE);
                    videoSpinner.setVisibility(View.GONE);
                }

                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    videoSpinner.setVisibility(View.VISIBLE);
                }

                return false;
            });

            // When the source is prepared, the player is revealed with its thumbnail and play
            // button, waiting for a tap; a tag holding a trip model means the view was taken over
            // for a trip and the update is skipped.
            videoView.setOnPreparedListener(mp -> {
                if (videoView.getTag() instanceof ApiTripsModel) return;

                thumbnail.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                videoSpinner.setVisibility(View.GONE);
                videoPlayerContainer.setAlpha(1f);
                videoPlaceholder.setVisibility(View.GONE);

                // The thumbnail is a frame loaded from the same URL the player uses, so the still
                // image matches the clip.
                Glide.with(thumbnail.getContext())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.placeholder)
                        .load(url)
                        .into(thumbnail);
            });

            // At the end of playback the same URI is set again, which prepares the player anew
            // and, through the prepared listener, shows the thumbnail and play button for a
            // replay.
            videoView.setOnCompletionListener(mp -> {
                if (videoView.getTag() instanceof ApiTripsModel) return;

                videoView.setVideoURI(Uri.parse(url));
            });

            // Playback only starts on a tap; the spinner covers the gap until the first frame
            // renders.
            playButton.setOnClickListener(v -> {
                playButton.setVisibility(View.GONE);
                videoSpinner.setVisibility(View.VISIBLE);
                videoView.start();
            });

            //checking if URL is reachable before setting it to video view
            Utils.isURLReachable(url, urlExists -> {
                // The reachability result is handled on the UI thread of the current activity
                // because every step below touches views.
                VisionApp.getAppInstance().getCurrentActivity().runOnUiThread(() -> {
                    if (urlExists) {
                        // If another event was bound while the check ran, the tag no longer
                        // matches and this result is dropped so it cannot overwrite the newer
                        // event's views.
                        if (videoView.getTag() != event) return;

                        // A reachable URL that points to a picture is shown as a still image with
                        // no play button; any other reachable URL becomes the player's source,
                        // which later fires the prepared listener.
                        if (Utils.isUrlPicture(url)) {
                            Glide.with(thumbnail.getContext())
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .load(url)
                                    .error(R.drawable.placeholder)
                                    .into(thumbnail);

                            thumbnail.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.GONE);
                            videoSpinner.setVisibility(View.GONE);
                            videoPlayerContainer.setAlpha(1f);
                            videoPlaceholder.setVisibility(View.GONE);
                        } else {
                            videoView.setVideoURI(Uri.parse(url));
                        }
                    } else {
                        // On an unreachable URL the player is stopped, and a blank one-pixel
                        // bitmap replaces whatever thumbnail was showing before the error dialog
                        // is raised.
                        videoView.stopPlayback();
                        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                        thumbnail.setImageBitmap(bitmap);

                        String title = context.getResources().getString(R.string.text_error);
                        String body = context.getResources().getString(R.string.trip_page_video_error);
                        String buttonText = context.getResources().getString(R.string.button_ok);


                        VisionApp.getAppInstance()
                                .getAppComponent()
                                .getUiService()
                                .showDialog(title, body, buttonText, null);

                        thumbnail.setVisibility(View.VISIBLE);
                    }
                });
            });
        }
    }

    @BindingAdapter("status")
    public static void setSyncStatus(ImageView dot, int status) {
        // Codes -1 and 0 hide the dot, 1 and 2 share the blue dot, 3 is red and 4 pending; other
        // codes leave the view untouched.
        switch (status) {
            case -1:
            case 0:
                dot.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                dot.setVisibility(View.VISIBLE);
                dot.setImageResource(R.drawable.vision_driving_circle_blue_solid);
                break;
            case 3:
                dot.setVisibility(View.VISIBLE);
                dot.setImageResource(R.drawable.vision_sync_circle_red);
                break;
            case 4:
                dot.setVisibility(View.VISIBLE);
                dot.setImageResource(R.drawable.vision_sync_circle_pending);
                break;
            default:
                break;
        }

    }

    @BindingAdapter("scoreCardLevel")
    public static void setScoreCardLevel(@NonNull TextView textView, int level) {
        Context context = VisionApp.getAppInstance();
        // Levels 0 to 4 run from very poor to excellent; the same scale is used by the colour and
        // progress adapters below.
        switch (level) {
            case 0:
                textView.setText(context.getString(R.string.score_card_level_very_poor));
                break;
            case 1:
                textView.setText(context.getString(R.string.score_card_level_poor));
                break;
            case 2:
                textView.setText(context.getString(R.string.score_card_level_average));
                break;
            case 3:
                textView.setText(context.getString(R.string.score_card_level_good));
                break;
            case 4:
                textView.setText(context.getString(R.string.score_card_level_excellent));
                break;
        }
    }

    @BindingAdapter("scoreCardTextColor")
    public static void setScoreCardTextColor(@NonNull TextView textView, int level) {
        Context context = VisionApp.getAppInstance();
        // Each level takes the starting colour of its score range, so the text matches the level
        // label above.
        switch (level) {
            case 0:
                textView.setTextColor(context.getColor(R.color.vision_score_very_poor_begin));
                break;
            case 1:
                textView.setTextColor(context.getColor(R.color.vision_score_poor_begin));
                break;
            case 2:
                textView.setTextColor(context.getColor(R.color.vision_score_average_begin));
                break;
            case 3:
                textView.setTextColor(context.getColor(R.color.vision_score_good_begin));
                break;
            case 4:
                textView.setTextColor(context.getColor(R.color.vision_score_excellent_begin));
                break;
        }
    }

    @BindingAdapter("scoreCardLevelProgress")
    public static void setScoreCardLevelProgress(@NonNull ProgressBar progressBar, int level) {
        Context context = VisionApp.getAppInstance();
        // Levels 0 to 4 each select their own progress shape; other levels keep the current
        // drawable.
        switch (level) {
            case 0:
                progressBar.setProgressDrawable(context.getDrawable(R.drawable.shape_score_card_very_poor));
                break;
            case 1:
                progressBar.setProgressDrawable(context.getDrawable(R.drawable.shape_score_card_poor));
                break;
            case 2:
                progressBar.setProgressDrawable(context.getDrawable(R.drawable.shape_score_card_average));
                break;
            case 3:
                progressBar.setProgressDrawable(context.getDrawable(R.drawable.shape_score_card_good));
                break;
            case 4:
                progressBar.setProgressDrawable(context.getDrawable(R.drawable.shape_score_card_excellent));
                break;
        }
        // Progress is reset to zero after the drawable is swapped, whatever the level, so the bar
        // starts empty and is filled by a later update.
        progressBar.setProgress(0);
    }

    @BindingAdapter("iconSyncStatus")
    public static void setSyncStatusIcon(@NonNull ImageView imageView, int level) {
        // Uses the same status codes as setSyncStatus, with -1 and 0 hidden and each of 1 to 4
        // given its own icon.
        switch (level) {
            case -1:
            case 0:
                imageView.setVisibility(View.GONE);
                break;
            case 1:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_status_arrow_blue);
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_checkmark_blue);
                break;
            case 3:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_error_red);
                break;
            case 4:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_warning_orange);
                break;
        }
    }

    @BindingAdapter("android:switch_state")
    public static void setToggleButtonState(ToggleButton toggleButton, boolean status) {
        // The state is set only when it differs, so binding the current value makes no call into
        // the toggle; the listener from toggleButtonOnCheckedChange sees just real changes.
        if (toggleButton.isChecked() != status) {
            toggleButton.setChecked(status);
        }
    }

    @BindingAdapter("selectedTab")
    public static void setSelectedTab(@NonNull TabLayout view, int selectedTabIndex) {
        // An index with no tab yields null from getTabAt, which is passed on to selectTab as is.
        view.selectTab(view.getTabAt(selectedTabIndex));
    }

    @BindingAdapter("onSelect")
    public static void onTabSelect(@NonNull TabLayout view, BasicIntCallback callback) {
        // Each binding adds another listener; only selection is forwarded, as the tab position,
        // while unselect and reselect are ignored.
        view.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                callback.onResponse(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @BindingAdapter("tripDuration")
    public static void setTripDuration(@NonNull TextView textView, double duration) {
        // The value is split by 60 into a quotient and a remainder; for example 150 gives 2 and
        // 30, shown as "2 h 30 min", while 45 gives 0 and 45, shown as "45 min".
        int sec = (int) (duration % 60);
        int min = (int) (duration / 60);

        String text;
        // The quotient decides the format: any value of at least 60 uses the two-part text.
        if (min > 0) {
            text = String.format("%d h %d min", min, sec);
        } else {
            text = String.format("%d min", sec);
        }


        textView.setText(text);
    }

    @BindingAdapter("tripDistance")
    public static void setTripDistance(TextView textView, double distance) {
        // The distance arrives in kilometres and is converted to miles when the driver does not
        // use metric units; for example 10 becomes 6.21371.
        boolean isKm = isMetricKm();
        if(!isKm) {
            distance = distance * 0.621371;
        }

        String unit = VisionApp.getAppInstance().getString(
                isKm
                        ? R.string.km_short
                        : R.string.mile_short
        );

        // Zero is written as "0" up front; other values are rounded to at most one decimal place
        // with no trailing zero, so 6.21371 becomes "6.2" and 5.0 becomes "5".
        String number = distance == 0
                ? "0"
                : new DecimalFormat("#.#").format(distance);

        textView.setText(String.format("%s %s", number, unit));
    }

    @BindingAdapter("hasEvents")
    public static void setStopReasonText(TextView textView, boolean hasEvents) {
        // Without events the first character of the resource text is upper-cased, which requires
        // the string to be non-empty.
        String text = VisionApp.getAppInstance().getString(R.string.trip_page_card_end_reason);
        if (!hasEvents) text = text.substring(0, 1).toUpperCase() + text.substring(1);
        textView.setText(text);
    }

    @BindingAdapter("eventItem")
    public static void setEventVideoPreview(ImageView imageView, ApiTripEventsModel eventsModel) {
        // The preview, play logo, overlay and secondary image are looked up from the root view, so
        // the item layout must contain all four ids.
        View view = imageView.getRootView();
        RelativeLayout videoPlaceholder = view.findViewById(R.id.preview_layout);
        ImageView togglePlayLogo = view.findViewById(R.id.thumbnail_play_logo);
        LinearLayout eventUnpluggedThumbnailOverlay = view.findViewById(R.id.event_unplugged_thumbnail_overlay);
        ImageView eventVideoPreview = view.findViewById(R.id.event_video_preview);

        // Rows are recycled, so the overlay and placeholder left by a previous event are reset. A
        // placeholder tagged with an ApiTripsModel was hidden by the adapter and stays hidden.
        eventUnpluggedThumbnailOverlay.setVisibility(View.GONE);
        if (!(videoPlaceholder.getTag() instanceof ApiTripsModel)) videoPlaceholder.setVisibility(View.VISIBLE);

        // For the preview the road URL is preferred and the driver URL is the fallback.
        String videoUrl = eventsModel.videoRoadUrl != null ? eventsModel.videoRoadUrl : eventsModel.videoDriverUrl;
        // As in setVideoUrl, an on-demand event without a ready video shows only its screenshot,
        // and the play logo is made invisible rather than gone so the layout keeps its space.
        if (Constants.onDemandEvents.contains(eventsModel.eventType) && eventsModel.videoAvailability != 1) {
            videoPlaceholder.setVisibility(View.GONE);
            togglePlayLogo.setVisibility(View.INVISIBLE);
            if (eventsModel.screenshotUrl != null) {
                Glide.with(imageView.getContext())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.placeholder)
                        .load(eventsModel.screenshotUrl)
                        .into(imageView);
            }
        } else if (eventsModel.eventType == 10 && eventsModel.videoAvailability != 1) {
            int resourceId = getDvrIcon(eventsModel);
            int tipsId = getDvrTips(eventsModel);

            // A non-zero DVR icon replaces the play logo; the tip is attached as a tooltip, and a
            // plain click triggers the long click that shows it.
            if (resourceId != 0) {
                String tips = VisionApp.getAppInstance().getString(tipsId);
                videoPlaceholder.setVisibility(View.GONE);
                togglePlayLogo.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.color.vision_icon_color);
                togglePlayLogo.setImageResource(resourceId);
                TooltipCompat.setTooltipText(togglePlayLogo, tips);
                togglePlayLogo.setOnClickListener(item -> {
                    togglePlayLogo.performLongClick();
                });
            } else if (eventsModel.videoAvailability != 1) {
                videoPlaceholder.setVisibility(View.GONE);
                togglePlayLogo.setVisibility(View.INVISIBLE);
                eventUnpluggedThumbnailOverlay.setVisibility(View.VISIBLE);
            }
        } else if (eventsModel.videoAvailability != 1) {
            videoPlaceholder.setVisibility(View.GONE);
            togglePlayLogo.setVisibility(View.INVISIBLE);
            eventUnpluggedThumbnailOverlay.setVisibility(View.VISIBLE);
        } else if (Utils.isVideoUrl(videoUrl)) {
            // Returning early keeps a row that the adapter tagged with a trip model from starting
            // an image load.
            if (videoPlaceholder.getTag() instanceof ApiTripsModel) return;

            // A frame is fetched from the video URL into the main image; the placeholder stays
            // visible until the bitmap is ready.
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.placeholder)
                    .load(videoUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false on failure lets Glide show the error drawable; the
                            // placeholder is left visible in that case.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false after hiding the placeholder lets Glide still set
                            // the bitmap into the image view.
                            videoPlaceholder.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imageView);
        } else {
            // A URL that is not a video is shown in the secondary preview image, and the
            // placeholder and logo become invisible without giving up their space.
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.placeholder)
                    .load(videoUrl)
                    .into(eventVideoPreview);

            videoPlaceholder.setVisibility(View.INVISIBLE);
            togglePlayLogo.setVisibility(View.INVISIBLE);
        }
    }

    @BindingAdapter("stopReasonType")
    public static void setStopReasonType(TextView textView, int type) {
        int blueColor = VisionApp.getAppInstance().getColor(R.color.vision_blue);
        int redColor = VisionApp.getAppInstance().getColor(R.color.vision_red);
        // Codes 0 and 1 are shown in blue and 2 and 3 in red; any other code shows a fixed
        // "Unknown" label and keeps the previous colour.
        switch (type) {
            case 0:
                textView.setText(VisionApp.getAppInstance().getString(R.string.trip_page_card_stop_manual));
                textView.setTextColor(blueColor);
                break;
            case 1:
                textView.setText(VisionApp.getAppInstance().getString(R.string.trip_page_card_stop_automatic));
                textView.setTextColor(blueColor);
                break;
            case 2:
                textView.setText(VisionApp.getAppInstance().getString(R.string.connection_lost));
                textView.setTextColor(redColor);
                break;
            case 3:
                textView.setText(VisionApp.getAppInstance().getString(R.string.connection_error));
                textView.setTextColor(redColor);
                break;
            default:
                textView.setText("Unknown");
                break;
        }
    }

    /**
     * A metric setting of 0 means kilometres; any exception while reading the current driver, such
     * as no driver being present, falls back to kilometres.
     */
    private static boolean isMetricKm() {
        try {
            return VisionApp.getAppInstance().getAppComponent().getDriverService().getCurrent().metricUnit == 0;
        } catch (Exception e) {
            // if current driver not exist
            return true;
        }
    }

    @BindingAdapter({ "youtubeUrl" })
    public static void setYoutubeUrlToOpen(@NonNull LinearLayout view,  final String youtubeUrl) {
        view.setOnClickListener(v -> {
            Pattern pattern = Pattern.compile("youtu(?:.*\\/v\\/|.*v\\=|\\.be\\/)([A-Za-z0-9_\\-]{11})");
            Matcher matcher = pattern.matcher(youtubeUrl);
            if(matcher.find() && matcher.groupCount() > 0) {
                String videoId = matcher.group(1);

                // intent to open video on Youtube application
                Intent youtubeIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse("vnd.youtube:" + videoId));
                // intent to open on browser if Youtube application is not installed
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));

                // try to open Youtube application if it exists if not open in web browser
                Context context = VisionApp.getAppInstance();
                // The application context is not an activity, so both intents need
                // FLAG_ACTIVITY_NEW_TASK; if no app handles the video scheme, the web URL is
                // opened instead.
                try {
                    context.startActivity(youtubeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException ex) {
                    context.startActivity(webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
    }

    @BindingAdapter("eulaLink")
    public static void setEulaText(WebView view, String eulaLink) {
        // The bound value is a file name resolved inside the app's bundled html assets folder.
        String url = "file:///android_asset/html/" + eulaLink;
        view.loadUrl(url);
    }

    @BindingAdapter("installerModeEnabled")
    public static void setInstallerModeEnabled(@NonNull LinearLayout view, boolean enabled) {
        Context context = VisionApp.getAppInstance().getApplicationContext();
        // Only true has an effect: false does not re-enable the view or restore its background, so
        // a view once disabled stays so through later bindings.
        if (enabled) {
            view.setEnabled(false);
            view.setBackgroundColor(context.getColor(R.color.vision_gray_light));
        }
    }

    @BindingAdapter("reviewStatusText")
    public static void setReviewStatusText(TextView textView, int state) {
        // States 2, 4 and 1 each set a label; states 0 and 3 set none, and
        // setReviewStatusTextVisibility hides the view for them.
        switch (state) {
            case 2:
                textView.setText(VisionApp.getAppInstance().getString(R.string.dismissed));
                break;

            case 4:
                textView.setText(VisionApp.getAppInstance().getString(R.string.under_review));
                break;

            case 1:
                textView.setText(VisionApp.getAppInstance().getString(R.string.upheld));
                break;
        }
    }

    @BindingAdapter("reviewStatusTextVisibility")
    public static void setReviewStatusTextVisibility(View view, int state) {
        // States 1, 2 and 4 show the status text and 0 and 3 hide it; other states keep the
        // current visibility.
        switch (state) {
            case 1:
            case 2:
            case 4:
                view.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 0:
                view.setVisibility(View.GONE);
                break;
        }
    }

    @BindingAdapter("reviewButtonText")
    public static void setReviewButtonText(MaterialButton button, int state) {
        // State 4 offers to cancel the review, and states 0 to 3 all offer to request one.
        switch (state) {
            case 1:
            case 2:
            case 0:
            case 3:
                button.setText(VisionApp.getAppInstance().getString(R.string.request_review));
                break;

            case 4:
                button.setText(VisionApp.getAppInstance().getString(R.string.cancel_review));
                break;
        }
    }

    @BindingAdapter("colorByBoolean")
    public static void setButtonColor(Button button, boolean selected) {
        // The binding accepts any Button but requires a MaterialButton at runtime, otherwise the
        // cast throws ClassCastException.
        MaterialButton materialButton = (MaterialButton) button;
        // Stroke and text take the same colour, grey when unselected and blue when selected.
        if (!selected) {
            materialButton.setStrokeColorResource(R.color.vision_gray_medium);
            materialButton.setTextColor(VisionApp.getAppInstance().getResources().getColor(R.color.vision_gray_medium, null));
        } else {
            materialButton.setStrokeColorResource(R.color.vision_sync_blue);
            materialButton.setTextColor(VisionApp.getAppInstance().getResources().getColor(R.color.vision_sync_blue, null));
        }
    }

    /**
     * Returns an icon id for a type 10 event with availability 2 or 3 (warning) or 4 (error), and
     * 0 in every other case, which callers read as no DVR state to show.
     */
    @DrawableRes
    private static int getDvrIcon(ApiTripEventsModel item) {
        if (item.eventType == 10) {
            switch (item.videoAvailability) {
                case 2:
                case 3:
                    return R.drawable.ic_warning_white;

                case 4:
                    return R.drawable.ic_error_white;

                default:
                    return 0;
            }
        }

        return 0;
    }

    /**
     * Mirrors getDvrIcon case for case, so a non-zero icon always pairs with a non-zero tip id: 2
     * or 3 gives the pending text, 4 the unavailable text, anything else 0.
     */
    @StringRes
    private static int getDvrTips(ApiTripEventsModel item) {
        if (item.eventType == 10) {
            switch (item.videoAvailability) {
                case 2:
                case 3:
                    return R.string.dvr_video_retrieval_pending;

                case 4:
                    return R.string.dvr_video_not_available;

                default:
                    return 0;
            }
        }

        return 0;
    }
}
