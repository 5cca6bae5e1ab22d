/*
 * Fetches one newspaper record from the site's server on a pool thread and reports it to a
 * main-thread Handler. Callers set the Site and Channel through the setters, and for the by-date
 * request also a Newspaper carrying a publish date. They then call GetDataFromHttp, which records
 * the operation type and queues this object, so those fields must be set first because run reads
 * them later. run builds the URL, posts it with device parameters through BaseData.RunPost, and
 * parses result_code and the newspaper object. It then sends either a FINISH_GET message holding a
 * Newspaper or an empty ERROR_GET message.
 */
package sense.support.v1.DataProvider.Newspaper;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class NewspaperData extends BaseData implements Runnable {
	private Handler MyHandler = null; // 主线程的控制器
	/**
	 * Chosen by GetDataFromHttp; run tests it against the two request kinds and does nothing for
	 * any other value.
	 */
	private NewspaperDataOperateType MyOperateType;
	private Site Site;
	private Channel Channel;
	private Newspaper Newspaper;
	private int NewspaperId;
	private int PageIndex;
	private int PageSize;
	private String Order;

	public NewspaperData(Handler _MyHandler) {
		this.MyHandler = _MyHandler;
	}

	public void setSite(Site _Site) {
		this.Site = _Site;
	}

	public void setChannel(Channel _Channel) {
		this.Channel = _Channel;
	}

	public void setNewspaper(Newspaper _Newspaper) {
		this.Newspaper = _Newspaper;
	}

	public void setNewspaperId(int _NewspaperId) {
		this.NewspaperId = _NewspaperId;
	}

	public void setPageIndex(int _PageIndex) {
		this.PageIndex = _PageIndex;
	}

	public void setPageSize(int _PageSize) {
		this.PageSize = _PageSize;
	}

	public void setOrder(String _Order) {
		this.Order = _Order;
	}

	@Override
	public void run() {
		// Every request carries the public device parameters that DeviceInfoHelper adds to this
		// map.
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		DeviceInfoHelper mDeviceInfoHelper = DeviceInfoHelper.getInstance();
		mDeviceInfoHelper.attachForPublic(paramsMap);
		if (MyOperateType == NewspaperDataOperateType.GetNewOne) {
			// Without a site URL there is nothing to call, so run returns without sending any
			// message.
			if (this.Site.getSiteUrl() == null) {
				return;
			}
			String url = this.Site.getSiteUrl()
					+ "/default.php?client=android&mod=newspaper&f=new&channel_id="
					+ this.Channel.getChannelId();
			MyLog.e("url", url);
			String jsonString = null;
			try {
				// On UnsupportedEncodingException the trace is printed and jsonString stays null,
				// so no message reaches the handler.
				jsonString = super.RunPost(url, MyHandler, paramsMap, false);
			} catch (UnsupportedEncodingException e3) {
				e3.printStackTrace();
			}
			if (jsonString != null) {
				try {
					JSONObject jsonObject = new JSONObject(jsonString);
					int result_code = jsonObject.getInt("result_code");
					// A Newspaper is sent even when result_code is 0 or below; it then stays
					// unparsed, so the receiver must check the result_code put in the message
					// data.
					Newspaper MyNewspaper = new Newspaper();
					if (result_code > 0) {
						JSONObject newspaper = jsonObject
								.getJSONObject("newspaper");
						MyNewspaper.ParseJson(newspaper);
					}
					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.getData().putInt("result_code", result_code);
					message.obj = MyNewspaper;
					MyHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					MyHandler
							.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		} else if (MyOperateType == NewspaperDataOperateType.GetOneByPublishDate) {
			if (this.Site.getSiteUrl() == null) {
				return;
			}
			// The by-date request needs the date from the Newspaper set earlier; without it run
			// stops without a message.
			if (this.Newspaper.getPublishDate() == null) {
				return;
			}
			// Same request as GetNewOne with a publish_date parameter added, the date written with
			// the pattern yyyy-MM-dd.
			String url = this.Site.getSiteUrl()
					+ "/default.php?client=android&mod=newspaper&f=new&channel_id="
					+ this.Channel.getChannelId()
					+ "&publish_date="
					+ DateTimeHelper.FormatToString(
							this.Newspaper.getPublishDate(), "yyyy-MM-dd");
			MyLog.e("url", url);
			String jsonString = null;
			try {
				jsonString = super.RunPost(url, MyHandler, paramsMap, false);
			} catch (UnsupportedEncodingException e3) {
				e3.printStackTrace();
			}
			if (jsonString != null) {
				try {
					JSONObject jsonObject = new JSONObject(jsonString);
					int result_code = jsonObject.getInt("result_code");
					Newspaper MyNewspaper = new Newspaper();
					if (result_code > 0) {
						JSONObject newspaper = jsonObject
								.getJSONObject("newspaper");
						MyNewspaper.ParseJson(newspaper);
					}
					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.getData().putInt("result_code", result_code);
					message.obj = MyNewspaper;
					MyHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					MyHandler
							.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		}

	}

	public void GetDataFromHttp(NewspaperDataOperateType _NewspaperDataOperateType) {
		// The type is stored before the task is queued because run reads it on the pool thread.
		this.MyOperateType = _NewspaperDataOperateType;
		ThreadPoolUtils.execute(this);
	}
}
