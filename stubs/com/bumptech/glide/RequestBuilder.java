// Stand-in for Glide's RequestBuilder (Glide 3 and 4 calls): downloads with HttpURLConnection on a worker thread into
// the disk cache, decodes, applies the transformations and delivers on the main thread to listener and target.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

public class RequestBuilder<T> {
    /** Handed to targets for results not taken from the memory cache: ImageView targets then fade in (if asked). */
    private static final Transition<Object> FADE = new Transition<Object>() { };
    private final Context context;
    private final Object model;
    private final List<Transformation<Bitmap>> transforms = new ArrayList<>();
    private final RequestOptions options = new RequestOptions();
    private int fadeMillis;
    private RequestListener<T> listener;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    /** Glide 3: fade the image in. */
    public RequestBuilder<T> crossFade() { fadeMillis = 300; return this; }

    /** Glide 3: transformations applied in order to the decoded bitmap. */
    @SafeVarargs
    public final RequestBuilder<T> transform(Transformation<Bitmap>... transformations) {
        transforms.addAll(Arrays.asList(transformations));
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions o) { options.apply(o); return this; }

    public RequestBuilder<T> transition(TransitionOptions<?, ? super T> t) { fadeMillis = t.fadeMillis; return this; }

    public RequestBuilder<T> listener(RequestListener<T> l) { listener = l; return this; }

    /**
     * Unlike Glide 4, which adds a center-crop or fit-center transformation from the ImageView's
     * scale type when none is set, this stub applies only the transformations passed to
     * transform().
     */
    public Target<T> into(ImageView view) { return into(new ViewTarget<T>(view, fadeMillis)); }

    public <Y extends Target<T>> Y into(final Y target) {
        final Object key = target instanceof ViewTarget ? ((ViewTarget<?>) target).view : target;
        Glide.ACTIVE.put(key, this);
        // The size is read once, at call time, so it can be 0 or a negative layout constant such
        // as MATCH_PARENT (-1), and the w > 0 and h > 0 checks below then treat it as unknown;
        // Glide instead waits until the view has been laid out before it loads.
        int w = 0, h = 0;
        if (target instanceof ViewTarget) {
            ImageView v = ((ViewTarget<?>) target).view;
            w = v.getWidth() > 0 ? v.getWidth() : v.getLayoutParams() != null ? v.getLayoutParams().width : 0;
            h = v.getHeight() > 0 ? v.getHeight() : v.getLayoutParams() != null ? v.getLayoutParams().height : 0;
        }
        final String memKey = memoryKey(w, h);
        Bitmap cached = options.skipMemoryCache ? null : Glide.MEMORY.get(memKey);
        if (cached != null) {
            deliver(target, key, cached, null, DataSource.MEMORY_CACHE);
            return target;
        }
        target.onLoadStarted(drawable(options.placeholderId));
        final int tw = w, th = h;
        Glide.EXEC.execute(() -> {
            Bitmap bmp = null;
            Exception err = null;
            DataSource[] source = {DataSource.LOCAL};
            try {
                bmp = decode(source, tw, th);
                for (Transformation<Bitmap> t : transforms) {
                    bmp = t.transform(context, bmp, tw > 0 ? tw : bmp.getWidth(), th > 0 ? th : bmp.getHeight());
                }
                if (!options.skipMemoryCache) Glide.MEMORY.put(memKey, bmp);
            } catch (Exception e) {
                err = e;
            }
            final Bitmap result = bmp;
            final Exception error = err;
            Glide.MAIN.post(() -> deliver(target, key, error == null ? result : null, error, source[0]));
        });
        return target;
    }

    /** Glide 4: fetches the original data into the disk cache; the future gives its file. */
    public FutureTarget<File> downloadOnly(int width, int height) {
        // The width and height are ignored here; Glide hands them to the returned target as its
        // size.
        DownloadTarget f = new DownloadTarget(() -> fetch(new DataSource[1]));
        Glide.EXEC.execute(f);
        return f;
    }

    @SuppressWarnings("unchecked")
    private void deliver(Target<T> target, Object key, Bitmap bmp, Exception err, DataSource source) {
        if (Glide.ACTIVE.get(key) != this) return; // a later request took over this target
        Glide.ACTIVE.remove(key);
        if (bmp == null) {
            GlideException e = new GlideException("Failed to load resource: " + model, err);
            if (listener == null || !listener.onLoadFailed(e, model, target, true)) {
                target.onLoadFailed(drawable(options.errorId != 0 ? options.errorId : options.placeholderId));
            }
            return;
        }
        T resource = (T) new BitmapDrawable(context.getResources(), bmp);
        if (listener == null || !listener.onResourceReady(resource, model, target, source, true)) {
            // A memory-cache hit gets a null transition in this stub, whereas Glide passes a no-op
            // transition.
            target.onResourceReady(resource, source == DataSource.MEMORY_CACHE ? null : FADE);
        }
    }

    private Drawable drawable(int id) {
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    private String memoryKey(int w, int h) {
        StringBuilder sb = new StringBuilder(String.valueOf(model)).append('|').append(w).append('x').append(h);
        for (Transformation<Bitmap> t : transforms) sb.append('|').append(t.getId());
        return sb.toString();
    }

    private Bitmap decode(DataSource[] source, int w, int h) throws IOException {
        if (model instanceof Integer) {
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), (Integer) model);
            if (b == null) throw new IOException("Cannot decode resource " + model);
            return b;
        }
        File file = fetch(source);
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            byte[] data = java.nio.file.Files.readAllBytes(file.toPath());
            BitmapFactory.decodeByteArray(data, 0, data.length, o);
            o.inJustDecodeBounds = false;
            o.inSampleSize = 1;
            while (w > 0 && h > 0 && o.outWidth / (o.inSampleSize * 2) >= w && o.outHeight / (o.inSampleSize * 2) >= h) o.inSampleSize *= 2;
            Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length, o);
            if (b == null) throw new IOException("Cannot decode " + model);
            return b;
        } finally {
            if (options.diskCacheStrategy == DiskCacheStrategy.NONE && source[0] == DataSource.REMOTE) file.delete();
        }
    }

    /** A file holding the model's data: the file itself, the disk cache entry, or a fresh download. */
    private File fetch(DataSource[] source) throws IOException {
        if (model == null) throw new IOException("Model is null");
        if (model instanceof File) return existing((File) model);
        String s = model.toString();
        if (!s.startsWith("http://") && !s.startsWith("https://")) return existing(new File(s.startsWith("file://") ? s.substring(7) : s));
        File dir = Glide.diskCacheDir(context);
        dir.mkdirs();
        // not cached: a file of its own, so that loads of the same url at once don't delete each other's
        File file = options.diskCacheStrategy == DiskCacheStrategy.NONE ? File.createTempFile("nocache", ".tmp", dir) : new File(dir, md5(s));
        if (file.length() > 0 && options.diskCacheStrategy != DiskCacheStrategy.NONE) {
            source[0] = DataSource.DATA_DISK_CACHE;
            return file;
        }
        source[0] = DataSource.REMOTE;
        File tmp = File.createTempFile("download", ".tmp", dir);
        HttpURLConnection c = (HttpURLConnection) new URL(route(s)).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(15000);
        try {
            if (c.getResponseCode() / 100 != 2) throw new IOException("Status Code : " + c.getResponseCode());
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            if (!tmp.renameTo(file)) throw new IOException("Cannot store " + file);
            return file;
        } finally {
            c.disconnect();
            tmp.delete();
        }
    }

    private static File existing(File f) throws FileNotFoundException {
        if (!f.isFile()) throw new FileNotFoundException(f.getPath());
        return f;
    }

    /** The JVM property api.base.url (set on this machine) sends requests for other hosts there, path and query kept. */
    private static String route(String url) throws IOException {
        String base = System.getProperty("api.base.url");
        URL u = new URL(url);
        if (base == null || base.isEmpty() || u.getHost().equals("localhost") || u.getHost().equals("127.0.0.1")) return url;
        return base.replaceAll("/+$", "") + u.getFile();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }

    /** Target for into(ImageView): placeholder, error drawable, result (cross-faded when asked). */
    static class ViewTarget<R> implements Target<R> {
        final ImageView view;
        private final int fadeMillis;

        ViewTarget(ImageView view, int fadeMillis) {
            this.view = view;
            this.fadeMillis = fadeMillis;
        }

        @Override public void onLoadStarted(Drawable placeholder) { view.setImageDrawable(placeholder); }

        @Override public void onLoadFailed(Drawable errorDrawable) { view.setImageDrawable(errorDrawable); }

        @Override public void onResourceReady(R resource, Transition<? super R> transition) {
            Drawable d = (Drawable) resource;
            if (fadeMillis > 0 && transition != null) {
                Drawable prev = view.getDrawable() != null ? view.getDrawable() : new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT);
                android.graphics.drawable.TransitionDrawable td = new android.graphics.drawable.TransitionDrawable(new Drawable[]{prev, d});
                td.setCrossFadeEnabled(true);
                view.setImageDrawable(td);
                td.startTransition(fadeMillis);
            } else {
                view.setImageDrawable(d);
            }
        }
    }

    static class DownloadTarget extends FutureTask<File> implements FutureTarget<File> {
        DownloadTarget(java.util.concurrent.Callable<File> c) { super(c); }

        @Override public void onLoadStarted(Drawable placeholder) { }

        @Override public void onLoadFailed(Drawable errorDrawable) { }

        @Override public void onResourceReady(File resource, Transition<? super File> transition) { }
    }
}
