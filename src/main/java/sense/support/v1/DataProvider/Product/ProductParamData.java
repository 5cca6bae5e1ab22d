/*
 * Fetches the parameter list of one product on a pool thread and delivers it to an Android
 * Handler. Callers set Site and Product, then call GetDataFromHttp, which records the operation
 * and submits this Runnable. run builds the URL, sends it through BaseData.RunPost with device
 * fields, parses the reply into ProductParamCollections and sends it as FINISH_GET, or ERROR_GET
 * if that throws.
 */
package sense.support.v1.DataProvider.Product;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.StringUtils;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * 产品参数数据操作类
 * 
 * @ClassName: ProductParamData
 */
public class ProductParamData extends BaseData implements Runnable {
	private Handler MyHandler = null;

	private ProductParamDataOperateType MyOperateType;
	private Site Site;
	private Product Product;
	private int PageIndex;
	private int PageSize;
	private String Order;

	public ProductParamData(Handler mHandler) {
		this.MyHandler = mHandler;
	}

	public void setSite(Site Site) {
		this.Site = Site;
	}

	public void setProduct(Product Product) {
		this.Product = Product;
	}

	public void setPageIndex(int PageIndex) {
		this.PageIndex = PageIndex;
	}

	public void setPageSize(int PageSize) {
		this.PageSize = PageSize;
	}

	public void setOrder(String Order) {
		this.Order = Order;
	}

	@Override
	public void run() {
		String URL = null;
		HashMap<String, Object> mHashMap = new HashMap<>();
		DeviceInfoHelper.getInstance().attachForPublic(mHashMap);

		// 根据产品获取属性
		if (MyOperateType == ProductParamDataOperateType.GetListByProduct) {
			// A failed id check ends run with no message to the handler. Product and Site must be
			// set beforehand, since this line and the URL build read them.
			if (StringUtils.isNull(this.Product.getProductId())) {
				return;
			}

			String Result = null;

			try {
				// Product 5 gives a query ending in
				// mod=product_param&f=list_by_product&product_id=5.
				URL = this.Site.getSiteUrl()
						+ "/default.php?client=android"
						+ "&mod=product_param&f=list_by_product"
						+ "&product_id="
						+ this.Product.getProductId();

				Result = super.RunPost(URL, MyHandler, mHashMap, false);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// A null Result, after an encoding error or an empty outcome from RunPost, ends run
			// without any message.
			if (Result != null) {

				try {
					ProductParamCollections mProductParamCollections = new ProductParamCollections();
					mProductParamCollections.ParseJson(Result);

					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = mProductParamCollections;
					MyHandler.sendMessage(message);

				} catch (Exception ex) {
					// Parse errors inside ProductParam and the collection are caught and printed
					// there. This catch therefore sees other runtime errors only, such as an array
					// element that is not an object failing its cast.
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
	public void GetDataFromHttp(ProductParamDataOperateType OperateType) {
		// Set Site and Product before this call, since run reads them only when the pool executes
		// it.
		this.MyOperateType = OperateType;
		ThreadPoolUtils.execute(this);
	}
}
