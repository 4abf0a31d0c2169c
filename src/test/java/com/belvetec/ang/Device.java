package com.belvetec.ang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.belvetec.ang.service.V2RayVpnService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the phone's side of the VPN: it runs the service for each intent that the app
 * starts it with, and (through Builder) hands it a tunnel where Robolectric gives none.
 */
public class Device {
    private ServiceController<V2RayVpnService> service;

    /** Delivers every started-service intent to the VPN service, then the broadcasts it sent. */
    public void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (service == null) {
                service = Robolectric.buildService(V2RayVpnService.class).create();
            }
            service.withIntent(intent).startCommand(0, 1);
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public boolean isServiceRunning() {
        return service != null;
    }

    @Implements(VpnService.Builder.class)
    public static class Builder {
        public static final List<String> disallowed = new ArrayList<>();
        public static boolean noTunnel;

        @RealObject
        private VpnService.Builder realBuilder;

        @Implementation
        protected VpnService.Builder addDisallowedApplication(String packageName) {
            disallowed.add(packageName);
            return realBuilder;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            if (noTunnel) {
                return null;
            }
            File tun = File.createTempFile("tun", null);
            tun.deleteOnExit();
            return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }
}
