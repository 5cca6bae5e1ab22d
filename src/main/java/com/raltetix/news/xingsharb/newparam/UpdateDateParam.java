/*
 * Mutable holder of two integer request values, a newspaper index and a Type; both start at 0 and
 * the setters store them without any check.
 */
package com.raltetix.news.xingsharb.newparam;

public class UpdateDateParam {
    private int NewspaperIdx;

    private int Type;

    public int getNewspaperIdx() {
        return NewspaperIdx;
    }

    public void setNewspaperIdx(int newspaperIdx) {
        this.NewspaperIdx = newspaperIdx;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        this.Type = type;
    }
}
