/*
 * Runs order requests on a pool thread and reports the results through an Android Handler. The
 * caller sets inputs with the setters and then calls GetDataFromHttp with an operation type. That
 * call stores the type and submits this object to ThreadPoolUtils, whose thread calls run. run
 * then picks GetList, Create or GetSendPrice from the stored type. Each request builds a URL from
 * the site's base URL, posts account fields through BaseData.RunPost and sends its parsed result
 * to the Handler as a Message. Fields are read when run executes, not when GetDataFromHttp is
 * called, so values changed in between are the ones sent.
 */
package sense.support.v1.DataProvider.User;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class UserOrderData extends BaseData implements Runnable {
	
	private UserOrder userOrder;
	private UserOrder.UserOrderState userOrderState;
	private UserReceiveInfo userReceiveInfo;
	private Site site;
	private User user;
	private int PageIndex;
	private int PageSize;
	private float totalPrice;
	private float sendPrice;
	private UserCarCollections userCarCollections;
	
	/**
	 * Written by GetDataFromHttp on the caller's thread and read by run on the pool thread.
	 */
	private UserOrderDataOperateType MyOperateType;// 当前操作类型
	private Handler MyHandler = null;
	
	public UserOrderData(Handler messageHandler) {
		MyHandler = messageHandler;
	}
	
	public void setUser(User user) {
		this.user = user;
	}
	
	public void setSite(Site site) {
		this.site = site;
	}
	
	public void setPageIndex(int pageIndex) {
		this.PageIndex = pageIndex;
	}
	
	public void setPageSize(int pageSize) {
		this.PageSize = pageSize;
	}
	
	public void setUserReceiveInfo(UserReceiveInfo userReceiveInfo) {
		this.userReceiveInfo = userReceiveInfo;
	}
	
	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	public void setUserOrder(UserOrder userOrder) {
		this.userOrder = userOrder;
	}
	
	public void setUserOrderState(UserOrder.UserOrderState state) {
		this.userOrderState = state;
	}
	
	public void setSendPrice(float sendPrice) {
		this.sendPrice = sendPrice;
	}
	
	public void setUserCarCollections(UserCarCollections userCarCollections) {
		this.userCarCollections = userCarCollections;
	}
	
	/**
	 * Delete and Null match no branch, so a run with either type does nothing and sends no
	 * message.
	 */
	public void run() {
		if (MyOperateType == UserOrderDataOperateType.GetList) {
			GetList();
		} else if (MyOperateType == UserOrderDataOperateType.Create) {
			Create();
		} else if (MyOperateType == UserOrderDataOperateType.GetSendPrice) {
			GetSendPrice();
		}
	}
	
	// 启动线程 - 获取数据
	public void GetDataFromHttp(UserOrderDataOperateType operateType) {
		MyOperateType = operateType;
		ThreadPoolUtils.execute(this);
	}
	
	// 获取数据 - 获取用户订单列表
	private void GetList() {
		// A failed check here only logs and returns, so the Handler gets no message for it.
		if (site.getSiteId() < 0 || site.getSiteUrl() == null) {
			MyLog.e("site_error", "site param is error.");
			return;
		}
		
		if (user == null) {
			MyLog.e("user error", "user is null");
			return;
		}
		
		String url = site.getSiteUrl() + "/default.php?client=android&mod=user_order&f=list";
		// With PageIndex 2, PageSize 10, site id 3 and state USER_ORDER_STATE_PAYMENT, the query
		// ends &p=2&ps=10&site_id=3&State=20&UserAccount=…; setUserOrderState must have been
		// called first, since its value() is read below.
		url += "&p=" + this.PageIndex;
		url += "&ps=" + this.PageSize;
		url += "&site_id=" + site.getSiteId();
		url += "&State=" + userOrderState.value();
		
		url += "&UserAccount=" + user.getUserAccount();
		
		// 日志中不输出密码
		MyLog.e("URL", url);
		// Post参数
		Map<String, Object> params = new HashMap<String, Object>();
		// Account and password go in the POST body, and each is added only when it is not null.
		if (user.getUserAccount() != null) {
			params.put("UserAccount", user.getUserAccount());
		}

		if (user.getUserPass() != null) {
			params.put("UserPass", user.getUserPass());
		}
		
		try {
			String jsonData = super.RunPost(url, MyHandler, params, false);
			if (jsonData != null) {
				try {
					UserOrderCollections result = new UserOrderCollections();
					// UserOrderCollections.ParseJson catches its own JSONException, so a malformed
					// body still reaches the Handler as FINISH_GET with an empty or partial list;
					// the catch below handles only other exceptions.
					result.ParseJson(jsonData);
					Message msg = MyHandler.obtainMessage();
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					msg.obj = result;
					MyHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
	}
	
	// 获取数据 - 获取结算时候的运费
	private void GetSendPrice() {
		// 验证参数
		if (site.getSiteId() < 0 || site.getSiteUrl() == null) {
			MyLog.e("site_error", "site param is error.");
			return;
		}
		
		// At least one cart item is required, because the request names the items whose shipping
		// is priced.
		if (userCarCollections == null || userCarCollections.size() <= 0) {
			MyLog.e("userCarCollections_error", "userCarCollections is null.");
			return;
		}
		
		if (user == null) {
			MyLog.e("user error", "user is null");
			return;
		}
		
		// 接口URL
		String url = site.getSiteUrl() + "/default.php?client=android&mod=user_order&f=send_price_for_confirm";
		// URL参数
		url += "&site_id=" + site.getSiteId();
		String userCarIds = "";
		// Joins the cart ids with commas and no trailing comma, so ids 5, 8 and 9 give
		// UserCarIds=5,8,9.
		for (int i = 0; i < userCarCollections.size(); i++) {
			if (i == 0) {
				userCarIds += userCarCollections.get(i).getUserCarId();
			} else {
				userCarIds += "," + userCarCollections.get(i).getUserCarId();
			}
		}
		url += "&UserCarIds=" + userCarIds;
		
		// Post参数
		Map<String, Object> params = new HashMap<String, Object>();
		if (user.getUserAccount() != null) {
			params.put("UserAccount", user.getUserAccount());
		}

		if (user.getUserPass() != null) {
			params.put("UserPass", user.getUserPass());
		}
		try {
			String jsonData = super.RunPost(url, MyHandler, params, false);
			if (jsonData != null) {
				try {
					// Stays 0.0 when result_code is negative or the JSON cannot be read, so the
					// Handler then gets FINISH_GET with 0.0, the same message as a real zero
					// charge.
					Double result = 0.0;
					try {
						if (new JSONObject(jsonData).getInt("result_code") >= 0) 
						result = new JSONObject(jsonData).getDouble("user_order_send_price");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Message msg = MyHandler.obtainMessage();
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					msg.obj = result;
					MyHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts a new order built from the stored totals, receive info and table type, then reports
	 * the server's answer; user, site, userOrder and userReceiveInfo must be set and totalPrice
	 * must be above zero, while sendPrice may stay 0.
	 */
	private void Create() {
		//参数验证
		if (this.user == null || site == null || site.getSiteUrl().length() <= 0 || userOrder == null 
				|| userReceiveInfo == null || this.totalPrice <= 0) {
			// Unlike GetList and GetSendPrice, a failed check is reported to the Handler, as an
			// empty message whose what is -11.
			MyHandler.sendEmptyMessage(UserOrderResultCode.USER_ORDER_CREATE_ERROR_PARAMETER.value());
			return;
		}
		
		// 接口URL
		String url = site.getSiteUrl() + "/default.php?client=android&mod=user_order&f=create";
		
		// URL参数
		url += "&site_id=" + site.getSiteId();
		
		Map<String, Object> params = new HashMap<String, Object>();
		// Credentials are sent only for a user whose id is above zero.
		if (this.user != null && this.user.getUserId() > 0) {
			params.put("UserAccount", this.user.getUserAccount());
		}
		if (this.user != null && this.user.getUserId() > 0) {
			params.put("UserPass", this.user.getUserPass());
		}
		
		// Prices are sent as floats; userOrder supplies only its table type.
		params.put("AllPrice", this.totalPrice);
		
		params.put("SendPrice", this.sendPrice);
		
		params.put("UserReceiveInfoId", this.userReceiveInfo.getUserReceiveInfoId());
		
		params.put("UserOrderTableType", this.userOrder.getUserOrderTableType());
		
		try {
			String jsonData = super.RunPost(url, MyHandler, params, false);
			UserOrder result = new UserOrder();
			
			// Returns the server's result_code and fills result from user_order_create when that
			// code is zero or more.
			int resultCode = result.ParseJsonForOne(jsonData);
			
			Message msg = null;
			
			// Only code 1 is renamed to USER_ORDER_CREATE_SUCCESS (11); any other code goes out
			// unchanged as msg.what, so a server code of -3 reaches the Handler as what -3, with
			// the result object attached either way.
			if (resultCode == 1) {
				resultCode = UserOrderResultCode.USER_ORDER_CREATE_SUCCESS.value();
			}
			
			msg = MyHandler.obtainMessage();
			msg.what = resultCode;
			msg.obj = result;
			MyHandler.sendMessage(msg);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	// 返回结果代号
	public enum UserOrderResultCode {
		// 创建数据成功
		USER_ORDER_CREATE_SUCCESS(11),
		
		// 创建数据出错 - 参数错误
		USER_ORDER_CREATE_ERROR_PARAMETER(-11),
		
		// 获取用户订单列表错误 - 参数错误
		USER_ORDER_GET_LIST_ERROR_PARAMETER(-2),
		
		// 获取用户订单列表错误 - 站点ID或用户信息为空
		USER_ORDER_GET_LIST_ERROR_SITE_OR_USER_INFO_IS_NIL(-1),
		
		// 删除数据错误 - 参数错误
		USER_ORDER_DELETE_ERROR_PARAMETER(-12);

		/**
		 * The number placed in Message.what for this outcome.
		 */
		private int value = 0;

		private UserOrderResultCode(int value) {
			this.value = value;
		}
		
		/**
		 * Lookup by code; any code not listed returns null, and that includes server codes that
		 * Create passes through unchanged.
		 */
		public static UserOrderResultCode valueOf(int value) {
			switch (value) {
				case 11:
					return USER_ORDER_CREATE_SUCCESS;
				case -11:
					return USER_ORDER_CREATE_ERROR_PARAMETER;
				case -2:
					return USER_ORDER_GET_LIST_ERROR_PARAMETER;
				case -1:
					return USER_ORDER_GET_LIST_ERROR_SITE_OR_USER_INFO_IS_NIL;
				case -12:
					return USER_ORDER_DELETE_ERROR_PARAMETER;
				default:
					return null;
			}
		}

		public int value() {
			return this.value;
		}
	}
}
