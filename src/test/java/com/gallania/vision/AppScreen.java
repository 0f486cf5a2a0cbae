package com.gallania.vision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a start, under Robolectric: launches the app's launcher activity as Android
 * would (the application, VisionApp, is created from the manifest before it), starts the
 * activities the app asks for, runs the main looper, and lets a user act on the screen with steps:
 * {@code tap <shown text or view id>}, {@code type <view id> <text>}, {@code back}, {@code wait <ms>},
 * {@code location on|off}, {@code power on|off}, {@code grant} (every permission the manifest asks for), {@code emulate <command>} (EmulatorReceiver's commands, in test mode),
 * {@code scan <SSID,...>} (Android's Wi-Fi scan finds these networks),
 * {@code autoswitch on|off} (the phone's Wi-Fi auto switch to mobile data),
 * {@code link <uri>} (a link opened from outside), {@code allow} (Allow in the system's permission dialog), separated
 * by ';'. It reports what the screen shows and draws it to a PNG (native graphics). Android's own part goes with it: the
 * manifest's normal permissions are granted at install, the system's permission dialog pauses the activity until it
 * is answered, and a finished activity is destroyed. The phone has a Wi-Fi network with internet, and the services the
 * app starts and the jobs it schedules run as Android runs them (ServiceHost).
 */
public final class AppScreen {
    /**
     * This is the activity that steps act on. It is replaced when one is started and when the
     * shown one is destroyed.
     */
    private Activity activity;
    /** The permission request the app made last and the user has not answered yet. */
    private Intent permissionRequest;
    /** Android's part for the services the app starts and the jobs it schedules. */
    private final ServiceHost services = new ServiceHost(RuntimeEnvironment.getApplication());
    /** The activities started and not destroyed yet, oldest first. */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** The activity that the system's permission dialog covers (paused), or null. */
    private ActivityController<? extends Activity> underPermissionDialog;

    /**
     * Idling right after the start settles what onCreate posted, and any activity it started,
     * before the first step.
     */
    private AppScreen(Intent launcher) {
        this.activity = start(launcher);
        idle();
    }

    /** Starts the activity that the manifest names as launcher, as a tap on the app icon does. */
    public static AppScreen launch() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        // When several activities are launchers, the first one resolved is taken.
        intent.setClassName(packageName, launchers.get(0).activityInfo.name);
        // The device's part: a battery state (unplugged) as Android always holds one, and a media
        // player that plays any audio file it is given (the app's cues are one-frame MP3s).
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        // Every source reports 26 ms of audio and is prepared with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(26, 0));
        // Alarms (the sync alarm) go off as the device's clock passes them.
        ShadowAlarmManager.setAutoSchedule(true);
        // The phone is on a Wi-Fi network with internet.
        ServiceHost.network(RuntimeEnvironment.getApplication(), android.net.NetworkCapabilities.TRANSPORT_WIFI);
        // Normal permissions are granted before the activity is built, so its onCreate already
        // sees them.
        grantNormalPermissions();
        return new AppScreen(intent);
    }

    /**
     * Android grants at install the permissions of the manifest whose protection level is normal (the framework's
     * manifest declares each permission with its level); the user is never asked for them.
     */
    private static void grantNormalPermissions() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        List<String> normal = new ArrayList<>();
        try (XmlResourceParser framework = android.content.res.Resources.getSystem().getAssets().openXmlResourceParser("AndroidManifest.xml")) {
            String android = "http://schemas.android.com/apk/res/android";
            for (int event = framework.next(); event != XmlPullParser.END_DOCUMENT; event = framework.next()) {
                // A permission without protectionLevel counts as normal. The mask drops flag bits,
                // so normal with extra flags is still normal.
                if (event == XmlPullParser.START_TAG && "permission".equals(framework.getName())
                        && (framework.getAttributeIntValue(android, "protectionLevel", PermissionInfo.PROTECTION_NORMAL)
                        & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_NORMAL) {
                    normal.add(framework.getAttributeValue(android, "name"));
                }
            }
            for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                // Only normal permissions the app requests are granted here. Dangerous ones wait
                // for the grant or allow steps.
                if (normal.contains(permission)) {
                    shadowOf(app).grantPermissions(permission);
                }
            }
        } catch (IOException | XmlPullParserException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("The framework's manifest can't be read", e);
        }
    }

    public Activity activity() {
        return activity;
    }

    /** The services the app runs (the host's part). */
    public ServiceHost services() {
        return services;
    }

    /** The steps of a ';'-separated list, e.g. "type login_email a@b.c; tap login_button". */
    public static List<String> steps(String steps) {
        List<String> list = new ArrayList<>();
        if (steps != null) {
            // Empty pieces from ";;" or a trailing ';' are dropped. A null list gives no steps.
            for (String step : steps.split(";")) {
                if (!step.trim().isEmpty()) {
                    list.add(step.trim());
                }
            }
        }
        return list;
    }

    /** Acts on the screen; the step's effects are settled before this returns. */
    public void step(String step) {
        // A limit of 3 keeps the typed text whole: "type note a b" gives "type", "note", "a b".
        String[] parts = step.split("\\s+", 3);
        switch (parts[0]) {
            case "tap":
                // Everything after "tap" is the target, so text with spaces such as "tap Sign in"
                // works.
                View view = find(step.substring(4).trim());
                if (!view.isEnabled()) {
                    // A finger's tap on a view that isn't enabled does nothing.
                    break;
                } else if (view.getParent() instanceof AdapterView) {
                    // A list row (an alert dialog's choices) is clicked through its list, as a finger does.
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    // The row is clicked through the list, so that its item click listener runs
                    // with the row's position and id.
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    // As a finger's touch does, a view that takes no clicks hands the tap to its parent.
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    if (view.isEnabled()) {
                        view.performClick();
                    }
                }
                break;
            case "type":
                ((EditText) find(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "link":
                // A link opened from outside the app: Android starts the activity whose intent filter takes it. The test
                // machine's host (the environment screen's) is in no manifest: its link goes to the sign-in screen directly.
                Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(parts[1])).setPackage(activity.getPackageName());
                ResolveInfo taker = activity.getPackageManager().resolveActivity(link, 0);
                // Loopback hosts go to LoginActivity though no filter takes them. Any other link
                // that no filter takes leaves the screen as it is.
                if (taker == null && !java.util.List.of("127.0.0.1", "localhost").contains(link.getData().getHost())) {
                    System.out.println("Opened in the browser: " + link.getData());
                    break;
                }
                link.setClassName(activity.getPackageName(), taker != null ? taker.activityInfo.name
                        : com.gallania.vision.ui.activities.LoginActivity.class.getName());
                activity = start(link);
                break;
            case "allow":
                // The user taps Allow in the system's permission dialog: the host grants what it asked for and answers
                // as Android does.
                String[] names = permissionRequest.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                shadowOf(activity.getApplication()).grantPermissions(names);
                Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
                // The result is delivered before the activity resumes, as Android does.
                shadowOf(activity).receiveResult(permissionRequest, Activity.RESULT_OK, answer);
                permissionRequest = null;
                permissionDialogClosed();
                break;
            case "back":
                // Back closes the latest dialog first, since showingDialogs lists the latest
                // first. Only with no dialog does the activity get it.
                List<Dialog> dialogs = showingDialogs();
                if (!dialogs.isEmpty()) {
                    dialogs.get(0).onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                break;
            case "grant":
                // The host's part of the user's "Allow" in the system's permission dialogs: every
                // permission that the manifest asks for.
                try {
                    String[] requested = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                            android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
                    // This grants dangerous permissions as well, without any request from the app.
                    shadowOf(activity.getApplication()).grantPermissions(requested);
                    // The storage permissions the manifest asks for up to API 28/32 (which the dashcam SDK's
                    // initialize checks): the package info of this API 35 host leaves them out.
                    shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE);
                } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                break;
            case "location":
                // The user switches location services on or off (Android broadcasts PROVIDERS_CHANGED).
                boolean on = "on".equals(parts[1]);
                // The location switch and both providers change together, so a check of either
                // kind sees the same state.
                shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(on);
                shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
                shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
                break;
            case "autoswitch":
                // The phone's Wi-Fi setting that switches to mobile data when the Wi-Fi is poor (on or off).
                android.provider.Settings.Secure.putInt(activity.getContentResolver(), "wifi_watchdog_poor_network_test_enabled",
                        "on".equals(parts[1]) ? 1 : 0);
                break;
            case "power":
                // The phone is plugged in (on) or unplugged (off).
                boolean plugged = "on".equals(parts[1]);
                activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0));
                activity.sendBroadcast(new Intent(plugged ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED));
                break;
            case "scan":
                // Android's Wi-Fi scan finds these networks (SSIDs separated by ',') and broadcasts that its results are in.
                List<android.net.wifi.ScanResult> found = new ArrayList<>();
                // An SSID can't contain ',' here. Each network gets a strong level of -40 dBm.
                for (String ssid : parts[1].split(",")) {
                    android.net.wifi.ScanResult network = new android.net.wifi.ScanResult();
                    network.SSID = ssid;
                    network.level = -40;
                    found.add(network);
                }
                // The results are set before the broadcast, so the receiver reads the new list.
                shadowOf((android.net.wifi.WifiManager) activity.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(found);
                activity.sendBroadcast(new Intent(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                break;
            case "emulate":
                // What EmulatorReceiver takes from the command line (adb shell am broadcast):
                // wifi-scan=>json, driving=>true, camera-connected=>true:SERIAL.
                activity.sendBroadcast(new Intent(activity.getPackageName() + ".intent.EMULATOR_RECEIVER")
                        .putExtra("emulator_command", step.substring(8).trim()));
                break;
            case "wait":
                // Background work (the app's own threads) runs in real time; what it posts to the
                // main thread runs as it goes, a tenth of a second at a time, and so do the services it starts.
                for (long left = Long.parseLong(parts[1]); left > 0; left -= 100) {
                    try {
                        Thread.sleep(Math.min(left, 100));
                    } catch (InterruptedException e) {
                        // The interrupt flag is set again, so later sleeps return at once. The
                        // looper's clock still moves through the whole wait.
                        Thread.currentThread().interrupt();
                    }
                    // The device's clock moves on as well, so the app's timers (CountDownTimer, delayed
                    // posts) that fall due within the wait run.
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(left, 100)));
                    // Services get their work after each slice, not only at the end.
                    services.deliver();
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown step: " + step + " (tap <text or id>, type <id> <text>, back, wait <ms>, link <uri>, allow, grant, location|power|autoswitch on|off, scan <SSIDs>, emulate <command>)");
        }
        // Every step, including a tap on a disabled view, ends by settling the looper and starting
        // what the app asked for.
        idle();
    }

    /**
     * The shown view with this text, or else with this id name, in the showing dialogs first (latest first), then in the
     * activity. Shown text goes first, on the screen before scrolled off it (a pager's next month has the same days):
     * a number such as a day in a date picker is no resource id.
     */
    public View find(String idName) {
        // The first pass takes only views on the screen and the second any shown view. So a match
        // on screen wins over one scrolled off.
        for (boolean onScreen : new boolean[] {true, false}) {
            for (View root : roots()) {
                View view = withText(root, idName, onScreen, true);
                // An exact-case match is preferred to a case-insensitive one in the same root.
                view = view != null ? view : withText(root, idName, onScreen, false);
                if (view != null) {
                    return view;
                }
            }
        }
        // getIdentifier returns 0 when the app has no id of this name.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            // Platform ids, such as an alert dialog's button1.
            id = activity.getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("No view id named " + idName + " and no shown text " + idName);
        }
        for (View root : roots()) {
            // The first shown match wins, with dialogs searched before the activity.
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new IllegalStateException("No view " + idName + " is shown");
    }

    /** The fragment on top: the shown fragment deepest in the nav hosts, or a showing dialog's. */
    public Fragment topFragment() {
        // A plain Activity has no support fragments, so the result is null.
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        return top(((FragmentActivity) activity).getSupportFragmentManager());
    }

    /** The texts the screen shows, one a line, with the id names of inputs and buttons. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collectTexts(root, texts);
        }
        return texts;
    }

    public String describe() {
        StringBuilder out = new StringBuilder();
        out.append("Activity: ").append(activity.getClass().getSimpleName())
                .append(activity.isFinishing() ? " (finished)" : "").append('\n');
        Fragment top = topFragment();
        out.append("Fragment on top: ").append(top == null ? "-" : top.getClass().getSimpleName()).append('\n');
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.append("Last toast: ").append(toast).append('\n');
        }
        out.append("Screen shows:\n");
        for (View root : roots()) {
            // Every root other than the activity's own window is a dialog.
            boolean dialog = root != activity.getWindow().getDecorView();
            out.append(dialog ? "  Dialog:\n" : "");
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            for (String text : texts) {
                out.append(dialog ? "    " : "  ").append(text).append('\n');
            }
        }
        return out.toString();
    }

    /** Draws the activity's window (and the showing dialogs over it, centred, dimming what is behind) into a PNG file. */
    public File writePng(File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // At least 1 x 1, because createBitmap throws on a zero size, as before the first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<Dialog> dialogs = showingDialogs();
        // Dialogs are drawn oldest first so the latest ends up on top, each over its own dimming.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            View dialogView = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            if ((attributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim's alpha is 255 × dimAmount; 0.6 gives 153.
                canvas.drawColor(Color.argb(Math.round(255 * attributes.dimAmount), 0, 0, 0));
            }
            canvas.save();
            // The dialog is centred. For example, a 1080-wide bitmap and a 900-wide dialog give a
            // 90 px offset.
            canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }

    private Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, resume and visible, as a launch
            // does.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Activity class missing: " + intent.getComponent().getClassName(), e);
        }
    }

    /** Runs the main looper until it is idle, and starts any activity the app asked for. */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        services.deliver();
        // A frame's time passes too (100 ms of the main looper's clock), so that views whose content arrived since the
        // last frame (a list's adapter) are laid out and short animations the step asked for are done.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // getNextStartedActivity removes the intent it returns, so each request is handled once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            if (next.getComponent() == null) {
                // An implicit intent is resolved against the app's filters; null means no activity
                // of the app takes it.
                next.setComponent(next.resolveActivity(activity.getPackageManager()));
            }
            if (next.getComponent() == null && Intent.ACTION_VIEW.equals(next.getAction())) {
                // A link that no filter of the app takes is the browser's; the app stays where it was.
                System.out.println("Opened in the browser: " + next.getData());
            } else if (next.getComponent() == null) {
                // A system screen (the permission dialog, settings) is the host's: steps such as allow answer it.
                System.out.println("The app asks the system for: " + next.getAction() + " " + java.util.Arrays.toString(
                        next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
                // Only the permission request pauses the activity. Other system screens are just
                // printed.
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    permissionRequest = next;
                    permissionDialogOpened();
                }
            } else {
                activity = start(next);
                // The new activity's posts run first, and the loop then reads what it started.
                shadowOf(Looper.getMainLooper()).idle();
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Runs last, so an activity that finished during the chain is taken down and the one
        // behind is shown.
        destroyFinished();
    }

    /** The system's permission dialog opens over the activity: Android pauses it. */
    private void permissionDialogOpened() {
        for (ActivityController<? extends Activity> controller : started) {
            // The activity is paused only once, even when a second request comes while the dialog
            // is open.
            if (controller.get() == activity && underPermissionDialog == null) {
                underPermissionDialog = controller.pause();
            }
        }
    }

    /** The permission dialog is answered and closes: the activity under it, which has its result, resumes. */
    private void permissionDialogClosed() {
        if (underPermissionDialog != null) {
            underPermissionDialog.resume();
            underPermissionDialog = null;
        }
    }

    /**
     * A finished activity goes through its pause, stop and destroy, as Android takes it down (a destroyed activity's
     * windows, its dialogs too, are gone); the activity behind it, if the app finished the one shown, is shown again.
     */
    private void destroyFinished() {
        for (java.util.Iterator<ActivityController<? extends Activity>> i = started.iterator(); i.hasNext(); ) {
            ActivityController<? extends Activity> controller = i.next();
            if (controller.get().isFinishing()) {
                controller.close();
                i.remove();
                // This drops the reference when the paused activity itself finished, so it is
                // never resumed after close.
                underPermissionDialog = underPermissionDialog == controller ? null : underPermissionDialog;
                // Settles what the closed activity's pause, stop and destroy posted before the
                // next one is checked.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Falls back to the newest activity still started. With none left, activity stays the
        // destroyed one.
        if (activity.isDestroyed() && !started.isEmpty()) {
            activity = started.get(started.size() - 1).get();
        }
    }

    /** The dialogs showing in windows that are still there, the latest first. */
    private static List<Dialog> showingDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // Unwraps theme wrappers to reach the activity that owns the dialog.
            while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            // Putting each dialog first turns the listed order around, so the latest comes first.
            // contains keeps a dialog shown twice from appearing twice.
            if (dialog.isShowing() && dialog.getWindow() != null && !dialogs.contains(dialog) && !(context instanceof Activity && ((Activity) context).isDestroyed())) {
                dialogs.add(0, dialog);
            }
        }
        return dialogs;
    }

    private static View withText(View view, String text, boolean onScreen, boolean sameCase) {
        // isShown is false under any hidden ancestor, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return null;
        }
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (sameCase ? shown.equals(text) : shown.equalsIgnoreCase(text))
                && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text, onScreen, sameCase);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : showingDialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static Fragment top(FragmentManager manager) {
        Fragment top = null;
        for (Fragment fragment : manager.getFragments()) {
            // && binds first, so a fragment counts if it is visible or is an added DialogFragment.
            // The last one in the list wins.
            if (fragment.isVisible() || fragment.isAdded() && fragment instanceof androidx.fragment.app.DialogFragment) {
                top = fragment;
            }
        }
        if (top == null) {
            return null;
        }
        // The search goes down through child managers until a fragment has no shown child.
        Fragment child = top(top.getChildFragmentManager());
        return child != null ? child : top;
    }

    private void collectTexts(View view, List<String> texts) {
        // INVISIBLE and GONE views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView textView = (TextView) view;
            String name = view.getId() != View.NO_ID ? activity.getResources().getResourceEntryName(view.getId()) : null;
            String text = textView.getText().toString();
            if (view instanceof EditText) {
                CharSequence hint = textView.getHint();
                texts.add("[" + name + "] " + (hint == null ? "" : hint + ": ") + "\"" + text + "\""
                        + (view.isEnabled() ? "" : " (disabled)"));
            } else if (!text.isEmpty() || name != null && view.isClickable()) {
                texts.add((name != null && view.isClickable() ? "[" + name + "] " : "") + text
                        + (view.isEnabled() ? "" : " (disabled)"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
