/*
 * Holds a single integer TimeStamp, read and written through a plain getter and setter; it is 0
 * until set.
 */
package com.raltetix.news.xingsharb.newparam;

public class UpdateDateJson {
    private int TimeStamp;

    public int getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.TimeStamp = timeStamp;
    }
}
