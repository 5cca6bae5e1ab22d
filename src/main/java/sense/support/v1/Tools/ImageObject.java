/*
 * Helpers for loading photos: a power-of-two sample size from decode options holding the image
 * size, the EXIF rotation of a file, rotating a bitmap and recycling one.
 */
package sense.support.v1.Tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片处理:缩略采样、EXIF旋转角度、旋转、回收
 */
public class ImageObject {

    /**
     * 计算采样率(2的幂),使图片较长边缩到不小于reqSize
     */
    public static int CalculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        int longSide = Math.max(options.outWidth, options.outHeight);
        int inSampleSize = 1;
        // Doubles while one more halving still leaves the long side at or above reqSize: a 4000 px
        // side with reqSize 1000 gives 4 (1000 px); reqSize 0 or less gives 1.
        while (reqSize > 0 && longSide / (inSampleSize * 2) >= reqSize) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * 读取图片EXIF中的旋转角度
     */
    public static int GetDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Flipped or transposed orientations, a missing tag and unreadable files all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap Rotate(int degree, Bitmap bitmap) {
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the source itself, and recycling it then would break the result,
        // so the source is freed only when a new bitmap was made. Callers must not use the passed
        // bitmap afterwards.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 回收图片
     */
    public static void DestoryBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
