/*
 * Runs participation requests on a pool thread: listing an activity's participants, joining an
 * activity (Create) and leaving it (Delete). The caller sets Site, User, Activity and paging, then
 * calls GetDataFromHttp, which stores the type and queues this object; no response is cached here.
 * GetList sends FINISH_GET with an ActivityUserCollections or ERROR_GET. Create sends the server's
 * result_code as msg.what with the raw response text as msg.obj. Delete sends only the code.
 * Parameter checks in Create and Delete report ERROR_PARAMETER through the handler, while GetList
 * returns silently on bad input.
 */
package sense.support.v1.DataProvider.Activity;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * 根据当用户选择的网站，定制所需的http请求数据，在新线程中异步获取数据，获取结果会发送到msg中，由该msg实例所属的活动界面接收
 * 
 */
public class ActivityUserData extends BaseData implements Runnable {
	
	/**  根据不同的操作，反馈执行结果给响应方  */
	private Handler MyHandler = null;
	
	/**  该用户、用户账号密码，跟权限相关  */
	private Site Site;
	private User User;
	
	private Activity Activity;
	
	/**
	 * 分页相关
	 */
	private int PageIndex;
	/**
	 * These have no defaults, so without the setters the list request sends p=0 and ps=0.
	 */
	private int PageSize;
	
	/**
	 * 数据操作类型
	 */
	private ActivityUserDataOperateType MyOperateType;
	
	/**
	 *  构造函数
	 */
	public ActivityUserData(Handler handler)
	{
		MyHandler = handler;
	}

	/**
	 *  setter
	 */
	public void setSite(Site site)  {  Site = site;  }
	public void setUser(User user) {  User = user;  }
	public void setActivity(Activity activity)  {  Activity = activity;  }
	public void setPageIndex(int pageIndex)  {  PageIndex = pageIndex;  }
	public void setPageSize(int pageSize)  {  PageSize = pageSize;  }
		
	
	/**
	 * run the network operate
	 */
	@Override
	public void run() {
		HashMap<String, Object> postMessage = new HashMap<String, Object>();
		int resultCode = 0;
		
		DeviceInfoHelper.getInstance().attachForPublic(postMessage);
		
		// 获取活动用户列表
		if (MyOperateType == ActivityUserDataOperateType.GetList)
		{
			if (Site.getSiteUrl() == null) {
				return;
			}

			// Activity must be set; an id of 0 or less ends the list request with no message.
			if (Activity.getActivityId() <= 0) {
				return;
			}

			String result = null;
			String url = "";

			url = Site.getSiteUrl()
					+ "/default.php?client=android&mod=activity_user&f=list&activity_id="
					+ Activity.getActivityId() + "&p=" + PageIndex
					+ "&ps=" + PageSize;
			MyLog.e("url", url);
			
			try {			
				result = super.RunPost(url, MyHandler,  postMessage, false);	
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if (result == null) {
				return;
			}

			try {
				// 将JSON格式数据转成ArrayList
				ActivityUserCollections List = new ActivityUserCollections();
				List.ParseJson(result);

				Message msg = MyHandler.obtainMessage();
				msg.what = HttpClientStatus.FINISH_GET.ordinal();
				msg.obj = List;
				MyHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// 获取活动用户列表出错
				MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
			}
		}
		else if (MyOperateType == ActivityUserDataOperateType.Create )  // 用户参与活动
		{	
			// A user id of 0 passes because only negative ids are rejected, while an empty site
			// URL or an activity id below 1 fails; failure sends -15 as msg.what.
			if (User == null || User.getUserId() < 0
					|| Site == null || Site.getSiteUrl().length() < 1
					|| Activity == null || Activity.getActivityId() < 1) {
				MyHandler.sendEmptyMessage(ActivityUserCreateResultCode.ERROR_PARAMETER.value());
				return;
			}
			
			// The activity id and credentials travel in the post body; the create and delete URLs
			// carry only the module and function.
			postMessage.put("activity_id", Activity.getActivityId());
			postMessage.put("UserAccount", User.getUserAccount());
			postMessage.put("UserPass", User.getUserPass());

			try {
				String result = super.RunPost(Site.getSiteUrl() + "/default.php?client=android&mod=activity_user&f=create", MyHandler, postMessage, false);
				
				if (result != null) {
					try {
						ActivityUser obj = new ActivityUser(); 
						// msg.what becomes the server code, for example 1 for success or -12 for a
						// repeated join, or 0 when the text cannot be parsed; a null result sends
						// nothing.
						final int resultCode2 =  obj.ParseJsonForOne(result);
											
						// 发消息
						Message msg = MyHandler.obtainMessage();
						msg.what = resultCode2;
						msg.obj = result;
						MyHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}			
		}
		else if (MyOperateType == ActivityUserDataOperateType.Delete )  // 删除用户和活动的关联
		{			
			if (User == null || User.getUserId() < 0
					|| Site == null || Site.getSiteUrl().length() < 1
					|| Activity == null || Activity.getActivityId() < 1) {
				// This uses the create enum, so receivers get -15 here, not the delete enum's -6.
				MyHandler.sendEmptyMessage(ActivityUserCreateResultCode.ERROR_PARAMETER.value());
				return;
			}
			
			postMessage.put("activity_id", Activity.getActivityId());
			postMessage.put("UserAccount", User.getUserAccount());
			postMessage.put("UserPass", User.getUserPass());
			final String url = Site.getSiteUrl() + "/default.php?client=android&mod=activity_user&f=delete";

			String result = null;
			try {
				result = super.RunPost(url, MyHandler, postMessage, false);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// An encoding failure ends the run with no message to the handler.
				return;
			}

			try {
				// A null or non-JSON result, or a missing result_code, is caught here and leaves
				// resultCode at 0, so 0 is then sent as msg.what.
				JSONObject jsonObj = new JSONObject(result);
				resultCode = jsonObj.getInt("result_code");
			} catch (Exception e) { 			
				e.printStackTrace();
			}

			if (resultCode == 1)
			{
				resultCode = ActivityUserDeleteResultCode.SUCCESS.value();
			}

			// 发消息
			Message msg = MyHandler.obtainMessage();
			msg.what = resultCode;			
			MyHandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * 发送获取数据请求
	 * @param operateType:  操作类型--create,delete,get 数据。
	 */
	public void GetDataFromHttp(ActivityUserDataOperateType operateType)
	{
		// Unlike ActivityData, no cache flag is taken; the setters must be called first because
		// run() reads them on the pool thread.
		MyOperateType = operateType;
		
		ThreadPoolUtils.execute(this);
	}
	
	// 参与活动返回结果
	public enum ActivityUserCreateResultCode    
	{
		SUCCESS(1),	//成功
		ERROR_TABLE(-4), 	//没有表
		ERROR_FAIL_DATABASE(-5),	//数据库出错
		ERROR_USER_PARAMETER(-10 ), 	//用户帐号密码出错
		ERROR_USER_LOGIN(-11),			//用户没有登陆
		ERROR_REPEAT(-12 ), 			//活动id重复
		ERROR_PARAMETER(-15 ); 			//参数出错

		ActivityUserCreateResultCode(int v) {
			value = v;
		}
		private int value = 0;
		public int value(){
			return this.value;
		}
		/**
		 * Maps a numeric code back to its constant; any other value, including the 0 that run()
		 * can send, gives null.
		 */
		public static ActivityUserCreateResultCode valueOf(int value) {
			switch (value) {
			case 1:
				return SUCCESS;
			case -4:
				return ERROR_TABLE;
			case -5:
				return ERROR_FAIL_DATABASE;
			case -10:
				return ERROR_USER_PARAMETER;
			case -11:
				return ERROR_USER_LOGIN;
			case -12: 
				return ERROR_REPEAT;
			case -15:
				return ERROR_PARAMETER;
			default:
				return null;
			}
		}
	}
	
	// 删除返回结果
	public enum ActivityUserDeleteResultCode    
	{
		SUCCESS(1),	//成功
		ERROR_FAIL_DATABASE(-5),	//数据库出错
		ERROR_USER_PARAMETER(-10 ), 	//用户帐号密码出错
		ERROR_USER_LOGIN(-11),			//用户没有登陆
		ERROR_PARAMETER(-6); 			//参数出错

		ActivityUserDeleteResultCode(int v) {
			value = v;
		}
		private int value = 0;
		public int value(){
			return this.value;
		}
		/**
		 * Same mapping for delete codes; unlisted values such as 0 or -15 give null.
		 */
		public static ActivityUserDeleteResultCode valueOf(int value) {
			switch (value) {
			case 1:
				return SUCCESS;
			case -5:
				return ERROR_FAIL_DATABASE;
			case -10:
				return ERROR_USER_PARAMETER;
			case -11:
				return ERROR_USER_LOGIN;
			case -6:
				return ERROR_PARAMETER;
			default:
				return null;
			}
		}
	}
}
