/*
 * Plain holder of four strings with getters but no setters. Under Gson's default naming, each
 * field name, underscores included, is the JSON key it is read from, so renaming a field breaks
 * parsing.
 */
package com.raltetix.news.xingsharb.util;

/**
 * 网页通过JS桥(JSShare)传来的分享数据, 由Gson解析
 */
public class JSShareData {
    private String title;
    private String share_url;
    private String content;
    private String img_url;

    public String getTitle() {
        return title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }
}
