/*
 * Holds what a file upload needs as Gson reads it: a content type, an upload URL and a download
 * URL. The SerializedName keys, not the m-prefixed field names, set the JSON names, so renaming a
 * field here leaves parsing unchanged.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class FileUploadToken {
    @SerializedName("contentType")
    public String mContentType;
    @SerializedName("downloadUrl")
    public String mDownloadUrl;
    @SerializedName("uploadUrl")
    public String mUploadUrl;

    public String getContentType() {
        return mContentType;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getUploadUrl() {
        return mUploadUrl;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        mUploadUrl = uploadUrl;
    }
}
