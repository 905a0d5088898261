package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * Search of anchors and lives by a keyword; the constructor takes the page size before the offset.
 */
public class LiveSearchParam {
    @SerializedName("keyword")
    public String keyword;
    @SerializedName("limit")
    public int limit;
    @SerializedName("offset")
    public int offset;

    public LiveSearchParam(String keyword, int limit, int offset) {
        this.keyword = keyword;
        this.limit = limit;
        this.offset = offset;
    }
}
