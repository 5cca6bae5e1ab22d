package com.totyu.lib.communication.http;

import android.content.Context;

import com.totyu.lib.communication.data.DownloadParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Rewrite of the maker's com.totyu.lib download accessor (library not published): GETs the URL into the temp file
 * of the {@link DownloadParameter}, then renames it to the save file. {@code TRUE} when saved, {@code FALSE} when
 * stopped or the rename fails, {@code null} after {@link #onException} on an error or a status other than 200.
 * Progress goes to the listener at the start and then at most once per interval, only when the length is known.
 */
public class DownloadAccessor extends HttpAccessor {
    public interface OnProgressListener {
        void onProgress(long progress, long total);
    }

    private OnProgressListener mListener;
    private int mInterval;

    public DownloadAccessor(Context context) {
        super(context, METHOD_GET);
    }

    public void setOnProgressListener(OnProgressListener listener, int intervalMs) {
        mListener = listener;
        mInterval = intervalMs;
    }

    public Boolean execute(String url, DownloadParameter p) {
        try {
            HttpURLConnection c = connect(url, null, METHOD_GET);
            long total = c.getContentLengthLong(), done = 0, last = System.currentTimeMillis();
            File temp = new File(p.getTempFilePath()), save = new File(p.getSaveFilePath());
            if (temp.getParentFile() != null) temp.getParentFile().mkdirs();
            if (save.getParentFile() != null) save.getParentFile().mkdirs();
            if (mListener != null && total > 0) mListener.onProgress(0, total);
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                for (int n; !isStopped() && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (mListener != null && total > 0 && System.currentTimeMillis() - last >= mInterval) {
                        last = System.currentTimeMillis();
                        mListener.onProgress(done, total);
                    }
                }
            } finally {
                c.disconnect();
            }
            if (isStopped()) return Boolean.FALSE;
            save.delete();
            return temp.renameTo(save);
        } catch (Exception e) {
            if (isStopped()) return Boolean.FALSE;
            onException(e);
            return null;
        }
    }
}
