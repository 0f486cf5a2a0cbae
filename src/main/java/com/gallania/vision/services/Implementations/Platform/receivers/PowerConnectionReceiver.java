package com.gallania.vision.services.Implementations.Platform.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

/*
    Broadcast receiver for power connected / disconnected; the state is shared through connected
 */
public class PowerConnectionReceiver extends BroadcastReceiver {

    /**
     * Holds no value until the first connect or disconnect broadcast arrives.
     */
    public static final MutableLiveData<Boolean> connected = new MutableLiveData<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            // postValue can be called from any thread and hands the value to observers later, on
            // the main thread.
            connected.postValue(true);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            connected.postValue(false);
        }
    }
}
