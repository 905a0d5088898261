// Stand-in for toolbox.Volley of the modified Volley fork (package android.volley.toolbox): makes
// the RequestQueue over the given OkHttpStack.
package android.volley.toolbox;

import android.content.Context;
import android.volley.RequestQueue;

public class Volley {

    public static RequestQueue newRequestQueue(Context context, OkHttpStack stack) {
        return new RequestQueue(stack);
    }
}
