/*
 * Fetches a page of the products in a user's order, or adds a cart item to an order, over HTTP on
 * a worker thread, and reports back through a caller-supplied Android Handler. Callers set the
 * site, user and order, plus the cart item for creation, then call GetDataFromHttp. That method
 * stores the operation type and submits this object to a thread pool, whose call to run dispatches
 * on it. GetList posts credentials to the list endpoint and sends the parsed
 * UserOrderProductCollections. Create posts the cart item's fields and sends the server's result
 * code together with the cart item.
 */
package sense.support.v1.DataProvider.User;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class UserOrderProductData extends BaseData implements Runnable {
    /**
     * Set by GetDataFromHttp on the calling thread and read in run on a pool thread.
     */
    private UserOrderProductDataOperateType MyOperateType;
    private Handler MyHandler = null;
    private Site site;
    private User user;
    private UserCar userCar;
    private UserOrder userOrder;

    /**
     * Sent as the p and ps query values, and only by GetList.
     */
    private int PageIndex;
    private int PageSize;


    /**
     * bulid a handdler and then send the message to fragment.
     *
     * @param handler
     */
    public UserOrderProductData(Handler handler) {
        MyHandler = handler;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setSite(Site site) {
        this.site = site;
    }


    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setUserOrder(UserOrder userOrder) {
        this.userOrder = userOrder;
    }

    public void setUserCar(UserCar userCar) {
        this.userCar = userCar;
    }


    /**
     * 根据任务类型，执行不同的功能
     *
     * @see Runnable#run()
     */
    @Override
    public void run() {
        // Delete and Null match no branch, so run returns without a request or a message for them.
        if (MyOperateType == UserOrderProductDataOperateType.GetList) {
            GetList();
        } else if (MyOperateType == UserOrderProductDataOperateType.Create) {
            Create();
        }

    }

    /**
     * 在线程池中执行指定的操作，并通过handler把结果带回。
     */
    public void GetDataFromHttp(UserOrderProductDataOperateType operateType) {
        MyOperateType = operateType;
        ThreadPoolUtils.execute(this);
    }

    /**
     * 取用户订单商品列表
     */
    private void GetList() {
        // Each precondition failure here only logs and returns, so the handler receives no message
        // at all.
        if (site.getSiteId() < 0 || site.getSiteUrl() == null) {
            MyLog.e("site_error", "site param is error.");
            return;
        }
        if (user == null) {
            MyLog.e("user error", "user is null");
            return;
        }

        // Order id 0 passes this check, since only negative ids are rejected; Create instead
        // requires a positive id.
        if (userOrder == null || userOrder.getUserOrderId() < 0) {
            MyLog.e("user_order_error", "User Order is error.");
            return;
        }
        String url = site.getSiteUrl() + "/default.php?client=android&mod=user_order_product&f=list";

        // Example: page 2, size 10, site 5 and order 42 give
        // ...&f=list&p=2&ps=10&site_id=5&user_order_id=42.
        url += "&p=" + PageIndex;
        url += "&ps=" + PageSize;
        url += "&site_id=" + site.getSiteId();
        url += "&user_order_id=" + userOrder.getUserOrderId();


        Map<String, Object> params = new HashMap<String, Object>();
        // Credentials go in the POST body, and each is added only when it is non-null.
        if (user.getUserAccount() != null)
            params.put("UserAccount", user.getUserAccount());
        if (user.getUserPass() != null)
            params.put("UserPass", user.getUserPass());


        try {
            String response_json = super.RunPost(url, MyHandler, params, false);

            // A null reply sends nothing to the handler.
            if (response_json != null) {
                try {
                    UserOrderProductCollections userOrders = new UserOrderProductCollections();
                    // ParseJson catches its own JSONException and leaves the list empty, so a
                    // malformed reply still reaches the handler as FINISH_POST; the catch below
                    // handles other exceptions.
                    userOrders.ParseJson(response_json);

                    //send message to main thread.
                    Message m = MyHandler.obtainMessage();
                    // what carries the ordinal of HttpClientStatus.FINISH_POST, whereas Create
                    // sends result-code values.
                    m.what = HttpClientStatus.FINISH_POST.ordinal();
                    m.obj = userOrders;// list
                    MyHandler.sendMessage(m);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    //errors
                    //send message to main thread.
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST.ordinal());
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    private void Create() {
        // Rejects the call before any request when an input is missing, the site URL is empty, or
        // the order or cart item id is not positive, posting an empty message to the handler.
        if (user == null || site == null || site.getSiteUrl().length() <= 0
                || userOrder == null || userOrder.getUserOrderId() <= 0
                || userCar == null || userCar.getUserCarId() <= 0) {
            MyHandler.sendEmptyMessage(UserOrderProductResultCode.USER_ORDER_PRODUCT_CREATE_ERROR_PARAMETER.ordinal());
            return;
        }

        String url = this.site.getSiteUrl() + "/default.php?client=android&mod=user_order_product&f=create";

        url += "&site_id=" + this.site.getSiteId();


        Map<String, Object> params = new HashMap<String, Object>();
        // Credentials are added only for a user with a positive id.
        if (user != null && user.getUserId() > 0) {
            params.put("UserAccount", user.getUserAccount());
        }
        if (user != null && user.getUserId() > 0) {
            params.put("UserPass", user.getUserPass());
        }

        params.put("UserOrderId", userOrder.getUserOrderId());
        // Order fields come from the cart item: SaleCount is its buy count and Subtotal is its buy
        // price.
        params.put("ProductId", userCar.getProductId());
        params.put("ProductPriceId", userCar.getProductPriceId());
        params.put("ActivityProductId", userCar.getActivityProductId());
        params.put("ProductPriceValue", userCar.getProductPriceValue());
        params.put("SalePrice", userCar.getSalePrice());
        params.put("SaleCount", userCar.getBuyCount());
        params.put("Subtotal", userCar.getBuyPrice());


        try {
            String response = super.RunPost(url, MyHandler, params, false);

            UserOrderProduct result = new UserOrderProduct();
            // The parsed product is used only for its code and is not sent on.
            int resultCode = result.ParseJsonForOne(response);

            // The server's success code 1 becomes USER_ORDER_PRODUCT_CREATE_SUCCESS, value 11; any
            // other code, such as -2, is passed to the handler unchanged.
            if (resultCode == 1) {
                resultCode = UserOrderProductResultCode.USER_ORDER_PRODUCT_CREATE_SUCCESS.value();
            }

            //send message to main thread.
            Message m = MyHandler.obtainMessage();
            m.what = resultCode;
            // The handler gets back the cart item that was submitted, not the parsed order
            // product.
            m.obj = userCar;// userCar
            MyHandler.sendMessage(m);

        } catch (UnsupportedEncodingException e) {
            // An encoding failure only prints the trace, and no message is sent.
            e.printStackTrace();
        }
    }


    public enum UserOrderProductResultCode {
        //完成创建操作
        USER_ORDER_PRODUCT_CREATE_SUCCESS(11),
        //创建时参数错误
        USER_ORDER_PRODUCT_CREATE_ERROR_PARAMETER(-11),
        //获取列表时参数错误
        USER_ORDER_PRODUCT_GET_LIST_ERROR_PARAMETER(-2),
        //传入的site或user为null
        USER_ORDER_PRODUCT_GET_LIST_ERROR_SITE_OR_USER_INFO_IS_NIL(-1),
        //删除时参数错误。
        USER_ORDER_PRODUCT_DELETE_ERROR_PARAMETER(-12),;

        private int value = 0;

        private UserOrderProductResultCode(int value) {
            this.value = value;
        }

        /**
         * Maps a Message.what value back to its constant and returns null for any code not listed,
         * including 1.
         */
        public static UserOrderProductResultCode valueOf(int value) {
            switch (value) {
                case 11:
                    return USER_ORDER_PRODUCT_CREATE_SUCCESS;
                case -11:
                    return USER_ORDER_PRODUCT_CREATE_ERROR_PARAMETER;
                case -2:
                    return USER_ORDER_PRODUCT_GET_LIST_ERROR_PARAMETER;
                case -1:
                    return USER_ORDER_PRODUCT_GET_LIST_ERROR_SITE_OR_USER_INFO_IS_NIL;
                case -12:
                    return USER_ORDER_PRODUCT_DELETE_ERROR_PARAMETER;
                default:
                    return null;
            }
        }

        public int value() {
            return this.value;
        }
    }


}
