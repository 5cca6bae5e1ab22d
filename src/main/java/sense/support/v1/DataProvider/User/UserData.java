/*
 * Runs user-account requests on a pooled thread and reports each outcome to a caller-supplied
 * Handler as a Message whose what is the server's result code. The requests are login by account,
 * WeChat code or QQ token, registration by name, email or mobile, sending an SMS code, resetting a
 * password with an SMS code, and account cancellation. A caller sets the Site, User and any SMS
 * code or new password through the setters, then calls RequestFromHttp with an operation type;
 * that stores the type and queues this object, and run dispatches on it. Each request builds a
 * form map, posts it to the site URL with an f parameter naming the operation, and reads a result
 * code from the JSON reply. Separate methods save, read and clear the user in the USER_INFO shared
 * preferences, where the whole User is stored as Base64 text of its Java serialization.
 */
package sense.support.v1.DataProvider.User;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StringUtils;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * Acts as its own Runnable, so the fields set before RequestFromHttp are the ones run reads on the
 * worker thread; one instance holds one pending operation type at a time.
 */
public class UserData extends BaseData implements Runnable{

    /**
     * Receives every result Message; when it is null, RequestFromHttp queues nothing and run logs
     * and returns.
     */
    private Handler MyHandler = null;
    /**
     * Set only by RequestFromHttp; run chooses the request from it, and Null or any type not
     * tested in run makes run do nothing.
     */
    private UserDataOperateType MyOperateType = null;
    /**
     * After login or registration this object is filled by ParseJsonForOne and sent as msg.obj;
     * GetUserFromSharedPreferences also overwrites it with the stored user.
     */
    private User user = null;  //用户资料，如果需要保存用户信息，就需要调用SaveUserToSharedPreferences
    /**
     * Supplies the base URL and site id; Login, Cancellation, LoginByWx and LoginByQQ call its
     * getters directly, so it must be set before those run.
     */
    private Site site;

    /**
     * Sent as UserSmsCheckCode by mobile registration and by the password reset; the reset refuses
     * to post when StringUtils.isNull reports it.
     */
    private String smsCode;  //短信验证码
    public void setSite(Site value)
    {
        site = value;
    }
    public void setUser(User value){user = value;}
    public void setSmsCode(String value)
    {
        this.smsCode = value;
    }
    /**
     * Sent as operate_type by SendSmsCode only; it is separate from MyOperateType, which picks the
     * request.
     */
    private int operateType;
    public void setOperateType(int operateType){
        this.operateType = operateType;
    }

    /**
     * Sent as NewUserPass by ModifyUserPassWithSMSCode; if StringUtils.isNull reports it, the
     * request is refused with USER_LOGIN_ILLEGAL_PARAMETER.
     */
    private String newUserPass;
    public void setNewUserPass(String value){
        this.newUserPass = value;
    }
    /**
     * Sent as NewUserPassMd5 alongside NewUserPass, under the same refusal rule when it is empty.
     */
    private String newUserPassMd5;
    public void setNewUserPassMd5(String value){
        this.newUserPassMd5 = value;
    }

    /**
     * Only the handler is taken here; site, user and the other inputs come from the setters and
     * must be in place before RequestFromHttp.
     */
    public UserData(Handler handler)
    {
        MyHandler = handler;
    }

    public void run() {

        // Runs on a pool thread, so a missing handler can only be logged; no result can be
        // reported.
        if(MyHandler == null){
            MyLog.e("Handler error","Handler is null");
            return;
        }

        if(MyOperateType == UserDataOperateType.Login){
            Login();
        }else if(MyOperateType == UserDataOperateType.RegisterWithUserName){
            RegisterWithUserName();
        }else if(MyOperateType == UserDataOperateType.RegisterWithUserEmail){
            RegisterWithUserEmail();
        }else if(MyOperateType == UserDataOperateType.RegisterWithUserMobile){
            RegisterWithUserMobile();
        }else if(MyOperateType == UserDataOperateType.ModifyUserPassWithSMSCode){
            ModifyUserPassWithSMSCode();
        }else if(MyOperateType == UserDataOperateType.SendSmsCode){
            SendSmsCode();
        }else if(MyOperateType == UserDataOperateType.LoginByWx){
            LoginByWx();
        }else if(MyOperateType == UserDataOperateType.LoginByQQ){
            LoginByQQ();
        }else if(MyOperateType == UserDataOperateType.Cancellation){
            Cancellation();
        }
    }

    /**
     * Posts a cancellation with site_id in the query string and SiteId in the body. The stored
     * credentials are added only for a user with a positive id. A null reply sends no Message from
     * here.
     */
    private void Cancellation()
    {
        Map<String,Object> temp_map = new HashMap<String,Object>();
        DeviceInfoHelper.getInstance().attachForPublic(temp_map);
        // A zero or negative site id leaves SiteId out of the body, while the URL still carries
        // that value as site_id.
        if(site.getSiteId() > 0){
            temp_map.put("SiteId", Integer.toString(site.getSiteId()));
        }
        try {
            int result_code = 0;
            //设置好post的url
            String post_url = site.getSiteUrl() + "/default.php?client=android&mod=user&f=cancellation&site_id=" + site.getSiteId();
            //日志中不输出账号和密码
            String log_url = post_url;
            // Without a user, or with a user id of 0 or less, the request carries only the device
            // fields and the site id.
            if(null != user && user.getUserId() > 0)
            {
                if(user.getUserAccount() != null){
                    temp_map.put("UserAccount", user.getUserAccount());
                }
                if(user.getUserPass() != null){
                    temp_map.put("UserPass", user.getUserPass());
                }
            }
            String HttpResault = RunPost(post_url, MyHandler,temp_map,false);
            // Only the URL is logged; the account and password travel in the form map, not the
            // query string.
            MyLog.e("url", log_url);
            if(HttpResault != null){
                try{
                    try {
                        JSONObject jasonobject = new JSONObject(HttpResault);
                        // If the reply is not JSON or lacks result_code, result_code stays 0 and
                        // that 0 is still sent as msg.what.
                        result_code = jasonobject.getInt("result_code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Message msg = MyHandler.obtainMessage();
                    msg.what = result_code;
                    MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The ordinal of ERROR_POST is what the handler receives when building or
                    // sending the message throws.
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST.ordinal());
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs user and site set. Posts account, password and SiteId through RunPostGetCookies, then
     * reads the returned map under two keys: data, the reply text, and cookies, forwarded to the
     * handler.
     */
    private void Login(){
        if(user == null){
            MyLog.e("user_error","user is null");
            return;
        }

        Map<String,Object> temp_map = new HashMap<String,Object>();
        DeviceInfoHelper.getInstance().attachForPublic(temp_map);
        if(user.getUserAccount() != null){
            temp_map.put("UserAccount",user.getUserAccount() );
        }
        if(user.getUserPass() != null){
            temp_map.put("UserPass", user.getUserPass());
        }
        if(site.getSiteId() > 0){
            temp_map.put("SiteId", Integer.toString(site.getSiteId()));
        }
        try {
            Map<String, Object> map = RunPostGetCookies(site.getSiteUrl() +"/default.php?client=android&mod=user&f=login", MyHandler,temp_map, false);
            if(map != null){
                // A missing or empty data entry ends the method with no Message, so the handler
                // hears nothing in that case.
                if(StringUtils.isNull(map.get("data"))){
                    return;
                }
                try {
                    // ParseJsonForOne both fills user from the reply and returns the code used as
                    // msg.what.
                    int result_code = user.ParseJsonForOne(map.get("data").toString());

                    Message msg = MyHandler.obtainMessage();
                    msg.what = result_code;
                    msg.obj = user;
                    //传递cookies参数
                    Bundle bundle = new Bundle();
                    // Cookies are copied only when the entry is an ArrayList; otherwise the Bundle
                    // stays empty but the message still goes out.
                    if(map.get("cookies")instanceof ArrayList) {
                        bundle.putStringArrayList("cookies", (ArrayList<String>) map.get("cookies"));
                    }
                    msg.setData(bundle);
                    MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST.ordinal());
                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads user before Register checks it, so user must already be set; a null name only logs and
     * posts nothing.
     */
    private void RegisterWithUserName()
    {
        Map<String,Object> temp_map = new HashMap<String,Object>();
        if(user.getUserName() != null)
        {
            //用户名存在，那么新的用户名注册
            temp_map.put("UserName", user.getUserName());
            Register("register_with_user_name",temp_map);
        }else
        {
            MyLog.e("error","user name is null");
        }
    }

    /**
     * Same pattern as the name form: the email is required, and a null one only logs.
     */
    private void RegisterWithUserEmail()
    {
        Map<String,Object> temp_map = new HashMap<String,Object>();
        if(user.getUserEmail() != null)
        {
            //邮箱存在，那么用邮箱注册
            temp_map.put("UserEmail", user.getUserEmail());
            Register("register_with_user_email",temp_map);
        }else
        {
            MyLog.e("error", "user email is null");
        }
    }

    /**
     * Unlike the name and email forms, this posts even when the mobile is null, sending only the
     * SMS code, which itself may be null.
     */
    private void RegisterWithUserMobile()
    {
        Map<String,Object> temp_map = new HashMap<String,Object>();
        if(user.getUserMobile() != null)
        {
            //手机号存在，那么带上手机号注册
            temp_map.put("UserMobile", user.getUserMobile());
        }
        temp_map.put("UserSmsCheckCode",smsCode);
        Register("register_with_user_mobile_and_sms_code",temp_map);

    }

    /**
     * Shared tail of the three registration forms. Checks run in order: user, then password, then
     * site; any failure logs and returns with no Message. RegisterType becomes the f parameter, so
     * "register_with_user_email" posts to
     * <siteUrl>/default.php?client=android&mod=user&f=register_with_user_email.
     */
    private void Register(String RegisterType,Map<String,Object> temp_map){
        DeviceInfoHelper.getInstance().attachForPublic(temp_map);
        if(user == null){
            MyLog.e("user_error","user is null");
            return;
        }

        if(user.getUserPass() != null)
        {
            temp_map.put("UserPass", user.getUserPass());
        }else
        {
            MyLog.e("error","user pass is null");
            return;
        }
        // The null test comes first so the short-circuit never calls a getter on a null site; a
        // site id of 0 is rejected here, while the SMS methods accept it.
        if(site == null || site.getSiteId() <= 0|| site.getSiteUrl().length() <= 0)
        {
            MyLog.e("error","site is null or site param error");
            return;
        }else{
            temp_map.put("SiteId", Integer.toString(site.getSiteId()));
        }
        try {
            Map<String, Object> map = RunPostGetCookies(site.getSiteUrl() + "/default.php?client=android&mod=user&f="+RegisterType, MyHandler,temp_map, false);
            if(map != null){
                if(StringUtils.isNull(map.get("data"))){
                    return;
                }
                try {
                    int result_code = user.ParseJsonForOne(map.get("data").toString());
                    Message msg = MyHandler.obtainMessage();
                    msg.what = result_code;
                    msg.obj = user;

                    //传递cookies参数
                    Bundle bundle = new Bundle();
                    if(map.get("cookies")instanceof ArrayList) {
                        bundle.putStringArrayList("cookies", (ArrayList<String>) map.get("cookies"));
                    }
                    msg.setData(bundle);

                    MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a user with a mobile, a site with a non-empty URL and an id of 0 or more, both new
     * password forms and the SMS code. If any is missing, the handler gets
     * USER_LOGIN_ILLEGAL_PARAMETER (-2) without a post.
     */
    private void ModifyUserPassWithSMSCode(){
        if(user != null && !StringUtils.isNull(user.getUserMobile()) && site != null && site.getSiteUrl().length() >= 1 && site.getSiteId() >= 0 && !StringUtils.isNull(newUserPass) && !StringUtils.isNull(newUserPassMd5) &&!StringUtils.isNull(smsCode)){
            Map<String,Object> temp_map = new HashMap<String,Object>();
            DeviceInfoHelper.getInstance().attachForPublic(temp_map);

            temp_map.put("UserMobile", user.getUserMobile());
            temp_map.put("NewUserPass", newUserPass);
            temp_map.put("NewUserPassMd5", newUserPassMd5);
            temp_map.put("UserSmsCheckCode", smsCode);
            // SiteId goes in as an Integer here, whereas Login and Register put its string form.
            temp_map.put("SiteId", site.getSiteId());
            try {
                int result_code = 0;
                //设置好post的url
                String post_url = site.getSiteUrl() + "/default.php?client=android&mod=user&f=modify_user_pass_with_sms_code_aliyun";
                String HttpResault = RunPost(post_url, MyHandler,temp_map,false);
                if(HttpResault != null){
                    try{
                        String new_modify_user_pass_md5 = "";
                        try {
                            JSONObject jasonobject = new JSONObject(HttpResault);
                            result_code = jasonobject.getInt("result_code");
                            // Only a non-negative result_code reads modify_user_pass.UserPass; a
                            // negative code or a parse failure leaves the empty string.
                            if(result_code >= 0){
                                new_modify_user_pass_md5 = new JSONObject(HttpResault).getJSONObject("modify_user_pass").getString("UserPass");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Message msg = MyHandler.obtainMessage();
                        msg.what = result_code;
                        Bundle _b = new Bundle();
                        // The receiver reads the new password hash under this key; it is empty
                        // when the reply gave none.
                        _b.putString("modify_user_pass_md5",new_modify_user_pass_md5);
                        msg.setData(_b);
                        MyHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST.ordinal());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }else{
            // The nested enum's private value field is readable here because it is declared inside
            // this class.
            MyHandler.sendEmptyMessage(UserLoginResultCode.USER_LOGIN_ILLEGAL_PARAMETER.value);
        }
    }

    private void SendSmsCode()
    {
        // Uses the same user, mobile and site conditions as the password reset; failing them sends
        // USER_LOGIN_ILLEGAL_PARAMETER with no post.
        if(user != null && !StringUtils.isNull(user.getUserMobile()) && site != null && site.getSiteUrl().length() >= 1 && site.getSiteId() >= 0)
        {
            Map<String,Object> temp_map = new HashMap<String,Object>();
            DeviceInfoHelper.getInstance().attachForPublic(temp_map);
            // This endpoint takes lowercase keys (mobile, operate_type, site_id) rather than the
            // capitalised ones used by login and registration.
            temp_map.put("mobile", user.getUserMobile());
            temp_map.put("operate_type",operateType);
            temp_map.put("site_id",site.getSiteId());
            try {
                int result_code = 0;
                //设置好post的url
                String post_url = site.getSiteUrl() + "/default.php?client=android&mod=user&f=send_sms_code";
                String HttpResault = RunPost(post_url, MyHandler,temp_map,false);
                MyLog.e("url",post_url);
                if(HttpResault != null){
                    try{
                        try {
                            JSONObject jasonobject = new JSONObject(HttpResault);
                            result_code = jasonobject.getInt("result_code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Message msg = MyHandler.obtainMessage();
                        // Only the result code is reported; the reply carries nothing else that is
                        // passed on.
                        msg.what = result_code;
                        MyHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST.ordinal());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }else{
            MyHandler.sendEmptyMessage(UserLoginResultCode.USER_LOGIN_ILLEGAL_PARAMETER.value);
        }
    }

    /**
     * Posts the WeChat auth code and product id, each only when set (non-null code, non-zero id),
     * plus site_id when positive. The reply is handled the same way as Login: data parsed into
     * user, cookies forwarded.
     */
    private void LoginByWx(){
        if(user == null){
            MyLog.e("user_error","user is null");
            return;
        }
        Map<String,Object> temp_map = new HashMap<String,Object>();
        DeviceInfoHelper.getInstance().attachForPublic(temp_map);
        if(user.getWX_Code() != null){
            temp_map.put("wx_auth_code", user.getWX_Code());
        }
        if(user.getWX_ProductId() != 0){
            temp_map.put("weixin_product_id", user.getWX_ProductId());
        }
        if(site.getSiteId() > 0){
            temp_map.put("site_id", Integer.toString(site.getSiteId()));
        }
        try {
            String url = site.getSiteUrl() + "/default.php?client=android&mod=user&f=login_by_wx";
            Map<String, Object> map = RunPostGetCookies(url, MyHandler,temp_map, false);
            if(map != null){
                if(StringUtils.isNull(map.get("data"))){
                    return;
                }
                try {
                    int result_code = user.ParseJsonForOne(map.get("data").toString());
                    Message msg = MyHandler.obtainMessage();
                    msg.what = result_code;
                    msg.obj = user;
                    //传递cookies参数
                    Bundle bundle = new Bundle();
                    if(map.get("cookies")instanceof ArrayList) {
                        bundle.putStringArrayList("cookies", (ArrayList<String>) map.get("cookies"));
                    }
                    msg.setData(bundle);
                    MyLog.e("url",url);
                    MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST.ordinal());
                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends up to four QQ fields, each only when set, and no site id. The reply is handled like
     * Login, with user as msg.obj and cookies in the Bundle.
     */
    private void LoginByQQ(){
        if(user == null){
            MyLog.e("user_error","user is null");
            return;
        }
        Map<String,Object> temp_map = new HashMap<String,Object>();
        DeviceInfoHelper.getInstance().attachForPublic(temp_map);
        if(user.getQQAccessToken() != null){
            temp_map.put("qq_access_token", user.getQQAccessToken());
        }
        if(user.getQQProductId() != 0){
            temp_map.put("qq_product_id", user.getQQProductId());
        }
        if(user.getQQOpenId() != null){
            temp_map.put("qq_open_id", user.getQQOpenId());
        }
        if(user.getQQUnionId() != null){
            temp_map.put("qq_union_id", user.getQQUnionId());
        }
        try {
            String url = site.getSiteUrl() + "/default.php?client=android&mod=user&f=login_by_qq";
            Map<String, Object> map = RunPostGetCookies(url, MyHandler,temp_map, false);
            if(map != null){
                if(StringUtils.isNull(map.get("data"))){
                    return;
                }
                try {
                    int result_code = user.ParseJsonForOne(map.get("data").toString());
                    Message msg = MyHandler.obtainMessage();
                    msg.what = result_code;
                    msg.obj = user;
                    //传递cookies参数
                    Bundle bundle = new Bundle();
                    if(map.get("cookies")instanceof ArrayList) {
                        bundle.putStringArrayList("cookies", (ArrayList<String>) map.get("cookies"));
                    }
                    msg.setData(bundle);
                    MyLog.e("url",url);
                    MyHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_POST.ordinal());
                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once; the result arrives later through the handler. Calling it again on the same
     * instance before an earlier run starts replaces the type that run will read.
     */
    public void RequestFromHttp(UserDataOperateType operateType) {
        if(MyHandler == null){
            return;
        }
        MyOperateType = operateType;
        ThreadPoolUtils.execute(this);
    }
    //用户本地存储
    public boolean UserCheckIsLogined(Context context)
    {
        // True only when the stored USER_ID is positive; a missing key reads as 0 and gives false.
        return context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).getInt("USER_ID", 0) > 0;
    }
    /**
     * Returns -1 only when getSharedPreferences yields null; a missing USER_ID returns 0.
     */
    public int GetCurrentUserId(Context context)
    {
        SharedPreferences _sp = context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        if(_sp != null){
            return _sp.getInt("USER_ID", 0);
        }else{
            return -1;
        }
    }
    /**
     * A missing USER_NAME gives the empty string; null is returned only when no preferences object
     * is obtained.
     */
    public String GetCurrentUserName(Context context)
    {
        SharedPreferences _sp = context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        if(_sp != null){
            return _sp.getString("USER_NAME", "");
        }else{
            return null;
        }
    }
    public String GetCurrentUserEmail(Context context)
    {
        SharedPreferences _sp = context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        if(_sp != null){
            return _sp.getString("USER_EMAIL", "");
        }else{
            return null;
        }
    }
    public String GetCurrentUserMobile(Context context)
    {
        SharedPreferences _sp = context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        if(_sp != null){
            // The key is spelled USER_Mobile in mixed case, so any writer must use exactly that
            // spelling.
            return _sp.getString("USER_Mobile", "");
        }else{
            return null;
        }
    }
    public String GetCurrentUserPass(Context context)
    {
        SharedPreferences _sp = context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        if(_sp != null){
            return _sp.getString("USER_PASS", "");
        }else{
            return null;
        }
    }

    //获取了用户的信息之后，用来是否进行用户保存
    public void SaveUserToSharedPreferences(Context context,User _user){
        // A null context only logs. A null _sp or _user is also only logged, and the code after it
        // still runs.
        if(context == null){
            MyLog.e("context","context is null");
        }else{
            SharedPreferences _sp = context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
            if(_sp == null){
                MyLog.e("sp","sp is null");
            }
            if(_user == null){
                MyLog.e("user","user is null");
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(baos);
                // writeObject needs User to be Serializable; otherwise it throws
                // NotSerializableException, an IOException, which is caught, and nothing is saved.
                oos.writeObject(_user);
                // Base64 turns the serialized bytes into text that SharedPreferences can hold
                // under User; GetUserFromSharedPreferences reverses both steps.
                String personBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
                SharedPreferences.Editor editor = _sp.edit();
                editor.putString("User", personBase64);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //清除保存下来的用户信息
    public void DeleteUserFromSharedPreferences(Context context){
        SharedPreferences _sp = context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        // clear removes every key in USER_INFO, including USER_ID and the other USER_ fields, not
        // just User.
        _sp.edit().clear().apply();
    }

    //获取已经登录的用户
    public User GetUserFromSharedPreferences(Context context){
        SharedPreferences _sp = context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        String personBase64 = _sp.getString("User", "");
        // With nothing stored, null is returned and the user field is left as it was.
        if(personBase64.equals("")){
            return null;
        }
        byte[] val = Base64.decodeBase64(personBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(val);
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            try {
                // The restored object is kept in the user field, so later requests on this
                // instance send it.
                user = (User)ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If decoding or deserializing fails, the value returned is whatever user already held,
        // which may be null or an earlier user.
        return user;
    }
    /***
     * 内部错误码，错误返回
     */
    public enum UserLoginResultCode {

        //ERROR
        USER_LOGIN_ERROR_PARSE(-3),//解析异常
        USER_LOGIN_ILLEGAL_PARAMETER(-2),//参数不对
        USER_LOGIN_ERROR_USER_PASS(-1),//密码错误
        //SUCCESS
        USER_LOGIN_SUCCESS(1);

        /**
         * Numeric code a handler compares against msg.what; for example, -2 is what the SMS
         * methods send on bad input.
         */
        private int value;
        UserLoginResultCode(int value){
            this.value = value;
        }
        public int value(){
            return this.value;
        }
        /**
         * This int overload sits beside the generated valueOf(String); codes with no entry, such
         * as 0 or 2, return null.
         */
        public static UserLoginResultCode valueOf(int value){
            switch (value){
                case -3:
                    return USER_LOGIN_ERROR_PARSE;
                case -2:
                    return USER_LOGIN_ILLEGAL_PARAMETER;
                case -1:
                    return USER_LOGIN_ERROR_USER_PASS;
                case 1:
                    return USER_LOGIN_SUCCESS;
                default:
                    return null;
            }
        }
    }

    /***
     * 注册结果码
     */
    public enum UserRegisterResultCode{
        //ERROR
        REGISTER_ERROR_REPEAT_USER_NAME(-1),//用户名重复
        REGISTER_ERROR_REPEAT_USER_EMAIL(-2),//邮箱重复
        REGISTER_ERROR_REPEAT_USER_MOBILE(-3),//手机号重复
        REGISTER_ERROR_PARAMETER(-4),//错误参数
        REGISTER_ERROR_FAIL_REGISTER(-5),//注册失败
        REGISTER_ERROR_FORMAT(-6),//格式不对
        REGISTER_ERROR_USER_SMS_CHECK_CODE(-7),//验证码错误
        //SUCCESS
        REGISTER_SUCCESS(1),//成功注册
        REGISTER_NO_REPEAT(0);//没有重复

        /**
         * Registration codes reuse -1 to -3 with meanings different from UserLoginResultCode, so
         * the request type decides which enum applies.
         */
        private int value;
        UserRegisterResultCode(int value){
            this.value = value;
        }
        public int value(){
            return this.value;
        }
        /**
         * Here 0 maps to REGISTER_NO_REPEAT, and any code outside -7 to 1 returns null.
         */
        public static UserRegisterResultCode valueOf(int value){
            switch (value){
                case -1:
                    return REGISTER_ERROR_REPEAT_USER_NAME;
                case -2:
                    return REGISTER_ERROR_REPEAT_USER_EMAIL;
                case -3:
                    return REGISTER_ERROR_REPEAT_USER_MOBILE;
                case -4:
                    return REGISTER_ERROR_PARAMETER;
                case -5:
                    return REGISTER_ERROR_FAIL_REGISTER;
                case -6:
                    return REGISTER_ERROR_FORMAT;
                case -7:
                    return REGISTER_ERROR_USER_SMS_CHECK_CODE;
                case 0:
                    return REGISTER_NO_REPEAT;
                case 1:
                    return REGISTER_SUCCESS;
                default:
                    return null;
            }
        }
    }

}
