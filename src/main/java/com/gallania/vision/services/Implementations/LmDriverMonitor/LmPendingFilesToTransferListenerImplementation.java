/*
 * Reacts to the library's count of files waiting to transfer. A positive count starts a data
 * transfer through DriverMonitor with the application context, and then any count, including zero,
 * is recorded in the DriverService. The application instance and the driver service are both taken
 * from VisionApp when the object is created.
 */
package com.gallania.vision.services.Implementations.LmDriverMonitor;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.DriverService;

import dalladex.lib.DriverMonitor;
import dalladex.lib.PendingFilesToTransferListener;

public class LmPendingFilesToTransferListenerImplementation implements PendingFilesToTransferListener {
    private DriverService driverService;
    private final VisionApp context = VisionApp.getAppInstance();

    public LmPendingFilesToTransferListenerImplementation() {
        driverService = VisionApp.getAppInstance().getAppComponent().getDriverService();
    }

    @Override
    public void pendingFilesToTransfer(int pendingFilesCount) {
        if(pendingFilesCount > 0) {
            DriverMonitor.initiateDataTransfer(context);
        }
        driverService.setPendingUploadFilesCount(pendingFilesCount);
    }
}
