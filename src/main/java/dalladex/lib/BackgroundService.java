/*
 * Base for services that run either as a foreground service with a notification or as JobScheduler
 * work filed under the subclass's getID(). The static helpers start a subclass one of those two
 * ways, or stop it by cancelling the job and sending a stop intent. onStartCommand handles those
 * intents, and stop() tears down on the main thread. The JobServiceEngine made in onCreate
 * supplies the binder that onBind returns.
 */
package dalladex.lib;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public abstract class BackgroundService extends Service {
        private static final String TAG = "BackgroundService";
	private BroadcastReceiver broadcastReceiver;
	/**
	 * Created in onCreate; its binder is what onBind hands to the job system.
	 */
	private JobServiceEngine jobServiceEngine;
	/**
	 * Parameters of the job most recently started by the engine, replaced on each onStartJob.
	 */
	private JobParameters runningJobParams;

	/**
	 * Cancels the job under this service's getID(), dropping any work still queued for it; does
	 * nothing if the scheduler service is unavailable.
	 */
	private void markAllWorksAsComplete() {
		JobScheduler scheduler = getSystemService(JobScheduler.class);
		if (scheduler != null) {
			scheduler.cancel(getID());
		}
	}
	/**
	 * Registers, at most once, a receiver for the foreground-service-stopped action that puts this
	 * service back in the foreground with the given notification.
	 */
	private void registerServiceStopListener(NotificationData notification) {
		if (broadcastReceiver == null) {
			broadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					startForeground(notification.id, notification.notification);
				} 
			};
			
			BroadcastRegistry.getInstance (this).registerReceiver(broadcastReceiver, new IntentFilter("dalladex.lib.foregroundServiceStopped"));
		}
	}
	
	/**
	 * Null notification data here sends the start straight down the JobScheduler path in
	 * tryStartForeGroundService.
	 */
	public static void startService(Context context, Class serverClass, NotificationData notificationData, int id) {
		tryStartForeGroundService(context, serverClass, notificationData, id);
	}

	/**
	 * Cancels the job first, then sends an intent with stop=true so a running instance calls
	 * stop(); an exception from startService is printed and swallowed, so the cancel still stands.
	 */
	public static void stopService(Context context, Class serviceClass,
								   int serviceId) {
		JobScheduler scheduler = context.getSystemService(JobScheduler.class);
		scheduler.cancel(serviceId);
		Intent stopIntent = new Intent(context, serviceClass);
		stopIntent.putExtra("stop", true);
		try {
			context.startService(stopIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the engine's binder, through which JobScheduler delivers jobs to this service.
	 */
	@Override
	public final IBinder onBind(Intent intent) {
		intent.toString();
		IBinder binder = null;
		if (jobServiceEngine != null)
			binder = jobServiceEngine.getBinder();
		return binder;
	}

	/**
	 * Job id used to schedule and cancel work; it should match the id passed to the static
	 * helpers, or stop() cancels a different job.
	 */
	public abstract int getID();

	@Override
	public void onCreate() {
		super.onCreate();
		// onStartJob returns true to keep the job running after the call; onStopJob returns true,
		// asking the scheduler to reschedule it.
		jobServiceEngine = new JobServiceEngine(this) {
			@Override
			public boolean onStartJob(JobParameters params) {
				runningJobParams = params;
				return true;
			}

			@Override
			public boolean onStopJob(JobParameters params) {
				return true;
			}
		};
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null)
			BroadcastRegistry.getInstance (this).unregisterReceiver(broadcastReceiver);
		broadcastReceiver = null;
	}

	/**
	 * Handles intents from tryStartForeGroundService and stopService: a notificationData extra
	 * promotes the service to the foreground, and a stop extra triggers stop(). START_NOT_STICKY
	 * keeps the system from recreating the service after it is killed.
	 */
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null)
			intent.toString();
		NotificationData data = null;
		if (intent != null) {
			data = intent.getParcelableExtra("notificationData");
		}
		if (data != null)
			startForeground(data.id, data.notification);
		if (intent != null && intent.getBooleanExtra("stop", false))
			stop();
		super.onStartCommand(intent, flags, startId);
		return START_NOT_STICKY;
	}

	/**
	 * Posts the teardown to the main thread so any thread may call it; the job is cancelled and
	 * the receiver unregistered before stopSelf().
	 */
	public final void stop() {
		new Handler(Looper.getMainLooper()).post(()-> {
			markAllWorksAsComplete();
			if (broadcastReceiver != null)
				BroadcastRegistry.getInstance (this).unregisterReceiver(broadcastReceiver);
			stopSelf();
			// Flushes pending broadcasts only when some receiver is still registered for the
			// stopped action.
			if (broadcastReceiver != null) {
				BroadcastRegistry manager = BroadcastRegistry.getInstance(this);
				if (manager.hasReceivers(new Intent("dalladex.lib.foregroundServiceStopped"))) {
					manager.flushPending();
				}
			}
		});
	}

	/**
	 * With notification data, starts a foreground service carrying it as the notificationData
	 * extra and returns on success; when the data is null or the start throws, the exception is
	 * logged and the work is enqueued as a job instead.
	 */
	public static void tryStartForeGroundService(Context context, Class serviceClass, NotificationData notificationData, int serviceId) {
	    if(notificationData != null) {
			try {
				Intent destinationService = new Intent(context, serviceClass);
				destinationService.putExtra("notificationData", notificationData);
				context.startForegroundService(destinationService);
				return;
			} catch (Exception e) {
				AppLogger.getInstance(context).log(TAG, "tryStartForeGroundService", "Exception in starting foreground service : " + e, 2, null);
			}
		}
		startService(context, serviceClass, serviceId);
	}

	/**
	 * Enqueues one work item flagged isJobIntentService under a job with the given id and an
	 * override deadline of 0, so the job may run at once.
	 */
	public static void startService(Context context, Class serviceClass, int serviceId) {
		Object lock = DeviceUtil.deviceIdLock;
		Intent workIntent = new Intent();
		workIntent.putExtra("isJobIntentService", true);
		JobScheduler scheduler = context.getSystemService(JobScheduler.class);
		JobInfo jobInfo = new JobInfo.Builder(serviceId, new ComponentName(context, serviceClass))
				.setOverrideDeadline(0)
				.build();
		JobWorkItem workItem = new JobWorkItem(workIntent);
		scheduler.enqueue(jobInfo, workItem);
	}
}
