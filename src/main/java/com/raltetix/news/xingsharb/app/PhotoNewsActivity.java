/*
 * Shows one photo news article as a swipeable gallery, with a caption, a position counter and a
 * toolbar to like, comment, save to favorites, share and download the current photo. onCreate
 * opens the photo table, reads the article from the launching Intent, binds the views and
 * listeners, then starts a background task that fetches the article's photo list, stores each
 * photo locally and hands the list to the gallery adapter. The current photo's cache path lives in
 * mPhotoUrl, which the adapter and the selection listener keep up to date and the share and
 * download actions read. Collect and download stay inactive until mUpSuccessFlag is set by the
 * photo task.
 */
package com.raltetix.news.xingsharb.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.NewsPhoto;
import com.raltetix.news.xingsharb.data.NewsPhotoList;
import com.raltetix.news.xingsharb.db.dao.FavoriteNewsDao;
import com.raltetix.news.xingsharb.db.dao.NewsPhotoDao;
import com.raltetix.news.xingsharb.net.data.ActionParam;
import com.raltetix.news.xingsharb.net.data.NewsCommentResult;
import com.raltetix.news.xingsharb.newparam.EditCommentParam;
import com.raltetix.news.xingsharb.newparam.PraiseParam;
import com.raltetix.news.xingsharb.result.PraiseJsonResult;
import com.raltetix.news.xingsharb.task.ActionTask;
import com.raltetix.news.xingsharb.view.PhotoImageView;
import com.raltetix.news.xingsharb.view.PhotosGallery;
import com.bumptech.glide.Glide;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.FileUtils;
import com.totyu.lib.view.OnSingleClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 图文新闻详情页面
 *
 */
public class PhotoNewsActivity extends BaseActivity {
    private AlertDialog mAlertDialog;
    private PhotosGallery mMygalleay;
    private Article mArticle;							//信息实体类
    private int mModuleId;
    private NewsPhotoDao mNewsPhotoDao;				//图片数据访问
    private MyGalleryAdapter mAdapter;					//适配器
    
    /**
     * Overwritten by every getView call, so it refers to the view the adapter built or recycled
     * most recently, not necessarily the one on screen.
     */
    PhotoImageView mPhotoImageView;					//当前图片控件
    
    /**
     * Becomes true once GetNewsPhotoContentTask has finished, whether or not photos arrived; the
     * collect and download handlers do nothing until then.
     */
    private boolean mUpSuccessFlag = false;
    private boolean isFavorite;						//是否收藏
    private long mColumnId;							//栏目编号
    private String mColumnName;						//栏目名称
    /**
     * Starts empty, so the gallery has no items and the counter reads "1/0" until the photo task
     * replaces this list with a non-empty result.
     */
    private List<NewsPhoto> mNewsPhotoList = new NewsPhotoList();	// 照片新闻
    
    /**
     * Local cache file path of the selected photo, built as cache directory + separator + the file
     * name FileUtils derives from the photo's image source; read by WeChat thumbnails, microblog
     * sharing and download.
     */
    private String mPhotoUrl;
    private String mNewsTitle;						//标题
    private Boolean mMygalleayFlg = true;
    
    private TextView mTextTitle;					//标题文本框
    private TextView mTextInfo;						//内容文本框
    private TextView mTextHowmach;
    
    private ImageView picture_zan;					//点赞框
    private ImageView mImageViewCollect;			//收藏
    private ImageView mImageViewComment;			//评论
    private ImageView mImageViewShare;				//分享
    private ImageView mImageViewDownload;			//下载
    
    private ImageView psback;						//返回键
    private ImageView testsize;						//字体大小选择框
    private ImageButton mImageViewDelete;
    private ImageView list_pinlun;					//评论信息框
    private LinearLayout mLyoutLy;					//布局1
    private LinearLayout mLyoutLyl;					//布局2

    /**
     * Holds whichever popup was opened last, the font size popup or the share popup; the dismiss
     * calls inside each popup's handlers act on this field.
     */
    private PopupWindow pw;							//弹出框
    
    private final int SEND_REQUEST_CODE = 1;
    private final int COMMENT_REQUEST_CODE = 101;

    private IWXAPI api;								//微信请求
    
    private QQAuth mQQAuth;							//QQ
    private QQShare mQQShare = null;
    private Tencent mTencent;						//腾讯
    
    /**
     * Assigned each time the comment dialog opens; SubmitCommentTask reads its text, so the dialog
     * must have been shown before a comment is submitted.
     */
    private EditText edit_content;					//评论框
    /**
     * 1 means large text (26), 2 medium (18), 3 small (10); default 2.
     */
    private int mFontSize = 2;
    
    /**
     * Makes the stored font size apply once per activity instance, on the first initView call.
     */
    private boolean isFirstFont = true;				//是否首次设置字体大小
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.picturesfordetails_layout);
        // The WeChat API object must be registered before any share request is sent through it in
        // shareToWX.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");	//注册微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        
        // 页面控件初始化
        initDB();
        // Order matters: initDB creates the DAO the photo task writes to, initView must find the
        // views before registerListener and queryNewFavorite touch them, and initData must supply
        // mArticle before the task and the favorite query read its id.
        initData();
        initView();
        registerListener();
        
        // 获取可用数据
        new GetNewsPhotoContentTask().execute();
        // Sets the collect button's image and Boolean tag from the favorites table; collectionNews
        // later depends on that tag being present.
        queryNewFavorite();
        
    }
    
    // 初始化数据库
    private void initDB() {
        try {
            // On SQLException the stack trace is printed and mNewsPhotoDao stays null.
            mNewsPhotoDao = new NewsPhotoDao(getHelper());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    // 初始化页面数据
    private void initData() {
    	
        // Missing extras fall back to null for the strings and article and 0 for the numeric ids;
        // mArticle is dereferenced by most actions, so the caller must supply it.
        mColumnName = getIntent().getStringExtra("INTENT_COLUMN_NAME");
        mColumnId = getIntent().getLongExtra("INTENT_COLUMN_ID", 0);
        mArticle = (Article) (getIntent().getSerializableExtra("NEWS_DATA_LIST"));
        mModuleId = getIntent().getIntExtra("EXTRA_MODULE_ID", 0);
    }
    
    private void initView() {
    	
    	list_pinlun = (ImageView)findViewById(R.id.listview_pinlun);				//评论框
    	mImageViewDelete = (ImageButton)findViewById(R.id.picturesfordetails_delete);		//关闭键
        mImageViewCollect = (ImageView) findViewById(R.id.picturesfordetails_collect);		//收藏键
        mImageViewShare = (ImageView) findViewById(R.id.picturesfordetails_share);			//分享键
        mImageViewDownload = (ImageView) findViewById(R.id.picturesfordetails_download);	//下载键
        mImageViewComment = (ImageView) findViewById(R.id.picturesfordetails_comment);		//评论键
        mTextTitle = (TextView) findViewById(R.id.picturesfordetails_title);			//文章标题
        mTextInfo = (TextView) findViewById(R.id.picturesfordetails_info);				//文章内容
        mTextHowmach = (TextView) findViewById(R.id.picturesfordetails_howmach);
        mLyoutLy = (LinearLayout) findViewById(R.id.ly);								//布局1
        mLyoutLyl = (LinearLayout) findViewById(R.id.ly1);								//布局2
        mMygalleay = (PhotosGallery) findViewById(R.id.picturesfordetails_gallery);		//组图插件
        
      //组图adapter实现
        mAdapter = new MyGalleryAdapter(this);
        // The adapter reads mNewsPhotoList directly, so replacing that field and calling
        // notifyDataSetChanged is all that refreshes the gallery.
        mMygalleay.setAdapter(mAdapter);

        //设定可用屏幕宽和高（除去状态栏高度）
        mMygalleay.setScreenSize(Settings.DISPLAY_WIDTH,Settings.DISPLAY_HEIGHT - Settings.STATUS_BAR_HEIGHT);
        psback = (ImageView)findViewById(R.id.pict_psback);		//返回键
        testsize = (ImageView)findViewById(R.id.pim_testsize);	//字体大小
        picture_zan = (ImageView) findViewById(R.id.picturesfor_zan);			//点赞框
        
        // 设置字体大小
        if (isFirstFont) {
            isFirstFont = false;
            // Maps the saved size back to a level: 26.0 gives 1, 10.0 gives 3, and any other
            // value, including 18.0, gives 2; the exact float comparison works because the popup
            // only ever stores these literals.
            float strFont = AppContents.getPreferences().getbFont();
            mTextInfo.setTextSize(strFont);
            if ( strFont == 26.0f) {
                mFontSize = 1;
            }else if( strFont == 10.0f){
                mFontSize = 3;
            } else {
                mFontSize = 2;
            }
        }
    }
    
    public void registerListener() {				//详情内容
        // Runs before the photos load, so the list is still empty and this shows "1/0".
        mTextHowmach.setText( "1/" + mNewsPhotoList.size() );
        
        mMygalleay.setOnItemSelectedListener(new OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                // Position is zero based, so selecting the third photo of eight shows "3/8"; the
                // caption and the cached path for sharing and download follow the same selection.
                mTextHowmach.setText( (position + 1) + "/" + mNewsPhotoList.size() );
                mTextInfo.setText(mNewsPhotoList.get(position).getDescription());
                mPhotoUrl = Settings.CACHE_PATH + File.separator + FileUtils.getFileFullNameByUrl( mNewsPhotoList.get(position).getImageSrc() );
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                
            }});
        
        list_pinlun.setOnClickListener(new OnClickListener() {		//评论框按钮

					@Override
					public void onClick(View v) {
						// isLogin opens the login screen when there is no session, so the comment
						// list only opens for a logged-in user.
						boolean islogin = isLogin();
						if (islogin) {
							Intent intent = new Intent(
									PhotoNewsActivity.this,
									FreshCommentList.class);
							intent.putExtra("Id", (int) mArticle.getId());
							startActivity(intent);
						}

					}
				});
        picture_zan.setOnClickListener(new OnClickListener() {		//点赞框

					@Override
					public void onClick(View v) {
						// Sends the like without a login check; the server's reply message is
						// shown as a toast.
						new PraiseTask().execute();
					}
				});
        //返回按钮
        psback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PhotoNewsActivity.this.finish();		//关闭页面
			}
        });
      //字体大小按钮
        testsize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
		        // Builds a focusable popup with three size choices; a background drawable is set
		        // so a touch outside the popup dismisses it.
		        View contentView = getLayoutInflater().inflate(R.layout.setingphoto_textsize, null);	//inflate:将xml定义的一个布局找出来
		        pw = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
		                LayoutParams.WRAP_CONTENT);
		        pw.setFocusable(true);
		        pw.setBackgroundDrawable(new BitmapDrawable());
		        int[] location = new int[2];
		        testsize.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
		        int w = location[0] - 650;
		        int h = location[1] - 500;

		        // Placed at the bottom centre of the window, 120 pixels above the bottom edge,
		        // regardless of where the button sits.
		        pw.showAtLocation(testsize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
		        AnimationSet mAnimationSet = new AnimationSet(false);
		        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		        mAlphaAnimation.setDuration(200);
		        // Grows the popup horizontally from its left edge (x from 0 to 1, pivot x 0) at
		        // full height while it fades in from 30% opacity, both over 200 ms.
		        ScaleAnimation mScaleAnimation = new ScaleAnimation(0.0f, 1.0f,
		                1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0,
		                Animation.RELATIVE_TO_SELF, 0.5f);
		        mScaleAnimation.setDuration(200);
		        mAnimationSet.addAnimation(mAlphaAnimation);
		        mAnimationSet.addAnimation(mScaleAnimation);
		        
		        contentView.startAnimation(mAnimationSet);		//执行动画效果
		        
		        RelativeLayout mTextSize1 = (RelativeLayout)contentView.findViewById(R.id.ftext_type1);		//大
		        RelativeLayout mTextSize2 = (RelativeLayout)contentView.findViewById(R.id.ftext_type2);		//中
		        RelativeLayout mTextSize3 = (RelativeLayout)contentView.findViewById(R.id.ftext_type3);		//小
		        
		        if ( mFontSize == 1 ){
		        }else if( mFontSize == 2){
		        }else if ( mFontSize == 3){
		        }
		        
		        // Each choice closes the popup, records the level, resizes the caption and saves
		        // the size so later pages and the next initView pick it up.
		        mTextSize1.setOnClickListener(new OnClickListener(){
		        	 @Override
		        	 public void onClick(View arg0) {
		        		pw.dismiss();
		        		mFontSize = 1;
		                mTextInfo.setTextSize(26.0f);
		                AppContents.getPreferences().photoFont(26.0f);
		        	 }
		        });
		        mTextSize2.setOnClickListener(new OnClickListener(){
		        	 @Override
		        	 public void onClick(View arg0) {
		        		pw.dismiss();
		        		mFontSize = 2;
		                mTextInfo.setTextSize(18.0f);
		                AppContents.getPreferences().photoFont(18.0f);
		        	 }
		        });
		        mTextSize3.setOnClickListener(new OnClickListener(){
		        	 @Override
		        	 public void onClick(View arg0) {
		        		pw.dismiss();
		        		mFontSize = 3;
		                mTextInfo.setTextSize(10.0f);
		                AppContents.getPreferences().photoFont(10.0f);
		        	 }
		        });
			}
		});
        
        // 关闭
        mImageViewDelete.setOnClickListener(new OnSingleClickListener(){

            @Override
            public void doOnClick(View s) {
            	PhotoNewsActivity.this.finish();
            }
        	
        });
        
        // 分享
        sharedia();
        
        // 收藏
        mImageViewCollect.setOnTouchListener(new View.OnTouchListener(){

            public boolean onTouch(View v, MotionEvent event) {
                // Collects only after the photo task has finished; returning false leaves the
                // touch unconsumed so the view's normal handling continues.
                if ( mUpSuccessFlag ) {
                    action("02", mColumnId, mColumnName);		//行为统计
                    collectionNews();
                }
                return false;
            }});
        
        //评论
        mImageViewComment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showImageDialog();
            }
        });
        
    }

    public void sharedia() {								//分享框
        // The QQ objects are recreated on every tap, so shareToQQ always has mQQShare and mTencent
        // when called from this popup.
        mImageViewShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",
                        getApplicationContext());
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                        PhotoNewsActivity.this);
                mQQShare = new QQShare(PhotoNewsActivity.this,
                        mQQAuth.getQQToken());
                View contentView = getLayoutInflater().inflate(R.layout.activity_sharedialog, null);
                pw = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                pw.setFocusable(true);
                pw.setBackgroundDrawable(new BitmapDrawable());
                int[] location = new int[2];
                mImageViewShare.getLocationInWindow(location);
                int w = location[0] - 80;
                int h = location[1] - 80;
                // Uses the same bottom-centre placement and open animation as the font size popup.
                pw.showAtLocation(mImageViewShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
                AnimationSet mAnimationSet = new AnimationSet(false);
                AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.3f, 1.0f);
                mAlphaAnimation.setDuration(200);
                ScaleAnimation mScaleAnimation = new ScaleAnimation(0.0f, 1.0f,
                        1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                mScaleAnimation.setDuration(200);
                mAnimationSet.addAnimation(mAlphaAnimation);
                mAnimationSet.addAnimation(mScaleAnimation);
                contentView.startAnimation(mAnimationSet);
                
                ImageView shut_share = (ImageView)contentView.findViewById(R.id.shut_sharelog);
                shut_share.setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					pw.dismiss();
    				}
    			});
                
                //微信好友的监听事件
                RelativeLayout weixin_item = (RelativeLayout) contentView.findViewById(R.id.weixin_click);
                weixin_item.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	pw.dismiss();
                        // Friend sharing needs WeChat installed; otherwise only a toast is shown
                        // and no statistics are recorded.
                        if (!api.isWXAppInstalled()) {
                            Toast.makeText(PhotoNewsActivity.this, "未安装微信",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            action("03", Long.parseLong("4"), "微信");

                            // 分享到微信好友
                            shareToWX(0);
                        }
                    }
                });
                
                //微信朋友圈的监听事件
                RelativeLayout weixin_quan = (RelativeLayout) contentView.findViewById(R.id.weixin_penyou);
                weixin_quan.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	pw.dismiss();
                        // Moments sharing is gated on the installed WeChat supporting the share
                        // API rather than on installation alone.
                        if (!api.isWXAppSupportAPI()) {
                            Toast.makeText(PhotoNewsActivity.this, "不支持朋友圈分享",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            action("03", Long.parseLong("5"), "朋友圈");
                            shareToWX(1);
                        }
                    }
                });
                
                //腾讯QQ好友的监听事件
                RelativeLayout qqitem_haoyou = (RelativeLayout) contentView.findViewById(R.id.qq_haoyou);
                qqitem_haoyou.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	pw.dismiss();
                        action("03", Long.parseLong("6"), "QQ好友");
                        shareToQQ(0);
                    }
                });
                
                //腾讯QQ空间的监听事件
                RelativeLayout qq_space = (RelativeLayout) contentView.findViewById(R.id.kongjian_qq);		
                qq_space.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	pw.dismiss();
                        action("03", Long.parseLong("7"), "QQ空间");
                        shareToQQ(1);
                    }
                });
                
                //新浪微博的监听事件
                RelativeLayout weibo_sina = (RelativeLayout)contentView.findViewById(R.id.sina_weibo);
                weibo_sina.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	pw.dismiss();
                        action("03", Long.parseLong("1"), "新浪");
                        // Both microblog entries start ShareNewsActivity with the same extras;
                        // only SHARE_ADDRESS differs, 0 here and 1 for the other entry, and
                        // PHOTO_NEWS_URL passes the cached path of the current photo.
                        Intent intent = new Intent();
                        intent.setClass(PhotoNewsActivity.this,
                                ShareNewsActivity.class);
                        intent.putExtra("NEWS_TITLE", mArticle.getTitle());
                        intent.putExtra("NEWS_ADDRESS", mArticle.getUrl());
                        intent.putExtra("NEWS_TYPE", 0); // 新闻类型 0为图文
                        intent.putExtra("SHARE_ADDRESS", 0); // 分享地区 0为新浪微博 1为腾讯微博
                        intent.putExtra("PHOTO_NEWS_URL", mPhotoUrl); // 图片缓存路径
                        startActivity(intent);
                    }
                });
                
                //腾讯微博的监听事件
                RelativeLayout weibo_tlun = (RelativeLayout)contentView.findViewById(R.id.weibo_tunxun);
                weibo_tlun.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	pw.dismiss();
                        action("03", Long.parseLong("3"), "腾讯");
                        Intent intent = new Intent();
                        intent.setClass(PhotoNewsActivity.this,
                                ShareNewsActivity.class);
                        intent.putExtra("NEWS_TITLE", mArticle.getTitle());
                        intent.putExtra("NEWS_ADDRESS", mArticle.getUrl());
                        intent.putExtra("NEWS_TYPE", 0);
                        intent.putExtra("SHARE_ADDRESS", 1);
                        intent.putExtra("PHOTO_NEWS_URL", mPhotoUrl); // 图片缓存路径
                        startActivity(intent);
                    }
                });
                
            }
        });
    }
    

    /**
     * Offers the same share choices as the popup from sharedia, but in a Dialog sized to the
     * screen, and recreates the QQ objects first so shareToQQ can use them.
     */
    protected void Sharedialog1() {
        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",
                getApplicationContext());
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                PhotoNewsActivity.this);
        mQQShare = new QQShare(PhotoNewsActivity.this, mQQAuth.getQQToken());
        
        final Dialog dialog = new Dialog(PhotoNewsActivity.this, R.style.dia);
        dialog.setContentView(R.layout.activity_sharedialog);
        dialog.setCancelable(true);
        
        WindowManager m = getWindowManager(); 
    	Display d = m.getDefaultDisplay();  //为获取屏幕宽、高 
    	LayoutParams pl = dialog.getWindow().getAttributes();
    	// Sizes come from the default display; on a 1080 by 1920 screen the dialog becomes 972
    	// wide and 864 high, the int cast dropping any fraction.
    	pl.height = (int) (d.getHeight() * 0.45); //高度设置为屏幕的0.45 
    	pl.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕的0.9 
    	
    	dialog.getWindow().setAttributes(pl);
    	dialog.show();
        
        ImageView shut = (ImageView)dialog.findViewById(R.id.shut_sharelog);
        
        shut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
        
        
      //微信好友的监听事件
        RelativeLayout weixin_item = (RelativeLayout) dialog.findViewById(R.id.weixin_click);
        weixin_item.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	dialog.dismiss();
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(PhotoNewsActivity.this, "未安装微信",
                            Toast.LENGTH_SHORT).show();
                } else {
                    action("03", Long.parseLong("4"), "微信");

                    // 分享到微信好友
                    shareToWX(0);
                }
            }
        });
      
        //微信朋友圈的监听事件
        RelativeLayout weixin_quan = (RelativeLayout) dialog.findViewById(R.id.weixin_penyou);
        weixin_quan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	dialog.dismiss();
                if (!api.isWXAppSupportAPI()) {
                    Toast.makeText(PhotoNewsActivity.this, "不支持朋友圈分享",
                            Toast.LENGTH_SHORT).show();
                } else {
                    action("03", Long.parseLong("5"), "朋友圈");
                    shareToWX(1);
                }
            }
        });
        
        //腾讯QQ好友的监听事件
        RelativeLayout qqitem_haoyou = (RelativeLayout) dialog.findViewById(R.id.qq_haoyou);
        qqitem_haoyou.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	dialog.dismiss();
                action("03", Long.parseLong("6"), "QQ好友");
                shareToQQ(0);
            }
        });
        
        //腾讯QQ空间的监听事件
        RelativeLayout qq_space = (RelativeLayout) dialog.findViewById(R.id.kongjian_qq);		
        qq_space.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	dialog.dismiss();
                action("03", Long.parseLong("7"), "QQ空间");
                shareToQQ(1);
            }
        });
        
        //新浪微博的监听事件
        RelativeLayout weibo_sina = (RelativeLayout)dialog.findViewById(R.id.sina_weibo);
        weibo_sina.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	dialog.dismiss();
                action("03", Long.parseLong("1"), "新浪");
                Intent intent = new Intent();
                intent.setClass(PhotoNewsActivity.this,
                        ShareNewsActivity.class);
                intent.putExtra("NEWS_TITLE", mArticle.getTitle());
                intent.putExtra("NEWS_ADDRESS", mArticle.getUrl());
                intent.putExtra("NEWS_TYPE", 0); // 新闻类型 0为图文
                intent.putExtra("SHARE_ADDRESS", 0); // 分享地区 0为新浪微博 1为腾讯微博
                intent.putExtra("PHOTO_NEWS_URL", mPhotoUrl); // 图片缓存路径
                startActivity(intent);
            }
        });
        
        //腾讯微博的监听事件
        RelativeLayout weibo_tlun = (RelativeLayout)dialog.findViewById(R.id.weibo_tunxun);
        weibo_tlun.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	dialog.dismiss();
                action("03", Long.parseLong("3"), "腾讯");
                Intent intent = new Intent();
                intent.setClass(PhotoNewsActivity.this,
                        ShareNewsActivity.class);
                intent.putExtra("NEWS_TITLE", mArticle.getTitle());
                intent.putExtra("NEWS_ADDRESS", mArticle.getUrl());
                intent.putExtra("NEWS_TYPE", 0);
                intent.putExtra("SHARE_ADDRESS", 1);
                intent.putExtra("PHOTO_NEWS_URL", mPhotoUrl); // 图片缓存路径
                startActivity(intent);
            }
        });
	}
    
    private boolean isLogin() {
        boolean islogin = true;
        // A null or empty session id counts as logged out; the login screen is started with
        // request code 0 and the method returns false so callers stop their action.
        if (AppContents.getUserInfo().getSessionId() == null
                || AppContents.getUserInfo().getSessionId().length() <= 0) {
            Intent mIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(mIntent, 0);
            islogin = false;
            /* 由底部向顶部打开 */
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        return islogin;
    }

    private void showImageDialog() {
        // Bottom-anchored comment input dialog that spans the screen width and does not close on
        // an outside touch; only its cancel text closes it.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        View view = getLayoutInflater()
                .inflate(R.layout.layoutlog_item_text, null);
        dialog.setContentView(view);

        // 设置宽度
        Window window = dialog.getWindow();
        window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // 关闭按钮
        TextView fCancele = (TextView) dialog.findViewById(R.id.dia_fcell);
        fCancele.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 发送按钮
        TextView send_comment = (TextView) dialog
                .findViewById(R.id.videosend_comments);
        // Stored in a field because SubmitCommentTask, running later, reads and clears this box.
        edit_content = (EditText) dialog.findViewById(R.id.comment_getcontent);
        send_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = isLogin();
                if (isLogin) {
                    String msg = edit_content.getText().toString().trim();
                    int length = msg.getBytes().length;
                    // trim never returns null, so this only rejects an empty or all-whitespace
                    // comment, which shows the needcentpn string instead of sending.
                    if ( msg != null && msg.length() > 0 ) {
                        new SubmitCommentTask().execute();
                    }else {
                        Toast.makeText(getApplicationContext(),
                                getResources().getText(R.string.needcentpn),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dialog.show();
    }

    // 收藏文章
    private void collectionNews() {
        // The Boolean tag written by setCollectionButtonState decides the direction: false creates
        // a favorite row with the module id, true deletes the row by article id. A database error
        // is only printed, yet the toast and button state still change.
        if ( (Boolean) (mImageViewCollect.getTag()) == false) {
            try {
                FavoriteNewsDao favoriteNewsDao = new FavoriteNewsDao(
                        getHelper());
                favoriteNewsDao.create(mArticle, mModuleId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            Toast.makeText(this, getString(R.string.collection_success),
                    Toast.LENGTH_SHORT).show();
            setCollectionButtonState( true );
        } else {
            try {
                FavoriteNewsDao favoriteNewsDao = new FavoriteNewsDao(
                        getHelper());
                favoriteNewsDao.delete(mArticle.getId());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            Toast.makeText(this, getString(R.string.cancel_collection),
                    Toast.LENGTH_SHORT).show();
            setCollectionButtonState( false );
        }
    }
    
    private void queryNewFavorite() {
        try {
            FavoriteNewsDao favoriteNewsDao = new FavoriteNewsDao(getHelper());
            // If the lookup throws, isFavorite keeps its previous value, false on first use, and
            // the button shows as not collected.
            isFavorite = favoriteNewsDao.isExists(mArticle.getId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        setCollectionButtonState( isFavorite );
    }
    
    private void setCollectionButtonState( boolean isCollected ) {
        if ( isCollected ) {
            mImageViewCollect.setImageResource(R.drawable.shouc);
        } else {
            mImageViewCollect.setImageResource(R.drawable.pictuersfordetails_s);
        }
        // The tag mirrors the image so collectionNews can read the current state without querying
        // the database.
        mImageViewCollect.setTag( isCollected );
    }
    
    // 行为统计
    private void action(final String actionType, long _columnIdx, String _columnName) {
        // Sends one statistics event through ActionTask. In this file the type is "02" for
        // collect, "03" for share with the channel number in columnIdx, and "04" for download; the
        // article id fills both ArticleIdx and TableIdx.
        ActionParam actionParam = new ActionParam();
        actionParam.setUidx(AppContents.getUserInfo().getUserId());
        actionParam.setGPS(AppContents.getDeviceInfo().getLocation());
        actionParam.setDeviceKey( getDeviceId_2() );
        actionParam.setActionType( actionType );
        actionParam.setArticleIdx( String.valueOf(mArticle.getId()) );
        actionParam.setIsImage( "1" );
        actionParam.setTitle( mArticle.getTitle() );
        actionParam.setColumnName( _columnName );
        actionParam.setColumnIdx( _columnIdx );
        // Pages opened from the service module report model "02", all others "01".
        if ( mModuleId == R.id.service_module ) {
            actionParam.setModelIdx( "02" );
        } else {
            actionParam.setModelIdx( "01" );
        }
        actionParam.setTableIdx( String.valueOf( mArticle.getId() ) );
        new ActionTask(this).execute(actionParam);
    }

    // 获得手机识别号
    private String getDeviceId_2() {
        // Reads the telephony device id, which needs phone state permission on the device; when it
        // is null a fixed constant is returned so the key is never null.
        String DeviceKey = null;
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(TELEPHONY_SERVICE);
        if (tm.getDeviceId() != null) {
            DeviceKey = tm.getDeviceId();
        } else {
            DeviceKey = "000000000000000";
        }
        return DeviceKey;
    }
    
    // 发送请求操作到微信

    public void shareToWX(int type) {
        // Builds a WeChat web page message for the article and sends it to a friend chat when type
        // is 0 or to moments for any other value.
        WXWebpageObject webpage = new WXWebpageObject();

        String url = mArticle.getUrl();	//网址
        
        //将xml截断字符串形式转化为html形式
        int n = url.indexOf(".xml");
        // Cuts the URL before the first ".xml" and appends ".html", so ".../news/123.xml" becomes
        // ".../news/123.html"; anything after ".xml" is dropped, and URLs without it pass
        // unchanged.
        if (n != -1){
        	char[] s = new char[n];
            url.getChars(0, n, s, 0);
            url = String.valueOf(s) + ".html";
        }

        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mArticle.getTitle();

        String mNewsContent = mArticle.getDescription();	//简介

        // Descriptions of up to 116 characters pass unchanged; longer ones keep their first 117
        // characters plus "...", so a 200-character text becomes 120 characters.
        if ( mNewsContent != null && mNewsContent.length() > 116 ) {
            mNewsContent = mNewsContent.substring(0, 117) + "...";
        }
        msg.description = mNewsContent;
        Bitmap thumb;
        // Uses the cached current photo when its file exists; otherwise the app icon becomes the
        // thumbnail.
        if (mPhotoUrl != null && mPhotoUrl.length() > 0 && ( new File(mPhotoUrl) ).exists()) {
            BitmapFactory.Options optionsBD = new BitmapFactory.Options();
            optionsBD.inJustDecodeBounds = true;
            BitmapFactory.decodeFile( mPhotoUrl, optionsBD );
            optionsBD.inJustDecodeBounds = false;
            optionsBD.inSampleSize = 1;
            // 按比例压缩图片大小
            if ( optionsBD.outWidth > optionsBD.outHeight ) { // 宽图
                if ( optionsBD.outWidth >= 100 ) {
                    optionsBD.inSampleSize = (int) Math
                            .ceil( optionsBD.outWidth / 100.0 );
                } 
            } else { // 竖图
                if ( optionsBD.outHeight >= 100 ) {
                    optionsBD.inSampleSize = (int) Math
                            .ceil( optionsBD.outHeight / 100.0 );
                }
            }
            int scale = optionsBD.inSampleSize;
            thumb = BitmapFactory.decodeFile( mPhotoUrl, optionsBD );
            msg.thumbData = bmpToByteArray(thumb, true);
        }
        else {
            thumb = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);
            msg.thumbData = bmpToByteArray(thumb, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Type 0 goes to a chat session; every other value goes to the timeline.
        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        else {
          req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        // sendReq returning false means the request did not reach WeChat, so a generic error toast
        // is shown.
        if (!api.sendReq(req)) {
            // 出错
            Toast.makeText(this, "出错啦", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Encodes the bitmap as PNG into a byte array and optionally recycles it; PNG is lossless, so
     * the quality argument does not reduce the size, and a recycled bitmap must not be used
     * afterwards.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      bmp.compress(Bitmap.CompressFormat.PNG, 60, output);
      if (needRecycle) {
          bmp.recycle();
      }

      byte[] result = output.toByteArray();
      try {
          output.close();
      } catch (Exception e) {
          e.printStackTrace();
      }

      return result;
  }

    /**
     * Makes a transaction id unique per call by appending the current time in milliseconds, such
     * as "webpage" followed by the digits; a null type yields only the digits.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Shares the article to a QQ friend when type is 0 or to QQ zone otherwise; mQQShare and
     * mTencent must already have been created by the share popup or dialog.
     */
    public void shareToQQ(int type) {
        
        final Bundle params = new Bundle();
        String strTitle = mArticle.getTitle();
        String strUrl = mArticle.getUrl();
        String strSummary = null;
        String strImageUrl = null;
       
        //将xml截断字符串形式转化为html形式
        final int n = strUrl.indexOf(".xml");
        // Same ".xml" to ".html" rewrite as shareToWX.
        if (n != -1){
        	char[] s = new char[n];
            strUrl.getChars(0, n, s, 0);
            strUrl = String.valueOf(s) + ".html";
        }
        
        // A summary over 40 characters is cut to 37 plus "...", so a 50-character text becomes
        // exactly 40; a null description throws inside the try and the title is used instead.
        try {
            strSummary = mArticle.getDescription();

            if (strSummary.length() > 40) {
                strSummary = strSummary.substring(0, 37) + "...";
            }
        } catch (NullPointerException e) {
            strSummary = mArticle.getTitle();
            e.printStackTrace();
        }

        strImageUrl = mArticle.getImgSrc();
        if (strImageUrl != null && strImageUrl.length() > 0) {
        }
        
        // Relative image paths such as "/img/a.jpg" get the site's base address in front; a null
        // image URL stays null.
        if ( strImageUrl != null && !strImageUrl.startsWith("http://")) {
            strImageUrl = "http://cmsui.example" + strImageUrl;
        }
        // Friend sharing uses the default link type and passes a single image URL, which may be
        // null.
        if (type == 0) {
            params.putString(QQShare.SHARE_TO_QQ_TITLE, strTitle);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,
                    strUrl);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY,
                    strSummary);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
                    strImageUrl);
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                    QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
            mQQShare.shareToQQ(this, params, new IUiListener() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onComplete(Object response) {
                    Toast.makeText(PhotoNewsActivity.this,
                            "已成功分享至QQ好友", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(UiError e) {
                    Toast.makeText(PhotoNewsActivity.this, "出错啦",
                            Toast.LENGTH_SHORT).show();
                }

            });
        } else {

            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE,
                    QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, strTitle);
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY,
                    strSummary);
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL,
                    strUrl);
            // The zone share takes a list of image URLs, added only when one is available.
            if (strImageUrl != null && strImageUrl.length() > 0) {
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(strImageUrl);
                params.putStringArrayList(
                        QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
            }
            mTencent.shareToQzone(this, params, new IUiListener() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onComplete(Object response) {
                    Toast.makeText(PhotoNewsActivity.this,
                            "已成功分享至QQ空间", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(UiError e) {
                    Toast.makeText(PhotoNewsActivity.this, "出错啦",
                            Toast.LENGTH_SHORT).show();
                }

            });
        }
    }
    
    /**
     * Loads the article's photo list from the server on a background thread, saves each photo
     * through the DAO and returns the list for the UI thread to install.
     */
    class GetNewsPhotoContentTask extends AsyncTask<Void, Void, List<NewsPhoto>>{
        @Override
        protected List<NewsPhoto> doInBackground(Void... params) {
            boolean skipLoad = false;
            List<NewsPhoto> newsPhotoList = null;
            try {
                if( skipLoad && newsPhotoList.size() > 0 ) {
                    mNewsPhotoList.clear();
                } else {
                    
                    // JSONAccessor performs the request on this background thread, and the article
                    // id selects which article's photos are returned.
                    JSONAccessor accessor = new JSONAccessor(PhotoNewsActivity.this, 2);
                    
                    String url = "http://cmsui.example/api/Article/GetArticleForImages?id=" + mArticle.getId();
                    
                    newsPhotoList = accessor.execute(url, new Object(),NewsPhotoList.class);
                    
                    // Each photo is tagged with the article id and an empty photo uid before
                    // createOrUpdate, so a repeated load updates rows instead of adding new ones;
                    // an SQLException stops the loop and the list fetched so far is still
                    // returned.
                    if( newsPhotoList != null && newsPhotoList.size() > 0 ) {
                        for ( NewsPhoto newPhoto : newsPhotoList ) {
                            newPhoto.setNewsId( mArticle.getId() );
                            newPhoto.setPhotoUid( "" );
                            mNewsPhotoDao.createOrUpdate( newPhoto );
                        }
                        // Cleared only when a non-empty list arrived, just before onPostExecute
                        // installs the new one.
                        mNewsPhotoList.clear();
                    }
                    
                }
                
            } catch (SQLException e) {
                e.printStackTrace();
            }
            
            return newsPhotoList;
        }
        
        @Override
        protected void onPostExecute(List<NewsPhoto> result) {
            // An empty or null result keeps the current list, so a failed request leaves the
            // gallery as it was.
            if( result != null && result.size() > 0 ) {
                mNewsPhotoList = result;
            }
            
            mAdapter.notifyDataSetChanged();
            
            
            // Set after every run, including a failed request, which enables collect and download.
            mUpSuccessFlag = true;
        }
    }
    
    
    /**
     * Gallery adapter backed directly by the activity's mNewsPhotoList; item ids are the
     * positions.
     */
    public class MyGalleryAdapter extends BaseAdapter {
        private Context context;
        
        public MyGalleryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mNewsPhotoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mNewsPhotoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            
            // Besides building the view, each call refreshes mPhotoUrl for the selected position
            // and re-binds the download button, so these side effects repeat whenever the gallery
            // asks for views.
            mPhotoImageView = null;
            
            // Only the selected position updates mPhotoUrl, so building neighbouring views does
            // not move the share and download target away from the visible photo.
            if( mNewsPhotoList != null && mNewsPhotoList.size() > 0 && position == mMygalleay.getSelectedItemPosition() ) {
                mPhotoUrl = Settings.CACHE_PATH + File.separator + FileUtils.getFileFullNameByUrl( mNewsPhotoList.get(position).getImageSrc() );
            }
            
            // A recycled view is reused as is; only a new one is sized to the gallery's screen
            // dimensions and told to fill its parent.
            if(convertView == null){
                mPhotoImageView = new PhotoImageView(context,mMygalleay.getScreenWidth(),mMygalleay.getScreenHeight());
                mPhotoImageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
            }else{
                mPhotoImageView = (PhotoImageView) convertView;
            }
            
            // 先显示默认图片，再加载网络图片
            mPhotoImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_image));
            
            // Shows the default image first, then Glide loads the photo from the site's base
            // address plus its image source and cross-fades it in over the placeholder.
            Glide.with(context)
            .load("http://cmsui.example" + mNewsPhotoList.get(position).getImageSrc())		//获取图片文件
            .crossFade()
            .into(mPhotoImageView);

            
          //下载图片
            mImageViewDownload.setOnTouchListener(new OnTouchListener(){
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //统计
                    action("04", mColumnId, mColumnName);
                    
                    // Copies the cached file for mPhotoUrl as read at touch time into the download
                    // folder; the statistics event above is sent even before the photos have
                    // loaded.
                    if(mUpSuccessFlag){
                      //保存图片到sd卡中
                     	File mySrcFile = new File(Settings.CACHE_PATH, FileUtils.getFileFullNameByUrl(mPhotoUrl));
                     	File myDestFile = new File(Settings.DOWNLOAD_PATH, FileUtils.getFileFullNameByUrl(mPhotoUrl));
                     	
                     	// An existing file of the same name is not overwritten and the
                     	// download_failed string is shown instead.
                     	if (!myDestFile.exists()) {
            				 //复制文件并且实现文件通知
                     		FileUtils.copyFile(mySrcFile, myDestFile);
                     		// The media scanner broadcast makes the copied picture visible to
                     		// gallery apps.
                     		Uri imageUri = Uri.fromFile(myDestFile);
                     		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                     		sendBroadcast(scanIntent);
            				 Toast.makeText(PhotoNewsActivity.this, R.string.download_success, Toast.LENGTH_SHORT).show();
            			} else {
            				 Toast.makeText(PhotoNewsActivity.this, R.string.download_failed, Toast.LENGTH_SHORT).show();
            			}
                    }
                    return false;
                }});
            return mPhotoImageView;
        }
    }

    /**
     * Posts the comment text with the user's id and session token and reports the server's verdict
     * as a toast.
     */
    private class SubmitCommentTask extends
            AsyncTask<Void, Void, NewsCommentResult> {
        @Override
        protected NewsCommentResult doInBackground(Void... params) {

            JSONAccessor accessor = new JSONAccessor(PhotoNewsActivity.this,
                    1);
            EditCommentParam param = new EditCommentParam();

            // The article id is sent as both Idx and ArticleId; the remaining fixed values set the
            // comment's type and position fields.
            param.setIdx(mArticle.getId());
            param.setDetail(edit_content.getText().toString().trim());
            param.setU_Id((int) AppContents.getUserInfo().getUserId());
            param.setToken(AppContents.getUserInfo().getSessionId());
            param.setNid(Integer.parseInt("2986"));
            param.setArticleId(mArticle.getId());
            param.setFlowIdx(0);
            param.setFloorIdx(0);
            param.setTypeValue(4L);
            NewsCommentResult results = accessor.execute(
                    "http://cmsweb.example/api/Article/Comment", param,
                    NewsCommentResult.class);
            if (results == null) {
                return null;
            }
            return results;
        }

        @Override
        protected void onPostExecute(NewsCommentResult result) {
            if (result != null) {
                // Success is the string "true" in the result; the box is then emptied, while any
                // other value shows the server's message.
                if ("true".equals(result.getResult())) {
                    Toast.makeText(PhotoNewsActivity.this, "评论成功",
                            Toast.LENGTH_SHORT).show();
                    edit_content.setText("");
                    edit_content.clearFocus();
                } else {
                    Toast.makeText(PhotoNewsActivity.this, result.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(PhotoNewsActivity.this, "服务器请求失败",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Posts a like for the article on a background thread, identifying the user, session and
     * device, and shows the server's message whichever way it went.
     */
    private class PraiseTask extends AsyncTask<URL, Void, PraiseJsonResult> {

        @Override
        protected PraiseJsonResult doInBackground(URL... params) {
            JSONAccessor accessor = new JSONAccessor(PhotoNewsActivity.this,
                    1);
            PraiseParam InfoParam = new PraiseParam();

            InfoParam.setTypeValue(4);
            // The article id is converted through its string form; an id beyond int range makes
            // parseInt throw NumberFormatException in the background thread.
            InfoParam.setTypeIndex(Integer.parseInt(String.valueOf(mArticle.getId())));
            
            InfoParam.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
            InfoParam.setToken(AppContents.getUserInfo().getSessionId());
            InfoParam.setDeviceKey(getDeviceId_2());

            PraiseJsonResult JsonResult = accessor.execute("http://cmsweb.example/api/Article/PostArticleZambia", InfoParam, PraiseJsonResult.class);

            return JsonResult;
        }

        @Override
        protected void onPostExecute(PraiseJsonResult result) {
            super.onPostExecute(result);

            // A null result, meaning no usable response, ends quietly with no toast.
            if (result == null) {
                return;
            }
            if (result.Result) {
                Toast.makeText(PhotoNewsActivity.this, result.Message, Toast.LENGTH_SHORT).show();
            } 
            else {
                Toast.makeText(PhotoNewsActivity.this, result.Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
