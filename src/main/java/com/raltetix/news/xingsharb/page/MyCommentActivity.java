/*
 * Shows the signed-in user's comments as a paged, pull-to-refresh list and opens a different
 * screen for each kind of item when a row is tapped. onCreate reads a theme colour from
 * preferences, builds the adapter and wires the tap, refresh and scroll listeners. ListbackTask
 * fetches pages of 15 in the background and shares mCurrentPageIndex, mTotalPage and mList with
 * the activity. A refresh resets the page index and clears the list, while scrolling to the bottom
 * fetches the next page. The footer stays only while pages remain, and a result code in the 4xxxx
 * range sends the user to the login screen.
 */
package com.raltetix.news.xingsharb.page;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.WebActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.TalkPararm;
import com.raltetix.news.xingsharb.result.MymentResult;
import com.raltetix.news.xingsharb.result.MymentResult.Data.PageData;
import com.raltetix.news.xingsharb.tcact.DianPuUrlActivity;
import com.raltetix.news.xingsharb.test.DefineWebView;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.CircleTransform;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.NoContentView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnRefreshListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter reads mList directly, and onPostExecute is the only place rows are added to it or
 * cleared from it.
 */
public class MyCommentActivity extends BaseActivity{

	 protected static final String TAG = "MyCommentActivity";
	 private MyAdapter adapter;

     private MyRefreshListView listView;
     /**
      * Rows from every loaded page, appended in order. Cleared only when a header refresh gets a
      * response.
      */
     private List<PageData> mList = new ArrayList<PageData>();
     private ListbackTask gettask;
     

     /**
      * Page count from the last successful response. onPostExecute compares it with
      * mCurrentPageIndex to decide whether the footer stays.
      */
     private long mTotalPage;
     private MoreFooter mFooter;
     /**
      * Header added when nothing has loaded while online. It is removed when the next refresh task
      * is created.
      */
     private View noContent;
     /**
      * Number of pages loaded so far. Requests ask for this plus one, so after two pages the next
      * request is page 3.
      */
     private int mCurrentPageIndex;
     /**
      * Decoded link of the last tapped type 4 or 10 item.
      */
     private String url;
 	 private SharedPreferences settings;
 	 private String themeColor;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.mypage_comment);

		settings = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		// Colour used for the shop-name and title text in both row layouts.
		themeColor = settings.getString("ThemeColor", "#e76414");
         initViews();
         find();
     }
     
     private void initViews() {
 		listView = (MyRefreshListView)findViewById(R.id.myment_list);
 		mFooter = new MoreFooter(this);
     }
     
     private void find(){

         adapter = new MyAdapter();
         listView.setAdapter(adapter);
         initListView();
         listView.instantLoad(this);
     }
     
     private void initListView() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int Position, long id) {
				// getItemAtPosition counts header and footer views, so this check ignores taps on
				// the refresh header, footer or no-content view, which are not PageData.
				Object item = parent.getItemAtPosition(Position);
				if (!(item instanceof PageData)) {
					return;
				}
				PageData data = (PageData) item;
				int type = data.getTypeValue();
				String everyUrl = data.getUrl();
				// Items without a link show the dialog instead. Items that have a link but a type
				// other than 1, 2, 4, 10 or 12 do nothing.
				if (everyUrl != null && everyUrl.length() > 0) {
					
					if (type == 12) {
						Intent intent = new Intent(MyCommentActivity.this,
								WebActivity.class);
						intent.putExtra("Url", data.getUrl());
						intent.putExtra("Id", data.getIdx());
						intent.putExtra("ActivityName", data.getTitle());
						intent.putExtra("Imageurl", data.getImage());
						startActivity(intent);
					} else if (type == 2 || type == 1) {
					Intent itens = new Intent(MyCommentActivity.this,DianPuUrlActivity.class);
					itens.putExtra("GoodsID", String.valueOf(data.getIdx()));// 商品的id
					itens.putExtra("Image", data.getImage());// 图片
					itens.putExtra("Title", data.getTitle());// 标题
					itens.putExtra("INTENT_LINK_URL", data.getUrl());
					startActivity(itens);

				}else if (type == 4 || type == 10) {

					String URL = data.getUrl();
					int Id = data.getTableIndex();
					// 解码
					try {
						// Decoding first turns percent-encoded '?', '=' and '&' into literal
						// characters, so the indexOf calls below can find them.
						url = URLDecoder.decode(URL, "UTF-8");
					} catch (Exception e) {

						e.printStackTrace();
					}
					if (url.contains("TypeValue") && url.contains("MediaType")
							&& url.contains("ImgSrc") && url.contains("Title")
							&& url.contains("Description")) {

					}
					// 按位置截取地址和各个参数
					int r = url.indexOf("?");
					// The query is split by position, not by name, and expects five parameters in
					// order. For example, "a/b?T=3&M=v&I=p.jpg&N=Hi&D=x" gives Url "a/b",
					// TypedValue "3", MediaType "v", ImgSrc "p.jpg", Title "Hi", Description "x".
					String Url = url.substring(0, r);
					// 数据类型和编号

					int p1 = url.indexOf("=");
					int p2 = url.indexOf("&");
					String TypedValue = url.substring(p1 + 1, p2);

					String textone = url.substring(p2 + 1, url.length());
					int t1 = textone.indexOf("=");
					String MediaType = textone.substring(t1 + 1, textone.indexOf("&"));
					// 图片路径
					String texttwo = textone.substring(textone.indexOf("&") + 1,
							textone.length());
					int n1 = texttwo.indexOf("=");
					int n2 = texttwo.indexOf("&");
					String ImgSrc = texttwo.substring(n1 + 1, n2);
					String textthree = texttwo.substring(n2 + 1, texttwo.length());
					LogHelper.d(TAG, textthree + ">> textthree");
					// 标题
					int d1 = textthree.indexOf("=");
					int d2 = textthree.indexOf("&");
					// Title runs from the fourth '=' to the next '&'. Description is everything
					// after the last '=', so a description containing '=' keeps only its final
					// segment.
					String Title = textthree.substring(d1 + 1, d2);

					// 描述
					String Description = textthree.substring(
							textthree.lastIndexOf("=") + 1, textthree.length());

					Intent intent = new Intent(MyCommentActivity.this,
							DefineWebView.class);

					intent.putExtra("TypeValue", TypedValue);
					intent.putExtra("MediaType", MediaType);
					intent.putExtra("ImgSrc", ImgSrc);
					intent.putExtra("Url", Url);
					// This branch passes getTableIndex as the id, while the other branches pass
					// getIdx.
					intent.putExtra("Id", Id);
					intent.putExtra("Title", Title);
					intent.putExtra("Description", Description);
					startActivity(intent);

				}

			} else {
				dia();
			}
		}
	});

		listView.setOnRefreshHeaderListener(new OnRefreshListener() {
			public void onRefresh(boolean... _isRefresh) {
				// Pull-to-refresh always restarts from the first page.
				updateList();
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more when scrolling stops with the last adapter position visible. That
				// count includes header and footer views. A footer count above zero means pages
				// remain, because onPostExecute removes the footer after the last page.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE //上一首滚动停止后
						&& (view.getLastVisiblePosition() + 1) == view
								.getAdapter().getCount() && getLoadCondition()
						&& listView.getFooterViewsCount() > 0) {
			
					gettask = new ListbackTask(false);
					gettask.execute();
				}
			}

			private boolean getLoadCondition() {
				// gettask is shared with updateList, so a running refresh also blocks a load-more,
				// and the reverse.
				return (gettask == null || gettask.getStatus() != AsyncTask.Status.RUNNING);
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}
     private void dia() {// 弹窗提示
 		// Shown for items without a link. It is sized to 80% of the screen width and 24% of its
 		// height, so a 1080x1920 screen gives 864x460.
 		final Dialog dialog1 = new Dialog(MyCommentActivity.this, R.style.dia);
 		dialog1.setContentView(R.layout.novist_laydia);
 		dialog1.setCancelable(true);
 		WindowManager m = getWindowManager();
 		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
 		android.view.WindowManager.LayoutParams p = dialog1.getWindow()
 				.getAttributes(); // 获取对话框当前的参数值
 		p.height = (int) (d.getHeight() * 0.24); // 高度设置为屏幕的0.24
 		p.width = (int) (d.getWidth() * 0.80); // 宽度设置为屏幕的0.8
 		dialog1.getWindow().setAttributes(p); // 设置生效
 		dialog1.show();
 		Button cell = (Button) dialog1.findViewById(R.id.warn_ensure);
 		cell.setOnClickListener(new View.OnClickListener() {

 			public void onClick(View v) {

 				dialog1.dismiss();
 			}
 		});

 	}

     private void updateList() {
         // Passing true makes the constructor reset mCurrentPageIndex, so the request asks for
         // page 1.
         gettask = new ListbackTask(true);
         gettask.execute();
     }

     /**
      * Holder for type 0 rows (newcomunit layout), which have a rating, shop name and per-person
      * spend.
      */
     class SViewHoler {
         public ImageView seconduser_image;
         public TextView nicheng;
         public TextView stime; //说说时间
         public TextView detail_second; //说说内容
         public TextView sdianpu;//点评的是那个店铺
         public TextView renjun;//人均多少钱
         public RatingBar spin_ratbar;//分数

     }

     /**
      * Holder for type 1 rows (my_precome_item layout), which have a title instead of shop, rating
      * and spend.
      */
     class FViewHoler {
    	 public ImageView user_image;
         public TextView user_name; //用户的名字
         public ImageView ftp;
         public TextView ftime; //时间
         public TextView fdetail; //内容简述
         public TextView ftitle;//标题

     }
     /**
      * Positions here are adapter positions and exclude the list's header views.
      */
     public class MyAdapter extends BaseAdapter {

         public int getCount() {
             return mList.size();
         }

         public PageData getItem(int position) {
             return mList.get(position);
         }

         public long getItemId(int position) {
             return position;
         }

		@Override
		public int getViewTypeCount() { // 添加两种view的样式

			return 2;
		}

		@Override
		public int getItemViewType(int position) { // 通过文本的类型来判断（0；直接添加的,1：有图片的）

			// Types 4 and 12 use the type 1 layout. Every other type, including 1, 2 and 10, uses
			// type 0. Because getViewTypeCount returns 2, ListView recycles a view only into rows
			// of the same type, so the tag casts below match.
			return (getItem(position).getTypeValue() == 4
					|| getItem(position).getTypeValue() == 12) ? 1 : 0;
		}
		public View getView(int position, View convertView, ViewGroup parent) {

			
			SViewHoler sholer = null;
			FViewHoler fholer = null;
			int type = getItemViewType(position);
			// A new view is inflated for its type and its holder stored in the tag. Recycled views
			// reuse that holder without further findViewById calls.
			if (convertView == null) { // 没有缓存的

				switch (type) {
				case 0: // 直接的说说
					sholer = new SViewHoler();
					convertView = View.inflate(MyCommentActivity.this,
							R.layout.newcomunit, null);

					sholer.seconduser_image = (ImageView) convertView
							.findViewById(R.id.tupian_me);
					sholer.nicheng = (TextView) convertView
							.findViewById(R.id.niuser_te);
					sholer.stime = (TextView) convertView
							.findViewById(R.id.spl_time);
					sholer.detail_second = (TextView) convertView
							.findViewById(R.id.pin_detail);
					sholer.sdianpu = (TextView) convertView
							.findViewById(R.id.name_dianpu);
					sholer.sdianpu.setTextColor(Color.parseColor(themeColor));
					sholer.renjun = (TextView) convertView
							.findViewById(R.id.renjun_name);
					sholer.spin_ratbar = (RatingBar) convertView
							.findViewById(R.id.spin_ratingbar);
					convertView.setTag(sholer);
					
					
					break;
				case 1: // 有图片的

					fholer = new FViewHoler();
					convertView = View.inflate(MyCommentActivity.this,
							R.layout.my_precome_item, null);
					fholer.user_image = (ImageView) convertView
							.findViewById(R.id.tupian_tp);
					fholer.user_name= (TextView) convertView
							.findViewById(R.id.niuser_tex);
					fholer.ftp = (ImageView) convertView
							.findViewById(R.id.tupian_tp);
					fholer.ftime = (TextView) convertView
							.findViewById(R.id.pl_timep);
					fholer.fdetail = (TextView) convertView
							.findViewById(R.id.pin_detail);
					fholer.ftitle = (TextView) convertView
							.findViewById(R.id.name_title);
					fholer.ftitle.setTextColor(Color.parseColor(themeColor));

					convertView.setTag(fholer);
				}

			} else {
				switch (type) {
				case 0:
					sholer = (SViewHoler) convertView.getTag();
					break;
				case 1:
					fholer = (FViewHoler) convertView.getTag();
					break;
				}

			}

			PageData data = mList.get(position);
			
			switch (type) {
			case 0:
				String SUid = data.getUid();
				String SPostDate = data.getPostDate();
				String Sdetail = data.getDetail();
				String sTitle = data.getTitle();
				String seimage_url = data.getImage();//图片
				//头像
				if (seimage_url != null && seimage_url.length() > 0) {
					
						// Avatar is loaded and cropped to a circle. An empty image URL falls back
						// to the default drawable.
						Glide.with(MyCommentActivity.this)
						.load(seimage_url).crossFade().transform(new CircleTransform(MyCommentActivity.this)).into(sholer.seconduser_image);
			
				} else {
				
					sholer.seconduser_image.setImageDrawable(getResources().getDrawable(
							R.drawable.listpl_image));
				}
				// The rating bar is hidden for values of 0 or less. Otherwise the raw value is
				// passed straight to setProgress.
				if (data.getValue() > 0) {

					sholer.spin_ratbar.setVisibility(View.VISIBLE);
					sholer.spin_ratbar.setProgress(data.getValue());

				} else {
					sholer.spin_ratbar.setVisibility(View.GONE);
				}

				//用户名称过长时去掉末尾四个字符
				if (SUid != null && SUid.length() > 4) {

					// Names longer than four characters lose their last four and get "...". For
					// example, "abcdefgh" becomes "abcd..." and "abcde" becomes "a...".
					String sqiege = SUid.substring(0, SUid.length() - 4);
					sholer.nicheng.setText(sqiege + "...");
				} else {
					sholer.nicheng.setText(data.getUid());
				}
				
				
				//时间格式
				if(SPostDate!=null&&SPostDate.length()>0){
				
					if(SPostDate.contains("T")){
						
						// For a string such as "YYYY-MM-DDThh:mm:ss" (19 characters), only the
						// first ten, the date part, are shown. Shorter strings containing 'T' are
						// shown unchanged.
						if(SPostDate.length()>=19){
						String subvalitime = SPostDate.substring(0, 10).replace("T", " ");
					
						sholer.stime.setText(subvalitime);
						}else{
							 sholer.stime.setText(SPostDate);	
						}
					
					}else{
						//如果没有采用的显示的是原来拿过来的值
						  sholer.stime.setText(SPostDate);
					}
					
				}
				//说说的内容
				if(Sdetail!=null&&Sdetail.length()>0){
					
					sholer.detail_second.setText(Sdetail);
				} else {
					sholer.detail_second.setText("");
				}
				//点评的是那家店
				if(sTitle!=null&&sTitle.length()>0){
					// The per-person spend below shows the consumption label followed by the
					// rounded amount. A spend of zero or less leaves the field blank.
					sholer.sdianpu.setText(sTitle);
				} else {
					sholer.sdianpu.setText("");
				}
				//人均的消费多少钱
				if(data.getExpense() <= 0)
					sholer.renjun.setText("");
				else
					sholer.renjun.setText(getString(R.string.consumption)+Math.round(data.getExpense()));
				 
				break;
			case 1:
				String fUid = data.getUid();
				data.getImage();
				String PostDate = data.getPostDate();
				String Detail = data.getDetail();
				String Title = data.getTitle();
				String HeadImg_url = data.getImage();
				if(HeadImg_url!=null&&HeadImg_url.length()>0){
			
					Glide.with(MyCommentActivity.this)
					.load(HeadImg_url).crossFade().transform(new CircleTransform(MyCommentActivity.this)).into(fholer.user_image);	
				}else {
				
				fholer.user_image.setImageDrawable(getResources().getDrawable(
						R.drawable.listpl_image));
				}
				
				// Unlike type 0 rows, the user name is shown in full without trimming.
				fholer.user_name.setText(fUid);
				if (PostDate != null && PostDate.length() > 0) {

					if (PostDate.contains("T")) {// 时间的格式

						// Here any string longer than ten characters is cut to ten, instead of the
						// 19-character minimum used for type 0 rows.
						if (PostDate.length() > 10) {

							String subvalitime = PostDate.substring(0, 10)
									.replace("T", " ");

							fholer.ftime.setText(subvalitime);
						} else {
							fholer.ftime.setText(PostDate);
						}

					} else {

						fholer.ftime.setText(PostDate);
					}
				}
				
				if (Detail != null && Detail.length() > 0) {
					
					fholer.fdetail.setText(Detail);
			
				}
				//有可能为空
				if (Title != null && Title.length() > 0) {
					
					fholer.ftitle.setText(Title);
			
				}
				

				break;

			default:

				break;

			}
			return convertView;

		}
     }
     
     /**
      * isHeader is true for a refresh and false for a next-page load. The fields carry the
      * response from doInBackground to onPostExecute.
      */
     private class ListbackTask extends AsyncTask<Boolean, Void, Boolean> {

  		private boolean isHeader;
  		private int backcode;
  		private MymentResult commentResult;
  		
         /**
          * The constructor runs on the calling thread before execute, so the index reset is done
          * before doInBackground reads it.
          */
         public ListbackTask(boolean header) {
             isHeader = header;
             if (isHeader) {//是不是头部的更新 

                 mCurrentPageIndex = 0;
                 if (noContent != null) {
                
                	 listView.removeHeaderView(noContent);//头部有消息没有消息的view判断一下
                 }
             }

         }

         protected void onPreExecute() {
             // Only next-page loads put the footer into its loading state. A refresh relies on the
             // list header.
             if (!isHeader)//如果没有头部信息直接Footer添加上去
            	 mFooter.loading();
         }

         protected void onPostExecute(Boolean result) {
             super.onPostExecute(result);
             // The list is cleared only when a response object arrived, so a refresh with no
             // response keeps the old rows.
             if (commentResult != null) {
                 if (isHeader) {//如果是头部
                     mList.clear();
                 }
                 if (result) {
                     mList.addAll(commentResult.getData().getData());
                 }
             }
             // Codes are grouped by their ten-thousands digit, so 40001 / 10000 = 4 means the
             // login has expired. In that case the login screen opens instead of the adapter being
             // refreshed.
             if (result || backcode/10000==4) {//接口数据，4xxxx为登录失效
            	 if(backcode/10000==4){//置我为重新登录
 					
 					Toast.makeText(MyCommentActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
 					Intent it = new Intent(MyCommentActivity.this,LoginActivity.class);
 					startActivity(it);
 					overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
 				}else{
                adapter.notifyDataSetChanged();//刷新
 				}
             
            	 } else {
                 // The no-content header is added only when online and no page has loaded yet, for
                 // example when the first page comes back empty.
                 if (NetUtils.isConnected(MyCommentActivity.this) && mCurrentPageIndex == 0) {
                     noContent = NoContentView.getView( MyCommentActivity.this);
                     listView.addHeaderView(noContent);//更新的
                 }
             }
             if (isHeader)//如果是头部
            	 listView.onRefreshHeaderComplete();//和下面是联动的
             // The footer is removed once loaded pages reach the total, for example after page 3
             // of 3. Since mTotalPage starts at 0, a failed first load also removes it. Otherwise
             // the footer is re-added if missing and reset from its loading state.
             if (mCurrentPageIndex >= mTotalPage)
            	 listView.removeFooterView(mFooter);//把下面去掉
             else {
                 if (listView.getFooterViewsCount() == 0)
                	 listView.addFooterView(mFooter);
                 mFooter.reset();
             }
             // The offline toast is checked after every load, whether it succeeded or not.
             if (!NetUtils.isConnected(MyCommentActivity.this))
                 MyToast.showToast(MyCommentActivity.this, "网络不给力！").show();
         }

         protected Boolean doInBackground(Boolean... params) {
             JSONAccessor mAccessor = new JSONAccessor(MyCommentActivity.this, 2);
             TalkPararm Pararm = new TalkPararm();

    		// The request uses the current user's session id as its token.
    		Pararm.setToken(AppContents.getUserInfo().getSessionId());//token 

             // Page numbers sent to the server are 1-based, with 15 rows per page.
             Pararm.setPage(mCurrentPageIndex + 1);
             Pararm.setPageSize(15);
             MymentResult commentResult = mAccessor.execute("http://cmsapiv3.newsportal.example/api/User/QueryCommentWithMe/me",Pararm, MymentResult.class);
             if (commentResult != null) {
            	 // The response is kept even when it is not a success, so onPostExecute can read
            	 // backcode and clear the list.
            	 this.commentResult = commentResult;
            	 backcode = commentResult.getCode();
                 // Success needs a code below 10000 and a non-empty page. Only then does the index
                 // advance and the total update, so a failed load retries the same page.
                 if (backcode/10000==0 && commentResult.getData().getData().size() > 0) {
                     mCurrentPageIndex++;
                     mTotalPage = commentResult.getData().getAllPage();

                     return true;
                 } else {
                     return false;
                 }

             } else {

                 return false;
             }
         }
     }
   
    
}
