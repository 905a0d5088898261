/*
 * A placeholder view for empty content. It inflates its own layout into itself and keeps
 * references to a tips text and a refresh text. It exposes setters for their text, icon,
 * visibility, top margin and click handling. The constructor runs bindViews, so every setter finds
 * its views bound.
 */
package ssb.utv.livePlayer.ui.live.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import ssb.utv.livePlayer.R;

public class EmptyView extends LinearLayoutCompat {
    private LinearLayoutCompat contentLayout;
    private AppCompatTextView tipsView;
    private AppCompatTextView refreshView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated layout directly to this view, so
        // bindViews searches inside it.
        bindViews(LayoutInflater.from(context).inflate(R.layout.dwutv_emptyview, this));
    }

    private void bindViews(View view) {
        contentLayout = view.findViewById(R.id.empty_ll);
        tipsView = view.findViewById(R.id.empty_tv_tips);
        refreshView = view.findViewById(R.id.empty_tv_refresh);
    }

    /**
     * 设置图标
     *
     * @param iconId R.drawable.xx
     */
    public void setIcon(int iconId) {
        // The bounds are set to the drawable's minimum size because setCompoundDrawables draws
        // with the bounds as given; the icon then sits above the tips text.
        Drawable icon = getResources().getDrawable(iconId);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        tipsView.setCompoundDrawables(null, icon, null, null);
    }

    /**
     * 刷新按钮的点击回调
     *
     * @param listener 点击回调
     */
    public void setOnRefreshListener(OnClickListener listener) {
        refreshView.setOnClickListener(listener);
    }

    /**
     * 设置提示文字
     *
     * @param tips 文字（resId）
     */
    public void setTips(int tips) {
        tipsView.setText(tips);
    }

    /**
     * 设置提示文字
     *
     * @param tips 文字
     */
    public void setTips(CharSequence tips) {
        tipsView.setText(tips);
    }

    // 设置提示的上边距
    public void setTopMartin(int i) {
        // The cast requires the tips text's parent to be a LinearLayoutCompat; setting the params
        // again requests a new layout, with the margin in pixels.
        LayoutParams layoutParams = (LayoutParams) tipsView.getLayoutParams();
        layoutParams.topMargin = i;
        tipsView.setLayoutParams(layoutParams);
    }

    /**
     * 设置刷新文字
     *
     * @param tips 文字（resId）
     */
    public void setRefreshTips(int tips) {
        refreshView.setText(tips);
    }

    /**
     * 设置刷新文字
     *
     * @param tips 文字
     */
    public void setRefreshTips(CharSequence tips) {
        refreshView.setText(tips);
    }

    /**
     * 设置刷新显隐
     *
     * @param visibility 显隐
     */
    public void setRefreshVisible(boolean visibility) {
        // GONE rather than INVISIBLE, so a hidden refresh text takes no space in the layout.
        refreshView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置提示显隐
     *
     * @param visibility 显隐
     */
    public void setTipsVisible(boolean visibility) {
        tipsView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
