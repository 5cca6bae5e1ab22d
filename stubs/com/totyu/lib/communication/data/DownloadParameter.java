package com.totyu.lib.communication.data;

/** Rewrite of the maker's com.totyu.lib download parameter (library not published): where a download is written. */
public class DownloadParameter {
    private String tempFilePath;
    private String saveFilePath;

    public String getTempFilePath() {
        return tempFilePath;
    }

    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }
}
