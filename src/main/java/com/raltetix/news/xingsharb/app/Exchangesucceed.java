/*
 * Shows the details of one completed exchange order. The order index arrives as an intent extra,
 * and a background task fetches the order detail with the user's session token. The result fills
 * in the item name, order number, time and remaining balance, plus either delivery details or a
 * redemption code. The theme colour, read once from preferences in onCreate, tints the title bar
 * and several icons and texts. The int extra "type" decides which section is shown: 1 reveals the
 * delivery block, 0 reveals the code and validity block, and any other value leaves both as the
 * layout defines them.
 */
package com.raltetix.news.xingsharb.app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.ExChanTailParam;
import com.raltetix.news.xingsharb.result.ExchangTailResult;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;

public class Exchangesucceed extends BaseActivity {
	
	private String order_idx;
	private TextView order_name;
	private TextView order_namber;
	private TextView time,qm;
	private TextView chenbi;
	private SharedPreferences settings;
	private LinearLayout titleBg;
	private String themeColor;
	private LinearLayout layout_qmitem,valit_lay;
	private ImageView back;
	private TextView valit_time;
	private int type;//1为邮寄，0为领券
	private LinearLayout psmation_layout;
	private TextView ps_user,tele_user,address;//邮寄的配送用户信息
	private RelativeLayout ress_mat;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchang_sucess);
		settings=getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// The colour is a hex string that is passed to Color.parseColor in several places. It
		// defaults to #e76414 when the preference is absent, and a stored value that parseColor
		// cannot read makes it throw.
		themeColor = settings.getString("ThemeColor","#e76414");
		// initViews must run before find, because find attaches its listener to back, which
		// initViews assigns. Both run before the task starts, so onPostExecute finds every view
		// already bound.
		initViews();
		find();
		new ExchangTask().execute();
		
	}
	
	private void find(){
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initViews() {
		//标题栏
		titleBg=(LinearLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		back=(ImageView)findViewById(R.id.bulash_dh);
		//返回图标
		back.setColorFilter(Color.WHITE);
		//兑换成功图标
		ImageView duihao=(ImageView)findViewById(R.id.duihao);
		duihao.setColorFilter(Color.parseColor(themeColor));
		//获取基本信息
		order_idx=getIntent().getStringExtra("order_idx");
		//商品名称
		order_name=(TextView)findViewById(R.id.exchangname);
		//商品订单号
		order_namber=(TextView)findViewById(R.id.tract_namber);
		//兑换时间
		time=(TextView)findViewById(R.id.exlit_time);
		//剩余辰币
		chenbi=(TextView)findViewById(R.id.total_chenbi);
		chenbi.setTextColor(Color.parseColor(themeColor));
		ImageView img=(ImageView)findViewById(R.id.imageView2);
		img.setColorFilter(Color.parseColor(themeColor));
		TextView text=(TextView)findViewById(R.id.order_title1);
		text.setTextColor(Color.parseColor(themeColor));
		
		//兑换码
		qm=(TextView)findViewById(R.id.duihuang_qm);
		layout_qmitem=(LinearLayout)findViewById(R.id.qm_layout);
		
		//有效期
		valit_time=(TextView)findViewById(R.id.tvalit_time);
		// Defaults to -1 when the extra is missing, which matches neither branch in onPostExecute.
		type=getIntent().getIntExtra("type", -1);
		valit_lay=(LinearLayout)findViewById(R.id.valit_layout);
		
		//配送信息展示
		psmation_layout=(LinearLayout)findViewById(R.id.psxx_layout);
		
		ps_user=(TextView)findViewById(R.id.ps_name);//收货人姓名
		tele_user=(TextView)findViewById(R.id.shuser_ntele);//收货人电话
		address=(TextView)findViewById(R.id.ress_shr);//收货人地址
		ress_mat=(RelativeLayout)findViewById(R.id.ress_mation);//取货信息
		
	}
	
	private class ExchangTask extends AsyncTask<URL, Void, ExchangTailResult> {

		@Override
		protected ExchangTailResult doInBackground(URL... params) {
			ExChanTailParam Param=new ExChanTailParam();
			Param.setToken(AppContents.getUserInfo().getSessionId());
			// order_idx must hold a decimal integer. Integer.parseInt throws NumberFormatException
			// for null or any other text, and that ends the background task.
			Param.setOrderIdx(Integer.parseInt(order_idx));
			JSONAccessor mAccessor = new JSONAccessor(Exchangesucceed.this, 2);
			ExchangTailResult JsonResult = mAccessor.execute("http://cmsapiv3.newsportal.example/api/User/GetOrderDetail", Param, ExchangTailResult.class);
			return JsonResult;
		}
		
		@Override
		protected void onPostExecute(ExchangTailResult result) {
			super.onPostExecute(result);
			//先判断网络是否正常
			if (!NetUtils.isConnected(Exchangesucceed.this)) {
                MyToast.showToast(Exchangesucceed.this,"网络不给力！" ).show();
            }
			// Code 0 is the only success code handled. Any other code, or a null result, leaves
			// the views as first laid out.
			if(result!=null && result.getCode()==0){
				if(result.getData()!=null){
					
					//设置物品名称
					String name=result.getData().getCommodityName();
					if(null!=name && name.length()>0){
						order_name.setText(name);
					}
					//设置物品订单号
					String OrderNo=result.getData().getOrderNo();
					if(null!=OrderNo && OrderNo.length()>0){
						order_namber.setText(OrderNo);
					}
					//兑换时间
					String Time=result.getData().getCreateDateTime();
					// Trims an ISO-style timestamp such as yyyy-MM-ddTHH:mm:ss.fff to its first 19
					// characters, yyyy-MM-ddTHH:mm:ss, then swaps the T for a space. Strings
					// shorter than 19 characters, or ones without a T, are shown unchanged.
					if(Time.contains("T")){
						if(Time.length()>=19)
						{
						    String subvalitime=Time.substring(0, 19).replace("T", " ");
						    time.setText(subvalitime);
						}
						else
						{
							time.setText(Time);
						}
					}
					else
					{
						time.setText(Time);
					}
					
					if(type==1){
						//邮寄类型
						psmation_layout.setVisibility(View.VISIBLE);
						// The validity block is hidden only when an address is present. Without
						// one, the delivery block still shows, with its fields left as laid out.
						if(result.getData().getUserAddress()!=null){
							ps_user.setText(result.getData().getUserAddress().getName());
							tele_user.setText(result.getData().getUserAddress().getPhoneNum());
						    address.setText(result.getData().getUserAddress().getAddress());
						    valit_lay.setVisibility(View.GONE);
						}
					}else if(type==0){
					//兑换码
					String traction=result.getData().getExtractionCode();
					layout_qmitem.setVisibility(View.VISIBLE);
					ress_mat.setVisibility(View.GONE);
					if(null!=traction){
						qm.setText(traction);
					}
					//兑换有效期
					String valit=result.getData().getValidTime();
					valit_lay.setVisibility(View.VISIBLE);
					if(null!=valit){
						// Uses the same 19-character trim and T replacement as the exchange time
						// above.
						if(valit.contains("T")){
							
							if(valit.length()>=19)
							{
							    String subvalitime=valit.substring(0, 19).replace("T", " ");
							    valit_time.setText(subvalitime);
							}
							else
							{
								valit_time.setText(valit);
							}
						}
						else
						{
							valit_time.setText(valit);
						}
					}
					}
					//剩余辰币
					String Total=result.getData().getTotalFee();
					if(null!=Total && Total.length()>0){
						chenbi.setText(Total);
					}
					
				}
			}	
		}
	}

}
