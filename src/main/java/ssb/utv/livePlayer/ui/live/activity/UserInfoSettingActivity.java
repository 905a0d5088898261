/*
 * Edits the user's profile: cover photos, nickname, gender, birthday, bio, and copying the ID. The
 * profile arrives as the "user" Parcelable extra, and initData fills the views from it. Each
 * change builds a UserInfoEdit holding only the changed field and sends it through updateUserInfo,
 * which replaces userInfo with the server's copy on success. Cover photos live in photoList, which
 * the grid adapter shares. While fewer than 5 entries exist, an empty string is kept last as the
 * add slot, and every change to the list is followed by notifyDataSetChanged. Nickname and bio are
 * edited in separate activities started for result codes 1 and 2.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.core.AppSession;
import app.live.dialog.ChoosePhotoDialog;
import app.util.ClipboardUtils;
import app.util.DateUtils;
import app.util.MediaPicker;
import app.util.ToastHelper;
import app.widget.dialog.ActionSheetDialog;
import app.live.core.widget.dialog.BirthdayPickerDialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.adapter.UserInfoPhotoAdapter;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.data.model.bean.UserInfoEdit;
import ssb.utv.livePlayer.data.viewmodel.FileUploadViewModel;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.ui.base.BaseActivity;
import ssb.utv.livePlayer.ui.live.widget.DragGridView;

public class UserInfoSettingActivity extends BaseActivity implements View.OnClickListener {

    public AppCompatImageView backButton;
    public DragGridView photoGrid;
    public LinearLayout nicknameLayout;
    public AppCompatTextView nicknameText;
    public LinearLayout genderLayout;
    public AppCompatTextView genderText;
    public AppCompatTextView idText;
    public LinearLayout birthdayLayout;
    public AppCompatTextView birthdayText;
    public LinearLayout signLayout;
    public AppCompatTextView signText;
    public LinearLayout idLayout;

    public UserInfoPhotoAdapter photoAdapter;
    /**
     * Cover URLs in display order, plus a trailing "" add slot when there are fewer than 5
     * entries. The same list object is handed to the adapter, so every mutation must be followed
     * by notifyDataSetChanged.
     */
    public List<String> photoList = new ArrayList<>();

    public FileUploadViewModel fileUploadViewModel;
    public MediaPicker mediaPicker;
    public UserViewModel userViewModel;
    public ActionSheetDialog genderDialog;

    /**
     * Read from the intent in initViewModel and used by initData, so the extra must be present. It
     * is replaced by the server response after each successful edit.
     */
    public UserInfo userInfo;


    @Override
    public void initView() {

        backButton = (AppCompatImageView) findViewById(R.id.iv_back);
        photoGrid = (DragGridView) findViewById(R.id.gv_photo);
        nicknameLayout = (LinearLayout) findViewById(R.id.ll_nickname);
        nicknameText = (AppCompatTextView) findViewById(R.id.tv_nickname);
        genderLayout = (LinearLayout) findViewById(R.id.ll_gender);
        genderText = (AppCompatTextView) findViewById(R.id.tv_gender);
        idText = (AppCompatTextView) findViewById(R.id.tv_id);
        birthdayLayout = (LinearLayout) findViewById(R.id.ll_birthday);
        birthdayText = (AppCompatTextView) findViewById(R.id.tv_birthday);
        signLayout = (LinearLayout) findViewById(R.id.ll_sign);
        signText = (AppCompatTextView) findViewById(R.id.tv_sign);
        idLayout = (LinearLayout) findViewById(R.id.ll_id);

        backButton.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        idLayout.setOnClickListener(this);

        photoAdapter = new UserInfoPhotoAdapter(this, photoList, R.layout.dwutv_item_user_info_photo);
        photoGrid.setAdapter(photoAdapter);

        photoGrid.setOnChangeListener(new DragGridView.OnChangeListener() {
            @Override
            public void onPositionChanged(int starIndex, int endIndex) {
                // A drag from or onto the trailing add slot is ignored so the placeholder stays last. The
                // list is never empty here, because initData always leaves at least one entry.
                if (TextUtils.isEmpty(photoList.get(photoList.size() - 1))
                        && (endIndex == (photoList.size() - 1) || starIndex == (photoList.size() - 1))) {
                    return;
                }
                // The dragged item is captured before the swaps shift the items between the two
                // positions. For example, [A,B,C,""] dragged from 0 to 2 swaps (0,1) then (1,2),
                // giving [B,C,A,""]. A is then set at index 2.
                String starItem = photoList.get(starIndex);
                if (starIndex < endIndex) {
                    for (int i = starIndex; i < endIndex; i++) {
                        Collections.swap(photoList, i, i + 1);
                    }
                } else if (starIndex > endIndex) {
                    for (int i = starIndex; i > endIndex; i--) {
                        Collections.swap(photoList, i, i - 1);
                    }
                }
                photoList.set(endIndex, starItem);
                photoAdapter.notifyDataSetChanged();
                // Only real URLs are sent; the add-slot placeholder is filtered out, and the whole
                // reordered list goes to the server.
                List<String> imagelist = new ArrayList<>();
                for (String s:photoList
                     ) {
                    if (!TextUtils.isEmpty(s)){
                        imagelist.add(s);
                    }
                }
                UserInfoEdit userInfoEdit = new UserInfoEdit();
                userInfoEdit.setmCovers(imagelist);
                updateUserInfo(userInfoEdit);
            }
        });

        photoAdapter.setmOnItemClickListener(new UserInfoPhotoAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(View view, int pos) {
                photoList.remove(pos);
                // A placeholder is appended only when the list is under 5 and its last entry is a
                // real photo. For example, deleting one of 5 full covers leaves 4 photos and adds
                // "". Deleting from [a,b,c,""] leaves [a,b,""] and adds nothing, because the slot
                // already exists.
                if (photoList.size() < 5 && !TextUtils.isEmpty(photoList.get(photoList.size() - 1))){
                    photoList.add("");
                }
                photoAdapter.notifyDataSetChanged();
                List<String> imagelist = new ArrayList<>();
                for (String s:photoList
                ) {
                    if (!TextUtils.isEmpty(s)){
                        imagelist.add(s);
                    }
                }
                UserInfoEdit userInfoEdit = new UserInfoEdit();
                userInfoEdit.setmCovers(imagelist);
                updateUserInfo(userInfoEdit);
            }

            @Override
            public void onItemClick(View view, int pos) {
                // Only a tap on the trailing empty add slot opens the photo chooser; taps on
                // existing photos do nothing.
                if (pos == (photoList.size() - 1)) {
                    if (TextUtils.isEmpty(photoList.get(pos))) {
                        showPhotoDialog();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        List<String> covers = userInfo.getUserDetail().getCovers();
        // With no covers, photoList holds only the add slot.
        if (covers != null) {
            photoList.addAll(userInfo.getUserDetail().getCovers());
        }
        // Five entries is the cap, so a full set of 5 covers gets no add slot.
        if (photoList.size() < 5) {
            photoList.add("");
        }
        nicknameText.setText("" + userInfo.getUserBase().getName());
        String gender = userInfo.getUserBase().getGender();
        //性别
        if ("male".equals(gender)) {
            genderText.setText(getString(R.string.live_user_male));
        } else if ("female".equals(gender)) {
            genderText.setText(getString(R.string.live_user_female));
        } else {
            genderText.setText("");
        }
        idText.setText("" + userInfo.getUserBase().getUid());
        signText.setText("" + userInfo.getUserDetail().getBio());
        // The birthday is held in milliseconds and shown with the same yyyy-MM-dd pattern that
        // onBirthdaySelected parses back.
        birthdayText.setText(DateUtils.formatMillis(userInfo.getUserPrivacy().getmBirthday(), "yyyy-MM-dd"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_activity_user_info_setting;
    }

    @Override
    public void initViewModel(Bundle savedInstanceState) {
        userInfo = getIntent().getParcelableExtra("user");
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        mediaPicker = new MediaPicker(this);
        // A picked image goes straight to uploadPhoto; the upload outcome comes back through the
        // observer registered below.
        mediaPicker.setOnSelectListener(media -> onMediaSelected(media));
        fileUploadViewModel = new ViewModelProvider(this).get(FileUploadViewModel.class);
        fileUploadViewModel.getUploadState().observe(this, response -> onPhotoUploaded(response));
    }

    private void onMediaSelected(LocalMedia media) {
        uploadPhoto(media);
    }

    private void onBirthdaySelected(BirthdayPickerDialog timePickerDialog, View view) {
        timePickerDialog.dismiss();
        birthdayText.setText("" + timePickerDialog.getSelectedDate());
        UserInfoEdit userInfoEdit = new UserInfoEdit();
        // The picked date string is shown as-is and converted to milliseconds with the same
        // pattern used for display.
        userInfoEdit.setmBirthday(DateUtils.parseMillis("" + timePickerDialog.getSelectedDate(), "yyyy-MM-dd"));
        updateUserInfo(userInfoEdit);
    }

    public final void uploadPhoto(LocalMedia media) {
        showLoadingText(R.string.live_uploading);
        // The chosen media is turned into a File and uploaded; the loading text stays up until
        // onPhotoUploaded hides it.
        fileUploadViewModel.upload(this, mediaPicker.toFile(media), "head");
    }

    private void onPhotoUploaded(BaseResponse<String> response) {
        hideLoading();
        if (response.succeed()) {
            // The new URL replaces the last entry, which is the empty add slot, because the
            // chooser is only reachable by tapping that slot. For example, [a,b,""] becomes
            // [a,b,url] and is sent as the covers. Because 3 is under 5, a new "" is then
            // appended, giving [a,b,url,""].
            photoList.remove(photoList.size() - 1);
            photoList.add(response.getData());
            UserInfoEdit userInfoEdit = new UserInfoEdit();
            userInfoEdit.setmCovers(photoList);
            updateUserInfo(userInfoEdit);
            if (photoList.size()<5){
                photoList.add("");
            }
            photoAdapter.notifyDataSetChanged();
        } else {
            ToastHelper.showRes(R.string.live_upload_failed);
        }
    }

    public final void showGenderDialog() {
        if (genderDialog == null) {
            // The gender sheet is built once and kept. The first call fills and shows it through
            // showItems; later calls only show it again.
            genderDialog = new ActionSheetDialog(this, null, true);
            genderDialog.setOnItemSelectListener(
                    new ActionSheetDialog.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(int position, String text) {
                            // The label shown comes from the picked item's text, while the value
                            // sent depends only on its position.
                            genderText.setText(text);
                            genderDialog.dismiss();
                            UserInfoEdit userInfoEdit = new UserInfoEdit();
                            // Any item other than the first (male) is sent as "female".
                            if (position == 0) {
                                userInfoEdit.setmGender("male");
                            } else {
                                userInfoEdit.setmGender("female");
                            }
                            updateUserInfo(userInfoEdit);
                        }
                    });
            List<String> items = new ArrayList<>();
            items.add(getString(R.string.live_user_male));
            items.add(getString(R.string.live_user_female));
            genderDialog.showItems(items);
        } else {
            genderDialog.show();
        }

    }

    public final void showPhotoDialog() {
        ChoosePhotoDialog choosePhotoDialog = new ChoosePhotoDialog();
        choosePhotoDialog.setTakePhotoClickListener(view -> onCameraOption(choosePhotoDialog, view));
        choosePhotoDialog.setAlbumClickListener(view -> onAlbumOption(choosePhotoDialog, view));
        choosePhotoDialog.setCancelClickListener(view -> choosePhotoDialog.dismissAllowingStateLoss());
        choosePhotoDialog.show(getSupportFragmentManager(), "choosePhotoDialog");
    }

    public final void showBirthdayDialog() {
        // Today's date is the picker's begin time. The initial selection is the displayed
        // birthday, or today when that text is empty.
        String beginTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog(this, beginTime, true);
        birthdayPickerDialog.show(view -> onBirthdaySelected(birthdayPickerDialog, view),
                (TextUtils.isEmpty(birthdayText.getText().toString()) ? beginTime : birthdayText.getText().toString()));
    }

    private void onCameraOption(ChoosePhotoDialog choosePhotoDialog, View view) {
        choosePhotoDialog.dismissAllowingStateLoss();

        // While AppSession's pendingFlag is set, the camera is not opened and a toast is shown
        // instead.
        if (!AppSession.getInstance().pendingFlag) {
            mediaPicker.openCamera(true);
        } else {
            ToastHelper.showRes(R.string.live_push_current_camera);
        }
    }

    private void onAlbumOption(ChoosePhotoDialog choosePhotoDialog, View view) {
        choosePhotoDialog.dismissAllowingStateLoss();
        mediaPicker.openAlbum(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MediaPicker sees every result first so it can handle its own picker and camera requests.
        // Codes 1 and 2 are the nickname and bio screens started from onClick.
        mediaPicker.handleActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // Only the displayed text is updated here; no edit request is sent for
                    // nickname or bio.
                    nicknameText.setText("" + data.getStringExtra("name"));

                }
                break;
                case 2: {
                    signText.setText("" + data.getStringExtra("sign"));
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned on every exit, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_nickname) {
            Intent intent = new Intent(this, UserSetNickNameActivity.class);
            intent.putExtra("name", "" + nicknameText.getText().toString());
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.ll_sign) {
            Intent intent = new Intent(this, UserSetSignActivity.class);
            intent.putExtra("sign", "" + signText.getText().toString());
            startActivityForResult(intent, 2);
        } else if (view.getId() == R.id.ll_gender) {
            showGenderDialog();
        } else if (view.getId() == R.id.ll_birthday) {
            showBirthdayDialog();
        } else if (view.getId() == R.id.ll_id) {
            // The ID is copied, and the toast shown, only when the ID text is non-empty.
            if (!TextUtils.isEmpty(idText.getText().toString())) {
                ClipboardUtils.copyToClipboard("" + idText.getText().toString());
                ToastHelper.showMessage(getString(R.string.live_user_id_copy_success));
            }
        } else if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPicker != null) {
            // Releasing the picker when the activity is destroyed frees whatever resources it
            // holds.
            mediaPicker.release();
        }
    }


    /**
     * 更新个人信息
     *
     * @param userInfoEdit edit
     */
    public final void updateUserInfo(UserInfoEdit userInfoEdit) {
        showLoading();
        // Each call observes the new LiveData returned for this request. The loading indicator
        // stays up until onUserInfoUpdated runs.
        userViewModel.modifyUserInfo(userInfoEdit).observe(this, response -> onUserInfoUpdated(response));
    }

    private void onUserInfoUpdated(BaseResponse<UserInfo> response) {
        hideLoading();
        if (response.succeed()) {
            // On success the server's returned profile becomes the local copy; on failure userInfo
            // keeps its previous value, but the views already show the attempted change.
            userInfo = response.getData();
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }
}
