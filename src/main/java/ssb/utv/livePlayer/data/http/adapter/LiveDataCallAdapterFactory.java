/*
 * Lets Retrofit services return LiveData by handing each method's element type to LiveCallAdapter.
 */
package ssb.utv.livePlayer.data.http.adapter;

import app.core.LiveCallAdapter;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    public static LiveDataCallAdapterFactory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Throwing rather than returning null stops Retrofit from trying any other factory, so a
        // method with another return type fails when its service method is built.
        if (getRawType(returnType) != LiveData.class) {
            throw new IllegalStateException("return type must be LiveData");
        }

        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new LiveCallAdapter<>(observableType);
    }

}
