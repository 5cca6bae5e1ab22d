/*
 * Lets the user pick the weather city and reports the choice to the caller through the result
 * code. onCreate tints the title bar with the saved theme colour and shows the located city when
 * one is known; tapping that row returns result 4. It also lists every key of the raw city
 * properties resource in sorted order, and tapping an entry stores that name in the shared
 * Parameters and returns result 5. The back button only finishes, so the caller gets the default
 * cancelled result.
 */
package com.raltetix.news.xingsharb.app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.totyu.lib.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * 切换天气城市：返回 4 使用定位城市，返回 5 已选城市(存入 Parameters.weatherCity)
 */
public class SwitchWeatherCityActivity extends BaseActivity {

	private SharedPreferences settings;
	private String themeColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.switch_weather_city);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// The default colour applies only when no ThemeColor key has been saved.
		themeColor = settings.getString("ThemeColor", "#e76414");
		FrameLayout titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		findViewById(R.id.city_back).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});

		final String city = AppContents.getDeviceInfo().getCity();
		TextView located = (TextView) findViewById(R.id.located_city);
		// With no located city, the row shows the current weather city instead and gets no click
		// listener, so it can never return result 4.
		if (city != null && city.length() > 0) {
			located.setText("当前定位城市：" + city);
			located.setOnClickListener(new OnSingleClickListener() {
				@Override
				public void doOnClick(View v) {
					setResult(4);
					finish();
				}
			});
		} else {
			located.setText("当前城市：" + AppContents.getParameters().getWeatherCity());
		}

		// Final so the item click listener can index into it; list positions map straight to this
		// list because the adapter shows this same object.
		final List<String> cities = new ArrayList<String>();
		Properties properties = new Properties();
		try {
			properties.load(getResources().openRawResource(R.raw.city));
			// The TreeSet sorts the property keys, which are the city names, in natural String
			// order, and the values are ignored. Any load failure is swallowed and leaves the list
			// empty.
			cities.addAll(new TreeSet<String>(properties.stringPropertyNames()));
		} catch (Exception e) {
		}
		ListView list = (ListView) findViewById(R.id.city_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen name goes into the shared parameters before finishing, so on result 5
				// the caller reads it from there and not from an Intent.
				AppContents.getParameters().setWeatherCity(cities.get(position));
				setResult(5);
				finish();
			}
		});
	}
}
