/*
 * Holds one lazily created Apache DefaultHttpClient for ordinary requests, with a pooled
 * connection manager so several threads can share it and its cookie store. create also builds the
 * longer-timeout client of HttpClientHelperForBigData.
 */
package sense.support.v1.Tools;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 共享的HttpClient(普通请求),多线程共用连接池,会话Cookie在各请求间保持
 */
public class HttpClientHelper {

    private static DefaultHttpClient httpClient;

    public static synchronized HttpClient GetHttpClient() {
        if (httpClient == null) {
            // 20 s to connect, 60 s to wait for data.
            httpClient = create(20 * 1000, 60 * 1000);
        }
        return httpClient;
    }

    /**
     * 建立支持多线程的DefaultHttpClient
     *
     * @param connectTimeout 连接超时(毫秒)
     * @param soTimeout      读取超时(毫秒)
     */
    static DefaultHttpClient create(int connectTimeout, int soTimeout) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, soTimeout);
        PoolingClientConnectionManager manager = new PoolingClientConnectionManager();
        // At most 20 open connections in all and 10 to any one host; further requests wait for a
        // free one.
        manager.setMaxTotal(20);
        manager.setDefaultMaxPerRoute(10);
        return new DefaultHttpClient(manager, params);
    }
}
