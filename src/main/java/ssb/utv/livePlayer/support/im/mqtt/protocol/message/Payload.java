/*
 * Wraps message data in an envelope with a version fixed at "v1.0.0", a send time in epoch
 * milliseconds and a trace id, and serializes the whole envelope through Gson. Senders use the
 * one- or two-argument constructors, which stamp the current time. Receivers rebuild an envelope
 * with the three-argument constructor, passing the original time.
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.message;

import com.google.gson.Gson;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * 负载信息，有如下字段组成：</p>
 * 1: 版本号；</p>
 * 2: 消息发送的时间；</p>
 * 3: 消息追踪ID；</p>
 * 4: 消息体；</p>
 */

public class Payload<E> {

    /**
     * This Gson instance is shared by all payloads, and because it is static, Gson leaves it out
     * of the serialized envelope.
     */
    public static final Gson GSON = new Gson();

    public final String version;
    public final long messageTime;
    public final String msgTraceId;
    public final E data;

    /**
     * （服务器和客户端）消息发送者构造负载的方法。
     *
     * @param msgTraceId 关联消息id。
     * @param data 消息数据。
     */
    public Payload(String msgTraceId, E data) {
        // Delegates to the receiver constructor, with the current time as the send time.
        this(System.currentTimeMillis(), msgTraceId, data);
    }

    public String convertBusinessData(){
        if(data == null){
            // Null data yields an empty string rather than the JSON literal null.
            return "";
        }

        return GSON.toJson(data);
    }

    public E getData() {
        return data;
    }

    /**
     * 获取消息发送者发送时的时间。
     */
    public long getMessageTime() {
        return messageTime;
    }

    public String getMsgTraceId() {
        return msgTraceId;
    }

    public String getVersion() {
        return version;
    }

    public byte[] toByteArray() {
        // The no-argument getBytes encodes the JSON with the platform default charset.
        return toJson().getBytes();
    }

    public String toJson() {
        return toJson(GSON);
    }

    /**
     * （服务器和客户端）消息发送者构造负载的方法。
     *
     * @param data 消息数据。
     */
    public Payload(E data) {
        this.version = "v1.0.0";
        this.messageTime = System.currentTimeMillis();
        // Each payload built this way gets a new random 15-character alphanumeric trace id.
        this.msgTraceId = RandomStringUtils.randomAlphanumeric(15);
        this.data = data;
    }

    /**
     * （服务器和客户端）消息接收者构造负载的方法。
     *
     * @param messageTime 发送消息的时间。
     * @param msgTraceId 关联消息id。
     * @param data 消息数据。
     */
    public Payload(long messageTime, String msgTraceId, E data) {
        this.version = "v1.0.0";
        this.messageTime = messageTime;
        this.msgTraceId = msgTraceId;
        this.data = data;
    }

    public String toJson(Gson gson) {
        // A null Gson falls back to the shared instance.
        return gson == null ? GSON.toJson(this) : gson.toJson(this);
    }
}
