package ssb.utv.livePlayer.data.model.bean;

/**
 * 推流的状态枚举
 */
public enum LivePushState {
    /**
     * 网络情况变差
     */
    NET_POOR,
    /**
     * 网络情况恢复
     */
    NET_RECOVERY,
    /**
     * 连接失败
     */
    CONNECT_FAIL,
    /**
     * 连接断开
     */
    CONNECT_LOST,
    /**
     * 重连开始
     */
    RECONNECT_START,
    /**
     * 重连失败
     */
    RECONNECT_FAIL,
    /**
     * 重连成功
     */
    RECONNECT_SUCCESS,
    /**
     * 发包休眠
     */
    SEND_TIMEOUT,
    /**
     * 丢包
     */
    PACKET_LOST,
}
