package ssb.utv.livePlayer.data.http.response;

/**
 * 服务器返回状态码
 */
public enum ResponseCode {
    /**
     * 请求成功
     */
    S_OK,

    /**
     * 需要注册
     */
    F_NEED_REG,

    /**
     * 余额不足
     */
    F_BALANCE,

    /**
     * 已过期
     */
    F_EXPIRE,

    /**
     * 验证码错误
     */
    F_SMSCODE,

    /**
     * 授权未通过
     */
    F_AUTH,

    /**
     * Gson matches the server's code string to these constants by name, so renaming one stops it
     * matching.
     */
    F_BAN,

    F_LOGOUT,

    F_BAN_IMEI,

    /**
     * 未知错误
     */
    F_UNKNOWN,

    /**
     * VIP赠送
     */
    F_GIFT_VIP

}
