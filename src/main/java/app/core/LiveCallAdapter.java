/*
 * Retrofit call adapter that wraps each Call in a CallLiveData, so service methods can return
 * LiveData.
 */
package app.core;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

import ssb.utv.livePlayer.data.http.response.BaseResponse;

public class LiveCallAdapter<T> implements CallAdapter<T, LiveData<BaseResponse<T>>> {
    public final Type responseType;
    public LiveCallAdapter(Type dataType) {
        responseType = dataType;
    }

    /**
     * Reports the type given to the constructor, which Retrofit uses to convert the body.
     */
    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<BaseResponse<T>> adapt(Call<T> call) {
        return new CallLiveData(this, call);
    }
}
