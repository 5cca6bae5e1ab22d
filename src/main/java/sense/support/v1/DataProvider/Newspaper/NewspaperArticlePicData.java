/*
 * Loads the pictures of one article on a pool thread and posts the parsed list to a Handler. The
 * caller sets Site, NewspaperArticle and paging, then GetDataFromHttp stores the operation and
 * submits this object. run builds the list URL and calls RunPost. It sends FINISH_GET with a
 * NewspaperArticlePicCollections, or ERROR_GET if parsing fails. No cache is used.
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

public class NewspaperArticlePicData extends BaseData implements Runnable {
    private Site Site;
	private sense.support.v1.DataProvider.Newspaper.NewspaperArticle NewspaperArticle;
    private int PageIndex;// 页码
	private int PageSize;// 每页数量
	private String Order;//排序
    private NewspaperArticlePicDataOperateType MyOperateType;// 操作类型

    private Handler MyHandler=null;

    public NewspaperArticlePicData(Handler handler) {
        MyHandler = handler;
    }

	public void setSite(sense.support.v1.DataProvider.Site.Site site) {
		Site = site;
	}

	public void setNewspaperArticle(sense.support.v1.DataProvider.Newspaper.NewspaperArticle newspaperArticle) {
		NewspaperArticle = newspaperArticle;
	}

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

	public void setOrder(String order) {
		Order = order;
	}

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        DeviceInfoHelper.getInstance().attachForPublic(params);
        // Only List is handled; Null or any other value makes run return without a message.
        if(MyOperateType== NewspaperArticlePicDataOperateType.List){
			// A missing URL or a non-positive article id ends the task with nothing sent to the
			// handler.
			if(Site.getSiteUrl()==null){
				return;
			}
			if(NewspaperArticle.getNewspaperArticleId()<=0){
				return;
			}
			StringBuilder sUrl=new StringBuilder(Site.getSiteUrl());
			sUrl.append("/default.php?client=android&mod=newspaper_article_pic&f=list");
			sUrl.append("&newspaper_article_id=").append(NewspaperArticle.getNewspaperArticleId());
			// Example: article 42, page 1, size 10 and order desc give
			// ...&newspaper_article_id=42&p=1&ps=10&order=desc.
			sUrl.append("&p=").append(PageIndex).append("&ps=").append(PageSize).append("&order=").append(Order);
			String url = sUrl.toString();
			MyLog.e("url", url);
			String result=null;
			try {
				result = RunPost(url, MyHandler, params, false);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (result != null) {
				try {
					NewspaperArticlePicCollections items = new NewspaperArticlePicCollections();
					items.ParseJson(result);
					Message message = MyHandler.obtainMessage();
					message.what = HttpClientStatus.FINISH_GET.ordinal();
					message.obj = items;
					MyHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET
							.ordinal());
				}
			}
		}
    }


    /**
     * 启动异步加载
     * @param operateType
     */
    public void GetDataFromHttp(NewspaperArticlePicDataOperateType operateType) {
        // Every call goes to the network. The setters must be called first, because run reads the
        // fields later on the pool thread.
        MyOperateType=operateType;
        ThreadPoolUtils.execute(this);
    }

}
