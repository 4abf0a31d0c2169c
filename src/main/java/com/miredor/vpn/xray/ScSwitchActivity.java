/*
 * Invisible toggle that flips the VPN state and closes at once. It reads the saved Server: if it
 * is marked running, it stores false and sends the stop-foreground action to V2RayVpnService;
 * otherwise it stores true and starts V2Ray through V2RayServiceManager. The choice depends only
 * on the stored flag, and the activity never asks the service for its actual state.
 */
package com.miredor.vpn.xray;

import android.content.Intent;
import android.os.Bundle;

import com.belvetec.ang.R;
import com.belvetec.ang.service.V2RayServiceManager;
import com.belvetec.ang.service.V2RayVpnService;
import com.belvetec.ang.ui.BaseActivity;

public class ScSwitchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The task goes to the back before any content is set, so the toggle does not bring the
        // app's UI forward.
        this.moveTaskToBack(true);
        setContentView(R.layout.activity_none);
        SharedPreference mPref = new SharedPreference(getApplicationContext());
        Server mServer = mPref.getServer();

        if(mServer.mIsRunning) {
            //Vpn Stop....
            mServer.mIsRunning = false;
            // The new flag is saved before the service is told, so readers of the preferences see
            // the new state right away.
            mPref.saveServer(mServer);
            Intent stopIntent = new Intent(getApplicationContext(), V2RayVpnService.class);
            stopIntent.setAction("com.belvetec.ang.service.action.stopforeground");
            getApplicationContext().startService(stopIntent);

        } else {
            //Vpn Start....
            mServer.mIsRunning = true;
            mPref.saveServer(mServer);
            V2RayServiceManager.INSTANCE.startV2Ray(getApplicationContext());
        }
        finish();
    }
}
