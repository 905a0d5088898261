/*
 * LiveData that starts its wrapped Retrofit call when an observer first becomes active and
 * publishes whatever ResponseCallback hands back.
 */
package app.core;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

public class CallLiveData extends LiveData {
    public final Call call;
    public AtomicBoolean started = new AtomicBoolean(false);

    public CallLiveData(LiveCallAdapter liveCallAdapter, Call call) {
        this.call = call;
    }

    @Override
    public void onActive() {
        super.onActive();
        // compareAndSet lets only the first activation enqueue; later observers get the value
        // already posted.
        if (!started.compareAndSet(false, true)) return;

        enqueueRequest();
    }

    public final void enqueueRequest() {
        call.enqueue(new ResponseCallback(this));
    }

    /**
     * postValue is used because these hooks may be called from any thread.
     */
    protected void postSuccessResponse(Object data) {
        postValue(data);
    }

    protected void postInvalidResponse(Object data) {
        postValue(data);
    }

    protected void postHttpError(Object data) {
        postValue(data);
    }

    protected void postFailureResponse(Object data) {
        postValue(data);
    }
}
