/*
 * Runs a bottom comment input panel. It counts the characters left, 300 for an asset comment and
 * 150 for any reply, and enables the send button only while there is text. It lets the user pick
 * gallery pictures and disables the picker when the third is added, then posts the comment through
 * CommentHttpRequestHelper. Callers choose the comment type and reply targets by setting an
 * EditTextTagBean as the edit text's tag. That tag is read each time the keyboard opens. onClick
 * then uses the stored TYPE to pick commentType, the files to upload and which listener gets the
 * parsed server response. The hosting activity forwards permission and picker results through
 * OnActivityListener.
 */
package com.soltalix.comp.helper.bottomInputHelper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.activity.BaseActivity;
import com.soltalix.activity.PlayAuthMiddleActivity;
import com.soltalix.adapter.comment.BaseViewHolder;
import com.soltalix.adapter.comment.CommonRecyclerAdapter;
import com.soltalix.adapter.comment.PicRecyclerItemDecoration;
import com.soltalix.bean.comment.EditTextTagBean;
import com.soltalix.bean.comment.SelectPicBean;
import com.soltalix.bean.comment.SendBackBean;
import com.soltalix.comp.helper.TabLayoutHelper;
import com.soltalix.comp.helper.commentRequestHelper.CommentHttpRequestHelper;
import com.soltalix.util.CommentUtils;
import com.soltalix.util.FileUtils;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.SystemUtil;
import com.soltalix.util.ToastUtils;
import com.lanmerel.tv.framework.MainLooper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import lanmerel.tv.json.JSON;

/**
 * Each implemented interface is a callback hook. TextWatcher drives the counter and the send
 * button, OnClickListener handles picking and sending, and the keyboard and configuration
 * listeners capture the tag or hide the panel. OnActivityListener receives the picker results, and
 * Parcelable and Serializable carry the plain state fields.
 */
public class RealInputCommentHelper implements TextWatcher, View.OnClickListener,
        Serializable, OnActivityListener, Parcelable,
        KeyboardChangeListener.KeyBoardListener, PlayAuthMiddleActivity.OnConfigurationChangedListener {
    private static final String TAG = RealInputCommentHelper.class.getSimpleName();

    /**
     * Rebuilds an instance through the Parcel constructor. That constructor never runs initView,
     * so the result has no context, views or listeners.
     */
    public static final Creator<RealInputCommentHelper> CREATOR = new Creator<RealInputCommentHelper>() {
        @Override
        public RealInputCommentHelper createFromParcel(Parcel in) {
            return new RealInputCommentHelper(in);
        }

        @Override
        public RealInputCommentHelper[] newArray(int size) {
            return new RealInputCommentHelper[size];
        }
    };

    private TextView inputNumTxt;
    private EditText editText;
    private TextView sendCommentBtn;
    private ImageView selectImgBtn;
    private RecyclerView recyclerView;
    private CommonRecyclerAdapter<SelectPicBean> adapter;
    private boolean keyBoardIsShow;
    /**
     * Stays -1 until setCommonData runs. onClick blocks sending only on 1, so -1 also lets a
     * comment through.
     */
    private int userIsBanned = -1;//0未禁言   1禁言
    /**
     * Upload list built inside onClick for asset comments only. Both request callbacks clear it
     * once the request finishes.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Request codes the activity callbacks match on, so results meant for other screens are
     * ignored here.
     */
    private static final int RC_REQUEST_PERMISSION = 17;
    private static final int RC_CHOOSE_PHOTO = 18;
    /**
     * Starts as an asset comment and is replaced from the edit text's tag whenever the keyboard
     * opens. It sets the character limit, the picture button's visibility, the commentType and
     * which listener receives the response.
     */
    private COMMENT_TYPE TYPE = COMMENT_TYPE.COMMENT_TYPE_TO_ASSET;
    private Context mContext;
    /**
     * Backs the picture adapter through setData. It is emptied when a reply type is selected and
     * after an asset comment is delivered.
     */
    private List<SelectPicBean> selectPics = new ArrayList<>();
    private int assetType;
    private String objectId;
    private String objectName;
    private String objectLayout;
    private String userId;
    /**
     * Set in onClick before each request. It is 1 for an asset comment, 3 for a reply to a reply
     * on the detail page, and 2 for every other reply.
     */
    private int commentType;
    /**
     * These three reply-target ids are copied from the tag when the keyboard opens. Null or empty
     * values become an empty string before they are sent.
     */
    private String rootId;
    private String parentId;
    private String parUserId;
    private TextView bottomCommentNumTxt;           // 底部栏总评论数

    private View mRootView;
    private View mBottomInputView;
    /**
     * May be null. When present, the tab at index 1 has its comment count increased after an asset
     * comment is delivered.
     */
    private TabLayoutHelper mTabLayoutHelper;

    /**
     * The context must be a BaseActivity, because initView casts it. Picking and permission
     * requests also cast it to AppCompatActivity. rootView must contain the edit text, recycler,
     * picture button, counter and send button.
     */
    public RealInputCommentHelper(Context context, View rootView, View bottomInputView, TabLayoutHelper tabLayoutHelper) {
        mContext = context;
        mRootView = rootView;
        mBottomInputView = bottomInputView;
        mTabLayoutHelper = tabLayoutHelper;
        initView();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. TYPE, files, views and
     * listeners keep their defaults.
     */
    protected RealInputCommentHelper(Parcel in) {
        keyBoardIsShow = in.readByte() != 0;
        userIsBanned = in.readInt();
        assetType = in.readInt();
        objectId = in.readString();
        objectName = in.readString();
        objectLayout = in.readString();
        userId = in.readString();
        commentType = in.readInt();
        rootId = in.readString();
        parentId = in.readString();
        parUserId = in.readString();
        selectPics = in.createTypedArrayList(SelectPicBean.CREATOR);
    }

    /**
     * Finds the panel views and wires this object as the text, click, activity and keyboard
     * listener. Only bottomInputView may be null. Any other missing view fails when its listener
     * is attached.
     */
    private void initView() {
        if (mBottomInputView != null) {
            bottomCommentNumTxt = mBottomInputView.findViewById(R.id.comment_num_txt);
        }
        editText = mRootView.findViewById(R.id.editText);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        selectImgBtn = mRootView.findViewById(R.id.select_photo_img);
        inputNumTxt = mRootView.findViewById(R.id.input_num_txt);
        sendCommentBtn = mRootView.findViewById(R.id.send_comment_txt);

        editText.addTextChangedListener(this);
        selectImgBtn.setOnClickListener(this);
        sendCommentBtn.setOnClickListener(this);
        ((BaseActivity) mContext).setOnActivityListener(this);
        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener((BaseActivity) mContext);
        keyboardChangeListener.setKeyBoardListener(this);
        // Horizontal list, so the picked thumbnails sit in one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new PicRecyclerItemDecoration(mContext));
        // Only a PlayAuthMiddleActivity reports orientation changes. In any other host,
        // configurationChanged is never called.
        if (mContext instanceof PlayAuthMiddleActivity) {
            ((PlayAuthMiddleActivity) mContext).addOnConfigurationChangedListener(this);
        }
    }

    /**
     * Stores the target of later comments. assetId, assetName and assetCatalogId are kept as
     * objectId, objectName and objectLayout and go into the request under those names. Call this
     * before sending, or userIsBanned stays -1 and the ids stay null.
     */
    public void setCommonData(int assetType, String assetId, String assetName, String assetCatalogId, int userIsBanned) {
        this.assetType = assetType;
        this.objectId = assetId;
        this.objectName = assetName;
        this.objectLayout = assetCatalogId;
        this.userIsBanned = userIsBanned;
        this.userId = PreferencesUtil.getString("userId");
    }

    /**
     * Receives an asset comment's response data with the typed text and type 1. It also gets a
     * copy of the picked pictures, made before the panel clears its own list.
     */
    public interface OnCommentTypeToAssetListener {
        void commentTypeToAsset(SendBackBean.SendBackData sendBackData, List<SelectPicBean> selectPics);
    }

    private OnCommentTypeToAssetListener onCommentTypeToAssetListener;

    public void setOnCommentTypeToAssetListener(OnCommentTypeToAssetListener onCommentTypeToAssetListener) {
        this.onCommentTypeToAssetListener = onCommentTypeToAssetListener;
    }

    /**
     * Used for TYPE COMMENT_TYPE_TO_OTHER_COMMENT. Data arrives with type 2 and where 1.
     */
    public interface OnCommentTypeToOtherCommentListener {
        void commentTypeToOtherComment(SendBackBean.SendBackData sendBackData);
    }

    private OnCommentTypeToOtherCommentListener onCommentTypeToOtherCommentListener;

    public void setOnCommentTypeToOtherCommentListener(OnCommentTypeToOtherCommentListener onCommentTypeToOtherCommentListener) {
        this.onCommentTypeToOtherCommentListener = onCommentTypeToOtherCommentListener;
    }

    /**
     * Used for TYPE COMMENT_TYPE_TO_OTHER_REPLY. Only the typed text is passed on, and the parsed
     * response is not forwarded.
     */
    public interface OnCommentTypeToReplyListener {
        void commentTypeToReply(String inputComment);
    }

    private OnCommentTypeToReplyListener onCommentTypeToReplyListener;

    public void setOnCommentTypeToReplyListener(OnCommentTypeToReplyListener onCommentTypeToReplyListener) {
        this.onCommentTypeToReplyListener = onCommentTypeToReplyListener;
    }

    /**
     * Used for TYPE COMMENT_TYPE_TO_OTHER_COMMENT_DETAIL. Data arrives with type 2 and where 2.
     */
    public interface OnDetailCommentTypeToOtherCommentListener {
        void detailCommentTypeToOtherComment(SendBackBean.SendBackData sendBackData);
    }

    private OnDetailCommentTypeToOtherCommentListener onDetailCommentTypeToOtherCommentListener;

    public void setOnDetailCommentTypeToOtherCommentListener(OnDetailCommentTypeToOtherCommentListener onDetailCommentTypeToOtherCommentListener) {
        this.onDetailCommentTypeToOtherCommentListener = onDetailCommentTypeToOtherCommentListener;
    }

    /**
     * Used for TYPE COMMENT_TYPE_TO_OTHER_REPLY_DETAIL. Data arrives with type 3 and where 2.
     */
    public interface OnDetailCommentTypeToOtherReplyListener {
        void detailCommentTypeToOtherReply(SendBackBean.SendBackData sendBackData);
    }

    private OnDetailCommentTypeToOtherReplyListener onDetailCommentTypeToOtherReplyListener;

    public void setOnDetailCommentTypeToOtherReplyListener(OnDetailCommentTypeToOtherReplyListener onDetailCommentTypeToOtherReplyListener) {
        this.onDetailCommentTypeToOtherReplyListener = onDetailCommentTypeToOtherReplyListener;
    }

    /**
     * Each constant's type equals its declaration position, and the class compares type with
     * ordinal() throughout. Reordering the constants, or giving them other type values, would
     * change every limit and routing decision.
     */
    public enum COMMENT_TYPE {
        COMMENT_TYPE_TO_ASSET(0),//对视频的评论
        COMMENT_TYPE_TO_OTHER_COMMENT(1),//对其他人评论的回复(来自非评论详情页)
        COMMENT_TYPE_TO_OTHER_REPLY(2),//对其他人回复的回复(来自非评论详情页)
        COMMENT_TYPE_TO_OTHER_COMMENT_DETAIL(3),//对其他人评论的回复(来自评论详情页)
        COMMENT_TYPE_TO_OTHER_REPLY_DETAIL(4);//对其他人回复的回复(来自评论详情页)
        private int type;

        COMMENT_TYPE(int type) {
            this.type = type;
        }
    }

    /**
     * In landscape the keyboard is hidden if it was showing, then the panel is hidden. Portrait
     * does nothing, so the panel stays gone until something shows it again, such as the
     * picker-result runnable.
     */
    @Override
    public void configurationChanged(int newConfig) {
        switch (newConfig) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if (keyBoardIsShow) {
                    SystemUtil.hideSoftKeyboard(editText);
                }
                if (mRootView.getVisibility() == View.VISIBLE) {
                    mRootView.setVisibility(View.GONE);
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                //切换到竖屏状态
                break;

        }
    }

    /**
     * Hiding the keyboard only records the flag. On show, a missing tag returns early and keeps
     * the previous TYPE and ids. The ids are updated before the null-TYPE check, so a tag without
     * a type still changes the reply targets but leaves the counter alone. For example, 20
     * characters already typed show 280 for an asset comment and 130 for a reply.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        keyBoardIsShow = isShow;
        if (keyBoardIsShow) {
            EditTextTagBean tag = (EditTextTagBean) editText.getTag();
            if (tag == null) {
                return;
            }
            TYPE = tag.getType();
            Log.e(TAG, "TYPE--->>>" + TYPE);

            rootId = tag.getRootId();
            Log.e(TAG, "rootId--->>>" + rootId);
            if (TextUtils.isEmpty(rootId)) {
                rootId = "";
            }

            parentId = tag.getParentId();
            Log.e(TAG, "parentId--->>>" + parentId);
            if (TextUtils.isEmpty(parentId)) {
                parentId = "";
            }

            parUserId = tag.getParUserId();
            Log.e(TAG, "parUserId--->>>" + parUserId);
            if (TextUtils.isEmpty(parUserId)) {
                parUserId = "";
            }
            if (TYPE == null) {
                return;
            }
            if (TYPE.type == COMMENT_TYPE.COMMENT_TYPE_TO_ASSET.ordinal()) {
                inputNumTxt.setText(String.format(mContext.getResources().getString(R.string.comment_content_num_hint)
                        , 300 - editText.getText().toString().length()));
                // Asset comments are the only type that shows the picture button.
                selectImgBtn.setVisibility(View.VISIBLE);
            } else {
                inputNumTxt.setText(String.format(mContext.getResources().getString(R.string.comment_content_num_hint)
                        , 150 - editText.getText().toString().length()));
                // INVISIBLE rather than GONE, so the button keeps its space and the layout does
                // not shift between modes.
                selectImgBtn.setVisibility(View.INVISIBLE);
                // Replies upload no pictures, so any already picked are dropped from the list and
                // the adapter is refreshed.
                if (selectPics.size() > 0) {
                    selectPics.clear();
                    if (adapter != null)
                        adapter.notifyAllItem(selectPics);
                }
            }
        }

    }


    /**
     * Only logs. The counter and the limit checks live in the other two callbacks.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.e(TAG, "beforeTextChanged:::s--->>>" + s.toString() + ":::start--->>>"
                + start + ":::after--->>>" + after + ":::count--->>>" + count);
    }

    /**
     * Shows the characters left, clamped at zero. The limit comes from TYPE, which stays as an
     * asset comment until a tag is read. For example, 305 characters on an asset comment show 0,
     * and 120 on a reply show 30.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int inputLength = s.length();
        Log.e(TAG, "onTextChanged:::s--->>>" + s.toString() + ":::inputLength--->>>" + inputLength + ":::start--->>>"
                + start + ":::before--->>>" + before + ":::count--->>>" + count);
        if (TYPE.type == COMMENT_TYPE.COMMENT_TYPE_TO_ASSET.ordinal()) {
            if (inputLength >= 300) {
                inputNumTxt.setText(String.format(mContext.getResources().getString(R.string.comment_content_num_hint)
                        , 0));
            } else {
                inputNumTxt.setText(String.format(mContext.getResources().getString(R.string.comment_content_num_hint)
                        , 300 - inputLength));
            }
        } else {
            if (inputLength >= 150) {
                inputNumTxt.setText(String.format(mContext.getResources().getString(R.string.comment_content_num_hint)
                        , 0));
            } else {
                inputNumTxt.setText(String.format(mContext.getResources().getString(R.string.comment_content_num_hint)
                        , 150 - inputLength));
            }
        }
    }

    /**
     * The send button is enabled only if there is text and the button still shows the send label.
     * While the countdown label is shown, typing cannot re-enable it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Log.e(TAG, "afterTextChanged:::s--->>>" + s.toString());
        if (s.length() > 0 && mContext.getResources().getString(R.string.comment_send).equals(sendCommentBtn.getText().toString().trim())) {
            sendCommentBtn.setTextColor(mContext.getResources().getColor(R.color.color_ffffffff));
            sendCommentBtn.setBackgroundResource(R.drawable.send_comment_btn_focused_bg);
            sendCommentBtn.setClickable(true);
        } else {
            sendCommentBtn.setTextColor(mContext.getResources().getColor(R.color.color_80656D78));
            sendCommentBtn.setBackgroundResource(R.drawable.send_comment_btn_normal_bg);
            sendCommentBtn.setClickable(false);
        }
        // Both ends of the selection are read before the limit check. An over-limit edit then
        // deletes from one character before the selection start to the selection end. The deletion
        // fires this watcher again, so removal repeats one character at a time until the text is
        // within the limit. For example, typing a 301st character at the end removes it again.
        int cursorPosBegin = editText.getSelectionStart();
        int cursorPosEnd = editText.getSelectionEnd();
        if (TYPE.type == COMMENT_TYPE.COMMENT_TYPE_TO_ASSET.ordinal()) {
            if (s.length() > 300) {
                ToastUtils.showShort("最多输入300个字符");
                //删除输入框的内容
                s.delete(cursorPosBegin - 1, cursorPosEnd);
            }
        } else {
            if (s.length() > 150) {
                ToastUtils.showShort("最多输入150个字符");
                //删除输入框的内容
                s.delete(cursorPosBegin - 1, cursorPosEnd);
            }
        }
    }

    /**
     * The result arrays are not checked. Whenever the code matches, the picker is opened.
     */
    @Override
    public void requestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RC_REQUEST_PERMISSION) {
            choosePic();
        }
    }

    /**
     * Runs for any result code on a picker result. It first posts a runnable that reopens the
     * panel, then reads the chosen picture. Any exception while reading, including a missing
     * intent, is caught and only printed, so nothing is added.
     */
    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_CHOOSE_PHOTO) {
            // The tag is set to an asset comment before the keyboard is shown. That way
            // onKeyboardChange switches to asset mode and shows the picture button again.
            final Runnable changeBg = new Runnable() {
                @Override
                public void run() {
                    mRootView.setVisibility(View.VISIBLE);
                    editText.requestFocus();
                    EditTextTagBean bean = new EditTextTagBean();
                    bean.setType(COMMENT_TYPE.COMMENT_TYPE_TO_ASSET);
                    editText.setTag(bean);
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            };
            //延迟300毫秒弹出软键盘
            MainLooper.postDelayed_(changeBg, 300L);
            try {
                Uri selectedUri = data.getData();
                Log.e(TAG, "uri--->>>" + selectedUri.toString());
                String imgAbsolutePath = FileUtils.getFilePathByUri(mContext, selectedUri);
                Log.e(TAG, "filePath--->>>" + imgAbsolutePath);
                SelectPicBean selectPicBean = new SelectPicBean();
                // GIFs are kept uncompressed. Files over 512000 bytes are rejected with a toast
                // and are not added. For example, a 600000-byte GIF is refused. The reopen
                // runnable is already posted, so it still runs.
                if (imgAbsolutePath != null && imgAbsolutePath.endsWith(".gif")) {
                    File file = new File(imgAbsolutePath);
                    if (file.exists() && file.isFile()) {
                        long fileLength = file.length();
                        Log.e(TAG, "fileLength--->>>" + fileLength);
                        if (fileLength > 512000) {
                            ToastUtils.showShort("抱歉，gif图最大支持500K");
                            return;
                        }
                    }
                } else {
                    // Other images get a compressed copy sized to 96dp in both dimensions, and
                    // that copy is what gets uploaded. The original URI and path are kept for
                    // display.
                    String compressBitmapFilepath = CommentUtils.getSmallBitmapFilepath(imgAbsolutePath, (int) mContext.getResources().getDimension(R.dimen.dp_96),
                            (int) mContext.getResources().getDimension(R.dimen.dp_96));
                    Log.e(TAG, "compressBitmapFilepath--->>>" + compressBitmapFilepath);
                    //拿到被压缩了的原图之后的图片路径
                    selectPicBean.setCompressBitmapFilepath(compressBitmapFilepath);
                }
                selectPicBean.setUri(selectedUri);        //原图
                selectPicBean.setImgPath(imgAbsolutePath);//原图
                selectPics.add(selectPicBean);
                // When the list reaches three, the picker button stops taking clicks and its icon
                // changes. Removing a picture re-enables it.
                if (selectPics.size() == 3) {
                    selectImgBtn.setClickable(false);
                    selectImgBtn.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_select_pic));
                }
                // The adapter is created on the first picked picture and bound to selectPics.
                // Later picks only ask it to rebind the list.
                if (adapter == null) {
                    adapter = new CommonRecyclerAdapter<SelectPicBean>(mContext, R.layout.layout_select_pic_recycler_item) {
                        @Override
                        public void bindData(BaseViewHolder holder, final List<SelectPicBean> data, int pos) {
                            String imgPath = data.get(pos).getImgPath();
                            if (!TextUtils.isEmpty(imgPath)) {
                                //判断是否是gif
                                if (imgPath.endsWith(".gif")) {
                                    holder.setVisibility(R.id.gif_img, View.VISIBLE);
                                } else {
                                    holder.setVisibility(R.id.gif_img, View.GONE);
                                }
                            }
                            holder.loadImage(R.id.select_img, data.get(pos).getUri(),
                                    R.drawable.img_bg_cornor5, R.drawable.img_bg_cornor5,
                                    RealInputCommentHelper.this.mContext.getResources().getDimensionPixelSize(R.dimen.dp_5));
                            // Removes the clicked picture from selectPics and deletes its
                            // compressed cache file by name, if one exists. It then tells the
                            // adapter about the removal and re-enables the picker button.
                            holder.setOnViewClickListener(R.id.remove_btn, new BaseViewHolder.OnViewClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    selectPics.remove(data.get(holder.getAdapterPosition()));//把点击的图片删除
                                    String currentRemoveImgPath = data.get(holder.getAdapterPosition()).getCompressBitmapFilepath();//删除缓存中的图片
                                    if (!TextUtils.isEmpty(currentRemoveImgPath)) {
                                        File cacheFile = new File(currentRemoveImgPath);
                                        if (cacheFile.exists()) {
                                            CommentUtils.delete(cacheFile.getName());
                                        }
                                    }
                                    adapter.notifyRemoveItem(holder.getAdapterPosition());
                                    selectImgBtn.setClickable(true);//设置选择图片可点击
                                    selectImgBtn.setImageDrawable(RealInputCommentHelper.this.mContext.getResources().getDrawable(R.mipmap.ic_select_pic_enable));
                                }
                            });
                        }
                    };
                    adapter.setData(selectPics);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyAllItem(selectPics);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The try/finally hands every click to the ClickStatistics aspect, including clicks that
     * return early on empty or banned input.
     */
    @Override
    public void onClick(View v) {
        // Built from the static part created in the static initializer, with this object and the
        // clicked view.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            switch (v.getId()) {
                case R.id.select_photo_img:
                    //1、选择图片
                    ToastUtils.showShort("選擇圖片");
                    checkPermissionAndLoadImg();
                    break;
                case R.id.send_comment_txt:
                    //2、判断内容是否为空
                    String inputContent = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(inputContent)) {
                        ToastUtils.showShort("評論內容不能為空");
                        return;
                    }
                    // Only the value 1 blocks sending. The check comes after the empty check, so
                    // empty input shows its own toast first.
                    if (userIsBanned == 1) {
                        ToastUtils.showShort("您已經被管理員禁言，暫時無法評論");
                        return;
                    }
                    //发送评论
                    Flowable.create(new FlowableOnSubscribe<SendBackBean>() {
                        @Override
                        public void subscribe(FlowableEmitter<SendBackBean> emitter) throws Exception {
                            // View changes go through the main looper because this code runs off
                            // the main thread. Clearing the text fires afterTextChanged, which
                            // disables the send button.
                            MainLooper.post_(new Runnable() {
                                @Override
                                public void run() {
                                    editText.setText("");
                                    SystemUtil.hideSoftKeyboard(editText);
                                }
                            });
                            // intervalRange(0, 11, 0, 1s) emits 0 through 10 one second apart. The
                            // label counts from 10S down to 0S, then completion restores the send
                            // label. This countdown is not tied to the request, so it runs its
                            // full length whatever the request does.
                            final int time = 10;//10秒的倒计时
                            Flowable.intervalRange(0, time + 1, 0, 1, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.newThread())//指定被观察者线程
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            sendCommentBtn.setText(String.format("%sS", time - aLong));
                                            sendCommentBtn.setClickable(false);
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            //结束倒计时,重置发布按钮
                                            sendCommentBtn.setText(mContext.getResources().getString(R.string.comment_send));
                                            sendCommentBtn.setClickable(true);
                                            // The enabled colours come back only if new text was
                                            // typed during the countdown. Otherwise the button
                                            // keeps the disabled look, even though it accepts
                                            // clicks.
                                            if (editText.getText().toString().trim().length() > 0) {
                                                sendCommentBtn.setTextColor(mContext.getResources().getColor(R.color.color_ffffffff));
                                                sendCommentBtn.setBackgroundResource(R.drawable.send_comment_btn_focused_bg);
                                            }
                                        }
                                    })
                                    .subscribe();
                            // For an asset comment, each picture uploads its compressed copy, or
                            // its original path when it has none, as GIFs do. For example, two
                            // JPEGs and one GIF upload two cache files plus the original GIF.
                            if (TYPE.type == COMMENT_TYPE.COMMENT_TYPE_TO_ASSET.ordinal()) {
                                commentType = 1;
                                if (null != selectPics && selectPics.size() > 0) {
                                    for (int i = 0; i < selectPics.size(); i++) {
                                        //拿到被压缩了的原图之后的图片路径
                                        String imgPathCompress = selectPics.get(i).getCompressBitmapFilepath();
                                        if (TextUtils.isEmpty(imgPathCompress)) {
                                            imgPathCompress = selectPics.get(i).getImgPath();
                                        }
                                        File file = new File(imgPathCompress);
                                        files.add(file);
                                    }
                                }
                            } else if (TYPE.type == COMMENT_TYPE.COMMENT_TYPE_TO_OTHER_REPLY_DETAIL.ordinal()) {
                                commentType = 3;
                            } else {
                                commentType = 2;
                            }
                            // Both callbacks delete the cached compressed files and clear files,
                            // so the next send starts with an empty upload list. An empty response
                            // emits nothing.
                            CommentHttpRequestHelper.postRequest(new CommentHttpRequestHelper.OnRequestListener() {
                                @Override
                                public void onSuccess(String response) {
                                    CommentUtils.deleteCacheFile();
                                    files.clear();
                                    if (TextUtils.isEmpty(response)) {
                                        return;
                                    }
                                    // The parsed bean is emitted and delivered to the subscriber
                                    // on the main thread.
                                    SendBackBean sendBackBean = JSON.fromJson(response, SendBackBean.class);
                                    emitter.onNext(sendBackBean);
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    CommentUtils.deleteCacheFile();
                                    files.clear();
                                    // Failure completes without a value, so the subscriber's
                                    // accept never runs and no error is shown to the user.
                                    emitter.onComplete();
                                }
                            }, CommentHttpRequestHelper.Type.COMMENT_SEND, objectId, objectLayout,
                                    objectName, String.valueOf(assetType), PreferencesUtil.getString("userId"),
                                    String.valueOf(commentType), inputContent, rootId, parentId, parUserId, files);
                        }
                    }, BackpressureStrategy.BUFFER)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<SendBackBean>() {
                                @Override
                                public void accept(SendBackBean sendBackBean) throws Exception {
                                    if (sendBackBean == null) {
                                        sendBackBean = new SendBackBean();
                                    }

                                    SendBackBean.SendBackData sendBackData = sendBackBean.getData();
                                    if (sendBackData == null) {
                                        sendBackData = new SendBackBean.SendBackData();
                                    }
                                    //判断一下返回的是什么类型的，类型不同处理的方法不同
                                    if (TYPE.type == COMMENT_TYPE.COMMENT_TYPE_TO_ASSET.ordinal()) {
                                        Log.e(TAG, "-----COMMENT_TYPE_TO_ASSET------");
                                        if (onCommentTypeToAssetListener != null) {
                                            // The copy is handed over before the list is cleared,
                                            // so the listener keeps the pictures that were sent.
                                            List<SelectPicBean> picBeanList = new ArrayList<>(selectPics);
                                            sendBackData.setInputContent(inputContent);
                                            sendBackData.setType(1);
                                            onCommentTypeToAssetListener.commentTypeToAsset(sendBackData, picBeanList);
                                            if (selectPics.size() > 0) {
                                                selectPics.clear();
                                                selectImgBtn.setClickable(true);//设置选择图片可点击
                                                selectImgBtn.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_select_pic_enable));
                                                if (null != adapter) {
                                                    adapter.notifyAllItem(selectPics);
                                                }
                                            }
                                        }
                                        // Adds one to the count at the end of tab 1's text, and
                                        // mirrors the new count into the bottom bar when that view
                                        // exists. The text must end with a whitespace-separated
                                        // integer. For example, a title followed by 12 becomes the
                                        // title followed by 13. Text already containing K+ is left
                                        // unchanged.
                                        if (mTabLayoutHelper != null) {
                                            List<TabLayout.Tab> tabList = mTabLayoutHelper.getTabList();
                                            if (tabList != null && tabList.size() > 1) {
                                                TabLayout.Tab tabRecommend = tabList.get(1);
                                                if (tabRecommend != null) {
                                                    View tabRecommendCustomView = tabRecommend.getCustomView();
                                                    if (tabRecommendCustomView != null) {
                                                        TextView tabCommentCountTxt = tabRecommendCustomView.findViewById(R.id.tab_item_txt);
                                                        String tabCommentInitText = tabCommentCountTxt.getText().toString().trim();
                                                        if (!tabCommentInitText.contains("K+")) {
                                                            String[] splitTabCommentInit = tabCommentInitText.split("\\s+");
                                                            if (splitTabCommentInit.length > 0) {
                                                                String strTotalCount = splitTabCommentInit[splitTabCommentInit.length - 1];
                                                                if (!TextUtils.isEmpty(strTotalCount)) {
                                                                    int totalNum = Integer.parseInt(strTotalCount) + 1;
                                                                    tabCommentCountTxt.setText(String.format(mContext.getResources().getString(R.string.comment_title) +
                                                                            "  %s", CommentUtils.formatTotalCount(String.valueOf(totalNum))));
                                                                    // 获取tab的评论总数之后再次设置底部栏总评论数
                                                                    if (bottomCommentNumTxt != null) {
                                                                        bottomCommentNumTxt.setText(CommentUtils.formatTotalCount(String.valueOf(totalNum)));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (TYPE.type == COMMENT_TYPE.COMMENT_TYPE_TO_OTHER_COMMENT.ordinal()) {
                                        Log.e(TAG, "-----COMMENT_TYPE_TO_OTHER_COMMENT------");
                                        sendBackData.setInputContent(inputContent);
                                        sendBackData.setType(2);
                                        sendBackData.setWhere(1);
                                        if (onCommentTypeToOtherCommentListener != null) {
                                            onCommentTypeToOtherCommentListener.commentTypeToOtherComment(sendBackData);
                                        }
                                    } else if (TYPE.type == COMMENT_TYPE.COMMENT_TYPE_TO_OTHER_REPLY.ordinal()) {
                                        Log.e(TAG, "-----COMMENT_TYPE_TO_OTHER_REPLY------");
                                        if (onCommentTypeToReplyListener != null) {
                                            onCommentTypeToReplyListener.commentTypeToReply(inputContent);
                                        }
                                    } else if (TYPE.type == COMMENT_TYPE.COMMENT_TYPE_TO_OTHER_COMMENT_DETAIL.ordinal()) {
                                        Log.e(TAG, "-----COMMENT_TYPE_TO_OTHER_COMMENT_DETAIL------");
                                        sendBackData.setInputContent(inputContent);
                                        sendBackData.setType(2);
                                        sendBackData.setWhere(2);
                                        if (onDetailCommentTypeToOtherCommentListener != null) {
                                            onDetailCommentTypeToOtherCommentListener.detailCommentTypeToOtherComment(sendBackData);
                                        }
                                    } else if (TYPE.type == COMMENT_TYPE.COMMENT_TYPE_TO_OTHER_REPLY_DETAIL.ordinal()) {
                                        Log.e(TAG, "-----COMMENT_TYPE_TO_OTHER_REPLY_DETAIL------");
                                        sendBackData.setInputContent(inputContent);
                                        sendBackData.setType(3);
                                        sendBackData.setWhere(2);
                                        if (onDetailCommentTypeToOtherReplyListener != null) {
                                            onDetailCommentTypeToOtherReplyListener.detailCommentTypeToOtherReply(sendBackData);
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Log.e(TAG, "throwable--->>>" + throwable.getMessage());
                                }
                            });
                    break;
            }
        } finally {
            ClickStatistics.aspectOf().click(joinPoint);
        }
    }

    /**
     * Created once by the static initializer and reused for every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Describes the onClick method signature to AspectJ, so the ClickStatistics aspect can receive
     * it as the join point.
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("RealInputCommentHelper.java", RealInputCommentHelper.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.soltalix.comp.helper.bottomInputHelper.RealInputCommentHelper", "android.view.View", "v", "", "void"), 529);
    }

    static {
        // 上面定义的initJoinPoints（）。
        initJoinPoints();
    }

    /**
     * Zero, since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order exactly. Views, context,
     * listeners, TYPE and files are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (keyBoardIsShow ? 1 : 0));
        dest.writeInt(userIsBanned);
        dest.writeInt(assetType);
        dest.writeString(objectId);
        dest.writeString(objectName);
        dest.writeString(objectLayout);
        dest.writeString(userId);
        dest.writeInt(commentType);
        dest.writeString(rootId);
        dest.writeString(parentId);
        dest.writeString(parUserId);
        dest.writeTypedList(selectPics);
    }

    /**
     * The gallery opens straight away if storage read access is already granted. Otherwise the
     * request's result returns through requestPermissionResult with RC_REQUEST_PERMISSION.
     */
    private void checkPermissionAndLoadImg() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            choosePic();
        } else {
            ActivityCompat.requestPermissions((AppCompatActivity) mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RC_REQUEST_PERMISSION);
        }
    }

    /**
     * Asks for a single image from external media with ACTION_PICK. The chosen URI returns through
     * activityResult with RC_CHOOSE_PHOTO.
     */
    private void choosePic() {
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((AppCompatActivity) mContext).startActivityForResult(intent, RC_CHOOSE_PHOTO);
    }
}
