/*
 * Shows a paged list of comment records fetched with the user's session token. The list grows as
 * the user scrolls and restarts on pull-to-refresh. Each load is one ListbackTask. Its
 * doInBackground posts the token, the next page number and a page size of 15, then advances
 * mCurrentPageIndex. Its onPostExecute runs on the UI thread, merges rows into mList (which
 * MyAdapter reads) and decides whether the more-footer stays. A code in the 40000s sends the user
 * to login, an empty first page shows a no-content header, and tapping a row opens a screen chosen
 * by its type value.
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

public class CommentMineActivity extends BaseActivity{
	
	private MyRefreshListView listView;
	private ListbackTask gettask;
	protected static final String TAG = "MyCommentActivity";
	private MyAdapter adapter;
	private MoreFooter mFooter;
	
	/**
	 * Count of pages requested so far. It is 0 before the first load and right after a refresh
	 * task is created, and doInBackground increments it before its request returns.
	 */
	private int mCurrentPageIndex;
	/**
	 * Page total from the last successful response. It stays 0 until one arrives, so an empty
	 * first load ends with the footer removed.
	 */
	private long mTotalPage;
	private String themeColor;
	private SharedPreferences settings;
	/**
	 * Rows shown by MyAdapter, changed only in onPostExecute on the UI thread.
	 */
	private List<MymentResult.Data.PageData> mList = new ArrayList<MymentResult.Data.PageData>();
	/**
	 * URL-decoded link of the last tapped type 4 or 10 row.
	 */
	private String url;
	/**
	 * No-content header, added after an empty first page and removed when the next task is
	 * created.
	 */
	private View noContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypage_comment);
		settings = getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		// Row titles are colored with Color.parseColor in getView, so the stored value must be a
		// parseable color string; the default applies when nothing is stored.
		themeColor = settings.getString("ThemeColor","#e76414");
		initViews();
		find();
	}

	private void initViews() {
		listView = (MyRefreshListView) findViewById(R.id.myment_list);
		mFooter = new MoreFooter(this);
	}

	private void find() {
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		initListView();
		listView.instantLoad(this);
	}

	private void initListView() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int Position,
					long arg3) {
				Object item = arg0.getItemAtPosition(Position);
				// Anything but a PageData at this position, null included, is ignored.
				if (!(item instanceof MymentResult.Data.PageData)) return;
				MymentResult.Data.PageData data = (MymentResult.Data.PageData) item;
				int type = data.getTypeValue();
				String everyUrl = data.getUrl();
				// Rows without a URL open the notice dialog instead of navigating.
				if (everyUrl!=null&&everyUrl.length()>0) {
					if (type==12) {
						Intent intent = new Intent(CommentMineActivity.this,
								WebActivity.class);
						intent.putExtra("Url", data.getUrl());
						intent.putExtra("Id", data.getIdx());
						intent.putExtra("ActivityName", data.getTitle());
						intent.putExtra("Imageurl", data.getImage());
						startActivity(intent);
					}else if (type==4||type==10) {
						String URL = data.getUrl();
						int Id = data.getTableIndex();
						// The decoded link must carry its query as TypeValue, MediaType, ImgSrc,
						// Title, Description in that order, because each value is cut between the
						// next '=' and the next '&'.
						try {
							url = URLDecoder.decode(URL, "UTF-8");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (url.contains("TypeValue") && url.contains("MediaType")
								&& url.contains("ImgSrc")
								&& url.contains("Title")
								&& url.contains("Description")) {

						}

						int r = url.indexOf("?");
						String Url = url.substring(0, r);
						int p1 = url.indexOf("=");
						int p2 = url.indexOf("&");
						String TypedValue = url.substring(p1 + 1, p2);

						String textone = url.substring(p2 + 1, url.length());
						int t1 = textone.indexOf("=");
						String MediaType = textone.substring(t1 + 1, textone.indexOf("&"));

						String texttwo = textone.substring(
								textone.indexOf("&") + 1, textone.length());
						int n1 = texttwo.indexOf("=");
						int n2 = texttwo.indexOf("&");
						String ImgSrc = texttwo.substring(n1 + 1, n2);

						String textthree = texttwo.substring(n2 + 1,
								texttwo.length());
						LogHelper.d("MyCommentActivity",textthree + ">> textthree");
						int d1 = textthree.indexOf("=");
						int d2 = textthree.indexOf("&");
						String Title = textthree.substring(d1 + 1, d2);

						// Description takes everything after the last '=', so it is the tail of
						// the query, D in the example above.
						String Description = textthree.substring(
								textthree.lastIndexOf("=") + 1,
								textthree.length());
						Intent intent = new Intent(CommentMineActivity.this,
								DefineWebView.class);
						intent.putExtra("TypeValue", TypedValue);
						intent.putExtra("MediaType", MediaType);
						intent.putExtra("ImgSrc", ImgSrc);
						intent.putExtra("Url", Url);
						// Id here comes from the table index, while the other branches use getIdx.
						intent.putExtra("Id", Id);
						intent.putExtra("Title", Title);
						intent.putExtra("Description", Description);
						startActivity(intent);
						
					}else if (type==2 || type ==1) {
						Intent itens = new Intent(CommentMineActivity.this,
								DianPuUrlActivity.class);
						itens.putExtra("GoodsID",String.valueOf(data.getIdx()));
						itens.putExtra("Image", data.getImage());
						itens.putExtra("Title", data.getTitle());
						itens.putExtra("INTENT_LINK_URL",
								data.getUrl());
						startActivity(itens);
					}
					
				}else {
					dia();
				}
			}
		});

		listView.setOnRefreshHeaderListener(new OnRefreshListener() {

			@Override
			public void onRefresh(boolean... _isRefresh) {
				// Pull-to-refresh starts a header task, which restarts paging at page 1.
				updateList();
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page when scrolling stops with the adapter's last position
				// visible and no task running. The footer check ends loading once onPostExecute
				// has removed the footer after the last page.
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()
						&& getLoadCondition()) {
					if (listView.getFooterViewsCount() > 0) {
						gettask = new ListbackTask(false);
						gettask.execute();
					}
				}
			}

			// A task that is still PENDING or already FINISHED counts as not running.
			private boolean getLoadCondition() {
				return gettask == null
						|| gettask.getStatus() != AsyncTask.Status.RUNNING;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}
	/**
	 * Notice dialog sized from the display; its button only dismisses it.
	 */
	private void dia() {
		final Dialog dialog = new Dialog(this, R.style.dia);
		dialog.setContentView(R.layout.novist_laydia);
		dialog.setCancelable(true);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); 
		// For a 1080 by 1920 display the dialog is 864 wide and 384 tall.
		p.height = (int) (d.getHeight() * 0.2); 
		p.width = (int) (d.getWidth() * 0.8); 
		dialog.getWindow().setAttributes(p);
		
		dialog.show();
		Button cell = (Button)dialog.findViewById(R.id.warn_ensure);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					dialog.dismiss();
			}
		});
	}
	private void updateList() {
		gettask = new ListbackTask(true);
		gettask.execute();
	}
	/**
	 * Fetches one page. The constructor runs on the caller's thread and fixes whether this is a
	 * refresh (header) or a next-page load.
	 */
	private class ListbackTask extends AsyncTask<Boolean, Void, Boolean> {

		/**
		 * Set only when a refresh gets any response, so the old rows are dropped just before the
		 * new ones are appended.
		 */
		private boolean clear; // 列表在UI线程（onPostExecute）中更新
		/**
		 * Null unless the response succeeded with at least one row.
		 */
		private List<MymentResult.Data.PageData> rows;
		private boolean isHeader;
		/**
		 * Response code, left at 0 when there was no response.
		 */
		private int backcode;

		public ListbackTask(boolean header) {
			isHeader = header;
			if (isHeader) {
				// A refresh restarts paging, so doInBackground requests page 1.
				mCurrentPageIndex = 0;
			}
			// Removes any no-content header before each load so it does not stay above new rows.
			if (noContent!=null) {
				listView.removeHeaderView(noContent);
			}
		}

		@Override
		protected void onPreExecute() {
			// Only next-page loads show the footer's loading state; refreshes use the list header.
			if (!isHeader) {
				mFooter.loading();
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (clear) mList.clear();
			if (rows != null) mList.addAll(rows);
			// Integer division groups codes by ten thousands: 40123/10000 is 4, so any 4xxxx code
			// goes to login even though result is false. A success needs a quotient of 0.
			if (result || backcode/10000==4) {//4xxxx：登录失效
				if (backcode/10000==4) {
					Toast.makeText(CommentMineActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
					Intent it = new Intent(CommentMineActivity.this, LoginActivity.class);
					startActivity(it);
					overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				}else {
					adapter.notifyDataSetChanged();
				}
			}else {
				// Any other failure, an empty page included, shows the no-content header only for
				// the first page while online. mCurrentPageIndex is 1 after that page's request.
				if (NetUtils.isConnected(CommentMineActivity.this)&&mCurrentPageIndex==1) {
					noContent = NoContentView.getView(CommentMineActivity.this);
					listView.addHeaderView(noContent);
				}
			}
			if (isHeader) {
				listView.onRefreshHeaderComplete();
			}
			// After page 3 of 3, index 3 >= 3 removes the footer. After page 3 of 5, the footer is
			// re-added if missing and reset for the next scroll.
			if (mCurrentPageIndex >= mTotalPage) {
				listView.removeFooterView(mFooter);
			} else {
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(mFooter);
				}
				mFooter.reset();
			 }

			if (!NetUtils.isConnected(CommentMineActivity.this)) {
				MyToast.showToast(CommentMineActivity.this, "网络不给力！")
						.show();
			}
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			JSONAccessor mAccessor = new JSONAccessor(
					CommentMineActivity.this,
					2);
			TalkPararm Pararm = new TalkPararm();
			Pararm.setToken(AppContents.getUserInfo().getSessionId());
			// The counter advances here whether or not the request succeeds, so it counts requests
			// rather than successful pages.
			Pararm.setPage(mCurrentPageIndex + 1);
			Pararm.setPageSize(15);
			mCurrentPageIndex++;
			
			MymentResult commentResult = mAccessor.execute(
					"http://cmsapi.example/api/User/QueryCommentWithMe/other",
					Pararm, MymentResult.class);
			// A null result leaves clear false, rows null and backcode 0, so onPostExecute keeps
			// the list and treats the load as a failure.
			if (commentResult != null) {
				if (isHeader) {
					clear = true;
				}
				backcode = commentResult.getCode();
				// Success needs a code from 0 to 9999 and at least one row; only then are rows and
				// the page total taken.
				if (backcode/10000 ==0 && commentResult.getData().getData().size() > 0) {
					rows = commentResult.getData().getData();
					mTotalPage = commentResult.getData().getAllPage();
					return true;
				}
			}
			return false;
		}

	}

	/**
	 * Holder for type 0 rows (newcomunit layout), cached in the row view's tag.
	 */
	class SViewHoler {
		public TextView nicheng;
		public TextView detail_second;
		public TextView sdianpu;
		public TextView stime;
		public TextView renjun;
		public ImageView usertwo_image;
		public RatingBar spin_ratbar;
	}
	/**
	 * Holder for type 1 rows (my_precome_item layout), cached the same way.
	 */
	class FViewHoler {
		public TextView user_name;
		public ImageView ftp;
		public TextView ftime;
		public TextView fdetail;
		public TextView ftitle;
	}

	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public MymentResult.Data.PageData getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * With two declared types the list recycles each view only into rows of its own type,
		 * which keeps the tag casts in getView consistent.
		 */
		public int getViewTypeCount() {
			return 2;
		}
		public int getItemViewType(int position) {
			// Type values 4 and 12 use layout 1. All others, including 10, 1 and 2, use layout 0.
			return (getItem(position).getTypeValue() == 4) || (getItem(position).getTypeValue() == 12) ? 1 : 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			FViewHoler fholer = null;
			SViewHoler sholer = null;
			int type = getItemViewType(position);
				
			// New rows inflate the layout for their type, apply the theme color to the title and
			// store the holder in the tag; recycled rows read the holder back.
			if (convertView == null) {
					switch (type) {
					case 0:
						sholer = new SViewHoler();
						convertView = View.inflate(CommentMineActivity.this,
								R.layout.newcomunit, null);
						sholer.usertwo_image = (ImageView) convertView.findViewById(R.id.tupian_me);
						sholer.nicheng = (TextView) convertView.findViewById(R.id.niuser_te);
						sholer.stime = (TextView) convertView.findViewById(R.id.spl_time);
						sholer.detail_second = (TextView) convertView.findViewById(R.id.pin_detail);
						sholer.sdianpu = (TextView) convertView.findViewById(R.id.name_dianpu);
						sholer.sdianpu.setTextColor(Color.parseColor(themeColor));
						sholer.renjun = (TextView) convertView.findViewById(R.id.renjun_name);
						sholer.spin_ratbar = (RatingBar)convertView.findViewById(R.id.spin_ratingbar);
						convertView.setTag(sholer);
						break;
					case 1:
						fholer = new FViewHoler();
						convertView = View.inflate(CommentMineActivity.this,
								R.layout.my_precome_item, null);
						fholer.user_name = (TextView) convertView.findViewById(R.id.niuser_tex);
						fholer.ftp = (ImageView)convertView.findViewById(R.id.tupian_tp);
						fholer.ftime = (TextView) convertView.findViewById(R.id.pl_timep);
						fholer.fdetail = (TextView) convertView.findViewById(R.id.pin_detail);
						fholer.ftitle = (TextView) convertView.findViewById(R.id.name_title);
						fholer.ftitle.setTextColor(Color.parseColor(themeColor));
						convertView.setTag(fholer);
						
						break;
					}
			}else {
				switch (type) {
				case 0:
					sholer = (SViewHoler) convertView.getTag();
					break;
				case 1:
					fholer = (FViewHoler) convertView.getTag();
					break;
				}
					
			}
			
				MymentResult.Data.PageData data = mList.get(position);
				switch(type){
				case 0:
					data.getUid();
					String SPostDate = data.getPostDate();
					String Sdetail = data.getDetail();
					String sTitle = data.getTitle();
					String headimg = data.getImage();
					// Missing image URLs fall back to the default drawable so a recycled row does
					// not keep another row's picture.
					if (headimg!=null&&headimg.length()>0) {
						Glide.with(CommentMineActivity.this)
						.load(headimg)
						.crossFade()
						.transform(new CircleTransform(CommentMineActivity.this))
						.into(sholer.usertwo_image);
					}else {
						sholer.usertwo_image.setImageDrawable(getResources().getDrawable(R.drawable.listpl_image));
					}
					// The rating shows only for positive values, which go straight to setProgress;
					// otherwise it is hidden.
					if (data.getValue()>0) {
						sholer.spin_ratbar.setVisibility(View.VISIBLE);
						sholer.spin_ratbar.setProgress(data.getValue());
					} else {
						sholer.spin_ratbar.setVisibility(View.GONE);
					}
					sholer.nicheng.setText(data.getUid());
					// For a stamp shaped yyyy-MM-ddTHH:mm:ss (19 characters), only the first ten
					// characters, the date part, are shown. Shorter stamps containing T are shown
					// whole.
					if (SPostDate!=null&&SPostDate.length()>0) {
						if (SPostDate.contains("T")) {
							if (SPostDate.length()>=19) {
								String subvalitime = SPostDate.substring(0,10).replace("T", " ");
								sholer.stime.setText(subvalitime);
							}else {
								sholer.stime.setText(SPostDate);
							}
						}else {
							sholer.stime.setText(SPostDate);
						}
					}
					if (Sdetail!=null&&Sdetail.length()>0) {
						sholer.detail_second.setText(Sdetail);
					}
					if (sTitle!=null&&sTitle.length()>0) {
						sholer.sdianpu.setText(sTitle);
					}
					// Expense appears after the consumption label, rounded to a whole number, so
					// 35.6 shows as 36; zero or less clears the text.
					if (data.getExpense()>0) {
						sholer.renjun.setText(getString(R.string.consumption)+Math.round(data.getExpense()));
					} else {
						sholer.renjun.setText("");
					}	
					break;
				case 1:
					String fUid = data.getUid();
					data.getImage();
					String PostDate = data.getPostDate();
					String Detail = data.getDetail();
					String Title = data.getTitle();
					String HeadImg_url = data.getImage();
					fholer.user_name.setText(fUid);
					if (HeadImg_url!=null&&HeadImg_url.length()>0) {
						Glide.with(CommentMineActivity.this)
						.load(HeadImg_url)
						.crossFade()
						.transform(new CircleTransform(CommentMineActivity.this))
						.into(fholer.ftp);
					}else {
						fholer.ftp.setImageDrawable(getResources().getDrawable(R.drawable.listpl_image));
					}
					if (PostDate!=null&&PostDate.length()>0) {
						if (PostDate.contains("T")) {
							// Type 1 rows cut any stamp containing T that is longer than ten
							// characters down to its first ten; the 19-character rule above
							// applies only to type 0.
							if (PostDate.length()>10) {
								String subvalitime = PostDate.substring(0,10).replace("T", " ");
								fholer.ftime.setText(subvalitime);
							}else {
								fholer.ftime.setText(PostDate);
							}
						}else {
							fholer.ftime.setText(PostDate);
						}
					}
					if (Detail!=null&&Detail.length()>0) {
						fholer.fdetail.setText(Detail);
					}
					if (Title!=null&&Title.length()>0) {
						fholer.ftitle.setText(Title);
					}
					break;
				}
			return convertView;
		}

	}

}
