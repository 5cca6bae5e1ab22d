/*
 * Fetches the product parameter type class list for one channel on a pool thread and hands it to
 * an Android Handler. A caller sets the Site and Channel, then calls GetDataFromHttp, which
 * records the operation type and queues this Runnable. Later, run attaches the shared device
 * parameters and posts to the site's default.php with the channel id. It parses the reply into a
 * ProductParamTypeClassCollections and sends it as a FINISH_GET message. A parse or send failure
 * sends ERROR_GET instead, while a null channel id, an encoding error or a null reply sends
 * nothing.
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

public class ProductParamTypeClassData extends BaseData implements Runnable
{
    private Site Site;

    private Channel Channel;

    /**
     * Set by GetDataFromHttp and read by run on the worker thread; any value other than
     * GetListByChannel, such as Null, makes run return without a request or a message.
     */
    private ProductParamTypeClassDataOperateType MyOperateType;

    private Handler MyHandler = null;
    private int PageIndex;
    private int PageSize;
    private String Order;

    public ProductParamTypeClassData(Handler pHandler)
    {
        super();
        this.MyHandler = pHandler;
    }

    public void setSite(Site pSite)
    {
        this.Site = pSite;
    }

    public void setChannel(Channel pChannel)
    {
        this.Channel = pChannel;
    }

    public void setPageIndex(int pPageIndex)
    {
        this.PageIndex = pPageIndex;
    }

    public void setPageSize(int pPageSize)
    {
        this.PageSize = pPageSize;
    }

    public void setOrder(String pOrder)
    {
        this.Order = pOrder;
    }

    public void run()
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        DeviceInfoHelper.getInstance().attachForPublic(params);
        if (this.MyOperateType == ProductParamTypeClassDataOperateType.GetListByChannel)
        {
                // Ends the job with no message to the handler, neither FINISH_GET nor ERROR_GET.
                if (StringUtils.isNull(this.Channel.getChannelId()))
                {
                    return;
                }
                else
                {
                    // With a channel id of 12 the query string ends in
                    // f=list_by_product&channel_id=12.
                    String reqhttpurl = this.Site.getSiteUrl()  +  "/default.php?client=android&mod=product_param_type_class&f=list_by_product&channel_id=" + this.Channel.getChannelId();
                    String jsonResult = null;
                    try
                    {
                        // An UnsupportedEncodingException is only printed, which leaves jsonResult
                        // null so the block below is skipped and no message is sent.
                        jsonResult = RunPost(reqhttpurl, MyHandler, params,false);
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }
                    if (jsonResult != null)
                    {
                        try
                        {
                            ProductParamTypeClassCollections collections= new ProductParamTypeClassCollections();
                            collections.ParseJson(jsonResult);
                            Message msg = MyHandler.obtainMessage();
                            // The handler tells results apart by comparing msg.what with the same
                            // HttpClientStatus ordinals, so reordering that enum changes the codes
                            // it receives.
                            msg.what = HttpClientStatus.FINISH_GET.ordinal();
                            msg.obj = collections;
                            MyHandler.sendMessage(msg);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
                        }
                    }
                }
        }
    }

    /**
     * Returns at once; run reads the fields later on a ThreadPoolUtils thread, so the setters must
     * be called before this.
     */
    public void GetDataFromHttp(ProductParamTypeClassDataOperateType pOperateType)
    {
        this.MyOperateType = pOperateType;
        ThreadPoolUtils.execute(this);

    }

}
