/*
 * Shares a text, an image and a web page link to Weibo through the Weibo share SDK, and also
 * handles the OAuth result that the SDK can return along the way. shareToSina runs
 * sendMultiMessage, which builds a multi-part message from the text, image and webpage builders
 * and sends it with the token stored by AccessTokenKeeper. When the SDK reports a fresh valid
 * token, the token is saved, and for a logged-in app user a bind request is posted to the server.
 * onResponse turns the share result code into a toast.
 */
package com.raltetix.news.xingsharb.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltetix.news.xingsharb.common.AccessTokenKeeper;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.ApiAccessor;
import com.raltetix.news.xingsharb.net.data.BindAccountResult;
import com.raltetix.news.xingsharb.net.data.GetBindAccountParam;
import com.bumptech.glide.Glide;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.totyu.lib.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.concurrent.ExecutionException;

public class SinaShare implements IWeiboHandler.Response {
	private Activity context;
	private IWeiboShareAPI mWeiboShareAPI = null;
	private String text;// 微博分享的文字
	private String imgUrl;// 微博分享图片的路径
	private String pageUrl;
	/**
	 * imgurl must not be null, since startsWith is called on it; a value without the "http:"
	 * prefix, such as "/img/a.jpg", gets the fixed host prepended, while one starting with "http:"
	 * is kept as is.
	 */
	public SinaShare(Activity context,IWeiboShareAPI mWeiboShareAPI,String text,String imgurl,String pageUrl) {
		this.context=context;
		this.mWeiboShareAPI=mWeiboShareAPI;
		this.text=text;
		if(!imgurl.startsWith("http:"))
		{
			imgUrl="http://cms.example"+imgurl;
		}else
		{
			imgUrl=imgurl;
		}
		this.pageUrl=pageUrl;
	}
	public void shareToSina()
	{
		sendMessage(text, imgUrl, pageUrl);
	}
	/**
	 * Codes 0, 1 and 2 map to success, cancel and failure toasts, the last with the SDK's error
	 * text; a null response or any other code shows nothing.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		if (baseResp != null) {
			switch (baseResp.errCode) {
			case 0:
				Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(context, "取消分享", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(context,
						"分享失败" + "Error Message: " + baseResp.errMsg,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	}
	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 */
	private void sendMessage(String text, String imgUrl, String pageUrl) {
		sendMultiMessage(text, imgUrl, pageUrl);
	}
	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 
	 * @see {@link #sendMessage}
	 */
	private void sendMultiMessage(String text, String imgUrl,String pageUrl) {
		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = getTextObj();
		weiboMessage.imageObject = getImageObj();
		if (getImageObj()==null) {
			Toast.makeText(context, "===============", Toast.LENGTH_LONG).show();
		}else
		{
			Toast.makeText(context, "+++++++++++", Toast.LENGTH_LONG).show();
		}
		weiboMessage.mediaObject = getWebpageObj();
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the request's transaction id, so two requests
		// in the same millisecond would share an id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY",
				"http://sinawb.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// With no stored token an empty string is passed, which leaves it to the SDK to run
		// authorization before sharing.
		Oauth2AccessToken accessToken = AccessTokenKeeper
				.readAccessToken(context);
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		// The listener is called only for the authorization step; the share result itself arrives
		// through onResponse.
		mWeiboShareAPI.sendRequest(context, request, authInfo, token,
				new WeiboAuthListener() {
					@Override
					public void onWeiboException(WeiboException arg0) {
					}

					@Override
					public void onComplete(Bundle bundle) {
						Oauth2AccessToken newToken = Oauth2AccessToken
								.parseAccessToken(bundle);
						String token = newToken.getToken();
						String expires_in=bundle.getString("expires_in");
						String account=bundle.getString("uid");
						// An invalid session goes to the failure branch; a valid one saves the
						// token whether or not the bind request was sent.
						if (newToken.isSessionValid()) {
							// The bind call needs a logged-in app user, detected by a user id
							// above zero, and sends the session id, the new token and the Weibo
							// uid read from the bundle.
							if (AppContents.getUserInfo().getUserId()>0) {
								GetBindAccountParam getBindAccountParam=new GetBindAccountParam();
								getBindAccountParam.setAccess_token(newToken.getToken());
								getBindAccountParam.setSid(AppContents.getUserInfo().getSessionId());
								getBindAccountParam.setUserId(AppContents.getUserInfo().getUserId());
								getBindAccountParam.setAccount(account);
								getBindAccountParam.setAccountType(2);
								ApiAccessor apiAccessor=new ApiAccessor(context);
								apiAccessor.execute("http://webapi.example/api/BindAccount", getBindAccountParam, BindAccountResult.class);
							}
							  Date dt = new Date();
		                      Long time = dt.getTime();
							// 保存 Token
							AccessTokenKeeper.writeAccessToken(context,
									newToken);
							Toast.makeText(context,
									"onAuthorizeComplete",Toast.LENGTH_SHORT).show();
						} else {
							// The failure toast adds the returned authorization code when the
							// bundle holds a non-empty one.
							String code = bundle.getString("code");
							String message = "授权失败";
							if (!TextUtils.isEmpty(code)) {
								message = message + "\nObtained the code: "
										+ code;
							}
							Toast.makeText(context, message, Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onCancel() {
						Toast.makeText(context,"",Toast.LENGTH_LONG).show();
					}
				});
	}
	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面，只分享单条消息。
	 */
	private void sendSingleMessage(String text, String imgUrl,
			String pageUrl) {
		// 1. 初始化微博的分享消息
		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = getTextObj();
		weiboMessage.mediaObject = getImageObj();
		weiboMessage.mediaObject = getWebpageObj();
		// 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;
		// This path uses the two-argument sendRequest with no auth info or token, unlike
		// sendMultiMessage.
		mWeiboShareAPI.sendRequest(context, request);
	}
	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.text = text;
		return textObject;
	}
	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		// The work runs on its own thread because Glide's get() blocks until the download ends;
		// the ImageObject is returned at once and its bitmap is set from this thread.
		new Thread(new Runnable() 
		{
			public void run() 
			{
				Bitmap bmp = null;
				File storageDir = null;
				try {
					// Integer.MIN_VALUE for both sizes asks Glide for the image at its original
					// size; the result is the cached file.
					File file = Glide.with(context)
							.load("http://www.sinaimg.cn/blog/developer/wiki/yd4003.jpg")
							.downloadOnly(Integer.MIN_VALUE,Integer.MIN_VALUE).get();
					// External storage is used only when it is mounted, otherwise the app cache
					// directory.
					boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			        if (hasSDCard) {
			            storageDir = Environment.getExternalStorageDirectory();
			        } else {
			            storageDir = context.getCacheDir();
			        }
			        // The same fixed relative path is used on every call, so each share targets
			        // one file.
			        File shareFile =new File(storageDir.getPath() + "/qfxw/share.png");
			        FileUtils.copyFile(file,shareFile);
			        try {
			    		FileInputStream fis = new FileInputStream(shareFile.getPath());
			    		// BitmapFactory returns null for data it cannot decode, and a missing file
			    		// leaves bmp null too, so the image object may receive a null bitmap.
			    		bmp = BitmapFactory.decodeStream(fis);
			    	} catch (FileNotFoundException e) {
			    		e.printStackTrace();
			    	}
			        imageObject.setImageObject(bmp);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
			};
		}).start();
		return imageObject;
	}
	/**
	 * 创建多媒体（网页）消息对象。
	 * 
	 * @return 多媒体（网页）消息对象。
	 */
	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		// A new GUID is generated on every call, so each message carries a distinct identify
		// value.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.actionUrl = pageUrl;
		return mediaObject;
	}
	
}
