/*
 * Adapter that lists screen-casting devices by name, built on the quick-adapter base class that
 * calls convert for each bound row.
 */
package com.soltalix.adapter.dlna;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.lanmerel.tv.lib_dlna.searchDevice.moduls.DeviceDisplay;

import java.util.List;

/**
 * 显示投屏设备列表adapter
 */
public class SelectDeviceAdapter extends BaseQuickAdapter<DeviceDisplay, BaseViewHolder> {

    // 初始化
    public SelectDeviceAdapter(int layoutResId, @Nullable List<DeviceDisplay> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceDisplay deviceDisplay) {
        TextView textView = helper.getView(R.id.device_name_txt);
        // With an empty name the TextView is cleared so no text from a previous binding remains.
        if (!TextUtils.isEmpty(deviceDisplay.getDeviceName())) {
            textView.setText(deviceDisplay.getDeviceName());
        } else {
            textView.setText("");
        }
    }

    @Override
    public void remove(int position) {
        // Drops the entry straight from the backing list, then redraws the whole list instead of
        // animating a single removal.
        mData.remove(position);
        notifyDataSetChanged();
    }

    public int getPosition(DeviceDisplay selectDisplay){
        // Returns -1 for an empty list. Otherwise indexOf gives the first position whose element
        // equals the given device, or -1 if none does.
        if(getData().size()==0){
            return -1;
        }
        return getData().indexOf(selectDisplay);
    }


}
