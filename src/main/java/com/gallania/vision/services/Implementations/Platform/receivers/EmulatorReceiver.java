/*
 * Parses an emulator command from an intent extra and routes it to the wifi service, the drive
 * service or the event mediator. onReceive checks the action, then callCommand splits the command
 * and switches on its name to one of three emulate methods. Each of those methods turns the
 * parameter string into the call its service expects.
 */
package com.gallania.vision.services.Implementations.Platform.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallania.vision.VisionApp;
import com.gallania.vision.models.WifiModel;
import com.gallania.vision.services.Definitions.DriveService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.WifiService;
import com.gallania.vision.services.Implementations.LmDriverMonitor.LmEventListenerImplementation;
import com.gallania.vision.services.Implementations.LmDriverMonitor.LmEventMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/*
    A receiver for three events
    1) Wifi scan
    2) Driving activity
    3) Camera connected

    Its main purpose is to abstract the need for connecting to a physical camera or driving for events to be generated.
    The events are received as an intent sent from the command line, with action <package>.intent.EMULATOR_RECEIVER
    and the string extra "emulator_command" in the form "command=>parameter", e.g. "driving=>true".
 */

public class EmulatorReceiver extends BroadcastReceiver {

    /**
     * Collaborators are read from the app component in field initializers, so the component must
     * exist before the receiver is instantiated.
     */
    private WifiService wifiService = VisionApp.getAppInstance().getAppComponent().getWifiService();
    private DriveService driveService = VisionApp.getAppInstance().getAppComponent().getDriveService();
    private LmEventMediator lmEventMediator = VisionApp.getAppInstance().getAppComponent().getLMEventMediator();
    private VisionLog logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(EmulatorReceiver.class);
    private LmEventListenerImplementation lmEventListenerImplementation;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The expected action is built from the package name on every call, so it follows whatever
        // package the app runs under.
        String mReceiverAction = VisionApp.getAppInstance().getPackageName()+".intent.EMULATOR_RECEIVER";

        if (!intent.getAction().equals(mReceiverAction))
            return;

        // Any exception from parsing or dispatch is caught here and logged as an improper command
        // instead of propagating. Examples are a missing extra, which gives a null command, or
        // malformed wifi JSON.
        try {
            logger.information("Converting extra string from command line to string.");
            String command = intent.getStringExtra("emulator_command");
            callCommand(context, command);
        } catch (Exception ex) {
            logger.error("Improper command entered");
        }

    }

    private void callCommand(Context context, String command) throws IOException {

        // Splitting on "=>" gives the name and the parameter, e.g. "driving=>true" becomes
        // ["driving", "true"]. A command without the separator, an empty parameter, or a parameter
        // that itself contains "=>" gives a length other than two and is ignored.
        String[] splitCommand = command.split("=>");

        if (splitCommand.length != 2)
            return;

        logger.information("Calling requested command");
        String commandParameter = splitCommand[1];

        // Unrecognised command names match no case and do nothing.
        switch (splitCommand[0]) {
            case "wifi-scan" :
                emulateWifiScan(commandParameter);
                break;
            case "driving" :
                emulateDrivingActivity(commandParameter);
                break;
            case "camera-connected" :
                emulateCameraConnection(commandParameter);
                break;
        }
    }

    private void emulateDrivingActivity(String commandParameter) {
        logger.information("Changing driving activity");
        // Only the text true, in any letter case, sets driving; any other parameter, e.g. "yes",
        // reports not driving.
        boolean isDriving = commandParameter.toLowerCase().equals("true");
        driveService.setUserActivityDriving(isDriving);
    }

    private void emulateCameraConnection(String commandParameter) {

        logger.information("Simulating camera connection");
        // This uses contains rather than equals, so "TRUE:CAM1" counts as connected, while any
        // parameter without true reports the connection as lost.
        boolean cameraConnected = commandParameter.toLowerCase().contains("true");

        if (!cameraConnected) {
            lmEventMediator.onCameraConnectionLost();
            return;
        }

        // A connected command must carry an identifier after a colon. For example, "true:CAM1"
        // splits into ["true", "CAM1"] and CAM1 is passed on, but plain "true" or a value with
        // extra colons makes no call.
        String[] connectedCommand = commandParameter.split(":");

        if (connectedCommand.length != 2)
            return;

        lmEventMediator.onCameraConnected(connectedCommand[1]);
    }

    private void emulateWifiScan(String commandParameter) {
        logger.information("Simulating wifi scanning");

        Gson gson = new Gson();
        Type listType = new TypeToken<List<WifiModel>>() {}.getType();
        // Gson maps the parameter, a JSON array of WifiModel objects, into a list; malformed JSON
        // throws and is caught in onReceive.
        List<WifiModel> wifis = gson.fromJson(commandParameter, listType);

        // This uses the same routing as real scan results: if the wifi service is waiting, the
        // list goes to processScan, otherwise it goes to storeScan.
        if (wifiService.isWaiting()) {
            wifiService.processScan(wifis);
            return;
        }

        wifiService.storeScan(wifis);
    }
}
