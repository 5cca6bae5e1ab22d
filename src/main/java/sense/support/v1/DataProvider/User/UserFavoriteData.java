/*
 * Sends favorite requests to a site's server on a background thread and reports each outcome to a
 * Handler. A caller sets Site, User, UserFavorite and paging, then calls GetDataFromHttp with an
 * operation type. That call stores the type and submits this object to ThreadPoolUtils. run() then
 * branches on the stored type, builds a form map that starts with public device parameters plus
 * credentials, posts it via BaseData.RunPost, and decodes the reply into a Message. The setters
 * and the type are plain fields read only when run() executes, so changing them before the pooled
 * task starts changes the request it sends.
 */
package sense.support.v1.DataProvider.User;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class UserFavoriteData extends BaseData implements Runnable {
	public UserFavoriteData(Handler handler) {
        // Every outcome of run(), success or validation failure, is sent to this handler.
        MyHandler = handler;
	}

	/**
	 * 接收结果消息的Handler
	 */
	private Handler MyHandler = null;

	/**
	 * SITE对象
	 */
	private Site Site;
  
	/**
	 * USER对象
	 */
	private User User;
	  
	/**
	 * USERFAVORITE对象
	 */
	private UserFavorite UserFavorite;
    
	/**
	 * 页码
	 */
	private int PageIndex;
  
	/**
	 * 页的大小
	 */
	private int PageSize;
	  
	/**
	 * 设置SITE对象
	 * @param o	SITE对象
	 */
	public void setSite(Site o) {
        Site = o;
	}
  
	/**
	 * 设置USER对象
	 * @param o	USER对象
	 */
	public void setUser(User o) {
        User = o;
	}
    
	/**
	 * 设置USERFAVORITE对象
	 * @param o	USERFAVORITE对象
	 */
	public void setUserFavorite(UserFavorite o) {
    	UserFavorite = o;
	}
	  
	/**
	 * 设置页码
	 * @param i	PAGEINDEX页码
	 */
	public void setPageIndex(int i) {
		PageIndex = i;
	}
  
	/**
	 * 设置页的大小
	 * @param i	PAGESIZE页的大小
	 */
	public void setPageSize(int i) {
		PageSize = i;
	}

    /**
     * Set only by GetDataFromHttp and read in run(); Delete and Null match no branch there, so for
     * them no request is made and no message is sent.
     */
    private UserFavoriteDataOperateType MyOperateType;

    @Override
	public void run() {
		// 声明Map对象，装载附加参数
		Map<String, Object> map = new HashMap<String, Object>();
        
		// Added before branching, so every request of every operation carries the device
		// parameters.
		DeviceInfoHelper.getInstance().attachForPublic(map);

		// The list branch returns without sending any message when the site URL is null or the
		// user id is 0 or less, unlike the other branches, which report ERROR_PARAMETER.
		if (MyOperateType == UserFavoriteDataOperateType.List) {
			
	    	// 判断网站地址是否为空，为空则返回
	    	if (Site.getSiteUrl() == null) {
	    		return;
	    	}

	    	// 判断登录用户是否有效，无效则返回
	    	if (User.getUserId() <=0 ) {
	    		return;
	    	}
                   // Paging travels in the query string; with PageIndex 2 and PageSize 10 the URL
                   // ends in "&p=2&ps=10".
                   String url = this.Site.getSiteUrl()
                               + "/default.php?client=android&mod=user_favorite&f=list"
                   + "&site_id="
                   + Site.getSiteId()
                   + "&p=" + PageIndex + "&ps=" + PageSize;

                   // Credentials travel in the posted form, not in the URL.
                   map.put("UserAccount", User.getUserAccount());
                   map.put("UserPass", User.getUserPass());
	    			
				String result = null;
				try {
					result = this.RunPost(url, MyHandler,
							map, false);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				// 提交失败返回
				if (result == null)
					return;

                try {
					UserFavoriteCollections objUserFavoriteCollections = new UserFavoriteCollections();
					objUserFavoriteCollections.ParseJson(result);
					Message msgMessage = MyHandler.obtainMessage();
					// List results are identified by the FINISH_GET ordinal, not a server code.
					// Because UserFavoriteCollections swallows JSON errors, a malformed reply
					// still arrives as FINISH_GET with an empty collection.
					msgMessage.what = HttpClientStatus.FINISH_GET.ordinal();
					msgMessage.obj = objUserFavoriteCollections;
					MyHandler.sendMessage(msgMessage);
				} catch (Exception e) {
					e.printStackTrace();
					MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}

		}else if(MyOperateType == UserFavoriteDataOperateType.Create){
			//新建前台用户收藏信息
            // 判断用户ID是否有效，无效则返回
            if (User == null || User.getUserId() < 0) {
                MyHandler.sendEmptyMessage(UserFavoriteCreateResultCode.ERROR_PARAMETER.value());
                return;
            }

            // 判断网站地址是否为空，为空则返回
            if (Site == null || Site.getSiteUrl().length() < 1) {
                MyHandler.sendEmptyMessage(UserFavoriteCreateResultCode.ERROR_PARAMETER.value());
                return;
            }

            // 判断用户收藏信息是否为空，为空则返回
            if (UserFavorite == null || UserFavorite.getTableId() < 1 ||  UserFavorite.getTableType() < 1) {
                MyHandler.sendEmptyMessage(UserFavoriteCreateResultCode.ERROR_PARAMETER.value());
                return;
            }

            // 添加表单参数
            map.put("TableId", UserFavorite.getTableId());
            map.put("TableType", UserFavorite.getTableType());
            map.put("UserFavoriteTitle", UserFavorite.getUserFavoriteTitle());
            map.put("UserFavoriteURL", UserFavorite.getUserFavoriteUrl());
            map.put("UserFavoriteUploadFileId", UserFavorite.getUserFavoriteUploadFileId());
            map.put("UserFavoriteTag",UserFavorite.getUserFavoriteTag());

            // 用户登录
            if (User != null && User.getUserId() > 0) {
                map.put("UserAccount", User.getUserAccount());
            }

            if (User != null && User.getUserId() > 0) {
                map.put("UserPass", User.getUserPass());
            }

            // site_id is only sent when the site id is positive.
            if (Site != null && Site.getSiteId() > 0) {
                map.put("site_id", Site.getSiteId() );
            }

            try {
                // 提交信息
                String  result = this.RunPost(this.Site.getSiteUrl()
                                + "/default.php?client=android&mod=user_favorite&f=create",
                        MyHandler,
                        map, false);

                // 提交失败返回
                if (result == null) {
                    return;
                }else {
                    try {
                        UserFavorite objUserFavorite = new UserFavorite();
                        // what carries the server's raw result_code, for example 1 for SUCCESS or
                        // -12 for ERROR_REPEAT, or 0 when the reply had none. obj holds the
                        // favorite, which is filled only when the code is 0 or more.
                        int  iResultCode = objUserFavorite.ParseJsonForOne(result);
                        Message msgMessage = MyHandler.obtainMessage();
                        msgMessage.what = iResultCode;
                        msgMessage.obj = objUserFavorite;
                        MyHandler.sendMessage(msgMessage);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }


		}
        else if (MyOperateType == UserFavoriteDataOperateType.DeleteByTableTypeAndTableId) {

            // Validation failures here send ERROR_PARAMETER.value(), which is -6.
            if (User == null || User.getUserId() < 0) {
                MyHandler.sendEmptyMessage(UserFavoriteDeleteResultCode.ERROR_PARAMETER.value());
                return;
            }
            // 判断网站地址是否为空，为空则返回
            if (Site == null || Site.getSiteUrl().length() < 1) {
                MyHandler.sendEmptyMessage(UserFavoriteDeleteResultCode.ERROR_PARAMETER.value());
                return;
            }
            // 判断用户收藏信息是否为空，为空则返回
            if (UserFavorite == null || UserFavorite.getTableId() < 1 ||  UserFavorite.getTableType() < 1) {
                MyHandler.sendEmptyMessage(UserFavoriteDeleteResultCode.ERROR_PARAMETER.value());
                return;
            }

            String  url = Site.getSiteUrl() + "/default.php?client=android&mod=user_favorite&f=delete_by_table_type_and_table_id";

            // The request URL is written to the log at error level.
            MyLog.e("url", url);
            // 用户登录
            if (User != null && User.getUserId() > 0) {
                map.put("UserAccount", User.getUserAccount());
            }

            if (User != null && User.getUserId() > 0) {
                map.put("UserPass", User.getUserPass());
            }
            map.put("table_id", UserFavorite.getTableId());
            map.put("table_type", UserFavorite.getTableType());
            map.put("site_id", Site.getSiteId());

            try {
                String result = this.RunPost(url, MyHandler,
                        map, false);

                int  iResultCode = 0;
                try {
                    // If the reply is null or lacks result_code, the exception is caught and the
                    // handler receives 0.
                    iResultCode = new JSONObject(result).getInt("result_code");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // SUCCESS has value 1, so this leaves the code at 1; every other server code is
                // forwarded unchanged.
                if (iResultCode == 1) {
                    iResultCode = UserFavoriteDeleteResultCode.SUCCESS.value();
                }
                Message msgMessage = MyHandler.obtainMessage();
                msgMessage.what = iResultCode;
                MyHandler.sendMessage(msgMessage);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

        }else if (MyOperateType == UserFavoriteDataOperateType.CheckIsAlreadyFavorite) {
            // 判断登录用户是否有效，无效则返回
            if (User == null || User.getUserId() < 0) {
                // This branch sends ordinal() rather than value(), so ERROR_PARAMETER arrives as
                // what = 2, not -6.
                MyHandler.sendEmptyMessage(UserFavoriteDeleteResultCode.ERROR_PARAMETER.ordinal());
                return;
            }
            // 判断网站地址是否为空，为空则返回
            if (Site == null || Site.getSiteUrl().length() < 1) {
                MyHandler.sendEmptyMessage(UserFavoriteDeleteResultCode.ERROR_PARAMETER.ordinal());
                return;
            }
            // 判断用户收藏信息是否为空，为空则返回
            if (UserFavorite == null || UserFavorite.getTableId() < 1 ||  UserFavorite.getTableType() < 1) {
                MyHandler.sendEmptyMessage(UserFavoriteDeleteResultCode.ERROR_PARAMETER.ordinal());
                return;
            }
            String  url = Site.getSiteUrl() + "/default.php?client=android&mod=user_favorite&f=check_is_already_favorite";
            // 用户登录
            if (User != null && User.getUserId() > 0) {
                map.put("UserAccount", User.getUserAccount());
            }

            if (User != null && User.getUserId() > 0) {
                map.put("UserPass", User.getUserPass());
            }
            map.put("table_id", UserFavorite.getTableId());
            map.put("table_type", UserFavorite.getTableType());
            map.put("site_id", Site.getSiteId());

            try {

                String result = this.RunPost(url, MyHandler,
                        map, false);

                int  iResultCode = 0;
                try {
                    // A null or unparsable reply leaves 0 as the code sent to the handler.
                    iResultCode = new JSONObject(result).getInt("result_code");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // As in the delete branch, the server's code is forwarded, with 1 staying 1.
                if (iResultCode == 1) {
                    iResultCode = UserFavoriteDeleteResultCode.SUCCESS.value();
                }
                Message msgMessage = MyHandler.obtainMessage();
                msgMessage.what = iResultCode;
                MyHandler.sendMessage(msgMessage);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }else if (MyOperateType == UserFavoriteDataOperateType.GenGetUserFavoriteCount) {
            // This branch checks no field and adds no credentials, so the form holds only device
            // parameters. The site and table ids travel in the query string.
            String  url = Site.getSiteUrl() + "/default.php?client=android&mod=user_favorite&f=get_user_favorite_count" +
                    "&site_id=" + Site.getSiteId() +"&table_id=" + UserFavorite.getTableId() + "&table_type=" + UserFavorite.getTableType();
            MyLog.e("url", url);
            try {
                String result = this.RunPost(url, MyHandler,
                        map, false);

                int  iResultCode = 0;
                try {
                    // Reads the count rather than result_code, so what is the favorite count; a
                    // failed request or parse also yields 0 and looks the same as having no
                    // favorites.
                    iResultCode = new JSONObject(result).getInt("user_favorite_count");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msgMessage = MyHandler.obtainMessage();
                msgMessage.what = iResultCode;
                MyHandler.sendMessage(msgMessage);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
	}


    /**
     * Entry point: stores the operation and runs this object on the shared pool, so results arrive
     * only through the handler.
     */
    public  void GetDataFromHttp(UserFavoriteDataOperateType OperateType) {
        MyOperateType = OperateType;
        ThreadPoolUtils.execute(this);
    }

    /**
     * Server result codes for create; the create branch uses ERROR_PARAMETER.value() (-6) for its
     * own validation failures.
     */
    public enum UserFavoriteCreateResultCode{
		SUCCESS(1),
		ERROR_TABLE(-4),
		ERROR_FAIL_DATABASE(-5),
		ERROR_PARAMETER(-6),
		ERROR_USER_PARAMETER(-10),
        ERROR_USER_LOGIN(-11),
        ERROR_REPEAT(-12);

        private int value;
        private UserFavoriteCreateResultCode(int value)
        {
            this.value = value;
        }

        /**
         * Maps a numeric code back to a constant, for example -12 to ERROR_REPEAT; any unlisted
         * code gives null. This overload takes an int, so the enum's built-in valueOf(String)
         * still exists alongside it.
         */
        public static UserFavoriteCreateResultCode valueOf(int value)
        {
            switch (value) {
                case 1:
                    return SUCCESS;
                case -4:
                    return ERROR_TABLE;
                case -5:
                    return ERROR_FAIL_DATABASE;
                case -6:
                    return ERROR_PARAMETER;
                case -10:
                    return ERROR_USER_PARAMETER;
                case -11:
                    return ERROR_USER_LOGIN;
                case -12:
                    return ERROR_REPEAT;
                default:
                    return null;
            }
        }

        public int value()
        {
            return this.value;
        }
    };

    /**
     * Result codes shared by the delete and check branches of run().
     */
    public enum UserFavoriteDeleteResultCode {
		SUCCESS(1),
		ERROR_FAIL_DATABASE(-5),
		ERROR_PARAMETER(-6),
		ERROR_USER_PARAMETER(-10),
        ERROR_USER_LOGIN(-11);


        private int value;

        private UserFavoriteDeleteResultCode(int value) {
            this.value = value;
        }

        /**
         * Unlisted codes, including 0 from a failed parse, map to null.
         */
        public static UserFavoriteDeleteResultCode valueOf(int value) {
            switch (value) {
                case 1:
                    return SUCCESS;
                case -5:
                    return ERROR_FAIL_DATABASE;
                case -6:
                    return ERROR_PARAMETER;
                case -10:
                    return ERROR_USER_PARAMETER;
                case -11:
                    return ERROR_USER_LOGIN;
                default:
                    return null;
            }
        }

        public int value() {
            return this.value;
        }
    }


}
