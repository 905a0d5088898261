/*
 * Shows the comment list for one object in an expandable list, with paged loading and an
 * empty-state container. The host supplies views and the photo dialog through the constructor, the
 * first page and the object id through setData, and a RealInputCommentHelper in the arguments. The
 * fragment registers itself on that helper so a freshly sent comment can be shown. The first page
 * is drawn in onCreateView, replacements arrive through notifyRefreshAdapter, and further pages
 * come through onLoadMore, which compares pageNum with totalPage to decide whether more can be
 * loaded. The adapter is created by onCreateView, notifyRefreshAdapter or commentTypeToAsset,
 * whichever first has data to show.
 */
package com.soltalix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltalix.R;
import com.soltalix.adapter.comment.CommentExpandAdapter;
import com.soltalix.bean.comment.CommentListDetailBean;
import com.soltalix.bean.comment.SelectPicBean;
import com.soltalix.bean.comment.SendBackBean;
import com.soltalix.comp.expandadbleTextView.MyExpandableListView;
import com.soltalix.comp.helper.bottomInputHelper.RealInputCommentHelper;
import com.soltalix.comp.helper.commentRequestHelper.CommentHttpRequestHelper;
import com.soltalix.dialog.LookupPhotoDialogFragment;
import com.soltalix.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import lanmerel.tv.json.JSON;

public class TabCommentFragment extends BaseFragment implements RealInputCommentHelper.OnCommentTypeToAssetListener, MyExpandableListView.OnLoadMoreListener {

    private MyExpandableListView expandableListView;
    private LinearLayout noDataContainer;
    private CommentExpandAdapter adapter;
    private String objectId;
    private RealInputCommentHelper inputCommentHelper;
    private CommentListDetailBean.DataBean dataBean;
    private LookupPhotoDialogFragment lookupPhotoDialogFragment;
    private int pageNum = 1;//评论数据的分页请求数据起始的页数
    private int mObjectType;
    private int totalPage;//总的评论页数，用来判断，是否还有评论数据需要显示，是否需要显示加载更多
    private View mInputView;
    private View mCommentDetailView;

    public TabCommentFragment() {
    }

    /**
     * These values are held only in fields, not in the arguments bundle, so they are set only when
     * the fragment is built through this constructor.
     */
    public TabCommentFragment(int objectType, View inputView, View commentDetailView, LookupPhotoDialogFragment lookupPhotoDialogFragment) {
        mObjectType = objectType;
        mInputView = inputView;
        mCommentDetailView = commentDetailView;
        this.lookupPhotoDialogFragment = lookupPhotoDialogFragment;
    }

    /**
     * Must be called before the view is created for the first page to appear in onCreateView.
     * objectId is also used by every later page request.
     */
    public void setData(CommentListDetailBean.DataBean dataBean, String objId) {
        this.dataBean = dataBean;
        this.objectId = objId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The helper is required. If the arguments or the entry are missing, the resulting
        // NullPointerException is caught and the host activity is finished.
        try {
            inputCommentHelper = (RealInputCommentHelper) arguments.getSerializable("inputCommentHelper");
            inputCommentHelper.setOnCommentTypeToAssetListener(this);
        } catch (NullPointerException e) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tab_comment_fragment, container, false);
        expandableListView = (MyExpandableListView) view.findViewById(R.id.expand_list_view);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnLoadMoreListener(this);
        noDataContainer = (LinearLayout) view.findViewById(R.id.no_data_container);
        if (dataBean != null) {
            totalPage = dataBean.getTotalPage();
            // More pages exist only while totalPage exceeds the current page. For example,
            // totalPage 3 on page 1 enables loading more, while totalPage 1 does not.
            if (totalPage > pageNum) {
                expandableListView.setHasMore(true);
            } else {
                expandableListView.setHasMore(false);
            }
            List<CommentListDetailBean.DataBean.CommentListBean> commentListBeans = dataBean.getCommentList();
            // A null or empty first page shows the empty-state container instead of the list, and
            // no adapter is created yet.
            if (commentListBeans != null && commentListBeans.size() > 0) {
                noDataContainer.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
                adapter = new CommentExpandAdapter(getActivity(), mInputView, mCommentDetailView, expandableListView, noDataContainer, lookupPhotoDialogFragment);
                adapter.setCommentList(commentListBeans, objectId);
                adapter.setInputCommentHelper(inputCommentHelper);
                expandableListView.setAdapter(adapter);
            } else {
                noDataContainer.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
            }
        }
        return view;
    }


    /**
     * 刷新列表界面:当网络请求返回的数据不为空时，才刷新adapter,
     * 没有adapter就需要new一个显示
     *
     * @param dataBean
     */
    public void notifyRefreshAdapter(CommentListDetailBean.DataBean dataBean) {
        if (dataBean != null && expandableListView != null) {
            // A refresh always restarts paging from page 1 and recomputes hasMore against the new
            // totalPage.
            pageNum = 1;
            totalPage = dataBean.getTotalPage();
            if (totalPage > pageNum) {
                expandableListView.setHasMore(true);
            } else {
                expandableListView.setHasMore(false);
            }
            List<CommentListDetailBean.DataBean.CommentListBean> commentListBeans = dataBean.getCommentList();
            // A null list is replaced by an empty one so the adapter never receives null. In that
            // case the visibility of the list and the empty container is left as it was.
            if (commentListBeans == null) {
                commentListBeans = new ArrayList<>();
            } else if (commentListBeans.size() > 0) {
                noDataContainer.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
            } else {
                noDataContainer.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
            }
            // The adapter is built on first use and reused afterwards. After it gets new data, the
            // list scrolls back to the top.
            if (adapter == null) {
                adapter = new CommentExpandAdapter(getActivity(), mInputView, mCommentDetailView, expandableListView, noDataContainer, lookupPhotoDialogFragment);
                adapter.setCommentList(commentListBeans, objectId);
                adapter.setInputCommentHelper(inputCommentHelper);
                expandableListView.setAdapter(adapter);
            } else {
                adapter.setCommentList(commentListBeans, objectId);
                adapter.notifyDataSetChanged();
                expandableListView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * 当评论发送成功时，获取发送的评论，并且显示评论列表
     *
     * @param content        发送评论时所回传评论内容，图片
     * @param selectPicBeans
     */
    @Override
    public void commentTypeToAsset(SendBackBean.SendBackData content, List<SelectPicBean> selectPicBeans) {
        Log.e("TabCommentFragment", "adapter--->>>" + adapter);
        if (adapter != null) {//存在adapter说明评论内容已经在此显示出来了，不再重复显示
            Log.e("TabCommentFragment", "adapter is not null,return");
            return;
        }
        // With no adapter, nothing was shown yet, so the sent comment becomes the only row. The
        // empty container is hidden and a one-item list is built from the sent content.
        noDataContainer.setVisibility(View.GONE);
        expandableListView.setVisibility(View.VISIBLE);
        adapter = new CommentExpandAdapter(getActivity(), mInputView, mCommentDetailView, expandableListView, noDataContainer, lookupPhotoDialogFragment);
        CommentListDetailBean.DataBean.CommentListBean bean = new CommentListDetailBean.DataBean.CommentListBean();
        bean.setContent(content.getInputContent());
        bean.setCommentId(String.valueOf(content.getCommentId()));
        // The creation time is the device clock at display time. The author id, name and image
        // come from the stored user preferences.
        bean.setCreateTime(System.currentTimeMillis());
        bean.setUserId(PreferencesUtil.getString("userId"));
        bean.setUserName(PreferencesUtil.getString("name"));
        bean.setUserImage(PreferencesUtil.getString("image"));
        // The picked pictures are copied into a new list, so a null selection becomes an empty
        // image list.
        List<SelectPicBean> pics = new ArrayList<>();
        if (selectPicBeans != null) {
            pics.addAll(selectPicBeans);
        }
        bean.setImage(pics);
        List<CommentListDetailBean.DataBean.CommentListBean> beans = new ArrayList<>();
        beans.add(0, bean);
        adapter.setCommentList(beans, objectId);
        adapter.setInputCommentHelper(inputCommentHelper);
        expandableListView.setAdapter(adapter);
    }


    @Override
    public void onLoadMore() {
        Log.e("TabCommentFragment", "---load more comment data---");
        // The page number is advanced before the request. With totalPage 3, moving to page 2 keeps
        // more available, while moving to page 3 turns it off because that is the last page.
        pageNum++;
        if (totalPage > pageNum) {
            expandableListView.setHasMore(true);
        } else {
            expandableListView.setHasMore(false);
        }
        // Requests COMMENT_LIST for the stored userId, objectId and object type at the already
        // advanced pageNum, ten comments per page.
        CommentHttpRequestHelper.request(new CommentHttpRequestHelper.OnRequestListener() {
                                             @Override
                                             public void onSuccess(String response) {
                                                 // An empty reply ends paging and resets the counter
                                                 // to 1.
                                                 if (TextUtils.isEmpty(response)) {
                                                     expandableListView.setHasMore(false);
                                                     pageNum = 1;
                                                     return;
                                                 }
                                                 CommentListDetailBean commentListDetailBean = JSON.fromJson(response, CommentListDetailBean.class);
                                                 if (commentListDetailBean != null && commentListDetailBean.getData() != null) {
                                                     CommentListDetailBean.DataBean dataBean = commentListDetailBean.getData();
                                                     // The adapter appends the new page, and the list is
                                                     // told that the last request succeeded.
                                                     adapter.notifyLoadMoreAdapter(dataBean.getCommentList());
                                                     expandableListView.setLastRequestIsSuccess(true);
                                                 } else {
                                                     expandableListView.setHasMore(false);
                                                     pageNum = 1;
                                                 }

                                             }

                                             @Override
                                             public void onFail(int errCode, String msg) {
                                                 // A failure undoes the page increment and re-enables
                                                 // more, so the same page can be requested again.
                                                 pageNum--;
                                                 expandableListView.setHasMore(true);
                                                 expandableListView.setLastRequestIsSuccess(true);
                                             }
                                         }, CommentHttpRequestHelper.Type.COMMENT_LIST, PreferencesUtil.getString("userId"), objectId,
                mObjectType, pageNum, 10);
    }
}
