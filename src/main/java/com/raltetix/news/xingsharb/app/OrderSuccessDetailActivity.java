/*
 * Shows a paid order's details, read entirely from Intent extras, and lets the user view the order
 * number in a dialog, open the shop page, go back, or ask for a refund. onCreate runs find()
 * before initViews() because find() binds success_back and haoLayout, which initViews() then uses.
 * A refund request goes from onClick through a confirmation dialog (diapaly) to ApplyTask.
 * ApplyTask calls the server off the main thread and, on success, updates text_state and
 * apply_image, the fields find() kept.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.ApplyJsonResult;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.net.URL;

import sense.support.v1.Tools.StringUtils;

public class OrderSuccessDetailActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "OrderSuccessDetailActivity";
	private ImageButton success_back;
	private TextView text_state;
	private ImageView apply_image;
	private LinearLayout haoLayout;
	private String order_number;
	private Dialog dia_log;
	/**
	 * Defaults to -1 when the extra is absent and is passed on as the shop id when the content
	 * area is tapped.
	 */
	private int merchantIdx;
	private String merchantName;
	/**
	 * Defaults to 1 when no "Count" extra is given and is shown as the quantity.
	 */
	private int Count;
	private String orderID;// 申请退款接口使用
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.paysuccessdetail );
		find();
		initViews();
	}

	/**
	 * The "paymoney", "valittime", "xiadantime" and "PayWay" extras are required: parsing or
	 * calling contains/equals on a null value throws before the screen finishes binding.
	 */
	private void find(){
		// A flag of 1 hides the refund image; the default of -1 leaves it visible.
		int flag = getIntent().getIntExtra( "flag", -1);
		String name_order = getIntent().getStringExtra( "ordername" );
		merchantIdx = getIntent().getIntExtra( "MerchantIdx", -1 );
		merchantName = getIntent().getStringExtra( "MerchantName" );
		Count = getIntent().getIntExtra( "Count", 1 );
		orderID = getIntent().getStringExtra( "OrderID" );
		String xiaofeiquan_ma = getIntent().getStringExtra( "xiaofeiquanma" );
		String valit_time = getIntent().getStringExtra( "valittime" );
		String xiadan_time = getIntent().getStringExtra( "xiadantime" );
		order_number = getIntent().getStringExtra( "ordernumber" );
		String pay_money = getIntent().getStringExtra( "paymoney" );
		String spend_totice = getIntent().getStringExtra( "spendtotice" );
		String PayWay = getIntent().getStringExtra( "PayWay" );
		String PayTime = getIntent().getStringExtra( "PayTime" );

		// Used only to choose the refund image. For example, "12.50" parses to 12.5, so the image
		// becomes clickable, while "0" keeps the plain image with no listener.
		double pay = Double.parseDouble( pay_money );
		
		text_state = (TextView)findViewById( R.id.ordertext_state );
		TextView zftime = (TextView)findViewById( R.id.textview_zftime );

		TextView pay_way = (TextView)findViewById( R.id.mode_payway );
		success_back = (ImageButton)findViewById( R.id.imsuccess_back );
		TextView ordername = (TextView)findViewById( R.id.textorder_name );
		ordername.setText( name_order );
		TextView xiaofeiquanma = (TextView)findViewById( R.id.xiaofei_quanma );
		xiaofeiquanma.setText( xiaofeiquan_ma );
		TextView valitefirse = (TextView)findViewById( R.id.valite_timefirse );
		LogHelper.d( TAG, valit_time);
		TextView shu = (TextView)findViewById( R.id.numview_shulian );
		shu.setText( "" + Count );
		TextView textin = (TextView)findViewById( R.id.textin_conent );
		textin.setText( merchantName );
		
		apply_image = (ImageView)findViewById( R.id.apply_moneyback );
		if(flag == 1 ){
			apply_image.setVisibility( View.GONE );
		}
		// Only a non-zero amount attaches this activity as the click listener, so a zero-priced
		// order cannot open the refund dialog.
		if( pay != 0 && pay != 0 && pay != 0 ){
			apply_image.setImageDrawable(getResources().getDrawable(R.drawable.appalytuikuang));
			apply_image.setOnClickListener( this );
		}else{
			apply_image.setImageDrawable(getResources().getDrawable(R.drawable.appalynor));
		}

		// 形如 yyyy-MM-ddTHH:mm:ss 的时间取前19位并把 T 换成空格
		if(valit_time.contains( "T" )){
			if( valit_time.length() >= 19 ){

				String subvalitime = valit_time.substring( 0,19 ).replace( "T"," " );
				LogHelper.d( TAG,subvalitime+">subvalitime");
				valitefirse.setText( subvalitime );
			}else{
				valitefirse.setText( valit_time );
			}
		}else{
			valitefirse.setText( valit_time );
		}

		// The order time is written to zftime only when there is no pay time. When there is one,
		// the block below writes the pay time, so zftime shows the pay time if present and the
		// order time otherwise.
		if( xiadan_time.contains( "T" )){
			if( xiadan_time.length()>=19 ){
				String subxiadan = xiadan_time.substring( 0,19 ).replace( "T"," " );
				if(PayTime == null || PayTime.length() == 0){
					zftime.setText( subxiadan );
				}
			}else{

				if(PayTime == null || PayTime.length() == 0){
					zftime.setText( xiadan_time );
				}

			}
		}else{

			if(PayTime == null || PayTime.length() == 0){
				zftime.setText( xiadan_time );
			}
		}
		LogHelper.d( TAG,xiadan_time + "??????" );

		// Only the codes "WX" and "ZFB" get their own label; any other code falls to the generic
		// label.
		if(PayWay.equals( "WX" )){
			pay_way.setText( "微信支付" );
		}else if(PayWay.equals( "ZFB" )){
			pay_way.setText( "支付宝支付" );
		}else{
			pay_way.setText( "其它支付" );
		}

		if(PayTime != null && PayTime.length()>0){

			if( PayTime.contains( "T" )){
				if( PayTime.length()>=19 ){
					String subpay_time = PayTime.substring( 0,19 ).replace( "T"," " );
					zftime.setText( subpay_time );
				}else{
					zftime.setText( PayTime );
				}
			}else{
				zftime.setText( PayTime );
			}
		}
		TextView ordernumber = (TextView)findViewById( R.id.order_textnum );
		LogHelper.d( TAG,order_number + ">kkkk" );
		ordernumber.setText( order_number );
		haoLayout = (LinearLayout)findViewById( R.id.danhao_Layout );


		TextView paymoney = (TextView)findViewById( R.id.orderpay_money );
		// Prefixes the currency sign to the raw extra string, not to the parsed value, so the
		// server's formatting is kept.
		paymoney.setText( "￥"+pay_money );

		TextView spendtotice = (TextView)findViewById( R.id.spend_totice );
		spendtotice.setText( spend_totice );

		LinearLayout info_layout = (LinearLayout)findViewById( R.id.conentinfo_layout );

		info_layout.setOnClickListener( this );
	}

	private void initViews(){
		success_back.setOnClickListener( this );

		haoLayout.setOnClickListener( this );
	}
	/**
	 * Dispatches on the id of the four views this activity registered itself on: the order-number
	 * row, the back button, the content area and the refund image.
	 */
	@Override
	public void onClick( View view ) {
		switch (view.getId()) {
		case R.id.danhao_Layout:
			dialog();
			break;
		case R.id.imsuccess_back:
			// Returns result code 200 to the caller before closing.
			setResult( 200 );
			finish();
			break;
			case R.id.conentinfo_layout:
				Intent intent = new Intent( OrderSuccessDetailActivity.this, ShopDetailActivity.class );
				intent.putExtra( "INTENT_SHOP_ID", merchantIdx );
				startActivity(intent);
				break;
			case R.id.apply_moneyback:
				diapaly();
				break;
		default:
			break;
		}
	}

	/**
	 * Builds the refund confirmation dialog at 80% of the display width and 30% of its height; a
	 * 1080x1920 display gives 864x576. Cancel only dismisses, while confirm dismisses and then
	 * starts ApplyTask.
	 */
	private void diapaly(){
		final Dialog dialog = new Dialog(OrderSuccessDetailActivity.this,R.style.dia);
		dialog.setContentView( R.layout.applyforback );
		dialog.setCancelable( true );
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.height = (int)(d.getHeight()*0.3);
		p.width = (int)(d.getWidth()*0.8);
		dialog.getWindow().setAttributes( p );
		dialog.show();
		Button cell = (Button)dialog.findViewById( R.id.apply_forcell );
		cell.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {
				dialog.dismiss();
			}
		} );
		Button set = (Button)dialog.findViewById( R.id.applyfor_ensure );
		set.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {
				dialog.dismiss();
				// ApplyTask ignores its URL arguments, so an empty array is passed to satisfy the
				// varargs.
				new ApplyTask().execute( new URL[0]);
			}
		} );
	}
	private class ApplyTask extends AsyncTask<URL, Void, ApplyJsonResult>{

		@Override

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ApplyJsonResult doInBackground( URL... params ) {
			JSONAccessor accessor = new JSONAccessor( OrderSuccessDetailActivity.this, 2 );
			
			// The order id and the current session id are URL-encoded as UTF-8 before going into
			// the query string.
			String url = "http://api.newsportal.example/api/Pay/Order/refund?OrderId="+StringUtils.urlEncoder( orderID, "UTF-8" ) + "&Token="+StringUtils.urlEncoder( AppContents.getUserInfo().getSessionId(), "UTF-8" );
			ApplyJsonResult registerJsonResult = accessor.execute( url, null, ApplyJsonResult.class );

			return registerJsonResult;
		}
		@Override
		protected void onPostExecute( ApplyJsonResult result ) {
			super.onPostExecute( result );

			// A null result changes nothing on screen and shows no message.
			if(result != null){

				int code = result.getCode();
				// 4xxxx 表示需要重新登录
				if( code/10000 == 4 ){
					Toast.makeText( OrderSuccessDetailActivity.this, "请重新登录", Toast.LENGTH_SHORT ).show();
				}else if(code == 0){
					text_state.setText( "退款中" );
					apply_image.setImageDrawable( getResources().getDrawable( R.drawable.intuikuang ) );
				}

			}
			
		}
	}
	/**
	 * Stores the dialog in dia_log so the confirm listener can dismiss it. It uses the same 80% by
	 * 30% sizing as the refund dialog and shows order_number.
	 */
	private void dialog(){
		dia_log = new Dialog(OrderSuccessDetailActivity.this,R.style.dia);
		dia_log.setContentView( R.layout.layoutorder_shop );
		dia_log.setCancelable( true );
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();


		WindowManager.LayoutParams p = dia_log.getWindow().getAttributes();
		p.height = (int)(d.getHeight()*0.3);

		p.width = (int)(d.getWidth()*0.8);

		dia_log.getWindow().setAttributes( p );
		dia_log.show();
		TextView text = (TextView)dia_log.findViewById( R.id.orderhao_text );
		text.setText( order_number );

		TextView sure = (TextView) dia_log.findViewById( R.id.dia_confirm );
		sure.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View arg0 ) {
				dia_log.dismiss();
			}
		} );
	}

}
