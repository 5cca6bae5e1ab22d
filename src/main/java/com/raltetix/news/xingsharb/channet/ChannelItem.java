/*
 * Serializable holder for one channel, with the same columns as the channel table.
 */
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
}
