/*
 * Stand-in for ShareSDK's (customised) cn.sharesdk.onekeyshare.OnekeyShare (a share SDK: not
 * served, not rebuilt): the setters the older version calls, and show(), which hands the share on
 * to the Android share sheet, or to one of the given installed apps.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

/**
 * A share of a text, a link and an image. Apps that ShareSDK names by a platform key (Facebook,
 * WechatMoments) get the comment as their text when one is set.
 */
public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;

    public void setNotification(int icon, String title) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** Opens the system share sheet. */
    public void show(Context context) {
        context.startActivity(Intent.createChooser(shareIntent(null), title));
    }

    /** Lets the user pick one of the given apps, then shares to it. */
    public void show(final Context context, final List<InstalledPlatform> platforms) {
        if (platforms == null || platforms.isEmpty()) {
            show(context);
            return;
        }
        CharSequence[] names = new CharSequence[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.get(i).name;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(shareIntent(platforms.get(which)));
                    }
                })
                .show();
    }

    private Intent shareIntent(InstalledPlatform platform) {
        String body = platform != null && !TextUtils.isEmpty(platform.Key) && !TextUtils.isEmpty(comment) ? comment : text;
        String link = url != null ? url : titleUrl != null ? titleUrl : siteUrl;
        if (!TextUtils.isEmpty(link)) {
            body = body == null ? link : body + " " + link;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title != null ? title : site);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            intent.setType("text/plain");
        }
        if (platform != null) {
            intent.setPackage(platform.packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
