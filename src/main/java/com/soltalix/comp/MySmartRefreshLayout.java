/*
 * A SmartRefreshLayout that always installs a new MyHeadView as its refresh header. The
 * one-argument constructor passes through the two-argument one, which sets the header.
 */
package com.soltalix.comp;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySmartRefreshLayout extends SmartRefreshLayout {

    /**
     * Keeps the header that was set on the layout.
     */
    MyHeadView mHeaderView;

    public MySmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * AttributeSet 是一系列xml属性的集合，这些属性来自于View标签。可以使用他们从 xml 中获取属性值
     * @param context
     * @param attrs
     */
    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mHeaderView = new MyHeadView(context);

        setRefreshHeader(mHeaderView);

    }


}
