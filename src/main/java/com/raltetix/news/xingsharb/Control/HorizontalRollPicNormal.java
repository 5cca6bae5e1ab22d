/*
 * Builds an image carousel: each entry of the child list becomes an ImageView page in a ViewPager,
 * and a title line and a row of dots follow the selected page. The constructor runs the steps in
 * order: look up views, build pages and adapter, show the first title and the dots, install the
 * handler, then attach scrolling and page-change behaviour. For type "autoRoll" with more than one
 * page, a Timer thread increments selectPageIndex and posts message 1, and the handler moves the
 * pager on the main thread. Swipes feed back into selectPageIndex through onPageSelected, so timer
 * and user share that index.
 */
package com.raltetix.news.xingsharb.Control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.SprfUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import sense.support.v1.Tools.FormatObject;

public class HorizontalRollPicNormal {
    //指示器布局
    private RelativeLayout indicateLayout;
    //小圆点
    private ImageView[] pointViews;
    //小圆点layout
    private LinearLayout pointsLayout;
    //图片标题
    private TextView picBoxTitle;

    private TextView numberTextView;
    private TextView numberAllTextView;
    private HotPagerAdapter adapter = null;
	int curIndex = 0;

	//图片实体
	private List<List> picBoxInfoList = new ArrayList<List>();
    //使用view
    private List<View> picImgList = null;

	//上下文对象
	private BaseGen _context = null;

	//自动轮播启用、暂停
	public android.os.Handler mHandler = new android.os.Handler();

	//图片滚动时间间隔
	int mScrollTime = 5000;
	// 图片滚动控件
	public ChildViewPager mViewPager = null;
	//选中下标
	public int selectPageIndex = 0;
    //图片轮播类型
	public String type;

    // 定时器
    Timer timer;
    // 定时任务
    TimerTask mTimerTask;
    private ColorMatrixColorFilter grayColorFilter;
	/**
	 * 初始化数据
	 * @param activity
	 * @param mainView
	 * @param childList
     */
	public HorizontalRollPicNormal(Context activity, View mainView, List<List> childList, String type) {

		// The context must be a BaseGen or this cast throws ClassCastException; it also supplies
		// SCREEN_WIDTH and the navigation method used on clicks.
		_context = (BaseGen) activity;

		//初始化View
		mViewPager = (ChildViewPager) mainView.findViewById(R.id.home_page_pic_box);
        indicateLayout = (RelativeLayout) mainView.findViewById(R.id.pic_box_indicate_layout);
		//获取图片实体、图片地址、标题
		picBoxInfoList = childList;
		//图片轮播类型
		this.type = type;
        // Keeps up to 15 pages on each side of the current one attached, so with 16 or fewer
        // pictures no page is ever detached while swiping.
        mViewPager.setOffscreenPageLimit(15);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 makes the matrix a grayscale conversion, and one filter is shared by every
        // page.
        colorMatrix.setSaturation(0);
        grayColorFilter = new ColorMatrixColorFilter(colorMatrix);

		//初始化
        initView();

		//绑定数据
        fillPicBox();

        //填充头部
        fillIndicateLayout();

		//绑定Handle
		initHandle();

		//绑定数据事件
		showView();
	}

    /**
     * 初始化
     */
    private void initView(){
        //标题
        picBoxTitle = (TextView) indicateLayout.findViewById(R.id.pic_box_title);
        //圆点
        pointsLayout = (LinearLayout) indicateLayout.findViewById(R.id.pic_box_points_layout);
    }

	/**
	 * 图片绑定
	 */
	private void fillPicBox(){
		//实例化图片集合
		picImgList = new ArrayList<View>();
		//动态装载图片
		for(int index = 0; index < picBoxInfoList.size(); index++){
			// One page per entry; each entry needs at least six elements, and elements 2 and 3
			// must parse as integers, or Integer.valueOf throws before the adapter is set.
			ImageView picImg = new ImageView(_context);
			//填充
			picImg.setScaleType(ImageView.ScaleType.FIT_XY);
			//图片标题
			String imgTitle = picBoxInfoList.get(index).get(0).toString();
			// The title is overwritten on every pass, so after the loop it shows the last entry
			// until fillIndicateLayout sets it back to the first.
			Typeface typeFace =Typeface.createFromAsset(_context.getAssets(),"fonts/SourceHanSerifCN-Medium.otf");
            picBoxTitle.setTypeface(typeFace);
            picBoxTitle.setText(imgTitle);
			//图片地址
			String imgPath = picBoxInfoList.get(index).get(1).toString();
			// A path with neither scheme anywhere in it is treated as site-relative, e.g.
			// "/img/a.jpg" becomes config_site_url followed by "/img/a.jpg".
			if(!imgPath.contains("http://") && !imgPath.contains("https://")){
				//网址前缀
				String configSiteUrl = _context.getString(R.string.config_site_url);
				//组装图片地址
				imgPath = configSiteUrl + imgPath;
			}
			//跳转类型
			final int tableType = Integer.valueOf(picBoxInfoList.get(index).get(2).toString());
			//跳转ID
			final int tableId = Integer.valueOf(picBoxInfoList.get(index).get(3).toString());
			//图片名
			final String name = picBoxInfoList.get(index).get(4).toString();
			//跳转地址
			final String url = picBoxInfoList.get(index).get(5).toString();

            // Skin type 2 selects the grayscale filter; any other value, including the default 0,
            // clears it, and the choice is fixed when the pages are built.
            int skinType = SprfUtil.getInt(_context, "skin_type", 0);
            if (skinType == 2) {
                picImg.setColorFilter(grayColorFilter);
            } else {
                picImg.setColorFilter(null);
            }
			//设置图片
			GlideWrapper.load(_context, imgPath,picImg);
			//绑定图片事件
			picImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转打开页
					_context.StartActivityByPicSliderTableType(_context, tableType, tableId,name, url);
				}
			});

			//添加到集合中
			picImgList.add(picImg);
		}
        //设置图片宽高比
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        // Width is the screen width less 20 dp, and height keeps a 1.82:1 ratio, e.g. SCREEN_WIDTH
        // 1080 with 20 dp as 60 px gives width 1020 and height 1020 / 1.82 = 560.4, truncated to
        // 560.
        layoutParams.width =(int)(float)_context.SCREEN_WIDTH-FormatObject.DipToPx(_context,20);
        layoutParams.height = (int) (layoutParams.width / 1.82);
		//绑定数据
		adapter= new HotPagerAdapter(picImgList, _context);
		mViewPager.setAdapter(adapter);
	}
    /**
     * 图片轮播头部
     */
    private void fillIndicateLayout(){
        if(picBoxInfoList.size() > 0){
            //图片标题
            String imgTitle = picBoxInfoList.get(0).get(0).toString();
            picBoxTitle.setText(imgTitle);
        }
        fillCirclePoint();
    }
    /**
     * 圆点
     */
    private void fillCirclePoint(){
        // With one picture or none, no dots are made and pointViews stays null.
        if(picImgList.size() > 1){
            //设置圆点
            pointsLayout.removeAllViews();
            //设置数量
            pointViews = new ImageView[picImgList.size()];
            for(int index=0; index<picImgList.size(); index++){
                ImageView imageView = new ImageView(_context);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                pointViews[index] = imageView;

                // Dot 0 starts highlighted because the pager opens on page 0; onPageSelected keeps
                // the dots in step after that.
                if(index == 0){
                    //首页选中
                    pointViews[index].setImageResource(R.drawable.point_selected);
                }else{
                    //失去焦点
                    pointViews[index].setImageResource(R.drawable.point_unselected);
                }
                //设置填充
                pointViews[index].setScaleType(ImageView.ScaleType.FIT_CENTER);
                //圆点间距
                int textSize = FormatObject.DipToPx(_context, 5);
                //组合
                LinearLayout.LayoutParams margin= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                margin.rightMargin = textSize;
                margin.leftMargin = textSize;
                margin.gravity = Gravity.CENTER;
                pointsLayout.addView(pointViews[index], margin);

            }
        }
    }

	/**
	 * 图片控制  启动页面加载完后就刷新图片控件
	 */
	private void showView(){
		//不需要动画、只有一张图时不做滚动处理
		if (mScrollTime != 0 && picImgList.size() > 1) {
			//启动动画
			FixedSpeedScroller scroller = new FixedSpeedScroller(_context);
		    //控制动画速率
		    scroller.setCustomDuration(mViewPager,700);
		    //判断是否自动轮播启动
            if (type.equals("autoRoll")) {
                //启动定时器
                startTimer();
                //触摸图片时停止轮播，抬起时恢复
                mViewPager.setOnTouchListener(new View.OnTouchListener() {
                    // A press, a move or a cancel stops the timer, and lifting the finger starts a
                    // fresh one, so the next automatic advance comes a full mScrollTime after
                    // release. Returning false lets the pager still handle the swipe.
                    public boolean onTouch(View v, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            stopTimer();
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            startTimer();
                        } else {
                            stopTimer();
                        }
                        return false;
                    }
                });
            }
		}

		//图片切换事件
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Syncing the index with manual swipes makes the next timer tick continue from the
				// page the user chose.
				selectPageIndex = index;
				//标题名
				final String titleName = picBoxInfoList.get(index).get(0).toString();
				//跳转类型
				final int tableType = Integer.valueOf(picBoxInfoList.get(index).get(2).toString());
				//跳转ID
				final int tableId = Integer.valueOf(picBoxInfoList.get(index).get(3).toString());
				//图片名
				final String name = picBoxInfoList.get(index).get(4).toString();
				//跳转地址
				final String url = picBoxInfoList.get(index).get(5).toString();

				//更新标题
				picBoxTitle.setText(titleName);
                // The header's click target is replaced on every selection so that tapping the
                // title opens the page now shown; this class sets none before the first selection
                // event.
                indicateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转打开页
                        _context.StartActivityByPicSliderTableType(_context, tableType, tableId, name, url);
                    }
                });

				for(int i=0; i<pointViews.length; i++){
					if(i == index){
						//选中圆点高亮显示
						pointViews[i].setImageResource(R.drawable.point_selected);
					}else{
						pointViews[i].setImageResource(R.drawable.point_unselected);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {	
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	@SuppressLint("HandlerLeak")
	public void initHandle() {
		// This replaces the handler made at field initialisation and is bound to the looper of the
		// thread running the constructor; each timer tick posts to whatever mHandler holds when it
		// fires.
		mHandler = new android.os.Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				// The timer thread has already incremented the index. With 3 pictures, a tick on
				// page 2 makes it 3, so it resets to 0 and jumps there without animation, while
				// steps such as 0 to 1 slide.
				if (selectPageIndex >= picImgList.size()) {
					selectPageIndex = 0;
					// 当viewpager移动到最后一张时将索引重置为第一张
					mViewPager.setCurrentItem(selectPageIndex,false);
				} else {
					// 表示viewpage移动到下一个索引
					mViewPager.setCurrentItem(selectPageIndex,true);
				}
				}
			}
		};
	}

	/**
	 * 开始滚动
	 */
	public void startTimer() {
		// Each call creates a new Timer and task: the first tick comes after mScrollTime (5000 ms)
		// and then every 5000 ms, each incrementing selectPageIndex on the timer thread before
		// posting message 1.
		timer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                selectPageIndex++;
                mHandler.sendEmptyMessage(1);
            }
        };
		timer.schedule(mTimerTask, mScrollTime, mScrollTime);
	}

	/**
	 * 停止滚动
	 */
	public void stopTimer() {
		// Cancelling ends the timer thread, and nulling the reference makes a repeated call do
		// nothing.
		if (timer != null) { // 停止计时器
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * The pages are the ImageViews built in fillPicBox, held by reference, so each view serves as
	 * both page and key.
	 */
	public class HotPagerAdapter extends PagerAdapter {
		private Context context;
		private List<View> picViewList = null;

		public HotPagerAdapter(List<View> picImgList, Context context) {
			this.picViewList = picImgList;
			this.context = context;
		}

		/**
		 * The view stays in the list after it is detached, so instantiateItem can attach it again
		 * later.
		 */
		public void destroyItem(android.view.ViewGroup container, int position, java.lang.Object object) {
			((ViewPager) container).removeView(picViewList.get(position));
		};

		@Override
		public int getCount() {
			return picViewList == null ? 0 : picViewList.size();
		}

		/**
		 * Returns the attached view itself as the key, which isViewFromObject matches by identity.
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			View page = picViewList.get(position);
			container.addView(page);
			return picViewList.get(position);
		};

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
