/*
 * Groups the state of one horizontal program list: its HmvodChildAdapter, the list of programs, a
 * page counter, a detail URL and the SmartRefreshHorizontal view. This lets a caller keep each
 * list's adapter, data, paging and refresh view together as one object.
 */
package com.soltalix.bean;

import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.soltalix.adapter.HmvodChildAdapter;

import java.util.List;

public class HmvodChildAdapterContainerBean {

    private HmvodChildAdapter hmvodChildAdapter;
    /**
     * Starts at 1 and changes only through setPageNum; nothing here moves it to the next page.
     */
    private int pageNum = 1;
    /**
     * Null until set; this object does not pass it to the adapter.
     */
    private List<HmvodProgramBean> data;
    private String detailURL;

    public HmvodChildAdapter getHmvodChildAdapter() {
        return hmvodChildAdapter;
    }

    public void setHmvodChildAdapter(HmvodChildAdapter hmvodChildAdapter) {
        this.hmvodChildAdapter = hmvodChildAdapter;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<HmvodProgramBean> getData() {
        return data;
    }

    public void setData(List<HmvodProgramBean> data) {
        this.data = data;
    }

    public String getDetailURL() {
        return detailURL;
    }

    public void setDetailURL(String detailURL) {
        this.detailURL = detailURL;
    }

    /**
     * Holds a view reference, null until set.
     */
    private SmartRefreshHorizontal mySmart;
    public SmartRefreshHorizontal getMySmart() {
        return mySmart;
    }

    public void setMySmart(SmartRefreshHorizontal mySmart) {
        this.mySmart = mySmart;
    }
}
