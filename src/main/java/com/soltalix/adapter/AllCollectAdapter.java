/*
 * ListView adapter for collected items that shows each item's image and name and, in edit mode, a
 * select marker. The Boolean list is read by index alongside itemBeans to decide which marker to
 * show. upData swaps both lists and setEditor toggles edit mode. Neither calls
 * notifyDataSetChanged, so the caller has to refresh the list. Each row is inflated from scratch
 * on every getView call.
 */
package com.soltalix.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltalix.R;
import com.soltalix.activity.AllCollectActivity;
import com.soltalix.bean.CollectionBean;

import java.util.List;

public class AllCollectAdapter extends BaseAdapter{
    private AllCollectActivity activity;

    /**
     * Index-aligned with itemBeans; in edit mode it must hold at least getCount() entries, or
     * getView throws.
     */
    private List<Boolean> list;
    private List<CollectionBean> itemBeans;

    private boolean mEditor;

    private LayoutInflater mLayoutInflater;



    public AllCollectAdapter(AllCollectActivity activity,List<Boolean> list, List<CollectionBean> itemBeans) {
        this.activity=activity;
        this.list = list;
        this.itemBeans = itemBeans;
        this.mLayoutInflater = activity.getLayoutInflater();
    }



    /**
     * Only swaps the references; rows change after the caller notifies the adapter.
     */
    public void upData(List<Boolean> list, List<CollectionBean> itemBeans){
        this.list = list;
        this.itemBeans = itemBeans;
    }

    public void setEditor(boolean editor){
        mEditor = editor;
    }

    @Override
    public int getCount() {
        return itemBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return itemBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is ignored, so every call inflates a new row.
        view = mLayoutInflater.inflate(R.layout.item_list_all_collect,null);
        ImageView ivSelect = (ImageView) view.findViewById(R.id.ivSelect);
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        TextView assetName = (TextView) view.findViewById(R.id.assetName);
        TextView assetDescription = (TextView) view.findViewById(R.id.assetDescription);
        // The image is loaded only for a non-empty URL; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(itemBeans.get(i).getCollectImg())) {
            Glide.with(activity).load(itemBeans.get(i).getCollectImg()).into(iv_img);
        }
        assetName.setText(itemBeans.get(i).getCollectName());
        // The marker is shown only in edit mode; its image reflects the flag at the same index in
        // list.
        if(mEditor == true){
            ivSelect.setVisibility(View.VISIBLE);
            if(list.get(i)==true){
                ivSelect.setImageResource(R.mipmap.ic_select_all);
            }else {
                ivSelect.setImageResource(R.mipmap.ic_unselect_all);
            }
        }else {
            ivSelect.setVisibility(View.GONE);
        }

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }

        });
        return view;
    }
}
