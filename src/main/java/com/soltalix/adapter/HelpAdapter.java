/*
 * A plain RecyclerView adapter that inflates help_item rows and shows each help entry as its
 * number followed by a period, then its text; item 3 shows as "3.". The list is kept by reference,
 * so callers must notify the adapter after changing it.
 */
package com.soltalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.bean.HelpItemBean;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {

    private List<HelpItemBean> mList;
    private Context mContext;

    public HelpAdapter(Context context, List<HelpItemBean> list){
        this.mContext = context;
        this.mList = list;
    }
    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for layout parameters but not attached, since
        // RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.help_item, parent, false);
        return new HelpViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        holder.itemNum.setText(mList.get(position).getItemNum() + ".");
        holder.itemText.setText(mList.get(position).getItemText());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Both text views are looked up once per holder, so binding does not search the view tree.
     */
    public class HelpViewHolder extends RecyclerView.ViewHolder{

        private TextView itemNum;
        private TextView itemText;

        public HelpViewHolder(View itemhHolder){
            super(itemhHolder);
            itemNum = (TextView) itemhHolder.findViewById(R.id.itemNum);
            itemText = (TextView) itemhHolder.findViewById(R.id.itemText);
        }
    }
}
