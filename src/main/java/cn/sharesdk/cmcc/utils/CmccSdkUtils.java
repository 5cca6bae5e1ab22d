/*
 * Reads device state for the login flow through the MobSDK context. It maps connectivity and SIM
 * state to small integer codes, checks for an eleven-digit phone number starting with 1, and keeps
 * a process-wide record of permissions already asked for. One lazily created instance serves the
 * instance methods, while the permission record is static and shared.
 */
package cn.sharesdk.cmcc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.mob.MobSDK;

import java.util.HashSet;
import java.util.Set;

/**
 * 移动一键登录用到的设备状态工具
 */
public class CmccSdkUtils {

	private static CmccSdkUtils instance;
	/**
	 * Static, so it outlives the singleton; every permission passed to shouldShowRationale stays
	 * here for the life of the process.
	 */
	private static final Set<String> requestedPermissions = new HashSet<String>();

	public static synchronized CmccSdkUtils getInstance() {
		if (instance == null) {
			instance = new CmccSdkUtils();
		}
		return instance;
	}

	/**
	 * 网络类型:0 无网络,1 WiFi,2 移动数据,3 其他
	 */
	public int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) MobSDK.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return 2;
		}
		return 3;
	}

	/**
	 * SIM卡状态:0 未插卡,1 可用,2 其他
	 */
	public int getSimState() {
		TelephonyManager tm = (TelephonyManager) MobSDK.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service is treated as no SIM, so the method returns 0.
		int state = tm == null ? TelephonyManager.SIM_STATE_ABSENT : tm.getSimState();
		if (state == TelephonyManager.SIM_STATE_ABSENT) {
			return 0;
		}
		return state == TelephonyManager.SIM_STATE_READY ? 1 : 2;
	}

	/**
	 * 是否为11位手机号
	 */
	public boolean isValidPhone(String phone) {
		// matches needs the whole string to fit: "12345678901" passes (1 then ten digits), while a
		// 12-digit string or one with a leading + fails.
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * 权限此前已申请过(被拒绝)时需要说明用途
	 */
	public static boolean shouldShowRationale(String permission) {
		synchronized (requestedPermissions) {
			// Set.add returns false when the permission is already present, so the first call for
			// a permission gives false and every later call gives true.
			return !requestedPermissions.add(permission);
		}
	}
}
