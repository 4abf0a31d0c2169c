/*
 * startListenBroadcast must run after a screen observes isRunning: it registers the state receiver
 * on the application context, then broadcasts ACTION_QUERY, and the service's reply updates the
 * LiveData. clearMessageListener undoes that registration and pairs with one startListenBroadcast
 * call.
 */
package com.belvetec.ang.viewmodel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belvetec.ang.service.V2RayVpnService;
import com.belvetec.ang.util.Utils;

/**
 * Holds whether the VPN runs, as the service reports it. It starts as not running: a running
 * service answers the query that startListenBroadcast sends.
 */
public class MainViewModel extends AndroidViewModel {
    /**
     * Starts false, so the screen shows Start until a running service answers.
     */
    private final MutableLiveData<Boolean> isRunning = new MutableLiveData<>(false);

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread, which setValue requires; a broadcast without the
            // extra counts as not running.
            isRunning.setValue(intent.getBooleanExtra(V2RayVpnService.EXTRA_RUNNING, false));
        }
    };

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Boolean> isRunning() {
        return isRunning;
    }

    public void startListenBroadcast() {
        Utils.INSTANCE.registerReceiver(getApplication(), stateReceiver, V2RayVpnService.ACTION_STATE);
        getApplication().sendBroadcast(new Intent(V2RayVpnService.ACTION_QUERY).setPackage(getApplication().getPackageName()));
    }

    public void clearMessageListener() {
        getApplication().unregisterReceiver(stateReceiver);
    }
}
