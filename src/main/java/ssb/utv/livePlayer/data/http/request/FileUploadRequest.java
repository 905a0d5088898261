/*
 * Retrofit interface with a single POST. It sends a FileUploadTokenParam and receives a
 * FileUploadToken inside a BaseResponse, delivered as LiveData.
 */
package ssb.utv.livePlayer.data.http.request;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;

import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.FileUploadTokenParam;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.FileUploadToken;

public interface FileUploadRequest {
    @POST("/file/get/token")
    LiveData<BaseResponse<FileUploadToken>> fetchUploadToken(@Body BaseParam<FileUploadTokenParam> param);
}
