/*
 * Shows one destination on an AMap 2D map and hands navigation off to an external map app. The
 * destination coordinates and shop name arrive as intent extras. onCreate posts message 3000 to
 * the handler, which drops a marker there and moves the camera. AMap location updates are
 * requested in onResume and removed in onPause, and each non-null fix stores the device position
 * and sets MyLocation, which the navigation button waits for. getLatlon geocodes a name on a
 * worker thread and sends its outcome back through the same handler, while feiji draws a route
 * from a parsed start point to the destination.
 */
package com.raltetix.news.xingsharb.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.geocoder.Geocoder;
import com.amap.api.search.route.Route;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MyMapActivity extends BaseActivity implements AMapLocationListener{
	private MapView mMapView;
	private AMap mAMap;
	private ImageView im_back;
	private TextView title_bar,dao;
	private Geocoder mGeocoder;
	List<Route> routeResult = new ArrayList<Route>();

	private LocationManagerProxy mAMapLocationManager;
	
	private String mShopName,mShopAddress,themeColor;
	/**
	 * mLat/mLon hold the destination, taken from intent extras or written by getLatlon;
	 * MyLat/MyLon hold the latest device fix and stay 0 until onLocationChanged runs.
	 */
	private double mLat,mLon,MyLat,MyLon;

	public static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap";
	public static final String AMAP_PACKAGENAME = "com.autonavi.minimap";

	private ProgressDialog mDialog = null;
	private RouteOverlay routeOverlay;
	private LatLng mLatLng;
	private RelativeLayout titleBg;
	/**
	 * Set once the first non-null location fix arrives; the navigation button only launches an app
	 * after that.
	 */
	private boolean MyLocation = false;
	private SharedPreferences settings;
 
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_layout);
		
		//读取本地主题色
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// Falls back to #e76414 when no theme colour has been saved; findViews parses it for the
		// title bar, so it must be read before findViews is called.
		themeColor = settings.getString("ThemeColor", "#e76414");
		
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// StrictMode is only enabled for debuggable builds on API 14 and above; the VM policy uses
		// penaltyDeath, so a leaked SQLite or closeable object ends the process instead of just
		// logging.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			StrictMode
					.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
							.detectDiskReads().detectDiskWrites().detectNetwork()
							.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
					.penaltyLog().penaltyDeath().build());
		}
		// Missing extras default to 0, so without them the marker and navigation target sit at
		// latitude 0, longitude 0.
		mLat = this.getIntent().getDoubleExtra("INTENT_LATITUDE", 0);
		mLon = this.getIntent().getDoubleExtra("INTENT_LONGITUDE", 0);
		mShopName = this.getIntent().getStringExtra("INTENT_SHOP_NAME");
		mShopAddress = this.getIntent().getStringExtra("INTENT_SHOP_ADDRESS");
		findViews();
		// initViews forwards savedInstanceState to the MapView and obtains mAMap; the handler
		// message below relies on mAMap already being set.
		initViews(savedInstanceState);
		// The marker is queued rather than drawn directly, so it is placed when the main looper
		// handles the message after onCreate returns.
		handler.sendMessage(Message.obtain(handler,3000));
		
		mAMapLocationManager = LocationManagerProxy.getInstance(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		// Registration here is undone in onPause, so fixes reach onLocationChanged(AMapLocation)
		// only while the activity is in the foreground.
		if (mAMapLocationManager != null) {
			// 第一个参数是定位provider，第二个参数时间最短是5000毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
			mAMapLocationManager.requestLocationUpdates(
					"lbs", 5000, 10, this);
		}
	}

	private void findViews() {
		titleBg=(RelativeLayout)findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		mMapView = (MapView) findViewById(R.id.map);
		im_back = (ImageView) findViewById(R.id.imback);
		title_bar = (TextView) findViewById(R.id.titlebar);
		dao = (TextView) findViewById(R.id.daohang);
	}

	private void initViews(Bundle savedInstanceState) {
		mMapView.onCreate(savedInstanceState);
		title_bar.setText(mShopName);
		im_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dao.setText("导航");
		dao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Navigation waits for a device fix because the second app's URI needs MyLat/MyLon
				// as its origin.
				if(MyLocation == false){
					Toast.makeText(MyMapActivity.this, "正在定位当前位置···", Toast.LENGTH_SHORT).show();
				}else{
					// The first installed app wins. The AMap URI carries only the destination with
					// dev=0; the other branch sends both origin and destination, marked as gcj02
					// coordinates in driving mode.
					if (isInstallByread(AMAP_PACKAGENAME)) {
						Intent intent1 = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(
										"androidamap://navi?sourceApplication="+getString(R.string.app_name)+"&lat="+mLat+"&lon="+mLon+"&dev=0"));
						intent1.setPackage("com.autonavi.minimap");
						startActivity(intent1);
					} else if (isInstallByread(BAIDUMAP_PACKAGENAME)) {
						try {
							// Intent.getIntent parses the intent: URI form, where the part after
							// #Intent; sets the scheme and package; a malformed string throws
							// URISyntaxException, which is only printed.
							Intent intent2 = Intent.getIntent("intent://map/direction?"
									+ "origin=latlng:"
									+ MyLat + "," + MyLon +"|name:我的位置"
									+ "&destination=latlng:" + mLat + "," + mLon
									+ "|name:终点"
									+ "&coord_type=gcj02" + "&mode=driving"
									+ "&region=&src="+getString(R.string.app_name)+""
									+ "#Intent;"
									+ "scheme=bdapp;" + "package=com.baidu.BaiduMap;end");
							startActivity(intent2);
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(MyMapActivity.this, "请安装高德或百度地图···", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		if (mAMap == null) {
			mAMap = mMapView.getMap();
		}
		
		mGeocoder = new Geocoder(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
		}
	}

	/**
	 * Unregisters and destroys the location proxy before the MapView is destroyed, and nulls the
	 * field so later null checks skip it.
	 */
	protected void onDestroy() {
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
		mMapView.onDestroy();
		super.onDestroy();
	}
	
	// 通过应用数据目录是否存在判断应用是否已安装
	public static boolean isInstallByread(String packageName) { 
		// For example, AMAP_PACKAGENAME checks /data/data/com.autonavi.minimap; the result is true
		// only when that path exists and this process can see it.
		return new File("/data/data/" + packageName).exists(); 
	}
	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and may touch views. Code 3000 shows mLat/mLon, 1001 reports a geocoder exception and 2986
	 * an empty geocoder result.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 3000){
				mLatLng = new LatLng(mLat, mLon);
				mAMap.addMarker(new MarkerOptions().position(mLatLng));
				
				// Centres on the destination at zoom 18, rotated to bearing 70 with no tilt.
				CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(mLat, mLon)).zoom(18f)
				.bearing(70) 
				.tilt(00).build(); 
				mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
				
			}else if(msg.what == 1001){
				Toast.makeText(getApplicationContext(), "请检查网络连接是否正确?", Toast.LENGTH_SHORT).show();
			}else if(msg.what == 2986){
				Toast.makeText(getApplicationContext(), "该地址无法定位", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Asks the geocoder for up to three matches off the main thread and keeps the first. The
	 * coordinates are written before message 3000 is sent, so the handler reads the new values.
	 */
	public void getLatlon(final String name) {
        new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                List<Address> address = mGeocoder.getFromLocationName(name, 3);  
                if (address != null && address.size() > 0) {  
                    Address addres = address.get(0);  
                    double lat = addres.getLatitude();  
                    double lng = addres.getLongitude();
                    mLat = lat;
                    mLon = lng;
                    Message msg = Message.obtain(handler,3000);
                	handler.sendMessage(msg);
                }else {  
                	Message msg = Message.obtain(handler,2986);
                	handler.sendMessage(msg);
                }  
            } catch (AMapException e) {  
            e.printStackTrace();  
            Message msg = Message.obtain(handler,1001);
        	handler.sendMessage(msg);
            }  
        }  
    }).start();  
    }

	/**
	 * start must be "lat,lon"; for example "39.9,116.4" becomes LatLonPoint(39.9, 116.4). The
	 * route runs from there to the current destination with mode 12 and is computed synchronously
	 * inside this call.
	 */
	public void feiji(String start) {
		String[] st=start.split(",");
		LatLonPoint StartPoint = new LatLonPoint(Double.parseDouble(st[0]),Double.parseDouble(st[1]));
		LatLonPoint EndPoint = new LatLonPoint(mLat,mLon);
		
		Route.FromAndTo fromAndTo = new Route.FromAndTo(StartPoint, EndPoint);
		
		try {
			routeResult = Route.calculateRoute(this, fromAndTo, 12);
			
		} catch (AMapException e) {
			e.printStackTrace();
		}
		Route route1 = routeResult.get(0);
		if(route1 != null){
			routeOverlay = new RouteOverlay(this, mAMap, route1);
			routeOverlay.removeFormMap();
			routeOverlay.addMarkerLine();
		}
	}
	
	/**
	 * The android.location callbacks are left empty; only the AMapLocation overload below updates
	 * state.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// A null fix leaves the previous position and the flag untouched.
		if (aLocation != null) {
			Double geoLat = aLocation.getLatitude();
			Double geoLng = aLocation.getLongitude();
			
			MyLat = geoLat;
			MyLon = geoLng;
			
			MyLocation = true;
		}
	}

}
