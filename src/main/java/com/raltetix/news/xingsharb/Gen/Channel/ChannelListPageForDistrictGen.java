/*
 * Shows the district channels as a grid of images and opens a channel's news list when one is
 * tapped. onCreate builds the views, wires the back button and reads channel_id and channel_name
 * from the intent extras. It then sets a one-slot completion flag, shows progress and sets the
 * title from the channel name. The grid data is a fixed, in-code list of eleven entries, each
 * holding a channel id, a display name and a drawable id. The list is handed to
 * ChannelListPageForDistrictGridViewAdapter, and because no network load is involved, the flag is
 * set and progress hidden right after the grid is bound.
 */
package com.raltetix.news.xingsharb.Gen.Channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Control.SimpleGridView;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsListGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsTopBar;
import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;
import java.util.List;

//区县频道列表页
public class ChannelListPageForDistrictGen extends BaseGen {	
	//组件定义
	private ImageView backBtn;
	/**
	 * Shows the channel name passed in by the previous page.
	 */
	private TextView titleTxt;
	
	private SimpleGridView channelGridView;
	/**
	 * Created in showLinkGrid over the same linkGridList that the click handler reads, so
	 * positions in the grid and in the list match.
	 */
	private ChannelListPageForDistrictGridViewAdapter channelListPageForDistrictGridViewAdapter;	
	
	//传递参数
	int channelId;
	/**
	 * Both stay at their defaults, 0 and null, when the intent carries no extras.
	 */
	String channelName;	
		
	//资源信息
	private List<List> linkGridList; //链接网格资源	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initView must run before initListener and LoadData because both use its views, and
		// initParamData must run before LoadData because the title comes from channelName.
		super.onCreate(savedInstanceState);
		//调用布局文件
		this.setFrameMainContentView();
		//初始化组件
		this.initView();
		//调用事件
		this.initListener();
		//传递参数
		this.initParamData();
		//设置完成标记
		loadCompleteFlagArr = new Boolean[] { false};
		//显示进度框
		this.displayProgressLayout();
		//加载数据
		this.LoadData();
	}

	//初始化组件
	private void initView() {
		//设置top条
		this.topBarLayout.addView(new DocumentNewsTopBar(ChannelListPageForDistrictGen.this,null));
		//设置正文区域
		LayoutInflater inflater = LayoutInflater.from(this);
		View myLayout = inflater.inflate(R.layout.channel_list_page_for_district, null);
		bodyLayout.addView(myLayout);		
		//设置bottom条
		this.bottomBarLayout.setVisibility(View.GONE);
		
		//获取顶部选项按钮
		backBtn = (ImageView)this.findViewById(R.id.back_btn);
		titleTxt = (TextView)this.findViewById(R.id.title_txt);
		
		//获取频道网格
		channelGridView = (SimpleGridView)this.findViewById(R.id.channel_grid_view);
	}
	
	//初始化事件
	private void initListener() {
        //返回
		backBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				//还原前页状态
				finish();				
			}
		});
	}
	
	//初始化参数
	private void initParamData(){
		//获取从上一页面传递过来的参数
		Bundle bundle = getIntent().getExtras();				
		//接收参数
		if(bundle!=null){
			// Bundle.getInt returns 0 when the key is absent.
			channelId = bundle.getInt("channel_id");	
			channelName = bundle.getString("channel_name");		
		}
		
		//设置刷新方式
		refreshType = 1;
	}
	
	//加载数据
	private void LoadData(){
		//设置频道名称
		titleTxt.setText(channelName);
		
		//加载链接网格资源
		LoadLinkGridData();		
	}
	
	//加载链接网格资源
	private void LoadLinkGridData(){		
		//生成链接信息
		linkGridList = new ArrayList<List>();
		
		// Each entry is a three-slot list: index 0 is the channel id as an Integer, index 1 is the
		// display name and index 2 is the drawable resource id. The adapter reads index 2, and the
		// click handler reads indexes 0 and 1.
		List<Object> linkGridItem = new ArrayList<Object>();
		linkGridItem.add(0, 100036);
		linkGridItem.add(1, "芙蓉区");
		linkGridItem.add(2, R.drawable.channel_frq);
		
		List<Object> linkGridItem2 = new ArrayList<Object>();
		linkGridItem2.add(0, 100039);
		linkGridItem2.add(1, "天心区");
		linkGridItem2.add(2, R.drawable.channel_txq);
		
		List<Object> linkGridItem3 = new ArrayList<Object>();
		linkGridItem3.add(0, 100037);
		linkGridItem3.add(1, "开福区");
		linkGridItem3.add(2, R.drawable.channel_kfq);
		
		List<Object> linkGridItem4 = new ArrayList<Object>();
		linkGridItem4.add(0, 100038);
		linkGridItem4.add(1, "雨花区");
		linkGridItem4.add(2, R.drawable.channel_yhq);
		
		List<Object> linkGridItem5 = new ArrayList<Object>();
		linkGridItem5.add(0, 100048);
		linkGridItem5.add(1, "岳麓区");
		linkGridItem5.add(2, R.drawable.channel_ylq);
		
		List<Object> linkGridItem6 = new ArrayList<Object>();
		linkGridItem6.add(0, 100046);
		linkGridItem6.add(1, "湘江新区");
		linkGridItem6.add(2, R.drawable.channel_xjxq);
		
		List<Object> linkGridItem7 = new ArrayList<Object>();
		linkGridItem7.add(0, 100040);
		linkGridItem7.add(1, "望城区");
		linkGridItem7.add(2, R.drawable.channel_wcq);
		
		List<Object> linkGridItem8 = new ArrayList<Object>();
		linkGridItem8.add(0, 100045);
		linkGridItem8.add(1, "高新区");
		linkGridItem8.add(2, R.drawable.channel_gxq);
		
		List<Object> linkGridItem9 = new ArrayList<Object>();
		linkGridItem9.add(0, 100042);
		linkGridItem9.add(1, "长沙县");
		linkGridItem9.add(2, R.drawable.channel_csx);
		
		List<Object> linkGridItem10 = new ArrayList<Object>();
		linkGridItem10.add(0, 100106);
		linkGridItem10.add(1, "浏阳");
		linkGridItem10.add(2, R.drawable.channel_ly);
		
		List<Object> linkGridItem11 = new ArrayList<Object>();
		linkGridItem11.add(0, 100043);
		linkGridItem11.add(1, "宁乡");
		linkGridItem11.add(2, R.drawable.channel_nx);
		
		// The add order is the grid order, so the first entry added appears at position 0.
		linkGridList.add(linkGridItem);
		linkGridList.add(linkGridItem2);
		linkGridList.add(linkGridItem3);
		linkGridList.add(linkGridItem4);
		linkGridList.add(linkGridItem5);
		linkGridList.add(linkGridItem6);
		linkGridList.add(linkGridItem7);
		linkGridList.add(linkGridItem8);
		linkGridList.add(linkGridItem9);
		linkGridList.add(linkGridItem10);
		linkGridList.add(linkGridItem11);
		
		//显示链接网格
		this.showLinkGrid();
		
		//设置完成标记为true
		setCompleteFlag(0, true);
		
		//隐藏进度条框
		hiddenProgressLayout();
	}
	
	//显示链接网格
	private void showLinkGrid(){
		//设置网格适配器
		channelListPageForDistrictGridViewAdapter = new ChannelListPageForDistrictGridViewAdapter(this,R.layout.channel_list_page_for_district_grid_view_item, linkGridList);
		// The adapter keeps a reference to linkGridList, so its item count is the list's eleven
		// entries.
		channelGridView.setAdapter(channelListPageForDistrictGridViewAdapter);
		
		//打开对应频道的资讯列表
		channelGridView.setOnItemClickListener(new SimpleGridView.OnItemClickListener() {
			public void onItemClick(View view, int position) {
				//重新定向页面
				Intent intent = new Intent(ChannelListPageForDistrictGen.this,DocumentNewsListGen.class);			
				Bundle bundle = new Bundle();
				// The stored Integer is turned into a string and parsed back; for example, a tap
				// on position 0 puts 100036 as channel_id and that entry's name as channel_name.
				bundle.putInt("channel_id", Integer.valueOf(linkGridList.get(position).get(0).toString())); 
				bundle.putString("channel_name", linkGridList.get(position).get(1).toString()); 
				intent.putExtras(bundle);
				
				// Each tap starts a new DocumentNewsListGen, and this page stays on the back
				// stack.
				startActivity(intent);
			}
		});
	}
}
