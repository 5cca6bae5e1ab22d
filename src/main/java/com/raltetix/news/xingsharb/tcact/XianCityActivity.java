/*
 * Shows one subject's header image, description and a paged grid of its products, and opens a
 * detail screen when a product is tapped. onCreate reads the theme color, then runs init, findView
 * and updateList in that order. init must come first because findView attaches listeners to views
 * that init looks up. Each GerXianCityTask asks the server for the next page, counted by the
 * shared mPageIndex, and appends the returned products to xian_city_girdview, which the adapter
 * reads directly. Scrolling to the last item while idle starts another task, unless one is already
 * running.
 */
package com.raltetix.news.xingsharb.tcact;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.tcparam.TeSmailResult;
import com.raltetix.news.xingsharb.tcparam.TeSmailResult.Data.Subject;
import com.raltetix.news.xingsharb.tcparam.TeSmailResult.Data.tesmailgirdview;
import com.raltetix.news.xingsharb.tcparam.TeSmailparam;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class XianCityActivity extends FragmentActivity {
    protected static final String TAG = null;
    public static final String TAG2 = "XianCityActivity";
    private ImageView xiancity_back;
    private GridView xian_ceng_girdview;
    /**
     * Grows by appending each loaded page in onPostExecute. The adapter reads this list directly,
     * so it only changes on the main thread.
     */
    private List<tesmailgirdview> xian_city_girdview = new ArrayList<tesmailgirdview>();
    /**
     * Number of pages requested so far. A first-load task resets it to 0 in its constructor, and
     * doInBackground increments it, so requests ask for pages 1, 2, 3 and so on.
     */
    private int mPageIndex;
    private CacheImageLoader mCacheImageLoader = new CacheImageLoader(this);
    private XianCityAdapter xiancAdapter;
    private GerXianCityTask getfeedbacktask;
    private ImageView imageshow;
    private TextView destext;
    private SharedPreferences settings;
    
    private String themeColor;
    private int Idx;
    private String qTitle;
    private FrameLayout titleBg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.xian_city);
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // The fallback applies when no ThemeColor is stored. The value goes to Color.parseColor in
        // init and in the adapter, so any stored string must be one parseColor accepts, or it
        // throws IllegalArgumentException.
        themeColor = settings.getString("ThemeColor", "#e76414");
        init();
        findView();
        updateList();
        xian_ceng_girdview.setOnScrollListener(new OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once scrolling stops at the last item
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()
                        && !getLoadCondition()) {
                    // Example: with 15 items loaded, the last visible position 14 plus 1 equals
                    // the count of 15, so page 2 is requested. getLoadCondition blocks a second
                    // request while the previous task is RUNNING.
                    getfeedbacktask = new GerXianCityTask(false);
                    getfeedbacktask.execute();
                    LogHelper.d(TAG, view.getLastVisiblePosition() + ">>");
                }
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
            // Returns false before any task exists and once the current task has finished, so only
            // a running task blocks a new load.
            private boolean getLoadCondition() {
                return (getfeedbacktask != null) && (getfeedbacktask.getStatus() == Status.RUNNING);
            }
        });
    }
    
    protected void updateList() {
        // Passing true resets mPageIndex to 0, so this first request asks for page 1.
        getfeedbacktask = new GerXianCityTask(true);
        getfeedbacktask.execute();
        
    }
    private void findView() {
        xiancity_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xian_ceng_girdview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the adapter's getItem returns entries from
                // xian_city_girdview.
                tesmailgirdview  gridviewdate = (tesmailgirdview)parent.getItemAtPosition(position);
                String Url =  gridviewdate.getUrl();
                String Image = gridviewdate.getImage();
                String Title = gridviewdate.getTitle();
                Intent itens = new Intent(XianCityActivity.this,DianPuUrlActivity.class);
                // The merchant id is sent as a String under the key GoodsID, together with the
                // product link, image and title.
                itens.putExtra("GoodsID", String.valueOf(gridviewdate.getMerchantsIdx()));
                itens.putExtra("INTENT_LINK_URL", Url);
                itens.putExtra("Image", Image);
                itens.putExtra("Title", Title);
                startActivity(itens);
            }
        });
        xiancAdapter = new XianCityAdapter();
        xian_ceng_girdview.setAdapter(xiancAdapter);
    }
    private void init() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        // This depends on onCreate having read themeColor before it calls init.
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        qTitle = getIntent().getStringExtra("qTitle");
        // The value is -1 when the launching intent carries no Idx. It is sent as SubId on every
        // page request.
        Idx = getIntent().getIntExtra("Idx", -1);
        TextView titlebar = (TextView) findViewById(R.id.title_text);
        // Without a qTitle extra, the title keeps whatever text the layout gives it.
        if (qTitle != null) {
            titlebar.setText(qTitle);
        }
        xiancity_back = (ImageView)findViewById(R.id.xian_back);
        xian_ceng_girdview = (GridView) findViewById(R.id.xian_city_gridview);
        imageshow = (ImageView) findViewById(R.id.image_show);
        destext = (TextView) findViewById(R.id.descript);
    }
    
    private class  GerXianCityTask extends AsyncTask<URL, Void, TeSmailResult> {

        private boolean first;
        /**
         * The constructor runs on the calling thread, before execute, so the reset is done before
         * doInBackground reads mPageIndex.
         */
        public GerXianCityTask(boolean first) {
            super();
            this.first = first;
            if (this.first) {
                mPageIndex = 0;
            }
        }

        @Override
        protected TeSmailResult doInBackground(URL... params) {
            JSONAccessor mJsonAccessor = new JSONAccessor(XianCityActivity.this, 2);
            TeSmailparam param = new TeSmailparam();
            param.setNewsPaperCodeIdx(Long.parseLong("2986"));
            // The page sent is one-based. The increment comes after the read, so the next task
            // asks for the following page. Example: after two tasks mPageIndex is 2, and the third
            // task requests page 3.
            param.setPage(mPageIndex + 1);
            param.setPageSize(15);
            param.setSubId(Idx);
            mPageIndex++ ;
            // Runs off the main thread. The result may be null, which onPostExecute checks before
            // touching the views.
            TeSmailResult resultArr = mJsonAccessor.execute("http://cms.example/api/Merchant/GetSujectsDatail", param,TeSmailResult.class);
            return resultArr;
        }
        
        @Override
        protected void onPostExecute(TeSmailResult result) {
            super.onPostExecute(result);
            // A Code of 0 counts as success. A null result or any other code leaves the screen
            // unchanged.
            if (result != null && result.getCode() == 0) {
                Subject ject = result.getData().getSubject();
                if (ject != null) {
                    String Image = ject.getSubImage();
                    String Detail = ject.getDetail();
                    // The description view is shown only for non-empty text. Otherwise it keeps
                    // its layout visibility.
                    if (Detail != null && Detail.length() > 0) {
                        destext.setVisibility(View.VISIBLE);
                        destext.setText(Detail);
                    }
                    if (Image != null && Image.contains("http")) {
                    	Glide.with(getApplicationContext()).load(ject.getSubImage()).crossFade().into(imageshow);
                    }else {
                    	Glide.with(getApplicationContext()).load(ject.getSubImage()).crossFade().into(imageshow);
					}

                }
                
                // A page with no products adds nothing and skips the refresh. Otherwise the new
                // products go after the existing ones, and notifyDataSetChanged makes the grid
                // redraw.
                if (result != null && result.getData().getSubjectProducts().size() > 0) {
                    xian_city_girdview.addAll(result.getData().getSubjectProducts());
                    xiancAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public class XianCityAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return xian_city_girdview.size();
        }

        @Override
        public tesmailgirdview getItem(int position) {
            return xian_city_girdview.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids come from each product's ProductId.
            return xian_city_girdview.get(position).getProductId();
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // On first use the cell is inflated and its child views are cached in a ViewHolder
            // stored as the tag. Recycled cells reuse that holder instead of calling findViewById
            // again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.xian_girdview, parent, false);
                viewHolder.xian_imag = (ImageView) convertView.findViewById(R.id.xian_image);
                viewHolder.name = (TextView) convertView.findViewById(R.id.xian_name);
                viewHolder.xianjia = (TextView) convertView.findViewById(R.id.xian_xianprise);
                viewHolder.yuanjia = (TextView) convertView.findViewById(R.id.xian_yuanprise);
                viewHolder.salenum = (TextView) convertView.findViewById(R.id.xian_souchu);
                convertView.setTag(viewHolder);
            }else {
                viewHolder =(ViewHolder)convertView.getTag();
            }
            
            final tesmailgirdview data = xian_city_girdview.get(position);
            viewHolder.name.setText(data.getTitle());
            viewHolder.xianjia.setText("￥"+data.getPresentPrice());
            viewHolder.xianjia.setTextColor(Color.parseColor(themeColor));
            viewHolder.yuanjia.setText("￥"+data.getOriginalPrice());
            // setFlags replaces all paint flags. Both strike-through and anti-aliasing are set on
            // every bind, so recycled cells keep the struck-out original price.
            viewHolder.yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The label is the yishu string resource followed directly by the sold count.
            viewHolder.salenum.setText(getResources().getString(R.string.yishu)+data.getSaledCount());
            if (data.getImage() != null && data.getImage().contains("http://")) {
            	Glide.with(getApplicationContext()).load(data.getImage()).crossFade().into(viewHolder.xian_imag);
			}else {
				Glide.with(getApplicationContext()).load(data.getImage()).crossFade().into(viewHolder.xian_imag);
			}
            return convertView;
        }
        public class ViewHolder {
            ImageView xian_imag;
            TextView name;
            TextView xianjia;
            TextView yuanjia;
            TextView salenum;
        }
    }
}
