/*
 * Holds the ints num and excludeFollow, serialized by Gson under keys of the same names.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveIntroParam {

    @SerializedName("num")
    public int num;
    @SerializedName("excludeFollow")
    public int excludeFollow;

    /**
     * Leaves excludeFollow at 0, which Gson still writes because the field is a primitive.
     */
    public LiveIntroParam(int num) {
        this.num = num;
    }

    public LiveIntroParam(int num, int excludeFollow) {
        this.num = num;
        this.excludeFollow = excludeFollow;
    }
}
