// Stand-in for the dueeeke IjkVideoView: a plain view (no decoding) that records its URL and play state
// (STATE_* values as in the player) and tells its listeners of state changes.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import java.util.ArrayList;
import java.util.List;

public class IjkVideoView extends FrameLayout {
    public static final int STATE_IDLE = 0, STATE_PLAYING = 3, STATE_PAUSED = 4;
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private String url;
    private int playState = STATE_IDLE;

    public IjkVideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setUrl(String url) { this.url = url; }

    public String getUrl() { return url; }

    public void setVideoController(StandardVideoController controller) {
        if (controller.getParent() != this) addView(controller);
    }

    public void setAutoRotate(boolean autoRotate) { }

    public void addToVideoViewManager() { VideoViewManager.instance().setCurrentVideoPlayer(this); }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener l) { listeners.add(l); }

    private void setPlayState(int state) {
        playState = state;
        for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) l.onPlayStateChanged(state);
    }

    public void start() { setPlayState(STATE_PLAYING); }

    public void pause() { if (playState == STATE_PLAYING) setPlayState(STATE_PAUSED); }

    public void resume() { if (playState == STATE_PAUSED) setPlayState(STATE_PLAYING); }

    public void release() { if (playState != STATE_IDLE) setPlayState(STATE_IDLE); }

    public void stopPlayback() { release(); }

    public boolean isFullScreen() { return false; }

    /** Back is not consumed: the stand-in never goes full screen. */
    public boolean onBackPressed() { return false; }
}
