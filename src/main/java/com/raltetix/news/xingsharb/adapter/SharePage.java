/*
 * Shares one article to QQ, Qzone, WeChat friends or WeChat Moments through the ShareAction
 * builder, then reports each successful share to a server. The constructor fixes the text, title,
 * target URL and image once. Each share method sends that same content to a different platform,
 * and all four use the one umShareListener. On success the listener maps the platform to a share
 * type and starts LoginTask. LoginTask posts that type with the article's typevalue and index and
 * the current user's session to the share endpoint.
 */
package com.raltetix.news.xingsharb.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.ShareParam;
import com.raltetix.news.xingsharb.result.PostShareRe;
import com.raltetix.news.xingsharb.util.CommonMethod;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class SharePage
{
	private Activity context;
	private String index;
	private int typevalue;
	private String description,ShareUrl;
	private UMImage image;
	private String Title;
	

	public SharePage(Activity context, String description,String Title, String ShareUrl, String ImgUrl, int typevalue, String index)
	{
		this.context = context;
		// A null or empty description falls back to the title, so the shared text is the title
		// when no description is given.
		if(description==null||description.length()==0){
			this.description=Title;
		}else{
			this.description = description;
		}
		
		this.Title = Title;
		this.ShareUrl=ShareUrl;
		this.typevalue=typevalue;
		this.index=index;
		if (ImgUrl != null && ImgUrl.length() != 0)
		{
			// Image URLs not starting with "http:" are treated as paths and prefixed with a fixed
			// static host; a null or empty URL uses the launcher icon instead.
			if (!ImgUrl.startsWith("http:"))
			{
				String s = "http://static.example" + ImgUrl;
				image = new UMImage(context, s);
			}
			else
			{
				image = new UMImage(context, ImgUrl);
			}
		}
		else
		{
			image = new UMImage(context, R.drawable.ic_launcher);
		}
	}
	
	
	/**分享到qq
	 * 
	 */
	public void shareqq(){
		new ShareAction(context).setPlatform(SHARE_MEDIA.QQ)
        .setCallback(umShareListener)
        .withText(description)
        .withMedia(image)
        .withTitle(Title)
        .withTargetUrl(ShareUrl)
        .share();
	}
	
	
	/**分享到qq空间
	 * 
	 */
	public void shareqzone(){
		new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE)
        .setCallback(umShareListener)
        .withText(description)
        .withMedia(image)
        .withTitle(Title)
        .withTargetUrl(ShareUrl)
        .share();
	}
	
	
	/**分享到微信好友
	 * 
	 */
	public void sharewx(){
		new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
        .setCallback(umShareListener).withMedia(image)
        .withText(description)
        .withTitle(Title)
        .withTargetUrl(ShareUrl).share();
	}
	
	
	/**分享到微信朋友圈
	 * 
	 */
	public void sharewxcircle(){
		new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
        .setCallback(umShareListener).withMedia(image)
        .withText(description)
        .withTitle(Title)
        .withTargetUrl(ShareUrl).share();
	}
	
		
	
	
	//用于回调的函数
	private UMShareListener umShareListener = new UMShareListener()
	{
		// 未匹配的平台沿用上一次的分享类型
		private String shareType;

		@Override
		/**
		 * @descrption 分享成功的回调
		 * @param platform 平台类型
		 */
		public void onResult(SHARE_MEDIA platform)
		{
	        // Both WeChat targets report "2" and both QQ targets report "1"; shareType lives in
	        // this single listener, shared by all four share methods, and is null until the first
	        // matched platform.
	        switch (platform) {
	        case WEIXIN:
	            shareType = "2";
	            break;
	        case WEIXIN_CIRCLE:
	            shareType = "2";
	            break;
	        case QQ:
	            shareType = "1";
	            break;
	        case QZONE:
	            shareType = "1";
	            break;
	        default:
	            break;
	        }
	        // The report runs on every success, before the toast, and off the main thread; its
	        // outcome does not change what the user sees.
	        new LoginTask("https://api.example/api/Article/PostShare").execute(shareType);
			Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		/**
		 * @descrption 分享错误的回调
		 * @param platform 平台类型
		 * @param t 错误原因
		 */
		public void onError(SHARE_MEDIA platform, Throwable t)
		{
			Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		/**
		 * @descrption 分享取消的回调
		 * @param platform 平台类型
		 */
		public void onCancel(SHARE_MEDIA platform)
		{
			Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
	private class LoginTask extends AsyncTask<String , Void, PostShareRe> {
	    private String mUrl;

        public LoginTask(String shareUrl) {
            mUrl = shareUrl;
        }

        @Override
	    protected PostShareRe doInBackground(String... params) {
            // Runs on a background thread, reading the outer typevalue and index plus the current
            // user's id and session from AppContents; params[0] is the share type handed to
            // execute.
            ShareParam Param = new ShareParam();
            Param.setTypeValue(typevalue);
            Param.setTypeIndex(index);
            Param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
            Param.setToken(AppContents.getUserInfo().getSessionId());
            Param.setDeviceKey(CommonMethod.getDeviceId(context));
            Param.setShareType(params[0]);//1表示QQ分享,2表示微信分享
            Param.setNewspaperGroupIdx(Integer.parseInt("2986"));
            JSONAccessor apiAccessor = new JSONAccessor(context, 1);
            PostShareRe  Result =apiAccessor.execute(mUrl, Param, PostShareRe.class);
            return Result;
        }
        
        @Override
        protected void onPostExecute(PostShareRe result) {
            super.onPostExecute(result);
            if (result!=null) {
                LogHelper.d("test", result.getMessage()+"WEB");
            }
        }
	}
}
