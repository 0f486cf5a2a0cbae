package dalladex.lib;

import android.content.Context;

/**
 * Base for service components; start methods check running and paused, and all run under this
 * object's lock.
 */
public abstract class ComponentScheduler implements ISuccessFailure {
    public volatile boolean running;
    public boolean paused;
    public Context context;
    public DallaDex serviceHost;

    public ComponentScheduler(DallaDex param) {
        this.running = false;
        this.paused = false;
        this.context = param.getContext();
        this.serviceHost = param;
        AppLogger.getInstance(this.context);
        new PushyTopicSubscriber(param);
        new DvrStatusUpdater(this);
    }

    public synchronized void scheduleDelayed(long delayMs) {
        Runnable task = this::startEventVideo;

        // Locking BackgroundHandler.class serializes posts to the shared handler.
        synchronized (BackgroundHandler.class) {
            BackgroundHandler.getHandler().postDelayed(task, delayMs);
        }

    }

    public synchronized void startEventVideo() {
        if(running && !paused) {
            // Wakes any thread waiting on the signal before starting the component.
            synchronized (EventVideoGenerator.signal ) {
                EventVideoGenerator.signal.notifyAll();
            }
            LMService.scheduleComponentStart(serviceHost, "EventVideoGenerationServiceComp", true);
        }
    }

    public synchronized void startNotificationReply() {
        if(running) {
            LMService.scheduleComponentStart(serviceHost, "NotificationReplyServiceComp", true);
        }
    }

    public synchronized void startPostUploadStatistics(){
        if(running) {
            LMService.scheduleComponentStart(serviceHost, "PostUploadStatisticsServiceComp", true);
        }
    }

    public synchronized void startFileUpload(){
        if(running) {
            if(!this.paused) {
                LMService.scheduleComponentStart(serviceHost, "FileUploadServiceComp", true);
            }
        }
    }

    /**
     * Stops the two components that pause gates; resume restarts them.
     */
    public void pause() {
        synchronized(this) {
            this.paused = true;
            LMService.stopComponentByName(this.serviceHost, "EventVideoGenerationServiceComp");
            LMService.stopComponentByName(this.serviceHost, "FileUploadServiceComp");
        }
    }

    public void resume() {
        synchronized(this) {
            this.paused = false;
            this.startEventVideo();
            this.startFileUpload();
        }
    }

    public abstract void onReady(Consumer<Boolean> callback);

    /** The cloud holds the trip now (DataUploadService): the files that go with it can be uploaded. */
    public void onTripUploaded() {
        startFileUpload();
    }

    /** An ongoing trip's update reached the cloud (ContinuousUpdateCallback): its new files can be uploaded. */
    public void onTripUpdated() {
        startFileUpload();
    }

    /** The asset config changed (PushyTopicSubscriber): runs the pending-work pass again, so the components follow it. */
    public void refresh() {
        onReady(null);
    }

    /** An event image was captured and stored (ConfigRegistry): the upload component picks it up. */
    public void onImageCaptured() {
        startFileUpload();
    }

    /** The camera sent files and they are stored (LMNanoServer): the upload component picks them up. */
    public void onFilesReceived(LMFileInfo[] files) {
        startFileUpload();
    }

    /** A route file was compressed and tagged for upload (RouteFileUtil): the upload component picks it up. */
    @Override
    public void onSuccess() {
        startFileUpload();
    }

    /** A route file could not be compressed; its records are already cancelled, so there is nothing to upload. */
    @Override
    public void onFailure() {
    }

    public synchronized void activate() {
        this.running = true;
    }

    public synchronized void halt() {
        // always fails in this base class
        throw null;
    }


}
