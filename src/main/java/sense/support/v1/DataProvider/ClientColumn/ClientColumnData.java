/*
 * Fetches a site's client-column lists on a pool thread and delivers the parsed result to the
 * caller's Handler. A caller sets Site, Type and, for some operations, User and the two
 * area-address strings, then calls GetDataFromHttp. That method stores the operation and cache
 * flag in fields and submits this object to ThreadPoolUtils, and run later reads those same
 * fields. Each operation builds its own URL, can read or fill an ACache entry keyed by operation,
 * site id and Type, and parses the reply into ClientColumnCollections. It then posts FINISH_GET
 * with that collection, or ERROR_GET with a null obj when parsing throws.
 */
package sense.support.v1.DataProvider.ClientColumn;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class ClientColumnData extends BaseData implements Runnable {
	/**
	 * Set by GetDataFromHttp and read by run; because this object is itself the Runnable, a second
	 * GetDataFromHttp call made before run has read this field changes what that run does.
	 */
	private ClientColumnDataOperateType MyOperateType; 
	/**
	 * Receives every result message; run calls obtainMessage on it without a null check, so the
	 * constructor needs a non-null Handler.
	 */
	private Handler MyHandler=null;
	/**
	 * One subdirectory is shared by every operation of this class, so entries are told apart only
	 * by the name getCacheFileName builds.
	 */
	private static final String CacheDir="client_column_data";
	/**
	 * Sent as the type query parameter and also part of each cache key, so changing it selects a
	 * different cache entry.
	 */
	private int Type;
	/**
	 * Only the two area-address operations put these into the URL; string concatenation writes a
	 * null value as the text null.
	 */
	private String CurrentAreaAddress;
	private String ForceAreaAddress;
	public ClientColumnData(Handler msghandle){
		MyHandler=msghandle;
	}
	/**
	 * Required before run, since every branch calls Site.getSiteUrl() first; a null URL makes run
	 * return without posting a message.
	 */
	private Site Site;
	public void setSite(Site site){
		this.Site=site;
	}
	/**
	 * Optional; only the subscribe and area-address operations read it, and only when its user id
	 * is above zero.
	 */
	private User User;
	public void setUser(User user){
		this.User=user;
	}
	public void setType(int type){
		this.Type=type;
	}
	public void setCurrentAreaAddress(String currentAreaAddress){
		this.CurrentAreaAddress=currentAreaAddress;
	}
	public void setForceAreaAddress(String forceAreaAddress){
		this.ForceAreaAddress=forceAreaAddress;
	}
	/**
	 * Runs on a pool thread and matches at most one branch; an operation with no branch here, or
	 * an unset one, does nothing.
	 */
	public void run() { 
		// A fresh map on each run, so credentials added by one operation do not carry into a later
		// run.
		HashMap<String, Object> myvaluePairs = new HashMap<String, Object>();
		// DeviceInfoHelper fills the shared post fields before any branch adds its own.
		DeviceInfoHelper.getInstance().attachForPublic(myvaluePairs);
		if(MyOperateType== ClientColumnDataOperateType.GetListBySite){
			if(Site.getSiteUrl()==null){return;}
			// For example, site id 3 and Type 1 end this URL with site_id=3&type=1.
			String URl=Site.getSiteUrl()+"/default.php?client=android&mod=client_column&f=list_of_site&site_id="+Site.getSiteId()+"&type="+Type;
			String returnStr=null;
			try {
				// IsUseCache is inherited from BaseData and set by GetDataFromHttp; with it on,
				// the network is used only when the cache file is missing, and the fetched reply
				// is stored for later runs.
				if(IsUseCache){ 
					String cacheFile=getCacheFileName(MyOperateType);
					ACache myCache= ACache.getInstance().get(CacheDir);
					returnStr=myCache.getAsString(cacheFile);
					if(returnStr==null){
						// The request goes out only on a cache miss, and the URL is logged only
						// when a request is actually made.
						returnStr=super.RunPost(URl, MyHandler,myvaluePairs,false);
						myCache.put(cacheFile,returnStr);
						MyLog.e("url",URl);
					}
				}else{
					returnStr=super.RunPost(URl, MyHandler,myvaluePairs,false);
					MyLog.e("url",URl);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// A null reply ends the run without a message from this class; RunPost is also given
			// MyHandler, so any notice for that case can only come from it.
			if(returnStr==null){return;}
			try{
		    	// Any exception from parsing, not only a JSON error, reaches the catch below and
		    	// becomes ERROR_GET with a null obj, so the Handler must check what before casting
		    	// obj.
		    	ClientColumnCollections columns=new ClientColumnCollections();
		    	columns.ParseJson(returnStr);
		    	Message msg=MyHandler.obtainMessage();
				// The Handler tells outcomes apart by the ordinal of HttpClientStatus, so
				// reordering that enum changes the meaning of what.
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
	    }else if(MyOperateType== ClientColumnDataOperateType.GetList){
			if(Site.getSiteUrl()==null){return;}
			String URl=Site.getSiteUrl()+"/default.php?client=android&mod=client_column&f=list&site_id="+Site.getSiteId()+"&type="+Type;
			String returnStr=null;
			try {
				if(IsUseCache){
					String cacheFile=getCacheFileName(MyOperateType);
					ACache myCache= ACache.getInstance().get(CacheDir);
					returnStr=myCache.getAsString(cacheFile);
					if(returnStr==null){
						returnStr=super.RunPost(URl, MyHandler,myvaluePairs,false);
						myCache.put(cacheFile,returnStr);
						MyLog.e("url",URl);
					}
				}else{
					returnStr=super.RunPost(URl, MyHandler,myvaluePairs,false);
					MyLog.e("url",URl);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(returnStr==null){return;}
			try{
				ClientColumnCollections columns=new ClientColumnCollections();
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
	    }else if(MyOperateType== ClientColumnDataOperateType.GetListWithUserSubscribe){
			if(Site.getSiteUrl()==null){return;}
			String URl=Site.getSiteUrl()+"/default.php?client=android&mod=client_column&f=list_with_user_subscribe&site_id="+Site.getSiteId()+"&type="+Type;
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
						// The replaceAll masks a UserPass value before logging, should one appear
						// in the URL; the password itself is sent in the post map.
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
				ClientColumnCollections columns=new ClientColumnCollections();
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
	    }else if(MyOperateType== ClientColumnDataOperateType.GetListWithUserSubscribeAndAreaAddress){
			if(Site.getSiteUrl()==null){return;}
			String URl=Site.getSiteUrl()+"/default.php?client=android&mod=client_column&f=list_with_user_subscribe_and_area_address&site_id="+Site.getSiteId()+"&type="+Type+"&current_area_address="+CurrentAreaAddress+"&force_area_address="+ForceAreaAddress;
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
				ClientColumnCollections columns=new ClientColumnCollections();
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
	    }else if(MyOperateType== ClientColumnDataOperateType.GetListForLocation){
			if(Site.getSiteUrl()==null){return;}
			String URl=Site.getSiteUrl()+"/default.php?client=android&mod=client_column&f=list_for_location&site_id="+Site.getSiteId()+"&type="+Type;
			String returnStr=null;
			try {
				if(IsUseCache){
					String cacheFile=getCacheFileName(MyOperateType);
					ACache myCache= ACache.getInstance().get(CacheDir);
					returnStr=myCache.getAsString(cacheFile);
					if(returnStr==null){
						returnStr=super.RunPost(URl, MyHandler,myvaluePairs,false);
						myCache.put(cacheFile,returnStr);
						MyLog.e("url",URl);
					}
				}else{
					returnStr=super.RunPost(URl, MyHandler,myvaluePairs,false);
					MyLog.e("url",URl);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(returnStr==null){return;}
			try{
				ClientColumnCollections columns=new ClientColumnCollections();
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
	    }else if(MyOperateType== ClientColumnDataOperateType.GetListWithUserSubscribeAndAreaAddressV3){
			if(Site.getSiteUrl()==null){return;}
			String URl=Site.getSiteUrl()+"/default.php?client=android&mod=client_column&f=list_with_user_subscribe_and_area_address_v3&site_id="+Site.getSiteId()+"&type="+Type+"&current_area_address="+CurrentAreaAddress+"&force_area_address="+ForceAreaAddress;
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
				ClientColumnCollections columns=new ClientColumnCollections();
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
	    }
	} 
	/**
	 * Fetches from the network every time, because it passes false for the cache flag.
	 */
	public void GetDataFromHttp(ClientColumnDataOperateType type){
		GetDataFromHttp(type,false);
	}
	/**
	 * Results arrive later on the Handler, not as a return value; set Site, Type and the other
	 * inputs before calling, since run reads them only when it executes.
	 */
	public void GetDataFromHttp(ClientColumnDataOperateType type,boolean usecache){
		this.MyOperateType=type;
		this.IsUseCache=usecache;
		ThreadPoolUtils.execute(this);
	}
	/**
	 * The key is the operation name plus site id and Type; for example, GetList with site id 3 and
	 * Type 2 gives clientColumnGetList.cache_siteId=3_type=2. Like run, it reads Site without a
	 * null check.
	 */
	protected String getCacheFileName(ClientColumnDataOperateType type){
		if(type==ClientColumnDataOperateType.GetListBySite){
			return "clientColumnGetListBySite.cache_siteId="+Site.getSiteId()+"_type="+Type;
		}else if(type==ClientColumnDataOperateType.GetList){
			return "clientColumnGetList.cache_siteId="+Site.getSiteId()+"_type="+Type;
		}else if(type==ClientColumnDataOperateType.GetListWithUserSubscribe){
			return "clientColumnGetListWithUserSubscribe.cache_siteId="+Site.getSiteId()+"_type="+Type;
		}else if(type==ClientColumnDataOperateType.GetListWithUserSubscribeAndAreaAddress){
			return "clientColumnGetListWithUserSubscribeAndAreaAddress.cache_siteId="+Site.getSiteId()+"_type="+Type;
		}else if(type==ClientColumnDataOperateType.GetListForLocation){
			return "clientColumnGetListForLocation.cache_siteId="+Site.getSiteId()+"_type="+Type;
		}else if(type==ClientColumnDataOperateType.GetListWithUserSubscribeAndAreaAddressV3){
			return "clientColumnGetListWithUserSubscribeAndAreaAddressV3.cache_siteId="+Site.getSiteId()+"_type="+Type;
		}
		return "";
	}
	/**
	 * Passes the shared directory to the inherited helper, so it covers every operation, site and
	 * type of this class.
	 */
	public void clearDirCache(){
		clearDirCache(CacheDir);
	}
	/**
	 * Clears only the entry for the given operation under the current Site and Type, so set those
	 * first to reach the intended file.
	 */
	public void clearCurrentFileCache(ClientColumnDataOperateType type){
		String file=getCacheFileName(type);
		clearCacheByFileName(CacheDir,file);
	}
}
