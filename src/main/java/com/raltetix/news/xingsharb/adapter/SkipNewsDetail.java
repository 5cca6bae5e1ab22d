/*
 * Opens the screen that matches an article, in every case passing the article itself as a
 * Serializable extra under NEWS_DATA_LIST. skipNewsDetailActivity tests the article's type, then
 * typeValue, then mediaType, and the first match wins. Anything else goes to the commented news
 * detail screen through gotoNextActivity. The column name and id are forwarded only to the live
 * screen and the detail screen.
 */
package com.raltetix.news.xingsharb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.AdtailWebView;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.page.ZhiboWebActivity;
import com.raltetix.news.xingsharb.page.ZhuangTiNew;

//用于判断各种activity跳转
public class SkipNewsDetail {


	private Article article;
	private Context context;
	private String column_name;
	private Long column_getId;
	
	public SkipNewsDetail(Article article,Context context,String column_name,Long column_getId){
		this.article = article;
		this.context = context;
		this.column_name=column_name;
		this.column_getId=column_getId;
	}
	
	
	public void skipNewsDetailActivity(){
		
		// Type 7 or -7 opens the topic screen even when typeValue or mediaType would also match;
		// the id goes through String into an int, so an id outside the int range throws
		// NumberFormatException.
		if(article.getType()==7||article.getType()==-7){//跳转专题详情
			
			Intent intent = new Intent(context, ZhuangTiNew.class);
			
			intent.putExtra("SubjectId", Integer.parseInt(String.valueOf(article.getId())));
			intent.putExtra("title", article.getTitle());
			
			Bundle bundle=new Bundle();
			bundle.putSerializable("NEWS_DATA_LIST",article);
			intent.putExtras(bundle);
			
			context.startActivity(intent);
			
		}else if(article.getTypeValue()==15){//自定义广告跳转
			
			// typeValue 15 opens the ad web view with the article only, without the column extras.
			Intent intent_adt = new Intent(context, AdtailWebView.class);

			Bundle it = new Bundle();
			it.putSerializable("NEWS_DATA_LIST", article);
			intent_adt.putExtras(it);
			context.startActivity(intent_adt);
			
		}else if(article.getMediaType()==8){//视屏直播、
			Intent intent = new Intent(context,ZhiboWebActivity.class);
			intent.putExtra("INTENT_COLUMN_NAME", column_name);
			intent.putExtra("INTENT_COLUMN_ID",column_getId);//columnID
			Bundle bundle=new Bundle();
			bundle.putSerializable("NEWS_DATA_LIST",article);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}else{
			gotoNextActivity(article);
		}
	}
	
	
	/**
	 *跳转新闻详情的界面 
	 * @param _article
	 */
	private void gotoNextActivity(Article _article) {
		Intent intent = new Intent();
		intent.setClass(context, WebNewsHasCommentActivity.class);//跳转到带评论的新闻详情activity
		intent.putExtra("INTENT_COLUMN_NAME", column_name);
		intent.putExtra("INTENT_COLUMN_ID",column_getId);//columnID
		Bundle bundle=new Bundle();
		bundle.putSerializable("NEWS_DATA_LIST",_article);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	
	//判断用户是否登录
	private boolean isLogin(){
		// Counts as logged in when the session id is non-empty. Otherwise it starts LoginActivity
		// for result with request code 0 and returns false at once, so context must be an Activity
		// or the casts throw ClassCastException.
		boolean isLogin=false;
		if(AppContents.getUserInfo().getSessionId()!=null&&AppContents.getUserInfo().getSessionId().length()>0){//已经登录
			
			isLogin=true;
			return isLogin;
			
		}else{
			 Intent intent = new Intent(context, LoginActivity.class);
			 ((Activity) context).startActivityForResult(intent, 0);
			 ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			 return isLogin;
		}
	}
}
