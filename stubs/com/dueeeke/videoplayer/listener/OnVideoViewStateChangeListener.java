// Stand-in for the dueeeke player's OnVideoViewStateChangeListener: player (window) and play state changes.
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
