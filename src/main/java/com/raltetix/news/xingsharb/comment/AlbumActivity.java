/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launching intent, starting
 * at a given index, with a "current / total" counter, and lets the user save the visible image to
 * external storage. onCreate reads the extras, sets the shared Constants.DIR_PHOTO folder, and
 * wires the pager adapter and a page listener that keeps currentIndex in step with the shown page.
 * The download button derives a file name from the URL and fetches it with FinalHttp unless that
 * file already exists. The download callbacks post a message to mHandler, which shows a toast and,
 * on success, passes the saved file to ImageUtils.updateSysAlbum. Tapping a photo closes the
 * activity.
 */
package com.raltetix.news.xingsharb.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.Constants;
import com.raltetix.news.xingsharb.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class AlbumActivity extends Activity {
	private ViewPager mViewPager;
	private ArrayList<String> albumics;
	private int currentIndex;
	private Map<Integer, PhotoView> pvMap = new HashMap<Integer, PhotoView>();
	private LayoutInflater mInflater;
	private int picSize;
	private TextView indexTv, sizeTv;
	private ImageView imgdown;
	private int showbottom;
	private RelativeLayout mBottom;
	private View mLine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);
		Intent intent = getIntent();
		// getStringArrayListExtra returns null when the extra is absent, and size() on the next
		// lines then throws, so callers must always supply this list.
		albumics = intent.getStringArrayListExtra("EXTRA_ALBUM_DATA");
		currentIndex = intent.getIntExtra("EXTRA_ALBUM_INDEX", 0);
		// A value of 1 hides the bottom bar and its divider line; any other value, including the
		// default 0, shows them.
		showbottom = intent.getIntExtra("SHOW_ALBUM_BOTTOM", 0);
		mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		picSize = albumics.size();
		// Must run before any download, because downloadEvent builds its target folder from the
		// static Constants.DIR_PHOTO set here.
		initFilePath(this);
		mBottom = (RelativeLayout) findViewById(R.id.relative_bottom);
		mLine = findViewById(R.id.view_line);
		indexTv = (TextView) findViewById(R.id.vp_index);
		sizeTv = (TextView) findViewById(R.id.vp_size);
		imgdown = (ImageView) findViewById(R.id.download);
		if (showbottom == 1) {
			mBottom.setVisibility(View.GONE);
			mLine.setVisibility(View.GONE);
		} else {
			mBottom.setVisibility(View.VISIBLE);
			mLine.setVisibility(View.VISIBLE);
		}
		imgdown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				downloadEvent();
			}
		});
		mViewPager = (HackyViewPager) findViewById(R.id.vp_pager);
		mViewPager.setAdapter(new SamplePagerAdapter());
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int arg0) {
				currentIndex = arg0;
				// The counter is 1-based: page 0 of five images reads "1" and " / 5".
				indexTv.setText(currentIndex + 1 + "");
				sizeTv.setText(" / " + picSize);
			}
		});
		// The text is also set here because the listener runs only when the page changes, not for
		// the starting page.
		indexTv.setText(currentIndex + 1 + "");
		sizeTv.setText(" / " + picSize);
		mViewPager.setCurrentItem(currentIndex);
	}
	/**
	 * 初始化图片保存路径
	 */
	public void initFilePath(Context context) {
		// The folder becomes <external storage>/<package>/<package>image, so for package "a.b" the
		// images go to a.b/a.bimage.
		String cache = getPackageName(context);  // 获取应用包名字符串
		Constants.DIR_PHOTO = new File(android.os.Environment.getExternalStorageDirectory(), cache);
		Constants.DIR_PHOTO = new File(Constants.DIR_PHOTO, cache+"image");
	}
	
	/**
	 * Any failure from the package manager is swallowed and yields the empty string.
	 */
	public static String getPackageName(Context context) {
		String packageName = "";
		try {
			packageName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (Exception e) {
		}
		return packageName;
	}

	/**
	 * Each page gets a freshly inflated view that is returned as its own key, which is why
	 * isViewFromObject compares identity and destroyItem can remove the object directly.
	 */
	class SamplePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return albumics.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			View view = mInflater.inflate(R.layout.item_phone_info, null);
			final PhotoView photoView = (PhotoView) view.findViewById(R.id.item_pi_pv);
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View arg0, float arg1, float arg2) {
					finish();
				}
			});
			photoView.setImageURL(albumics.get(position));
			
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Records the PhotoView for each position; destroyItem removes only the view from the
			// container and leaves this map entry in place.
			pvMap.put(position, photoView);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	/** 保存sdcard后获得的图片 */
	private File saveTagerFile;
	/** 点击下载图片按钮响应事件 */
	private void downloadEvent() {
		if (!Constants.DIR_PHOTO.exists())
			Constants.DIR_PHOTO.mkdirs();
		String url = albumics.get(currentIndex);
		int index = url.lastIndexOf('/') + 1;
		String fileName = url.substring(index);
		saveTagerFile = new File(Constants.DIR_PHOTO, fileName);
		// An existing file counts as already downloaded, so no request is made and only a toast is
		// shown.
		if (saveTagerFile.exists()) {
			Toast.makeText(this, R.string.pic_downloaded, Toast.LENGTH_SHORT).show();
		} else {
			FinalHttp fh = new FinalHttp();
			fh.download(url, saveTagerFile.getAbsolutePath(),
					new AjaxCallBack<File>() {
						@Override
						public void onLoading(long count, long current) {}

						@Override
						public void onSuccess(File t) {
							// The callbacks only post message codes; the user-facing work happens
							// in mHandler.
							mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
						};
					});

		}
	}
	/** SD卡下载成功 */
	private static final int DOWNLOAD_SUCCESS = 0;
	/** SD卡下载失败 */
	private static final int DOWNLOAD_ERROR = 1;
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and can
	 * show toasts.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case DOWNLOAD_SUCCESS: // 下载成功
				showToast(R.string.pic_downloaded_success);
				// Reads the saveTagerFile field, which holds the file of the most recent download
				// request.
				ImageUtils.updateSysAlbum(AlbumActivity.this, saveTagerFile);
				break;
			case DOWNLOAD_ERROR: // 下载失败
				showToast(R.string.pic_downloaded_error);
				break;
			}
		}
	};
	/**
	 * 显示短暂提示
	 * @param str
	 */
	public void showToast(String str){
		// An empty string shows no toast.
		if(!"".equals(str)){
			Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 显示短暂提示
	 * @param strId
	 */
	public void showToast(int strId){
		showToast(getString(strId));
	}
	/** 关闭当前页面 */
	private void backEvent() {
		finish();
	}
}
