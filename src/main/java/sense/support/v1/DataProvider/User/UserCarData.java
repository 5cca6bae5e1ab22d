/*
 * Adds, lists and removes a user's cart entries on a site's user_car endpoint, off the UI thread,
 * and reports each outcome to a Handler. The caller fills the request fields through the setters,
 * then calls GetDataFromHttp with an operation type, which stores that type and submits this
 * Runnable to the thread pool. run dispatches on the stored type. Each operation builds a query
 * URL from the site URL and fields, posts the user's account and password as form data through
 * BaseData.RunPost, and turns the reply into a Message whose what and obj the handler inspects.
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
import sense.support.v1.DataProvider.Product.Product;
import sense.support.v1.DataProvider.Product.ProductPrice;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * One instance holds the parameters of one request, and run reads them on a pool thread, so
 * changing fields or starting another operation before the first finishes changes what that
 * request sends.
 */
public class UserCarData extends BaseData implements Runnable{

	public void setUser(User _user)
	{
		this.user = _user;
	}
	
	public void setSite(Site _site)
	{
		this.site = _site;
	}
	
	public void setPageIndex(int _pageIndex)
	{
		this.PageIndex = _pageIndex;
	}
	
	public void setPageSize(int _pageSize)
	{
		this.PageSize = _pageSize;
	}
	
	public void setProduct(Product _product)
	{
		this.product = _product;
	}
	
	public void setProductPrice(ProductPrice _productPrice)
	{
		this.productPrice = _productPrice;
	}
	
	public void setBuyCount(int _buy_count)
	{
		this.buyCount = _buy_count;
	}
	
	public void setUserCar(UserCar _userCar)
	{
		this.userCar = _userCar;
	}
	/**
	 * PageIndex and PageSize are sent as p and ps, and only by the list request.
	 */
	private int PageIndex;
	private int PageSize;
	private User user = null;
	/**
	 * Every result message goes to this handler; it is set only by the constructor.
	 */
	private Handler MyHandler = null;
	private Site site;
	/**
	 * Written by GetDataFromHttp and read by run; a value other than the three handled types makes
	 * run do nothing.
	 */
	private UserCarDataOperateType MyOperateType;
	private Product product;
	private ProductPrice productPrice;
	private int buyCount;
	private UserCar userCar;
	
	public UserCarData(Handler handler)
	{
		this.MyHandler = handler;
	}
	public enum UserCarResultCode
	{
		USER_CAR_CREATE_SUCCESS(11),
		USER_CAR_CREATE_ERROR_PARAMETER(-11),
		USER_CAR_GET_LIST_ERROR_PARAMETER(-2),
		USER_CAR_GET_LIST_ERROR_SITE_OR_USER_INFO_IS_NIL(-1),
		USER_CAR_DELETE_SUCCESS(12),
		USER_CAR_DELETE_ERROR_PARAMETER(-12);
		
		private int value;
		private UserCarResultCode(int value)
		{
			this.value = value;
		}
		
		/**
		 * Inverse of value(): maps a numeric code back to its constant, and any number not listed,
		 * such as 0 or 1, yields null.
		 */
		public static UserCarResultCode valueOf(int value)
		{
			switch(value)
			{
			case 11:
				return USER_CAR_CREATE_SUCCESS;
			case -11:
				return USER_CAR_CREATE_ERROR_PARAMETER;
			case -2:
				return USER_CAR_GET_LIST_ERROR_PARAMETER;
			case -1:
				return USER_CAR_GET_LIST_ERROR_SITE_OR_USER_INFO_IS_NIL;
			case 12:
				return USER_CAR_DELETE_SUCCESS;
			case -12:
				return USER_CAR_DELETE_ERROR_PARAMETER;
			default:
				return null;
			}
		}
		
		public int value()
		{
			return this.value;
		}
	}
	
	public void run() {
		if(this.MyOperateType == UserCarDataOperateType.GetList)
			this.GetList();
		else if(this.MyOperateType == UserCarDataOperateType.Create)
			this.Create();
		else if(this.MyOperateType == UserCarDataOperateType.Delete)
			this.Delete();
	}

	/**
	 * Returns immediately, and the outcome reaches the caller only through the handler.
	 */
	public void GetDataFromHttp(UserCarDataOperateType type)
	{
		this.MyOperateType = type;
		ThreadPoolUtils.execute(this);
	}
	
	private void GetList()
	{
		if(site.getSiteUrl() == null)
		{
			MyLog.e("site_error", "site param is error.");
			return;
		}
		if(this.user == null)
		{
			MyLog.e("user error", "user is null");
			return;
		}
		// With PageIndex 2 and PageSize 10 the URL ends in "&f=list&p=2&ps=10".
		String urlString = this.site.getSiteUrl() + "/default.php?client=android&mod=user_car&f=list";
		urlString += "&p=" + this.PageIndex;
		urlString += "&ps=" + this.PageSize;
		
		Map<String, Object> hashMap = new HashMap<String, Object>();
		// Credentials go into the post only when the user has a positive id; otherwise an empty
		// map is posted.
		if(this.user != null && this.user.getUserId() > 0)
			hashMap.put("UserAccount", this.user.getUserAccount());
		if(this.user != null && this.user.getUserId() > 0)
			hashMap.put("UserPass", this.user.getUserPass());
		
		try{
			String result = super.RunPost(urlString, MyHandler, hashMap, false);
			// A null reply sends no message, and an UnsupportedEncodingException is only printed,
			// so the handler hears nothing in either case.
			if(result != null)
			{
				try{
					UserCarCollections data = new UserCarCollections();
					data.ParseJson(result);
					
					// On success, what is the FINISH_GET ordinal and obj is the parsed collection;
					// a parse failure instead sends the ERROR_GET ordinal with no object.
					Message msg = MyHandler.obtainMessage();
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					msg.obj = data;
					MyHandler.sendMessage(msg);
				}catch(Exception e)
				{
					e.printStackTrace();
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		}catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}
	
	private void Create()
	{
		// Every check must pass before any request is made; for example, a buyCount of 0 or a
		// product id of 0 stops here.
		if(this.user == null || this.site == null || this.site.getSiteUrl().length()<=0 || this.product == null || this.product.getProductId()<=0
				|| this.productPrice == null || this.productPrice.getProductPriceId()<=0 || this.buyCount <= 0)
		{
			MyHandler.sendEmptyMessage(UserCarResultCode.USER_CAR_CREATE_ERROR_PARAMETER.ordinal());
			return;
		}
		
		String urlString = this.site.getSiteUrl() + "/default.php?client=android&mod=user_car&f=create";
		urlString += "&site_id=" + Integer.toString(this.site.getSiteId());
		urlString += "&product_id=" + Integer.toString(this.product.getProductId());
		urlString += "&product_price_id=" + Integer.toString(this.productPrice.getProductPriceId());
		urlString += "&buy_count=" + Integer.toString(this.buyCount);
		
		Map<String, Object> hashMap = new HashMap<String, Object>();
		if(this.user != null && this.user.getUserId() > 0)
			hashMap.put("UserAccount", this.user.getUserAccount());
		if(this.user != null && this.user.getUserId() > 0)
			hashMap.put("UserPass", this.user.getUserPass());
		
		try{
			String result = super.RunPost(urlString, MyHandler, hashMap, false);
			UserCar data = new UserCar();
			int resultCode = data.ParseJsonForOne(result);
			// The server reports success as 1, which becomes 11 so the handler can tell a create
			// success from a delete success (12); any other parsed code passes through unchanged
			// as what.
			if(resultCode == 1)
				resultCode = UserCarResultCode.USER_CAR_CREATE_SUCCESS.value();
			Message msg = MyHandler.obtainMessage();
			msg.what = resultCode;
			// obj is the UserCar filled by ParseJsonForOne, whatever the code.
			msg.obj = data;
			MyHandler.sendMessage(msg);
		}catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}
	
	private void Delete()
	{
		if(this.user == null || this.site == null || this.site.getSiteUrl().length()<=0 || this.userCar == null || this.userCar.getUserCarId()<=0)
		{
			MyHandler.sendEmptyMessage(UserCarResultCode.USER_CAR_DELETE_ERROR_PARAMETER.ordinal());
			return;
		}
		
		String urlString = this.site.getSiteUrl() + "/default.php?client=android&mod=user_car&f=delete";
		urlString += "&site_id=" + Integer.toString(this.site.getSiteId());
		urlString += "&user_car_id=" + Integer.toString(userCar.getUserCarId());
		
		Map<String, Object> hashMap = new HashMap<String, Object>();
		if(this.user != null && this.user.getUserId() > 0)
			hashMap.put("UserAccount", this.user.getUserAccount());
		if(this.user != null && this.user.getUserId() > 0)
			hashMap.put("UserPass", this.user.getUserPass());
		
		try{
			String result = super.RunPost(urlString, MyHandler, hashMap, false);
			
			// Stays 0 if the reply is not JSON or lacks result_code, and 0 is then sent as what.
			int resultCode = 0;
			try{
				JSONObject json = new JSONObject(result);
				resultCode = json.getInt("result_code");
			}catch(JSONException e)
			{
				e.printStackTrace();
			}
			if(resultCode == 1)
				resultCode = UserCarResultCode.USER_CAR_DELETE_SUCCESS.value();
			Message msg = MyHandler.obtainMessage();
			msg.what = resultCode;
			// obj is the UserCar that was asked to be deleted, not data from the reply, so the
			// handler can tell which entry was removed.
			msg.obj = this.userCar;
			MyHandler.sendMessage(msg);
		}catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}
}
