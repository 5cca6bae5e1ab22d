/*
 * Fetches one page of comments for a product from the site's server on a pool thread and reports
 * the outcome to an Android Handler. The caller sets site, product, paging and order through the
 * setters, then calls GetDataFromHttp, which stores the operation type and submits this Runnable.
 * run builds the query URL, sends it through BaseData.RunPost with device fields, and parses the
 * reply into ProductCommentCollections. It sends that list as a FINISH_GET message, or ERROR_GET
 * if parsing throws.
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
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StringUtils;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * 产品评论数据操作类
 *
 * @ClassName: ProductCommentData
 */
public class ProductCommentData extends BaseData implements Runnable {
    /**
     * Receives the result messages and is also handed to RunPost on each request.
     */
    private Handler MyHandler = null;

    private Site mSite;
    private Product mProduct;
    private Channel mChannel;
    /**
     * Page index and size go into p and ps unchanged with no default, so an unset value is sent as
     * 0.
     */
    private int mPageIndex;
    private int mPageSize;
    private String mOrder;
    private ProductCommentDataOperateType MyOperateType;

    public ProductCommentData(Handler mHandler) {
        this.MyHandler = mHandler;
    }

    public void setProduct(Product Product) {
        this.mProduct = Product;
    }

    public void setSite(Site Site) {
        this.mSite = Site;
    }

    public void setChannel(Channel Channel) {
        this.mChannel = Channel;
    }

    public void setPageIndex(int PageIndex) {
        this.mPageIndex = PageIndex;
    }

    public void setPageSize(int PageSize) {
        this.mPageSize = PageSize;
    }

    public void setOrder(String Order) {
        this.mOrder = Order;
    }

    @Override

    public void run() {

        String Result = null;
        String URL = null;
        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
        // Each request starts from a fresh map filled by DeviceInfoHelper. The query values
        // themselves travel in the URL, not in this map.
        DeviceInfoHelper.getInstance().attachForPublic(mHashMap);

        //根据产品获取产品评论
        if (MyOperateType == ProductCommentDataOperateType.GetListByProduct) {
            // mProduct and mSite must be set before GetDataFromHttp. When this check fails, run
            // returns without sending any message, so the handler gets no reply at all.
            if (StringUtils.isNull(this.mProduct.getProductId())) {
                return;
            }

            try {
                // Values are appended without encoding, and a null mOrder becomes the text null.
                // For example, product 5, page 1 and size 10 produce a query ending in
                // product_id=5&p=1&ps=10&order= followed by mOrder.
                URL = this.mSite.getSiteUrl()
                        + "/default.php?client=android"
                        + "&mod=product_comment&f=list_by_product"
                        + "&product_id="
                        + this.mProduct.getProductId()
                        + "&p="
                        + this.mPageIndex
                        + "&ps="
                        + this.mPageSize
                        + "&order="
                        + this.mOrder;
                MyLog.e("url", URL);

                Result = super.RunPost(URL, MyHandler, mHashMap, false);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // A null Result, whether from an encoding error or from RunPost, ends run with no
            // message from this method.
            if (Result != null) {
                try {
                    ProductCommentCollections productcommentcollections = new ProductCommentCollections();
                    productcommentcollections.ParseJson(Result);

                    Message message = MyHandler.obtainMessage();
                    // Handlers match on the ordinal of HttpClientStatus, so reordering that enum
                    // changes the codes they receive.
                    message.what = HttpClientStatus.FINISH_GET.ordinal();
                    message.obj = productcommentcollections;
                    MyHandler.sendMessage(message);

                } catch (Exception ex) {
                    // ProductCommentCollections catches its own JSONException, so this catch is
                    // reached only by other exceptions, such as an array element that is not an
                    // object failing its cast. A reply without the comment array arrives as
                    // FINISH_GET with an empty list.
                    ex.printStackTrace();
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET
                            .ordinal());
                }
            }
        }
    }

    /**
     * 从网络获取
     *
     * @param operateType 操作类型
     * @Title: GetDataFromHttp
     * @return: void
     */
    public void GetDataFromHttp(ProductCommentDataOperateType operateType) {
        // Call every needed setter before this, since run reads the fields only when the pool
        // executes it. One instance shares these fields across overlapping requests.
        this.MyOperateType = operateType;
        ThreadPoolUtils.execute(this);
    }
}
