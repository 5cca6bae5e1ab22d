package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Classify/...} of the
 * older screens, the menu classifications (table {@code classifys}: TypeValue = the menu, e.g. 3 the Discover tab's
 * classified ads; CityID 0 = every city).
 */
public class Classify {
    /** GET MenuTypeInClassify, NewsPaperCodeIdx, CityID -> {Message, Data:{RecordsetCount, AllPage, Data:[Classifys]}} */
    public static Object QueryClassify(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.sort(Store.find("classifys", "TypeValue", req.str("MenuTypeInClassify")), "IndexValue", false)) {
            if (!Store.eq(c.get("NewspaperGroup_Idx"), req.str("NewsPaperCodeIdx")) || Store.num(c.get("IsShow")) != 1) continue;
            if (req.num("CityID", 0) > 0 && Store.num(c.get("CityID")) > 0 && !Store.eq(c.get("CityID"), req.str("CityID"))) continue;
            out.add(Store.obj("Idx", c.get("Idx"), "Name", c.get("Name"), "Image", Article.url(req, c.get("Image")),
                    "Url", c.get("Url"), "Pidx", c.get("Pidx"), "IndexValue", c.get("IndexValue"), "IsShow", c.get("IsShow"),
                    "TypeValue", c.get("TypeValue"), "Description", c.get("Description"),
                    "Newspaper_Idx", c.get("Newspaper_Idx"), "NewspaperGroup_Idx", c.get("NewspaperGroup_Idx")));
        }
        return Store.obj("Message", "", "Data", Store.obj("RecordsetCount", out.size(), "AllPage", 1, "Data", out));
    }
}
