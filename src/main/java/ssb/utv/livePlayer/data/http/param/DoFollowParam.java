/*
 * Sends lid and tid with onoff as a JSON boolean; all three are primitives, so every key is always
 * present.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * Desc 直播发送 关注和取消 的请求参数
 */
public class DoFollowParam {

  @SerializedName("lid")
  public long lid;

  @SerializedName("tid")
  public long tid;

  @SerializedName("onoff")
  public boolean onoff;

  public DoFollowParam(long lid, long tid, boolean onoff) {
    this.lid = lid;
    this.tid = tid;
    this.onoff = onoff;
  }
}
