/*
 * Backs an ExpandableListView of comments. Each group row is one comment with an avatar, a date, a
 * like toggle, collapsible text and an optional horizontal strip of pictures, and each child row
 * is one of at most the first three replies. Tapping a comment's text opens the shared input view
 * aimed at that comment, and tapping a reply or the "open all" button hands the comment to
 * CommentDetailViewHelper. The adapter registers itself with RealInputCommentHelper, so each send
 * comes back through commentTypeToAsset or commentTypeToOtherComment and is prepended to the local
 * list. The clicked-position fields tie a tap to the later send callback, so they must be set
 * before that callback arrives.
 */
package com.soltalix.adapter.comment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.bean.comment.CommentListDetailBean;
import com.soltalix.bean.comment.EditTextTagBean;
import com.soltalix.bean.comment.SelectPicBean;
import com.soltalix.bean.comment.SendBackBean;
import com.soltalix.comp.expandadbleTextView.ExpandableTextView;
import com.soltalix.comp.helper.bottomInputHelper.CommentDetailViewHelper;
import com.soltalix.comp.helper.bottomInputHelper.RealInputCommentHelper;
import com.soltalix.comp.helper.commentRequestHelper.CommentHttpRequestHelper;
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

public class CommentExpandAdapter extends BaseExpandableListAdapter implements RealInputCommentHelper.OnCommentTypeToAssetListener, RealInputCommentHelper.OnCommentTypeToOtherCommentListener {
    private static final String TAG = "CommentExpandAdapter";
    /**
     * Id of the item the comments belong to. It is set by setCommentList and sent with every like
     * request and to the detail view.
     */
    private String objectId;
    private int pageIndex = 1;
    private boolean isLike = false;
    /**
     * Backing list for the groups. Group positions are indexes into it, so inserting at index 0
     * shifts every later group down by one.
     */
    private List<CommentListDetailBean.DataBean.CommentListBean> mCommentList = new ArrayList<>();
    private Context context;
    private View inputView;
    private View mCommentDetailView;
    private ExpandableListView expandableListView;
    private LinearLayout noDataContainer;
    /**
     * Overwritten with the reply count of whichever group's child row was bound last.
     */
    private String replyNum = "0";
    private LookupPhotoDialogFragment lookupPhotoDialogFragment;
    private RealInputCommentHelper inputCommentHelper;
    /**
     * Group whose text was tapped to start a reply. It is read when a type 2 reply with where == 1
     * comes back.
     */
    private int mClickGroupPosition;
    private int mClickChildPosition;
    /**
     * Group whose reply row or "open all" button was tapped. It is used for detail-view replies,
     * type 3 replies and like changes reported by the detail view.
     */
    private int mGroupPositionWithClickChild;
    /**
     * Created once per adapter. It receives the same input helper in setInputCommentHelper, so the
     * list and the detail view share one input.
     */
    private final CommentDetailViewHelper commentDetailViewHelper;

    public CommentExpandAdapter(Context _context, View _inputView, View commentDetailView, ExpandableListView expandableListView, LinearLayout noDataContainer, LookupPhotoDialogFragment lookupPhotoDialogFragment) {
        context = _context;
        inputView = _inputView;
        mCommentDetailView = commentDetailView;
        this.expandableListView = expandableListView;
        this.noDataContainer = noDataContainer;
        this.lookupPhotoDialogFragment = lookupPhotoDialogFragment;
        // The detail helper is built here because it needs the same views and photo dialog that
        // this adapter uses.
        commentDetailViewHelper = new CommentDetailViewHelper(context, mCommentDetailView, inputView, lookupPhotoDialogFragment);
    }

    /**
     * Replaces the contents of the list but does not call notifyDataSetChanged, so the caller must
     * refresh the view itself.
     */
    public void setCommentList(List<CommentListDetailBean.DataBean.CommentListBean> commentList, String _objectId) {
        mCommentList.clear();
        mCommentList.addAll(commentList);
        objectId = _objectId;
    }

    /**
     * A null helper is ignored. Otherwise this adapter becomes both send listeners, and send
     * results for new comments and for replies are routed back to it.
     */
    public void setInputCommentHelper(RealInputCommentHelper _inputCommentHelper) {
        if (_inputCommentHelper == null) {
            return;
        }
        inputCommentHelper = _inputCommentHelper;
        inputCommentHelper.setOnCommentTypeToAssetListener(this);
        inputCommentHelper.setOnCommentTypeToOtherCommentListener(this);
        commentDetailViewHelper.setInputCommentHelper(inputCommentHelper);
    }

    /**
     * Appends a further page after the existing groups and refreshes. A null page is ignored.
     */
    public void notifyLoadMoreAdapter(List<CommentListDetailBean.DataBean.CommentListBean> list) {
        if (list != null) {
            mCommentList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return mCommentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A comment with no reply list has no child rows. Otherwise at most three replies are
        // shown, so a list of 7 replies gives 3 children.
        if (mCommentList.get(groupPosition).getReplyList() == null) {
            return 0;
        } else {
            return Math.min(mCommentList.get(groupPosition).getReplyList().size(), 3);
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCommentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is always below the cap set in getChildrenCount, so it stays within the
        // reply list.
        return mCommentList.get(groupPosition).getReplyList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row and holder are inflated on every call and convertView is not used, so no state
        // carries over from an earlier row.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_comment_item, parent, false);
        GroupHolder groupHolder = new GroupHolder(v);
        // Final copy so the like callbacks can update this row's views after the request returns.
        final GroupHolder finalGroupHolder = groupHolder;

        // Every group is kept expanded so its replies are always shown
        if (!isExpanded) {
            expandableListView.expandGroup(groupPosition);
        }

        groupHolder.userNameTxt.setText(mCommentList.get(groupPosition).getUserName());

        long time = mCommentList.get(groupPosition).getCreateTime();
        groupHolder.dateTxt.setText(DataUtils.getMDDate(time));
        groupHolder.timeTxt.setText(DataUtils.getTodayHHMMDate(time));
        String avatar = mCommentList.get(groupPosition).getUserImage();
        // An empty avatar is replaced by a fixed non-empty string before loading. The default
        // round head resource is passed in both drawable slots.
        String url = TextUtils.isEmpty(avatar) ? "www" : avatar;
        ImageLoader.load(context, url, R.mipmap.ic_default_oval_head, R.mipmap.ic_default_oval_head, groupHolder.userHeadImg,
                DensityUtil.dip2px(context, 32f), DensityUtil.dip2px(context, 32f), DensityUtil.dip2px(context, 40f), true, true, true, false);
        groupHolder.likeNumTxt.setText(String.valueOf(mCommentList.get(groupPosition).getLikenum()));

        // The text width is the screen width less 67dp, and the cast requires the adapter's
        // context to be an Activity.
        groupHolder.contentTxt.initWidth(DensityUtil.screenWidth((Activity) context) - DensityUtil.dip2px(context, 67f));
        // The text collapses to three lines, with open and close suffixes in the same accent
        // color.
        groupHolder.contentTxt.setMaxLines(3);
        groupHolder.contentTxt.setHasAnimation(true);
        groupHolder.contentTxt.setCloseInNewLine(false);
        groupHolder.contentTxt.setOpenSuffixColor(context.getResources().getColor(R.color.color_f4c381));
        groupHolder.contentTxt.setCloseSuffixColor(context.getResources().getColor(R.color.color_f4c381));
        groupHolder.contentTxt.setOriginalText(mCommentList.get(groupPosition).getContent());

        groupHolder.contentTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input only opens in onTokenIsValid. An invalid token does nothing here.
                BMSUtils.checkTokenIsExpired(context, "11", true, new BMSUtils.OnCheckTokenExpiredListener() {
                    @Override
                    public void onTokenIsValid() {
                        // Recorded so commentTypeToOtherComment can find this group when the send
                        // result returns.
                        mClickGroupPosition = groupPosition;
                        inputView.setVisibility(View.VISIBLE);
                        EditText editText = inputView.findViewById(R.id.editText);
                        // The tag carries the reply target. Root and parent are both this
                        // comment's id, and the parent user is the comment's author.
                        EditTextTagBean editTextTagBean = new EditTextTagBean();
                        editTextTagBean.setType(RealInputCommentHelper.COMMENT_TYPE.COMMENT_TYPE_TO_OTHER_COMMENT);
                        editTextTagBean.setRootId(mCommentList.get(groupPosition).getCommentId());
                        editTextTagBean.setParentId(mCommentList.get(groupPosition).getCommentId());
                        editTextTagBean.setParUserId(mCommentList.get(groupPosition).getUserId());
                        editText.setTag(editTextTagBean);
                        // Focus is requested before showSoftInput, because the keyboard is shown
                        // for the focused EditText.
                        editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }

                    @Override
                    public void onTokenIsInvalid() {
                    }
                });
            }
        });

        // A value of 1 means the current user has liked the comment. Any other value shows the
        // unliked icon.
        if (mCommentList.get(groupPosition).getIsLike() == 1) {
            groupHolder.likeImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_like_select));
        } else {
            groupHolder.likeImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_like_normal));
        }
        groupHolder.likeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeated taps are dropped before the token check.
                if (CommentUtils.isFastClick()) {
                    return;
                }
                BMSUtils.checkTokenIsExpired(context, "11", true, new BMSUtils.OnCheckTokenExpiredListener() {
                    @Override
                    public void onTokenIsValid() {
                        // The flag is flipped before the request so that a quick second toggle
                        // sees the new state. On success the count and icon change, and on failure
                        // only the flag is restored.
                        if (mCommentList.get(groupPosition).getIsLike() == 1) {
                            mCommentList.get(groupPosition).setIsLike(0);
                            CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
                                @Override
                                public void onSuccess(String result) {
                                    Log.e(TAG, "-------send cancel comment like success--------");
                                    // Unliking lowers the stored count by one, for example from 5
                                    // to 4. The formatted value is then written into the row
                                    // captured at bind time.
                                    mCommentList.get(groupPosition).setLikenum(mCommentList.get(groupPosition).getLikenum() - 1);
                                    finalGroupHolder.likeNumTxt.setText(CommentUtils.formatTotalCount(String.valueOf(mCommentList.get(groupPosition).getLikenum())));
                                    finalGroupHolder.likeImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_like_normal));
                                }

                                @Override
                                public void onFail(int errorCode, String errorMessage) {
                                    Log.e(TAG, "-------send cancel comment like fail--------");
                                    // The count and icon were never changed for this request, so
                                    // restoring the flag brings the row back to its state before
                                    // the tap.
                                    mCommentList.get(groupPosition).setIsLike(1);
                                }
                            }, CommentHttpRequestHelper.Type.COMMENT_CANCEL_LIKE, objectId, PreferencesUtil.getString("userId"),
                                    mCommentList.get(groupPosition).getUserId(), mCommentList.get(groupPosition).getCommentId());
                        } else {
                            // Same optimistic pattern as unliking, but for a new like. The count
                            // rises by one only after the server confirms.
                            mCommentList.get(groupPosition).setIsLike(1);
                            CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
                                @Override
                                public void onSuccess(String result) {
                                    Log.e(TAG, "-------send comment like success--------");
                                    mCommentList.get(groupPosition).setLikenum(mCommentList.get(groupPosition).getLikenum() + 1);
                                    finalGroupHolder.likeNumTxt.setText(CommentUtils.formatTotalCount(String.valueOf(mCommentList.get(groupPosition).getLikenum())));
                                    finalGroupHolder.likeImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_like_select));
                                }

                                @Override
                                public void onFail(int errorCode, String errorMessage) {
                                    Log.e(TAG, "-------send comment like fail--------");
                                    mCommentList.get(groupPosition).setIsLike(0);
                                }
                            }, CommentHttpRequestHelper.Type.COMMENT_LIKE, objectId, PreferencesUtil.getString("userId"),
                                    mCommentList.get(groupPosition).getUserId(), mCommentList.get(groupPosition).getCommentId());
                        }
                    }

                    @Override
                    public void onTokenIsInvalid() {
                    }
                });
            }
        });

        // The picture strip is set up only when the comment has at least one image. Comments
        // without images get no adapter.
        if (mCommentList.get(groupPosition).getImage() != null && mCommentList.get(groupPosition).getImage().size() > 0) {
            // Because the holder is new on every call, this check passes for every group that has
            // images.
            if (groupHolder.recyclerView.getAdapter() == null) {
                CommonRecyclerAdapter<SelectPicBean> wrappedAdapter = new CommonRecyclerAdapter<SelectPicBean>(context, R.layout.layout_show_pic_recycler_item) {
                    @Override
                    public void bindData(BaseViewHolder holder, List<SelectPicBean> data, int position) {
                        // Reads by the bind position. A stored Uri is
                        // preferred over parsing imgPath, and entries with an empty path are left
                        // unloaded.
                        String imgPath = data.get(position).getImgPath();
                        if (!TextUtils.isEmpty(imgPath)) {
                            Uri uri = data.get(position).getUri();
                            holder.loadImage(R.id.select_img, uri == null ? Uri.parse(imgPath) : uri, R.drawable.img_bg_cornor5, R.drawable.img_bg_cornor5, CommentExpandAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.dp_5));
                        }
                    }
                };
                // The adapter and the click listener are given the comment's own image list, so a
                // tap opens the dialog on that list at the tapped index.
                wrappedAdapter.setData(mCommentList.get(groupPosition).getImage());
                groupHolder.recyclerView.setAdapter(wrappedAdapter);
                groupHolder.recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener<SelectPicBean>(mCommentList.get(groupPosition).getImage(), groupHolder.recyclerView) {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder vh, List<SelectPicBean> data) {
                        // getAdapterPosition gives the index of the tapped picture inside the data
                        // list, and the dialog opens at that picture.
                        lookupPhotoDialogFragment.setData(data, vh.getAdapterPosition());
                        // The cast requires the context to be an AppCompatActivity so the dialog
                        // can use its support fragment manager.
                        lookupPhotoDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "lookPhoto");
                    }

                    @Override
                    public void onItemLongClick(RecyclerView.ViewHolder vh, List<SelectPicBean> data) {

                    }
                });
            }
        }

        return v;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v;
        ChildHolder holder;
        // Child rows reuse convertView and keep their holder in the view tag, unlike group rows.
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_comment_reply_item, parent, false);
            holder = new ChildHolder(v);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ChildHolder) v.getTag();
        }
        // The early returns leave a reused view showing whatever it was last bound with.
        if (mCommentList == null || mCommentList.size() == 0) return v;
        List<CommentListDetailBean.DataBean.CommentListBean.ReplyListBean> replyList = mCommentList.get(groupPosition).getReplyList();
        if (replyList == null || replyList.size() == 0) return v;
        // Backgrounds depend on the reply count. With 2 replies, row 0 gets bg2 and row 1 gets
        // bg1. With 3 or more, rows 0, 1 and 2 get bg2, bg3 and bg1. With a single reply, the row
        // gets the plain background.
        if (replyList.size() == 2) {
            if (childPosition == 0) {
                holder.container.setBackground(context.getResources().getDrawable(R.drawable.comment_user_head_bg2));
            } else if (childPosition == 1) {
                holder.container.setBackground(context.getResources().getDrawable(R.drawable.comment_user_head_bg1));
            }
        } else if (replyList.size() >= 3) {
            if (childPosition == 0) {
                holder.container.setBackground(context.getResources().getDrawable(R.drawable.comment_user_head_bg2));
            } else if (childPosition == 2) {
                holder.container.setBackground(context.getResources().getDrawable(R.drawable.comment_user_head_bg1));
            } else if (childPosition == 1) {
                holder.container.setBackground(context.getResources().getDrawable(R.drawable.comment_user_head_bg3));
            }
        } else {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.comment_user_head_bg));
        }
        int type = replyList.get(childPosition).getType();
        String userName = replyList.get(childPosition).getUserName();
        String content = replyList.get(childPosition).getContent();
        // Type 2 renders "name:<tab>content". The bold span [0, name length + 1) covers the name
        // and the colon, and the rest uses the normal style.
        if (type == 2) {
            SpannableString str = new SpannableString(userName + ":" + "\t" + content);
            str.setSpan(new TextAppearanceSpan(context, R.style.ReplyBoldTextSize), 0, userName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new TextAppearanceSpan(context, R.style.ReplyNormalTextSize), userName.length() + 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.replyItemUserNameTxt.setText(str);
        } else if (type == 3) {
            // Type 3 renders "name<tab>replyWord<tab>parent:<tab>content". With a 3-character
            // name, a 5-character reply word and a 3-character parent, the spans are bold [0,4),
            // reply style [4,10), bold [10,13) and normal from 13 to the end. Each tab is styled
            // with the word before it, and the colon with the content.
            String parUserName = replyList.get(childPosition).getParUserName();
            String tempStr = context.getResources().getString(R.string.comment_reply);
            SpannableString str = new SpannableString(userName + "\t" + tempStr + "\t" + parUserName + ":" + "\t" + content);
            str.setSpan(new TextAppearanceSpan(context, R.style.ReplyBoldTextSize), 0, userName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new TextAppearanceSpan(context, R.style.ReplyStrTextSize), userName.length() + 1, userName.length() + 1 + tempStr.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new TextAppearanceSpan(context, R.style.ReplyBoldTextSize), userName.length() + 1 + tempStr.length() + 1, userName.length() + 1 + tempStr.length() + parUserName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new TextAppearanceSpan(context, R.style.ReplyNormalTextSize), userName.length() + 1 + tempStr.length() + parUserName.length() + 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.replyItemUserNameTxt.setText(str);
        }

        // Tapping any reply line opens the detail view for the whole comment. The tapped child and
        // its group are recorded first so later callbacks know the group.
        holder.replyItemUserNameTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickChildPosition = childPosition;
                mGroupPositionWithClickChild = groupPosition;
                showCommentDetailDialog(mCommentList.get(groupPosition));
            }
        });

        // The count text is set on every child row, and the button holding it is shown only on the
        // third visible row.
        replyNum = mCommentList.get(groupPosition).getReplyNum();
        holder.replyItemCommentNumTxt.setText(String.format(context.getResources().getString(R.string.comment_open_reply_all), replyNum));
        if (!TextUtils.isEmpty(replyNum)) {
            // The button appears only when more than three replies exist, so a count of "5" shows
            // it on child 2 and a count of "3" hides it. Both hide branches also clear the
            // listener so a reused view does not keep an old target.
            if (((Integer.parseInt(replyNum)) > 3) && childPosition == 2) {
                holder.openAllReplyBtn.setVisibility(View.VISIBLE);
                holder.openAllReplyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickChildPosition = childPosition;
                        mGroupPositionWithClickChild = groupPosition;
                        showCommentDetailDialog(mCommentList.get(groupPosition));
                    }
                });
            } else {
                holder.openAllReplyBtn.setVisibility(View.GONE);
                holder.openAllReplyBtn.setOnClickListener(null);
            }
        } else {
            holder.openAllReplyBtn.setVisibility(View.GONE);
            holder.openAllReplyBtn.setOnClickListener(null);
        }
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void commentTypeToAsset(SendBackBean.SendBackData data, List<SelectPicBean> imgUrls) {
        CommentListDetailBean.DataBean.CommentListBean commentListBean = new CommentListDetailBean.DataBean.CommentListBean();
        commentListBean.setContent(data.getInputContent());
        commentListBean.setCommentId(String.valueOf(data.getCommentId()));
        commentListBean.setCreateTime(System.currentTimeMillis());
        commentListBean.setUserId(PreferencesUtil.getString("userId"));
        commentListBean.setUserName(PreferencesUtil.getString("name"));
        commentListBean.setUserImage(PreferencesUtil.getString("image"));
        List<SelectPicBean> pic = new ArrayList<>();
        if (imgUrls != null) {
            // A null image list becomes an empty list rather than null.
            pic.addAll(imgUrls);
        }
        commentListBean.setImage(pic);
        addTheCommentData(commentListBean);
    }

    @Override
    public void commentTypeToOtherComment(SendBackBean.SendBackData data) {
        CommentListDetailBean.DataBean.CommentListBean.ReplyListBean replyListBean = new CommentListDetailBean.DataBean.CommentListBean.ReplyListBean();
        replyListBean.setContent(data.getInputContent());
        replyListBean.setCreateTime(System.currentTimeMillis());
        // The parent user comes from the group the reply is added to.
        int parentPos = (data.getType() == 2 && data.getWhere() == 1) ? mClickGroupPosition : mGroupPositionWithClickChild;
        replyListBean.setParUserId(mCommentList.get(parentPos).getUserId());
        replyListBean.setParUserName(mCommentList.get(parentPos).getUserName());
        replyListBean.setUserName(PreferencesUtil.getString("name"));
        // Only types 2 and 3 are added. Other types build the bean but add nothing.
        int type = data.getType();
        replyListBean.setType(type);
        if (type == 2) {
            if (data.getWhere() == 1) {
                addTheReplyData(replyListBean, mClickGroupPosition);
            } else {
                addTheReplyData(replyListBean, mGroupPositionWithClickChild);
            }
        } else if (type == 3) {
            addTheReplyData(replyListBean, mGroupPositionWithClickChild);
        }
    }

    /**
     * Loads the comment into the detail view and shows it. The listeners are set after showing,
     * and each call replaces the earlier listeners.
     */
    private void showCommentDetailDialog(CommentListDetailBean.DataBean.CommentListBean commentListBean) {
        commentDetailViewHelper.setCommentDetail(commentListBean, objectId);
        commentDetailViewHelper.controlCommentDetailViewVisible(true);
        commentDetailViewHelper.setOnCommentDetailViewVisibleListener(new CommentDetailViewHelper.OnCommentDetailViewVisibleListener() {
            @Override
            public void commentDetailViewVisible(boolean isVisible, List<SendBackBean.SendBackData> dataList) {
                // When the detail view closes, each reply sent inside it is replayed through
                // commentTypeToOtherComment, so the list catches up in one pass. Callbacks where
                // the view becomes visible are ignored.
                if (!isVisible) {
                    if (dataList != null && dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            commentTypeToOtherComment(dataList.get(i));
                        }
                    }
                }
            }
        });

        commentDetailViewHelper.setOnCommentDetailLikeImgClickListener(new CommentDetailViewHelper.OnCommentDetailLikeImgClickListener() {
            @Override
            public void commentDetailLikeImgClick(int type) {
                // A type of 1 means liked in the detail view, so the flag is set and the count
                // goes up by one. Any other type unlikes and lowers the count. Unlike the list's
                // own like button, the count here changes without a separate request from this
                // adapter.
                if (type == 1) {
                    mCommentList.get(mGroupPositionWithClickChild).setIsLike(1);
                    mCommentList.get(mGroupPositionWithClickChild).setLikenum(mCommentList.get(mGroupPositionWithClickChild).getLikenum() + 1);
                } else {
                    mCommentList.get(mGroupPositionWithClickChild).setIsLike(0);
                    mCommentList.get(mGroupPositionWithClickChild).setLikenum(mCommentList.get(mGroupPositionWithClickChild).getLikenum() - 1);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Throws IllegalArgumentException on null. Otherwise it swaps the empty-state container for
     * the list and puts the comment first.
     */
    public void addTheCommentData(CommentListDetailBean.DataBean.CommentListBean commentListBean) {
        if (commentListBean == null) {
            throw new IllegalArgumentException("评论数据为空!");
        }
        expandableListView.setVisibility(View.VISIBLE);
        noDataContainer.setVisibility(View.GONE);
        mCommentList.add(0, commentListBean);
        notifyDataSetChanged();
    }

    /**
     * Throws IllegalArgumentException on null. The reply is placed at index 0 so it falls inside
     * the three visible rows, and a missing reply list is created holding just this reply.
     */
    public void addTheReplyData(CommentListDetailBean.DataBean.CommentListBean.ReplyListBean data, int commentPos) {
        if (data == null) {
            throw new IllegalArgumentException("回复数据为空!");
        }
        Log.e(TAG, "addTheReplyData: >>>>该刷新回复列表了:" + data.toString());
        if (mCommentList.get(commentPos).getReplyList() != null) {
            mCommentList.get(commentPos).getReplyList().add(0, data);
        } else {
            List<CommentListDetailBean.DataBean.CommentListBean.ReplyListBean> tempReplyListBeans = new ArrayList<>();
            tempReplyListBeans.add(data);
            mCommentList.get(commentPos).setReplyList(tempReplyListBeans);
        }
        String replyNum = mCommentList.get(commentPos).getReplyNum();
        // The reply count is stored as a string. An empty count becomes "1", and "4" becomes "5".
        mCommentList.get(commentPos).setReplyNum(String.valueOf(TextUtils.isEmpty(replyNum) ? 1 : 1 + Integer.parseInt(replyNum)));
        notifyDataSetChanged();
    }

    /**
     * Inner, non-static class because it needs the adapter's context to set up the picture strip.
     */
    private class GroupHolder {
        private ImageLoaderView userHeadImg;
        private TextView userNameTxt;
        private TextView dateTxt;
        private TextView timeTxt;
        private TextView likeNumTxt;
        private ExpandableTextView contentTxt;
        private ImageView likeImg;
        private RecyclerView recyclerView;

        private GroupHolder(View v) {
            userHeadImg = (ImageLoaderView) v.findViewById(R.id.comment_item_user_head_img);
            userNameTxt = (TextView) v.findViewById(R.id.comment_item_user_name_txt);
            dateTxt = (TextView) v.findViewById(R.id.comment_item_date_txt);
            timeTxt = (TextView) v.findViewById(R.id.comment_item_time_txt);
            likeNumTxt = (TextView) v.findViewById(R.id.comment_item_like_num_txt);
            contentTxt = (ExpandableTextView) v.findViewById(R.id.comment_item_content_txt);
            likeImg = (ImageView) v.findViewById(R.id.comment_item_like_img);
            recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
            // Each holder gets its own horizontal layout manager and spacing decoration, added
            // once when the holder is built.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new PicRecyclerItemDecoration(context));
        }
    }

    /**
     * Static because it only holds view references found in the inflated reply row.
     */
    private static class ChildHolder {
        private TextView replyItemUserNameTxt;
        private TextView replyItemCommentNumTxt;
        private LinearLayout openAllReplyBtn;
        private RelativeLayout container;

        private ChildHolder(View v) {
            replyItemUserNameTxt = (TextView) v.findViewById(R.id.reply_item_user_name_txt);
            replyItemCommentNumTxt = (TextView) v.findViewById(R.id.reply_item_comment_num_txt);
            openAllReplyBtn = (LinearLayout) v.findViewById(R.id.open_all_reply_container);
            container = (RelativeLayout) v.findViewById(R.id.reply_item_content_container);
        }
    }
}
