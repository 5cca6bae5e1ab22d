// Stand-in for PhotoView's PhotoViewAttacher: only its tap listener type.
package uk.co.senab.photoview;

import android.view.View;

/**
 * Unlike PhotoView's attacher, this class adds no zoom or tap handling to an ImageView.
 */
public class PhotoViewAttacher {
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
