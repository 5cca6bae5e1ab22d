/*
 * Runs a keyword search against the site's server on a pool thread and posts the outcome to the
 * caller's Handler. Callers set the Site and query options through the setters, then call
 * GetDataFromHttp, which records the operation and queues this object with ThreadPoolUtils. For
 * Default, run builds the query URL from every option, posts the device parameters to it, and
 * sends either the raw -99 code or a parsed SearchCollections tagged with FINISH_GET.
 */
package sense.support.v1.DataProvider.Search;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class SearchData  extends BaseData implements Runnable {

	/**
	 * 执行数据操作类型
	 */
	private SearchDataOperateType MyOperateType;
	private Site Site;
	private Handler MyHandler = null;
	/**
	 * The query options start as empty strings, so one left unset still appears in the URL with an
	 * empty value, as in &m=.
	 */
	private String SearchKey = "";
	private String F = "";
	private String M="";
	private String Syn="";
	private String S="";
	/**
	 * 页索引值
	 */
	private int PageIndex;
	/**
	 * 每页记录数
	 */
	private int PageSize;
	
	
	/**
	 * 构造函数
	 *  @param myHandler 消息处理器
	 */
	public SearchData(Handler myHandler){
		this.MyHandler=myHandler;
	}
	/**
	 * 设置Site值
	 */
	public void setSite(Site site)
	{
		this.Site=site;
	}
	
	/**
	 * 关键字，多关键字用空格隔开
	 * @param searchKey 关键字，多关键字用空格隔开
	 */
	public void setSearchKey(String searchKey)
	{
		this.SearchKey=searchKey;
	}
	
	/**
	 * 数据来源，APP或WEB或全部
	 * @param f 数据来源，APP或WEB或全部
	 */
	public void setF(String f)
	{
		this.F=f;
	}
	
	/**
	 * 搜索模块 model\article\image\page
	 * @param m 搜索模块 model\article\image\page
	 */
	public void setM(String m)
	{
		this.M=m;
	}
	
	/**
	 * 关联站点显示 no表示不显示，yes表示显示
	 * @param syn  关联站点显示 no表示不显示，yes表示显示
	 */
	public void setSyn(String syn)
	{
		this.Syn=syn;
	}
	
	/**
	 * 排序类型   time---时间,default---默认,size---大小
	 * @param s  排序类型   time---时间,default---默认,size---大小
	 */
	public void setS(String s)
	{
		this.S=s;
	}
	
	/**
	 * 页索引值
	 */
	public void setPageIndex(int pageIndex)
	{
		this.PageIndex=pageIndex;
	}
	
	/**
	 * 每页记录数
	 */
	public void setPageSize(int pageSize)
	{
		this.PageSize=pageSize;
	}
	
	/**
	 * 运行方法
	 */
	@Override
	public void run() {
		Map<String, Object> postParameter = new HashMap<String, Object>();
		DeviceInfoHelper.getInstance().attachForPublic(postParameter);
			
		if (MyOperateType == SearchDataOperateType.Default) //根据查询条件获得站点数据列表
		{
			// Site must already be set; only a null URL is caught, and it ends the run without a
			// message.
			if (this.Site.getSiteUrl() == null) {
				return;
			}
			String Url = "";
			// With PageIndex 2 and PageSize 20 the URL ends in &p=2&ps=20&site_id= followed by the
			// site's id.
			Url = Site.getSiteUrl() + "/default.php?client=android&mod=search&search_key=" + this.SearchKey + "&f=" + this.F + "&m=" + this.M + "&syn=" + this.Syn + "&s=" + this.S + "&p=" + this.PageIndex + "&ps=" + this.PageSize + "&site_id="+this.Site.getSiteId();
			MyLog.e("url",Url);
			String resultString = null;
			try {
				resultString = super.RunPost(Url, MyHandler, postParameter, false);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (resultString != null) {
				try {
					int resultcode = new JSONObject(resultString).getInt("result_code");
					Message msg = MyHandler.obtainMessage();
					// Only -99 is passed through bare; any other code is parsed, and
					// SearchCollections adds rows only when the code is 0 or more.
					if (resultcode == -99) {
						msg.what = resultcode;
					} else {
						SearchCollections objs = new SearchCollections();
						objs.ParseJson(resultString);
						msg.what = HttpClientStatus.FINISH_GET.ordinal();
						msg.obj = objs;
					}
					MyHandler.sendMessage(msg);
				} catch (Exception ex) {
					ex.printStackTrace();
					// Malformed JSON or a missing result_code sends the ERROR_GET ordinal; a null
					// response sends nothing.
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		} 
	}

	/**
	 * 在线程池中执行数据请求
	 *  @param operateType
	 */
	public void GetDataFromHttp(SearchDataOperateType operateType) {
		// Default is the only type with a branch in run, so Null queues a task that sends nothing.
		this.MyOperateType = operateType;
		ThreadPoolUtils.execute(this);
	}
}
