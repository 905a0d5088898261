// Stand-in for Cling's org.fourthline.cling.android.AndroidUpnpServiceImpl (not in jUPnP, not
// served): a bound Android service running jUPnP's UpnpServiceImpl from create to destroy.
package org.jupnp.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.lang.annotation.Annotation;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

public class AndroidUpnpServiceImpl extends Service {

    protected UpnpServiceImpl upnpService;
    protected final Binder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        // false: the default configuration refuses to run where android.os.Build exists.
        upnpService = new UpnpServiceImpl(new DefaultUpnpServiceConfiguration(false) {
        });
        // Like Cling: no search until a client asks for one.
        upnpService.activate(new UpnpServiceImpl.Config() {
            @Override
            public boolean initialSearchEnabled() {
                return false;
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return UpnpServiceImpl.Config.class;
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.deactivate();
        super.onDestroy();
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {

        @Override
        public Registry getRegistry() {
            return upnpService.getRegistry();
        }

        @Override
        public ControlPoint getControlPoint() {
            return upnpService.getControlPoint();
        }
    }
}
