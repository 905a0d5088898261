/*
 * An end-to-end cast against a LocalRenderer: a new renderer is made before each test and closed
 * after it, once the search is stopped and the service unbound. One queue collects every callback
 * result: the connection, the found device, the device id, status strings, the PositionInfo and
 * the mute Boolean. Each step polls it with a timeout, so an unexpected extra event would shift
 * every later poll. The test runs binding, discovery, control setup, setting the URI, position,
 * mute, transport info, and a seek past the end.
 */
package com.lanmerel.tv.lib_dlna.avTransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Looper;

import com.lanmerel.tv.lib_dlna.DLNAClient;
import com.lanmerel.tv.lib_dlna.LocalRenderer;
import com.lanmerel.tv.lib_dlna.avTransport.callback.GetAVTransportInfoListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.GetMuteListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.GetPositionInfoListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.SeekListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.SetAVTransportUriListener;
import com.lanmerel.tv.lib_dlna.avTransport.moduls.PositionInfo;
import com.lanmerel.tv.lib_dlna.base.OnBindUpnpServiceListener;
import com.lanmerel.tv.lib_dlna.base.OnDeviceChangeListener;
import com.lanmerel.tv.lib_dlna.searchDevice.SearchDeviceHelper;
import com.lanmerel.tv.lib_dlna.searchDevice.moduls.DeviceDisplay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Casting to a renderer on this machine: discovery, SetAVTransportURI, position, mute, seek. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaControlHelperTest {

    private LocalRenderer renderer;

    @Before
    public void setUp() throws Exception {
        renderer = new LocalRenderer();
    }

    @After
    public void tearDown() {
        // The helpers are reached through getInstance, so search and binding are released here so
        // that they don't carry into later tests.
        SearchDeviceHelper.getInstance().stopSearchDevice();
        SearchDeviceHelper.getInstance().unBindUpnpService();
        renderer.close();
    }

    @Test
    public void findsTheRendererAndControlsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DLNAClient.getInstance().init(app);
        // Must come before bindUpnpService so the shadow has a service to connect the bind to.
        renderer.serveUpnpTo(app);
        // add throws once 10 undrained items are waiting, so each step must consume its own event.
        BlockingQueue<Object> events = new ArrayBlockingQueue<>(10);
        SearchDeviceHelper.getInstance().bindUpnpService(new OnBindUpnpServiceListener() {
            @Override
            public void onUpNpServiceConnected(ComponentName name, IBinder service) {
                events.add("connected");
            }

            @Override
            public void onUpNpServiceDisconnected(ComponentName name) {
            }
        });
        // The service-connected callback is delivered on the main looper, which Robolectric runs
        // only when told to.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("connected", events.poll(1, TimeUnit.SECONDS));

        SearchDeviceHelper.getInstance().startSearchDevice(new OnDeviceChangeListener() {
            @Override
            public void onDeviceAdded(DeviceDisplay device) {
                events.add(device);
            }

            @Override
            public void onDeviceRemoved(DeviceDisplay device) {
            }
        });
        // Discovery waits up to 10 seconds for the SSDP answer and the description fetch over the
        // network.
        DeviceDisplay tv = (DeviceDisplay) events.poll(10, TimeUnit.SECONDS);
        assertEquals("Living Room TV", tv.getDeviceName());

        MediaControlHelper control = MediaControlHelper.getInstance();
        // events::add is the listener, so the next event is the connected device's id, "tv-1".
        control.initMediaControl(tv, events::add);
        assertEquals("tv-1", events.poll());
        assertEquals(tv, control.getConnectingDevice("tv-1"));

        // The & in the URL checks how it is escaped in the request.
        control.connectDeviceAndSetPlayUrl("http://127.0.0.1/v.m3u8?a=1&b=2", "Episode 1", new SetAVTransportUriListener() {
            @Override
            public void onSetAVTransportSuccess(Map<String, Object> resultMap) {
                events.add("uri set");
            }

            @Override
            public void onSetAVTransportFailure(String msg) {
                events.add(msg);
            }
        });
        assertEquals("uri set", events.poll(5, TimeUnit.SECONDS));
        String request = renderer.received.get("SetAVTransportURI");
        // CurrentURI is plain element text, so & is escaped once, as &amp;.
        assertTrue(request, request.contains("<CurrentURI>http://127.0.0.1/v.m3u8?a=1&amp;b=2</CurrentURI>"));
        // The metadata goes in as escaped text, so its tags appear as &lt; and &gt;.
        assertTrue(request, request.contains("&lt;dc:title&gt;Episode 1&lt;/dc:title&gt;"));
        // The URL inside the metadata is escaped twice: & becomes &amp; within the metadata, then
        // &amp;amp; once the metadata is escaped into the SOAP body.
        assertTrue(request, request.contains("v.m3u8?a=1&amp;amp;b=2&lt;/res&gt;"));

        control.getPositionInfo(new GetPositionInfoListener() {
            @Override
            public void onGetPositionInfoSuccess(PositionInfo positionInfo) {
                events.add(positionInfo);
            }

            @Override
            public void onGetPositionInfoFailure(String msg) {
                events.add(msg);
            }
        });
        PositionInfo position = (PositionInfo) events.poll(5, TimeUnit.SECONDS);
        // 0:10:00 gives 600 seconds and 0:02:30 gives 150; 150 / 600 is 25 percent.
        assertEquals(600, position.getTrackDurationSeconds());
        assertEquals(150, position.getTrackElapsedSeconds());
        assertEquals(25, position.getElapsedPercent());

        control.getMute(new GetMuteListener() {
            @Override
            public void onGetMuteSuccess(boolean isMute) {
                events.add(isMute);
            }

            @Override
            public void onGetMuteFailure(String msg) {
                events.add(msg);
            }
        });
        // The renderer answers CurrentMute 1, which must be read as true.
        assertEquals(Boolean.TRUE, events.poll(5, TimeUnit.SECONDS));

        control.getAVTransportInfo(tv, new GetAVTransportInfoListener() {
            @Override
            public void onGetAVTransportInfoSuccess(String state, String status, String deviceName) {
                events.add(state + "/" + status + "/" + deviceName);
            }

            @Override
            public void onGetAVTransportInfoFailure(String msg) {
                events.add(msg);
            }
        });
        // PLAYING because the earlier SetAVTransportURI set that state; the device name comes from
        // the renderer's description.
        assertEquals("PLAYING/OK/Living Room TV", events.poll(5, TimeUnit.SECONDS));

        // 00:99:00 is 5940 seconds, past the 600-second track, so the renderer faults with error
        // 711 and the failure message must include its description.
        control.seek("00:99:00", new SeekListener() {
            @Override
            public void onSeekSuccess(Map<String, Object> resultMap) {
                events.add("seeked");
            }

            @Override
            public void onSeekFailure(String msg) {
                events.add(msg);
            }
        });
        String seekFailure = (String) events.poll(5, TimeUnit.SECONDS);
        assertTrue(seekFailure, seekFailure.contains("Illegal seek target"));
    }
}
