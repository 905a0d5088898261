/*
 * Binds one searched user row: bio (empty when null), name, a gender icon, a circular avatar and a
 * horizontal list of the user's labels. The remove button and the content area are registered as
 * clickable children, so the adapter's owner can tell them apart by view id. The label list gets a
 * fresh adapter holding that user's labels, or none when the user has no labels.
 */
package app.live.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader2;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.LabelInfo;
import ssb.utv.livePlayer.data.model.bean.LiveUser;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;

public class SearchUserAdapter extends BaseQuickAdapter<LiveUser, BaseViewHolder> {

    public SearchUserAdapter() {
        super(R.layout.list_item_contact);
    }

    @Override
    public void convert(BaseViewHolder holder, LiveUser item) {
        AppCompatImageView ivAvatar = holder.getView(R.id.item_search_iv_avatar);
        AppCompatImageView ivSex = holder.getView(R.id.item_search_iv_gender);
        // Registered on every bind; both clicks are reported through the adapter's child-click
        // handling rather than as a plain item click.
        holder.addOnClickListener(R.id.tv_remove);
        holder.addOnClickListener(R.id.content_ll);
        // The user must not be null; its name, gender, avatar and labels are read below without
        // checks.
        UserBase userBase = item.getUser();
        holder.setText(R.id.item_search_tv_about, item.getBio() != null ? item.getBio() : "");
        holder.setText(R.id.item_search_tv_username, userBase.getName());

        String sex = userBase.getGender();
        // The literal comes first, so a null gender falls through to the else branch; any value
        // other than these two, null included, hides the icon.
        if ("female".equals(sex)) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.dwutv_ic_female_label);
        } else if ("male".equals(sex)) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.dwutv_ic_male_label);
        } else {
            ivSex.setVisibility(View.GONE);
        }
        // Called without checking the avatar value; comm_head_round is passed as the placeholder.
        ImageLoader2.loadCircle(mContext, userBase.getAvatar(), ivAvatar, R.mipmap.comm_head_round);

        // When there are no labels, the label list's adapter is cleared. Otherwise a new LabelAdapter
        // and a horizontal layout manager are created on every bind.
        if (userBase.getListLabel() != null && userBase.getListLabel().size() > 0){
            RecyclerView rvLabels = holder.getView(R.id.rv_table_list);
            BaseQuickAdapter<LabelInfo, BaseViewHolder> labelAdapter = new LabelAdapter(mContext);
            labelAdapter.addData(userBase.getListLabel());

            // This constructor starts vertical, so the orientation is switched before the manager
            // is set, to lay the labels out in a row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvLabels.setLayoutManager(linearLayoutManager);
            rvLabels.setAdapter(labelAdapter);
        } else {
            ((RecyclerView) holder.getView(R.id.rv_table_list)).setAdapter(null);
        }
    }
}
