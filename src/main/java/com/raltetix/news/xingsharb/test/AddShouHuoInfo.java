/*
 * Collects a recipient name, phone number, postal code and address, and posts them to an
 * address-create endpoint on a background task. onCreate reads a saved theme color before building
 * the views, because initViews paints the title bar and the save button with it. When the save
 * button is tapped, onClick checks connectivity first, then copies the trimmed text into fields
 * that RessTask reads on its worker thread. A reply code of 0 shows the server message, sets
 * result 0 and closes the screen. Any other code shows the message and leaves the screen open.
 */
package com.raltetix.news.xingsharb.test;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.RessBackResult;
import com.raltetix.news.xingsharb.newparam.RessTaskParam;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;

/**
 * AddShouHuoInfo
 * 添加收货地址
 */
public class AddShouHuoInfo extends BaseActivity implements View.OnClickListener {
    private ImageView addback;
    private EditText name, phone, ubian, address;
    private Button bu_save;
    private String username;
    private String telephone;
    private String post;
    private String ress;
    private LinearLayout titleBg;

    private SharedPreferences settings;
    private String themeColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shouhuo_info);
        // 背景色
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // "#e76414" is used when no ThemeColor has been saved; a stored string that
        // Color.parseColor cannot read makes it throw IllegalArgumentException.
        themeColor = settings.getString("ThemeColor",
                "#e76414");
        // initViews must run before init, because init attaches listeners to the views it looks
        // up, and those fields are null until then.
        initViews();
        init();
    }

    private void init() {
        addback.setOnClickListener(this);
        bu_save.setOnClickListener(this);
    }

    private void initViews() {
        titleBg = (LinearLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));

        addback = (ImageView) findViewById(R.id.new_addback);
        name = (EditText) findViewById(R.id.shou_pname);
        phone = (EditText) findViewById(R.id.ap_phone);
        ubian = (EditText) findViewById(R.id.ubian_ma);
        address = (EditText) findViewById(R.id.detaress);
        bu_save = (Button) findViewById(R.id.save);
        // The cast requires the button's background to be a GradientDrawable, otherwise
        // ClassCastException is thrown.
        GradientDrawable gd = (GradientDrawable) bu_save.getBackground();
        gd.setColor(Color.parseColor(themeColor));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_addback:
                finish();
                break;
            case R.id.save:
                // When there is no connection, the fields are neither read nor checked and nothing
                // is sent.
                boolean connected = NetUtils.isConnected(AddShouHuoInfo.this);
                if (!connected) {
                    MyToast.showToast(AddShouHuoInfo.this, "网络不给力！").show();
                    break;
                }
                // The values go into fields rather than locals because RessTask.doInBackground
                // reads them on its own thread.
                username = name.getText().toString().trim();
                telephone = phone.getText().toString().trim();
                post = ubian.getText().toString().trim();
                ress = address.getText().toString().trim();

                // The checks run in order and stop at the first empty field: with both name and
                // phone blank, only fill_name is shown. Because of trim(), a field holding only
                // spaces counts as empty.
                if (username.length() == 0) {//收货人为空
                    Toast.makeText(this, R.string.fill_name, Toast.LENGTH_SHORT).show();
                    break;
                }

                if (telephone.length() == 0) {//联系方式为空
                    Toast.makeText(this, R.string.fill_tele, Toast.LENGTH_SHORT).show();
                    break;
                }

                if (post.length() == 0) {//邮编为空
                    Toast.makeText(this, R.string.fill_post, Toast.LENGTH_SHORT).show();
                    break;
                }

                if (ress.length() == 0) {//地址信息为空
                    Toast.makeText(this, R.string.fill_address, Toast.LENGTH_SHORT).show();
                    break;
                }
                // 提交数据
                new RessTask().execute();
                break;
            default:
                break;
        }
    }

    /**
     * 提交地址信息
     */
    private class RessTask extends AsyncTask<URL, Void, RessBackResult> {

        @Override
        protected RessBackResult doInBackground(URL... params) {
            RessTaskParam Param = new RessTaskParam();
            Param.setName(username);
            Param.setPhoneNum(telephone);
            Param.setZipCode(post);
            Param.setAddress(ress);
            // New addresses are always sent as non-default.
            Param.setIsDefault(false);
            JSONAccessor accessor = new JSONAccessor(AddShouHuoInfo.this, 1);
            // The session id is sent as the Token query parameter, so AppContents.getUserInfo()
            // must be non-null here or a NullPointerException follows.
            RessBackResult JsonResult = accessor.execute("http://cmsapiv3.example/api/User/Address/create?Token="
                            + AppContents.getUserInfo().getSessionId(),
                    Param, RessBackResult.class);
            return JsonResult;
        }

        @Override
        protected void onPostExecute(RessBackResult result) {
            super.onPostExecute(result);
            // A null result shows nothing and leaves the screen open for another try.
            if (result != null) {
                if (result.getCode() == 0) {
                    Toast.makeText(AddShouHuoInfo.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    // Reports result code 0 to the calling activity before closing.
                    setResult(0);
                    finish();
                } else {
                    Toast.makeText(AddShouHuoInfo.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
