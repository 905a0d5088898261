package com.calsario.common.page;

/**
 * 一个页面的统计数据 (PageVisitStatistics.pageDataMap 的值类型, 目前没有字段被读写).
 */
public class PageStatisticsBean {
}
