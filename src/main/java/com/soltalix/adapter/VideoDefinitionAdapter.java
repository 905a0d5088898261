package com.soltalix.adapter;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.comp.SampleVideo;

import java.util.List;

/**
 * Lists the playback definition labels and marks in the accent colour the one whose index equals
 * the player's current source position. The player is read once from the activity in the
 * constructor, so the adapter keeps using that instance. With one entry or none the single label
 * is always coloured as selected.
 */
public class VideoDefinitionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private SampleVideo ijkPlayer;
    private List<String> data;
    private VarietyVideoActivity activity;

    public VideoDefinitionAdapter(VarietyVideoActivity activity, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.ijkPlayer = activity.getIjkPlayer();
        this.data = data;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.definition_type, item);
        // Adapter position of the row, compared against the player's source index.
        int position = helper.getAdapterPosition();
        if (data != null && data.size() > 1) {
            // Only indices 0 to 2 are compared, so any fourth or later label is always white; for
            // example with source position 1, row 1 is accent coloured and rows 0 and 2 are white.
            if (position == 0 && ijkPlayer.getSourcePosition() == 0) {
                helper.setTextColor(R.id.definition_type, activity.getResources().getColor(R.color.color_ffd94763));
            } else if (position == 1 && ijkPlayer.getSourcePosition() == 1) {
                helper.setTextColor(R.id.definition_type, activity.getResources().getColor(R.color.color_ffd94763));
            } else if (position == 2 && ijkPlayer.getSourcePosition() == 2) {
                helper.setTextColor(R.id.definition_type, activity.getResources().getColor(R.color.color_ffd94763));
            } else {
                helper.setTextColor(R.id.definition_type, activity.getResources().getColor(R.color.color_ffffffff));
            }
        } else {
            // A list with one entry has nothing to choose between, so that entry is always shown
            // as selected.
            helper.setTextColor(R.id.definition_type, activity.getResources().getColor(R.color.color_ffd94763));
        }
    }


}
