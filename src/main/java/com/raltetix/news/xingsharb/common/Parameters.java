package com.raltetix.news.xingsharb.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 运行参数：新闻栏目根ID、天气城市（保存在 PrefsFile）
 */
public class Parameters {
    /**
     * Holds the Context so setWeatherCity can reopen PrefsFile later.
     */
    private Context mContext;
    private long mNewsColumnId;
    private String mWeatherCity;

    public Parameters(Context context) {
        mContext = context;
        // Values are read once here. Later writes to PrefsFile by other code are not seen, except
        // through setWeatherCity on this instance.
        SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // 0 when the key has never been stored.
        mNewsColumnId = settings.getLong("NEWS_COLUMN_ID", 0);
        // 默认城市与天气查询的默认城市代码(101250101)一致
        mWeatherCity = settings.getString("WEATHER_CITY", "长沙");
    }

    public long getNewsColumnId() {
        return mNewsColumnId;
    }

    public String getWeatherCity() {
        return mWeatherCity;
    }

    public void setWeatherCity(String weatherCity) {
        mWeatherCity = weatherCity;
        SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("WEATHER_CITY", weatherCity);
        // The field is updated before the write. commit() writes synchronously and blocks the
        // calling thread until the file is written.
        editor.commit();
    }
}
