package server.gen;

import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=pic_slider}. */
public class PicSlider {
    /** the sliders of {@code channel_id} by Sort (highest first), the first {@code top} (default all) */
    public static Object list(Req req) {
        List<Map<String, Object>> rows = Store.sort(Store.find("pic_slider", "ChannelId", req.str("channel_id")), "Sort", true);
        int top = req.num("top", 0);
        return Store.obj("result_code", 1, "pic_slider", Store.obj("pic_slider_list", top > 0 && top < rows.size() ? rows.subList(0, top) : rows));
    }
}
