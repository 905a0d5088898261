// Stand-in for SmartRefreshLayout 1.x's RefreshKernel (not served). The app's headers use none of its
// members; they are given null for it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
