package com.raltetix.news.xingsharb.channet;

import java.io.Serializable;

/**
 * 频道项：ID、名称、排序、是否选中(1 已订阅)
 */
public class ChannelItem implements Serializable {
    public int id;
    public String name;
    public int orderId;
    public int selected;

    public ChannelItem() {
    }

    public ChannelItem(int id, String name, int orderId, int selected) {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
    }
}
