/*
 * Drives a DLNA media renderer through UPnP actions. initMediaControl finds the device's
 * AVTransport:1 and RenderingControl:1 services and keeps them in two fields of the singleton, so
 * it must run before the playback, seek, position, volume and mute calls, and a later call
 * retargets all of them. Each such call first checks that its service and named action exist,
 * reporting "service is null" to the listener if not. Otherwise it builds the matching action
 * object, overrides its callbacks to relay the outcome to the listener, and passes it to
 * UpnpServiceBiz for execution. getAVTransportInfo differs by finding its own AVTransport service
 * on the device it is given, and casting a URL also builds DIDL-Lite XML for the video through
 * pushMediaToRender and createItemMetadata.
 */
package com.lanmerel.tv.lib_dlna.avTransport;

import android.util.Log;

import com.lanmerel.tv.lib_dlna.avTransport.callback.GetAVTransportInfoListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.GetMuteListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.GetPositionInfoListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.GetVolumeListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.InitMediaControlListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.NextListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.PauseListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.PreviousListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.ResumeListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.SeekListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.SetAVTransportUriListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.SetMuteListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.SetVolumeListener;
import com.lanmerel.tv.lib_dlna.avTransport.callback.StopProjectionListener;
import com.lanmerel.tv.lib_dlna.avTransport.impl.GetAVTransportInfoImpl;
import com.lanmerel.tv.lib_dlna.avTransport.impl.GetMuteImpl;
import com.lanmerel.tv.lib_dlna.avTransport.impl.GetPositionInfoImpl;
import com.lanmerel.tv.lib_dlna.avTransport.impl.GetVolumeImpl;
import com.lanmerel.tv.lib_dlna.avTransport.impl.NextImpl;
import com.lanmerel.tv.lib_dlna.avTransport.impl.PauseImpl;
import com.lanmerel.tv.lib_dlna.avTransport.impl.PreviousImpl;
import com.lanmerel.tv.lib_dlna.avTransport.impl.ResumeImpl;
import com.lanmerel.tv.lib_dlna.avTransport.impl.SeekImpl;
import com.lanmerel.tv.lib_dlna.avTransport.impl.SetAVTransportUriImpl;
import com.lanmerel.tv.lib_dlna.avTransport.impl.SetMuteImpl;
import com.lanmerel.tv.lib_dlna.avTransport.impl.SetVolumeImpl;
import com.lanmerel.tv.lib_dlna.avTransport.impl.StopProjectionImpl;
import com.lanmerel.tv.lib_dlna.avTransport.moduls.PositionInfo;
import com.lanmerel.tv.lib_dlna.avTransport.moduls.TransportInfo;
import com.lanmerel.tv.lib_dlna.searchDevice.moduls.DeviceDisplay;
import com.lanmerel.tv.lib_dlna.upnp.UpnpServiceBiz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.ProtocolInfo;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.VideoItem;
import org.jupnp.util.MimeType;

public final class MediaControlHelper {
    private static final String TAG = "MediaControlHelper";
    private final long mInstanceId = 0;
    /**
     * InstanceID 0 is passed to every action built here; in UPnP AV it addresses the renderer's
     * default instance.
     */
    private UnsignedIntegerFourBytes instanceID = new UnsignedIntegerFourBytes(0L);
    /**
     * Replaced on each initMediaControl call that reaches a non-null device; it stays null before
     * that or when the device lacks AVTransport:1, and then each transport call fails at once with
     * "service is null".
     */
    private Service serviceAVT;
    /**
     * Same lifecycle as serviceAVT but for RenderingControl:1, which backs only the mute and
     * volume calls.
     */
    private Service serviceRC;


    private static MediaControlHelper mediaControlHelper;

    /**
     * Creates the single helper on first use; the second null check inside the class lock stops
     * two threads that both saw null from each creating one.
     */
    public static MediaControlHelper getInstance() {
        if (mediaControlHelper == null) {
            synchronized (MediaControlHelper.class) {
                if (mediaControlHelper == null) {
                    mediaControlHelper = new MediaControlHelper();
                }
            }
        }
        return mediaControlHelper;
    }

    /**
     * A null deviceDisplay or device only logs and returns, without calling the listener and
     * without clearing services stored by an earlier call, so commands keep going to the previous
     * device.
     */
    public void initMediaControl(DeviceDisplay deviceDisplay, InitMediaControlListener initMediaControlListener) {
        if (deviceDisplay == null) {
            Log.e(TAG, "deviceDisplay is null");
            return;
        }
        Device device = deviceDisplay.getDevice();
        if (device == null) {
            Log.e(TAG, "device is null");
            return;
        }
        // findService gives null when the device has no such service; both fields are overwritten
        // even then, so moving to a device without RenderingControl turns the volume and mute
        // calls into immediate failures.
        serviceAVT = device.findService(new UDAServiceType("AVTransport", 1));
        serviceRC = device.findService(new UDAServiceType("RenderingControl", 1));
        DeviceIdentity deviceIdentity = device.getIdentity();
        Log.e(TAG, "identity--->>>" + deviceIdentity);
        if (deviceIdentity != null) {
            UDN udn = deviceIdentity.getUdn();
            Log.e(TAG, "udn--->>>" + udn);
            if (udn != null) {
                String identifierString = udn.getIdentifierString();
                Log.e(TAG, "identifierString--->>>" + identifierString);
                // The listener hears back only when identity and UDN are both present, and it
                // receives the UDN's identifier string; on every other path it gets no callback at
                // all.
                if (initMediaControlListener != null) {
                    initMediaControlListener.onInitMediaControl(identifierString);
                }
            }
        }
    }

    /**
     * 连接设备并传递要投放的视频地址
     *
     * @param castUrl           视频地址
     * @param movieTitle        投放的视频名
     * @param setAVTransportUri 监听
     */
    public void connectDeviceAndSetPlayUrl(final String castUrl, final String movieTitle, final SetAVTransportUriListener setAVTransportUri) {
        // Both the service and its SetAVTransportURI action must exist; if not, the failure is
        // reported directly from this call before any action object is built.
        if (serviceAVT == null || serviceAVT.getAction("SetAVTransportURI") == null) {
            if (setAVTransportUri != null) {
                setAVTransportUri.onSetAVTransportFailure("service is null");
            }
            return;
        }
        // castUrl serves both as the URI argument of the action and as the res body of the
        // metadata, whose item id is the literal "id" and whose title is movieTitle.
        String metadata = pushMediaToRender(castUrl, "id", movieTitle, "00:00:00");
        // The anonymous subclass turns the action's success and failure hooks into listener calls,
        // passing on the result map or the failure message; with a null listener the outcome is
        // dropped.
        SetAVTransportUriImpl setAVTransportUriAction = new SetAVTransportUriImpl(instanceID, serviceAVT, castUrl, metadata) {
            @Override
            public void onDeviceConnectSuccess(ActionInvocation actionInvocation, Map<String, Object> resultMap) {
                if (setAVTransportUri != null) {
                    setAVTransportUri.onSetAVTransportSuccess(resultMap);
                }
            }

            @Override
            public void onDeviceConnectFailure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
                if (setAVTransportUri != null) {
                    setAVTransportUri.onSetAVTransportFailure(defaultMsg);
                }
            }
        };
        // The listener is reached only through the overridden callbacks above, whenever execute
        // triggers them, not by this method's return.
        UpnpServiceBiz.newInstance().execute(setAVTransportUriAction);

    }

    /**
     * 获取设备代理对象
     *
     * @param mCurrentID 设备返回的唯一ID
     * @return DeviceDisplay
     */
    public DeviceDisplay getConnectingDevice(String mCurrentID) {
        // Builds a new DeviceDisplay on every call around what UpnpServiceBiz finds for the ID;
        // nothing is checked here, so the result for an unknown ID depends on getDevice and on
        // DeviceDisplay.
        return new DeviceDisplay(UpnpServiceBiz.newInstance().getDevice(mCurrentID));
    }

    /**
     * 停止投放
     */
    public void stopProjection(final StopProjectionListener listener) {

        // Stop, Pause, Play, Next, Previous and Seek all follow this shape: guard on serviceAVT
        // and the action name, build the action, relay its callbacks, execute.
        if (serviceAVT == null || serviceAVT.getAction("Stop") == null) {
            if (listener != null) {
                listener.onStopProjectionFailure("service is null");
            }
            return;
        }
        StopProjectionImpl stopProjectionAction = new StopProjectionImpl(instanceID, serviceAVT) {
            @Override
            public void onStopProjectionSuccess(ActionInvocation invocation, Map<String, Object> resultMap) {
                if (listener != null) {
                    listener.onStopProjectionSuccess(resultMap);
                }
            }

            @Override
            public void onStopProjectionFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (listener != null) {
                    listener.onStopProjectionFailure(defaultMsg);
                }
            }
        };
        UpnpServiceBiz.newInstance().execute(stopProjectionAction);
    }

    /**
     * 暂停投放
     */
    public void pause(final PauseListener listener) {

        if (serviceAVT == null || serviceAVT.getAction("Pause") == null) {
            if (listener != null) {
                listener.onPauseFailure("service is null");
            }
            return;
        }
        PauseImpl pauseAction = new PauseImpl(instanceID, serviceAVT) {
            @Override
            public void onPauseSuccess(ActionInvocation invocation, Map<String, Object> resultMap) {
                if (listener != null) {
                    listener.onPauseSuccess(resultMap);
                }
            }

            @Override
            public void onPauseFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (listener != null) {
                    listener.onPauseFailure(defaultMsg);
                }
            }
        };
        UpnpServiceBiz.newInstance().execute(pauseAction);
    }

    /**
     * 开始投放（继续投放）
     */
    public void resume(final ResumeListener listener) {
        // Resuming is carried by AVTransport's Play action, so the guard looks for "Play"; the
        // service has no action named Resume.
        if (serviceAVT == null || serviceAVT.getAction("Play") == null) {
            if (listener != null) {
                listener.onResumeFailure("service is null");
            }
            return;
        }
        ResumeImpl resumeAction = new ResumeImpl(instanceID, serviceAVT) {
            @Override
            public void onResumeSuccess(ActionInvocation invocation, Map<String, Object> resultMap) {
                if (listener != null) {
                    listener.onResumeSuccess(resultMap);
                }
            }

            @Override
            public void onResumeFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (listener != null) {
                    listener.onResumeFailure(defaultMsg);
                }
            }
        };
        UpnpServiceBiz.newInstance().execute(resumeAction);
    }

    /**
     * 下一个
     */
    public void next(final NextListener listener) {
        // Next succeeds only if the renderer's AVTransport lists that action; when it does not,
        // the listener gets the same "service is null" message used when the whole service is
        // absent.
        if (serviceAVT == null || serviceAVT.getAction("Next") == null) {
            if (listener != null) {
                listener.onNextFailure("service is null");
            }
            return;
        }
        NextImpl nextAction = new NextImpl(instanceID, serviceAVT) {
            @Override
            public void onNextSuccess(ActionInvocation invocation, Map<String, Object> resultMap) {
                if (listener != null) {
                    listener.onNextSuccess(resultMap);
                }
            }

            @Override
            public void onNextFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (listener != null) {
                    listener.onNextFailure(defaultMsg);
                }
            }
        };
        UpnpServiceBiz.newInstance().execute(nextAction);
    }

    /**
     * 上一个
     */
    public void previous(final PreviousListener listener) {
        // Previous is guarded the same way as Next, so a service without this action also reports
        // "service is null".
        if (serviceAVT == null || serviceAVT.getAction("Previous") == null) {
            if (listener != null) {
                listener.onPreviousFailure("service is null");
            }
            return;
        }
        PreviousImpl previousAction = new PreviousImpl(instanceID, serviceAVT) {
            @Override
            public void onPreviousSuccess(ActionInvocation invocation, Map<String, Object> resultMap) {
                if (listener != null) {
                    listener.onPreviousSuccess(resultMap);
                }
            }

            @Override
            public void onPreviousFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (listener != null) {
                    listener.onPreviousFailure(defaultMsg);
                }
            }
        };
        UpnpServiceBiz.newInstance().execute(previousAction);
    }

    /**
     * The time string goes to SeekImpl unchanged; no format or range check happens in this method.
     */
    public void seek(String time, final SeekListener listener) {
        if (serviceAVT == null || serviceAVT.getAction("Seek") == null) {
            if (listener != null) {
                listener.onSeekFailure("service is null");
            }
            return;
        }
        SeekImpl seekAction = new SeekImpl(instanceID, serviceAVT, time) {
            @Override
            public void onSeekSuccess(ActionInvocation invocation, Map<String, Object> resultMap) {
                if (listener != null) {
                    listener.onSeekSuccess(resultMap);
                }
            }

            @Override
            public void onSeekFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (listener != null) {
                    listener.onSeekFailure(defaultMsg);
                }
            }
        };
        UpnpServiceBiz.newInstance().execute(seekAction);
    }

    public void getPositionInfo(final GetPositionInfoListener listener) {
        if (serviceAVT == null || serviceAVT.getAction("GetPositionInfo") == null) {
            if (listener != null) {
                listener.onGetPositionInfoFailure("service is null");
            }
            return;
        }

        GetPositionInfoImpl getPositionInfo = new GetPositionInfoImpl(instanceID, serviceAVT) {

            // Unlike most relays here, success delivers a parsed PositionInfo instead of the raw
            // result map.
            @Override
            public void onGetPositionInfoSuccess(PositionInfo positionInfo) {
                if (listener != null) {
                    listener.onGetPositionInfoSuccess(positionInfo);
                }
            }

            @Override
            public void onGetPositionInfoFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (listener != null) {
                    listener.onGetPositionInfoFailure(defaultMsg);
                }
            }
        };
        UpnpServiceBiz.newInstance().execute(getPositionInfo);
    }

    /**
     * 获取是否静音节目，true表示静音
     */
    public void getMute(final GetMuteListener listener) {
        // Mute and volume calls read serviceRC rather than serviceAVT, so they depend on the
        // device having RenderingControl:1.
        if (serviceRC == null || serviceRC.getAction("GetMute") == null) {
            if (listener != null) {
                listener.onGetMuteFailure("service is null");
            }
            return;
        }
        GetMuteImpl getMuteAction = new GetMuteImpl(instanceID, serviceRC) {
            @Override
            public void onGetMuteSuccess(ActionInvocation invocation, Map<String, Object> resultMap) {
                if (listener != null) {
                    // The CurrentMute output is taken from the result map and cast to Boolean; a
                    // map without that key yields null.
                    listener.onGetMuteSuccess((Boolean) resultMap.get("CurrentMute"));
                }
            }

            @Override
            public void onGetMuteFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (listener != null) {
                    listener.onGetMuteFailure(defaultMsg);
                }
            }
        };
        UpnpServiceBiz.newInstance().execute(getMuteAction);
    }

    /**
     * 设置是否静音
     */
    public void setMute(boolean isMute, final SetMuteListener listener) {
        // isMute is passed to SetMuteImpl as the desired state; success relays the raw result map,
        // unlike getMute, which extracts one value.
        if (serviceRC == null || serviceRC.getAction("SetMute") == null) {
            if (listener != null) {
                listener.onSetMuteFailure("service is null");
            }
            return;
        }
        SetMuteImpl setMuteImpl = new SetMuteImpl(instanceID, serviceRC, isMute) {
            @Override
            public void onSetMuteSuccess(ActionInvocation invocation, Map<String, Object> resultMap) {
                if (listener != null) {
                    listener.onSetMuteSuccess(resultMap);
                }
            }

            @Override
            public void onSetMuteFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (listener != null) {
                    listener.onSetMuteFailure(defaultMsg);
                }
            }
        };
        UpnpServiceBiz.newInstance().execute(setMuteImpl);
    }

    /**
     * 获取音量
     */
    public void getVolume(final GetVolumeListener listener) {
        // Success below parses the volume from the invocation itself instead of using the result
        // map.
        if (serviceRC == null || serviceRC.getAction("GetVolume") == null) {
            if (listener != null) {
                listener.onGetVolumeFailure("service is null");
            }
            return;
        }
        GetVolumeImpl getVolumeAction = new GetVolumeImpl(instanceID, serviceRC) {
            @Override
            public void onGetVolumeSuccess(ActionInvocation invocation, Map<String, Object> resultMap) {
                if (listener != null) {
                    try {
                        // CurrentVolume is read through its string form, so a value printing as
                        // "35" becomes 35; a missing output or a non-numeric string throws, and
                        // the catch turns that into a failure callback.
                        listener.onGetVolumeSuccess(Integer.parseInt(invocation.getOutput("CurrentVolume").getValue().toString()));
                    } catch (Exception e) {
                        // getMessage can be null, for example for a NullPointerException from a
                        // missing output, so the failure listener may receive null here.
                        listener.onGetVolumeFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onGetVolumeFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (listener != null) {
                    listener.onGetVolumeFailure(defaultMsg);
                }
            }
        };
        UpnpServiceBiz.newInstance().execute(getVolumeAction);
    }

    /**
     * 设置音量
     *
     * @param desiredVolume 音量值
     */
    public void setVolume(long desiredVolume, final SetVolumeListener listener) {
        // desiredVolume is handed on as given; no range check happens in this method.
        if (serviceRC == null || serviceRC.getAction("SetVolume") == null) {
            if (listener != null) {
                listener.onSetVolumeFailure("service is null");
            }
            return;
        }
        SetVolumeImpl setVolumeAction = new SetVolumeImpl(instanceID, serviceRC, desiredVolume) {
            @Override
            public void onSetVolumeSuccess(ActionInvocation invocation, Map<String, Object> resultMap) {
                if (listener != null) {
                    listener.onSetVolumeSuccess(resultMap);
                }
            }

            @Override
            public void onSetVolumeFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (listener != null) {
                    listener.onSetVolumeFailure(defaultMsg);
                }
            }
        };
        UpnpServiceBiz.newInstance().execute(setVolumeAction);
    }

    /**
     * 获取视频当前播放状态
     *
     * @param deviceDisplay 设备代理类
     * @param listener      监听
     */
    public void getAVTransportInfo(final DeviceDisplay deviceDisplay, final GetAVTransportInfoListener listener) {
        // Works on the device passed in rather than the services saved by initMediaControl, so it
        // can query any device without init first; the service lookup is repeated on every call.
        if (deviceDisplay == null) {
            Log.e(TAG, "deviceDisplay is null");
            if (listener != null) {
                listener.onGetAVTransportInfoFailure("device is null");
            }
            return;
        }
        Device device = deviceDisplay.getDevice();
        if (device == null) {
            Log.e(TAG, "device is null");
            if (listener != null) {
                listener.onGetAVTransportInfoFailure("device is null");
            }
            return;
        }
        Service service = device.findService(new UDAServiceType("AVTransport", 1));
        // A missing service and a missing GetTransportInfo action both end in the else branch
        // below with "service is null".
        if (service != null && service.getAction("GetTransportInfo") != null) {

            GetAVTransportInfoImpl getAVTransportInfo = new GetAVTransportInfoImpl(instanceID, service) {
                @Override
                public void onGetAVTransportInfoSuccess(TransportInfo transportInfo) {
                    if (listener != null) {
                        // State and status arrive as enums; getValue gives their protocol strings,
                        // such as PLAYING or STOPPED for the state and OK for the status.
                        String currentTransportState = transportInfo.getCurrentTransportState().getValue();
                        String currentTransportStatus = transportInfo.getCurrentTransportStatus().getValue();
                        // The name comes from the deviceDisplay captured when the request was
                        // made.
                        String deviceName = deviceDisplay.getDeviceName();
                        listener.onGetAVTransportInfoSuccess(currentTransportState, currentTransportStatus, deviceName);
                    }
                }

                @Override
                public void onGetAVTransportInfoFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    if (listener != null) {
                        listener.onGetAVTransportInfoFailure(defaultMsg);
                    }

                }
            };
            UpnpServiceBiz.newInstance().execute(getAVTransportInfo);
        } else {
            if (listener != null) {
                listener.onGetAVTransportInfoFailure("service is null");
            }
        }

    }


    /**
     * Wraps the URL in a Res with a wildcard MIME type and size 0, then in a VideoItem under
     * parent "0" with "unknown" as creator, and serializes that item to DIDL-Lite.
     */
    private String pushMediaToRender(String path, String id, String name, String duration) {
        Res res = new Res(new MimeType("*", "*"), 0L, path);
        VideoItem video = new VideoItem(id, "0", name, "unknown", res);
        String metadata = createItemMetadata(video);
        Log.e(TAG, "metadata: " + metadata);
        return metadata;
    }

    /**
     * Declares the DIDL-Lite default namespace plus the dc and upnp prefixes used by the elements
     * below, and a dlna prefix.
     */
    private static final String DIDL_LITE_HEADER = "<?xml version=\"1.0\"?><DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\" xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">";
    private static final String DIDL_LITE_FOOTER = "</DIDL-Lite>";

    /**
     * Replaces & first so the entities added for < and > are not escaped a second time; for
     * example "a<b&c" becomes "a&lt;b&amp;c". Null stays null, which String.format later prints as
     * the text null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Builds the XML by string formatting. The creator has angle brackets replaced, and the title
     * and resource value are XML-escaped. Ids and class go in exactly as given.
     */
    private String createItemMetadata(DIDLObject item) {
        StringBuilder metadata = new StringBuilder();

        metadata.append(DIDL_LITE_HEADER);
        // restricted becomes "1" or "0" from isRestricted; for the item built in pushMediaToRender
        // this writes id="id" and parentID="0".
        metadata.append(String.format("<item id=\"%s\" parentID=\"%s\" restricted=\"%s\">", item.getId(), item.getParentID(), (item.isRestricted() ? "1" : "0")));
        metadata.append(String.format("<dc:title>%s</dc:title>", escapeXml(item.getTitle())));
        String creator = item.getCreator();
        if (creator != null) {
            // A null creator skips the replacement and String.format writes the word null into
            // upnp:artist; pushMediaToRender always supplies "unknown", which passes through
            // unchanged.
            creator = creator.replaceAll("<", "_").replaceAll(">", "_");
        }
        metadata.append(String.format("<upnp:artist>%s</upnp:artist>", creator));
        // For the VideoItem built in pushMediaToRender the class value is object.item.videoItem.
        metadata.append(String.format("<upnp:class>%s</upnp:class>", item.getClazz().getValue()));
        // Stamps the moment of building as local year-month-day T hour:minute:second with no zone
        // offset; a new formatter is created on each call.
        metadata.append(String.format("<dc:date>%s</dc:date>", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date())));

        Res res = item.getFirstResource();
        if (res != null) {
            // protocolInfo="xxx"
            ProtocolInfo pi = res.getProtocolInfo();
            // When protocol info is present, its four parts are joined with colons into one
            // protocolInfo attribute; when absent the attribute is empty and the tag reads "<res
            // >".
            String protocolInfo = pi != null ? String.format("protocolInfo=\"%s:%s:%s:%s\"", pi.getProtocol(), pi.getNetwork(), pi.getContentFormatMimeType(), pi.getAdditionalInfo()) : "";
            Log.e(TAG, "protocolInfo: " + protocolInfo);
            // resolution, extra info, not adding yet
            String resolution = res.getResolution() != null && res.getResolution().length() > 0 ? String.format("resolution=\"%s\"", res.getResolution()) : "";
            String duration = res.getDuration() != null && res.getDuration().length() > 0 ? String.format("duration=\"%s\"", res.getDuration()) : "";

            metadata.append(String.format("<res %s>", protocolInfo));
            // Escaping keeps the XML well-formed for URLs with queries, so a=1&b=2 becomes
            // a=1&amp;b=2; a null value appends the text null.
            metadata.append(escapeXml(res.getValue()));
            metadata.append("</res>");

        }

        // Closes the item and then the DIDL-Lite root opened by the header, giving one line of XML
        // with no whitespace between elements.
        metadata.append("</item>");
        metadata.append(DIDL_LITE_FOOTER);
        return metadata.toString();
    }
}
