// Stand-in for ShareSDK's OnekeyShare: collects the share; show() hands it on (no platform panel) and records it
// in lastShown for tests.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import java.util.HashMap;

public class OnekeyShare {
    /** The last share handed on. */
    public static volatile OnekeyShare lastShown;
    public final HashMap<String, String> params = new HashMap<>();

    public void setTitle(String s) { params.put("title", s); }

    public void setTitleUrl(String s) { params.put("titleUrl", s); }

    public void setText(String s) { params.put("text", s); }

    public void setImageUrl(String s) { params.put("imageUrl", s); }

    public void setUrl(String s) { params.put("url", s); }

    public void setComment(String s) { params.put("comment", s); }

    public void setSite(String s) { params.put("site", s); }

    public void setSiteUrl(String s) { params.put("siteUrl", s); }

    public void disableSSOWhenAuthorize() { }

    public void show(Context context) { lastShown = this; }
}
