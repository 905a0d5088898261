/*
 * Builds the app's web page addresses by joining paths onto the h5 server root, read once when the
 * class loads.
 */
package ssb.utv.livePlayer.data.http;

/**
 * Desc 常用地址配置
 */
public class WebUrlConfig {

  /**
   * No trailing slash is added, so each path below starts with one; for a root ending in /h5 the
   * task page is /h5/taskCenter. PRIVACY_POLICY and USER_AGREEMENT are this root itself, with no
   * path.
   */
  public static final String BASE_URL = com.soltalix.BuildConfig.server("h5");

  /**
   * 地址列表
   */
  public static final String ADDRESS_LIST = BASE_URL + "/addressManager";

  /**
   * 隐私协议
   */
  public static final String PRIVACY_POLICY = BASE_URL;

  /**
   * 协议
   */
  public static final String USER_AGREEMENT = BASE_URL;

  /**
   * 邀请
   */
  public static final String INVITE = BASE_URL + "/invite/index.html";

  /**
   * 任务
   */
  public static final String TASK_CENTER = BASE_URL + "/taskCenter";

  /**
   * 主播注册
   */
  public static final String ANCHOR_REGISTER = BASE_URL + "/register/anchor";

  /**
   * 主播入驻规则
   */
  public static final String ANCHOR_REGISTER_RULE = com.soltalix.BuildConfig.server("h5") + "/upointstnc.html";

  /**
   * 商城：商品详情
   */
  public static final String MALL_GOODS_DETAIL = BASE_URL + "/goodsDetail";

  /**
   * 商城：商品列表
   */
  public static final String MALL_GOODS_LIST = BASE_URL + "/shoppingCart/goodsAudience";

  /**
   * 商城：确认订单
   */
  public static final String MALL_GOODS_ORDER_CONFIRM = BASE_URL + "/order/confirm";

  /**
   * 商城：订单列表
   */
  public static final String ORDER_LIST = BASE_URL + "/order/list";

  /**
   * 分享链接：直播间
   */
  public static final String SHARE_LINK_LIVE = BASE_URL + "/extra/preview";

  /**
   * Same address as SHARE_LINK_LIVE.
   */
  public static final String EXTRA_PREVIEW = BASE_URL + "/extra/preview";

  /**
   * 商城：兑换列表
   */
  public static final String LUCKY_EXCHANGE = BASE_URL + "/luckyExchange";

  /**
   * 商城：兑换列表（非包含域名）
   */
  public static final String LUCKY_EXCHANGE_WITHOUT_BASE = "/luckyExchange";
}
