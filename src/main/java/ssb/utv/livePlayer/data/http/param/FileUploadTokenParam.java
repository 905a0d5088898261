/*
 * Request body with a filename and an optional pathType.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class FileUploadTokenParam {

  @SerializedName("filename")
  public String mFileName;

  @SerializedName("pathType")
  public String mPathType;

  /**
   * Leaves pathType null, so Gson omits that key.
   */
  public FileUploadTokenParam(String fileName) {
    mFileName = fileName;
  }

  public FileUploadTokenParam(String fileName, String mPathType) {
    mFileName = fileName;
    this.mPathType = mPathType;
  }
}
