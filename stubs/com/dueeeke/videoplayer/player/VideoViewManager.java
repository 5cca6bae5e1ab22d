// Stand-in for the dueeeke VideoViewManager: remembers the current player and releases it.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private IjkVideoView current;

    public static VideoViewManager instance() { return INSTANCE; }

    void setCurrentVideoPlayer(IjkVideoView player) { current = player; }

    public void releaseVideoPlayer() {
        if (current != null) current.release();
        current = null;
    }
}
