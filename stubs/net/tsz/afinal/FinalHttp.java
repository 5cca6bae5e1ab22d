// Stand-in for afinal's FinalHttp: download() fetches the URL with HttpURLConnection on a worker thread into the
// target file and reports progress/success/failure on the main thread. The JVM property api.base.url (set on this
// machine) sends requests for other hosts there, path and query kept.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import net.tsz.afinal.http.AjaxCallBack;

public class FinalHttp {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        new Thread(() -> {
            File file = new File(target);
            int code = 0;
            try {
                URL u = new URL(url);
                String base = System.getProperty("api.base.url");
                if (base != null && !base.isEmpty() && !u.getHost().equals("localhost") && !u.getHost().equals("127.0.0.1")) {
                    u = new URL(base.replaceAll("/+$", "") + u.getFile());
                }
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                code = c.getResponseCode();
                if (code / 100 != 2) throw new IOException("Status Code : " + code);
                long total = c.getContentLength(), done = 0;
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        final long t = total, d = done += n;
                        // Unlike afinal, which sends onLoading only when the callback asks for
                        // progress and at its rate, this posts it after every chunk read.
                        MAIN.post(() -> callBack.onLoading(t, d));
                    }
                } finally {
                    c.disconnect();
                }
                MAIN.post(() -> callBack.onSuccess(file));
            } catch (Exception e) {
                file.delete();
                final int errorNo = code;
                MAIN.post(() -> callBack.onFailure(e, errorNo, e.getMessage()));
            }
        }).start();
    }
}
