/*
 * Fetches either the pages of one newspaper or the share picture of one page on a pool thread, and
 * posts the parsed result to a main-thread Handler. Callers set the Site plus either the Newspaper
 * and paging values or the page id, then call GetDataFromHttp, which stores the operation type and
 * queues this object for run. run posts the URL with device parameters through BaseData.RunPost.
 * It sends FINISH_GET with a NewspaperPageCollections or NewspaperPagePicCollections as its
 * object, or an empty ERROR_GET if handling the response throws.
 */
package sense.support.v1.DataProvider.Newspaper;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class NewspaperPageData extends BaseData implements Runnable {
	private Handler MyHandler = null; // 主线程的控制器
	private NewspaperPageDataOperateType MyOperateType;
	private Site Site;
	private Newspaper Newspaper;
	private int newspaperPageId;
	private int PageIndex;
	private int PageSize;
	private String Order;

	public NewspaperPageData(Handler _MyHandler) {
		this.MyHandler = _MyHandler;
	}

	public void setSite(Site _Site) {
		this.Site = _Site;
	}

	public void setNewspaper(Newspaper _Newspaper) {
		this.Newspaper = _Newspaper;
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

	public void setNewspaperPageId(int newspaperPageId) {
		this.newspaperPageId = newspaperPageId;
	}

	@Override
	public void run() {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		DeviceInfoHelper mDeviceInfoHelper = DeviceInfoHelper.getInstance();
		mDeviceInfoHelper.attachForPublic(paramsMap);
		if (MyOperateType == NewspaperPageDataOperateType.GetListOfNewspaper) {
			if (this.Site.getSiteUrl() == null) {
				return;
			}
			// Ids of 0 or below are not requested, so run ends without any message.
			if (this.Newspaper.getNewspaperId() <= 0) {
				return;
			}
			// Example: newspaper id 12, PageIndex 1 and PageSize 20 give
			// newspaper_id=12&p=1&ps=20&order= followed by Order; an unset Order is written as the
			// text null by string concatenation.
			String url = this.Site.getSiteUrl()
					+ "/default.php?client=android&mod=newspaper_page&f=list_of_newspaper&newspaper_id="
					+ this.Newspaper.getNewspaperId() + "&p=" + this.PageIndex
					+ "&ps=" + this.PageSize + "&order=" + this.Order;
			MyLog.e("url", url);
			String jsonString = null;
			try {
				// A null response, including after an encoding exception, sends nothing to the
				// handler.
				jsonString = super.RunPost(url, MyHandler, paramsMap, false);
			} catch (UnsupportedEncodingException e3) {
				e3.printStackTrace();
			}
			if (jsonString != null) {
				try {
					NewspaperPageCollections MyNewsPaperPages = new NewspaperPageCollections();
					// ParseJson catches JSON errors itself, so a malformed reply still arrives as
					// FINISH_GET with an empty list; only exceptions it lets through lead to
					// ERROR_GET.
					MyNewsPaperPages.ParseJson(jsonString);
					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = MyNewsPaperPages;
					MyHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					MyHandler
							.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		} else if (MyOperateType == NewspaperPageDataOperateType.GetNewspaperPageSharePic) {
			if (this.Site.getSiteUrl() == null) {
				return;
			}
			// The share-picture request needs a positive page id set through setNewspaperPageId.
			if (this.newspaperPageId <= 0) {
				return;
			}
			String url = this.Site.getSiteUrl()
					+ "/default.php?client=android&mod=newspaper_page&f=get_newspaper_page_share_pic&newspaper_page_id="
					+ this.newspaperPageId;
			MyLog.e("url", url);
			String jsonString = null;
			try {
				jsonString = super.RunPost(url, MyHandler, paramsMap, false);
			} catch (UnsupportedEncodingException e3) {
				e3.printStackTrace();
			}
			if (jsonString != null) {
				try {
					NewspaperPagePicCollections MyNewsPaperPages = new NewspaperPagePicCollections();
					MyNewsPaperPages.ParseJson(jsonString);
					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = MyNewsPaperPages;
					MyHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					MyHandler
							.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		}
	}

	public void GetDataFromHttp(
			NewspaperPageDataOperateType _NewspaperPageDataOperateType) {
		// Set before queuing because run reads it on the pool thread.
		this.MyOperateType = _NewspaperPageDataOperateType;
		ThreadPoolUtils.execute(this);
	}
}
