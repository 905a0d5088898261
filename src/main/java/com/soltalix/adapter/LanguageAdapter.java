/*
 * Shows each language option as a row with its name and a selected or unselected marker. A tap
 * anywhere on the row goes to the owning LanguageDialog, which performs the switch.
 */
package com.soltalix.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.bean.LanguageBean;
import com.soltalix.dialog.LanguageDialog;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {

    private LanguageDialog languageDialog;

    public LanguageAdapter(LanguageDialog languageDialog, int layoutResId, List<LanguageBean> data) {
        super(layoutResId, data);
        this.languageDialog = languageDialog;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LanguageBean item) {
        View parent = helper.getView(R.id.parent);
        ImageView img = helper.getView(R.id.img);
        // Only a bCurr value of exactly "1" marks the current language; null or any other value
        // draws the unselected marker.
        if (TextUtils.equals(item.getbCurr(),"1")){
            img.setImageResource(R.mipmap.ic_language_select_bg);
        }else{
            img.setImageResource(R.mipmap.ic_language_unselect_bg);
        }
        TextView textView = helper.getView(R.id.text);
        textView.setText(item.getText());
        // The listener captures this row's bean, so the dialog receives the language that was
        // tapped.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageDialog.changeLanguage(item);
            }
        });
    }
}
