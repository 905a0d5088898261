/*
 * Lets one listener receive several kinds of event through a single varargs method, keyed by these
 * integer codes.
 */
package ssb.utv.livePlayer.data.model.callback;

public interface ICallBack {

    int TYPE_DELETE_ADMIN = 100;
    int TYPE_OPEN_GOODS_DETAIL = 101;
    int TYPE_TOURIST_LOGIN = 102;
    int TYPE_FULL_SCREEN = 104;

    void callBack(int type,Object... value);
}
