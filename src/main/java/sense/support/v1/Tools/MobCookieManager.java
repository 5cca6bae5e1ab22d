/*
 * Static helpers over the Android WebView CookieManager that read the cookies for a URL, store new
 * ones, expire existing ones and rewrite incoming cookies with a fixed path, domain and expiry.
 * Every write is followed by a flush on API 21 and above or a CookieSyncManager sync below it, so
 * init must have run first on older devices. removeCookies reads through getCookie and overwrites
 * each cookie with an already past expiry. addCookies rebuilds each cookie string and stores it
 * through setCookie. DateTimeHelper supplies the GMT expiry strings.
 */
package sense.support.v1.Tools;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.ArrayList;
import java.util.Date;

/**
 * CookieManager wrapper
 */
public class MobCookieManager {
    private MobCookieManager() {
    }

    /**
     * call before {@link CookieManager#getInstance()}
     * <p>
     * do init {@link CookieSyncManager#createInstance(Context)}
     */
    public static void init(Context context) {
        CookieSyncManager.createInstance(context);

    }

    /**
     * get all cookie by url
     *
     * @param url the Url like some Domain to get cookies
     *
     * @return A String contains all cookies to a url
     */
    public static String getCookie(String url) {
        CookieManager cm = CookieManager.getInstance();
        String ServerResponse = cm.getCookie(url);

        return ServerResponse;
    }

    /**
     * Add a cookie to url (domain) and flush the cookie storage
     *
     * @param url       Cookie's domain
     * @param cookieStr Cookie String. Format: {lineName}={lineValue}[;{lineName2}={lineValue2}]
     *                  <ul>
     *                  <ol>{lineName}={lineValue}<br> lineName - {@code domain, path, secure}, etc</ol>
     *                  </ul>
     */
    public static void setCookie(String url, String cookieStr) {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setCookie(url, cookieStr);
        // API 21+ persists through CookieManager.flush; older versions rely on the
        // CookieSyncManager instance that init creates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cm.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

    }

    /**
     * set up old time life
     * <p>
     * expired Cookie line {@code Max-Age=-1; expires=GMT time}
     * <p>
     *
     * @param url    Cookie's domain
     * @param domain cookie domain
     * @param path   like {@code /sense/}
     */
    public static void removeCookies(String url, String domain, String path) {

        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);

        String cookies = getCookie(url);
        // Ten seconds before now, so the cookie is already expired when it is written and the
        // WebView drops it.
        Date expiredDate = new Date(new Date().getTime() - 10000);//-10s
        String expires = DateTimeHelper.FormatToString(DateTimeHelper.FormatToGmt(expiredDate),
                "EEE, dd-MMM-yyyy HH:mm:ss 'GMT'");
        if (!StringUtils.isNull(cookies)) {
            // getCookie returns pairs such as "a=1; b=2", which split into "a=1" and " b=2"; the
            // attributes are not included.
            String[] singles = cookies.split(";");
            for (int i = 0; i < singles.length; i++) {
                String aCookie = singles[i];
                if (!StringUtils.isNull(aCookie)) {
                    // aCookie has no ';' left after the outer split, so liness[0] is the whole
                    // pair.
                    if (aCookie.split(";").length > 0) {
                        String[] liness = aCookie.split(";");
                        //每一项末尾添加Domain=&Path=
                        cm.setCookie(url, liness[0].split("=")[0].trim() + "=" + liness[0].split("=", 2)[1] + ";domain=" + domain
                                     + ";path=" + path + ";Max-Age=-1;expires=" + expires + ";");


                    }
                }

                // Runs once for every piece, including empty ones, not once after the loop.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cm.flush();
                } else {
                    CookieSyncManager.getInstance().sync();
                }
            }

        }
    }

    /**
     * Removes all cookies
     */
    public static void removeAllCookie() {


        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // Session cookies are cleared first, then all remaining ones, and the result is persisted
        // below.
        cm.removeSessionCookie();
        cm.removeAllCookie();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cm.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

    }

    /**
     * Inserts an Expires attribute one day ahead right after the first name=value pair and keeps
     * the other attributes, e.g. "a=1;path=/" becomes "a=1; Expires=<+1 day>;path=/".
     */
    private static String addExpireToCookie(String cookie) {
        Date expiredDate = new Date(new Date().getTime() + 86400000);//+1days
        String expires = DateTimeHelper.FormatToString(DateTimeHelper.FormatToGmt(expiredDate),
                "EEE, dd-MMM-yyyy HH:mm:ss 'GMT'");
        String[] singles = cookie.split(";");
        StringBuilder sb = new StringBuilder();
        sb.append(singles[0]);
        sb.append("; ");
        sb.append("Expires=");
        sb.append(expires);
        if (singles.length > 1) {
            for (int i = 1; i < singles.length; i++) {
                sb.append(";");
                sb.append(singles[i]);
            }
        }
        return sb.toString();
    }

    public static void addCookies(String url,String domain,String path,ArrayList<String> cookies) {
        // The same number serves as the epoch milliseconds of the expires date and, as text, as
        // the Max-Age value.
        Long notGmtExDate = 3153600000000l;

        Date exDate = new Date(notGmtExDate);
        String expires = DateTimeHelper.FormatToString(DateTimeHelper.FormatToGmt(exDate),
                "EEE, dd-MMM-yyyy HH:mm:ss 'GMT'");
        for (int i = 0; i < cookies.size(); i++) {
            String aCookie = cookies.get(i);
            if (!StringUtils.isNull(aCookie)) {
                if (aCookie.split(";").length > 0) {
                    String newCookies = "";
                    String[] liness = aCookie.split(";");
                    for (int j = 0; j < liness.length; j++) {
                        String name = liness[j].split("=")[0].trim();
                        // "secure" in any case, and any attribute longer than one character
                        // without '=' such as " HttpOnly", is kept as a bare flag.
                        if(name.equalsIgnoreCase("secure") || (liness[j].length()>1 && liness[j].indexOf('=') < 0)){
                            newCookies+=name+";";
                        }else if(liness[j].length()>1){
                            String value=liness[j].split("=", 2)[1];

                            if(name.equals("expires"))
                                value = expires;
                            else if(name.equals("Max-Age")){
                                value = String.valueOf(notGmtExDate);
                            }else if(name.equals("path")){
                                value = path;
                            }else if(name.equals("domain")){
                                value = domain;
                            }

                            newCookies+=name+"="+value+";";
                        }
                    }
                    // Drops the trailing ';'; e.g. "sid=abc; path=/old; HttpOnly" with path "/"
                    // gives "sid=abc;path=/;HttpOnly".
                    if(newCookies.length()>0)
                        newCookies = newCookies.substring(0, newCookies.length() - 1);
                    setCookie(url, newCookies);
                }
            }

        }
    }

}
