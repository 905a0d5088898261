/*
 * Shows a corner mark with the bean's text, text color and background color when the bean has
 * text, and hides it otherwise.
 */
package com.soltalix.util;

import android.text.TextUtils;
import android.view.View;

import com.soltalix.bean.CornerMarkBean;
import com.soltalix.comp.CornerMarkView;

public class ViewUtils {

    public static void setCornerMark(CornerMarkBean bean, CornerMarkView cornerMarkView){
        // A null view is ignored; a null bean or empty text sets the view to GONE.
        if (cornerMarkView == null) return;

        if (bean != null && !TextUtils.isEmpty(bean.getText())){
            cornerMarkView.setVisibility(View.VISIBLE);

            cornerMarkView.setCornerMarkBgColor(bean.getBgColor());
            cornerMarkView.setCornerMarkTxt(bean.getText(), bean.getTextColor());
        }
        else {
            cornerMarkView.setVisibility(View.GONE);
        }
    }
}
