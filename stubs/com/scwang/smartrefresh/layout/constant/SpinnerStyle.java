// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (not served): the styles of the served 2.x kernel,
// by the same names.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
