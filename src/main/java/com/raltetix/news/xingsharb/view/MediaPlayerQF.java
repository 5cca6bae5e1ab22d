/*
 * Wraps one MediaPlayer that draws into a SurfaceView, sizes that view to fit the video and keeps
 * a SeekBar in step with playback. The expected order is construct, init(path) to set listeners
 * and the source, setDisplay with the surface holder, which also starts a one-second timer, then
 * prepare(), after which onPrepared starts playback. The timer task posts to a Handler that maps
 * the play position onto the SeekBar. stop() releases the player and timer, after which this
 * object cannot be reused. Subclasses supply onCompletion.
 */
package com.raltetix.news.xingsharb.view;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.totyu.lib.util.LogHelper;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public abstract class MediaPlayerQF implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
	private int screenWidth;
	private int screenHeight;
	private MediaPlayer mediaPlayer;
	private Activity activity;
	private SurfaceView surfaceView;
	private SeekBar mySeekBar;
	private boolean firstPlaying = true;
	private boolean isNormalPlaying = true;
	private Timer mTimer = new Timer();
	private int firstSurfaceHeight;
	private boolean firstRuning = true;
	private com.raltetix.news.xingsharb.view.MediaPlayerQF.MTimerTask mTask;

	public MediaPlayerQF(Activity activity, SurfaceView surfaceView,
			SeekBar mySeekBar) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			this.activity = activity;
			this.surfaceView = surfaceView;
			this.mySeekBar = mySeekBar;
		}
	}

	public boolean isNormalPlaying() {
		return isNormalPlaying;
	};

	public void setNormalPlaying(boolean isNormalPlaying) {
		this.isNormalPlaying = isNormalPlaying;
	}

	/**
	 * Runs on the timer thread, so it only posts a message and leaves UI work to the handler; it
	 * skips updates while the user presses the seek bar so a drag is not overwritten, and swallows
	 * errors such as a released or null player.
	 */
	public class MTimerTask extends TimerTask {
		@Override
		public void run() {
			try {
				if (mediaPlayer.isPlaying() && !mySeekBar.isPressed()) {
					handlerMessage.sendEmptyMessage(0);
				}
			} catch (Exception e) {
			}
		}
	}

	public void init(String stringPath) {
		try {
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnInfoListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnSeekCompleteListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
			// The screen size is read after the source is set; at this point the video size is
			// still zero, so normalScreenPlay uses its square fallback until onVideoSizeChanged
			// reports real sizes.
			mediaPlayer.setDataSource(stringPath);
			screenWidth = activity.getWindowManager().getDefaultDisplay()
					.getWidth();
			screenHeight = activity.getWindowManager().getDefaultDisplay()
					.getHeight();
			normalScreenPlay();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Despite the names, prepare() starts the asynchronous preparation and prepareAsync() blocks
	 * on the synchronous one.
	 */
	public void prepare() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.prepareAsync();
			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void setDisplay(SurfaceHolder surfaceHolder) {
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(surfaceHolder);
			// Cancelling the earlier task keeps a single progress updater when the surface is
			// attached again; this must not run after stop(), as the timer is then null.
			if (mTask != null) {
				mTask.cancel();
			}
			mTask = new MTimerTask();
			mTimer.schedule(mTask, 0, 1000);
		}
	}

	public void prepareAsync() {
		try {
			mediaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void play() {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		try {
			mediaPlayer.start();
		} catch (Exception e) {
			LogHelper.i("info", "bug\ufffd\ufffd");
		}
	}

	public int getVedioHeight() {
		return mediaPlayer.getVideoHeight();
	}

	public int getVedioWidth() {
		return mediaPlayer.getVideoWidth();
	}

	public void pause() {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}
	
	/**
	 * After stop() the player is null and this does nothing; otherwise exceptions from the source
	 * or blocking prepare reach the caller.
	 */
	public void InitNext(String newString) throws Exception
	{
		if (mediaPlayer!=null) 
		{
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.setDataSource(newString);
			mediaPlayer.prepare();
		}
	}

	public void stop() {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (mediaPlayer != null) {
			// The timer is cancelled and the handler cleared before release, so no progress update
			// reaches a released player.
			mTimer.cancel();
			mTimer = null;
			handlerMessage = null;
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void playurl(String stringurl) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(stringurl);
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getDuration() {
		int i = 0;
		try {
			// Returns 0 when the player throws, for example before it is prepared.
			i = mediaPlayer.getDuration();
		} catch (Exception e) {

		}
		return i;
	}

	public int getCurrentDuration() {
		return mediaPlayer.getCurrentPosition();
	}

	public void seekTo(int mesc) {
		try {
			mediaPlayer.seekTo(mesc);
		} catch (Exception e) {

		}
	}

	/**
	 * Fits the video inside a box of the screen width by screen height minus 100. Example: a
	 * 1080x1920 screen gives a 1080x1820 box; a 1280x720 video gives ratios about 0.40 by height
	 * and 1.19 by width, so the width branch sets 1080 by 1080*720/1280 = 607. A 0x0 video gives
	 * equal zero ratios and a 1820x1820 square.
	 */
	public void normalScreenPlay() {
		isNormalPlaying = true;
		int mVideoHeight = mediaPlayer.getVideoHeight();
		int mVideoWidth = mediaPlayer.getVideoWidth();
		ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
		// The layout height from the first call is recorded once.
		if (firstRuning) {
			firstSurfaceHeight = lp.height;
			firstRuning = false;
		}
		lp.height = screenHeight - 100;
		lp.width = screenWidth;
		surfaceView.setLayoutParams(lp);
		float heightProportion = (float) mVideoHeight / lp.height;
		float widthProportion = (float) mVideoWidth / screenWidth;
		if (heightProportion >= widthProportion) {
			if (heightProportion == 0 || widthProportion == 0) {
				surfaceView.getHolder().setFixedSize(lp.height, lp.height);
			} else {
				mVideoWidth = lp.height * mVideoWidth / mVideoHeight;
				surfaceView.getHolder().setFixedSize(mVideoWidth, lp.height);
			}
		} else {
			if (mVideoHeight == 0 || mVideoWidth == 0) {
				surfaceView.getHolder().setFixedSize(screenWidth, screenWidth);
			} else {
				mVideoHeight = screenWidth * mVideoHeight / mVideoWidth;
				surfaceView.getHolder().setFixedSize(screenWidth, mVideoHeight);
			}
		}
		surfaceView.invalidate();
	}
	private void surfaceViewChange(int w,int h)
	{
	}
	public void fullScreenPlay() {
		isNormalPlaying = false;
		// The layout height takes the screen width read in init and the width the screen height,
		// with the buffer set to the unswapped screen size.
		ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
		lp.height = screenWidth;
		lp.width = screenHeight;
		surfaceView.setLayoutParams(lp);
		surfaceView.getHolder().setFixedSize(screenWidth, screenHeight);
		surfaceView.invalidate();
	}

	@Override
	public abstract void onCompletion(MediaPlayer arg0);

	@Override
	public void onPrepared(MediaPlayer arg0) {
		if (firstPlaying) {
			firstPlaying = false;
		}
		arg0.start();
	}

	@Override
	public boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
		return false;
	}

	/**
	 * Returning false lets MediaPlayer go on to call onCompletion after an error.
	 */
	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		return false;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer arg0, int arg1, int arg2) {
		// This resets isNormalPlaying to true even while full-screen layout is active.
		normalScreenPlay();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percentage) {

	}

	/**
	 * Created with the constructing thread's looper. Example: max 1000, position 30000 ms of
	 * 120000 ms gives 250; the product is taken as long because max times a long position can
	 * exceed the int range.
	 */
	Handler handlerMessage = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mediaPlayer != null) {
				int position = mediaPlayer.getCurrentPosition();
				int duration = mediaPlayer.getDuration();
				if (duration > 0) {
					long allDuration = mySeekBar.getMax();
					long pos = allDuration * position / duration;
					mySeekBar.setProgress((int) pos);
				}
			}
		}
	};

}
