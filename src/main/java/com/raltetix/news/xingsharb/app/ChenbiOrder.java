/*
 * Shows an order screen for the item named by the GoodsID intent extra. A background request loads
 * the item's title, unit price, product type and stock counts, and its result sets the quantity
 * cap and whether a delivery address is needed. For type 1 items a second request loads the user's
 * saved addresses; the first one is preselected, and tapping a row in the expandable list replaces
 * it. Plus and minus buttons move amount within 1..limit and keep the total at amount times Price.
 * The confirm button opens a dialog whose OK starts the order request, which on success opens the
 * result screen and closes this one.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.GenerateTaskParam;
import com.raltetix.news.xingsharb.tcparam.QueryAddressParam;
import com.raltetix.news.xingsharb.result.DityDetailResult;
import com.raltetix.news.xingsharb.result.GenerateTaskResult;
import com.raltetix.news.xingsharb.tcparam.QueryAddressResult;
import com.raltetix.news.xingsharb.tcparam.QueryAddressResult.Data.Redata;
import com.raltetix.news.xingsharb.test.AddShouHuoInfo;
import com.raltetix.news.xingsharb.util.AndroidBug5497Workaround;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.DefineListview;
import com.raltetix.news.xingsharb.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ChenbiOrder extends BaseActivity implements OnClickListener {
    private ImageView back;
    private EditText leword;
    private Button sure_dui;
    private TextView sp_title, textco;
    private TextView text1;
    private ImageView img1, img2, img3;
    private String themeColor;
    private TextView shname, tele, adres;
    private TextView totalcb;

    private String main_word;
    private ImageView xia;
    private DefineListview listview;
    private ImageView jia, jian;
    private TextView ordercount;
    /**
     * Quantity to order, starting at 1. The minus handler never takes it below 1, and the plus
     * handler raises it only while it is below limit.
     */
    private int amount = 1;
    private boolean len = true;
    private RelativeLayout add_dizhi;
    /**
     * Set once the user taps an address row; GenerateTask then sends ressId instead of the first
     * loaded address.
     */
    private boolean select = false;
    /**
     * Holds at most one entry: the first address from the last successful address load, used as
     * the default delivery address.
     */
    private List<QueryAddressResult.Data.Redata> flist = new ArrayList<QueryAddressResult.Data.Redata>();
    private int ressId;
    private FrameLayout titleBg;

    /**
     * Unit price from the detail response. The total shown is amount * Price, e.g. 3 * 50 = 150.
     */
    private int Price;
    private int onceMaxCount;
    private int nowCount;
    private int max;
    /**
     * Most units one order may take: the smaller of onceMaxCount and the remaining stock max -
     * soldCount, set in DityDetailTask. Stays 0 until that response arrives.
     */
    private int limit;
    private String goodsID;
    private SharedPreferences settings;
    /**
     * Whether the address list and add-address row are expanded; toggled by the arrow and cleared
     * when a row is picked.
     */
    private boolean isShow;
    /**
     * Product type from the detail response. 1 means the order carries a delivery address and the
     * address views stay visible; any other value hides the address block and the leave-word box.
     */
    private int type;
    private RelativeLayout gvst;
    private int soldCount;
    private double presentPrice;
    private static final String TAG = "ChenbiOrder";
    private int edit_Id;
    private List<QueryAddressResult.Data.Redata> mdata;
    /**
     * Backing list of ListAdapter, refilled from each successful address load.
     */
    private List<QueryAddressResult.Data.Redata> hList = new ArrayList<QueryAddressResult.Data.Redata>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chengbi_order);
        AndroidBug5497Workaround.assistActivity(this);
        // The theme color is read from private preferences with an orange hex default, and every
        // tint below parses it with Color.parseColor.
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor", "#e76414");
        View layoutAll = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
        // initViews must run first, since find and init attach listeners to the views it looks up.
        initViews();
        find();
        // The detail request runs in the background, but its onPostExecute is queued on the main
        // thread and cannot run until onCreate returns, so init below still sees limit and max at
        // 0.
        new DityDetailTask().execute();
        init();
    }

    /**
     * Applies the title tint and wires the quantity buttons and the add-address row.
     */
    private void init() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));

        jian = (ImageView) findViewById(R.id.need_jian);
        jia = (ImageView) findViewById(R.id.need_jia);
        jia.setVisibility(View.VISIBLE);
        // With limit still 0 here, the else branch applies and the plus button starts tinted and
        // clickable. DityDetailTask later disables it if limit turns out to be 1.
        if (limit == 1) {
            jia.clearColorFilter();
            jia.setClickable(false);
        } else {
            jia.setColorFilter(Color.parseColor(themeColor));
            jia.setClickable(true);
        }
        jia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with limit 3, starting from amount 1: the first tap gives 2 and enables
                // minus. The second gives 3, which equals limit and greys out plus. Further taps
                // change nothing.
                if (limit > amount) {
                    amount++;
                    if (amount == limit) {
                        jia.clearColorFilter();
                        jia.setClickable(false);
                        len = false;
                    }
                    ordercount.setText("" + amount);
                    if (amount >= 2) {
                        jian.setColorFilter(Color.parseColor(themeColor));
                        jian.setClickable(true);
                    }
                    totalcb.setText("" + (amount * Price));
                }
            }
        });

        // max is still 0 at this point, so this branch runs and both the minus and add-address
        // listeners are registered.
        if (max != 1) {
            jian.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jia.setColorFilter(Color.parseColor(themeColor));
                    jia.setClickable(true);
                    len = true;
                    // From 3 or more the count drops by one. From 2 or 1 it becomes 1, and minus
                    // is greyed and disabled. Plus is re-enabled on every tap, and its own check
                    // against limit still blocks going past the cap.
                    if (amount > 2) {
                        amount = amount - 1;
                        ordercount.setText("" + amount);
                    } else {
                        amount = 1;
                        ordercount.setText("" + amount);
                        jian.clearColorFilter();
                        jian.setClickable(false);
                    }
                    totalcb.setText("" + (amount * Price));

                }
            });
            // Opens the add-address screen with request code 100, which onActivityResult watches
            // to reload the address list.
            add_dizhi.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(ChenbiOrder.this, AddShouHuoInfo.class);
                    startActivityForResult(intent, 100);
                }
            });
        }
    }

    /**
     * Wires the back button, the confirm button and the arrow that expands or collapses the
     * address list.
     */
    private void find() {
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        sure_dui.setOnClickListener(this);
        jia.setVisibility(View.VISIBLE);

        xia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow icon, the list and the add-address row all follow isShow. It starts
                // false, so the first tap expands.
                if (isShow) {
                    xia.setImageDrawable(getResources().getDrawable(R.drawable.down));
                    listview.setVisibility(View.GONE);
                    add_dizhi.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    xia.setImageDrawable(getResources().getDrawable(R.drawable.xiangshang));
                    listview.setVisibility(View.VISIBLE);
                    add_dizhi.setVisibility(View.VISIBLE);
                    isShow = true;
                }
            }
        });

    }

    /**
     * Looks up every view and reads GoodsID from the launching intent. It runs before any task
     * posts results, since those callbacks write to these views.
     */
    private void initViews() {
        add_dizhi = (RelativeLayout) findViewById(R.id.rl_dizhi);
        back = (ImageView) findViewById(R.id.voder_back);
        sp_title = (TextView) findViewById(R.id.spm);
        textco = (TextView) findViewById(R.id.order_Textco);
        shname = (TextView) findViewById(R.id.der_tname);
        tele = (TextView) findViewById(R.id.orde_tele);
        adres = (TextView) findViewById(R.id.adres_psh);
        gvst = (RelativeLayout) findViewById(R.id.rl_gvst);
        jia = (ImageView) findViewById(R.id.need_jia);
        jian = (ImageView) findViewById(R.id.need_jian);
        ordercount = (TextView) findViewById(R.id.order_Textcou);

        goodsID = getIntent().getStringExtra("GoodsID");
        LogHelper.d(TAG, goodsID + ">>");

        sure_dui = (Button) findViewById(R.id.button_dui);
        // The cast requires the button background to be a GradientDrawable; its fill is recolored
        // to the theme.
        GradientDrawable gd = (GradientDrawable) sure_dui.getBackground();
        gd.setColor(Color.parseColor(themeColor));

        leword = (EditText) findViewById(R.id.leave_word);
        listview = (DefineListview) findViewById(R.id.shou_viewlist);
        xia = (ImageView) findViewById(R.id.axia_ress);
        xia.setColorFilter(Color.parseColor(themeColor));

        img1 = (ImageView) findViewById(R.id.imageView1);
        img1.setColorFilter(Color.parseColor(themeColor));

        img2 = (ImageView) findViewById(R.id.address);
        img2.setColorFilter(Color.parseColor(themeColor));

        ImageView imageView = (ImageView) findViewById(R.id.add_dz);
        imageView.setColorFilter(Color.parseColor(themeColor));

        totalcb = (TextView) findViewById(R.id.total_money);
        totalcb.setTextColor(Color.parseColor(themeColor));

        text1 = (TextView) findViewById(R.id.order_title1);
        text1.setTextColor(Color.parseColor(themeColor));

        img3 = (ImageView) findViewById(R.id.imageView2);
        img3.setColorFilter(Color.parseColor(themeColor));

        // The adapter reads hList directly, so it shows whatever RessTask last copied there.
        ListAdapter seconddapter = new ListAdapter();
        listview.setAdapter(seconddapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_dui:
                // The note is trimmed and stored before the dialog opens, so GenerateTask later
                // sends the text as it was when confirm was tapped.
                main_word = leword.getText().toString().trim();
                dialog();
                break;
            default:
                break;
        }
    }

    /**
     * Sizes the confirmation dialog to 80% of the display width and 20% of its height, e.g. 864 by
     * 384 on a 1080x1920 screen.
     */
    private void dialog() {
        final Dialog dialog = new Dialog(ChenbiOrder.this, R.style.dia);
        dialog.setContentView(R.layout.duihuan_log);
        dialog.setCancelable(true);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.height = (int) (d.getHeight() * 0.2);
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);

        dialog.show();

        TextView text = (TextView) dialog.findViewById(R.id.duihuang_text);
        // The prompt embeds the total currently displayed in totalcb, which is amount * Price.
        text.setText("此次兑换将使用" + totalcb.getText().toString().trim() + "橙币，确认兑换？");
        Button sure = (Button) dialog.findViewById(R.id.sure_imdui);
        Button cell = (Button) dialog.findViewById(R.id.cell_imagedui);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // OK closes the dialog and starts the order request; cancel only closes it.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new GenerateTask().execute();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the add-address screen (request 100) with result code 0, the value of
        // RESULT_CANCELED, triggers a reload. The list is collapsed first, and items that are not
        // type 1 skip the reload.
        if (requestCode == 100 && resultCode == 0) {
            if (type == 1) {
                listview.setVisibility(View.GONE);
                add_dizhi.setVisibility(View.GONE);
                new RessTask().execute();
            }
        }
    }

    /**
     * Posts the order in the background and routes the user by the response code.
     */
    private class GenerateTask extends AsyncTask<URL, Void, GenerateTaskResult> {
        @Override
        protected GenerateTaskResult doInBackground(URL... params) {
            GenerateTaskParam Param = new GenerateTaskParam();
            // The group id is a fixed value. Integer.parseInt on goodsID throws
            // NumberFormatException if the extra is missing or not numeric.
            Param.setNewsPaperGroupId(Integer.parseInt("2986"));
            Param.setCoupon_Idx(Integer.parseInt(goodsID));
            Param.setCount(amount);
            // An address id is sent only for type 1 items with at least one loaded address. It is
            // the tapped row's id if a row was picked, otherwise the first loaded address; in
            // every other case no address is set.
            if (type == 1) {
                if (mdata != null && mdata.size() > 0) {
                    if (select) {
                        Param.setUserAddressIdx(ressId);
                    } else {
                        Param.setUserAddressIdx(flist.get(0).getID());
                    }
                }
            } else if (type == 0) {
            }
            // main_word is assigned in onClick before the dialog opens, so it is non-null by the
            // time OK starts this task.
            if (main_word.length() > 0) {
                Param.setLeaveWord(main_word);
            } else {
                Param.setLeaveWord("");
            }
            JSONAccessor accessor = new JSONAccessor(ChenbiOrder.this, 1);
            // The current user's session id goes in the query string as the token.
            GenerateTaskResult JsonResult = accessor
                    .execute("https://api.news.example/api/User/GenerateIntegralOrders?Token="
                            + AppContents.getUserInfo().getSessionId(), Param,
                            GenerateTaskResult.class);
            return JsonResult;
        }

        @Override
        protected void onPostExecute(GenerateTaskResult result) {
            super.onPostExecute(result);
            // The offline toast is shown independently of the result; a null result then ends the
            // callback without further feedback.
            if (!NetUtils.isConnected(ChenbiOrder.this)) {
                MyToast.showToast(ChenbiOrder.this, "网络不给力！\n请稍后重试···").show();
            }
            if (null != result) {
                // Integer division maps every code from 40000 to 49999 to 4, and those codes send
                // the user to login instead of completing the order.
                if ((result.getCode() / 10000) == 4) {
                    Intent it = new Intent(ChenbiOrder.this, LoginActivity.class);
                    startActivityForResult(it, 0);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                } else if (result.getCode() == 0) {
                    Intent intent = new Intent(ChenbiOrder.this, Exchangesucceed.class);
                    intent.putExtra("order_idx", result.getData().getOrder_Idx());
                    intent.putExtra("type", type);
                    startActivity(intent);
                    finish();
                }
                // The server message is toasted for every non-null result, including after the
                // login or success navigation.
                Toast.makeText(ChenbiOrder.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Caches the views of one list row so recycled rows skip findViewById.
     */
    class ViewHoler {
        public TextView name;
        public TextView address_pd;
        public Button delete;
        public TextView tele;
        public ImageView img1;
        public ImageView img2;
    }

    /**
     * Adapter over hList for the saved-address list. Tapping a row makes that address the selected
     * delivery address.
     */
    public class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return hList.size();
        }

        @Override
        public Redata getItem(int position) {
            return hList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler holer;

            // A new row is inflated only when no recycled view is offered; otherwise the holder
            // stored in the view's tag is reused.
            if (convertView == null) {
                holer = new ViewHoler();
                convertView = View.inflate(getApplicationContext(), R.layout.item_order_submit, null);
                holer.name = (TextView) convertView.findViewById(R.id.der_title);
                holer.tele = (TextView) convertView.findViewById(R.id.orderold_tele);
                holer.address_pd = (TextView) convertView.findViewById(R.id.adres_pd);
                holer.img1 = (ImageView) convertView.findViewById(R.id.name_img);
                holer.img2 = (ImageView) convertView.findViewById(R.id.addr_img);
                convertView.setTag(holer);

            } else {
                holer = (ViewHoler) convertView.getTag();
            }

            final QueryAddressResult.Data.Redata data = getItem(position);
            edit_Id = data.getID();

            holer.name.setText(data.getName());
            holer.tele.setText(data.getPhoneNum());
            holer.address_pd.setText(data.getAddress());
            holer.img1.setColorFilter(Color.parseColor(themeColor));
            holer.img2.setColorFilter(Color.parseColor(themeColor));
            // The listener captures this row's data. Tapping copies its name, phone and address to
            // the header, collapses the list, and records its id in ressId with select set, both
            // of which GenerateTask reads.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ress_name = data.getName();
                    String ress_phone = data.getPhoneNum();
                    String ress_Address = data.getAddress();
                    shname.setText(ress_name);
                    tele.setText(ress_phone);
                    adres.setText(ress_Address);
                    xia.setImageDrawable(getResources().getDrawable(R.drawable.down));
                    listview.setVisibility(View.GONE);
                    add_dizhi.setVisibility(View.GONE);
                    isShow = false;
                    select = true;
                    ressId = data.getID();

                }
            });

            return convertView;
        }
    }

    /**
     * Loads the first page of up to 15 saved addresses, not only the default one.
     */
    private class RessTask extends AsyncTask<URL, Void, QueryAddressResult> {
        @Override
        protected QueryAddressResult doInBackground(URL... arg0) {
            JSONAccessor mAccessor = new JSONAccessor(ChenbiOrder.this, 2);
            QueryAddressParam param = new QueryAddressParam();
            param.setToken(AppContents.getUserInfo().getSessionId());
            param.setIsOnlyDefault(false);
            param.setPage(1);
            param.setPageSize(15);
            QueryAddressResult Result = mAccessor.execute("http://api.news.example/api/User/QueryAddress", param,
                    QueryAddressResult.class);
            return Result;
        }

        protected void onPostExecute(QueryAddressResult result) {
            super.onPostExecute(result);
            if (!NetUtils.isConnected(ChenbiOrder.this)) {
                MyToast.showToast(ChenbiOrder.this, "网络不给力！").show();
            }
            // Only a code-0 response with data updates state. An empty address list leaves the
            // header, hList and flist untouched, but mdata becomes empty, so GenerateTask then
            // sends no address.
            if (null != result && 0 == result.getCode() && result.getData() != null) {
                mdata = result.getData().getData();
                if (mdata.size() > 0) {

                    // The first address fills the header and becomes flist's single entry, the
                    // default used when no row is tapped.
                    gvst.setVisibility(View.VISIBLE);
                    Redata qudata = mdata.get(0);
                    shname.setVisibility(View.VISIBLE);
                    shname.setText(qudata.getName());
                    tele.setVisibility(View.VISIBLE);
                    tele.setText(qudata.getPhoneNum());
                    adres.setVisibility(View.VISIBLE);
                    adres.setText(qudata.getAddress());
                    hList.clear();
                    hList.addAll(mdata);
                    flist.clear();
                    flist.add(mdata.get(0));
                }
            }
        }
    }

    /**
     * Fetches the item detail for goodsID; its result decides the product type, the price and the
     * quantity cap.
     */
    private class DityDetailTask extends AsyncTask<URL, Void, DityDetailResult> {
        @Override
        protected DityDetailResult doInBackground(URL... arg0) {
            JSONAccessor mAccessor = new JSONAccessor(ChenbiOrder.this, 2);
            DityDetailResult Result = mAccessor.execute("http://api.news.example/api/User/GetIntegralCommodityDetail?Id="
                    + goodsID, null, DityDetailResult.class);
            return Result;
        }

        protected void onPostExecute(DityDetailResult result) {
            super.onPostExecute(result);
            if (!NetUtils.isConnected(ChenbiOrder.this)) {
                MyToast.showToast(ChenbiOrder.this, "网络不给力！").show();
            }
            if (null != result && result.getCode() == 0) {

                // Type 1 chains the address request; any other type hides the address block and
                // the note box.
                type = result.getData().getProductType();
                if (type == 1) {
                    new RessTask().execute();
                } else {
                    gvst.setVisibility(View.GONE);
                    leword.setVisibility(View.GONE);
                }

                String Title = result.getData().getTitle();
                // The total is refreshed right away, so while amount is still 1 it equals the unit
                // price.
                Price = result.getData().getPresentPrice();
                totalcb.setText(amount * Price + "");
                if (Title != null) {
                    sp_title.setText(Title);
                }
                textco.setText(Price + "");
                max = result.getData().getMaxCount();
                soldCount = result.getData().getSoldCount();
                presentPrice = result.getData().getPresentPrice();
                onceMaxCount = result.getData().getOnceMaxCount();
                // Example: max 10, soldCount 8 and onceMaxCount 5 give nowCount 2 and limit 2.
                // With soldCount 2, nowCount is 8, which exceeds 5, so limit is 5.
                nowCount = max - soldCount;

                if (nowCount > onceMaxCount) {
                    limit = onceMaxCount;
                } else {
                    limit = nowCount;
                }

                // With a cap of 1 the plus button is greyed and disabled, undoing the tint init
                // applied before limit was known.
                if (limit == 1) {
                    jia.clearColorFilter();
                    jia.setClickable(false);
                }
            }
        }
    }
}
