/*
 * Fetches a user's address list on a pool thread and reports the result to the Android Handler
 * given at construction. Callers set site and user, then call GetDataFromHttp with an operation
 * type, and run dispatches on that stored type. GetList posts the user's credentials to the site's
 * list endpoint and parses the reply into a UserReceiveInfoCollections. It then sends that list to
 * the handler as a FINISH_GET message.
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

public class UserReceiveInfoData extends BaseData implements Runnable {

	public UserReceiveInfoData(Handler handler) {
		MyHandler = handler;
	}

	private Handler MyHandler = null;

	private User user;

	public void setUser(User user) {
		this.user = user;
	}

	private Site site;

	public void setSite(Site site) {
		this.site = site;
	}

	private int pageIndex;

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	private int pageSize;

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		// Only GetList and Create are dispatched. Delete and Null fall through, so run returns
		// without a request or any message.
		if (MyOperateType == UserReceiveInfoDataOperateType.GetList)
			this.GetList();
		else if (MyOperateType == UserReceiveInfoDataOperateType.Create)
			this.Create();

	}

	private UserReceiveInfoDataOperateType MyOperateType;

	public void GetDataFromHttp(UserReceiveInfoDataOperateType operateType) {
		// The type is stored before the task is queued because run reads it later on the worker
		// thread.
		this.MyOperateType = operateType;
		ThreadPoolUtils.execute(this);
	};

	/**
	 * 通过远程Http获取数据，采用Post方式
	 */
	private void GetList() {

		// A missing site or user ends the call with only a log entry; the handler receives no
		// message, so the caller gets no callback.
		if (site == null || site.getSiteUrl() == null) {
			MyLog.e("site_error", "site param is error.");
			return;
		}
		if (user == null) {
			MyLog.e("user error", "user is null");
			return;
		}

		String getRequestUrl = site.getSiteUrl() + "/default.php?client=android&mod=user_receive_info&f=list";

		Map<String, Object> mapParams = new HashMap<String, Object>();

		// Credentials are added only for a user with a positive id. A user with id 0 still gets
		// the request, just without account fields.
		if (user != null && user.getUserId() > 0) {
			mapParams.put("UserAccount", user.getUserAccount());
		}
		if (user != null && user.getUserId() > 0) {
			mapParams.put("UserPass", user.getUserPass());
		}

		try {
			String jsonReturn = super.RunPost(getRequestUrl, MyHandler, mapParams, false);

			// A null reply from RunPost skips both parsing and messaging.
			if (jsonReturn != null) {
				try {
					UserReceiveInfoCollections collections = new UserReceiveInfoCollections();
					collections.ParseJson(jsonReturn);

					Message message = MyHandler.obtainMessage();
					// The message's what is FINISH_GET's ordinal and obj is the list. The list can
					// be empty, because the collection parser swallows JSON errors itself.
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = collections;
					MyHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					// This is reached only for exceptions other than JSONException, since the
					// parser catches those.
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		} catch (UnsupportedEncodingException e) {
			// An encoding failure is only printed, and the handler gets no message.
			e.printStackTrace();
		}
	}

	private void Create() {

	}
}
