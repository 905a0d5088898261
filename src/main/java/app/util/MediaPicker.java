/*
 * Drives PictureSelector for a single image pick from an activity or a fragment. openAlbum or
 * openCamera configure the selector and start it under CHOOSE_REQUEST. The host passes its
 * activity results to handleActivityResult, which hands the first picked LocalMedia to the
 * listener. toFile then turns that media into a file path that exists when one does, and release
 * drops the host and listener references.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;
import java.util.List;

/**
 * Picks one image from the album or the camera through PictureSelector, for the chat and the
 * avatar. The host forwards its activity results to handleActivityResult; the picked image goes
 * to the OnSelectListener.
 */
public class MediaPicker {

    public interface OnSelectListener {
        void onSelected(LocalMedia media);
    }

    public Activity activity;
    public Fragment fragment;
    public OnSelectListener listener;

    public MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public MediaPicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private PictureSelector selector() {
        // A set fragment takes precedence; otherwise the selector is created from the activity.
        return fragment != null ? PictureSelector.create(fragment) : PictureSelector.create(activity);
    }

    /**
     * crop: the picture is cut to a square first (avatars).
     */
    public void openAlbum(boolean crop) {
        start(selector().openGallery(PictureMimeType.ofImage()), crop);
    }

    public void openCamera(boolean crop) {
        start(selector().openCamera(PictureMimeType.ofImage()), crop);
    }

    private void start(PictureSelectionModel model, boolean crop) {
        // At most one image is picked; the 1:1 aspect ratio only takes effect when crop is on.
        model.imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .isEnableCrop(crop)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, results without data and results for other request codes are ignored,
        // so the host can forward every result here.
        if (resultCode != Activity.RESULT_OK || data == null
                || (requestCode != PictureConfig.CHOOSE_REQUEST && requestCode != PictureConfig.REQUEST_CAMERA)) {
            return;
        }
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (result != null && !result.isEmpty() && listener != null) {
            // Only the first item is delivered, which in single selection mode is the only one.
            listener.onSelected(result.get(0));
        }
    }

    /**
     * The file to upload: the cropped copy if there is one, else the compressed one, else the
     * original.
     */
    public File toFile(LocalMedia media) {
        // Candidates are tried in this order: cropped, compressed, the Android 10 copy, the real
        // path, then the raw path; the first one that is non-empty and exists on disk wins.
        String[] paths = {media.getCutPath(), media.getCompressPath(), media.getAndroidQToPath(), media.getRealPath(), media.getPath()};
        for (String path : paths) {
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                return new File(path);
            }
        }
        // When no candidate exists, the raw path is wrapped as it is, so the returned file may not
        // exist.
        return new File(String.valueOf(media.getPath()));
    }

    /**
     * After this, a result that still arrives is dropped at the listener null check.
     */
    public void release() {
        activity = null;
        fragment = null;
        listener = null;
    }

    /**
     * Thumbnails of the picker, loaded with Glide.
     */
    public static class GlideEngine implements ImageEngine {
        public static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers and grid cells are centre-cropped to fill their views; the two
            // loadImage methods load without cropping.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
