/*
 * Runs the reply-detail panel for a single comment: it shows the comment's header, likes and
 * photos, pages its replies in from the server, and opens the shared input view for new replies.
 * setCommentDetail must run before controlCommentDetailViewVisible(true), because showing the
 * panel reads mCommentDetail and objectId to request page 1. Reaching the bottom of the scroll
 * view loads the next page, and replyListRequestId marks answers from an earlier showing so they
 * are dropped. Replies the user sends come back through the RealInputCommentHelper callbacks and
 * are put at the top of the list. Hiding the panel hands the collected send-back data to the
 * visibility listener, then resets paging and the list.
 */
package com.soltalix.comp.helper.bottomInputHelper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.activity.BaseActivity;
import com.soltalix.activity.PlayAuthMiddleActivity;
import com.soltalix.adapter.comment.BaseViewHolder;
import com.soltalix.adapter.comment.CommonRecyclerAdapter;
import com.soltalix.adapter.comment.OnRecyclerItemClickListener;
import com.soltalix.adapter.comment.PicRecyclerItemDecoration;
import com.soltalix.adapter.comment.RecyclerItemDecoration;
import com.soltalix.bean.comment.CommentListDetailBean;
import com.soltalix.bean.comment.EditTextTagBean;
import com.soltalix.bean.comment.ReplyDetailListBean;
import com.soltalix.bean.comment.SelectPicBean;
import com.soltalix.bean.comment.SendBackBean;
import com.soltalix.comp.MyNestedScrollView;
import com.soltalix.comp.expandadbleTextView.ExpandableTextView;
import com.soltalix.comp.helper.commentRequestHelper.CommentHttpRequestHelper;
import com.soltalix.comp.recyclerview.ItemRecyclerView;
import com.soltalix.comp.recyclerview.ItemVerticalRecyclerView;
import com.soltalix.dialog.LookupPhotoDialogFragment;
import com.soltalix.util.BMSUtils;
import com.soltalix.util.CommentUtils;
import com.soltalix.util.DataUtils;
import com.soltalix.util.DensityUtil;
import com.soltalix.util.PreferencesUtil;
import com.lanmerel.tv.imageload.ImageLoader;
import com.lanmerel.tv.imageload.ImageLoaderView;

import java.util.ArrayList;
import java.util.List;

import lanmerel.tv.json.JSON;

/**
 * 评论详情页面管理器(回复列表)
 */
public class CommentDetailViewHelper implements View.OnClickListener, RealInputCommentHelper.OnDetailCommentTypeToOtherCommentListener, RealInputCommentHelper.OnDetailCommentTypeToOtherReplyListener, OnBackListener, MyNestedScrollView.OnScrollChangedListener, CommentHttpRequestHelper.OnRequestListener, PlayAuthMiddleActivity.OnConfigurationChangedListener {
    private Context mContext;
    private View mCommentDetailView, mInputView;
    private TextView replyNumTxt, userNameTxt, dateTxt, timeTxt, likeNumTxt;
    private ExpandableTextView contentTxt;
    private ImageView likeImg;
    private EditText editText;
    private ItemVerticalRecyclerView recyclerView;
    private RecyclerView photoRecycler;
    private ImageLoaderView userHeadImg;
    private CommonRecyclerAdapter<ReplyDetailListBean.DataBean.ReplyListBean> adapter;
    private CommonRecyclerAdapter<SelectPicBean> mPhotoAdapter;
    /**
     * The comment whose replies are shown; null until setCommentDetail, and most handlers
     * dereference it without a check.
     */
    private CommentListDetailBean.DataBean.CommentListBean mCommentDetail;
    /**
     * Replies posted in this session, newest first; its size is added to the server total in the
     * header count.
     */
    private List<ReplyDetailListBean.DataBean.ReplyListBean> newReplyDetail = new ArrayList<>();
    /**
     * Send-back data in posting order, given to the visibility listener on hide; the same list
     * object is cleared on the next show.
     */
    private List<SendBackBean.SendBackData> newReplyContent = new ArrayList<>();
    /**
     * Every server page received since the last hide, appended in order; it is cleared on hide so
     * the adapter can be emptied.
     */
    private List<ReplyDetailListBean.DataBean.ReplyListBean> tempReplyList = new ArrayList<>();
    /**
     * objectId goes into every like and reply-list request; replyTotalCount is the server's total
     * as text, read only on page 1.
     */
    private String objectId, replyTotalCount;
    /**
     * pageNum is the last page requested (page size 10); it stays 1 until a scroll loads more, and
     * hide resets it to 1.
     */
    private int pageNum = 1, totalPage, mClickReplyItemPosition;
    /**
     * Gates load-more: it starts false and only a reply-list success or failure sets it true, so
     * scrolling before the first answer requests nothing.
     */
    private boolean isLoadMoreSuccess = false;
    /**
     * Generation counter: each hide bumps it, and listeners made by newReplyListListener drop
     * answers whose captured value no longer matches.
     */
    private int replyListRequestId;

    private OnCommentDetailViewVisibleListener onCommentDetailViewVisibleListener;
    private OnCommentDetailLikeImgClickListener onCommentDetailLikeImgClickListener;
    private OnRecyclerItemClickListener<ReplyDetailListBean.DataBean.ReplyListBean> recyclerItemClickListener;
    private OnRecyclerItemClickListener<SelectPicBean> lookPhotoListener;
    private LookupPhotoDialogFragment lookupPhotoDialogFragment;

    /**
     * Views are bound at the end of construction, so the helper is usable at once; the context is
     * later cast to AppCompatActivity, BaseActivity and PlayAuthMiddleActivity, so it must be all
     * of them.
     */
    public CommentDetailViewHelper(Context context, View commentDetailView, View inputView,LookupPhotoDialogFragment lookupPhotoDialogFragment) {
        mContext = context;
        mCommentDetailView = commentDetailView;
        mInputView = inputView;
        this.lookupPhotoDialogFragment=lookupPhotoDialogFragment;

        initView();
    }

    /**
     * 评论详情页面的显示隐藏监听
     * */
    public void setOnCommentDetailViewVisibleListener(OnCommentDetailViewVisibleListener onCommentDetailViewVisibleListener) {
        this.onCommentDetailViewVisibleListener = onCommentDetailViewVisibleListener;
    }

    public void setOnCommentDetailLikeImgClickListener(OnCommentDetailLikeImgClickListener onCommentDetailLikeImgClickListener) {
        this.onCommentDetailLikeImgClickListener = onCommentDetailLikeImgClickListener;
    }

    /**
     * Looks up the detail panel's views, sets up the photo strip and reply list, and registers
     * click, scroll and orientation listeners; the touch listeners are only attached while the
     * panel is shown.
     */
    private void initView() {
        replyNumTxt = mCommentDetailView.findViewById(R.id.reply_detail_num_txt);
        ImageView closeBtn = mCommentDetailView.findViewById(R.id.reply_detail_close_btn);

        userHeadImg = mCommentDetailView.findViewById(R.id.comment_item_user_head_img);

        userNameTxt = mCommentDetailView.findViewById(R.id.comment_item_user_name_txt);
        dateTxt = mCommentDetailView.findViewById(R.id.comment_item_date_txt);
        timeTxt = mCommentDetailView.findViewById(R.id.comment_item_time_txt);

        likeNumTxt = mCommentDetailView.findViewById(R.id.comment_item_like_num_txt);
        contentTxt = mCommentDetailView.findViewById(R.id.comment_item_content_txt);

        likeImg = mCommentDetailView.findViewById(R.id.comment_item_like_img);
        editText = mCommentDetailView.findViewById(R.id.editText);
        photoRecycler = mCommentDetailView.findViewById(R.id.reply_detail_recycler);

        // Photos scroll horizontally; a tap opens the shared photo dialog at the tapped index,
        // over the list last given through setDatas.
        photoRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        photoRecycler.addItemDecoration(new PicRecyclerItemDecoration(mContext));
        lookPhotoListener = new OnRecyclerItemClickListener<SelectPicBean>(null,photoRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, List<SelectPicBean> datas) {
                lookupPhotoDialogFragment.setData(datas, viewHolder.getAdapterPosition());
                lookupPhotoDialogFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "lookPhoto");
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder, List<SelectPicBean> datas) {

            }
        };

        recyclerView = mCommentDetailView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerItemDecoration(mContext));

        // The reply list asks to keep touch events for every direction, so the enclosing scroll
        // view does not intercept its gestures.
        recyclerView.setInterceptable(new ItemRecyclerView.Interceptable() {
            @Override
            public boolean needDisallowIntercepted(ItemRecyclerView.Direction direction) {
                return true;
            }
        });

        // Tapping a reply starts a reply-to-reply; datas is the list passed in through setDatas
        // after each page load.
        recyclerItemClickListener = new OnRecyclerItemClickListener<ReplyDetailListBean.DataBean.ReplyListBean>(null,recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, List<ReplyDetailListBean.DataBean.ReplyListBean> datas) {
                // Does nothing while the input view is already open, so a second tap cannot
                // replace the pending target.
                if (mInputView.getVisibility() == View.GONE) {
                    BMSUtils.checkTokenIsExpired(mContext, "11", true, new BMSUtils.OnCheckTokenExpiredListener() {
                        @Override
                        public void onTokenIsValid() {
                            // The position is saved for detailCommentTypeToOtherReply, which reads
                            // the parent user's name and image from the adapter at this index.
                            mClickReplyItemPosition = viewHolder.getAdapterPosition();
                            mInputView.setVisibility(View.VISIBLE);
                            // This is the input view's own edit text, not the editText field of
                            // the detail panel; the tag tells the input helper which kind of reply
                            // is being written.
                            EditText editText = mInputView.findViewById(R.id.editText);
                            EditTextTagBean tagBean = new EditTextTagBean();
                            tagBean.setType(RealInputCommentHelper.COMMENT_TYPE.COMMENT_TYPE_TO_OTHER_REPLY_DETAIL);
                            tagBean.setRootId(mCommentDetail.getCommentId());
                            // Root is always the comment, and parent is the tapped reply, so the
                            // server can nest the new reply under it.
                            tagBean.setParentId(datas.get(viewHolder.getAdapterPosition()).getReplyId());
                            tagBean.setParUserId(datas.get(viewHolder.getAdapterPosition()).getUserId());
                            editText.setTag(tagBean);
                            editText.requestFocus();
                            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        }

                        @Override
                        public void onTokenIsInvalid() {

                        }
                    });
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder, List<ReplyDetailListBean.DataBean.ReplyListBean> datas) {

            }
        };

        // Scroll changes drive paging; see onScrollChanged for the bottom test.
        MyNestedScrollView nestedScrollView = mCommentDetailView.findViewById(R.id.nested_scrollView);
        nestedScrollView.setOnScrollChangedListener(this);

        // Tapping the panel's edit box or the comment text opens the input view to reply to the
        // comment itself.
        editText.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        contentTxt.setOnClickListener(this);

        // mContext is never null by this point in normal use; the check only guards the cast,
        // which still needs a PlayAuthMiddleActivity.
        if (mContext != null) {
            ((PlayAuthMiddleActivity)mContext).addOnConfigurationChangedListener(this);
        }
    }

    /**
     * 主输入评论获取的数据处理
     */
    public void setInputCommentHelper(RealInputCommentHelper helper) {
        // Registers this helper for both kinds of detail reply, so sent replies come back to be
        // shown in this list; a null helper is ignored.
        if (helper == null) return;
        helper.setOnDetailCommentTypeToOtherCommentListener(this);
        helper.setOnDetailCommentTypeToOtherReplyListener(this);
    }

    /**
     * 设置评论详情信息
     */
    public void setCommentDetail(CommentListDetailBean.DataBean.CommentListBean detail, String id) {
        // Stores the comment and the object id it belongs to, then renders the header at once.
        mCommentDetail = detail;
        objectId = id;
        setCommentDetailData();
    }

    /**
     * Fills the header from mCommentDetail, resets the like button's handler and refreshes the
     * photo strip; it does nothing when no comment is set.
     */
    private void setCommentDetailData () {
        if (mCommentDetail == null) return;
        // Loads the avatar at 32dp by 32dp with the oval default image as placeholder and error
        // image.
        ImageLoader.load(mContext, mCommentDetail.getUserImage(), R.mipmap.ic_default_oval_head, R.mipmap.ic_default_oval_head, userHeadImg, DensityUtil.dip2px(mContext, 32), DensityUtil.dip2px(mContext, 32), DensityUtil.dip2px(mContext, 40), true, true,
                true, false);

        userNameTxt.setText(mCommentDetail.getUserName());
        dateTxt.setText(DataUtils.getMDDate(mCommentDetail.getCreateTime()));
        timeTxt.setText(DataUtils.getTodayHHMMDate(mCommentDetail.getCreateTime()));
        likeNumTxt.setText(String.valueOf(mCommentDetail.getLikenum()));

        // isLike 1 means liked; any other value shows the normal icon.
        if (mCommentDetail.getIsLike() == 1) {
            likeImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_like_select));
        } else {
            likeImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_like_normal));
        }

        // A new handler is set each time, so it always acts on the comment currently shown.
        likeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeated taps are ignored, and a like request is sent only after the token
                // check passes.
                if (!CommentUtils.isFastClick()) {
                    BMSUtils.checkTokenIsExpired(mContext, "11", true, new BMSUtils.OnCheckTokenExpiredListener() {
                        @Override
                        public void onTokenIsValid() {
                            if (mCommentDetail.getIsLike() == 1) {
                                // The flag is flipped before the request and flipped back in
                                // onFail, so a failed request restores the previous state; the
                                // icon only changes on success.
                                mCommentDetail.setIsLike(0);
                                CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
                                    @Override
                                    public void onSuccess(String data) {
                                        Log.e("CommentDetail", "-------send comment cancel like success--------");
                                        if (onCommentDetailLikeImgClickListener != null) {
                                            onCommentDetailLikeImgClickListener.commentDetailLikeImgClick(0);
                                        }
                                        likeImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_like_normal));
                                        // The count shown is getLikenum() of the stored comment,
                                        // formatted by formatTotalCount; this handler does not
                                        // change it.
                                        likeNumTxt.setText(CommentUtils.formatTotalCount(String.valueOf(mCommentDetail.getLikenum())));
                                    }

                                    @Override
                                    public void onFail(int errCode, String msg) {
                                        Log.e("CommentDetail", "-------send comment cancel like fail--------");
                                        // Restores the liked state after a failed cancel; the icon
                                        // was never changed.
                                        mCommentDetail.setIsLike(1);
                                    }
                                }, CommentHttpRequestHelper.Type.COMMENT_CANCEL_LIKE, objectId, PreferencesUtil.getString("userId"), mCommentDetail.getUserId(), mCommentDetail.getCommentId());
                            } else {
                                // Same scheme as the cancel branch: set to liked now, revert to 0
                                // in onFail, swap the icon on success.
                                mCommentDetail.setIsLike(1);
                                CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
                                    @Override
                                    public void onSuccess(String data) {
                                        Log.e("CommentDetail", "-------send comment like success--------");
                                        if (onCommentDetailLikeImgClickListener != null) {
                                            onCommentDetailLikeImgClickListener.commentDetailLikeImgClick(1);
                                        }
                                        likeImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_like_select));
                                        likeNumTxt.setText(CommentUtils.formatTotalCount(String.valueOf(mCommentDetail.getLikenum())));
                                    }

                                    @Override
                                    public void onFail(int errCode, String msg) {
                                        Log.e("CommentDetail", "-------send comment like fail--------");
                                        mCommentDetail.setIsLike(0);
                                    }
                                }, CommentHttpRequestHelper.Type.COMMENT_LIKE, objectId, PreferencesUtil.getString("userId"), mCommentDetail.getUserId(), mCommentDetail.getCommentId());
                            }
                        }

                        @Override
                        public void onTokenIsInvalid() {

                        }
                    });
                }
            }
        });

        // The text width is the screen width minus 67dp, which leaves room for the avatar and
        // margins; up to 100 lines are allowed.
        contentTxt.initWidth(DensityUtil.screenWidth((Activity) mContext) - DensityUtil.dip2px(mContext, 67));
        contentTxt.setMaxLines(100);
        contentTxt.setOriginalText(mCommentDetail.getContent());

        // The photo adapter is built once and later refreshed in place, so the RecyclerView keeps
        // a single adapter across comments.
        if (mPhotoAdapter == null) {
            mPhotoAdapter = new CommonRecyclerAdapter<SelectPicBean>(mContext, R.layout.layout_show_pic_recycler_item) {
                @Override
                public void bindData(BaseViewHolder holder, List<SelectPicBean> data, int position) {
                    String url = data.get(position).getImgPath();
                    // Items with an empty path are left unbound; otherwise the stored Uri is
                    // preferred and the path is parsed only when there is no Uri.
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = data.get(position).getUri();
                        holder.loadImage(R.id.select_img, uri == null ? Uri.parse(url) : uri, R.drawable.img_bg_cornor5, R.drawable.img_bg_cornor5, CommentDetailViewHelper.this.mContext.getResources().getDimensionPixelSize(R.dimen.dp_5));
                    }
                }
            };
            mPhotoAdapter.setData(mCommentDetail.getImage());
            photoRecycler.setAdapter(mPhotoAdapter);
        } else {
            // Later comments reuse the adapter with the new image list.
            mPhotoAdapter.notifyAllItem(mCommentDetail.getImage());
        }
        // The tap listener indexes its own list, so it must be given the same images the adapter
        // shows.
        lookPhotoListener.setDatas(mCommentDetail.getImage());
    }

    /**
     * 控制显示隐藏
     */
    public void controlCommentDetailViewVisible(boolean isChecked) {
        // true shows the panel and loads page pageNum; false hides it and resets paging. Show
        // requires setCommentDetail to have run.
        if (isChecked) {
            ((BaseActivity)mContext).addOnBackListener(this);
            mCommentDetailView.setVisibility(View.VISIBLE);

            // Clears the lists from the last session, so the hide callback reports only replies
            // sent while this panel was open.
            if (newReplyContent != null && newReplyContent.size() > 0) newReplyContent.clear();
            if (newReplyDetail != null && newReplyDetail.size() > 0) newReplyDetail.clear();
            // Touch listeners are added on show and removed on hide so they are never registered
            // twice.
            recyclerView.addOnItemTouchListener(recyclerItemClickListener);
            photoRecycler.addOnItemTouchListener(lookPhotoListener);
            // Requests page pageNum (1 after any hide) with 10 replies; the response comes through
            // newReplyListListener.
            CommentHttpRequestHelper.request(newReplyListListener(), CommentHttpRequestHelper.Type.COMMENT_REPLY_LIST, objectId, mCommentDetail.getCommentId(), pageNum, 10);
        } else {
            // The listener gets the live newReplyContent list; the next show clears it, so copy it
            // if it must be kept.
            if (onCommentDetailViewVisibleListener != null) {
                onCommentDetailViewVisibleListener.commentDetailViewVisible(false,newReplyContent);
            }
            ((BaseActivity)mContext).removeOnBackListener(this);
            recyclerView.removeOnItemTouchListener(recyclerItemClickListener);
            photoRecycler.removeOnItemTouchListener(lookPhotoListener);
            // Resets paging; totalPage and replyTotalCount stay until the next page-1 answer
            // replaces them.
            pageNum = 1;
            // Any reply-list answer still in flight now carries an old id and is dropped. For
            // example, show with id 0, hide so the id becomes 1, and the late answer for id 0 is
            // ignored.
            replyListRequestId++;
            mCommentDetailView.setVisibility(View.GONE);
            // Empties the accumulated list and shows it, so the next showing starts from a blank
            // list.
            if (adapter != null) {
                tempReplyList.clear();
                adapter.notifyAllItem(tempReplyList);
            }
        }
    }

    /**
     * callback
     * */
    /**
     * 评论详情页面显示与隐藏监听
     */
    public interface OnCommentDetailViewVisibleListener {
        /**
         * isShow is false in every call from this helper; newReplyDetail carries the send-back
         * data of replies posted while the panel was open.
         */
        void commentDetailViewVisible(boolean isShow, List<SendBackBean.SendBackData> newReplyDetail);
    }

    /**
     * 评论详情页面点赞数据返回回调
     */
    public interface OnCommentDetailLikeImgClickListener {
        /**
         * status is 1 after a successful like and 0 after a successful cancel.
         */
        void commentDetailLikeImgClick(int status);
    }

    /**
     * callback(end)
     */

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The close button hides the panel the same way the back key does.
        if (id == R.id.reply_detail_close_btn) {
            controlCommentDetailViewVisible(false);
        } else if (id == R.id.comment_item_content_txt || id == R.id.editText) {
            // As with a reply tap, this only opens the input when it is not already visible and
            // the token check passes.
            if (mInputView.getVisibility() == View.GONE) {
                BMSUtils.checkTokenIsExpired(mContext, "11", true, new BMSUtils.OnCheckTokenExpiredListener() {
                    @Override
                    public void onTokenIsValid() {
                        mInputView.setVisibility(View.VISIBLE);
                        EditText editText = mInputView.findViewById(R.id.editText);
                        EditTextTagBean tagBean = new EditTextTagBean();
                        // Replying to the comment itself: root and parent are both the comment id,
                        // and the comment's author is the parent user.
                        tagBean.setType(RealInputCommentHelper.COMMENT_TYPE.COMMENT_TYPE_TO_OTHER_COMMENT_DETAIL);
                        tagBean.setRootId(mCommentDetail.getCommentId());
                        tagBean.setParentId(mCommentDetail.getCommentId());
                        tagBean.setParUserId(mCommentDetail.getUserId());
                        editText.setTag(tagBean);
                        editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }

                    @Override
                    public void onTokenIsInvalid() {

                    }
                });
            }
        }
    }

    /**
     * 对别人的评论进行回复(评论详情页面)
     */
    @Override
    public void detailCommentTypeToOtherComment(SendBackBean.SendBackData sendBackData) {
        // Builds a local reply row from the saved user profile and the send-back data, so it
        // appears without reloading from the server.
        ReplyDetailListBean.DataBean.ReplyListBean data = new ReplyDetailListBean.DataBean.ReplyListBean();
        data.setUserName(PreferencesUtil.getString("name"));
        data.setCreateTime(System.currentTimeMillis());
        data.setContent(sendBackData.getInputContent());
        data.setCommentId(String.valueOf(sendBackData.getCommentId()));
        data.setUserId(PreferencesUtil.getString("userId"));
        data.setUserImage(PreferencesUtil.getString("image"));
        data.setType(sendBackData.getType());
        // The parent fields come from the comment being answered.
        data.setParUserId(mCommentDetail.getUserId());
        data.setParUserName(mCommentDetail.getUserName());
        data.setParUserImage(mCommentDetail.getUserImage());

        // Added at index 0 to match notifyAdapterItemInsert0, which shows the new reply at the
        // top.
        newReplyDetail.add(0, data);
        newReplyContent.add(sendBackData);

        if (adapter != null) {
            adapter.notifyAdapterItemInsert0(data);
        }
        // The header shows the server total plus local replies; for example "12" with 2 sent here
        // gives 14, and an empty total counts as 0. replyTotalCount must be a plain integer string
        // or parseInt throws.
        replyNumTxt.setText(String.format(mContext.getResources().getString(R.string.comment_reply) + "（%s）", String.valueOf((TextUtils.isEmpty(replyTotalCount) ? 0 : Integer.parseInt(replyTotalCount)) + newReplyDetail.size())));
    }

    /***
     * 对评论中的回复进行回复（评论详情页面）
     */
    @Override
    public void detailCommentTypeToOtherReply(SendBackBean.SendBackData sendBackData) {
        ReplyDetailListBean.DataBean.ReplyListBean data = new ReplyDetailListBean.DataBean.ReplyListBean();
        data.setUserName(PreferencesUtil.getString("name"));
        data.setCreateTime(System.currentTimeMillis());
        data.setContent(sendBackData.getInputContent());
        data.setCommentId(String.valueOf(sendBackData.getCommentId()));
        data.setUserId(PreferencesUtil.getString("userId"));
        data.setUserImage(PreferencesUtil.getString("image"));
        data.setType(sendBackData.getType());
        // Parent fields are taken from the reply tapped in the list; when there is no adapter or
        // the list is empty, they are left unset.
        List<ReplyDetailListBean.DataBean.ReplyListBean> list = adapter == null ? null : adapter.getData();
        if (list != null && list.size() > 0) {
            // Uses the adapter position saved when the reply was tapped, read from the adapter's
            // current list.
            data.setParUserId(list.get(mClickReplyItemPosition).getUserId());
            data.setParUserName(list.get(mClickReplyItemPosition).getUserName());
            data.setParUserImage(list.get(mClickReplyItemPosition).getUserImage());
        }
        newReplyDetail.add(0, data);
        newReplyContent.add(sendBackData);

        if (adapter != null) {
            adapter.notifyAdapterItemInsert0(data);
        }
        // Same count as for comment replies: server total plus this session's local replies.
        replyNumTxt.setText(String.format(mContext.getResources().getString(R.string.comment_reply) + "（%s）", String.valueOf((TextUtils.isEmpty(replyTotalCount) ? 0 : Integer.parseInt(replyTotalCount)) + newReplyDetail.size())));
    }

    @Override
    public boolean onBack() {
        // Back closes the panel and reports the event as handled, so the activity does not act on
        // it.
        controlCommentDetailViewVisible(false);
        return true;
    }

    @Override
    public void onScrollChanged(MyNestedScrollView scrollView, int x, int y, int oldx, int oldy) {
        View v = scrollView.getChildAt(0);
        // At the bottom when the content height equals scrollY plus the viewport height; for
        // example content 2000, viewport 800, scrollY 1200.
        if (v != null && v.getMeasuredHeight() == (scrollView.getScrollY() + scrollView.getHeight())) {
            Log.e("loadMore", "-------");
            // Skips while a request is in flight or before the first answer arrives, so a page is
            // never requested twice.
            if (!isLoadMoreSuccess) {
                Log.e("CommentDetail", "------last request not yet success, return-----");
                return;
            }

            Log.e("CommentDetail", "pageNum--->>>" + pageNum + ":::totalPage--->>>" + totalPage);

            // With totalPage 3, a request is only made while pageNum is 1 or 2; at 3 nothing more
            // is loaded.
            if (pageNum >= totalPage){
                Log.e("CommentDetail", "no more data，return");
                return;
            }
            // The page number is raised before the request, and onFail lowers it again so the same
            // page is retried on the next scroll.
            pageNum++;
            isLoadMoreSuccess = false;
            CommentHttpRequestHelper.request(newReplyListListener(), CommentHttpRequestHelper.Type.COMMENT_REPLY_LIST, objectId, mCommentDetail.getCommentId(), pageNum, 10);
        }
    }

    @Override
    public void onSuccess(String data) {
        // The gate reopens before any parsing, so an empty or unparsable answer still allows the
        // next load.
        isLoadMoreSuccess = true;
        if (TextUtils.isEmpty(data)) return;
        ReplyDetailListBean replyDetailListBean = JSON.fromJson(data, ReplyDetailListBean.class);
        if (replyDetailListBean == null) return;
        ReplyDetailListBean.DataBean dataBean = replyDetailListBean.getData();
        if (dataBean == null) return;

        // Only page 1 sets totalPage and the server total, and writes the header count from that
        // total alone.
        if (pageNum == 1) {
            totalPage = dataBean.getTotalPage();
            replyTotalCount = dataBean.getTotalCount();
            replyNumTxt.setText(String.format(mContext.getResources().getString(R.string.comment_reply) + "（%s）", replyTotalCount));
        }

        List<ReplyDetailListBean.DataBean.ReplyListBean> replyDetailList = dataBean.getReplyList();
        // A null list stops here; an empty list stops only once the adapter exists, so an empty
        // first page still builds an empty adapter.
        if (replyDetailList == null || (replyDetailList.size() == 0 && adapter != null)) return;
        // Kept so that hide can clear the shown data through notifyAllItem.
        tempReplyList.addAll(replyDetailList);
        // The adapter is built once, on the first response with a list. Later pages go through
        // notifyAdapterItemInsert.
        if (adapter == null) {
            adapter = new CommonRecyclerAdapter<ReplyDetailListBean.DataBean.ReplyListBean>(mContext, R.layout.layout_comment_detail_recycler_item) {
                @Override
                public void bindData(BaseViewHolder holder, List<ReplyDetailListBean.DataBean.ReplyListBean> data, int position) {
                    ReplyDetailListBean.DataBean.ReplyListBean replyDetail = data.get(position);
                    // Replies have no like controls, so both are hidden on every bind.
                    holder.setVisibility(R.id.comment_item_like_num_txt, View.GONE);
                    holder.setVisibility(R.id.comment_item_like_img, View.GONE);

                    int type = replyDetail.getType();

                    ExpandableTextView textView = holder.getView(R.id.comment_item_content_txt);
                    // Same width rule as the comment header: screen width minus 67dp, up to 100
                    // lines.
                    textView.initWidth(DensityUtil.screenWidth((Activity) CommentDetailViewHelper.this.mContext) - DensityUtil.dip2px(CommentDetailViewHelper.this.mContext, 67));
                    textView.setMaxLines(100);
                    String content = replyDetail.getContent();
                    // 2: reply to the comment itself, 3: reply to another reply
                    if (type == 2) {
                        textView.setOriginalText(content);
                    } else if (type == 3) {
                        String parentName = replyDetail.getParUserName();
                        String replyStr = CommentDetailViewHelper.this.mContext.getResources().getString(R.string.comment_reply);
                        // Text is label, full-width space, parent name, colon, full-width space,
                        // then the content; type-3 rows need a non-null parent name and content.
                        SpannableString ss = new SpannableString(replyStr + "　" + parentName + ":　" + content);
                        TextAppearanceSpan replySpan = new TextAppearanceSpan(CommentDetailViewHelper.this.mContext, R.style.ReplyStrTextSize);
                        // The label style covers the label and the following space. If the label
                        // were 2 characters, this would be 0 to 3.
                        ss.setSpan(replySpan, 0, replyStr.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        TextAppearanceSpan nameSpan = new TextAppearanceSpan(CommentDetailViewHelper.this.mContext, R.style.ReplyBoldTextSize);
                        // The bold name style covers only the name; with a 2-character label and a
                        // 3-character name, this would be 3 to 6.
                        ss.setSpan(nameSpan, replyStr.length() + 1, replyStr.length() + 1 + parentName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        TextAppearanceSpan contentSpan = new TextAppearanceSpan(CommentDetailViewHelper.this.mContext, R.style.ReplyNormalTextSize);
                        // The normal style starts at the colon and covers colon, space and
                        // content; with the same numbers and 10 characters of content, this would
                        // be 6 to 18.
                        ss.setSpan(contentSpan, replyStr.length() + 1 + parentName.length(), replyStr.length() + 1 + parentName.length() + 2 + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setOriginalText(ss);
                    }

                    holder.setText(R.id.comment_item_user_name_txt, replyDetail.getUserName());
                    holder.setText(R.id.comment_item_date_txt, DataUtils.getMDDate(replyDetail.getCreateTime()));
                    holder.setText(R.id.comment_item_time_txt, DataUtils.getTodayHHMMDate(replyDetail.getCreateTime()));
                    holder.loadImage(R.id.comment_item_user_head_img, replyDetail.getUserImage(), R.mipmap.ic_default_oval_head, R.mipmap.ic_default_oval_head, DensityUtil.dip2px(CommentDetailViewHelper.this.mContext, 32), DensityUtil.dip2px(CommentDetailViewHelper.this.mContext, 32), DensityUtil.dip2px(CommentDetailViewHelper.this.mContext, 40), true, true,
                            true, false);
                }
            };
            // The first adapter gets this page's list; later pages are appended through
            // notifyAdapterItemInsert.
            adapter.setData(replyDetailList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyAdapterItemInsert(replyDetailList);
        }

        // The click listener is given the adapter's list after every page, so datas.get(position)
        // matches the rows on screen.
        recyclerItemClickListener.setDatas(adapter.getData());
    }

    @Override
    public void onFail(final int errCode, String msg) {
        // Undoes the increment made by onScrollChanged, so for example a failed page 2 sets
        // pageNum back to 1 and the next scroll asks for page 2 again.
        if (pageNum > 1) {
            pageNum--;
        }
        // Reopens the gate, so a failure does not stop later loads.
        isLoadMoreSuccess = true;
    }

    /**
     * Wraps onSuccess and onFail with the id current at request time, so only answers for the
     * current showing reach the shared paging state.
     */
    private CommentHttpRequestHelper.OnRequestListener newReplyListListener() {
        final int requestId = replyListRequestId;
        return new CommentHttpRequestHelper.OnRequestListener() {
            @Override
            public void onSuccess(String data) {
                // The id is read at answer time; if a hide has bumped it, the answer is discarded
                // and pageNum, the gate and the list stay as they are.
                if (requestId == replyListRequestId) CommentDetailViewHelper.this.onSuccess(data);
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (requestId == replyListRequestId) CommentDetailViewHelper.this.onFail(errCode, msg);
            }
        };
    }

    @Override
    public void configurationChanged(int orientation) {
        // In landscape the view is hidden through the normal hide path, which also removes the
        // back and touch listeners, resets pageNum and sends the hide callback.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && mCommentDetailView.getVisibility() == View.VISIBLE) {
            controlCommentDetailViewVisible(false);
        }
    }
}
