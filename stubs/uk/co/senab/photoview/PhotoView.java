// Stand-in for the (modified) PhotoView: an ImageView that loads setImageURL through the Glide stand-in and reports
// taps with their relative position (no zooming).
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import com.bumptech.glide.Glide;

public class PhotoView extends ImageView {
    private PhotoViewAttacher.OnPhotoTapListener tapListener;

    public PhotoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setImageURL(String url) { Glide.with(getContext()).load(url).into(this); }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) { tapListener = listener; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tapListener == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tapListener.onPhotoTap(this, event.getX() / Math.max(1, getWidth()), event.getY() / Math.max(1, getHeight()));
        }
        return true;
    }
}
