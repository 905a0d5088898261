/*
 * A generic click listener that passes two integer codes plus a typed value for the clicked item.
 */
package ssb.utv.livePlayer.data.model.callback;

public interface IOnItemClickCallBack<T> {

    int TYPE_BANNER = 100;

    void click(int vType, int type, T value);
}
