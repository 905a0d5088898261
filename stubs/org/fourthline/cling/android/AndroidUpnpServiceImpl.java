// Stand-in for Cling's AndroidUpnpServiceImpl (UPnP library, not served): an Android service that
// runs the UPnP stack while clients are bound to it.
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.UpnpServiceImpl;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public class AndroidUpnpServiceImpl extends Service {

    protected UpnpService upnpService;
    protected Binder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        upnpService = new UpnpServiceImpl();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        super.onDestroy();
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {

        @Override
        public UpnpService get() {
            return upnpService;
        }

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
