/*
 * Sends a request to a site's server to create a newspaper order entry for a user on a worker
 * thread, and reports the outcome to a caller-supplied Android Handler. The caller sets the site,
 * user and order entry through the setters, then calls GetDataFromHttp. That method records the
 * operation type and hands this object to a thread pool, whose call to run dispatches on the
 * stored type. Create builds the URL from the site address and posts the user's credentials and
 * order fields through the inherited RunPost. It then parses the reply into a new
 * UserOrderNewspaper and sends the result code and that object as one handler message, using the
 * integer codes named by the nested enum.
 */
package sense.support.v1.DataProvider.User;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * 用户 -> 订报
 *
 */
public class UserOrderNewspaperData extends BaseData implements Runnable {
    /**
     * Written by GetDataFromHttp on the calling thread and read by run on a pool thread, so it
     * must be assigned before the task is submitted.
     */
    private UserOrderNewspaperDataOperateType MyOperateType;
    /**
     * Receives the outcome messages; it is assigned only in the constructor.
     */
    private Handler MyHandler = null;
    private Site site;
    private User user;
    private UserOrderNewspaper userOrderNewspaper;

    private int PageIndex;
    private int PageSize;


    /**
     * bulid a handdler and then send the message to fragment.
     *
     * @param handler
     */
    public UserOrderNewspaperData(Handler handler) {
        MyHandler = handler;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public void setUserOrderNewspaper(UserOrderNewspaper userOrderNewspaper) {
        this.userOrderNewspaper = userOrderNewspaper;
    }


    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }


    /**
     * 根据任务类型，执行不同的功能
     *
     * @see Runnable#run()
     */
    @Override
    public void run() {
        // Only Create is handled; for Null, run returns without a request or a message.
        if (MyOperateType == UserOrderNewspaperDataOperateType.Create) {
            Create();
        }

    }

    /**
     * 在线程池中执行指定的操作，并通过handler把结果带回。
     */
    public void GetDataFromHttp(UserOrderNewspaperDataOperateType operateType) {
        // The type is kept on the instance rather than passed along, because the thread pool calls
        // the no-argument run.
        MyOperateType = operateType;
        ThreadPoolUtils.execute(this);
    }


    private void Create() {
        // A missing user, site or order entry, or an empty site URL, stops here before any
        // request, and USER_ORDER_CREATE_ERROR_PARAMETER (-5) is sent as an empty message.
        if (user == null || site == null || site.getSiteUrl().length() <= 0
                || userOrderNewspaper == null) {
            MyHandler.sendEmptyMessage(UserOrderNewspaperResultCode.USER_ORDER_CREATE_ERROR_PARAMETER.value());
            return;
        }

        String url = this.site.getSiteUrl() + "/default.php?client=android&mod=user_order_newspaper&f=create";

        url += "&site_id=" + this.site.getSiteId();


        Map<String, Object> params = new HashMap<String, Object>();
        // Credentials are posted only for a user with a positive id; a user with id 0 passes the
        // check above but sends no account or password.
        if (user != null && user.getUserId() > 0) {
            params.put("UserAccount", user.getUserAccount());
        }
        if (user != null && user.getUserId() > 0) {
            params.put("UserPass", user.getUserPass());
        }

        params.put("UserOrderId", userOrderNewspaper.getUserOrderId());
        params.put("NewspaperId", userOrderNewspaper.getNewspaperId());
        params.put("NewspaperArticleId", userOrderNewspaper.getNewspaperArticleId());
        params.put("SalePrice", userOrderNewspaper.getSalePrice());

        try {
            String response = super.RunPost(url, MyHandler, params, false);

            UserOrderNewspaper orderNewspaper = new UserOrderNewspaper();
            int resultCode = orderNewspaper.ParseJsonForOne(response);

            // A server code of 1 becomes USER_ORDER_CREATE_SUCCESS, whose value is also 1, so the
            // code is unchanged; any other code, such as -2, reaches the handler as received.
            if (resultCode == 1) {
                resultCode = UserOrderNewspaperResultCode.USER_ORDER_CREATE_SUCCESS.value();
            }

            //send message to main thread.
            Message m = MyHandler.obtainMessage();
            m.what = resultCode;
            // The handler receives the freshly parsed order entry, not the one passed to
            // setUserOrderNewspaper.
            m.obj = orderNewspaper;
            MyHandler.sendMessage(m);

        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the trace is printed and no message reaches the handler.
            e.printStackTrace();
        }
    }


    /**
     * Pairs each outcome with the integer carried in Message.what; these are explicit values, not
     * ordinals.
     */
    public enum UserOrderNewspaperResultCode {
        //参数错误或Site为null
        USER_ORDER_CHECK_USER_ERROR_PARAMETER(-10),
        //用户验证错误(用户名或密码错误)
        USER_ORDER_CHECK_USER_ERROR_VALIDATE(-11),

        //完成创建操作
        USER_ORDER_CREATE_SUCCESS(1),
        //创建时的数据库错误
        USER_ORDER_CREATE_ERROR_DATABASE(-2),
        //创建时的参数错误
        USER_ORDER_CREATE_ERROR_PARAMETER(-5);

        private int value = 0;

        private UserOrderNewspaperResultCode(int value) {
            this.value = value;
        }

        /**
         * Reverse lookup from a Message.what value; unknown codes such as 0 return null, so check
         * the result before switching on it.
         */
        public static UserOrderNewspaperResultCode valueOf(int value) {
            switch (value) {
                case -10:
                    return USER_ORDER_CHECK_USER_ERROR_PARAMETER;
                case -11:
                    return USER_ORDER_CHECK_USER_ERROR_VALIDATE;
                case 1:
                    return USER_ORDER_CREATE_SUCCESS;
                case -2:
                    return USER_ORDER_CREATE_ERROR_DATABASE;
                case -5:
                    return USER_ORDER_CREATE_ERROR_PARAMETER;
                default:
                    return null;
            }
        }

        public int value() {
            return this.value;
        }
    }
}
