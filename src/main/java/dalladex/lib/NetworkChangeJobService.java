package dalladex.lib;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

/**
 * Job service that waits for any network connection and then either starts the engine or runs the
 * alarm receiver, depending on the "type" extra.
 */
public class NetworkChangeJobService extends JobService {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Schedules a job under the fixed id 123123. Scheduling again with that id replaces any
     * pending job, so at most one is queued. The bundle must carry "delay" in milliseconds; a
     * missing key reads as 0, meaning no minimum latency.
     */
    public static void scheduleJob(Context context, PersistableBundle extras) {
        int delay = extras.getInt("delay");

        ComponentName serviceName = new ComponentName(context, NetworkChangeJobService.class);

        // The job is persisted, so it survives a reboot and needs the app to hold
        // RECEIVE_BOOT_COMPLETED.
        JobInfo jobInfo = new JobInfo.Builder(123123, serviceName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(delay)
                .setExtras(extras)
                .setPersisted(true)
                .build();

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if(scheduler != null){
            scheduler.schedule(jobInfo);
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        DallaDex lmd = DriverMonitor.getDallaDex(getApplicationContext());
        Object initLock = DallaDex.initLock;
        NetworkUtil.ConnectionCallback callback = DallaDex.defaultCallback;
        if (!NetworkUtil.hasInternetCapability(this.getApplicationContext())
                || !NetworkUtil.isConnected(this.getApplicationContext())) {
            // No usable network yet: retry later with a growing delay, capped at ten minutes
            int delay = jobParameters.getExtras().getInt("delay", DEFAULT_VALUE) + 60*1000;
            delay = Math.min(delay, 10*60*1000);
            PersistableBundle extras = jobParameters.getExtras();
            extras.putInt("delay", delay);
            // The same bundle is reused, so the updated "delay" and "type" carry over to the
            // rescheduled job.
            scheduleJob(getApplicationContext(), jobParameters.getExtras());
            // Returning false marks this run as finished; the retry comes only from the job
            // scheduled above.
            return false;
        } else {
            // A type of -111 starts the engine off the main thread. Any other type, including a
            // missing one, goes to the alarm receiver.
            if(jobParameters.getExtras().getInt("type", DEFAULT_VALUE) == -111){
                Runnable task = () -> {
                    runEngine(lmd);
                };
                synchronized (BackgroundHandler.class) {
                    BackgroundHandler.getHandler().post(task);
                }
                // The engine start is posted and not awaited, so the job is reported finished
                // right away.
                return false;
            }
            new AlarmReceiver().onReceive(getApplicationContext(), null);
            // Returning true keeps the job open, yet nothing shown here calls jobFinished for it.
            return true;
        }
    }

    public static void runEngine(DallaDex lmd){
        lmd.engine.halt();
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False means the system does not reschedule a job it stops.
        return false;
    }
}
