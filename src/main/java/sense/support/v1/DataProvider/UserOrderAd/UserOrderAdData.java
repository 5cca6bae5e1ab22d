/*
 * Fetches the list of user order ads waiting for audit from a site's management endpoint on a pool
 * thread and posts the parsed collection to the caller's Handler. setSite must be called before
 * GetDataFromHttp queues the task. run then posts the request with the management device fields,
 * parses the response and sends FINISH_GET, or ERROR_GET when the request or the parsing throws.
 */
package sense.support.v1.DataProvider.UserOrderAd;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.ThreadPoolUtils;

public class UserOrderAdData extends BaseData implements Runnable {
	// 所依赖的垂直站点
	private Site Site;
	// 操作类型：AsyncGetWaitAuditList
	private UserOrderAdDataOperateType MyOperateType;
	private Handler MyHandler = null;

	public UserOrderAdData(Handler dataHandler) {
		this.MyHandler = dataHandler;
	}

	public void setSite(Site site) {
		Site = site;
	}
	@Override
	public void run() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		// Attaches the management device fields, whereas UserTaskData attaches the public set.
		DeviceInfoHelper.getInstance().attachForManage(param);
		if(this.MyOperateType == UserOrderAdDataOperateType.AsyncGetWaitAuditList){
			// With no site URL the task returns and the handler gets no message.
			if (Site.getSiteUrl() == null) {
				return;
			}
			String urlFinal   = "";
			String jsonResult = "";
			try {
				// The page size is fixed at 20 in the query; only the site id varies.
				StringBuilder result = new StringBuilder(Site.getSiteUrl())
				.append("/default.php?secu=manage&client=android&mod=user_order_ad&f=async_get_wait_audit_list&site_id=")
				.append(Site.getSiteId())
				.append("&ps=20");
				urlFinal = result.toString();
				jsonResult = super.RunPost(urlFinal, this.MyHandler, param, false);
				UserOrderAdCollections userOrderAdCollections = new UserOrderAdCollections();
				userOrderAdCollections.ParseJson(jsonResult);
				Message msg = this.MyHandler.obtainMessage();
				msg.what = HttpClientStatus.FINISH_GET.ordinal();
				msg.obj = userOrderAdCollections;
				this.MyHandler.sendMessage(msg);
			} catch (Exception ex) {
				ex.printStackTrace();
				this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
			}
		}
	}
	public void GetDataFromHttp(UserOrderAdDataOperateType type) {
		this.GetDataFromHttp(type, false);
	}

	public void GetDataFromHttp(UserOrderAdDataOperateType type, boolean isUseCache){
		this.MyOperateType = type;
		this.IsUseCache = isUseCache ;
		ThreadPoolUtils.execute(this);
	}
}
