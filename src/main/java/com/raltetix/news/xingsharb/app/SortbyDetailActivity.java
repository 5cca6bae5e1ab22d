/*
 * Shows the detail screen for one entry using only intent extras: title, address, phone, detail
 * text and an image. The title bar and the two row icons are tinted with the theme color saved in
 * preferences. onCreate must read that color before initViews, because initViews parses it.
 * initViews must also run before find, which fills the views and hides the address or phone row
 * when its extra is empty. Tapping the address row opens MyMapActivity with the coordinates.
 * Tapping the phone row splits the shown number text on commas and lists the parts in a dialog,
 * where picking one places a call.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.raltetix.news.xingsharb.util.ImageLoader;
import com.totyu.lib.util.LogHelper;

public class SortbyDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "SortbyDetailActivity";
	private ImageView back;
	private TextView cent;
	private String sort_url;
	private String sort_title;
	private String sort_address;
	private TextView title_text;
	private TextView add_text;
	private TextView phone_text;
	private ImageView sort_image;
	private LinearLayout dizhi;
	private LinearLayout call_sort;
	private String[] mforPhone;
	private Double gPS_X;
	private Double gPS_Y;
	/**
	 * Created at field initialization with this activity as its context, so it exists before
	 * onCreate runs.
	 */
	private CacheImageLoader mMyImageLoader = new CacheImageLoader(this);
	
	private String themeColor;
	private SharedPreferences settings;
	private FrameLayout titleBg;
	
	private ImageView addrImg;
	private ImageView telImg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sortby_detail);
		// When no theme color is stored, "#e76414" is used; Color.parseColor throws
		// IllegalArgumentException for a string it cannot parse, which would stop onCreate.
		settings=this.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		themeColor=settings.getString("ThemeColor", "#e76414");
		initViews();
		find();
	}

	private void find() {
		sort_url=getIntent().getStringExtra("sort_url");
		LogHelper.d(TAG, sort_url+">>sort_url");
		sort_title=getIntent().getStringExtra("sort_title");
		sort_address=getIntent().getStringExtra("sort_address");
		String sort_Phone=getIntent().getStringExtra("sort_Phone");
		String sort_detail=getIntent().getStringExtra("sort_detail");
		// Missing coordinates default to 0, and the results are boxed into Double fields for the
		// map intent.
		gPS_X = getIntent().getDoubleExtra("GPS_X",0);
		gPS_Y = getIntent().getDoubleExtra("GPS_Y",0);
		// A null or empty address or phone hides its whole row, so no click can reach onClick for
		// that row.
		if(sort_address==null||sort_address.length()==0){
			dizhi.setVisibility(View.GONE);
		}
		if(sort_Phone==null||sort_Phone.length()==0){
			call_sort.setVisibility(View.GONE);
		}
		
		if(sort_url!=null&&sort_url.contains("http://")){
			mMyImageLoader.loadImage(sort_url, sort_image, true, new ImageLoader.OnLoadListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onLoad(Bitmap bitmap, View targetView) {
					// The loaded bitmap is set as the view's background rather than its image
					// content.
					targetView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			});
		}else{
			mMyImageLoader.loadImage(sort_url, sort_image, false, new ImageLoader.OnLoadListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onLoad(Bitmap bitmap, View targetView) {
					targetView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			});
		}
		title_text.setText(sort_title);
		add_text.setText(sort_address);
		phone_text.setText(sort_Phone);
		cent.setText(sort_detail);

	// 地址
		dizhi.setOnClickListener(this);
	// 手机号码
		call_sort.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private void initViews() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		back = (ImageView) findViewById(R.id.sort_byback);
		sort_image = (ImageView) findViewById(R.id.sortdet_dimg);
		title_text = (TextView) findViewById(R.id.title_sorttext);
		dizhi = (LinearLayout) this.findViewById(R.id.dizhi_sotail);
		addrImg=(ImageView) findViewById(R.id.addr_img);
		addrImg.setColorFilter(Color.parseColor(themeColor));
		telImg=(ImageView) findViewById(R.id.tel_img);
		telImg.setColorFilter(Color.parseColor(themeColor));
		add_text = (TextView) findViewById(R.id.addre_sort);
		call_sort = (LinearLayout) findViewById(R.id.call_sortlay);
		phone_text = (TextView) findViewById(R.id.phone_sshu);
		cent=(TextView) findViewById(R.id.every_sortcent);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sort_byback:
			finish();
			break;

		case R.id.dizhi_sotail:
			Intent intent = new Intent(this, MyMapActivity.class);
			intent.putExtra("themeColor", themeColor);
			// GPS_X is sent as the longitude extra and GPS_Y as the latitude extra.
			intent.putExtra("INTENT_LONGITUDE", gPS_X);
			intent.putExtra("INTENT_LATITUDE", gPS_Y);
			intent.putExtra("INTENT_SHOP_NAME", sort_title);
			intent.putExtra("INTENT_SHOP_ADDRESS", sort_address);
			startActivity(intent);
			
			break;

		case R.id.call_sortlay:
				// The numbers are read back from the phone TextView, so they are whatever find()
				// displayed. For example, "111,222" gives two entries, while "111, 222" gives
				// "111" and " 222", because the parts are not trimmed one by one.
				mforPhone=phone_text.getText().toString().trim().split(",");
				LogHelper.d(TAG, mforPhone.length+">mmmmmm");
				
				mdiglog(mforPhone);
				
			break;

		default:
			break;
		}
	}

	
	/**
	 * The height check reads the mforPhone field while the list is built from mPhone; onClick
	 * passes that same array, so both agree.
	 */
	private void mdiglog(String[] mPhone){
		final Dialog dialog = new Dialog(this, R.style.dia);
		dialog.setContentView(R.layout.callshop);
		final ListView  shop_listview=(ListView)dialog.findViewById(R.id.callshop_listview);
		dialog.setCancelable(true);
		
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		// Only a single number gets a fixed height of 29% of the screen height, e.g. 1920 px
		// becomes 556. The width is always 80%, e.g. 1080 px becomes 864. Longer lists keep the
		// dialog's own height.
		if(mforPhone.length == 1){
			p.height = (int) (d.getHeight() * 0.29);   //高度设置为屏幕的0.29
		}
		p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
		dialog.getWindow().setAttributes(p);
		dialog.show();
		
		//取消
		Button can_cell = (Button) dialog.findViewById(R.id.bu_tcell);
		can_cell.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final ListViewAdapter adapter  = new ListViewAdapter(mPhone);
		shop_listview.setAdapter(adapter);
		shop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// ACTION_CALL dials at once without showing the dialer, and it needs the
				// CALL_PHONE permission to be granted.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:"+adapter.getItem(position)));
				startActivity(intent);
			}
		});
	}
	
	
	/**
	 * Backs the dialog's list with the phone array; each row shows one string, and item ids are
	 * simply positions.
	 */
	public class ListViewAdapter extends BaseAdapter {
		private String[] calls;
		public ListViewAdapter(String[] mPhone) {
			this.calls = mPhone;
		}

		public int getCount() {
			return calls.length;
		}

		public Object getItem(int position) {
			return calls[position];
		}

		public long getItemId(int position) {
			return position;
		}
		
		private int index;
		
		/**
		 * 设置当前选中项
		 * 
		 * @param index
		 */
		public void setMySelection(int index) {
			this.index = index;
			notifyDataSetChanged();
		}

		/**
		 * A recycled row reuses the ViewHolder stored in its tag. A new row is inflated with the
		 * application context and no parent, and gets a fresh holder.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
					ViewHolder holder;
					View view=null;
					if (convertView != null) {	
						
						view = convertView;
						holder = (ViewHolder) view.getTag();
					} else {
						
						view = View.inflate(getApplicationContext(),
								R.layout.callshop_item, null);
						holder = new ViewHolder();
						
						holder.listitemte = (TextView) view.findViewById(R.id.call_shopitem);
						view.setTag(holder);
					}
					holder.listitemte.setText(calls[position]);
					
					return view;
				}

				/**
				 * view 中固定id的缓存类
				 */
				class ViewHolder {
					TextView listitemte;
				}

			}

}
