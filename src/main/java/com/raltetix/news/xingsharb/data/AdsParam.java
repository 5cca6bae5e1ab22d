/*
 * Holds query values as a mutable bag: a city id, a classify id, a page number with page size, and
 * a newspaper code string. It has no logic; numeric fields start at zero and the code string
 * starts null until set.
 */
package com.raltetix.news.xingsharb.data;

public class AdsParam {
    private long CityID;
    private long ClassifyId;
    private int Page;
    private int PageSize;
    private String NewspaperCodeIdx;

    public String getNewspaperCodeIdx() {
        return NewspaperCodeIdx;
    }

    public void setNewspaperCodeIdx(String newspaperCodeIdx) {
        NewspaperCodeIdx = newspaperCodeIdx;
    }

    public long getCityID() {
        return CityID;
    }

    public void setCityID(long cityID) {
        CityID = cityID;
    }

    public long getClassifyId() {
        return ClassifyId;
    }

    public void setClassifyId(long classifyId) {
        ClassifyId = classifyId;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
