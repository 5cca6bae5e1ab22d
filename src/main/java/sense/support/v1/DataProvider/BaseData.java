/*
 * Base class for data providers that runs HTTP GET, multipart POST and file downloads through
 * Apache HttpClient, and reports status to an Android Handler as HttpClientStatus ordinals.
 * Callers pass the Handler in; the GET and download methods post start, progress, finish or error
 * messages to it. The two POST methods build the same multipart body, where keys prefixed "file_"
 * or "img" upload files. A flag picks between the HttpClientHelper and HttpClientHelperForBigData
 * clients. Failures during the request come back as a null result or an error message. The class
 * also keeps cookie URL, domain and path settings, and has helpers that clear ACache directory
 * caches.
 */
package sense.support.v1.DataProvider;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.AbstractContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.HttpClientHelper;
import sense.support.v1.Tools.HttpClientHelperForBigData;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;

/**
 * 数据提供类基类,实现get和post以及cookie的获取
 */
public class BaseData {

    /**
     * 是否使用缓存
     */
    protected Boolean IsUseCache = false;
    protected String cookieUrl;
    protected String cookieDomain;
    protected String cookiePath;

    public void setCookieUrl(String cookieUrl) {
        this.cookieUrl = cookieUrl;
    }

    public void setCookieDomain(String cookieDomain) {
        this.cookieDomain = cookieDomain;
    }

    public void setCookiePath(String cookiePath) {
        this.cookiePath = cookiePath;
    }

    /**
     * Get(str,handler)
     *
     * @return String 响应内容,出错时为null
     */
    public String RunGet(String str, Handler handler) {
        // Stays null unless a response body is read, which is how callers detect failure.
        String result = null;
        HttpGet httpRequest = new HttpGet(str);
        HttpParams httpParams = new BasicHttpParams();
        // Only the connection timeout is set, to 60 * 1000 = 60000 ms.
        HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);//设置超时时间
        httpRequest.setParams(httpParams);

        // Sent before the try block, so handler must be non-null. Codes are enum ordinals, so the
        // receiving Handler matches msg.what against HttpClientStatus.ordinal(), and reordering
        // that enum changes the codes.
        handler.sendEmptyMessage(HttpClientStatus.START_GET.ordinal());
        try {
            HttpClient httpClient = HttpClientHelper.GetHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpRequest);

            HttpEntity entity = httpResponse.getEntity();
            byte[] b = EntityUtils.toByteArray(entity);
            // The body is decoded with the platform default charset and returned whatever the HTTP
            // status code; no success message is sent.
            result = new String(b);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a connection timeout, sends ERROR_GET and leaves result null.
            handler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
        }
        return result;
    }

    /**
     * post(str,handler,list)
     *
     * @return String 响应内容,出错时为null
     */
    public String RunPost(String str, Handler handler,
                          Map<String, Object> maplist, boolean isBigData)
            throws UnsupportedEncodingException {
        String result = null;
        // A null URL is logged and returns null before any request is built.
        if (str == null) {
            MyLog.e("error", "http url is null");
            return null;
        }
        HttpPost httpRequest = new HttpPost(str);
        HttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter("charset", "UTF-8");
        HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);//设置超时时间
        httpRequest.setParams(httpParams);
        httpRequest.addHeader("charset", "UTF-8");
        HttpClient httpClient;
        HttpResponse httpResponse;
        httpClient = null;
        httpResponse = null;

        MultipartEntityBuilder mEntityBuilder = MultipartEntityBuilder.create();
        mEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // maplist and each of its values must be non-null, because toString is called outside the
        // try; a null here throws instead of returning null.
        Iterator<Entry<String, Object>> it = maplist.entrySet().iterator();
        while (it.hasNext()) {
            AbstractContentBody mContentBody = null;
            Entry<String, Object> entry = it.next();
            // Keys starting with "file_" or "img" are taken as file paths and uploaded as file
            // parts; all other keys become UTF-8 text parts. Example: {"img1": "/sdcard/a.jpg",
            // "name": "Tom"} gives a file part img1 and a text part name="Tom".
            boolean myFile = entry.getKey().toString().startsWith("file_");
            boolean myImg = entry.getKey().toString().startsWith("img");
            if (myFile) {
                File file = new File(entry.getValue().toString());
                mContentBody = new FileBody(file);
            } else if (myImg) {
                File file = new File(entry.getValue().toString());
                mContentBody = new FileBody(file);
            } else {
                mContentBody = new StringBody(entry.getValue().toString(),
                        ContentType.create("text/plain", "UTF-8"));
            }
            // Part names are the map keys, and parts follow the map's iteration order.
            mEntityBuilder.addPart(entry.getKey(), mContentBody);
        }
        httpRequest.setEntity(mEntityBuilder.build());

        try {
            // isBigData selects HttpClientHelperForBigData instead of HttpClientHelper; the
            // request is built the same either way.
            if (isBigData) {
                httpClient = HttpClientHelperForBigData.GetHttpClient();
            } else {
                httpClient = HttpClientHelper.GetHttpClient();
            }
            httpResponse = httpClient.execute(httpRequest);
            HttpEntity entity = httpResponse.getEntity();
            byte[] b = EntityUtils.toByteArray(entity);
            result = new String(b);
        } catch (Exception e) {
            // Exceptions from execute or from reading the body are only printed, so the caller
            // gets null.
            e.printStackTrace();
        } finally {
            httpClient = null;
            httpResponse = null;

        }
        return result;
    }


    /**
     * post请求返回cookie
     */
    public Map<String, Object> RunPostGetCookies(String str, Handler handler,
                                                 Map<String, Object> maplist, boolean isBigData)
            throws UnsupportedEncodingException {

        String result = "";

        // As in RunPost, a null URL logs an error and returns null.
        if (str == null) {
            MyLog.e("error", "http url is null");
            return null;
        }

        // Result map: "data" holds the body text and "cookies" a List<String> of raw Set-Cookie
        // header values, which is empty when the server sends none.
        Map<String, Object> temp = new HashMap<String, Object>();
        HttpPost httpRequest = new HttpPost(str);
        HttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter("charset", "UTF-8");
        HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);//设置超时时间
        httpRequest.setParams(httpParams);
        httpRequest.addHeader("charset", "UTF-8");
        HttpClient httpClient;
        HttpResponse httpResponse;
        httpClient = null;
        httpResponse = null;

        MultipartEntityBuilder mEntityBuilder = MultipartEntityBuilder.create();
        mEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // Parts are built exactly as in RunPost, including the "file_" and "img" prefix rule.
        Iterator<Entry<String, Object>> it = maplist.entrySet().iterator();
        while (it.hasNext()) {
            AbstractContentBody mContentBody = null;
            Entry<String, Object> entry = it.next();
            boolean myFile = entry.getKey().toString().startsWith("file_");
            boolean myImg = entry.getKey().toString().startsWith("img");
            if (myFile) {
                File file = new File(entry.getValue().toString());
                mContentBody = new FileBody(file);
            } else if (myImg) {
                File file = new File(entry.getValue().toString());
                mContentBody = new FileBody(file);
            } else {
                mContentBody = new StringBody(entry.getValue().toString(),
                        ContentType.create("text/plain", "UTF-8"));
            }
            mEntityBuilder.addPart(entry.getKey(), mContentBody);
        }
        httpRequest.setEntity(mEntityBuilder.build());

        try {
            if (isBigData) {
                httpClient = HttpClientHelperForBigData.GetHttpClient();
            } else {
                httpClient = HttpClientHelper.GetHttpClient();
            }
            httpResponse = httpClient.execute(httpRequest);

            // Each Set-Cookie value is kept whole, with attributes such as Path, and is not
            // parsed.
            Header cookieHeaders[] = httpResponse.getHeaders("Set-Cookie");
            List<String> cookies = new ArrayList<String>();
            if (cookieHeaders != null && cookieHeaders.length > 0) {
                for (int i = 0; i < cookieHeaders.length; i++) {
                    cookies.add(cookieHeaders[i].getValue());
                }
            }

            HttpEntity entity = httpResponse.getEntity();
            byte[] b = EntityUtils.toByteArray(entity);
            result = new String(b);
            temp.put("data", result);
            temp.put("cookies", cookies);
            // The map is returned only after both the cookies and the body are read; any exception
            // falls through to the null return below.
            return temp;
        } catch (Exception e) {
            MyLog.e("ZZZ", "Exception: " + Log.getStackTraceString(e));
        } finally {
            httpClient = null;
            httpResponse = null;

        }
        return null;
    }

    /**
     * 下载文件保存到saveDirStr + savefileStr,通过handler通知下载进度
     */
    public void GetFileFromUrl(String imgUrl, Handler handler,
                               String saveDirStr, String savefileStr) {
        // If any of the three arguments is null, nothing is requested and no message is sent.
        if (imgUrl != null && saveDirStr != null && savefileStr != null) {
            HttpGet httpRequest = new HttpGet(imgUrl);
            HttpClient httpClient = null;
            HttpResponse httpResponse = null;
            try {

                // Downloads always use the big-data client.
                httpClient = HttpClientHelperForBigData.GetHttpClient();
                httpResponse = httpClient.execute(httpRequest);

                HttpEntity entity = httpResponse.getEntity();
                // HttpEntity reports a negative length when the size is unknown, so receivers of
                // START_DOWNLOAD, whose obj is a Long, should allow for a negative value.
                final long contentLength = entity.getContentLength();
                Message msg = handler.obtainMessage();
                msg.what = HttpClientStatus.START_DOWNLOAD.ordinal();
                msg.obj = contentLength;
                handler.sendMessage(msg);
                InputStream in = entity.getContent();
                File fileObj = new File(saveDirStr);
                // The result of mkdirs is not checked; if the directory is missing, the
                // FileOutputStream below throws and ERROR_DOWNLOAD is sent.
                if (!fileObj.exists()) {
                    fileObj.mkdirs();
                }
                // The path is plain concatenation, so saveDirStr needs a trailing separator:
                // "/sdcard/app/" + "a.png" gives /sdcard/app/a.png, while "/sdcard/app" would give
                // /sdcard/appa.png, outside the directory just created.
                FileOutputStream fs = new FileOutputStream(saveDirStr
                        + savefileStr);
                int readCount = 0;
                int tmpreadCount = 0;
                byte buffer[] = new byte[512];
                // Reads up to 512 bytes at a time until read returns -1, so a 2000-byte body sends
                // at least four RUNNING_DOWNLOAD messages.
                while ((tmpreadCount = in.read(buffer)) > 0) {
                    // 进度消息
                    readCount += tmpreadCount;
                    msg = handler.obtainMessage();
                    msg.what = HttpClientStatus.RUNNING_DOWNLOAD.ordinal();
                    // obj is the running total as an Integer, not the chunk size: chunks of 512
                    // and then 300 bytes report 512, then 812.
                    msg.obj = readCount;
                    handler.sendMessage(msg);
                    fs.write(buffer, 0, tmpreadCount);
                }
                // Sent once the stream is exhausted, after the last progress message.
                handler.sendEmptyMessage(HttpClientStatus.FINISH_DOWNLOAD.ordinal());

                fs.close();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including opening the output file, sends ERROR_DOWNLOAD; bytes
                // already written stay in the file.
                handler.sendEmptyMessage(HttpClientStatus.ERROR_DOWNLOAD.ordinal());
            } finally {
                httpClient = null;
                httpResponse = null;

            }
        }
    }

    /**
     * 擦除文件目录缓存
     *
     * @param dirName
     */
    protected void clearDirCache(String dirName) {
        // Empties the cache that ACache returns for dirName.
        ACache.getInstance().get(dirName).clear();
    }

    /**
     * 擦除文件目录中指定文件的缓存
     *
     * @param dirName
     * @param FileName
     */
    protected void clearCacheByFileName(String dirName, String FileName) {
        // Passes FileName to clear on the cache that ACache returns for dirName.
        ACache.getInstance().get(dirName).clear(FileName);
    }


}
