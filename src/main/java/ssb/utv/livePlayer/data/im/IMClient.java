/*
 * Static entry point to the MQTT-based IM service. It builds the connection, MQTT and process
 * options, initializes the IMService singleton and publishes text to topics. The MQTT credentials
 * come from the IMSettings that IMSettingsRepo loads, so either init does nothing when no settings
 * are stored. Every send overload funnels into one method, which wraps the content in a
 * Publication and returns the service's result, or null when nothing was sent.
 */
package ssb.utv.livePlayer.data.im;

import app.util.LogUtils;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import ssb.utv.livePlayer.data.model.bean.IMSettings;
import ssb.utv.livePlayer.data.repository.IMSettingsRepo;
import ssb.utv.livePlayer.support.im.api.ConnOpts;
import ssb.utv.livePlayer.support.im.api.IMService;
import ssb.utv.livePlayer.support.im.api.MqttOpts;
import ssb.utv.livePlayer.support.im.api.ProcessOpts;
import ssb.utv.livePlayer.support.im.mqtt.Publication;
import ssb.utv.livePlayer.support.im.mqtt.QoS;
import ssb.utv.livePlayer.support.im.mqtt.protocol.topic.Topic;

public class IMClient {

    public static final String TAG = "IMClient";

    public static ConnOpts getConnOpts() {

        // The IM settings endpoint is the live server base URL plus /im/get/url, with the max
        // fetch retry set to 3.
        String imSettingURL = com.soltalix.BuildConfig.server("live") + "/im/get/url";
        return new ConnOpts(imSettingURL)
                .setImSettingMaxFetchRetry(3);
    }

    public static MqttOpts getMqttOpts(IMSettings imSettings) {

        // The username, password and client id all come from the stored settings, and the timeout
        // and keep-alive values are passed to MqttOpts as given.
        return new MqttOpts(imSettings.getUsername(), imSettings.getPwd(), imSettings.getClientId())
                .setMqttOpTimeout(5L)
                .setKeepAlive(15000L)
                .setConnectTimeout(10_000L);
    }

    public static ProcessOpts getProcessOpts() {

        return new ProcessOpts();
    }

    public static void init(Activity context) {

        //读取mqtt配置
        IMSettingsRepo imSettingsRepo = new IMSettingsRepo();
        IMSettings imSettings = imSettingsRepo.load();
        if (imSettings != null) {
            // Only the activity's application context is handed on, the same kind of context that
            // the Application overload passes directly.
            IMService.getInstance().init(context.getApplicationContext(), getConnOpts(), getMqttOpts(imSettings), getProcessOpts());
        }
    }

    public static void init(Application context){
        IMSettingsRepo imSettingsRepo = new IMSettingsRepo();
        IMSettings imSettings = imSettingsRepo.load();
        if (imSettings != null) {
            IMService.getInstance().init(context, getConnOpts(), getMqttOpts(imSettings), getProcessOpts());
        }
    }

    public static void quit() {

        // Failures while exiting are logged rather than thrown, so callers of quit never see an
        // exception from exitApp.
        try {
            IMService.getInstance().exitApp();
        } catch (Exception e) {
            LogUtils.log(TAG, e.getMessage());
        }
    }

    public static String send(Topic t, String content) {
        // Defaults to not retained and QoS AT_MOST_ONCE.
        return send(t, content, false, QoS.AT_MOST_ONCE);
    }

    public static String send(Topic t, String content, QoS qoS) {
        return send(t, content, false, qoS);
    }

    public static String send(Topic t, String content, boolean retained, QoS qoS) {

        // A null topic or null or empty content publishes nothing and returns null, the same value
        // a failed publish returns.
        if (t == null || TextUtils.isEmpty(content)) {
            return null;
        } else {

            MqttMessage m = new MqttMessage(content.getBytes());
            // The QoS enum's ordinal becomes the MQTT level, so the enum's declaration order must
            // match levels 0, 1 and 2.
            m.setQos(qoS.ordinal());
            Publication p = new Publication(t, m);

            try {
                // The whole publication is serialized to JSON for the log on every send.
                LogUtils.log(TAG, "send msg:" + new Gson().toJson(p));
                return IMService.getInstance().publishMessage(p, retained);
            } catch (Exception e) {
                // An exception is logged by its message only, and the method falls through to
                // return null.
                LogUtils.log(TAG, e.getMessage());
            }
            return null;
        }
    }
}
