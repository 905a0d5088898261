/*
 * Wraps one long, set once in the constructor, that Gson serializes under the JSON key
 * parentCatalogId.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveCataLogChildParam {

    @SerializedName("parentCatalogId")
    public long parentCatalogId;

    public LiveCataLogChildParam(long parentCatalogId) {
        this.parentCatalogId = parentCatalogId;
    }
}
