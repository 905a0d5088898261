/*
 * Wraps a single long that Gson writes under the JSON key wordId.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class HotWordClickParam {

    @SerializedName("wordId")
    public long wordId;

    public HotWordClickParam(long wordId) {
        this.wordId = wordId;
    }
}
