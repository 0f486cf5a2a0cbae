/*
 * Plays spoken alert clips for numbered driving and dashcam events, picking a language folder from
 * the device locale. The public play(int) turns a code into an asset path, and the private
 * play(String) opens that asset and plays it on the one retained MediaPlayer. If a clip is already
 * playing, the new clip is prepared on a second player and queued to start when the current one
 * finishes. Otherwise the old player is released and a new one starts at once. Failures are logged
 * and never thrown.
 */
package com.gallania.vision.services.Implementations.Platform;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.AudioService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class AudioServiceImplementation implements AudioService {

    private VisionLog visionLog;
    /**
     * Read once at construction, so the VisionApp instance must already exist when this service is
     * created.
     */
    private AssetManager assetManager = VisionApp.getAppInstance().getAssets();
    /**
     * Holds only the first player; a player queued through setNextMediaPlayer is not kept in this
     * field.
     */
    private MediaPlayer mediaPlayer;
    private List<String> supportedLanguages;
    private String defaultLanguage;

    @Inject
    public AudioServiceImplementation(VisionLogProvider visionLogProvider) {
        this.visionLog = visionLogProvider.getLogFor(AudioServiceImplementation.class);
        // Must run in the constructor because getBaseAudioPath reads both fields and would fail on
        // a null list.
        initLanguages();
    }

    private void initLanguages() {
        defaultLanguage = "en";

        supportedLanguages = new ArrayList<>();
        // The default is also in the list, so the fallback folder always counts as supported.
        supportedLanguages.add(defaultLanguage);
        supportedLanguages.add("es");
        supportedLanguages.add("fr");
    }

    @Override
    public void play(int audioType) {
        // Codes with no case, such as 4 or 12, fall through silently, with no sound and no log
        // entry.
        switch (audioType) {
            case 0:
                play(getBaseAudioPath() + "trip_started.mp3");
                break;
            case 1:
                play(getBaseAudioPath() + "trip_stopped.mp3");
                break;
            case 2:
                play(getBaseAudioPath() + "dashcam_connected.mp3");
                break;
            case 3:
                play(getBaseAudioPath() + "dashcam_disconnected.mp3");
                break;
            case 5:
                play(getBaseAudioPath() + "traffic_speed_violated.mp3");
                break;
            case 6:
                play(getBaseAudioPath() + "rolling_stop_detected.mp3");
                break;
            case 7:
                play(getBaseAudioPath() + "harsh_acceleration_detected.mp3");
                break;
            case 8:
                play(getBaseAudioPath() + "harsh_braking_detected.mp3");
                break;
            case 9:
                play(getBaseAudioPath() + "tailgating_detected.mp3");
                break;
            case 10:
                play(getBaseAudioPath() + "cornering_detected.mp3");
                break;
            case 11:
                play(getBaseAudioPath() + "lane_drift_detected.mp3");
                break;
        }
    }

    private void play(String audioFilePath) {

        if (audioFilePath == null) return;

        // Try-with-resources closes the descriptor after setDataSource and prepare have read from
        // it; the offset and length pick the clip's bytes out of the packaged asset.
        try (AssetFileDescriptor descriptor = assetManager.openFd(audioFilePath)) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();

            // Checks whether a clip is still playing, so that a new alert waits its turn instead
            // of cutting the current one off.
            if (this.mediaPlayer != null && mediaPlayer.isPlaying()) {

                MediaPlayer createdMediaPlayer = new MediaPlayer();
                createdMediaPlayer.setAudioAttributes(audioAttributes);
                createdMediaPlayer.setDataSource(
                        descriptor.getFileDescriptor(),
                        descriptor.getStartOffset(),
                        descriptor.getLength());
                createdMediaPlayer.prepare();
                // The queued player starts automatically when the current player completes.
                this.mediaPlayer.setNextMediaPlayer(createdMediaPlayer);
            } else {
                if (this.mediaPlayer != null) {
                    // Releasing frees the previous player's native resources before the field is
                    // overwritten.
                    this.mediaPlayer.release();
                }
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setAudioAttributes(audioAttributes);
                this.mediaPlayer.setDataSource(
                        descriptor.getFileDescriptor(),
                        descriptor.getStartOffset(),
                        descriptor.getLength());

                // Prepares synchronously, so the caller's thread blocks until the clip is ready.
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
            }
        } catch (Throwable ex) {
            // A missing asset or any player error lands here; the path is logged so the failing
            // language or file can be seen.
            visionLog.error(ex, "Error playing audio. Audio file: " + audioFilePath);
        }
    }

    private String getBaseAudioPath() {
        // For example, a fr_CA locale gives "fr" and so "audio/fr/", while "de" is not in the list
        // and falls back to "audio/en/".
        String currentLanguage = Locale.getDefault().getLanguage().toLowerCase();
        return "audio/" + (supportedLanguages.contains(currentLanguage) ? currentLanguage : defaultLanguage) + "/";
    }
}
