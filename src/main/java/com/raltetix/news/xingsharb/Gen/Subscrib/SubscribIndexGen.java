/*
 * Runs the subscription editor screen, where the user picks which non-fixed columns appear in the
 * top bar. Three HTTP requests (column classes, top-bar columns and the user's subscriptions) each
 * report back through their own Handler, which calls finishLoad with slot 0, 1 or 2; the
 * overridden allFinishLoad then runs initChannelData. initChannelData sorts every column into
 * fixed, subscribed, default or per-class unsubscribed lists, and builds the user grid plus one
 * grid per class. Clicks move items between the user grid and the class grids with a 300 ms fly
 * animation, and the confirm button sends the chosen column ids and, on success, stores the top
 * bar in AppApplication.
 */
package com.raltetix.news.xingsharb.Gen.Subscrib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sense.support.v1.DataProvider.ClientColumn.ClientColumn;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnClassCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnClassData;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnClassDataOperateType;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnData;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnDataOperateType;
import sense.support.v1.DataProvider.ClientColumn.ClientUserColumnCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientUserColumnData;
import sense.support.v1.DataProvider.ClientColumn.ClientUserColumnDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.FormatObject;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.ToastObject;

public class SubscribIndexGen extends BaseGen  implements AdapterView.OnItemClickListener{

	public static String TAG = "SubscribIndexGen";
	
	private LinearLayout subscribeMainLayout;
	/**
	 * Shows topBarSubscribItemList through userAdapter; onItemClick recognises clicks on it by the
	 * tag string "userGridView".
	 */
	private DragGridView userGridView;
	private TextView titleTxt;
	private ImageView backBtn;
	private TextView submitBtn;
	
	
	/**
	 * 栏目分类
	 */
	private ClientColumnClassCollections clientColumnClassCollections;
	/**
	 * 用户已订阅栏目
	 */
	private ClientUserColumnCollections clientUserColumnCollections;
	/**
	 * 当前栏目全部数据
	 */
	private ClientColumnCollections clientColumnCollections;
	//==========================================================
	//分类id，名字映射
	Map<Integer,String> classIdNameMap = new HashMap<Integer,String>();
	
	/**
	 * Fixed columns followed by either the ordered subscribed columns or the defaults; handed to
	 * userAdapter, read by ModifyUserSubscrib and copied into the application after a successful
	 * save.
	 */
	ArrayList<SubscribItem> topBarSubscribItemList = new ArrayList<SubscribItem>();//头部栏目的所有项目
	
	/**
	 * Filled in server column order, so it only records which columns are subscribed;
	 * userSubscribItemOrderList holds them in the order of the user's subscription list.
	 */
	ArrayList<SubscribItem> userSubscribItemList = new ArrayList<SubscribItem>();//所有已经订阅的项目
	ArrayList<SubscribItem> userSubscribItemOrderList = new ArrayList<SubscribItem>();//所有已经订阅的项目，按排序号的顺序排列
	
	
	ArrayList<ClientColumn> ClientColumnCollections = new ArrayList<ClientColumn>();
	
	//<栏目分类id,该分类中未被订阅的项目>
	SparseArray<ArrayList<SubscribItem>> otherGridColumnCollectionsList = new SparseArray<ArrayList<SubscribItem>>();
	
	
	//<栏目分类id,该分类的GridView及其Adapter>
	SparseArray<OtherGridView> otherGridViewList = new SparseArray<OtherGridView>();
	/**
	 * Same keys as otherGridViewList; onItemClick and the animation callbacks look an adapter up
	 * by the clicked item's class id.
	 */
	SparseArray<OtherAdapter> otherAdapterList = new SparseArray<OtherAdapter>();
	
	
	/**
	 * Columns whose isFixed is above 0; they always lead the top bar and are left out of the id
	 * string sent on confirm.
	 */
	ArrayList<SubscribItem> topChannelItemList = new ArrayList<SubscribItem>();//固定栏目
	/**
	 * Only filled when the user has no subscriptions at all, and then used in their place.
	 */
	ArrayList<SubscribItem> defaultChannelItemList = new ArrayList<SubscribItem>();//默认栏目
	
	
//==========================================================	
	ArrayList<SubscribItem> otherChannelList = new ArrayList<SubscribItem>();
	ArrayList<SubscribItem> userChannelList = new ArrayList<SubscribItem>();
	
	ArrayList<SubscribItem> otherList = new ArrayList<SubscribItem>();
	
	
	/**
	 * Built in initChannelData, so it is null until all three loads have finished.
	 */
	DragAdapter userAdapter;
	
	/**
	 * Set true in onAnimationStart and false in onAnimationEnd of both animations; onItemClick
	 * ignores clicks while it is true so two moves cannot overlap.
	 */
	boolean isMove = false;//判断是否有动画在进行(默认无动画)
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
				
		super.onCreate(savedInstanceState);
		// Runs before initView, which adds the inflated views into the inherited topBarLayout and
		// bodyLayout and then finds their children by id.
		setFrameMainContentView();
		
		initView();
		initListener();
		
		//初始化检测数组
		loadCompleteFlagArr = new Boolean[] { false, false, false };
		
		// The progress layout stays until allFinishLoad hides it; the three flags set just above
		// match the slots 0 to 2 that the three handlers pass to finishLoad.
		displayProgressLayout();
		LoadData();
	}
	
	private void initView(){
		StatusBarUtil.setTranslucentStatus(this);
		StatusBarUtil.setStatusBarDarkTheme(this, true);

		 // Inflated with a null parent, so the root layout parameters from the XML are not applied
		 // and addView gives the view default ones.
		 View topBar = LayoutInflater.from(this).inflate(R.layout.subscrib_channel_list_top_bar,null);
		 topBarLayout.addView(topBar);
		 
		 View body = LayoutInflater.from(this).inflate(R.layout.subscrib_index,null);
		 bodyLayout.addView(body);
		 
		 // The bottom bar from the base layout is not used on this screen.
		 bottomBarLayout.setVisibility(View.GONE);
		 
		 subscribeMainLayout = (LinearLayout)findViewById(R.id.subscribe_main_layout);
		 userGridView = (DragGridView) findViewById(R.id.userGridView);
		 
		 backBtn = (ImageView)findViewById(R.id.back_btn);
		 submitBtn = (TextView)findViewById(R.id.submit_btn);
		 submitBtn.setText("确定");
		 titleTxt = (TextView)findViewById(R.id.title_txt);
		 titleTxt.setText("订阅");
	}
	
	private void initListener(){
		// Back closes the screen without sending anything, so unsaved changes to the grids are
		// dropped.
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		submitBtn.setOnClickListener(new View.OnClickListener(){
			 public void onClick(View v) {
				 ModifyUserSubscrib();
			 }

		});
	}
	
	/**
	 * The three requests are started one after another but answer through their handlers in any
	 * order; nothing is built until all three slots are reported.
	 */
	private void LoadData(){
		LoadClientColumnClassData();
		LoadClientColumnData();
		LoadClientUserColumnData();
		
	}
	/**
	 * 获取栏目分类数据
	 */
	private void LoadClientColumnClassData(){
		
		 String SiteUrl = getString(R.string.config_site_url);
		 
		 Site  site = new Site();
		 // Integer.parseInt throws NumberFormatException if the configured site id is not a plain
		 // integer; the same lookup repeats in each loader and in ModifyUserSubscrib.
		 site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
		 site.setSiteUrl(SiteUrl);
		 
		 ClientColumnClassBySiteHandler clientColumnClassBySiteHandler = new ClientColumnClassBySiteHandler();
		 ClientColumnClassData clientColumnClassData = new ClientColumnClassData(clientColumnClassBySiteHandler);
		 clientColumnClassData.setSite(site);
        clientColumnClassData.GetDataFromHttp(ClientColumnClassDataOperateType.ListOfSite, false);
	}
	
	/**
	 * 顶栏类别
	 */
	private void LoadClientColumnData(){
		
		 String SiteUrl = getString(R.string.config_site_url);
		 
		 Site  site = new Site();
		 site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
		 site.setSiteUrl(SiteUrl);
		 
		 ClientColumnBySiteHandler clientColumnBySiteHandler = new ClientColumnBySiteHandler();
		 ClientColumnData clientColumnData = new ClientColumnData(clientColumnBySiteHandler);
        clientColumnData.setSite(site);
        clientColumnData.setType(1);//栏目类型[0底栏|1顶栏]
        clientColumnData.GetDataFromHttp(ClientColumnDataOperateType.GetList, false);
	}
	
	/**
	 * 获取用户栏目
	 */
	private void LoadClientUserColumnData(){
		
		 String SiteUrl = getString(R.string.config_site_url);
		 
		 Site  site = new Site();
		 site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
		 site.setSiteUrl(SiteUrl);
		 
		 // The user is read from shared preferences so the server returns that user's subscribed
		 // columns.
		 User user = (new UserData(null)).GetUserFromSharedPreferences(this);
		 
		 
		 ClientUserColumnOfUserHandler clientUserColumnOfUserHandler = new ClientUserColumnOfUserHandler();
	     
		 ClientUserColumnData clientUserColumnOfUserData = new ClientUserColumnData(clientUserColumnOfUserHandler);
		 clientUserColumnOfUserData.setSite(site);
		 clientUserColumnOfUserData.setUser(user);
		 clientUserColumnOfUserData.GetDataFromHttp(ClientUserColumnDataOperateType.ListOfUser, false);
	}	
	
	/**
	 * Reached after error responses as well, in which case the matching collection is still null
	 * and initChannelData closes the screen.
	 */
	@Override
	public void allFinishLoad(){		
		//对各个数据进行处理
		initChannelData();
		hiddenProgressLayout();//进度条消失
		
	}
	
	/**
	 * 分离栏目数据，初始化GridView
	 */
	private void initChannelData(){
		
		// An empty class list also counts as failure, while empty column or subscription lists are
		// accepted and simply leave grids empty.
		if(null == clientColumnClassCollections || clientColumnClassCollections.size() == 0
				|| null == clientColumnCollections || null == clientUserColumnCollections)
		{
			new ToastObject(this, "网络错误，请重试");
			finish();
			return;
		}
		
		//装载栏目分类名，并初始化相应的数组
		for(int i=0;i<clientColumnClassCollections.size();i++)
		{
			int mapKey = clientColumnClassCollections.get(i).getClientColumnClassId();
			String mapValue = clientColumnClassCollections.get(i).getClientColumnClassName();
			
			// When the class list repeats an id, only the first name and list are kept, so each
			// class gets exactly one grid.
			if(otherGridColumnCollectionsList.indexOfKey(mapKey) < 0)
			{
				ArrayList<SubscribItem> otherSubscribItemList = new ArrayList<SubscribItem>();//所有未被订阅的项目
				classIdNameMap.put(mapKey, mapValue);
				otherGridColumnCollectionsList.put(mapKey, otherSubscribItemList);
			}
		}
		
		int  columnCount = clientColumnCollections.size();
		//分离栏目
		for(int i=0;i<columnCount;i++)
		{
			SubscribItem subscribItem = new SubscribItem();
			// The item copies the column's data, so the lists below hold SubscribItem copies
			// rather than the server objects.
			subscribItem.clone(clientColumnCollections.get(i));
			
			//不是必定栏目
			if(clientColumnCollections.get(i).getIsFixed() <= 0)
			{
				boolean isUserScrib = false;//是否已订阅
				
				// Linear search of the user's subscriptions for a matching column id.
				for(int j=0;j<clientUserColumnCollections.size();j++)
				{
					if(clientColumnCollections.get(i).getClientColumnId() == clientUserColumnCollections.get(j).getClientColumnId())
					{
						isUserScrib = true;
						break;
					}
				}
				
				//已订
				if(isUserScrib)
				{
					userSubscribItemList.add(subscribItem);
				}
				//未订
				else
				{
					//用户无订阅时，默认栏目加入默认列表
					if(clientUserColumnCollections.size() < 1 && clientColumnCollections.get(i).getIsDefault() > 0)
					{
						defaultChannelItemList.add(subscribItem);
						continue;
					}
					else
					{//未订阅非必要栏目，按栏目类型分到各个其他栏目list中
						int  classIndex = clientColumnCollections.get(i).getClientColumnClassId();
						// A column whose class id is not among the loaded classes is not added to
						// any list and so appears nowhere on the screen.
						if(otherGridColumnCollectionsList.indexOfKey(classIndex) >= 0)
						{
							otherGridColumnCollectionsList.get(classIndex).add(subscribItem);
						}
					}
					
				}
			}
			else
			{
				topChannelItemList.add(subscribItem);
			}
			
		}
		
		//设置用户订阅栏目顺序
		for(int j=0;j<clientUserColumnCollections.size();j++)
		{
			for(int k=0;k<userSubscribItemList.size();k++)
			{
				if(clientUserColumnCollections.get(j).getClientColumnId() == userSubscribItemList.get(k).getClientColumnId())
				{
					userSubscribItemOrderList.add(userSubscribItemList.get(k));
				}
				
			}
			
		}
		
		//和头部栏目合并，用于头部栏目显示
		if(userSubscribItemOrderList.size() > 0)
		{
			topBarSubscribItemList.addAll(topChannelItemList);
			topBarSubscribItemList.addAll(userSubscribItemOrderList);
		}
		else
		{
			topBarSubscribItemList.addAll(topChannelItemList);
			topBarSubscribItemList.addAll(defaultChannelItemList);
		}
		
		userAdapter = new DragAdapter(this,topBarSubscribItemList);
		userGridView.setAdapter(userAdapter);
		userGridView.setOnItemClickListener(this);
		
		//注意数组的key值是升序的,倒序添加其他栏目
		for(int i=otherGridColumnCollectionsList.size()-1;i>=0;i--)
		{
			int gridColumnClassIndex = otherGridColumnCollectionsList.keyAt(i);
			ArrayList<SubscribItem> otherSubscribItemList = otherGridColumnCollectionsList.get(gridColumnClassIndex);
			String className = classIdNameMap.get(gridColumnClassIndex);
			
			TextView classNameTextView = createSubscribClassTv(className);			
			subscribeMainLayout.addView(classNameTextView);
			
			// onItemClick parses the class id back out of this tag with Integer.parseInt, so the
			// prefix must stay in step with that code.
			OtherGridView otherGridView = createOtherGridView("otherGridView_" + gridColumnClassIndex);
			
			OtherAdapter otherAdapter = new OtherAdapter(this,otherSubscribItemList);
			otherGridView.setAdapter(otherAdapter);
			otherGridView.setOnItemClickListener(this); 
			
			// Both SparseArrays share the class id key so a click can find the destination grid
			// and its adapter.
			otherGridViewList.put(gridColumnClassIndex, otherGridView);//记录各分类的GridView
			otherAdapterList.put(gridColumnClassIndex, otherAdapter);
			
			subscribeMainLayout.addView(otherGridView);			
			subscribeMainLayout.addView(createSubscribClassSeperateLine());
		}
	}
	
	
	/**
	 * 确定处理用户订阅栏目
	 */
	private void ModifyUserSubscrib(){
		
		 String SiteUrl = getString(R.string.config_site_url);
		 
		 Site  site = new Site();
		 site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
		 site.setSiteUrl(SiteUrl);
		 
		 User user = (new UserData(null)).GetUserFromSharedPreferences(this);
       
		 
		 UserSubscribModifyHandler userSubscribModifyHandler = new UserSubscribModifyHandler();
		 
		 ClientUserColumnData clientUserColumnData = new ClientUserColumnData(userSubscribModifyHandler);
        clientUserColumnData.setSite(site);
        clientUserColumnData.setUser(user);
        //把订阅栏目的id字符串组装起来 固定栏目不处理
        String columnStr = "";
        // Example: top bar ids [1 (fixed), 7, 3] build "7|3|", trimmed below to "7|3"; a top bar
        // holding only fixed columns sends an empty string.
        for(int i=0;i<topBarSubscribItemList.size();i++)
        {
        	int columnId = topBarSubscribItemList.get(i).getClientColumnId();
        	boolean isFixedColunn = false;
        	
        	for(int j=0;j<topChannelItemList.size();j++)
        	{
        		if(columnId == topChannelItemList.get(j).getClientColumnId())
        		{
        			isFixedColunn = true;
        			break;
        		}
        	}
        	
        	
        	if(!isFixedColunn)
        	{
        		columnStr += columnId + "|";
        	}
        }
        
        //去掉末尾的"|"
        if(columnStr.length() > 0)
        {
        	columnStr = columnStr.substring(0, columnStr.length()-1);
        }
        
        clientUserColumnData.setColumnStr(columnStr);
        clientUserColumnData.GetDataFromHttp(ClientUserColumnDataOperateType.Modify);
		
		// Shown right after the request starts, before any reply.
		new ToastObject(this,  "数据处理中，请稍候...");
	}
	
	/**
	 * Builds the bold class heading placed above each class grid, with a 14 dp gap below and 10 dp
	 * left indent.
	 */
	private TextView createSubscribClassTv(String className){
		

       TextView classNameTextView = new TextView(this);
       classNameTextView.setText(className);
       
       LinearLayout.LayoutParams triparrTxtParam = new LinearLayout.LayoutParams(
		 ViewGroup.LayoutParams.WRAP_CONTENT,
		 ViewGroup.LayoutParams.WRAP_CONTENT
		);
       triparrTxtParam.bottomMargin = FormatObject.DipToPx(this,14);
       triparrTxtParam.leftMargin = FormatObject.DipToPx(this,10);
       
        
       classNameTextView.setLayoutParams(triparrTxtParam);
       classNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
       classNameTextView.getPaint().setFakeBoldText(true);
       classNameTextView.setTextColor(Color.parseColor("#ff2e2e2e"));
       
       return classNameTextView;
	}
	
	/**
	 * Class grids use four stretched columns with 14 dp spacing; the tag is what lets onItemClick
	 * route clicks back to a class.
	 */
	private OtherGridView createOtherGridView(String tagName){
		
		OtherGridView otherGridView = new OtherGridView(this,null);         
		otherGridView.setTag(tagName);
		
		LinearLayout.LayoutParams triparrTxtParam = new LinearLayout.LayoutParams(
			 ViewGroup.LayoutParams.MATCH_PARENT,
			 ViewGroup.LayoutParams.WRAP_CONTENT
			);
		triparrTxtParam.leftMargin = FormatObject.DipToPx(this,14);
		triparrTxtParam.rightMargin = FormatObject.DipToPx(this,14);
		otherGridView.setLayoutParams(triparrTxtParam);
		
		
		otherGridView.setGravity(Gravity.CENTER);// 使GridView最中央
		
		otherGridView.setHorizontalSpacing(FormatObject.DipToPx(this, 14));
		otherGridView.setVerticalSpacing(FormatObject.DipToPx(this, 14));
		
		 // 设置透明选择器，点击item时背景不变色

		
		otherGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));  
		
		 // Four columns; widths stretch to fill the row between the 14 dp side margins.
		 otherGridView.setNumColumns(4);
		 otherGridView.setVerticalScrollBarEnabled(true);
		 otherGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		
		return otherGridView;
	}
	
	/**
	 * A 0.5 dp grey line with 14 dp space above and below, added after each class grid.
	 */
	private View createSubscribClassSeperateLine(){
		         //分隔线
		        View sperateLineView = new View(this);
		        sperateLineView.setBackgroundColor(Color.parseColor("#ffcdcdcd"));
		        LinearLayout.LayoutParams triparrTxtParam = new LinearLayout.LayoutParams(
				 ViewGroup.LayoutParams.MATCH_PARENT,
				 FormatObject.DipToPx(this,0.5f)
				);
		        triparrTxtParam.topMargin = FormatObject.DipToPx(this,14);
		        triparrTxtParam.bottomMargin = FormatObject.DipToPx(this,14);
		        
		        sperateLineView.setLayoutParams(triparrTxtParam);
		        
		        return sperateLineView;
	}
	
	/** GridView 的onItemClick事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		// 正在滑动动画时，不能执行onItemClick
		if (isMove) {
			return;
		}
		// Each grid that uses this listener must carry a tag, since routing depends on its string
		// value.
		String adapterName = parent.getTag().toString();
		
		if(adapterName.equals("userGridView"))
		{
			// Snapshot of the clicked cell, used as the flying copy during the animation.
			final ImageView moveImageView = getView(view);//获取点击的Item的截图
			TextView newTextView = (TextView) view.findViewById(R.id.text_item);
			if (newTextView.isEnabled() && moveImageView != null) {

				// When the adapter's count is 3 or less the click only shows a toast and nothing
				// moves, so the user cannot drop below that many non-fixed subscriptions.
				if(((DragAdapter)(parent.getAdapter())).getUserScribCount() <=3)
				{
					new ToastObject(this, "除固定栏目以外订阅的频道数不能少于三个");
				}
				else
				{
				
							// The start point is taken now, before either grid changes, from the
							// clicked item's text view.
							final int[] startLocation = new int[2];
							newTextView.getLocationInWindow(startLocation);
					
							final SubscribItem channel = ((DragAdapter)(parent.getAdapter())).getItem(position);//获取点击的频道内容
							
							final int classId = channel.getClientColumnClassId();
							
							// With no grid for the item's class, for example a class that was not
							// loaded, the click is ignored and the item stays in the top bar.
							if(classId < -1 || otherAdapterList.get(classId) == null)
								return;
							
							// The item is added to the end of its class grid with
							// setVisible(false) first; UserGridAnim sets it back to true and
							// refreshes once the animation ends.
							otherAdapterList.get(classId).setVisible(false);
							//把点击的频道添加到最后一行一列
							otherAdapterList.get(classId).addItem(channel);
							
							
							
							// After 50 ms the end point is read from the last visible child of the
							// destination class grid, where the added item sits.
							new Handler().postDelayed(new Runnable() {
						           public void run() {
						        	   try {
						        		   final int[] endLocation = new int[2];
							        	  //获取终点的坐标
							              otherGridViewList.get(classId).getChildAt(
							  					otherGridViewList.get(classId).getLastVisiblePosition())
							  					.getLocationInWindow(endLocation);
										UserGridAnim(moveImageView, startLocation , endLocation, channel,classId);
										// Marks the clicked position; userAdapter.remove() in the
										// animation's end callback then drops it from the top bar.
										userAdapter.setRemove(position);
						        	   }
						        	   catch (Exception localException) {
						        	   }
						           }
							}, 50L);			        	   
					
					
				}
			}
		}
		else if(adapterName.startsWith("otherGridView_"))
		{
			
			// Example: tag "otherGridView_4" gives class id 4, used to find the adapter to remove
			// the item from.
			int classId = Integer.parseInt(adapterName.replace("otherGridView_", ""));
			
			final ImageView moveImageView = getView(view);
			if (moveImageView != null) {
				TextView newTextView = (TextView) view.findViewById(R.id.text_item);
				final int[] startLocation = new int[2];
				newTextView.getLocationInWindow(startLocation);
				
				final SubscribItem channel = ((OtherAdapter)(parent.getAdapter())).getItem(position);
				// Mirrors the path above: the item is appended to the top bar with
				// setVisible(false), the end point is read from the user grid's last visible child
				// after 50 ms, and the source class grid drops the item when the animation ends.
				userAdapter.setVisible(false);
				//把点击的频道添加到最后一行一列
				userAdapter.addItem(channel);
				
				new Handler().postDelayed(new Runnable() {
					public void run() {
						try {
							final int[] endLocation = new int[2];
							//获取终点的坐标	        	  
							userGridView.getChildAt(userGridView.getLastVisiblePosition())
							  					.getLocationInWindow(endLocation);
							
							OtherGridAnim(moveImageView, startLocation , endLocation, channel,classId);
							otherAdapterList.get(classId).setRemove(position);
						} 
						catch (Exception localException) 
						{
						}
					}
				}, 50L);
			}
		}
	}
	
	/**
	 * Item点击移动动画效果(用户已订阅Item移动动画效果)
	 * 
	 * @param moveView
	 * @param startLocation
	 * @param endLocation
	 * @param moveChannel
	 * @param classId
	 */
	private void UserGridAnim(View moveView, final int[] startLocation,final int[] endLocation,
			final SubscribItem moveChannel,final int classId) {
		int[] initLocation = new int[2];
		// 获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation); 
		// 得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		// The snapshot's current window position becomes its margins inside the overlay.
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		// 创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1] ,
				endLocation[1] );
		moveAnimation.setDuration(300L);// 动画时间
		// 动画配置
		AnimationSet moveAnimationSet = new AnimationSet(true);
		// The copy is removed in onAnimationEnd, so it does not need to stay at the end point.
		moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isMove = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) 
			{
					// Order matters: remove the flying copy, reveal and refresh the destination
					// item, then remove the source item, so the move ends with the item shown in
					// exactly one grid.
					moveViewGroup.removeView(mMoveView);
					otherAdapterList.get(classId).setVisible(true);
					otherAdapterList.get(classId).notifyDataSetChanged();
					userAdapter.remove();
				    
				isMove = false;
			}
		});
	}
	
	/**
	 * 点击未订阅item动画效果
	 * 
	 * @param moveView
	 * @param startLocation
	 * @param endLocation
	 * @param moveChannel
	 * @param classId
	 */
	private void OtherGridAnim(View moveView, final int[] startLocation,final int[] endLocation,
			final SubscribItem moveChannel,final int classId) {
		int[] initLocation = new int[2];
		// 获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation); 
		// 得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		// 创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0] , endLocation[0] , startLocation[1] ,
				endLocation[1] );
		moveAnimation.setDuration(300L);// 动画时间
		// 动画配置
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isMove = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) 
			{
					// Reveals the item appended to the top bar, refreshes it so a new row can
					// appear, then removes the item from its class grid.
					moveViewGroup.removeView(mMoveView);
					userAdapter.setVisible(true);
					userAdapter.notifyDataSetChanged();//用于显示创建新列出现
					otherAdapterList.get(classId).remove();
					
				isMove = false;
			}
		});
	}
	
	
	/**
	 * 获取移动的VIEW，放入对应ViewGroup布局容器
	 * 
	 * @param viewGroup
	 * @param view
	 * @param initLocation
	 * @return
	 */
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		 int x = initLocation[0];
		 int y = initLocation[1];
		 viewGroup.addView(view);
		 LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				 ViewGroup.LayoutParams.WRAP_CONTENT,
				 ViewGroup.LayoutParams.WRAP_CONTENT);
		 mLayoutParams.leftMargin = x;
		 mLayoutParams.topMargin = y;
		 view.setLayoutParams(mLayoutParams);
		 return view;
	 }	

	/**
	 * 创建移动的ITEM对应的ViewGroup布局容器
	 */
	private ViewGroup getMoveViewGroup() {
		// window中最顶层的view
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}
	
	
	/**
	 * 获取点击的Item的截图，作为移动动画使用的ImageView
	 * @param view
	 * @return
	 */
	private ImageView getView(View view) {
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache()); 
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
		
	}

	/**
	 * Returns true without adding items, so no menu entries are shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 return true;
	}
	
	
	/**
	 * 获取用户栏目响应
	 *
	 */
	private class ClientUserColumnOfUserHandler extends Handler{
		
		  public void dispatchMessage(Message msg) {
			 
			 
			 HttpClientStatus status = HttpClientStatus.values()[msg.what];
			 switch(status)
			 {
				 case START_GET:
				     break;
				 case ERROR_GET:
					   finishLoad(2);
				     break;
				 case FINISH_GET:
					   clientUserColumnCollections = (ClientUserColumnCollections)msg.obj;
					   finishLoad(2);
				     break;
			  
				default:
					System.out.println("nothing to do");
			 }
			
			 
		  }
	}
	
	/**
	 * 获取栏目分类
	 */
	private class ClientColumnClassBySiteHandler extends Handler{
		
		  public void dispatchMessage(Message msg) {
			 
			  HttpClientStatus status = HttpClientStatus.values()[msg.what];
				 switch(status)
				 {
					 case START_GET:
					     break;
					 case ERROR_GET:
						   finishLoad(0);
					     break;
					 case FINISH_GET:
						   clientColumnClassCollections = (ClientColumnClassCollections)msg.obj;
							finishLoad(0);
					     break;
					 default:
							System.out.println("nothing to do");
				 }
					
		  }
	}
	
	/**
	  * 获取顶栏
	  *
	  */
	 private class ClientColumnBySiteHandler extends Handler{
			
			  public void dispatchMessage(Message msg) {
				 
				  HttpClientStatus status = HttpClientStatus.values()[msg.what];
					 switch(status)
					 {
						 case START_GET:
						     break;
						 case ERROR_GET:
							   finishLoad(1);
						     break;
						 case FINISH_GET:
							   clientColumnCollections = ( ClientColumnCollections )msg.obj;
							   finishLoad(1);
						     break;
						 default:
								System.out.println("nothing to do");
					 }
			
						
			  }
	 }
	 
	 	/**
		  * 修改用户栏目
		  *
		  */
		 private class UserSubscribModifyHandler extends Handler{
				
				  public void dispatchMessage(Message msg) {
					 
					  
					  if( msg.what == 1 )
					  {
						  new ToastObject(SubscribIndexGen.this, "修改成功");
						  //把修改后的顶栏数据保存到Application，并标记顶栏已改变
						  ClientColumnCollections clientColumnCollections = new ClientColumnCollections();
						  clientColumnCollections.addAll(SubscribIndexGen.this.topBarSubscribItemList );
						  ((AppApplication)getApplicationContext()).setTopBarClientColumnCollections(clientColumnCollections);
						  ((AppApplication)getApplicationContext()).setIsTopBarColumnChanged(true);
						  
						  // Closes the screen only after the new top bar has been stored.
						  finish();
					  }
					  else
					  {
						  new ToastObject(SubscribIndexGen.this, "修改失败");
					  }
							 
				  }
		 }

	

}
