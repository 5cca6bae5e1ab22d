/*
 * Sorts ClassifyInfo by ascending position: positions 2 and 5 give 2 - 5 = -3, so 2 goes first.
 */
package com.raltetix.news.xingsharb.util;

import com.raltetix.news.xingsharb.data.ClassifyInfo;

import java.util.Comparator;

/** 栏目按 position 排序 */
public class ClassifyInfoComparator implements Comparator<ClassifyInfo> {
    @Override
    public int compare(ClassifyInfo lhs, ClassifyInfo rhs) {
        return lhs.getPosition() - rhs.getPosition();
    }
}
