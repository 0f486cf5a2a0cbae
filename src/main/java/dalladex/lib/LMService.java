package dalladex.lib;

import android.app.Notification;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LMService extends Service {
	public static final HashMap<String, EventDescriptor> componentInfos = new HashMap<>();
	public static final HashMap<String, ServiceComponent> runningComponents = new HashMap<>();
	public static AtomicBoolean serviceStarted = new AtomicBoolean(false);
	public static AtomicBoolean startRequested = new AtomicBoolean(false);

	static {
		componentInfos.put("DataUploadServiceComp", DataUploadService.DESCRIPTOR);
		componentInfos.put("EventVideoGenerationServiceComp", EventVideoGenerator.registration);
		componentInfos.put("NotificationReplyServiceComp", NotificationReplyService.descriptor);
		componentInfos.put("FileUploadServiceComp", FileUploadService.DESCRIPTOR);
		componentInfos.put("PostUploadStatisticsServiceComp", PostUploadStatsComponent.serviceDescriptor);
		componentInfos.put("AudioAlertDownloadServiceComp", AudioAlertDownloadService.FACTORY);
		componentInfos.put("TileUpdateServiceComp", TileUpdateService.descriptor);
	}

	public JobServiceEngine jobEngine;
	public AppLogger logger;
	public LibraryStateHolder.StateListener componentsChangedListener;
	public DallaDex dallaDex;
	public PowerManager.WakeLock wakeLock;
	public abstract DallaDex createDallaDex(Context ctx);

	/**
	 * API to start ServiceComponent
	 */
	public static void scheduleComponentStart(
		DallaDex lm, String filterCode, boolean mayShowNotification
	) {
		if(!componentInfos.get(filterCode).processor.canRun(lm)) {
			return;
		}

		final NotificationProvider np = DallaDex.provider;

		final NotificationData nd;
		if(mayShowNotification && np != null && !LibraryStateHolder.getInstance().isLoaded()) {
			Notification n = np.notificationForDataUpload();
			if(n != null) nd = new NotificationData(n, np.getId());
			else nd = null;
		}
		else nd = null;

		DeviceUtil.mainHandler.post(() -> {
			startComponentService(lm, filterCode, nd);
		});
	}

	public static void cancelComponentJob(DallaDex dallaDex, ServiceComponent component) {
		Context context = dallaDex.context;
		JobScheduler jbs = context.getSystemService(JobScheduler.class);
		if(jbs != null)
			jbs.cancel(component.getId());

		component.getTag();
		runningComponents.size();

		if(runningComponents.isEmpty()) {
			LMSyncStateManager.getInstance(context).postCheck(2);
		}
		// check and stop the LMService if there are no active service comps
		if(runningComponents.isEmpty() && startRequested.get()) {
			AppLogger.getInstance(context).log("LMService", "stopLMServiceIfThereAreNoActiveServiceComponents", "no active components running, stopping LMService", 2);

			Intent intent = new Intent(context, dallaDex.serviceClass);
			intent.putExtra("stop", true);
			try {
				context.startService(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void stopComponentByName(DallaDex dallaDex, String compName) {
		synchronized (runningComponents) {
			ServiceComponent component = runningComponents.get(compName);
			if (component == null) {
				return;
			}

			stopAndRemoveComponent(dallaDex, component);
		}
	}

	public static void startComponentService(DallaDex lm, String filterCode, NotificationData nd) {
		Context ctx = lm.context;
		boolean startForeground = nd != null && !serviceStarted.get();
		
		Intent intent = new Intent(ctx, lm.serviceClass);
		intent.putExtra("componentName", filterCode);
		if(startForeground) intent.putExtra("notificationData", nd);

		try {
			if(startForeground) ctx.startForegroundService(intent);
			else ctx.startService(intent);
		} catch (Exception e) {
			Intent jobIntent = new Intent();
			jobIntent.putExtra("isJobIntentService",true);
			Bundle extras = new Bundle();
			extras.putString("componentName", filterCode);

			JobScheduler jbs = ctx.getSystemService(JobScheduler.class);
			EventDescriptor info = componentInfos.get(filterCode);
			if(info != null) {
				int eventCode = info.eventCode;

				JobInfo job = new JobInfo.Builder(eventCode, new ComponentName(ctx, lm.serviceClass))
						.setOverrideDeadline(0L)
						.setTransientExtras(extras)
						.build();

				if(jbs != null)
					jbs.enqueue(job, new JobWorkItem(jobIntent));
			} else
				AppLogger.getInstance(ctx).log("LMService", "LMService-startService", "SimpleName:" + filterCode + " Seems Null!!!", 2, null);
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		logger.log("LMService", "onBind", intent.toString(), 2);
		if(jobEngine != null) {
			return jobEngine.getBinder();
		}
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		dallaDex = createDallaDex(this);
		logger = AppLogger.getInstance(this);
		logger.log("LMService", "onCreate", "", 2);
		jobEngine = new JobServiceEngine(this) {
			@Override
			public boolean onStartJob(JobParameters params) {
				Bundle bundle = params.getTransientExtras();
				String compName = bundle.getString("componentName");
				createServiceComponentIfNotRunning(compName);
				logger.log("LMService", "onStartJob","onStartJob: " + compName, 2);

				return true;
			}

			@Override
			public boolean onStopJob(JobParameters params) {
				Bundle bundle = params.getTransientExtras();
				String compName = bundle.getString("componentName");
				logger.log("LMService", "onStopJob",compName, 2);
				return true;
			}
		};
		wakeLock = DeviceUtil.acquireWakeLock(this, "LMService");
		componentsChangedListener = this::refreshForegroundState;
		LibraryStateHolder ls = LibraryStateHolder.getInstance();
		ls.listeners.add(componentsChangedListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logger.log("LMService", "onDestroy", "", 2);
		startRequested.set(false);
		serviceStarted.set(false);

		if(componentsChangedListener != null) {
			LibraryStateHolder ls = LibraryStateHolder.getInstance();
			ls.listeners.remove(componentsChangedListener);
			ls.listeners.size();
		}
		DeviceUtil.releaseWakeLock(wakeLock);
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		logger.log("LMService", "onStartCommand", "intent=" + intent, 2);
		if(intent != null) {
			if(intent.getBooleanExtra("stop", false)) {
				logger.log("LMService", "onStartCommand", "stop invoked", 2);
				if(runningComponents.isEmpty()) {
					postStopOnMainThread();
				} else {
					logger.log("LMService", "onStartCommand", "not stopping since there are running components", 2, null);
				}
			} else {
				startRequested.set(true);
				if(intent.getExtras() != null) {
					String compName = intent.getExtras().getString("componentName");
					logger.log("LMService", "onStartCommand", compName, 2);
					if(compName != null) {
						NotificationData nd = intent.getParcelableExtra("notificationData");
						if(nd != null) {
							startForeground(nd.id, nd.notification);
							serviceStarted.set(true);
						}
						createServiceComponentIfNotRunning(compName);
					}
				}
			}
		}

		super.onStartCommand(intent, flags, startId);
		return START_NOT_STICKY;
	}

	public final void postStopOnMainThread() {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(this::stopInMainThread);
	}

	public final void createServiceComponentIfNotRunning(String filterName) {
		
		synchronized(runningComponents) {

			if(runningComponents.containsKey(filterName))
				return; // already running
			
			final EventDescriptor info = componentInfos.get(filterName);
			final ServiceComponent comp = info.filter.createServiceComponent(dallaDex);
			
			// if the first component is created post a check
			if(runningComponents.isEmpty()) {
				LMSyncStateManager.getInstance(this).postCheck(0);
			}
			
			runningComponents.put(comp.getTag(), comp);
			logger.log("LMService", "createServiceComponentIfNotRunning", "starting  " + comp.getTag(), 2);
			comp.stopAsync(() -> onComponentFinished(comp));
		}
	}


	private void onComponentFinished(ServiceComponent comp) {
		logger.log("LMService", "onFinish", comp.getTag(), 2);
		stopAndRemoveComponent(dallaDex, comp);
	}

	public static void stopAndRemoveComponent(DallaDex dallaDex, ServiceComponent comp) {
		synchronized (runningComponents) {
			// ignore a component that is no longer the one registered under its tag
			ServiceComponent currentComp = runningComponents.get(comp.getTag());
			if(currentComp != comp) return;

			AppLogger.getInstance(dallaDex.context).log("LMService", "stopAndRemoveComponent", "stopping " + comp.getTag(), 2);
			comp.stop();
			runningComponents.remove(comp.getTag());
			
			cancelComponentJob(dallaDex, comp);
		}
	}

	public final void refreshForegroundState() {
		serviceStarted.compareAndSet(true, !LibraryStateHolder.getInstance().isLoaded());
	}

	private void stopInMainThread() {
		logger.log("LMService", "stop", "stop inside MainThread: ", 2);

		JobScheduler jbs = getSystemService(JobScheduler.class);
		if(jbs != null)
			jbs.cancelAll();
		stopSelf();
	}

}
