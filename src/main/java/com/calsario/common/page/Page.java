package com.calsario.common.page;

import java.util.Map;

/**
 * pageParameters may return null; callers then skip the report.
 */
public interface Page {
    /**
     * 启动时候调用
     */
    void pageStart();

    /**
     * 结束时候调用
     */
    void pageStop();

    /**
     * 获取本页统计参数
     *
     * @return 返回需要统计的参数 没有则返回空
     */
    Map<String, String> pageParameters();
}
