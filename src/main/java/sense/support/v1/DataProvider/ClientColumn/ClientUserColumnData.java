/*
 * Loads a user's column subscriptions for a site and sends a new column order back, working on a
 * pool thread and reporting through the caller's Handler. The caller sets Site, User and, for
 * saving, ColumnStr, then calls GetDataFromHttp, which records the operation and cache flag and
 * queues this object. ListOfUser can read and fill an ACache entry, then posts FINISH_GET with a
 * ClientUserColumnCollections or ERROR_GET. Modify always sends a request and forwards the
 * server's result_code as the message's what.
 */
package sense.support.v1.DataProvider.ClientColumn;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class ClientUserColumnData extends BaseData implements Runnable{

	private ClientUserColumnDataOperateType MyOperateType; 
	private Handler MyHandler=null;
	private static final String CacheDir="client_user_column_data";
	public ClientUserColumnData(Handler msghandle){
		MyHandler=msghandle;
	}
	private Site Site;
	public void setSite(Site site){
		this.Site=site;
	}
	private User User;
	public void setUser(User user){
		this.User=user;
	}
	/**
	 * Used only in the cache key; the request URLs carry no type.
	 */
	private int Type;
	public void setType(int type){
		this.Type=type;
	}
	/**
	 * Sent unchanged as new_order by Modify.
	 */
	private String ColumnStr;
	public void setColumnStr(String ColumnStr){
		this.ColumnStr=ColumnStr;
	}
	private ClientUserColumn clientUserColumn=new ClientUserColumn();
	
	/**
	 * Only ListOfUser and Modify do anything; Null or an unset operation falls through.
	 */
	public void run() { 
		Map<String, Object> myvaluePairs = new HashMap<String, Object>();
		DeviceInfoHelper.getInstance().attachForPublic(myvaluePairs);
		if(MyOperateType== ClientUserColumnDataOperateType.ListOfUser){
			// ListOfUser needs a non-null Site, and a null site URL ends the run without a
			// message.
			if(Site.getSiteUrl()==null){return;}
			String URl=Site.getSiteUrl()+"/default.php?client=android&mod=client_user_column&f=list_of_user&site_id="+Site.getSiteId();
			if(User!=null&&User.getUserId()>0){
				myvaluePairs.put("UserAccount", User.getUserAccount());
				myvaluePairs.put("UserPass", User.getUserPass());
			}
			String returnStr=null;
			try {
				if(IsUseCache){
					String cacheFile=getCacheFileName(MyOperateType);
					ACache myCache= ACache.getInstance().get(CacheDir);
					returnStr=myCache.getAsString(cacheFile);
					if(returnStr==null){
						returnStr=super.RunPost(URl, MyHandler,myvaluePairs,false);
						myCache.put(cacheFile,returnStr);
						MyLog.e("url",URl.replaceAll("UserPass=[^&]*","UserPass=***"));
					}
				}else{
					returnStr=super.RunPost(URl, MyHandler,myvaluePairs,false);
					MyLog.e("url",URl.replaceAll("UserPass=[^&]*","UserPass=***"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(returnStr==null){return;}
			try{
				ClientUserColumnCollections columns=new ClientUserColumnCollections();
		    	// Exceptions other than JSONException, such as a list element that is not an
		    	// object, escape ParseJson and become ERROR_GET here.
		    	columns.ParseJson(returnStr);
		    	Message msg=MyHandler.obtainMessage();
				msg.what=HttpClientStatus.FINISH_GET.ordinal();
				msg.obj=columns;
				MyHandler.sendMessage(msg);
			}catch(Exception e){
				e.printStackTrace();
				Message msg=MyHandler.obtainMessage();
				msg.what=HttpClientStatus.ERROR_GET.ordinal();
				msg.obj=null;
				MyHandler.sendMessage(msg);
			}
	    }else if(MyOperateType== ClientUserColumnDataOperateType.Modify){
			// Allows a null Site, but getSiteUrl() must not return null here, since length() is
			// called on its result.
			if(Site==null||Site.getSiteUrl().length()<1){return;}
			if(User!=null&&User.getUserAccount()!=null){
				myvaluePairs.put("UserAccount", User.getUserAccount());
			}
			if(User!=null&&User.getUserPass()!=null){
				myvaluePairs.put("UserPass", User.getUserPass());
			}
			myvaluePairs.put("new_order", ColumnStr);
			try {
				String URl=Site.getSiteUrl()+"/default.php?client=android&mod=client_user_column&f=modify&site_id="+Site.getSiteId();
				MyLog.e("url",URl);
				String returnStr=null;
				// The last RunPost argument is true here and false in every other request of this
				// class.
				returnStr=super.RunPost(URl, MyHandler,myvaluePairs,true);
				if(returnStr==null){return;}
				try{
					// what carries the raw server result_code, not a HttpClientStatus ordinal, so
					// the Modify Handler must read it as a server code; a reply that is not JSON
					// or lacks result_code posts nothing.
					int return_code = new JSONObject(returnStr).getInt("result_code");
					Message msg=MyHandler.obtainMessage();
					msg.what=return_code;
					msg.obj=null;
					MyHandler.sendMessage(msg);
				}catch(Exception e){
					e.printStackTrace();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	   }
	} 
	public void GetDataFromHttp(ClientUserColumnDataOperateType type){
		GetDataFromHttp(type,false);
	}
	public void GetDataFromHttp(ClientUserColumnDataOperateType type,boolean usecache){
		this.MyOperateType=type;
		this.IsUseCache=usecache;
		ThreadPoolUtils.execute(this);
	}
	/**
	 * For example, site id 5 and Type 0 give clientUserColumnListOfUser.cache_siteId=5_type=0;
	 * Modify has no cache name of its own.
	 */
	protected String getCacheFileName(ClientUserColumnDataOperateType type){
		if(type==ClientUserColumnDataOperateType.ListOfUser){
			return "clientUserColumnListOfUser.cache_siteId="+Site.getSiteId()+"_type="+Type;
		}
		return "";
	}
	public void clearDirCache(){
		clearDirCache(CacheDir);
	}
	public void clearCurrentFileCache(ClientUserColumnDataOperateType type){
		String file=getCacheFileName(type);
		clearCacheByFileName(CacheDir,file);
	}
}
