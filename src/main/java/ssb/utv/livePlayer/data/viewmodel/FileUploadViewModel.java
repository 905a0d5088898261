/*
 * Uploads a file in two steps. First it asks the server for an upload token keyed by the file
 * name, optionally with an extension. When the token response arrives, it passes the token and
 * file to FileUploader. The four upload overloads differ only in the lifecycle owner and whether
 * ext is sent, and every path ends in handleUploadToken. The outcome is posted as a
 * BaseResponse<String> on the single mUploadStateLiveData that callers read through
 * getUploadState. Because all uploads share that one LiveData, overlapping uploads overwrite each
 * other's result.
 */
package ssb.utv.livePlayer.data.viewmodel;

import app.util.LogUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;

import ssb.utv.livePlayer.data.http.RequestFactory;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.FileUploadTokenParam;
import ssb.utv.livePlayer.data.http.request.FileUploadRequest;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.http.response.ResponseCode;
import ssb.utv.livePlayer.data.loader.FileUploader;
import ssb.utv.livePlayer.data.model.bean.FileUploadToken;

public class FileUploadViewModel extends ViewModel {
    public static final String TAG = "FileUploadViewModel";

    /**
     * On success it carries S_OK and the uploaded URL in data. On failure it carries an error code
     * and msg, either F_UNKNOWN or the token request's own code.
     */
    public MutableLiveData<BaseResponse<String>> mUploadStateLiveData;

    public FileUploadViewModel() {
        mUploadStateLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<BaseResponse<String>> getUploadState() {
        return mUploadStateLiveData;
    }

    public void upload(FragmentActivity activity, File file) {
        // The token observer is tied to the activity's lifecycle, so a response arriving after the
        // activity is destroyed is dropped and no upload starts.
        fetchUploadToken(file.getName()).observe(activity, response -> handleActivityUploadResponse(file, response));
    }

    public void upload(Fragment fragment, File file) {
        fetchUploadToken(file.getName()).observe(fragment, response -> handleFragmentUploadResponse(file, response));
    }

    public void upload(FragmentActivity activity, File file, String ext) {
        // Sends ext along with the name; apart from that, the flow matches the two-argument
        // overloads.
        fetchUploadTokenHead(file.getName(), ext).observe(activity, response -> handleActivityHeadUploadResponse(file, response));
    }

    public void upload(Fragment fragment, File file, String ext) {
        fetchUploadTokenHead(file.getName(), ext).observe(fragment, response -> handleFragmentHeadUploadResponse(file, response));
    }

    private void handleActivityUploadResponse(File file, BaseResponse response) {
        handleUploadToken(file, response);
    }

    private void handleFragmentUploadResponse(File file, BaseResponse response) {
        handleUploadToken(file, response);
    }

    private void handleActivityHeadUploadResponse(File file, BaseResponse response) {
        handleUploadToken(file, response);
    }

    private void handleFragmentHeadUploadResponse(File file, BaseResponse response) {
        handleUploadToken(file, response);
    }

    private void handleUploadToken(File file, BaseResponse<FileUploadToken> response) {
        BaseResponse<String> baseResponse = new BaseResponse<>();
        // When the token request fails, the server's code and message are copied through, so
        // callers see the same error the token call returned.
        if (response.succeed()) {
            // postValue is used in both callbacks, so results are delivered correctly whatever
            // thread FileUploader calls back on.
            FileUploader.upload(response.getData(), file, new FileUploader.OnFileUploadListener() {
                @Override
                public void onSucceed(String url) {
                    baseResponse.setCode(ResponseCode.S_OK);
                    baseResponse.setData(url);
                    mUploadStateLiveData.postValue(baseResponse);

                    LogUtils.info(TAG, "upload succeed:" + url);
                }

                @Override
                public void onFailed(String msg) {
                    baseResponse.setCode(ResponseCode.F_UNKNOWN);
                    baseResponse.setMsg(msg);
                    mUploadStateLiveData.postValue(baseResponse);

                    LogUtils.info(TAG, "upload faild:" + msg);
                }
            });
        } else {
            baseResponse.setCode(response.getCode());
            baseResponse.setMsg(response.getMsg());
            mUploadStateLiveData.postValue(baseResponse);

            LogUtils.info(TAG, "upload faild:" + response.getMsg());
        }
    }

    public LiveData<BaseResponse<FileUploadToken>> fetchUploadToken(String name) {
        FileUploadTokenParam param = new FileUploadTokenParam(name);
        return RequestFactory.create(FileUploadRequest.class).fetchUploadToken(new BaseParam<>(param));
    }

    /**
     * Calls the same fetchUploadToken endpoint as fetchUploadToken; only the extra ext in the
     * parameter differs.
     */
    public LiveData<BaseResponse<FileUploadToken>> fetchUploadTokenHead(String name, String ext) {
        FileUploadTokenParam param = new FileUploadTokenParam(name, ext);
        return RequestFactory.create(FileUploadRequest.class).fetchUploadToken(new BaseParam<>(param));
    }
}
