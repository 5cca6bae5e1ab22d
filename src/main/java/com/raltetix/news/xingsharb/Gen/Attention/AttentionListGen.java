/*
 * An Android screen that lists subscribable items grouped by class and lets the user subscribe to
 * them or unsubscribe. It first requests the item list over HTTP, and AttentionListHandler turns
 * the reply into a list of distinct classes plus the items of the first class. For a logged-in
 * user it then requests that user's favorites, whose item ids fill tableId, and only after that
 * creates the adapters. The handlers and click listeners share the lists type_data, content_data
 * and tableId, and the adapters wrap those same list objects, so the code changes them in place
 * and calls notifyDataSetChanged.
 */
package com.raltetix.news.xingsharb.Gen.Attention;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.User.LoginEvent;
import com.raltetix.news.xingsharb.Gen.User.UserFavoriteClass;
import com.raltetix.news.xingsharb.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import sense.support.v1.DataProvider.Attention.AttentionCollections;
import sense.support.v1.DataProvider.Attention.AttentionData;
import sense.support.v1.DataProvider.Attention.AttentionDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.DataProvider.User.UserFavorite;
import sense.support.v1.Tools.HttpClientStatus;

public class AttentionListGen extends BaseGen {
	
	//类型
	private ImageView left_btn;
	private ListView attention_type;
	private AttentionTypeAdapter attentionTypeAdapter;
	/**
	 * Distinct classes in the order they first appear in the response; it is appended to and never
	 * cleared here.
	 */
	private ArrayList<AttentionTypeData> type_data=new ArrayList<AttentionTypeData>();
	//列表内容
	private ListView attention_content;
	private AttentionContentAdapter attentionContentAdapter;
	//原订阅数据
	private AttentionCollections attentionCollections;
	//订阅数据内容
	private AttentionCollections content_data=new AttentionCollections();
	//后台获得用户关注
	private AttentionCollections attentionFavorite=new AttentionCollections();

	public int refreshType=1;
	/**
	 * Both requests ask for page 1 with 30 items, and nothing here changes either value.
	 */
	private int PageSize=30;
	private int PageIndex=1;
	
	/**
	 * Ids of the items the user subscribes to; it is filled from the favorites reply, toggled by
	 * taps and passed to the content adapter to mark rows.
	 */
	private ArrayList<Integer> tableId=new ArrayList<Integer>();
	private UserFavorite _userFavorite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setFrameMainContentView();
		
        // initView must run first, because the listeners attach to views it looks up; the data
        // load comes last.
        initView();
        initListener();
        LoadData();
	}
	
	/**
	 * The site id is parsed from a string resource, so a non-numeric value throws
	 * NumberFormatException; the reply reaches AttentionListHandler.
	 */
	private void LoadData(){
		String siteUrl=getString(R.string.config_site_url);
		Site mySite=new Site();
		mySite.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
		mySite.setSiteUrl(siteUrl);

		AttentionListHandler handler=new AttentionListHandler();
		AttentionData acd=new AttentionData(handler);
		acd.setSite(mySite);
		acd.setPageIndex(PageIndex);
		acd.setPageSize(PageSize);
		acd.GetDataFromHttp(AttentionDataOperateType.GenList);
	}

	/**
	 * Called only from AttentionListHandler once a stored user is found; the reply reaches
	 * GetUserFavoriteListByChannelHandler.
	 */
	private void LoadFavarite(){
		String siteUrl=getString(R.string.config_site_url);
		Site mySite=new Site();
		mySite.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
		mySite.setSiteUrl(siteUrl);
		
		UserData _userData=new UserData(null);
		GetUserFavoriteListByChannelHandler handler=new GetUserFavoriteListByChannelHandler();
		AttentionData acd=new AttentionData(handler);
		acd.setSite(mySite);
		acd.setUser(_userData.GetUserFromSharedPreferences(this));
		acd.setPageIndex(PageIndex);
		acd.setPageSize(PageSize);
		acd.GetDataFromHttp(AttentionDataOperateType.GetUserFavoriteList);
	}
	
	private void initView() {
		topBarLayout.setVisibility(View.GONE);
		// The layout has to be added to bodyLayout before the findViewById calls below can find
		// its views.
		bodyLayout.addView(LayoutInflater.from(this).inflate(R.layout.attention_list, null));
		left_btn=(ImageView)findViewById(R.id.left_btn);
		attention_type=(ListView)findViewById(R.id.attention_type);
		attention_content=(ListView)findViewById(R.id.attention_content);
	}

	private void initListener(){
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
				//返回订阅
				EventBus.getDefault().post(new LoginEvent());
				// The LoginEvent goes on the default bus before the screen closes, so any
				// subscriber can react to it.
				finish();
			}
		});
		
		attention_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				// content_data is rebuilt in place from the full list, keeping only the items
				// whose class id matches the tapped class.
				attentionTypeAdapter.setCurrentItem(position);
				content_data.clear();
				for (int i = 0; i < attentionCollections.size(); i++) {
					if (type_data.get(position).getWeixinArticleSpiderClassId()==attentionCollections.get(i).getWeixinArticleSpiderClassId()) {
						content_data.add(attentionCollections.get(i));
					}
				}
				attentionTypeAdapter.notifyDataSetChanged();
				attentionContentAdapter.notifyDataSetChanged();
			}
		});
		
		//订阅删除添加关注
		attention_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps toggle membership: with tableId [5,9], tapping item 9 removes it and
				// deletes that favorite, leaving [5], while tapping item 12 creates a favorite and
				// gives [5,9,12].
				boolean canDelete=false;
				int delId=0;
				for (int i=0;i<tableId.size();i++){
					if (tableId.get(i)==content_data.get(position).getWeixinArticleSpiderId()){
						delId=content_data.get(position).getWeixinArticleSpiderId();
						tableId.remove(i);
						canDelete=true;
						break;
					}
				}
				
				if (canDelete){
					_userFavorite=new UserFavorite();
					_userFavorite.setTableId(delId);
					// Apart from the final call, this branch fills the favorite exactly as the
					// create branch below does.
					_userFavorite.setTableType(7);
					_userFavorite.setUserFavoriteTitle("");
					_userFavorite.setUserFavoriteUrl("");
					_userFavorite.setUserFavoriteUploadFileId(0);
					_userFavorite.setUserFavoriteTag("weixin_spider");
					
					UserFavoriteClass userFavoriteClass = new UserFavoriteClass(AttentionListGen.this,_userFavorite);
					userFavoriteClass.DeleteByTableTypeAndTableId();
				}else{
					_userFavorite=new UserFavorite();
					_userFavorite.setTableId(content_data.get(position).getWeixinArticleSpiderId());
					_userFavorite.setTableType(7);
					_userFavorite.setUserFavoriteTitle("");
					_userFavorite.setUserFavoriteUrl("");
					_userFavorite.setUserFavoriteUploadFileId(0);
					_userFavorite.setUserFavoriteTag("weixin_spider");
					
					UserFavoriteClass userFavoriteClass = new UserFavoriteClass(AttentionListGen.this,_userFavorite);
					userFavoriteClass.CreateType("Attention");
					
					tableId.add(content_data.get(position).getWeixinArticleSpiderId());
				}
				// Rows are redrawn straight away from the local tableId, without waiting for the
				// create or delete result.
				attentionContentAdapter.setTableId(tableId);
				attentionContentAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Each call builds new adapters over the shared lists; the views are looked up again only if
	 * they are still null.
	 */
	private void showListViewOfAttentionList(){
		if (attention_type==null || attention_content==null){
			attention_type=(ListView)findViewById(R.id.attention_type);
			attention_content=(ListView)findViewById(R.id.attention_content);
		}
		
		//关注类型
		attentionTypeAdapter=new AttentionTypeAdapter(AttentionListGen.this, R.layout.attention_type, type_data);
		attention_type.setAdapter(attentionTypeAdapter);
		//关注内容
		attentionContentAdapter=new AttentionContentAdapter(AttentionListGen.this, R.layout.attention_content, content_data,tableId);
		attention_content.setAdapter(attentionContentAdapter);
	}

	private class AttentionListHandler extends Handler
    {
		public void dispatchMessage(Message msg){
			// msg.what holds an ordinal of HttpClientStatus; a value outside its range throws
			// ArrayIndexOutOfBoundsException.
			HttpClientStatus currentType=HttpClientStatus.values()[msg.what];
			switch (currentType){
				case FINISH_GET:
                    attentionCollections=(AttentionCollections)msg.obj;
                    // For item classes [3,5,3], type_data becomes [3,5] and content_data gets the
                    // first and third items, since only class 3, the first class seen, is shown at
                    // start.
                    for (int i = 0; i < attentionCollections.size(); i++) {
						if (type_data.size()==0) {
							AttentionTypeData type=new AttentionTypeData();
							type.setWeixinArticleSpiderClassId(attentionCollections.get(i).getWeixinArticleSpiderClassId());
							type.setWeixinArticleSpiderClassName(attentionCollections.get(i).getWeixinArticleSpiderClassName());
							type_data.add(type);
						}
						else{
							boolean isDuplicate=false;
							for (int j = 0; j < type_data.size(); j++) {
								if (attentionCollections.get(i).getWeixinArticleSpiderClassId()==type_data.get(j).getWeixinArticleSpiderClassId()) {//ID相等
									isDuplicate=true;
								}
							}
							if (!isDuplicate) {
								AttentionTypeData type=new AttentionTypeData();
								type.setWeixinArticleSpiderClassId(attentionCollections.get(i).getWeixinArticleSpiderClassId());
								type.setWeixinArticleSpiderClassName(attentionCollections.get(i).getWeixinArticleSpiderClassName());
								type_data.add(type);
							}
						}

                        // The first pass of the loop always adds a class, so index 0 exists here.
                        if (type_data.get(0).getWeixinArticleSpiderClassId()==attentionCollections.get(i).getWeixinArticleSpiderClassId()) {
							content_data.add(attentionCollections.get(i));
						}
					}
                    
					//判断用户是否登录
					UserData _userData=new UserData(null);
					// A user counts as logged out when none is stored or the user id is negative,
					// and then the lists are shown at once; otherwise they are shown after the
					// favorites reply.
					if (_userData.GetUserFromSharedPreferences(AttentionListGen.this) == null || _userData.GetUserFromSharedPreferences(AttentionListGen.this).getUserId() < 0){
						showListViewOfAttentionList();
					}else{
						// 获取用户关注
						LoadFavarite();
					}
                    
					break;
				case ERROR_GET:
					// No adapters are created on this path, so both lists stay empty.
					Toast.makeText(AttentionListGen.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
					break;
				default:
					
			}
		}
    }

    private class GetUserFavoriteListByChannelHandler extends Handler{
		public void dispatchMessage(Message msg){
			// The same ordinal lookup as in AttentionListHandler.
			HttpClientStatus currentType=HttpClientStatus.values()[msg.what];
			switch (currentType){
				case FINISH_GET:
					attentionFavorite=(AttentionCollections)msg.obj;
					// 将关注Id放入tableId中
					for (int i = 0; i < attentionFavorite.size(); i++) {
						tableId.add(attentionFavorite.get(i).getWeixinArticleSpiderId());
					}
					showListViewOfAttentionList();
					break;
				case START_GET:
					break;
				case ERROR_GET:
					// Even after a failed favorites request the lists are shown, just with no item
					// marked as subscribed.
					showListViewOfAttentionList();
					break;
				default:
					// Other statuses, START_GET excluded, only print a message.
					System.out.println("nothing to do");	
			}
		}
    }
}
