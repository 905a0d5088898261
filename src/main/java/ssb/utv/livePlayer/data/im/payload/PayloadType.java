package ssb.utv.livePlayer.data.im.payload;

/**
 * MessageParser turns the JSON "payloadType" string into these constants by exact name, and Gson
 * maps the wrapper field the same way. Renaming a constant stops that type from parsing. Types
 * without a case in MessageParser parse to null.
 */
public enum PayloadType {
    //发言、图片
    USER_TEXT, USER_IMG,
    //Secretary
    SECRETARY,
    //送礼物消息
    USER_GIFT,
    //图文混排
    USER_TEXT_LINK,
    //官方通知
    OFFICIAL,
    //推荐主播
    RECOMMENDED_ANCHOR,
    //聊天
    LIVE_CHAT,
    //评论
    LIVE_ACTION,
    //系统消息
    LIVE_SYS, LIVE_CLICK_SYS,
    //直播间礼物
    LIVE_GIFT,
    //被关注
    LIVE_FOLLOW,
    //钻石数量变化
    LIVE_DIAMOND,
    //直播间观众
    LIVE_AUDIENCE,
    //踢人
    LIVE_KICK,
    //禁言
    LIVE_FORBID,
    //管理员
    LIVE_ADMIN,
    //直播结束
    LIVE_COMPLETE,
    //座驾消息
    LIVE_CAR,
    /**
     * Both are read as LiveText and shown as its text.
     */
    LIVE_TITLE,
    LIVE_TIPS,
    //点赞
    LIVE_LIKE,
    //世界消息
    LIVE_CHAT_WORLD,
    //推送幻灯消息
    LIVE_SLIDE,
    //500钻石礼物
    LIVE_GIFT_500B,
    //vip钻石礼物
    LIVE_GIFT_VIP500B,
    //世界广播礼物
    LIVE_GIFT_WORLD,
    //警告消息
    LIVE_WARN,
    //本人剩余钻石数
    LIVE_SELF_DIAMOND,
    //pk排行榜
    LIVE_PK_BOARD,
    //pk邀请
    LIVE_PK_INVITED,
    //取消邀请
    LIVE_PK_INVITE_CANCEL,
    //邀请被拒绝
    LIVE_PK_INVITE_REJECT,
    //链接邀请和回调右上角信息
    LIVE_PK_INVITE_SUCCESS,
    //PK开始
    LIVE_PK_BEGIN,
    //PK战胜
    LIVE_PK_WIN,
    //PK战胜后服务器会下发mvp
    LIVE_PK_MVP,
    //pk进入惩罚，pk结束
    LIVE_PK_END,
    //1v1pk中断，接收对方的消息
    LIVE_PK_ABORT,
    //pk加速
    LIVE_PK_RUSH,
    //被邀请人后台同意且给对方发送链接回调接口同意
    LIVE_PK_INVITE_AND_ACCEPT,
    // pk即将进入惩罚
    LIVE_PK_PROCESS_COMING_TO_END,

    //聊天红包
    LIVE_LUCKY_REDPACK,
    //系统红包
    LIVE_LUCKY_REDPACK_SYS,
    //充值活动
    LIVE_CHARGE_ACTIVITY,
    //充值活动引导
    LIVE_CHARGE_ACTIVITY_GUIDE,
    //新手送礼
    LIVE_REGISTER_GIFT,
    //送礼提示
    LIVE_SEND_GIFT_PROMPT,

    // 用户进直播间打招呼
    LIVE_USER_GREET,
    // 活动拉新幻灯
    LIVE_WINNING_SLIDE,
    //中奖公告
    LIVE_WINNING_BULLETIN,
    //拉取更多历史纪录
    LIVE_HISTORY_CHAT,
    // 商品讲解
    LIVE_GOODS_EXPLAIN,
    // 直播间有人购买商品，弹窗
    LIVE_GOODS_PURCHASED,

    // 任务领取红点
    TASK_RED_POINT,
    //大奖池消息
    LIVE_GIFT_WORLD_PUB,
    //赠送特别的座驾
    LIVE_CAR_SPECIAL,

    //魅力值提升
    LIVE_GLAMOUR_UP
}
