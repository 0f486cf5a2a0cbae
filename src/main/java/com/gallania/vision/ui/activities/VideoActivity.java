package com.gallania.vision.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallania.vision.R;
import com.gallania.vision.api.model.ApiTripEventsModel;
import com.gallania.vision.ui.adapters.BindingAdapters;
import com.gallania.vision.utils.Link;

/**
 * Full-screen player of a trip event's video, opened from the trip screen
 * (action_nav_dashboard_trip_to_videoActivity). TripViewModel hands over through Link the event
 * (LinkTripEventKey), the video to play (LinkVideoSourceKey, road or driver camera), the position
 * reached in the small player (LinkVideoSeekTimeKey, ms), which camera that is
 * (LinkVideoFlippedVideoKey) and the trip (LinkTripKey, left in place for the trip screen it
 * returns to).
 */
public class VideoActivity extends AppCompatActivity {
    private VideoView videoView;
    private int seekTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        ApiTripEventsModel event = Link.getValue("LinkTripEventKey");
        String source = Link.getValue("LinkVideoSourceKey");
        // 0 when no position was handed over, so playback starts at the beginning.
        Integer seek = Link.getValue("LinkVideoSeekTimeKey", 0);
        boolean flipped = Link.getValue("LinkVideoFlippedVideoKey", false);
        // A rotation restarts from where the player was, not from the trip screen's position.
        seekTime = savedInstanceState != null ? savedInstanceState.getInt("seekTime", seek) : seek;

        TextView title = findViewById(R.id.video_fullscreen_title);
        if (event != null) {
            BindingAdapters.setEventName(title, event.eventType);
        }
        TextView camera = findViewById(R.id.video_fullscreen_camera);
        // flipped true means the driver camera, false the road camera.
        camera.setText(flipped ? R.string.video_fullscreen_driver_camera : R.string.video_fullscreen_road_camera);
        findViewById(R.id.video_fullscreen_close).setOnClickListener(v -> finish());

        videoView = findViewById(R.id.video_fullscreen_player);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // With no source the player stays empty; the title, camera label and close button still
        // work.
        if (source != null) {
            videoView.setVideoURI(Uri.parse(source));
            // Seeking needs a prepared player. The listener reads the field rather than seek, so a
            // position kept by onPause applies when the player is prepared again.
            videoView.setOnPreparedListener(player -> {
                videoView.seekTo(seekTime);
                videoView.start();
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The live position in ms, the unit seekTo takes, so a restored activity resumes where
        // playback was.
        outState.putInt("seekTime", videoView.getCurrentPosition());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Kept so playback resumes here when the activity comes back from the background.
        seekTime = videoView.getCurrentPosition();
        videoView.pause();
    }
}
