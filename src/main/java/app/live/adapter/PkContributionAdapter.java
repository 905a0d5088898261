/*
 * Declares a RecyclerView adapter over PKContribution entries. It has a setData entry point
 * alongside the three standard RecyclerView callbacks for creating holders, binding rows and
 * reporting the row count.
 */
package app.live.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ssb.utv.livePlayer.data.model.bean.PKContribution;

public class PkContributionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Not implemented.
    public void setData(List<PKContribution> list) {
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }

}
