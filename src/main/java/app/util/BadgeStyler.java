/*
 * Maps a chat style string to a message background: "none" gets the plain drawable and "vip"
 * through "vip5" get the VIP drawable. A null, empty or unmatched style leaves the view's
 * background unchanged.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;

import ssb.utv.livePlayer.R;

public class BadgeStyler {

    public static void applyBackground(String style, View view) {
        if (TextUtils.isEmpty(style)) {
            return;
        }

        switch (style) {
            case "none":
                view.setBackgroundResource(R.drawable.bg_live_msg);
                break;
            case "vip":
            case "vip1":
            case "vip2":
            case "vip3":
            case "vip4":
            case "vip5":
                view.setBackgroundResource(R.drawable.bg_live_msg_vip);
                break;
        }
    }

}
