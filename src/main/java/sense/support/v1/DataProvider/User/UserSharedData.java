/*
 * Posts a new share record to the site on a pool thread and reports the server's result code
 * through the Android Handler. Callers set the site, an optional user and the UserShared to send,
 * then call GetDataFromHttp(Create). run merges public device info with the share's table id,
 * table type and URL, then posts them to the create endpoint. It sends a message whose what is the
 * server's result_code, which UserSharedCreateResultCode maps to names.
 */
package sense.support.v1.DataProvider.User;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.ThreadPoolUtils;

public class UserSharedData extends BaseData implements Runnable {

	public UserSharedData(Handler handler) {
		MyHandler = handler;
	}

	private Handler MyHandler = null;

	private Site Site;

	public void setSite(Site site) {
		Site = site;
	}

	private User User;

	public void setUser(User user) {
		this.User = user;
	}

	private UserShared UserShared;

	public void setUserShared(UserShared UserShared) {
		this.UserShared = UserShared;
	}

	@Override
	public void run() {
		Map<String, Object> mapParams = new HashMap<String, Object>();
		// This call must come before the Device* entries below, because they copy the device_type,
		// device_id and device_id_md5 values it puts in the map. Any key it leaves out becomes
		// null.
		DeviceInfoHelper.getInstance().attachForPublic(mapParams);
		if (MyOperateType == UserSharedDataOperateType.Create) {
			// A null site or an empty URL is reported as ERROR_PARAMETER (-6) and no request is
			// made. UserShared is not checked, so it must be set before a Create call.
			if (this.Site == null || this.Site.getSiteUrl().length() < 1) {
				MyHandler.sendEmptyMessage(UserSharedCreateResultCode.ERROR_PARAMETER.value());
				return;
			}
			mapParams.put("TableId", this.UserShared.getTableId());
			mapParams.put("TableType", this.UserShared.getTableType());
			mapParams.put("DeviceType", mapParams.get("device_type"));
			mapParams.put("DeviceIdDes", mapParams.get("device_id"));
			mapParams.put("DeviceIdMd5", mapParams.get("device_id_md5"));
			mapParams.put("SharedUrl", this.UserShared.getSharedUrl());
			// Account and password are sent only for a user with a positive id; otherwise the
			// share is posted with device data alone.
			if (this.User != null && this.User.getUserId() > 0)
				mapParams.put("UserAccount", this.User.getUserAccount());
			if (this.User != null && this.User.getUserId() > 0)
				mapParams.put("UserPass", this.User.getUserPass());
			// Site is already known non-null here, so only the positive-id test decides whether
			// site_id is sent.
			if (this.Site != null && this.Site.getSiteId() > 0)
				mapParams.put("site_id", this.Site.getSiteId());
			try {
				String jsonResult = super.RunPost(this.Site.getSiteUrl() + "/default.php?client=android&mod=user_shared&f=create",
						MyHandler, mapParams, false);

				if (jsonResult != null) {
					try {
						UserShared user = new UserShared();
						// If the reply lacks result_code, what becomes 0, which matches no
						// UserSharedCreateResultCode. The obj is a fresh UserShared holding only
						// default fields.
						int ReturnCode = user.ParseJsonForOne(jsonResult);

						Message msgObj = MyHandler.obtainMessage();
						msgObj.what = ReturnCode;
						msgObj.obj = user;
						MyHandler.sendMessage(msgObj);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			// Any type other than Create ends here without a request or a message to the handler.
			return;
		}

	}

	private UserSharedDataOperateType MyOperateType;

	public void GetDataFromHttp(UserSharedDataOperateType operateType) {
		// The type is stored before queueing because run reads it on the pool thread.
		this.MyOperateType = operateType;

		ThreadPoolUtils.execute(this);
	};

	/**
	 * 分享创建返回值类型
	 */
	public enum UserSharedCreateResultCode {
		SUCCESS(1),
		/**
		 * 设备编号错误
		 **/
		ERROR_DEVICEID(-3),
		/**
		 * 参数错误
		 **/
		ERROR_PARAMETER(-6),
		/**
		 * 用户参数错误
		 **/
		ERROR_USER_PARAMETER(-10),
		/**
		 * 用户登录错误
		 **/
		ERROR_USER_LOGIN(-11);

		private int value;

		private UserSharedCreateResultCode(int value) {
			this.value = value;
		}

		/**
		 * Maps a server code to its constant, for example -11 to ERROR_USER_LOGIN. Any other
		 * number, such as 0 or 2, returns null, so callers must check. This overloads the built-in
		 * valueOf(String).
		 */
		public static UserSharedCreateResultCode valueOf(int value) {
			switch (value) {
				case 1:
					return SUCCESS;
				case -3:
					return ERROR_DEVICEID;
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

		/**
		 * The raw code. ERROR_PARAMETER's value is sent directly as a Handler what value in run.
		 */
		public int value() {
			return this.value;
		}
	}
}
