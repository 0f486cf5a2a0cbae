package com.gallania.vision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.RemoteException;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The host's part for services (not a test), shared by the start (AppScreen) and the SDK tests' hosts: as Android does,
 * an intent that the app passes to startService / startForegroundService reaches the service that the manifest
 * declares for it, created once and handed each intent until it stops itself or is stopped; an intent that resolves to
 * no declared service reaches nothing. A scheduled job runs once its constraints hold (its minimum latency, a network
 * with internet where it asks for one): its declared service is created and bound, and the job's parameters go to it.
 */
public final class ServiceHost {
    private final Application app;
    /**
     * Keyed by the declared class name, so each service class has at most one running instance.
     */
    private final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    /** How many times each started intent was handed on (the host's list of started services keeps them all). */
    private final Map<Intent, Integer> delivered = new IdentityHashMap<>();
    /** When each scheduled job was first seen (for its minimum latency), and the jobs run already. */
    private final Map<JobInfo, Long> scheduled = new IdentityHashMap<>();
    private final Map<JobInfo, Boolean> ran = new IdentityHashMap<>();
    private int startId;

    public ServiceHost(Context app) {
        // This throws ClassCastException if the application context is not an Application.
        this.app = (Application) app.getApplicationContext();
    }

    /** The active network: one transport, with internet. */
    public static void network(Context app, int transport) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The network is marked foreground as well as having internet.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Hands on what the app started, stopped or scheduled since the last call (run it on the main thread). */
    public void deliver() {
        // Services that stopped themselves are destroyed first, so a start after stopSelf creates
        // a fresh instance.
        running.values().removeIf(service -> {
            boolean stopped = shadowOf(service.get()).isStoppedBySelf();
            if (stopped) {
                service.destroy();
            }
            return stopped;
        });
        Map<Intent, Integer> seen = new IdentityHashMap<>();
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            // Counts how many times this object occurs in the list so far. For example, with [a,
            // b, a] and a already delivered once, only a's second start and b are handed on.
            int occurrence = seen.merge(intent, 1, Integer::sum);
            if (occurrence > delivered.getOrDefault(intent, 0)) {
                delivered.put(intent, occurrence);
                ServiceController<? extends Service> service = service(intent);
                if (service != null) {
                    // startId rises across all services and is never reused.
                    service.withIntent(intent).startCommand(0, ++startId);
                }
            }
        }
        Intent stopped;
        // Drains the stop queue; a stop for a service that is not running is ignored.
        while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
            ResolveInfo declared = app.getPackageManager().resolveService(stopped, 0);
            ServiceController<? extends Service> service = declared == null ? null : running.remove(declared.serviceInfo.name);
            if (service != null) {
                service.destroy();
            }
        }
        runDueJobs();
    }

    private void runDueJobs() {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // Latency counts from the first deliver() that sees the job. For example, with 5000 ms
            // seen at 10,000, the job runs at the first call at or after 15,000.
            long first = scheduled.computeIfAbsent(job, j -> SystemClock.elapsedRealtime());
            // Each JobInfo object runs at most once. The only network condition checked is
            // internet on the active network.
            if (ran.containsKey(job) || SystemClock.elapsedRealtime() - first < job.getMinLatencyMillis()
                    || job.getRequiredNetwork() != null && !hasInternet()) {
                continue;
            }
            // The job is marked as run before the lookup, so a job with no declared service is
            // dropped, not retried.
            ran.put(job, true);
            Intent bind = new Intent().setComponent(job.getService());
            ServiceController<? extends Service> service = service(bind);
            if (service == null) {
                continue;
            }
            // As JobScheduler does: binds to the job's service and hands it the job through the binder it returns.
            JobParameters parameters = new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                    job.getClipData(), 0, false, false, false, null, null,
                    app.getSystemService(ConnectivityManager.class).getActiveNetwork());
            try {
                IJobService.Stub.asInterface(service.get().onBind(bind)).startJob(parameters);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private boolean hasInternet() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // No capabilities for the active network count as no internet.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The running instance of the service that the manifest declares for this intent, created if needed; else null. */
    private ServiceController<? extends Service> service(Intent intent) {
        ResolveInfo declared = app.getPackageManager().resolveService(intent, 0);
        if (declared == null) {
            return null;
        }
        String name = declared.serviceInfo.name;
        ServiceController<? extends Service> service = running.get(name);
        if (service == null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                // create() runs the service's onCreate with the intent that first reached it.
                service = Robolectric.buildService(type, intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Declared service missing: " + name, e);
            }
            running.put(name, service);
        }
        return service;
    }

    /** The running instance of a service class, or null. */
    public <T extends Service> T running(Class<T> type) {
        ServiceController<? extends Service> service = running.get(type.getName());
        // The class name must equal the declared name; a mismatched type throws
        // ClassCastException.
        return service == null ? null : type.cast(service.get());
    }
}
