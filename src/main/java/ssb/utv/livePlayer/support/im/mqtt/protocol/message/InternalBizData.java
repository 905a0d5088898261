/*
 * Holds a numeric type and sub-type next to a generic body, so that a receiver can route the
 * message by type before it reads the body.
 */
package ssb.utv.livePlayer.support.im.mqtt.protocol.message;

/**
 * 通讯协议的业务数据，包含如下信息：</p>
 * 1. 业务类型：方便接收端的分发；</p>
 * 2. 子业务类型：特定业务内部的进一步细分；</p>
 * 3. 实际的业务数据。</p>
 */

public class InternalBizData<E>{

    /**
     * The type and sub-type are fixed at construction and are read-only afterwards.
     */
    public final int type;
    public final int subType;
    public final E body;

    public InternalBizData(int type, int subType, E body) {
        this.type = type;
        this.subType = subType;
        this.body = body;
    }

    public E getBody() {
        return body;
    }

    public int getSubType() {
        return subType;
    }

    public int getType() {
        return type;
    }
}
