/*
 * Lets the user pick an app language from a list and applies it by saving it and restarting the
 * main screen. The constructor turns each entry of a string array into a LanguageBean and marks as
 * current the one whose value matches the saved LANG preference. changeLanguage records a pick in
 * currentLang and moves the mark to it. Confirming saves the pick under LANG and restarts the
 * activity, while cancelling, or confirming with nothing picked, only closes the dialog.
 */
package com.soltalix.dialog;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.activity.MainActivity;
import com.soltalix.adapter.LanguageAdapter;
import com.soltalix.bean.LanguageBean;
import com.soltalix.util.PreferencesUtil;
import com.soltalix.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 语言选择 dialog
 */
public class LanguageDialog extends BaseDialog {

    private RecyclerView lang_list;
    private MainActivity context;
    private List<LanguageBean> languageBeanList = new ArrayList<>();
    private LanguageAdapter languageAdapter;
    private String currentLang = "";

    private View contentView;

    public LanguageDialog(MainActivity context) {
        super(context);
        setCancelable(true);
        // 点击外部区域 是否消失
        setCanceledOnTouchOutside(true);
        this.context = context;
        contentView = getLayoutInflater().inflate(R.layout.dialog_language, null);
        lang_list = contentView.findViewById(R.id.lang_list);
        // 适配国际化
        String[] languages = context.getResources().getStringArray(R.array.language_list);
        languageBeanList.clear();
        for (int i = 0; i < languages.length; i++) {
            // split takes a regular expression, so the star is escaped to split on a literal "*".
            String[] split = languages[i].split("\\*");
            LanguageBean languageBean = new LanguageBean(split[1], split[0]);
            // A bCurr of "1" highlights the row; only entries whose value equals the stored LANG
            // get it.
            if (TextUtils.equals(languageBean.getValue(), PreferencesUtil.getString("LANG"))) {
                languageBean.setbCurr("1");
            } else {
                languageBean.setbCurr("0");
            }
            languageBeanList.add(languageBean);
        }

        // 添加的分割线
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        lang_list.setLayoutManager(gridLayoutManager);
        lang_list.addItemDecoration(new SpaceItemDecoration(1));
        languageAdapter = new LanguageAdapter(this, R.layout.item_language, languageBeanList);
        languageAdapter.setEnableLoadMore(false);
        lang_list.setAdapter(languageAdapter);

        quxiao = contentView.findViewById(R.id.quxiao);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        queding = contentView.findViewById(R.id.queding);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentLang stays empty until changeLanguage runs, so confirming without a pick
                // saves nothing and does not restart.
                if (!TextUtils.isEmpty(currentLang)) {
                    PreferencesUtil.saveString("LANG", currentLang);
                    rebot();
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });

        setContentView(contentView);
    }

    private TextView quxiao;
    private TextView queding;

    /**
     * Clears every flag before setting the chosen one, so only one row shows as current, then
     * redraws all rows.
     */
    public void changeLanguage(LanguageBean languageBean) {
        for (LanguageBean languageItem : languageBeanList) {
            languageItem.setbCurr("0");
        }
        languageBean.setbCurr("1");
        currentLang = languageBean.getValue();
        languageAdapter.notifyDataSetChanged();
    }

    /**
     * From Android N on, it starts a fresh MainActivity in a new task that clears the old one,
     * flagged with changeLang "1", and finishes this one; older versions recreate the activity in
     * place.
     */
    private void rebot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("changeLang", "1");
            context.startActivity(intent);
            context.finish();
        } else {
            context.recreate();
        }
    }

}
