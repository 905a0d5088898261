/*
 * Shows a dialog anchored to the bottom of the screen with take-photo, album and cancel rows.
 * Callers register listeners and set the two visibility flags, and onClick routes each row click
 * by view id to its listener; a null listener makes the click do nothing. No click dismisses the
 * dialog here, so closing is left to the listeners or to a back press or outside touch.
 */
package app.live.dialog;

import app.widget.dialog.BaseDialogFragment2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;

import ssb.utv.livePlayer.R;

/**
 * 弹框对话框--底部显示
 */

public class ChoosePhotoDialog extends BaseDialogFragment2 implements View.OnClickListener {

    public AppCompatTextView takePhotoText;
    public AppCompatTextView albumText;
    public AppCompatTextView cancelText;
    public View.OnClickListener takePhotoListener;
    public View.OnClickListener albumListener;
    public View.OnClickListener cancelListener;
    /**
     * Read only in onCreateDialog, so set these before the dialog is shown; later changes do not
     * update rows already built.
     */
    public boolean showTakePhoto = true;
    public boolean showAlbum = true;

    public ChoosePhotoDialog() {
    }

    public void setAlbumClickListener(View.OnClickListener albumListener) {
        this.albumListener = albumListener;
    }

    public void setCancelClickListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setTakePhotoClickListener(View.OnClickListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A row whose listener is null falls through the chain without matching any other id, so
        // its click is ignored.
        if (id == R.id.choose_photo_tv_take_photo && takePhotoListener != null) {
            takePhotoListener.onClick(v);
        } else if (id == R.id.choose_photo_tv_from_album && albumListener != null) {
            albumListener.onClick(v);
        } else if (id == R.id.choose_photo_tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.dwutv_dialog_choose_photo, null);
        takePhotoText = root.findViewById(R.id.choose_photo_tv_take_photo);
        albumText = root.findViewById(R.id.choose_photo_tv_from_album);
        cancelText = root.findViewById(R.id.choose_photo_tv_cancel);

        takePhotoText.setOnClickListener(this);
        albumText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Full width and content height, together with bottom gravity below, make the dialog sit
        // as a sheet along the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//宽高
        window.setGravity(Gravity.BOTTOM);

        // GONE rather than INVISIBLE removes a hidden row from the layout, so the remaining rows
        // close up.
        takePhotoText.setVisibility(showTakePhoto ? View.VISIBLE : View.GONE);
        albumText.setVisibility(showAlbum ? View.VISIBLE : View.GONE);

        return dialog;
    }

}
