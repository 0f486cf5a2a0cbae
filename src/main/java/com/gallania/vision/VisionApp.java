/*
 * Sets up the process: onCreate records the instance in a static field, installs a default handler
 * for uncaught exceptions, then builds the Dagger component and runs its application service init.
 * The handler reports the error to Crashlytics, saves a text crash log, logs a fatal entry and
 * ends the process. Alongside this it keeps a lazily made lifecycle owner and a current-activity
 * reference that other code sets and reads.
 */
package com.gallania.vision;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.gallania.vision.services.ApplicationComponent;
import com.gallania.vision.services.DaggerApplicationComponent;
import com.gallania.vision.utils.AppLifecycleOwner;
import com.gallania.vision.utils.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Instant;

import okhttp3.Interceptor;

public class VisionApp extends Application {
    private AppLifecycleOwner appLifecycleOwner;
    private static VisionApp appInstance;
    private ApplicationComponent appComponent;
    private AppCompatActivity currentActivity = null;

    public static VisionApp getAppInstance() {
        return appInstance;
    }

    public ApplicationComponent getAppComponent() {
        return appComponent;
    }

    public LifecycleOwner getLifecycleOwner() {
        // Built on the first call and reused afterwards; its state is set to STARTED at once, so
        // LiveData observers bound to it are active from the start.
        if (appLifecycleOwner == null) {
            appLifecycleOwner = new AppLifecycleOwner();
            appLifecycleOwner.setState(Lifecycle.State.STARTED);
        }

        return appLifecycleOwner;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that code run during component init can already reach the
        // app through getAppInstance.
        VisionApp.appInstance = this;

        // Installed before the component is built, so a throw from create or init also goes
        // through handleUncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                handleUncaughtException(thread, ex);
            }
        });

        appComponent = DaggerApplicationComponent.create();
        appComponent.getApplicationService().init();
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }

    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(AppCompatActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void handleUncaughtException(Thread thread, Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        try {
            // The text runs: a Time line, then Error: Unhandled Exception, then Message: followed
            // by the message or the word null when the throwable has none, a blank line,
            // StackTrace:, another blank line and the printed trace.
            StringWriter writer = new StringWriter();
            writer.write("Time: " + Instant.now());
            writer.write("\nError: Unhandled Exception");
            writer.write("\nMessage: " + e.getMessage());
            writer.write("\n\nStackTrace:");
            writer.write("\n\n");
            e.printStackTrace(new PrintWriter(writer));

            Utils.saveCrashLog(writer.toString());
            e.printStackTrace();
            // If the component is still null because the crash happened before onCreate finished,
            // this throws and the catch swallows it; System.exit still runs in the finally block.
            getAppComponent().getLogProvider().getLogFor(VisionApp.class).fatal(e, "Fatal exception");
        } catch (Exception ex) {
        } finally {
            // Exit code 1 marks an abnormal end; this runs even if anything above throws.
            System.exit(1);
        }
    }

    public Interceptor getFlipperInterceptor(){
        return null;
    }
}
