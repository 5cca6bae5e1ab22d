package server.gen;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=pic_slider}. */
public class PicSlider {
    /** the pictures of {@code channel_id}, by Sort, page p/top -> {@code {result_code, pic_slider:{pic_slider_list:[..]}}} */
    public static Object list(Req req) {
        if (req.has("top") && !req.has("ps")) req.params.put("ps", req.str("top"));
        return Store.obj("result_code", 1, "pic_slider", Store.obj("pic_slider_list",
                Store.page(Store.sort(Store.find("pic_slider", "ChannelId", req.str("channel_id")), "Sort", true), req)));
    }
}
