/*
 * Full-screen player that plays the video at the URL passed in the video_url extra on a
 * SurfaceView, through a MediaPlayerQF bound to that view and the seek bar. onCreate finds the
 * views, registers the surface callback, builds the player and hands it the URL. Playback starts
 * only later in surfaceCreated, once a surface exists to display on. Taps on the video or the play
 * icon toggle between pause and play, releasing the seek bar seeks to the time computed while
 * dragging, and the full-screen button closes the screen. onPause pauses and records the position,
 * and onDestroy stops the player.
 */
package com.raltetix.news.xingsharb.page;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.view.MediaPlayerQF;

public class Video extends Activity implements View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

	private SurfaceView video; // 视频播放
	private SurfaceHolder holder;
	private ImageView play; // 播放图标
	private ImageView fullScreen; // 全屏按钮
	private MediaPlayerQF mediaPlayer;// 视频播放类
	private SeekBar bar;
	/**
	 * Seek target in ms, recomputed on every bar change and used when the drag ends.
	 */
	private int progress;// 滚动条播放进度
	private LayoutInflater inflater;
	private String time;
	private TextView videoTime;// 视频总计时间文本显示
	private ProgressBar loadBar;// 进入时加载进度条
	private Activity activity;
	/**
	 * Playback position saved by pause() and reset to 0 by destroy().
	 */
	private long PROGRESS_VIDEO_SEEK = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar so the video fills the window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mediaplayer_default);
		// A missing or empty extra makes play() throw, so onCreate fails.
		String path = getIntent().getStringExtra("video_url");
		initView();
		initMeiaPlayer();
		play(path);
	}

	/** 初始化布局的初始化方法 */
	private void initView() {
		video = (SurfaceView) findViewById(R.id.mediaplayer_s);
		video.setOnClickListener(this);
		video.setFocusable(true);
		holder = video.getHolder();
		holder.addCallback(this);
		// Marks the surface as fed by a producer such as the media player; newer platform versions
		// ignore this type.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		play = (ImageView) findViewById(R.id.playviewcontrol);
		play.setOnClickListener(this);
		fullScreen = (ImageView) findViewById(R.id.playveidofullwindowornarmal);
		fullScreen.setOnClickListener(this);
		bar = (SeekBar) findViewById(R.id.playvedioseekbar);
		bar.setOnSeekBarChangeListener(this);
		loadBar = (ProgressBar) findViewById(R.id.progressBar_loadvideo);
		videoTime = (TextView) findViewById(R.id.video_time);
	}

	/** 初始化视频播放类 */
	public void initMeiaPlayer() {
		// The anonymous subclass supplies the completion and seek callbacks; seek completion does
		// nothing.
		mediaPlayer = new MediaPlayerQF(Video.this, video, bar) {

			@Override
			public void onSeekComplete(MediaPlayer mp) {
			}

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.getCurrentPosition();
				// At a position of 0 the icon and bar are left as they are; otherwise the icon
				// returns to play and the bar is filled to its max.
				if (mp.getCurrentPosition() != 0) {
					play.setImageResource(R.drawable.btn_play); // 播放图标
					bar.setProgress(bar.getMax());
				}
			}
		};

	}

	/** 视频文件的播放 */
	public void play(String url) {
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("The Url is error,please check it out again ");
		} else
			mediaPlayer.init(url);
	}

	/**
	 * 滚动条改变事件 拖动或点击滚动条的改变
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
		// Every progress change hides the loading spinner, whether it comes from the user or from
		// the player moving the bar.
		loadBar.setVisibility(View.GONE);
		// Maps the bar position to a time: with a 120000 ms duration, a max of 100 and p of 25,
		// progress is 120000 * 25 / 100 = 30000 ms.
		progress = mediaPlayer.getDuration() * p / seekBar.getMax();

	}

	/**
	 * 滚动条开始移动
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/** 滚动条结束移动 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The seek happens only when the drag ends, with the last value from onProgressChanged.
		mediaPlayer.seekTo(progress);
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	/**
	 * 此方法用来初始化视频播放窗口 surfaceview
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// The display must be set before prepare and play, so playback waits for the surface.
		mediaPlayer.setDisplay(surfaceHolder);
		mediaPlayer.prepare();
		mediaPlayer.play();
	}

	/**
	 * 视频窗口销毁收发生
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

	}

	/** 播放控制按钮监听器 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.mediaplayer_s:
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					play.setImageResource(R.drawable.btn_play); // 播放图标
				} else {
					mediaPlayer.play();
					play.setImageResource(R.drawable.btn_pause); // 暂停图标
				}
				break;
			case R.id.playviewcontrol:
				if (mediaPlayer.isPlaying()) {
					loadBar.setVisibility(View.GONE);
					play.setImageResource(R.drawable.btn_play); // 播放图标
					pauseView();
				} else {
					play.setImageResource(R.drawable.btn_pause); // 暂停图标
					mediaPlayer.play();
				}
				break;
			// Closes the screen and stops the player; onDestroy then calls destroy again.
			case R.id.playveidofullwindowornarmal:// 全屏或正常方法调用
				finish();
				destroy();
				break;
			default:
				break;
		}
	}

	public void restart() {
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		}
		mediaPlayer.play();
	}

	public void pauseView() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	public void destroy() {
		// 销毁，置空
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		PROGRESS_VIDEO_SEEK = 0;
	}

	/** 暂停 */
	public void pause() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.pause();
				// An exception from pausing or reading the position is swallowed, leaving the
				// saved position as it was.
				PROGRESS_VIDEO_SEEK = mediaPlayer.getCurrentDuration();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onResume() {
		// Runs the player's normalScreenPlay each time the screen comes to the front, including
		// right after onCreate.
		mediaPlayer.normalScreenPlay();
		super.onResume();
	}


	@Override
	protected void onPause() {
		pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
	 	destroy();
		super.onDestroy();
	}
}
