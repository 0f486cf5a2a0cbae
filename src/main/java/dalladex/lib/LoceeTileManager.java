/*
 * Connects a location-matching engine (LocationEventEmitter) to locally stored and downloaded
 * tiles, and turns matched speed-sign clusters into trip events. Locations are posted to a
 * dedicated handler thread. The first location builds the emitter from every stored tile record,
 * and later ones are checked against it. A match is processed after the delay the engine asks for.
 * The engine calls back into downloadTile, loadSavedTile, deleteTile, getConfiguration and
 * logLoceeMessage. Download results return through postTileDownloaded and onTileDownloadFailed,
 * which re-post to the same thread. close() ends the lifecycle: it runs its cleanup on that
 * thread, waits for it, then drops the handler.
 */
package dalladex.lib;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import co.dalladex.locee.Boundary;
import co.dalladex.locee.Configuration;
import co.dalladex.locee.Location;
import co.dalladex.locee.LocationEventEmitter;
import co.dalladex.locee.MatchDetails;
import co.dalladex.locee.PollResult;
import co.dalladex.locee.Tile;
import co.dalladex.locee.TileInfo;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

public class LoceeTileManager {

    public final EventDao tileDao;
    public final Context context;
    public final AppLogger logger;
    /**
     * Stays null until the first location reaches processLocation; every use checks for null, so
     * tiles arriving before then are read or downloaded but not loaded.
     */
    public LocationEventEmitter emitter;
    /**
     * close() sets this to null on the handler thread, which is why methods copy it into a local
     * and test the copy before use.
     */
    public TripDataRecorder host;

    /**
     * Pairs a tile refresh runnable with the time it was first created, so scheduleTileRefresh can
     * drop entries older than an hour.
     */
    public class DelayedTask {
        public Runnable task;
        public long createdAt;
    }

    public final Configuration configuration;
    /**
     * Keyed by tile id; an entry is removed when that tile downloads successfully or when close()
     * clears them all.
     */
    public SparseArray<DelayedTask> tileTasks;
    public Handler handler;
    public ADASParameters adasParameters;

    /**
     * Each new match replaces this reference, so close() can remove only the most recently posted
     * poll task from the handler.
     */
    public Runnable pendingPollTask;

    /**
     * Tile summaries gathered by recordTileSummary; flushTileReports sends up to 100 of them and
     * then empties the list.
     */
    public ArrayList<JSONObject> usedTileReports = new ArrayList<JSONObject>();
    /**
     * Starts at 0, so the first summary triggers a flush as soon as the elapsed clock is past one
     * hour.
     */
    public long lastFlushTime;

    /**
     * Counts successful downloads, incremented in onTileDownloaded rather than when a request is
     * made, so requests still in flight do not count toward the limit of 20.
     */
    public int downloadsInHour = 0;
    public long windowStartTime = Clock.getElapsedMillis();
    public int tileDownloadCount;
    public int tileDownloadFailCount;
    public int newTileRequestCount;
    public int savedTileRequestCount;
    public int savedTileReadErrorCount;

    /**
     * Boundaries of tiles already requested through downloadTile; an entry is added when a request
     * is allowed, even if that download later fails.
     */
    public ArrayList<Boundary> knownBoundaries = new ArrayList<>();

    /**
     * Written on the handler thread by close(); tasks queued earlier check it and do nothing once
     * it is set.
     */
    public volatile boolean closed;

    /**
     * Collects LoceeOverride values that arrive as matches in processMatches.
     */
    public final ActiveSpeedSignOverrides overrideRegistry;

    /**
     * All engine and tile work runs on the looper of the HandlerThread created here. The
     * Configuration is built once, and getConfiguration returns it for every position.
     */
    public LoceeTileManager(Context context, @NonNull TripDataRecorder host) {
        this.context = context;
        this.logger = AppLogger.getInstance(context);
        this.tileDao = AppDatabase.getDao(context);
        this.host = host;
        final HandlerThread thread = ExecutorProvider.getInstance().createHandlerThread("LOCEEProcess");
        thread.start();
        handler = new Handler(thread.getLooper());
        final AssetConfiguration.Configuration c = host.getAssetConfiguration();
        this.configuration = new Configuration(
                c.loceeQueryCacheHalfTileSizeKm,
                c.loceeMaxBearingDiffDegrees,
                c.loceeMaxMatchDistanceKm,
                c.loceeTilePaddingKm,
                c.loceeTileBorderKm,
                c.loceeTileHalfSideLengthKm,
                c.loceeAccuracyPaddingKm,
                c.loceeMinTileWidthKm,
                c.loceeMaxOverlapForOldBoxDeletion
        );

        // The bearing tolerance is rounded to an int for the override registry; for example, 22.5
        // degrees becomes 23.
        this.overrideRegistry = new ActiveSpeedSignOverrides(context, (int) Math.round(host.getAssetConfiguration().loceeMaxBearingDiffDegrees));
        this.tileTasks = new SparseArray<>();
        this.adasParameters = host.getAdasParameters();

        // Removes the tile records the DAO reports as older than version 2 before the emitter can
        // be seeded with them, then lets TileStore trim old tile files.
        deleteTilesOlderThan(2);
        TileStore.trimOldTiles(context);
    }

    /**
     * Passes each listed tile to TileStore.deleteTile; it logs only when at least one tile was
     * found.
     */
    public final void deleteTilesOlderThan(int version) {
        List<LMTileInfo> tiles = tileDao.getTilesOlderThan(version);
        if (tiles.size() == 0) {
            return;
        }
        for (LMTileInfo tile : tiles) {
            TileStore.deleteTile(context, tile);
        }
        AppLogger.getInstance(context).log(
                LOCEE_QUEUE_NAME, "deleteTilesOlderThan",
                "Deleted old tiles:" + tiles.size(),
                2);
    }

    private static final String LOCEE_QUEUE_NAME = "LOCEEProcess";

    /**
     * May be called from any thread. The work is posted so that the engine and its callbacks run
     * on the processing thread.
     */
    public void onLocation(@NonNull final LMLocation location) {
        handler.post(() -> {
            processLocation(location);
        });
    }

    /**
     * Reads a stored tile and builds the engine Tile from it. The whole read runs under
     * TileStore.lock so a concurrent delete cannot remove the files halfway through. Returns
     * null when the tile is unknown or unreadable.
     */
    private TileRecord getSavedTileData(final int tileId) {
        synchronized (TileStore.lock) {
            final LMTileInfo tileInfo = AppDatabase.getDao(context).getTileInfo(tileId);
            if (tileInfo != null) {
                // The access time is recorded before the files are read, so a tile that then fails
                // to read has still been touched before it is deleted below.
                AppDatabase.getDao(context).updateTileCount(Clock.getElapsedMillis(), tileInfo.tileId);
                try {
                    String clusterData = TileStore.readAndDecrypt(tileInfo.filePath);
                    // A null read is turned into an IOException so that it follows the same
                    // delete-and-log path as a real read failure.
                    if (clusterData == null) {
                        throw new IOException("Failed to get parse cluster data");
                    }
                    String overridesData = null;
                    // The overrides file is optional; without it the parser receives null
                    // overrides data.
                    if (tileInfo.overridesFilePath != null) {
                        overridesData = TileStore.readAndDecrypt(tileInfo.overridesFilePath);
                    }
                    TileRecord tileResult = new TileRecord();
                    final co.dalladex.locee.Event[] parseEvents = TileCsvParser.parseEvents(clusterData, overridesData);
                    tileResult.tile = new Tile(parseEvents,  new TileInfo(
                            tileInfo.tileId,
                            new Boundary(tileInfo.latMin, tileInfo.lonMin, tileInfo.latMax, tileInfo.lonMax)
                    ));
                    tileResult.clusterCount = parseEvents.length;
                    tileResult.createdAt = TimeFormatter.formatIso(tileInfo.downloadTimestamp);
                    tileResult.updatedAt = TimeFormatter.formatIso(tileInfo.lastUpdateTimestamp);
                    return tileResult;
                } catch (IOException e) {
                    // An unreadable tile is handed to TileStore.deleteTile so that later requests
                    // do not keep failing on the same files.
                    TileStore.deleteTile(context, tileInfo);
                    AppLogger.getInstance(context).log(
                            "TileDatabase", "getSavedTileData", "IOException: ", 2, e);
                }
            }
        }
        return null;
    }

    /**
     *  Get the tileData from local storage
     *  Called by the native engine
     */
    public final void loadSavedTile(final int tileId) {
        // The request counter goes up before the read. A null result or missing Tile also raises
        // the read-error counter, so the two counters together give the failure ratio.
        final TripDataRecorder metricsHost = this.host;
        if(metricsHost != null) {
            metricsHost.putInt("locee.savedTileRequestCount", ++savedTileRequestCount);
        }
        final TileRecord tileResult =  getSavedTileData(tileId);
        if (tileResult == null || tileResult.tile == null) {
            final TripDataRecorder errorHost = this.host;
            if(errorHost != null) {
                errorHost.putInt("locee.savedTileReadErrorCount", ++savedTileReadErrorCount);
            }
            logger.log(LOCEE_QUEUE_NAME, "getSavedTile", "Error reading local tile data:" + tileId, 2, null);
        } else {
            logger.log(
                    LOCEE_QUEUE_NAME, "getSavedTile",
                    "Sending saved tile:" +
                            tileResult.tile.getTileInfo() +
                            " points:" +
                            tileResult.tile.getEvents().length, 2
            );
            // Without an emitter the tile has been read but is neither loaded nor added to the
            // tile summaries.
            if (emitter != null) {
                emitter.loadTile(tileId, tileResult.tile);
                recordTileSummary(tileResult);
            }
        }
    }

    /**
     * Runs only once. The engine is seeded with the id and boundary of every tile the DAO lists,
     * together with the first location, whose negative speed or accuracy is clamped to 0 (for
     * example, a speed of -1 becomes 0).
     */
    public final void initEmitter(@NonNull final LMLocation location) {
        if (emitter == null) {
            final List<LMTileInfo> tileList = tileDao.getAllTiles();
            final TileInfo[] tiles = new TileInfo[tileList.size()];
            for (int i = 0; i < tileList.size(); i++) {
                final LMTileInfo tile = tileList.get(i);
                tiles[i] = new TileInfo(tile.tileId, new Boundary(tile.latMin, tile.lonMin, tile.latMax, tile.lonMax));
            }
            this.emitter = new LocationEventEmitter(
                    this::downloadTile,
                    this::loadSavedTile,
                    this::deleteTile,
                    this::getConfiguration,
                    tiles,
                    new Location(
                            location.latitude,
                            location.longitude,
                            location.bearing,
                            Math.max(0, location.speed),
                            Math.max(0, location.accuracy)
                    ),
                    this::logLoceeMessage
            );
            logger.log(
                    LOCEE_QUEUE_NAME,
                    "initLOCEE",
                    "LOCEE initialized with saved tile count:" + tiles.length,
                    2
            );
        }
    }

    /**
     * The first location only builds the emitter and yields no result, so a match can come only
     * from the second location onward.
     */
    private void processLocation(@NonNull final LMLocation location) {
        if (closed) {
            return;
        }
        final PollResult result;

        if (emitter == null) {
            initEmitter(location);
            result = null;
        } else {
            result = emitter.check(new Location(
                    location.latitude,
                    location.longitude,
                    location.bearing,
                    Math.max(0, location.speed),
                    Math.max(0, location.accuracy)
            ));
        }

        if (result != null && result.isMatched()) {
            // The task captures this result and location. An InterruptedException from
            // processMatches is printed and not rethrown.
            pendingPollTask = () -> {
                try {
                    processMatches(result, location);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            };
            logger.log(LOCEE_QUEUE_NAME, "onNewLMLocation", "poll matched, posting delayed for " + result.getDelayMillis(), 2);
            // The engine asks for the delay so the event fires when the vehicle reaches the sign,
            // not when the sign first comes into range. The task runs on the processing thread: it
            // stores events, which Room refuses on the main thread.
            handler.postDelayed(pendingPollTask, result.getDelayMillis());
        }
    }

    /**
     * The engine's level argument is not forwarded; every engine message is logged at level 2.
     */
    public final void logLoceeMessage(final int level, final String message) {
        logger.log(
                LOCEE_QUEUE_NAME,
                "LOCEE_SDK_LOG",
                "LOCEE_LOG:" + message,
                2
        );
    }

    /**
     * Latitude and longitude are ignored; every area gets the single configuration built in the
     * constructor.
     */
    public final Configuration getConfiguration(final double latitude, final double longitude) {
        return this.configuration;
    }

    /**
     * Ids the DAO does not know are ignored silently.
     */
    public final void deleteTile(final int tileId) {
        final LMTileInfo info = tileDao.getTileInfo(tileId);
        if(info == null) {
            return;
        }
        logger.log(LOCEE_QUEUE_NAME, "deleteTile", "NativeLocee lib has requested to delete Tile :" + info, 2);
        TileStore.deleteTile(context, info);
    }

    /**
     * Builds one JSON summary per loaded tile, with times, cluster count, bounds and id. A
     * JSONException skips only that summary, and the hourly flush check still runs.
     */
    public final void recordTileSummary(final @NonNull TileRecord tileResult) {
        try {
            final TileInfo tileInfo = tileResult.tile.getTileInfo();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("createdAt", tileResult.createdAt);
            jsonObject.put("updatedAt", tileResult.updatedAt);
            jsonObject.put("clusterCount", tileResult.clusterCount);
            jsonObject.put("latitudeMin", tileInfo.getBoundary().getLatMin());
            jsonObject.put("latitudeMax", tileInfo.getBoundary().getLatMax());
            jsonObject.put("longitudeMin", tileInfo.getBoundary().getLonMin());
            jsonObject.put("longitudeMax", tileInfo.getBoundary().getLonMax());
            jsonObject.put("tileId", tileInfo.getTileId());
            usedTileReports.add(jsonObject);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        final long now = Clock.getElapsedMillis();
        // With lastFlushTime at 0 and the clock at 4,000,000 ms, 4,000,000 exceeds 3,600,000, so
        // the list is flushed and the time stored. The next flush then waits another hour of
        // summaries.
        if(now - lastFlushTime > 1000 * 3600) {
            flushTileReports(host);
            lastFlushTime = now;
        }
    }

    /**
     * Runs on the handler thread after the engine's delay. Nothing happens when the manager is
     * closed, when there are no ADAS parameters, or when speeding-violation checks are disabled.
     */
    public final void processMatches(@NonNull PollResult result, @NonNull final LMLocation location) throws InterruptedException {
        MatchDetails[] matchDetailsArray = result.getMatches();
        boolean isSpeedSignEnabled = adasParameters!= null && adasParameters.getSpeedingViolationConfig().isEnabled();

        if (!closed && isSpeedSignEnabled) {
            if (matchDetailsArray != null) {
                for (MatchDetails match : matchDetailsArray) {
                    final co.dalladex.locee.Event ev = match.getEvent();
                    final Object loceeEventValue = ev == null ? null : ev.getEventValue();
                    if (ev == null || loceeEventValue == null) {
                        logger.log(LOCEE_QUEUE_NAME, "processLoceeMatch", "unknown error, match/event null", 2);
                        // A missing event or event value ends the loop, so the matches after it in
                        // the array are not processed.
                        break;
                    } else {
                        if (loceeEventValue instanceof Cluster) {
                            Cluster cluster = (Cluster) loceeEventValue;
                            logger.log(LOCEE_QUEUE_NAME, "processLoceeMatch", "Cluster match! speedSignValue=" + cluster.speedSignValue, 2);
                            final TripDataRecorder host = this.host;
                            // Only signs above 5 are handled; a cluster whose value is 5 or less
                            // is logged and produces no event.
                            if (host != null && cluster.speedSignValue > 5) {
                                final co.dalladex.locee.Event event = match.getEvent();
                                int speedSignValue = cluster.speedSignValue;
                                // For duty type 3 with two detected signs, the secondary value
                                // replaces the primary one as the limit to use.
                                if (host.getAdasParameters().getVehicleDutyType() == 3 &&
                                        cluster.speedSignsDetected == 2) {
                                    speedSignValue = cluster.secondarySpeedSignValue;
                                }

                                float allowedInmph = host.getAdasParameters().getSpeedingViolationConfig().getSpeedAllowance();
                                // Converts km/h to mph: a 100 km/h sign is 62.15 mph, and with an
                                // allowance of 5 the maximum becomes 67.15 mph.
                                float speedSignValueInmph = speedSignValue / 1.609f;
                                float maxAllowedSpeedInMph = allowedInmph + speedSignValueInmph;

                                int sign = PrefsHelper.getMetrics(host.context);
                                int imperial = 1;
                                int countryModule = PrefsHelper.getSignModule(host.context);

                                boolean isSignValid = true;
                                int speedSignInScreen = speedSignValue;
                                float speedInMph = speedSignValue;

                                // In imperial mode the displayed limit is rounded to the nearest 5
                                // mph: 100 km/h gives 62.15, plus 2.5 is 64.65, truncated to 64,
                                // divided by 5 to 12, times 5 gives 60. In metric mode speedInMph
                                // keeps the km/h value.
                                if (sign == imperial) {
                                    speedInMph = speedSignValue / 1.609f;
                                    speedSignInScreen = (((int) (speedInMph + 2.5f)) / 5) * 5;
                                }

                                isSignValid = host.shouldSampleSpeed(speedInMph);
                                TimedOverride overrideMatch = null;

                                SpeedSignContext ssContext = new SpeedSignContext();
                                ssContext.isSignValid = isSignValid;
                                ssContext.maxAllowedSpeed = maxAllowedSpeedInMph;
                                ssContext.speedLimit = speedSignInScreen;
                                ssContext.cluster = cluster;
                                ssContext.pollResult = result;
                                ssContext.event = event;
                                ssContext.location = location;

                                // An active override matching this sign records a suppressed event
                                // instead, and the loop moves on to the next match.
                                if (host.speedSignFilter != null) {
                                    overrideMatch = host.speedSignFilter.overrideRegistry.findMatchingOverride(ssContext);
                                    if (overrideMatch != null) {
                                        // An active override suppresses this sign; report it instead of the regular event
                                        host.recordLoceeSuppressedSpeedSignEvent(ssContext, match.getMatchDistance(), overrideMatch);
                                        host.incrementSuppressed();
                                        continue;
                                    }
                                }

                                String sectionName = "speed-sign:" + speedSignInScreen;
                                Event.EventBuilder eb = host.createEvent("LOCEE-Traffic-Speed-Sign");
                                eb.put("speedLimitReadByEngine", speedSignInScreen);
                                eb.put("isSignValid", isSignValid);
                                eb.put("maxAllowedSpeedInMPH", maxAllowedSpeedInMph);

                                String warning = result.getWarning();
                                if(warning != null) {
                                    eb.put("warning", warning);
                                }
                                eb.put("delayInMillis", result.getDelayMillis());
                                eb.put("confidence", result.getConfidence());
                                eb.put("matchDistance", match.getMatchDistance());
                                eb.put("latitude", event.getLatitude());
                                eb.put("longitude", event.getLongitude());
                                eb.put("bearing", event.getBearing());
                                eb.put("accuracy", event.getAccuracy());
                                eb.put("isSchoolZone", cluster.schoolZone);
                                eb.put("clusterId", cluster.clusterId);
                                eb.put("signValue", speedSignValue);
                                eb.put("speedSignValue", speedSignValue);
                                eb.put("secondarySpeedSignValue", cluster.secondarySpeedSignValue);
                                eb.put("primarySpeedSignValue", cluster.speedSignValue);
                                eb.put("detectedAtLatitude", location.latitude);
                                eb.put("detectedAtLongitude", location.longitude);
                                eb.put("detectedAtBearing", location.bearing);
                                eb.put("detectedAtSpeed", location.speed);
                                eb.put("detectedAtAltitude", location.altitude);
                                if (host.vehicleDutyType != null) {
                                    eb.put("vehicleDutyType", host.vehicleDutyType);
                                }
                                eb.put("metrics", Clock.speedUnit(sign));
                                eb.put("sign", Clock.countryName(countryModule));
                                eb.put("detectedAtAccuracy", location.accuracy);

                                // The host compares the displayed limit with the current speed;
                                // the result both goes into the event and blocks the violation
                                // check.
                                boolean shouldNeglectSpeedSign = host.isSpeedOverThreshold(speedSignInScreen, location.getSpeed());
                                eb.put("shouldNeglectSpeedSign", shouldNeglectSpeedSign);

                                boolean shouldCheckForViolation = host.getAdasParameters().getSpeedingViolationConfig().isEnabled() && isSignValid && !shouldNeglectSpeedSign;
                                boolean wasCheckingForViolation = false;
                                int mediaCaptureRegistered = 0;
                                // The checker's state is read before a new check is started, so
                                // the public-event rule below sees whether a check was already
                                // running.
                                synchronized (host.violationChecker) {
                                    if(host.violationChecker.isCheckingForViolation()) {
                                        wasCheckingForViolation = true;
                                    }
                                }
                                if(shouldCheckForViolation) {
                                    mediaCaptureRegistered = host.violationChecker.startCheckingForViolation(speedSignInScreen, speedSignValue, cluster.schoolZone, false,
                                            cluster.speedSignsDetected, cluster.speedSignValue, false, location);
                                }
                                // A result of 0 also covers the case where no check was started,
                                // because mediaCaptureRegistered then keeps its initial 0, so such
                                // an event never becomes public.
                                boolean previousQuotaExceeded = mediaCaptureRegistered == 0;
                                //general speed event:
                                if (host.isDetectionCooldownElapsed() && !wasCheckingForViolation && !previousQuotaExceeded) {
                                    eb.isPublic = true;
                                    eb.put("classType", Callback.SpeedSignDetectedEvent.class.getName());
                                }
                                eb.put("violationCheckRegistered", mediaCaptureRegistered);
                                boolean eventUploadFlag = host.getAdasParameters().getSpeedingViolationConfig().getViolationMediaFlag();
                                // A trip without an image creator (no frames on this phone) has no image.
                                FrameProcessor.FrameData capturedFrame = host.tripImageCreator == null ? null
                                        : host.tripImageCreator.getCameraPlayer().takeResult();
                                if(capturedFrame != null) {
                                    final byte[] frameBytes = capturedFrame.bytes;
                                    final FrameInfo frameInfo = capturedFrame.frameInfo;
                                    // A registration of 1 or 2 attaches the frame to the event,
                                    // and 2 also stops the delayed capture once the image is
                                    // attached. Any other value saves an annotated image only when
                                    // the debug media transfer setting is 2.
                                    if (mediaCaptureRegistered == 1
                                            || mediaCaptureRegistered == 2) {
                                        String imagePath = host.tripImageCreator.generateFileNames("locee_speedSign").getPrimary();
                                        boolean canUploadMedia = host.canUploadEventMedia(eventUploadFlag);
                                        boolean captureRegistered = false;
                                        if (frameBytes != null && frameInfo != null) {
                                            host.delayedImageCapture.setCaptureInfo(host.delayedImageCapture.speedSignLoceeState, eb.eventName, speedSignInScreen, imagePath, frameBytes, frameInfo, sectionName, null,
                                                    host.darkFrame,
                                                    canUploadMedia);
                                            captureRegistered = true;
                                        }
                                        if (captureRegistered) {
                                            host.attachImageFile(eb, frameInfo, imagePath, host.getEventCategory(eb.eventName));
                                            if(mediaCaptureRegistered == 2) {
                                                host.stopDelayedImageCapture(false);
                                            }
                                        } else {
                                            AppLogger.getInstance(host.context).log(host.name, "sendLOCEESpeedSignDetectedEvent",
                                                    "not writing the image in event :  mediaCaptureRegistered: false", 2);
                                        }
                                    } else {
                                        if (host.tripStartParameters.getDebugMediaDataTransfer() == 2) {
                                            host.tripImageCreator.saveImageWithRegions(eb, "locee_speedSign", frameBytes, frameInfo, null, sectionName);
                                        }
                                    }
                                } else {
                                    AppLogger.getInstance(host.context).log(host.name, "sendLOCEESpeedSignDetectedEvent", "no image, failed to get frame from camera", 2);
                                }
                                Event loceeEvent = host.addEvent(eb);

                                // The count uses the primary sign value, even when the secondary
                                // value was chosen above.
                                host.incrementCurrentEvents(cluster.speedSignValue);

                                // Only an event whose check returned 1 can become the host's first
                                // recorded event, and only while none has been stored yet.
                                if(host.firstStopSignEvent == null && mediaCaptureRegistered == 1) {
                                    host.firstStopSignEvent = loceeEvent;
                                }

                                if(mediaCaptureRegistered == 1) {
                                    host.lastDetectionTime = Clock.getElapsedMillis();
                                }
                            }
                        } else if (loceeEventValue instanceof LoceeOverride) {
                            LoceeOverride override = (LoceeOverride) loceeEventValue;
                            logger.log(LOCEE_QUEUE_NAME, "processLoceeMatch", "Override match! speedSignValue=" + override.overrideType, 2);
                            overrideRegistry.addOverride(override);
                        } else {
                            logger.log(LOCEE_QUEUE_NAME, "processLoceeMatch", "Unknown eventValue", 2);
                        }
                    }
                }
            } else {
                logger.log(LOCEE_QUEUE_NAME, "processLoceeMatch", "unknown error, matchDetailsArray is null", 2);
            }
        }
    }

    /**
     * Reuses one task per tile id, and the task keeps the creation time of its first scheduling.
     * Every call posts the runnable again on the main handler with a 60-second delay, so repeated
     * calls for one tile queue it repeatedly.
     */
    public final void scheduleTileRefresh(final @NonNull TileInfo item) {
        DelayedTask task = tileTasks.get(item.getTileId());
        if(task == null) {
            task = new DelayedTask();
            task.createdAt = Clock.getElapsedMillis();
            final TileInfo info = item;
            task.task = () -> fetchTileData(info);
            tileTasks.put(item.getTileId(), task);
        }
        Clock.mainHandler.postDelayed(task.task, 60 * 1000);
        // Cleanup runs only once there are more than 10 entries. It drops tasks created over an
        // hour ago and removes their pending callbacks.
        if(tileTasks.size() > 10) {
            //cleanup
            for (int i = 0; i < tileTasks.size(); i++) {
                final DelayedTask delayedTask = tileTasks.valueAt(i);
                if(Clock.getElapsedMillis() - delayedTask.createdAt > 3600 * 1000) {
                    tileTasks.removeAt(i);
                    Clock.mainHandler.removeCallbacks(delayedTask.task);
                }
            }
        }
    }

    /**
     * Sends at most 100 summaries and sets overflow when there were more. The whole list is then
     * cleared: with 130 summaries, 100 are sent, overflow is true, and all 130 are dropped.
     */
    public final void flushTileReports(TripDataRecorder host) {
        if(host == null || usedTileReports.size() == 0) {
            return;
        }
        Event.EventBuilder eb = new Event.EventBuilder(context, "LOCEE-Tiles-Used");
        boolean overflow = false;
        if (usedTileReports != null) {
            int transmitSize = Math.min(usedTileReports.size(), 100);
            overflow = usedTileReports.size() > 100;
            final ArrayNode arrayNode = eb.arrayNode(transmitSize);
            final ObjectMapper mapper = new ObjectMapper();
            for (int i = 0; i < transmitSize; i++) {
                try {
                    // Each org.json summary is re-parsed into a Jackson tree so that it can go
                    // into the builder's ArrayNode; a summary that fails to parse is left out.
                    arrayNode.add(mapper.readTree(usedTileReports.get(i).toString()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            eb.set("tilesUsed", arrayNode);
        }
        eb.put("overflow", overflow);
        host.addEvent(eb);
        usedTileReports.clear();
    }

    public final void downloadTile(final TileInfo item){
        logger.log(
                LOCEE_QUEUE_NAME,
                "downloadTileData",
                "Get new tile requested" + item,
                2
        );
        final Boundary currentBoundary = item.getBoundary();
        // A tile whose boundary approximately matches one already requested is not downloaded
        // again.
        if(!knownBoundaries.isEmpty()){
            for(Boundary boundary : knownBoundaries){
                if(boundary.isApproximatelyEqual(currentBoundary)){
                    logger.log(
                            LOCEE_QUEUE_NAME,
                            "downloadTileData",
                            "Couldn't Download tile data as this tile already present",
                            2
                    );
                    return;
                }
            }
        }
        final TripDataRecorder metricsHost = this.host;
        if(metricsHost != null) {
            metricsHost.putInt("locee.newTileRequestCount", ++newTileRequestCount);
        }
        // at most 20 downloads per hour
        boolean isAllowed = false;
        // Below 20 successful downloads, a request is always allowed. At 20, the count resets only
        // once more than an hour has passed since windowStartTime, which starts at construction.
        // For example, 20 successes within the first 10 minutes block requests until 60 minutes
        // after construction.
        if(downloadsInHour < 20) {
            isAllowed = true;
        } else {
            if((Clock.getElapsedMillis() - windowStartTime) > 1000 * 3600) {
                windowStartTime = Clock.getElapsedMillis();
                downloadsInHour = 0;
                isAllowed = true;
            }
        }

        if(isAllowed) {
            SpeedSignDownloader.downloadSpeedSignsAsync(context, item, new TileFailureCallback(this, context, item, item));
            // The boundary is recorded only for allowed requests, so a rate-limited tile can be
            // requested again later.
            knownBoundaries.add(item.getBoundary());
        } else {
            logger.log(LOCEE_QUEUE_NAME, "downloadTileData", "Couldn't download tile data, as number of tile download request withinlast hour exceeding 20", 2, null);
        }
    }
    /**
     * Runs on the handler thread and is skipped after close. A success counts toward the hourly
     * limit, loads the tile into the engine if it exists, and cancels any pending refresh for that
     * tile.
     */
    private void onTileDownloaded(@NonNull TileInfo currentInfo, @NonNull TileRecord tileResult) {
        if(closed) {
            return;
        }
        logger.log(LOCEE_QUEUE_NAME, "onTileDownloadSuccess", "Tile Download Success:" + currentInfo.getTileId(), 2);
        downloadsInHour += 1;
        final TripDataRecorder metricsHost = this.host;
        if(metricsHost != null) {
            metricsHost.putInt("locee.tileDownloadCount", ++tileDownloadCount);
        }
        if (emitter != null) {
            emitter.loadTile(currentInfo.getTileId(), tileResult.tile);
            recordTileSummary(tileResult);
        }
        tileTasks.remove(currentInfo.getTileId());
    }

    public final void postTileDownloaded(final @NonNull TileInfo info, final @NonNull TileRecord tileResult) {
        // Once close() has nulled the handler, downloads that finish late are dropped.
        if (handler == null) return;
        handler.post(() -> {
            onTileDownloaded(info, tileResult);
        });
    }

    public final void onTileDownloadFailed(TileInfo info, int statusCode, String errorMessage) {
        logger.log(
                LOCEE_QUEUE_NAME,
                "onTileDownloadFailure",
                "Unable to download tile status:" +
                        statusCode + ", message:" +
                        Clock.truncateTo100(errorMessage),
            3
        );
        // The failure is logged on the calling thread; the counters and any retry are updated on
        // the handler thread.
        if (handler == null) return;
        handler.post(() -> {
            if(closed) {
                return;
            }
            final TripDataRecorder metricsHost = this.host;
            if(metricsHost != null) {
                metricsHost.putInt("locee.tileDownloadFailCount", ++tileDownloadFailCount);
                this.host.putInt("locee.lastTileDownloadFailureStatusCode", statusCode);
            }
            // A refresh is scheduled only when HttpErrorMessages classes the status code as a
            // success; any other code is only counted.
            if(HttpErrorMessages.isSuccessCode(statusCode)) {
                scheduleTileRefresh(info);
            }
        });
    }

    /**
     * Blocks until the cleanup posted to the handler thread has run behind the work already queued
     * there. Calling it from that thread would wait forever, because the semaphore is released
     * only by the posted task.
     */
    public void close() throws InterruptedException {
        final Semaphore semaphore = new Semaphore(0);
        handler.post(() -> {
            flushTileReports(host);
            // Refresh tasks live on the main handler, so they are removed there. Only the latest
            // poll task is removed from the processing handler.
            handler.removeCallbacks(pendingPollTask);
            for (int i = 0; i < tileTasks.size(); i++) {
                Clock.mainHandler.removeCallbacks(tileTasks.valueAt(i).task);
            }
            tileTasks.clear();
            if (emitter != null) {
                emitter.close();
            }
            host = null;
            closed = true;
            adasParameters = null;
            semaphore.release();
        });
        semaphore.acquire();
        // From here on, postTileDownloaded and onTileDownloadFailed see a null handler and return
        // early.
        handler = null;
    }

    /**
     * Used by the delayed refresh tasks. It starts the download directly, without the
     * knownBoundaries check or the hourly limit that downloadTile applies.
     */
    private void fetchTileData(final @NonNull TileInfo info) {
        SpeedSignDownloader.downloadSpeedSignsAsync(context, info, new TileFailureCallback(this, context, info, info));
    }
}
