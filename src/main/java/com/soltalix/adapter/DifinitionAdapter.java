/*
 * Binds a list of labels to rows, where each label is either a playback speed or a source choice,
 * and gives a highlight color to the row that matches the player's current state. Each bind reads
 * the player from the activity, colors the row and sets a click listener. A click either sets the
 * player speed or switches to the source at the tapped position, then stops the activity's
 * animation and rebinds every row so the highlight moves. Each click is reported to
 * ClickStatistics after the handler runs, even if the handler throws.
 */
package com.soltalix.adapter;

import android.view.View;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.calsario.common.item.ClickStatistics;
import com.soltalix.R;
import com.soltalix.activity.VarietyVideoActivity;
import com.soltalix.comp.SampleVideo;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DifinitionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    // static part of the click join point reported to ClickStatistics
    private static final JoinPoint.StaticPart ON_CLICK_PART;

    static {
        Factory factory = new Factory("DifinitionAdapter.java", DifinitionAdapter.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.soltalix.adapter.DifinitionAdapter$1",
                        "android.view.View", "view", "", "void"), 91);
    }

    private VarietyVideoActivity activity;
    private SampleVideo ijkPlayer;
    private List<String> data;
    private TextView title;
    private String assetId;
    private int type;

    public DifinitionAdapter(VarietyVideoActivity activity, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.activity = activity;
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The player is fetched again on each bind, so the click listener below uses the player
        // the activity held when this row was last bound.
        ijkPlayer = activity.getIjkPlayer();
        int position = helper.getAdapterPosition();
        // The label is final so the click listener can capture it.
        final String temp = data.get(position);
        title = (TextView) helper.getView(R.id.title);

        // A label containing X is a speed: the text before the first X is parsed as a float, so
        // "1.25X" gives 1.25, and the row is highlighted only when that value equals the player's
        // current speed.
        if(temp.indexOf("X") >=0 ){
            if(Float.valueOf(temp.substring(0,temp.indexOf("X"))) == ijkPlayer.getSpeed()){
                title.setTextColor(activity.getResources().getColor(R.color.color_ffd94763));
            }else{
                title.setTextColor(activity.getResources().getColor(R.color.color_ffffffff));
            }
        }else{
            // Otherwise the label is a source choice. With more than one entry, only the row whose
            // position equals the player's source position is highlighted, and only positions 0 to
            // 2 can match. A single entry is always highlighted.
            if(data.size()>1){
                if(position==0 && ijkPlayer.getSourcePosition()==0){
                    title.setTextColor(activity.getResources().getColor(R.color.color_ffd94763));
                }else if(position==1 && ijkPlayer.getSourcePosition()==1){
                    title.setTextColor(activity.getResources().getColor(R.color.color_ffd94763));
                }else if(position==2 && ijkPlayer.getSourcePosition()==2){
                    title.setTextColor(activity.getResources().getColor(R.color.color_ffd94763));
                }else{
                    title.setTextColor(activity.getResources().getColor(R.color.color_ffffffff));
                }
            }else {
                title.setTextColor(activity.getResources().getColor(R.color.color_ffd94763));
            }
        }



        title.setText(item);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The join point is built before the handler runs so that the finally block can
                // report it.
                JoinPoint joinPoint = Factory.makeJP(ON_CLICK_PART, this, this, view);
                try{
                    if(temp.indexOf("X") >=0 ){
                        String speedStr = temp.substring(0,temp.indexOf("X"));
                        ijkPlayer.setSpeed(Float.valueOf(speedStr));
                        title.setTextColor(activity.getResources().getColor(R.color.color_ffd94763));
                        activity.stopDifinitionAnim();
                        // notifyDataSetChanged rebinds every row so the previously highlighted row
                        // loses its color; recoloring this row alone would leave two rows
                        // highlighted.
                        notifyDataSetChanged();
                    }else{
                        // Tapping the source that is already playing only stops the animation;
                        // nothing is switched or redrawn.
                        if(position == ijkPlayer.getSourcePosition()){
                            activity.stopDifinitionAnim();
                        }else {
                            activity.dismissSwitchDefinitionTip();
                            activity.isSwitchDefinition = true;
                            // The current playback position and the isSwitchDefinition flag are
                            // stored on the activity before switchDifinition replaces the source.
                            activity.switchDefinitionPosition = ijkPlayer.getGSYVideoManager().getCurrentPosition();
                            ijkPlayer.switchDifinition(position);
                            title.setTextColor(activity.getResources().getColor(R.color.color_ffd94763));
                            activity.stopDifinitionAnim();
                            notifyDataSetChanged();
                        }
                    }
                }finally {
                    ClickStatistics.aspectOf().click(joinPoint);
                }
            }
        });
    }
    public void setType(int type) {

        this.type = type;
    }

    public void setAssetId(String mAssetId) {
        this.assetId = mAssetId;
    }

}
