/*
 * Lazily builds a second client with 60 s connect and 10 min read timeouts that shares the
 * ordinary client's cookie store, so a login made through either applies to both.
 */
package sense.support.v1.Tools;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 共享的HttpClient(上传下载等大数据请求,超时较长),与普通请求共用Cookie
 */
public class HttpClientHelperForBigData {

    private static DefaultHttpClient httpClient;

    public static synchronized HttpClient GetHttpClient() {
        if (httpClient == null) {
            httpClient = HttpClientHelper.create(60 * 1000, 10 * 60 * 1000);
            httpClient.setCookieStore(((DefaultHttpClient) HttpClientHelper.GetHttpClient()).getCookieStore());
        }
        return httpClient;
    }
}
