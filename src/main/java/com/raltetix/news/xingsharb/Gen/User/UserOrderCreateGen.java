/*
 * Confirms a newspaper order, creates it on the server in two chained HTTP requests, and then
 * opens the PayGen payment screen. onCreate loads the stored user and sends anyone without a
 * positive user id to the login screen. It also reads the source class name from the intent.
 * Tapping submit disables the button and calls userOrderCreate, whose handler stores the server's
 * order in the userOrder field and, for table type 1, calls userOrderNewspaperCreate, which needs
 * that order's id. The second handler passes the order number, price and source class to PayGen
 * and closes this screen, while error results re-enable the submit button for a retry.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Plugins.Pay.Alipay.PayGen;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.DataProvider.User.UserOrder;
import sense.support.v1.DataProvider.User.UserOrderData;
import sense.support.v1.DataProvider.User.UserOrderDataOperateType;
import sense.support.v1.DataProvider.User.UserOrderNewspaper;
import sense.support.v1.DataProvider.User.UserOrderNewspaperData;
import sense.support.v1.DataProvider.User.UserOrderNewspaperDataOperateType;
import sense.support.v1.DataProvider.User.UserReceiveInfo;
import sense.support.v1.Tools.ToastObject;

/**
 * Activity whose two inner Handler classes receive the results of the order and order-newspaper
 * requests and drive the next step.
 */
public class UserOrderCreateGen extends BaseGen {
    private User user;
    /**
     * Null until the order-create handler stores the server's order here, then read by the
     * newspaper request and the payment intent.
     */
    private UserOrder userOrder;
    private TextView textTitle;
    private TextView btnUserOrderCancel;
    private TextView btnUserOrderSubmit;
    private ToastObject toastObject;
    /**
     * Forwarded to the payment screen so it knows which page the flow started from, and null when
     * the intent carried no extras.
     */
    private String sourceClassName;

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.user = new UserData(null).GetUserFromSharedPreferences(this);
        // A missing user or an id of zero or less counts as logged out, and the source class name
        // is handed on to the login screen.
        if(this.user == null || this.user.getUserId() <= 0){
            Intent intent = new Intent(this, UserLoginGen.class);
            Bundle bundle = new Bundle();
            bundle.putString("sourceClassName", getIntent().getStringExtra("sourceClassName"));//登录后回到带文章id的来源页
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
        setContentView(R.layout.user_order_create);
        initParamData();
        initView();
    }

    private void initView(){
        ImageView imgBtnBack = (ImageView) this.findViewById(R.id.back_btn);
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textTitle = (TextView)this.findViewById(R.id.title_txt);
        textTitle.setText("确认订单");
        btnUserOrderCancel = (TextView) this.findViewById(R.id.btnUserOrderCancel);
        btnUserOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnUserOrderSubmit = (TextView) this.findViewById(R.id.btnUserOrderSubmit);
        btnUserOrderSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit(v);
            }
        });
    }

    private void initParamData(){
        Bundle bundle=this.getIntent().getExtras();
        if(bundle != null){
            this.sourceClassName = bundle.getString("sourceClassName");
        }
    }

    private void Submit(View v){
        // Stays disabled while the requests run so another tap cannot start a second order, and
        // only the error and default branches of the handlers enable it again.
        btnUserOrderSubmit.setEnabled(false);
        toastObject = new ToastObject(v.getContext(), "正在提交...");
        this.userOrderCreate();
    }

    /**
     * Builds the site from the configured id and URL, then sends a create request for an order
     * priced at 72.0 with no delivery fee and receive-info id 0, with the reply going to
     * UserOrderCreateHandler.
     */
    private void userOrderCreate(){
        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);

        // This local shadows the userOrder field, which is only set once the handler receives the
        // order the server returns.
        UserOrder userOrder = new UserOrder();
        userOrder.setAllPrice(72.0);
        userOrder.setSendPrice(0.0);
        userOrder.setUserReceiveInfoId(0);
        // 1 = newspaper order
        userOrder.setUserOrderTableType(1);
        UserReceiveInfo userReceiveInfo = new UserReceiveInfo();
        userReceiveInfo.setUserReceiveInfoId(0);
        UserOrderCreateHandler handler = new UserOrderCreateHandler();
        UserOrderData orderData = new UserOrderData(handler);
        orderData.setSite(site);
        orderData.setUser(this.user);
        orderData.setUserOrder(userOrder);
        orderData.setTotalPrice(72);
        orderData.setUserReceiveInfo(userReceiveInfo);
        orderData.GetDataFromHttp(UserOrderDataOperateType.Create);
    }

    /**
     * Links the article id from the launching intent to the id of the order created by the first
     * request, so it must run only after that handler has set the userOrder field.
     */
    private void userOrderNewspaperCreate(){
        Bundle bundle = this.getIntent().getExtras();
        int newspaperArticleId = bundle.getInt("NewspaperArticleId");
        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);
        UserOrderNewspaper uor = new UserOrderNewspaper();
        uor.setUserOrderId(this.userOrder.getUserOrderId());
        uor.setNewspaperArticleId(newspaperArticleId);
        uor.setSalePrice(72.0);
        UserOrderNewspaperCreateHandler handler = new UserOrderNewspaperCreateHandler();
        UserOrderNewspaperData uod = new UserOrderNewspaperData(handler);
        uod.setSite(site);
        uod.setUser(this.user);
        uod.setUserOrderNewspaper(uor);
        uod.GetDataFromHttp(UserOrderNewspaperDataOperateType.Create);
    }

    private class UserOrderCreateHandler extends Handler{
        public void dispatchMessage(Message msg) {
            // Maps the message's what code to a result enum so the switch can pick a branch.
            UserOrderData.UserOrderResultCode resultCode = UserOrderData.UserOrderResultCode.valueOf(msg.what);
            switch (resultCode)
            {
                case USER_ORDER_CREATE_SUCCESS://订单创建成功
                    userOrder = (UserOrder)msg.obj;
                    // Only type 1 orders go on to the newspaper request, and any other type ends
                    // here with no further call.
                    if(userOrder.getUserOrderTableType() == 1){
                        userOrderNewspaperCreate();
                    }

                    break;
                case USER_ORDER_CREATE_ERROR_PARAMETER:
                    btnUserOrderSubmit.setEnabled(true);
                    toastObject = new ToastObject(UserOrderCreateGen.this, "参数不正确，请重试");
                    break;
                // Any other result code just re-enables submit so the user can try again.
                default:
                    btnUserOrderSubmit.setEnabled(true);
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    private class UserOrderNewspaperCreateHandler extends Handler{
        public void dispatchMessage(Message msg) {
            // Same code-to-enum mapping as the first handler, but using the newspaper result
            // codes.
            UserOrderNewspaperData.UserOrderNewspaperResultCode resultCode = UserOrderNewspaperData.UserOrderNewspaperResultCode.valueOf(msg.what);
            switch (resultCode)
            {
                case USER_ORDER_CREATE_SUCCESS://订单创建成功
                    UserOrderNewspaper userOrderNewspaper = (UserOrderNewspaper)msg.obj;
                    toastObject = new ToastObject(UserOrderCreateGen.this, "提交订单成功");

                    Intent intent= new Intent(UserOrderCreateGen.this, PayGen.class);
                    // If PayGen is already in the task, the activities above it are cleared and it
                    // is brought to the front instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    Bundle bundle = new Bundle();
                    bundle.putString("sourceClassName", sourceClassName);
                    bundle.putString("userOrderNumber", userOrder.getUserOrderNumber());
                    bundle.putString("userOrderName", "长沙晚报订阅");
                    // The price comes from the order object the server returned, not from the
                    // local 72.0 set before sending.
                    bundle.putDouble("allPrice", userOrder.getAllPrice());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Closes this screen so going back from payment does not return to the
                    // confirmation page.
                    finish();
                    break;
                case USER_ORDER_CREATE_ERROR_PARAMETER:
                    // Re-enables submit so the user can retry, even though the order from the
                    // first request already exists.
                    btnUserOrderSubmit.setEnabled(true);
                    toastObject = new ToastObject(UserOrderCreateGen.this, "参数不正确，请重试");
                    break;
                default:
                    btnUserOrderSubmit.setEnabled(true);
                    System.out.println("nothing to do");
                    break;
            }
        }
    }
}
