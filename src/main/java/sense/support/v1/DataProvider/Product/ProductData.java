/*
 * Loads product lists from the site's server in one of four ways and reports to an Android Handler
 * from a pool thread. The four are by channel, by full-text search within a channel, by product
 * id, or by recommendation level. Callers set the fields the chosen operation needs, then call
 * GetDataFromHttp, which records the operation and submits this Runnable. Each branch of run
 * checks its inputs, builds a query URL and sends it through BaseData.RunPost with device fields.
 * It parses the reply into ProductCollections and sends FINISH_GET with that list, or ERROR_GET if
 * parsing throws.
 */
package sense.support.v1.DataProvider.Product;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.StringUtils;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * 产品数据操作类
 * 
 * @ClassName: ProductData
 */
public class ProductData extends BaseData implements Runnable {
	private Handler MyHandler = null;

	/**
	 * Written by GetDataFromHttp and read by run to pick a branch; Null or an unset value matches
	 * none, so nothing is sent.
	 */
	private ProductDataOperateType MyOperateType;
	private Site Site;
	private Channel Channel;
	/**
	 * ProductId is used only by GetListByProduct. PageIndex, PageSize and Order serve the channel
	 * and search lists. Top and RecLevel serve only GetListByRecLevel, and SearchKey only the
	 * search.
	 */
	private int ProductId;
	private int PageIndex;
	private int PageSize;
	private String Order;
	private int Top;
	private int RecLevel;
	private String SearchKey;

	public ProductData(Handler mHandler) {
		this.MyHandler = mHandler;
	}

	public void setProductId(int ProductId) {
		this.ProductId = ProductId;
	}

	public void setSite(Site Site) {
		this.Site = Site;
	}

	public void setChannel(Channel Channel) {
		this.Channel = Channel;
	}

	public void setPageIndex(int PageIndex) {
		this.PageIndex = PageIndex;
	}

	public void setPageSize(int PageSize) {
		this.PageSize = PageSize;
	}

	public void setSearchKey(String SearchKey) {
		this.SearchKey = SearchKey;
	}

	public void setOrder(String Order) {
		this.Order = Order;
	}

	public void setTop(int Top) {
		this.Top = Top;
	}

	public void setRecLevel(int RecLevel) {
		this.RecLevel = RecLevel;
	}

	@Override
	public void run() {
		String URL = null;
		HashMap<String, Object> mHashMap = new HashMap<>();
		// A fresh map per request carries the device fields that DeviceInfoHelper attaches; query
		// values go in the URL.
		DeviceInfoHelper.getInstance().attachForPublic(mHashMap);

		// 根据栏目获取商品
		if (MyOperateType == ProductDataOperateType.GetListByChannel) {
			// A null site URL or a channel id of 0 or less ends run silently, with no request and
			// no handler message. Site and Channel must be set, since these checks sit outside any
			// try.
			if (this.Site.getSiteUrl() == null) {
				return;
			}

			if (this.Channel.getChannelId() <= 0) {
				return;
			}

			String Result = null;

			try {
				// Channel 3, page 2 and size 20 give a query ending in
				// channel_id=3&p=2&ps=20&order= followed by Order, appended without encoding.
				URL = this.Site.getSiteUrl() + "/default.php?client=android"
						+ "&mod=product&f=list_by_channel" + "&channel_id="
						+ this.Channel.getChannelId() + "&p=" + this.PageIndex
						+ "&ps=" + this.PageSize + "&order=" + this.Order;

				Result = super.RunPost(URL, MyHandler, mHashMap, false);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// A null Result skips parsing, so neither FINISH_GET nor ERROR_GET is sent for this
			// request.
			if (Result != null) {
				try {
					ProductCollections mProductCollections = new ProductCollections();
					mProductCollections.ParseJson(Result);

					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = mProductCollections;
					MyHandler.sendMessage(message);

				} catch (Exception ex) {
					// Any exception while parsing or sending becomes an ERROR_GET message with no
					// payload.
					ex.printStackTrace();
					MyHandler
							.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}

		}
		// 全文搜索商品
		else if (MyOperateType == ProductDataOperateType.GetListForSearch) {
			// Search uses the same guards as the channel list, so a search needs a site URL and a
			// channel with a positive id.
			if (this.Site.getSiteUrl() == null) {
				return;
			}

			if (this.Channel.getChannelId() <= 0) {
				return;
			}

			String Result = null;

			try {
				// SearchKey is the only value passed through StringUtils.urlEncoder as UTF-8,
				// which is where the UnsupportedEncodingException handled below can arise; the
				// other values go in raw.
				URL = this.Site.getSiteUrl() + "/default.php?client=android"
						+ "&mod=product&f=list_for_search" + "&channel_id="
						+ this.Channel.getChannelId() + "&p=" + this.PageIndex
						+ "&ps=" + this.PageSize + "&order=" + this.Order
						+ "&search_key=" + StringUtils.urlEncoder(this.SearchKey, "UTF-8");
				Result = super.RunPost(URL, MyHandler, mHashMap, false);

			} catch (UnsupportedEncodingException e) {
				// On an encoding failure Result stays null, so run ends with no message.
				e.printStackTrace();
			}

			if (Result != null) {

				try {
					ProductCollections mProductCollections = new ProductCollections();
					mProductCollections.ParseJson(Result);

					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = mProductCollections;
					MyHandler.sendMessage(message);

				} catch (Exception ex) {
					ex.printStackTrace();
					MyHandler
							.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}

		}
		// 根据产品获取产品信息
		else if (MyOperateType == ProductDataOperateType.GetListByProduct) {
			// This branch checks only the product id and not the site URL. Site must still be set,
			// because the URL build below reads it.
			if (StringUtils.isNull(this.ProductId)) {
				return;
			}

			String Result = null;
			try {
				// Only product_id is sent here; paging, order, channel and search settings do not
				// enter this URL.
				URL = this.Site.getSiteUrl()
						+ "/default.php?client=android"
						+ "&mod=product&f=list_by_product"
						+ "&product_id="
						+ this.ProductId;
				Result = super.RunPost(URL, MyHandler, mHashMap, false);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if (Result != null) {
				try {
					ProductCollections mProductCollections = new ProductCollections();
					mProductCollections.ParseJson(Result);

					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = mProductCollections;
					MyHandler.sendMessage(message);

				} catch (Exception ex) {
					ex.printStackTrace();
					MyHandler
							.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		}
		// 根据推荐等级获取产品信息
		else if (MyOperateType == ProductDataOperateType.GetListByRecLevel) {
			// Only the site URL is checked, and Channel is not read in this branch, so it may stay
			// unset for this operation.
			if (this.Site.getSiteUrl() == null) {
				return;
			}

			String Result = null;
			try {
				// site_id comes from Site, and Top and RecLevel go in raw, so unset values are
				// sent as 0. For example, site 1, top 6 and level 2 give a query ending in
				// site_id=1&top=6&rec_level=2.
				URL = this.Site.getSiteUrl() + "/default.php?client=android"
						+ "&mod=product&f=list_of_rec_level" + "&site_id="
						+ this.Site.getSiteId() + "&top=" + this.Top
						+ "&rec_level=" + this.RecLevel;
				Result = super.RunPost(URL, MyHandler, mHashMap, false);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if (Result != null) {
				try {
					ProductCollections mProductCollections = new ProductCollections();
					mProductCollections.ParseJson(Result);

					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = mProductCollections;
					MyHandler.sendMessage(message);

				} catch (Exception ex) {
					ex.printStackTrace();
					MyHandler
							.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		}

	}

	/**
	 * 从网络获取
	 * 
	 * @param OperateType 操作类型
	 * @Title: GetDataFromHttp
	 * @return: void
	 */
	public void GetDataFromHttp(ProductDataOperateType OperateType) {
		// Set the needed fields before this call, since run reads them only when the pool executes
		// it.
		this.MyOperateType = OperateType;
		ThreadPoolUtils.execute(this);
	}
}
