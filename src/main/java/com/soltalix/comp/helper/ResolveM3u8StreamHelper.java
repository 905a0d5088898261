/*
 * Fetches an HLS master playlist and turns it into a LiveVideoPathBean of playable variant URLs,
 * ranked by resolution. RequestGetM3u8Stream performs the blocking GET, and its Response is handed
 * to resolveM3u8. resolveM3u8 reads the body on a new thread and pairs each EXT-X-STREAM-INF tag
 * with the URL lines after it. It then sorts the results and reports to the listener, with 200 and
 * a bean on success or -9999 and null on failure.
 */
package com.soltalix.comp.helper;

import android.text.TextUtils;
import android.util.Log;

import com.soltalix.bean.LiveVideoPathBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ResolveM3u8StreamHelper {
    private static final String TAG = "ResolveM3u8StreamHelper";

    /**
     * Runs synchronously on the calling thread. It returns null when the URL is empty, when it
     * does not start with "http" (this test also admits https), or when the request throws
     * IOException. A non-2xx response is still returned, and resolveM3u8 rejects it later.
     */
    public static Response RequestGetM3u8Stream(String m3u8Url) {
        if (TextUtils.isEmpty(m3u8Url) || !(m3u8Url.startsWith("http") || m3u8Url.startsWith("https"))) {
            Log.e(TAG, "RequestGetM3u8Stream:::play url is not normal");
            return null;
        }
        OkHttpClient client = new OkHttpClient();
        Response response = null;
        Request request = new Request.Builder()
                .url(m3u8Url)
                .build();
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * m3u8Url is the base for relative variant lines, so it should be the URL the response was
     * fetched from. An empty one fails at once with -9999 on the caller's thread.
     */
    public static void resolveM3u8(String m3u8Url,Response response, boolean isVr, OnResolveM3u8StreamListener listener) {
        if (TextUtils.isEmpty(m3u8Url)) {
            if (listener != null) {
                listener.resolveM3u8StreamStatus(-9999, null);
            }
            return;
        }
        Log.e(TAG, "resolveM3u8:::m3u8Url--->>>" + m3u8Url + "\n:::m3u8Url.substring--->>>" + m3u8Url.substring(0, m3u8Url.lastIndexOf("/") + 1));
        Flowable.create(emitter -> {
            // Failures inside the emitter call the listener directly from the worker thread. The
            // stream then completes without a value, so the success consumer does not run for
            // them.
            if (response == null || !response.isSuccessful()) {
                if (response != null) {
                    response.close();
                }
                if (listener != null) {
                    listener.resolveM3u8StreamStatus(-9999, null);
                }
                emitter.onComplete();
                return;
            }

            LiveVideoPathBean bean = new LiveVideoPathBean();
            List<LiveVideoPathBean.VideoDefinition> definitions = new ArrayList<>();
            InputStream is = null;
            BufferedReader reader = null;
            try {
                is = response.body().byteStream();
                reader = new BufferedReader(new InputStreamReader(is));
                String line = null;
                // Definition type of the next variant URL, taken from the preceding RESOLUTION tag
                int definitionType = 2;
                // Tag lines set the state and URI lines use it. definitionType carries over to
                // every following URL until another RESOLUTION tag changes it, and a resolution
                // that is not listed keeps the previous value.
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("#")) {
                        Log.e(TAG, "############");
                        if (line.startsWith("#EXT-X-STREAM-INF")) {
                            // A stream-inf tag without RESOLUTION marks the bean as audio mode and
                            // stops reading. URLs collected before that tag are still sorted and
                            // emitted.
                            if (!line.contains("RESOLUTION")) {
                                Log.e(TAG, "audio mode");
                                bean.setHasAudioMode(true);
                                break;
                            }
                            Log.e(TAG, "video mode");
                            // For the attribute RESOLUTION=1280x720, splitting on "=" gives
                            // "1280x720" at index 1, which maps to type 3. The 3840-wide sizes map
                            // to 1, 1920x1080 to 2 and 800x450 to 4.
                            String[] halfCutLine = line.split(",");
                            for (String data : halfCutLine) {
                                if (data.contains("RESOLUTION")) {
                                    String[] dataDetail = data.split("=");
                                    if (TextUtils.equals(dataDetail[1], "3840x1920")
                                            || TextUtils.equals(dataDetail[1], "3840x2160")) {
                                        definitionType = 1;
                                    } else if (TextUtils.equals(dataDetail[1], "1920x1080")) {
                                        definitionType = 2;
                                    } else if (TextUtils.equals(dataDetail[1], "1280x720")) {
                                        definitionType = 3;
                                    } else if (TextUtils.equals(dataDetail[1], "800x450")) {
                                        definitionType = 4;
                                    }
                                    break;
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(line.trim())) {
                        Log.e(TAG, "video path:::definitionType--->>>" + definitionType);
                        LiveVideoPathBean.VideoDefinition data = new LiveVideoPathBean.VideoDefinition();
                        String videoPath = (line.startsWith("http://") || line.startsWith("https://")) ? line
                                : (m3u8Url.substring(0, m3u8Url.lastIndexOf("/") + 1)) + line;
                        if (isVr) {
                            videoPath = "vr://danghong/url?path=" + videoPath;
                        }
                        data.setVideoPath(videoPath);
                        data.setDefinitionType(definitionType);
                        definitions.add(data);
                    }
                }

                sortDefinition(definitions);
                bean.setVideoDefinitions(definitions);
                // The single bean emitted here reaches the subscriber on the main thread and is
                // reported with status 200.
                emitter.onNext(bean);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "resolve fail:::e.getMessage()--->>>" + e.getMessage());
                if (listener != null) {
                    listener.resolveM3u8StreamStatus(-9999, null);
                }
                emitter.onComplete();
            } finally {
                try {
                    if(is != null) {
                        is.close();
                    }
                    if(reader != null) {
                        reader.close();
                    }
                } catch (IOException err) {
                    err.printStackTrace();
                }
            }

        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
            Log.e(TAG, "resolve success");
            if (listener != null) {
                listener.resolveM3u8StreamStatus(200, (LiveVideoPathBean) res);
            }
        }, error -> {
            // Errors that escape the emitter body arrive here on the main thread and are reported
            // like every other failure.
            if (listener != null) {
                listener.resolveM3u8StreamStatus(-9999, null);
            }
        });
    }

    /**
     * Sorts ascending by definitionType, so type 1, the highest resolution, comes first. For
     * example, types 3, 1, 2 become 1, 2, 3, and because Collections.sort is stable, equal types
     * keep their playlist order. Lists with fewer than two entries are left alone.
     */
    private static void sortDefinition(List<LiveVideoPathBean.VideoDefinition> list) {
        if (list != null && list.size() >= 2) {
            Collections.sort(list, new Comparator<LiveVideoPathBean.VideoDefinition>() {
                @Override
                public int compare(LiveVideoPathBean.VideoDefinition bean, LiveVideoPathBean.VideoDefinition other) {
                    int previous = bean.getDefinitionType();
                    int current = other.getDefinitionType();
                    // Returning -1 when other has the larger type keeps bean ahead; for bean 1 and
                    // other 3, value is 2, so bean stays first.
                    int value = current - previous;
                    if (value > 0) {
                        return -1;
                    } else if (value < 0) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
    }

    public interface OnResolveM3u8StreamListener {
        public void resolveM3u8StreamStatus(int status, LiveVideoPathBean bean);
    }
}
