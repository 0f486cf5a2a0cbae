/*
 * Exposes driver preferences to data binding by reading and writing fields of one shared
 * DriverModel. Each setter changes its field only when the new value differs. It then passes the
 * whole driver model to the saveDriver callback and notifies the bound property by its integer id.
 * Setting an unchanged value therefore causes neither a save nor a view refresh.
 */
package com.gallania.vision.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.gallania.vision.utils.BasicCallback;

public class PreferencesModel extends BaseObservable {

    /**
     * Receives the shared driver model after each setter call that actually changes a field.
     */
    private BasicCallback<DriverModel> saveDriver;

    /**
     * Public, and read by the getters on every call. Editing it directly or replacing it skips
     * both the save callback and the binding notification.
     */
    public DriverModel driverModel;
    private ApplicationSettingsModel applicationSettings;

    public PreferencesModel(ApplicationSettingsModel applicationSettings, DriverModel driverModel, BasicCallback<DriverModel> saveDriver) {
        this.applicationSettings = applicationSettings;
        this.driverModel = driverModel;
        this.saveDriver = saveDriver;
    }

    @Bindable
    public Boolean getIsAutoTrip() {
        return driverModel.isAutomaticTrip;
    }
    public void setIsAutoTrip(Boolean value) {
        if (driverModel.isAutomaticTrip != value) {
            driverModel.isAutomaticTrip = value;
            // The save callback runs before the notification, so bound views refresh only after
            // the callback returns.
            saveDriver.onResponse(driverModel);
            // Each number passed to notifyPropertyChanged is a binding id. It must match the
            // generated id for the matching getter, or bound views will not refresh.
            notifyPropertyChanged(11);
        }
    }

    @Bindable
    public Boolean getIsKeepScreenOnEnabled() {
        return driverModel.isKeepScreenOnEnabled;
    }
    public void setIsKeepScreenOnEnabled(Boolean value) {
        if (driverModel.isKeepScreenOnEnabled != value) {
            driverModel.isKeepScreenOnEnabled = value;
            saveDriver.onResponse(driverModel);
            notifyPropertyChanged(13);
        }
    }

    @Bindable
    public int getMetricUnit() {
        return driverModel.metricUnit;
    }
    public void setMetricUnit(int value) {
        if (driverModel.metricUnit != value) {
            driverModel.metricUnit = value;
            saveDriver.onResponse(driverModel);
            notifyPropertyChanged(18);
        }
    }

    @Bindable
    public int getDashcamConnection() {
        return driverModel.dashcamConnection;
    }
    public void setDashcamConnection(int value) {
        if (driverModel.dashcamConnection != value) {
            driverModel.dashcamConnection = value;
            saveDriver.onResponse(driverModel);
            notifyPropertyChanged(5);
        }
    }

    @Bindable
    public Boolean getIsDisconnectedOnStop() {
        return driverModel.isDisconnectedOnStop;
    }
    public void setIsDisconnectedOnStop(Boolean value) {
        if (driverModel.isDisconnectedOnStop != value) {
            driverModel.isDisconnectedOnStop = value;
            saveDriver.onResponse(driverModel);
            notifyPropertyChanged(12);
        }
    }

    @Bindable
    public int getUploadMethod() {
        return driverModel.uploadMethod;
    }
    public void setUploadMethod(int value) {
        // Any nonzero input is stored as 2: for example, 1 and 3 both become 2, while 0 stays 0.
        // Through this setter uploadMethod only ever takes those two values.
        value = value == 0 ? 0 : 2;
        if (driverModel.uploadMethod != value) {
            driverModel.uploadMethod = value;
            saveDriver.onResponse(driverModel);
            notifyPropertyChanged(40);
        }
    }

    @Bindable
    public Boolean getIsWifiHops() {
        return driverModel.isWifiHops;
    }
    public void setIsWifiHops(Boolean value) {
        if (driverModel.isWifiHops != value) {
            driverModel.isWifiHops = value;
            saveDriver.onResponse(driverModel);
            notifyPropertyChanged(16);
        }
    }

    @Bindable
    public int getSignType() {
        return driverModel.signType;
    }
    public void setSignType(int value) {
        if (driverModel.signType != value) {
            driverModel.signType = value;
            saveDriver.onResponse(driverModel);
            notifyPropertyChanged(35);
        }
    }
}
