/*
 * Supplies a device identifier and caches it in the static deviceId, which all instances share. It
 * tries ANDROID_ID first and falls back to a pseudo ID built from Build fields.
 */
package sense.support.v1.Tools;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class DeviceUtils {
	private Context context;

	public DeviceUtils(Context context) {
		this.context = context;
	}

	public static String deviceId = "";

	/**
	 * 获得设备硬件标识
	 * 
	 * @return 设备硬件uuid
	 */
	public String getDeviceCode() {
		// Once set, the cached value is returned from then on, whatever context a later instance
		// holds.
		if(TextUtils.isEmpty(deviceId)){
			Log.e("fsl","getDeviceCode:空");
			deviceId = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// An ANDROID_ID that is empty or contains "unknown" is replaced by the pseudo ID.
			if (TextUtils.isEmpty(deviceId) || deviceId.contains("unknown")) {
				deviceId = getUniquePsuedoID();
			}
		}
		return deviceId;
	}

	public String getUniquePsuedoID() {
		// "35" is followed by seven digits, each a Build field's length mod 10.
		String m_szDevIDShort = "35" + Build.BOARD.length() % 10
				+ Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
				+ Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
				+ Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
		try {
			String m_szSerial = Build.class.getField("SERIAL").get(null).toString();
			// The serial hash is shifted into the upper 32 bits of the low half, so the low 32
			// bits are always zero.
			return new UUID(m_szDevIDShort.hashCode(),
					(long) m_szSerial.hashCode() << 32).toString();
		} catch (Exception e) {
			// 取不到序列号时以 "serial" 的哈希值代替
			return new UUID(m_szDevIDShort.hashCode(),
					(long) -905839116 << 32).toString();
		}
	}
}
