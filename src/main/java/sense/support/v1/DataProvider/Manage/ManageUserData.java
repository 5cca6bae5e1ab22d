/*
 * Sends manage-user requests to the site's default.php endpoint on a pool thread and reports each
 * reply to the caller's Handler; it also keeps the signed-in manage user in the MANAGE_USER_INFO
 * SharedPreferences file. A caller builds it with a Handler, sets the Site and the fields the
 * chosen operation posts, then calls RequestFromHttp. RequestFromHttp records the operation type
 * and queues this object on ThreadPoolUtils. Later, run reads those fields, posts a parameter map
 * through BaseData.RunPost and turns the reply into a Message. The nested result-code enums map
 * integer reply codes to named constants, and the SharedPreferences helpers run on the caller's
 * thread without touching the network.
 */
package sense.support.v1.DataProvider.Manage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

public class ManageUserData extends BaseData implements Runnable {

    // region 全局变量

    private Handler MyHandler = null;
    /**
     * Set only by RequestFromHttp; run picks its branch from it, and a value no branch matches,
     * such as Null, posts nothing and sends no message.
     */
    private ManageUserDataOperateType MyOperateType = null;
    /**
     * When non-null, supplies manage_user_name and manage_user_pass_with_md5 to every request;
     * GetManageUserFromSharedPreferences also writes into this field.
     */
    private ManageUser manageUser = null;
    /**
     * Must be set before a request runs, because every branch builds its URL from
     * site.getSiteUrl().
     */
    private Site site = null;

    /**
     * Posted as open_location by SetOpenLocation only; if never set, 0 is sent.
     */
    private int openLocation = 0;

    private String deviceCode;

    public void setSite(Site site) {
        this.site = site;
    }

    public void setManageUser(ManageUser manageUser) {
        this.manageUser = manageUser;
    }

    public void setOpenLocation(int openLocation) {
        this.openLocation = openLocation;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setAvatarUploadFilePath(String avatarUploadFilePath) {
        this.avatarUploadFilePath = avatarUploadFilePath;
    }

    /**
     * Posted as img_manage_user_avatar by UpdateAvatar only.
     */
    private String avatarUploadFilePath;

    /**
     * Per-operation inputs: mobile goes with both SMS operations, newUserPass with both password
     * changes, oldUserPass only with the old-password change and sms_code only with the SMS-code
     * change; other operations leave them out of the map.
     */
    private String mobile;
    private String newUserPass;
    private String oldUserPass;
    private String sms_code;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewUserPass(String newUserPass) {
        this.newUserPass = newUserPass;
    }

    public void setOldUserPass(String oldUserPass) {
        this.oldUserPass = oldUserPass;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    @Override
    public void run() {
        // A new map on every run, so parameters added by one operation never carry into the next
        // request on this instance.
        Map<String, Object> map = new HashMap<String, Object>();
        DeviceInfoHelper.getInstance().attachForManage(map);
        // Name and pass are added only when present, so an unset manageUser simply omits them and
        // the request carries only the device entries.
        if (manageUser != null && manageUser.getManageUserName() != null)
            map.put("manage_user_name", manageUser.getManageUserName());
        if (manageUser != null && manageUser.getManageUserPass() != null)
            map.put("manage_user_pass_with_md5", manageUser.getManageUserPass());
        // Checked after the map is built; without a Handler there is nowhere to report, so nothing
        // is posted.
        if (MyHandler == null) {
            MyLog.e("Handler error", "Handler is null");
            return;
        }

        // Login and BindDevice forward the raw reply string as msg.obj with msg.what left at 0
        // from obtainMessage, so the Handler must parse the result code itself, for example with
        // ManageUserLoginResultCode.valueOf.
        if (MyOperateType == ManageUserDataOperateType.Login) {
            try {
                String url = site.getSiteUrl()
                        + "/default.php?secu=manage&client=android&mod=manage_user&f=login_v2";
                String result = super.RunPost(url, MyHandler, map, false);
                // A null reply sends no message at all, so the Handler hears nothing in that case;
                // the same holds in every branch.
                if (result != null) {
                    try {
                        Message msg = MyHandler.obtainMessage();
                        msg.obj = result;
                        MyHandler.sendMessage(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST
                                .ordinal());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // An encoding failure from RunPost is only printed; no message reaches the
                // Handler.
                e.printStackTrace();
            }
        } else if (MyOperateType == ManageUserDataOperateType.BindDevice) {
            try {
                String url = site.getSiteUrl()
                        + "/default.php?secu=manage&client=android&mod=manage_user&f=bind_device_v2";
                String result = super.RunPost(url, MyHandler, map, false);
                if (result != null) {
                    try {
                        Message msg = MyHandler.obtainMessage();
                        msg.obj = result;
                        MyHandler.sendMessage(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST
                                .ordinal());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (MyOperateType == ManageUserDataOperateType.AsyncGetOneTimePassWord) {
            try {
                String url = site.getSiteUrl()
                        + "/default.php?secu=manage&client=android&mod=manage_user&f=get_dynamic_code";
                String result = super.RunPost(url, MyHandler, map, false);
                if (result != null) {
                    try {
                        // Both fields are read with getInt, so a reply missing either one throws
                        // and the Handler gets the ERROR_POST ordinal instead; on success what is
                        // result_code and obj is dynamic_code as an Integer.
                        int resultCode = new JSONObject(result).getInt("result_code");
                        int dynamicCode = new JSONObject(result).getInt("dynamic_code");
                        Message msg = MyHandler.obtainMessage();
                        msg.what = resultCode;
                        msg.obj = dynamicCode;
                        MyHandler.sendMessage(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST
                                .ordinal());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (MyOperateType == ManageUserDataOperateType.UpdateAvatar) {
            // Added only for this operation; from here on every branch calls RunPost with true
            // instead of false.
            map.put("img_manage_user_avatar", avatarUploadFilePath);
            try {
                String url = site.getSiteUrl()
                        + "/default.php?secu=manage&client=android&mod=manage_user&f=update_avatar";
                String result = super.RunPost(url, MyHandler, map, true);
                if (result != null) {
                    try {
                        int resultCode = new JSONObject(result)
                                .getInt("result_code");
                        Message msg = MyHandler.obtainMessage();
                        msg.what = resultCode;
                        // obj is the new avatar path from the nested manage_user object; if a key
                        // is missing the exception is only printed and the Handler receives
                        // nothing, unlike the ERROR_POST fallback of the first three branches.
                        msg.obj = new JSONObject(result)
                                .getJSONObject("manage_user").getString("AvatarUploadFilePath");
                        MyHandler.sendMessage(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (MyOperateType == ManageUserDataOperateType.IsOpenLocation) {
            try {
                String url = site.getSiteUrl()
                        + "/default.php?secu=manage&client=android&mod=manage_user&f=is_open_location";
                String result = super.RunPost(url, MyHandler, map, true);
                if (result != null) {
                    try {
                        // what is result_code and obj is the manage_user_open_location integer; a
                        // parse failure sends no message.
                        int code = new JSONObject(result).getInt("result_code");
                        Message msg = MyHandler.obtainMessage();
                        msg.what = code;
                        msg.obj = new JSONObject(result).getInt("manage_user_open_location");
                        MyHandler.sendMessage(msg);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (MyOperateType == ManageUserDataOperateType.SetOpenLocation) {
            // SetOpenLocation replies in the same shape as IsOpenLocation, so the Handler reads
            // the stored setting back from obj as an Integer.
            map.put("open_location", openLocation);
            try {
                String url = site.getSiteUrl()
                        + "/default.php?secu=manage&client=android&mod=manage_user&f=set_open_location";
                String result = super.RunPost(url, MyHandler, map, true);
                if (result != null) {
                    try {
                        int code = new JSONObject(result).getInt("result_code");
                        Message msg = MyHandler.obtainMessage();
                        msg.what = code;
                        msg.obj = new JSONObject(result).getInt("manage_user_open_location");
                        MyHandler.sendMessage(msg);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (MyOperateType == ManageUserDataOperateType.ResetPasswordSendSmsCode) {
            map.put("manage_user_mobile", mobile);
            try {
                String url = site.getSiteUrl()
                        + "/default.php?secu=manage&client=android&mod=manage_user&f=reset_password_send_sms_code_v2";
                String result = super.RunPost(url, MyHandler, map, true);
                // Logs the raw reply at error level, or the text null when RunPost returned none.
                Log.e("ManageUserData", String.valueOf(result));
                if (result != null) {
                    try {
                        // Unlike the two password branches below, code is read with getInt, so a
                        // reply without it falls to ERROR_POST; error_message becomes an empty
                        // string when absent. The reply's code, not result_code, becomes msg.what.
                        int code = new JSONObject(result).getInt("code");
                        String error_message = new JSONObject(result).optString("error_message");
                        Message msg = MyHandler.obtainMessage();
                        msg.what = code;
                        msg.obj = error_message;
                        MyHandler.sendMessage(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST
                                .ordinal());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (MyOperateType == ManageUserDataOperateType.ModifyManageUserPassWithSmsCode) {
            // Mobile, new password and SMS code are posted together with any name and pass added
            // above.
            map.put("manage_user_mobile", mobile);
            map.put("new_manage_user_pass", newUserPass);
            map.put("sms_code", sms_code);
            try {
                String url = site.getSiteUrl()
                        + "/default.php?secu=manage&client=android&mod=manage_user&f=modify_manage_user_pass_with_sms_code_v2";
                String result = super.RunPost(url, MyHandler, map, true);
                Log.e("ManageUserData", String.valueOf(result));
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt gives 0 when code is missing, so such a reply still reaches the
                        // Handler with what 0 instead of falling to the catch.
                        int code = jsonObject.optInt("code");
                        String error_message = jsonObject.optString("error_message");
                        Message msg = MyHandler.obtainMessage();
                        msg.what = code;
                        msg.obj = error_message;
                        MyHandler.sendMessage(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST
                                .ordinal());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (MyOperateType == ManageUserDataOperateType.ModifyManageUserPasswordWithOldPassword) {
            // Both passwords go alongside the manage_user_name and manage_user_pass_with_md5 added
            // above when manageUser is set.
            map.put("old_manage_user_pass", oldUserPass);
            map.put("new_manage_user_pass", newUserPass);
            try {
                String url = site.getSiteUrl()
                        + "/default.php?secu=manage&client=android&mod=manage_user&f=modify_manage_user_password_with_old_password";
                String result = super.RunPost(url, MyHandler, map, true);
                Log.e("ManageUserData", String.valueOf(result));
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String error_message = jsonObject.optString("error_message");
                        Message msg = MyHandler.obtainMessage();
                        msg.what = code;
                        msg.obj = error_message;
                        MyHandler.sendMessage(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST
                                .ordinal());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    // endregion

    // region 初始化

    public ManageUserData(Handler handler) {
        // The Handler is fixed here; with a null Handler, RequestFromHttp does nothing.
        MyHandler = handler;
    }

    // endregion

    // region 请求后台

    public void RequestFromHttp(ManageUserDataOperateType operateType) {
        if (MyHandler != null) {
            // Stored on the shared instance and read later on the pool thread, so a second call on
            // the same instance before the first run reads it can make both runs perform the
            // second operation.
            MyOperateType = operateType;
            ThreadPoolUtils.execute(this);
        }
    }

    // endregion

    // region 结果返回

    // 登录返回
    public enum ManageUserLoginResultCode {
        MANAGE_LOGIN_RESULT_SUCCESS(1), // 登录成功
        MANAGE_LOGIN_RESULT_PARAM_ERROR(-1), // 参数错误
        MANAGE_LOGIN_RESULT_PASSWORD_ERROR_OR_ACCOUNT_EXPIRED(-3), // 密码错误或账号过期
        MANAGE_LOGIN_RESULT_SMS_FAILURE(-4), // 短信发送失败
        MANAGE_LOGIN_RESULT_CLIENT_FAILURE(-5), // 获取客户端信息失败
        MANAGE_LOGIN_RESULT_OPT_FAILURE(-6), // 动态口令验证失败
        MANAGE_LOGIN_RESULT_INTERNET_FORBIDDEN(-8), // 外网禁止访问管理后台
        MANAGE_LOGIN_NEED_BIND_DEVICE_FIRST(-11), // 需要绑定设备
        MANAGE_LOGIN_NOT_BIND_DEVICE_ID(-12); // 非本人设备登录

        private int value;

        ManageUserLoginResultCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Maps a reply code to its constant, for example -11 gives
         * MANAGE_LOGIN_NEED_BIND_DEVICE_FIRST; codes without a constant, such as 0 or -2, give
         * null, so callers must check before switching. This int overload sits beside the String
         * valueOf every enum has.
         */
        public static ManageUserLoginResultCode valueOf(int value) {
            switch (value) {
                case 1:
                    return MANAGE_LOGIN_RESULT_SUCCESS;
                case -1:
                    return MANAGE_LOGIN_RESULT_PARAM_ERROR;
                case -3:
                    return MANAGE_LOGIN_RESULT_PASSWORD_ERROR_OR_ACCOUNT_EXPIRED;
                case -4:
                    return MANAGE_LOGIN_RESULT_SMS_FAILURE;
                case -5:
                    return MANAGE_LOGIN_RESULT_CLIENT_FAILURE;
                case -6:
                    return MANAGE_LOGIN_RESULT_OPT_FAILURE;
                case -8:
                    return MANAGE_LOGIN_RESULT_INTERNET_FORBIDDEN;
                case -11:
                    return MANAGE_LOGIN_NEED_BIND_DEVICE_FIRST;
                case -12:
                    return MANAGE_LOGIN_NOT_BIND_DEVICE_ID;
                default:
                    return null;

            }
        }
    }

    // 绑定返回
    public enum ManageUserBindDeviceResultCode {
        MANAGE_BIND_DEVICE_RESULT_SUCCESS(1), // 绑定成功
        MANAGE_BIND_DEVICE_RESULT_PARAM_ERROR(-15), // 绑定参数错误
        MANAGE_uSER_BIND_DEVICE_ERROR(-10), // 绑定错误
        MANAGE_BIND_DEVICE_HAS_BINDED_BEAFORE(-5), // 已经绑定过
        MANAGE_BIND_DEVICE_HAS_BINDED_OTHER(-6);// 绑定了别人

        private int value;

        ManageUserBindDeviceResultCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Bind codes reuse login numbers with other meanings: -5 is
         * MANAGE_BIND_DEVICE_HAS_BINDED_BEAFORE here but MANAGE_LOGIN_RESULT_CLIENT_FAILURE in the
         * login enum, so a code must be read with the enum for the operation that produced it.
         * Unlisted codes return null.
         */
        public static ManageUserBindDeviceResultCode valueOf(int value) {
            switch (value) {
                case 1:
                    return MANAGE_BIND_DEVICE_RESULT_SUCCESS;
                case -15:
                    return MANAGE_BIND_DEVICE_RESULT_PARAM_ERROR;
                case -10:
                    return MANAGE_uSER_BIND_DEVICE_ERROR;
                case -5:
                    return MANAGE_BIND_DEVICE_HAS_BINDED_BEAFORE;
                case -6:
                    return MANAGE_BIND_DEVICE_HAS_BINDED_OTHER;
                default:
                    return null;

            }
        }
    }

    // endregion

    // region 业务方法

    // 检查管理人员是否已登陆
    public boolean ManageUserCheckIsLogined(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("MANAGE_USER_INFO", Activity.MODE_PRIVATE);
        // Login state rests only on MANAGE_USER_ID: a missing key reads as 0, so true needs an id
        // of at least 1. SaveManageUserToSharedPreferences writes only the ManageUser entry, not
        // this key.
        return sp.getInt("MANAGE_USER_ID", 0) > 0;
    }

    // 获取当前管理人员ID
    public int GetCurrentManageUserId(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("MANAGE_USER_INFO", Activity.MODE_PRIVATE);
        if (sp != null) {
            // Returns 0 when no id is stored; the -1 branch covers a null preferences object.
            return sp.getInt("MANAGE_USER_ID", 0);
        } else {
            return -1;
        }

    }

    // 获取当前管理人员Name
    public String GetCurrentManageUserName(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("MANAGE_USER_INFO", Activity.MODE_PRIVATE);
        if (sp != null) {
            // A missing key reads as an empty string here and in the email, mobile and pass
            // getters below, so an absent value never comes back as null from getString.
            return sp.getString("MANAGE_USER_NAME", "");
        } else {
            return null;
        }

    }

    // 获取当前管理人员Email
    public String GetCurrentManageUserEmail(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("MANAGE_USER_INFO", Activity.MODE_PRIVATE);
        if (sp != null) {
            return sp.getString("MANAGE_USER_EMAIL", "");
        } else {
            return null;
        }

    }

    // 获取当前管理人员Mobile
    public String GetCurrentManageUserMobile(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("MANAGE_USER_INFO", Activity.MODE_PRIVATE);
        if (sp != null) {
            return sp.getString("MANAGE_USER_Mobile", "");
        } else {
            return null;
        }

    }

    // 获取当前管理人员Pass
    public String GetCurrentManageUserPass(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("MANAGE_USER_INFO", Activity.MODE_PRIVATE);
        if (sp != null) {
            return sp.getString("MANAGE_USER_PASS", "");
        } else {
            return null;
        }

    }

    // 保存用户登录信息
    public void SaveManageUserToSharedPreferences(Context mContext, ManageUser manageUser) {
        // A null context only logs; a null manageUser is logged yet still written as a serialized
        // null reference, so reading it back returns null.
        if (mContext != null) {
            SharedPreferences sp = mContext.getSharedPreferences("MANAGE_USER_INFO", Activity.MODE_PRIVATE);
            if (sp == null)
                MyLog.e("sp", "sp is null");
            if (manageUser == null)
                MyLog.e("manageUser", "manageUser is null");

            // 保存用户对象
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                // Java serialization needs ManageUser and everything it holds to be Serializable;
                // otherwise writeObject throws an IOException that is only printed, and nothing is
                // stored.
                oos = new ObjectOutputStream(bo);
                oos.writeObject(manageUser);
                // Base64 turns the serialized bytes into text a String preference can hold;
                // GetManageUserFromSharedPreferences reverses both steps.
                String strUserData = new String(
                        Base64.encodeBase64(bo.toByteArray()));
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("ManageUser", strUserData);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            MyLog.e("context", "context is null");
        }

    }

    // 从SharedPreferences删除管理人员
    public void DeleteManageUserFromSharedPreferences(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("MANAGE_USER_INFO", Activity.MODE_PRIVATE);
        // Clears every key in MANAGE_USER_INFO, including the stored id and ManageUser entry, so
        // ManageUserCheckIsLogined returns false afterwards.
        sp.edit().clear().apply();

    }

    // 从SharedPreferences获取管理人员
    public ManageUser GetManageUserFromSharedPreferences(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("MANAGE_USER_INFO", Activity.MODE_PRIVATE);
        String userData = sp.getString("ManageUser", "");
        // A missing or empty ManageUser entry means no saved user and returns null without
        // decoding.
        if (userData.equals("")) {
            return null;
        } else {
            byte[] userDataArray = Base64.decodeBase64(userData.getBytes());
            ByteArrayInputStream bi = new ByteArrayInputStream(userDataArray);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bi);

                try {
                    // The result is stored in the manageUser field, so later requests on this
                    // instance send its name and pass.
                    manageUser = (ManageUser) ois.readObject();

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return manageUser;
        }

    }
    // endregion
}
