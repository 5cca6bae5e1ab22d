/*
 * Mutable holder of integer request parameters: a classify index and classify type, a newspaper
 * index, an IsFound value, and a page index and page size. Each field starts at 0 and changes only
 * through its setter, which stores the value as given with no range or validity check, so callers
 * must supply meaningful values themselves.
 */
package com.raltetix.news.xingsharb.newparam;

public class TuiJianParam {
    private int ClassifyIdx;

    private int NewspaperIdx;

    private int IsFound;

    private int PageIndex;

    private int PageSize;

    private int ClassifyType;

    public int getClassifyIdx() {
        return ClassifyIdx;
    }

    public void setClassifyIdx(int classifyIdx) {
        this.ClassifyIdx = classifyIdx;
    }

    public int getNewspaperIdx() {
        return NewspaperIdx;
    }

    public void setNewspaperIdx(int newspaperIdx) {
        this.NewspaperIdx = newspaperIdx;
    }

    public int getIsFound() {
        return IsFound;
    }

    public void setIsFound(int isFound) {
        this.IsFound = isFound;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        this.PageSize = pageSize;
    }

    public int getClassifyType() {
        return ClassifyType;
    }

    public void setClassifyType(int classifyType) {
        this.ClassifyType = classifyType;
    }
}
