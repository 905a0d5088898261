// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout, not
// served): the 1.x API is the served 2.x API (io.github.scwang90:refresh-layout-kernel) under another
// package, so this hands on to it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
