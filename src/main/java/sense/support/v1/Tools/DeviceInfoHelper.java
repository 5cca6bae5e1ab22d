/*
 * Lazily created singleton that adds device identity and app version parameters to request URLs or
 * parameter maps. init or mangeInit must run first to store the context and both keys. Until then
 * _context is null and attach calls fail. attachForPublic and attachForManage choose which stored
 * key DES-encrypts the device identifier before the shared attachDeviceInfo overloads add it. From
 * API 26 the identifier comes from DeviceUtils, and below that from Build.SERIAL. init sets only
 * _apiVersion and mangeInit sets only _manageApiVersion, so a value set by one stays after the
 * other is called.
 */
package sense.support.v1.Tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * 设备信息服务
 */
public class DeviceInfoHelper {
    /**
     * Declared volatile so the double-checked locking in getInstance cannot hand another thread an
     * object that is not fully built.
     */
    private static volatile DeviceInfoHelper instance;

    private Context _context;

    private String _publicKey;
    private String _manageKey;

    /**
     * An empty string means the api_version parameter is left out. The same rule applies to
     * manage_api_version.
     */
    private String _apiVersion="";
    private String _manageApiVersion = "";

    private DeviceInfoHelper() {
    }

    public static DeviceInfoHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoHelper.class) {
                if (instance == null)
                    instance = new DeviceInfoHelper();
            }
        }
        return instance;
    }

    /**
     * 始化
     *
     * @param context   上下文
     * @param publicKey 公用密钥
     * @param mangeKey  管理台密钥
     */
    public synchronized void init(Context context, String publicKey, String mangeKey) {
        this._context = context;
        this._publicKey = publicKey;
        this._manageKey = mangeKey;
    }
    /**
     * 始化
     *
     * @param context   上下文
     * @param publicKey 公用密钥
     * @param mangeKey  管理台密钥
     */
    public synchronized void init(Context context, String publicKey, String mangeKey,String apiVersion) {
        this._context = context;
        this._publicKey = publicKey;
        this._manageKey = mangeKey;
        this._apiVersion = apiVersion;
    }
    /**
     * 始化管理端
     *
     * @param context   上下文
     * @param publicKey 公用密钥
     * @param mangeKey  管理台密钥
     */
    public synchronized void mangeInit(Context context, String publicKey, String mangeKey, String apiVersion) {
        this._context = context;
        this._publicKey = publicKey;
        this._manageKey = mangeKey;
        this._manageApiVersion = apiVersion;
    }

    /**
     * 生成包含基础参数的url
     *
     * @param api
     * @param keyString
     * @return
     */
    public String attachDeviceInfo(String api, String keyString) {
        // Nothing writes to _params, so the method returns the URL built in api.
        String _params = "";
        // If StringUtils.isNull reports the api as null, it comes back unchanged with no
        // parameters added.
        if (!StringUtils.isNull(api)) {
            //设备ID
            String UUID = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               UUID =  new DeviceUtils(_context).getDeviceCode();
            }else {
               UUID = Build.SERIAL;
            }
            Log.e("fsl","deviceCode:"+UUID);
            String encryptResult = "";
            try {
                //token ID
                encryptResult = DesUtils.encrypt(UUID, keyString);
            } catch (Exception e) {
            }
            String md5 = FormatObject.MD5FitForPhp(UUID);
            if (api.indexOf("?") > 0) {
                api += "&device_id=" + StringUtils.urlEncoder(encryptResult, "utf-8");
            } else {
                api += "?device_id=" + StringUtils.urlEncoder(encryptResult, "utf-8");
            }
            // A query string is now certain to exist, so every later parameter starts with "&".
            api += "&device_id_md5=" + md5;
            api += "&device_type=1";

            String appVersion = "";
            int appVersionNum = 0;
            try {
                // If the package cannot be found, the version stays "" and the number stays 0.
                PackageInfo info = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
                appVersion = info.versionName;
                appVersionNum = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                MyLog.e("version", e.getMessage());
            }
            //增加版本信息
            api += "&AppVersion=" + appVersion;
            //增加版本信息数字
            api += "&AppVersionNum=" + appVersionNum;
            //增加包名称
            api += "&package_name=" + _context.getPackageName();
            //api 版本号  公网端
            if (!TextUtils.isEmpty(_apiVersion)) {
                // The version strings go into the URL as they are, without the URL encoding that
                // device_id gets.
                api += "&api_version=" + _apiVersion;
            }
            //api 版本号  管理端
            if (!TextUtils.isEmpty(_manageApiVersion)) {
                api += "&manage_api_version=" + _manageApiVersion;
            }
        }
        return api + _params;
    }

    /**
     * 设置设备信息参数
     * @param paraMap
     * @param keyString
     */
    public void attachDeviceInfo(Map<String, Object> paraMap, String keyString) {
        // A null map is left alone and nothing is added.
        if (paraMap != null) {
            //设备ID
            String UUID = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                UUID =  new DeviceUtils(_context).getDeviceCode();
            }else {
                UUID = Build.SERIAL;
            }

            String encryptResult = "";
            try {
                //token ID
                encryptResult = DesUtils.encrypt(UUID, keyString);
            } catch (Exception e) {
            }
            String md5 = FormatObject.MD5FitForPhp(UUID);
            String appVersion = "";
            int appVersionNum = 0;
            try {
                PackageInfo info = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
                appVersion = info.versionName;
                appVersionNum = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                MyLog.e("version", e.getMessage());
            }
            // Unlike the URL form, device_type is stored as the Integer 1. The map also gets the
            // three phone description entries.
            paraMap.put("device_id", encryptResult);
            paraMap.put("device_id_md5", md5);
            paraMap.put("device_type", 1);
            //增加版本信息
            paraMap.put("AppVersion", appVersion);
            //增加版本信息数字
            paraMap.put("AppVersionNum", appVersionNum);
            //增加包名称
            paraMap.put("package_name", _context.getPackageName());

            paraMap.put("DeviceName", SystemUtil.getPhoneBrand());
            paraMap.put("UserPhoneModel", SystemUtil.getSystemModel());
            paraMap.put("UserPhoneVersion", SystemUtil.getSystemVersion());

            //增加api版本号  公网端
            if (!TextUtils.isEmpty(_apiVersion)) {
                paraMap.put("api_version", _apiVersion);
            }
            //增加api版本号  管理端
            if (!TextUtils.isEmpty(_manageApiVersion)) {
                paraMap.put("manage_api_version", _manageApiVersion);
            }
        }
    }

    /**
     * 公用
     *
     * @param builder
     * @return
     */
    public String attachForPublic(String builder) {
        // Uses the public key given to init or mangeInit.
        return attachDeviceInfo(builder, this._publicKey);
    }

    /**
     * 公用
     *
     * @param params
     * @return
     */
    public void attachForPublic(Map<String, Object> params) {
        attachDeviceInfo(params, this._publicKey);
    }


    /**
     * 管理台
     *
     * @param builder
     * @return
     */
    public String attachForManage(String builder) {
        // Uses the management key given to init or mangeInit.
        return attachDeviceInfo(builder, this._manageKey);
    }

    /**
     * 管理台
     *
     * @param params
     * @return
     */
    public void attachForManage(Map<String, Object> params) {
        attachDeviceInfo(params, this._manageKey);
    }

}
