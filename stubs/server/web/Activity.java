package server.web;

import server.Req;
import server.Store;
import server.api.User;

import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see server.StandInServer): the activity and vote pages that the older
 * screens open ({@code hot_activity.Url}, {@code /Activity/Detail/<ActivityID>}). The page asks the app for the reader
 * by opening {@code http://vote/<id>}; the app answers by calling its {@code SetConfig(user, token, device)}; then the
 * page takes part ({@code /Activity/Join}), which {@code /api/MyParActivity} lists.
 */
public class Activity {
    public static Object Detail(Req req) {
        Map<String, Object> a = req.rest.isEmpty() ? null : Store.one("hot_activity", "ActivityID", req.rest.get(0));
        if (a == null) return null;
        Object id = a.get("ActivityID");
        boolean vote = Store.num(a.get("ActivityType")) == 0;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a.get("ActivityName") + "</title><script>"
                + "var token='';function SetConfig(u,t,d){token=t;document.getElementById('who').innerText=u;}"
                + "function join(){if(!token){location.href='http://vote/" + id + "';return;}"
                + "fetch('/Activity/Join?ActivityID=" + id + "&Token='+token).then(function(r){return r.json();})"
                + ".then(function(j){alert(j.Message);});}</script></head><body><h1>" + a.get("ActivityName") + "</h1><p>"
                + a.get("ActivityAddress") + " · " + a.get("RegistActivityType") + " · " + Store.text(a.get("ParNum"))
                + "人参与</p><p id=\"who\"></p><button onclick=\"join()\">" + (vote ? "投票" : "报名") + "</button></body></html>";
    }

    /** GET ActivityID, Token -> the reader takes part once (a vote or a sign-up) */
    public static Object Join(Req req) {
        Map<String, Object> u = User.byToken(req.str("Token"));
        if (u == null) return Store.obj("Code", 1, "Message", "请先登录");
        Map<String, Object> a = Store.one("hot_activity", "ActivityID", req.str("ActivityID"));
        if (a == null) return Store.obj("Code", 2, "Message", "活动不存在");
        for (Map<String, Object> p : Store.find("activity_participant", "UserId", u.get("UserId"))) {
            if (Store.eq(p.get("ActivityID"), a.get("ActivityID"))) return Store.obj("Code", 3, "Message", "您已参与过该活动");
        }
        Store.insert("activity_participant", "Id", Store.obj("ActivityID", a.get("ActivityID"), "UserId", u.get("UserId"), "CreateDate", Store.now()));
        a.put("ParNum", Store.num(a.get("ParNum")) + 1);
        return Store.obj("Code", 0, "Message", Store.num(a.get("ActivityType")) == 0 ? "投票成功" : "报名成功");
    }
}
