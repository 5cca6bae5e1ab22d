/*
 * Camera screen that scans codes from preview frames and returns the first decoded text under
 * codedContent with RESULT_OK, or RESULT_CANCELED on back or camera failure. The camera is opened
 * in onResume and released in onPause. Preview starts from whichever of onResume or surfaceCreated
 * runs second, since it needs both the camera and the surface. Each frame goes to onPreviewFrame,
 * which runs one DecodeTask at a time. Frames arriving during a decode are dropped, and the
 * finished flag stops all work once a result exists.
 */
package com.raltetix.news.xingsharb.Plugins.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.raltetix.news.xingsharb.R;

import java.io.IOException;

/**
 * 扫一扫：从相机预览帧中识别二维码，结果以 codedContent 返回（RESULT_OK）
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String DECODED_CONTENT_KEY = "codedContent";

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface = false;
    /**
     * True while a DecodeTask runs; it is set in onPreviewFrame and cleared in onPostExecute, both
     * on the main thread.
     */
    private boolean decoding = false;
    /**
     * Set once a result is delivered, so later frames and tasks cannot set a result or finish
     * again.
     */
    private boolean finished = false;
    /**
     * Shared by every task; the decoding flag keeps at most one task using it at a time, and it is
     * reset after each decode.
     */
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        SurfaceView previewView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = previewView.getHolder();
        surfaceHolder.addCallback(this);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open opens the first back-facing camera; it throws when the camera is
            // unavailable and returns null when there is none, and both cases end in the branch
            // below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Rotates only the on-screen preview for portrait; frames given to onPreviewFrame keep the
        // sensor orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is removed before release so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * 预览帧（NV21），空闲时交给后台识别
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoding || finished || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 begins with a width*height luminance plane; at 640x480 the frame needs at least
        // 307200 bytes or it is skipped.
        if (size == null || size.width <= 0 || size.height <= 0 || data.length < size.width * size.height) {
            return;
        }
        decoding = true;
        new DecodeTask(data, size.width, size.height).execute();
    }

    private class DecodeTask extends AsyncTask<Void, Void, String> {
        private final byte[] data;
        private final int width;
        private final int height;

        DecodeTask(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }

        @Override
        protected String doInBackground(Void... params) {
            // The whole frame's luminance plane is the source, unreversed, with a crop origin of
            // 0,0.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                Result result = multiFormatReader.decode(bitmap);
                return result.getText();
            } catch (ReaderException e) {
                // A frame with no readable code gives null, so a later frame can be tried.
                return null;
            } finally {
                multiFormatReader.reset();
            }
        }

        @Override
        protected void onPostExecute(String text) {
            // Runs on the main thread; clearing the flag lets the next frame start a task even
            // when this decode failed.
            decoding = false;
            if (text != null && !finished) {
                finished = true;
                Intent intent = new Intent();
                intent.putExtra(DECODED_CONTENT_KEY, text);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
