/*
 * Keeps the signed-in user's session and profile in memory and copies part of it into the private
 * SharedPreferences file "PrefsFile". The constructor reloads the login fields and any bound
 * third-party accounts from that file. setLoginInfo, setDataInfo, clearLoginInfo and the three
 * binding setters each build one editor, commit it synchronously, then update the matching fields.
 * The remaining setters change memory only. Every method that reads or writes the file goes
 * through mContext, which must be non-null when that method runs.
 */
package com.raltetix.news.xingsharb.common;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfo {

    /**
     * -1 is the no-user value: it is the default the constructor reads when the key is absent, and
     * the value clearLoginInfo restores.
     */
    private long mUserId = -1;
    private String mUserName;
    /**
     * Held in memory only: setLoginInfo removes the stored password key instead of writing it, so
     * after a restart the constructor reads the empty-string default.
     */
    private String mPassword;
    private String mSessionId;
    /**
     * mRealName, mEmail and mAddress are never read from or written to preferences; they last only
     * as long as this object.
     */
    private String mRealName;
    /**
     * Boxed, so it stays null until setSex is called; a caller that unboxes it must check for null
     * first.
     */
    private Boolean mSex;
    private String mTel;
    private String mEmail;
    private String mAddress;
    /**
     * Each binding is null when its account key is missing from preferences; the constructor
     * restores it and the matching setter writes or removes it.
     */
    private BindInfo mSina;
    private BindInfo mTencent;
    private BindInfo mRenRen;
    private String inviteCode;
    /**
     * These four counts and inviteCode are written by setDataInfo, but the constructor does not
     * read their keys, so a new instance starts with zero counts and a null inviteCode.
     */
    private int mcollectCount;
    private int morderCount;
    private int mcommentCount;
    private int mintegralCount;


    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getMcollectCount() {
        return mcollectCount;
    }

    public void setMcollectCount(int mcollectCount) {
        this.mcollectCount = mcollectCount;
    }

    public int getMorderCount() {
        return morderCount;
    }

    public void setMorderCount(int morderCount) {
        this.morderCount = morderCount;
    }

    public int getMcommentCount() {
        return mcommentCount;
    }

    public void setMcommentCount(int mcommentCount) {
        this.mcommentCount = mcommentCount;
    }

    public int getMintegralCount() {
        return mintegralCount;
    }

    public void setMintegralCount(int mintegralCount) {
        this.mintegralCount = mintegralCount;
    }

    /**
     * Supplies the preferences file to every method that persists; setContext replaces it without
     * reloading any field.
     */
    private Context mContext;

    // Restores the saved login and bound-account information
    public UserInfo(Context context) {
        mContext = context;
        // MODE_PRIVATE limits the file to this app, and every method here uses the same file name,
        // so reads and writes find the same entries.
        SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // Missing keys fall back to -1 or the empty string, so a fresh install gives a logged-out
        // state whose strings are empty rather than null.
        mUserId = settings.getLong("PREF_KEY_USERCODE", -1);
        mUserName = settings.getString("PREF_KEY_USERNAME", "");
        mPassword = settings.getString("PREF_KEY_PASSWORD", "");
        mSessionId = settings.getString("PREFS_KEY_SESSION", "");
        mTel = settings.getString("PREFS_KEY_TEL", "");
        // Only the account key decides whether a binding exists; the other three values fall back
        // to empty strings if they were never written.
        if (settings.contains("PREF_KEY_SINA_ACCOUNT")) {
            mSina = new BindInfo(settings.getString("PREF_KEY_SINA_ACCESSTOKEN", ""),
                    settings.getString("PREF_KEY_SINA_ACCOUNT", ""),
                    settings.getString("PREF_KEY_SINA_EXPIRES", ""),
                    settings.getString("PREF_KEY_SINA_REGISTERTIME", ""));
        }
        if (settings.contains("PREF_KEY_TENCENT_ACCOUNT")) {
            mTencent = new BindInfo(settings.getString("PREF_KEY_TENCENT_ACCESSTOKEN", ""),
                    settings.getString("PREF_KEY_TENCENT_ACCOUNT", ""),
                    settings.getString("PREF_KEY_TENCENT_EXPIRES", ""),
                    settings.getString("PREF_KEY_TENCENT_REGISTERTIME", ""));
        }
        if (settings.contains("PREF_KEY_RENREN_ACCOUNT")) {
            mRenRen = new BindInfo(settings.getString("PREF_KEY_RENREN_ACCESSTOKEN", ""),
                    settings.getString("PREF_KEY_RENREN_ACCOUNT", ""),
                    settings.getString("PREF_KEY_RENREN_EXPIRES", ""),
                    settings.getString("PREF_KEY_RENREN_REGISTERTIME", ""));
        }
    }


    /**
     * Writes id, name, session and tel in one synchronous commit, then sets the fields. Example:
     * setLoginInfo("user1", "pw", 42, "s1", "123") stores PREF_KEY_USERCODE = 42, and
     * getPassword() returns "pw" only until a new UserInfo is constructed.
     */
    public void setLoginInfo(String userName, String password, long userId, String sessonId, String tel) {
        SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("PREF_KEY_USERCODE", userId);
        editor.putString("PREF_KEY_USERNAME", userName);
        // The password is removed rather than stored, so it survives only in mPassword, and any
        // copy saved earlier is erased here.
        editor.remove("PREF_KEY_PASSWORD");
        editor.putString("PREFS_KEY_SESSION", sessonId);
        editor.putString("PREFS_KEY_TEL", tel);
        // commit() writes to disk on the calling thread before the fields below change, so calling
        // this from the UI thread blocks it for the write.
        editor.commit();

        mUserName = userName;
        mPassword = password;
        mUserId = userId;
        mSessionId = sessonId;
        mTel = tel;

    }
    //设置详细信息
    public void setDataInfo(int collect, int order, int comment, int intergal,String invitecode) {
        // Saves the four counts and the invite code in one synchronous commit, then mirrors them
        // into the fields; nothing in this class reads these keys back.
        SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("Collect_Count", collect);
        editor.putInt("Order_Count", order);
        editor.putInt("comment_Count", comment);
        editor.putInt("integral_Count", intergal);
        editor.putString("inviteCode",invitecode);
        editor.commit();

        mcollectCount = collect;
        morderCount = order;
        mcommentCount = comment;
        mintegralCount = intergal;
        inviteCode=invitecode;

    }

    /**
     * Removes only the five login keys and resets those fields plus mRealName. Bound accounts,
     * counts and the invite code stay both on disk and in memory. Afterwards getUserId() returns
     * -1 and the string fields are empty rather than null.
     */
    public void clearLoginInfo() {
        SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("PREF_KEY_USERCODE");
        editor.remove("PREF_KEY_USERNAME");
        editor.remove("PREF_KEY_PASSWORD");
        editor.remove("PREFS_KEY_SESSION");
        editor.remove("PREFS_KEY_TEL");
        editor.commit();

        mTel = "";
        mRealName = "";
        mUserName = "";
        mPassword = "";
        mUserId = -1;
        mSessionId = "";
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Only swaps the context: fields already loaded are kept, and later writes go to the PrefsFile
     * reached through the new context.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public long getUserId() {
        return mUserId;
    }

    /**
     * This setter and the plain setters below it, through setAddress, change memory only: nothing
     * is written, so a newly constructed UserInfo will not see the value.
     */
    public void setUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String mSessonId) {
        this.mSessionId = mSessonId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    public Boolean getSex() {
        return mSex;
    }

    public void setSex(Boolean mSex) {
        this.mSex = mSex;
    }

    public String getTel() {
        return mTel;
    }

    public void setTel(String mTel) {
        this.mTel = mTel;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public BindInfo getSina() {
        return mSina;
    }

    /**
     * Null unbinds: all four Sina keys are removed, so the constructor's contains check fails on
     * the next load. Otherwise all four values are overwritten before mSina is replaced.
     */
    public void setSina(BindInfo sina) {
        SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (sina == null) {
            editor.remove("PREF_KEY_SINA_ACCOUNT");
            editor.remove("PREF_KEY_SINA_ACCESSTOKEN");
            editor.remove("PREF_KEY_SINA_EXPIRES");
            editor.remove("PREF_KEY_SINA_REGISTERTIME");
        } else {
            // The nested BindInfo's private fields are read directly, which Java allows from the
            // enclosing class.
            editor.putString("PREF_KEY_SINA_ACCOUNT", sina.account);
            editor.putString("PREF_KEY_SINA_ACCESSTOKEN", sina.accessToken);
            editor.putString("PREF_KEY_SINA_EXPIRES", sina.expires_in);
            editor.putString("PREF_KEY_SINA_REGISTERTIME", sina.registertime);
        }
        editor.commit();

        mSina = sina;
    }

    public BindInfo getTencent() {
        return mTencent;
    }

    /**
     * Same scheme as setSina for the Tencent keys: null removes all four, anything else overwrites
     * all four, then mTencent is replaced.
     */
    public void setTencent(BindInfo tencent) {
        SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (tencent == null) {
            editor.remove("PREF_KEY_TENCENT_ACCOUNT");
            editor.remove("PREF_KEY_TENCENT_ACCESSTOKEN");
            editor.remove("PREF_KEY_TENCENT_EXPIRES");
            editor.remove("PREF_KEY_TENCENT_REGISTERTIME");
        } else {
            editor.putString("PREF_KEY_TENCENT_ACCOUNT", tencent.account);
            editor.putString("PREF_KEY_TENCENT_ACCESSTOKEN", tencent.accessToken);
            editor.putString("PREF_KEY_TENCENT_EXPIRES", tencent.expires_in);
            editor.putString("PREF_KEY_TENCENT_REGISTERTIME", tencent.registertime);
        }
        editor.commit();

        mTencent = tencent;
    }

    public BindInfo getRenRen() {
        return mRenRen;
    }

    /**
     * Same scheme for the RenRen keys: a null argument clears the binding on disk and in memory,
     * so getRenRen() returns null and later loads find no account key.
     */
    public void setRenRen(BindInfo renRen) {
        SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (renRen == null) {
            editor.remove("PREF_KEY_RENREN_ACCOUNT");
            editor.remove("PREF_KEY_RENREN_ACCESSTOKEN");
            editor.remove("PREF_KEY_RENREN_EXPIRES");
            editor.remove("PREF_KEY_RENREN_REGISTERTIME");
        } else {
            editor.putString("PREF_KEY_RENREN_ACCOUNT", renRen.account);
            editor.putString("PREF_KEY_RENREN_ACCESSTOKEN", renRen.accessToken);
            editor.putString("PREF_KEY_RENREN_EXPIRES", renRen.expires_in);
            editor.putString("PREF_KEY_RENREN_REGISTERTIME", renRen.registertime);
        }
        editor.commit();

        mRenRen = renRen;
    }

    /**
     * Holds one third-party binding. All four values are strings, including expiry and
     * registration time, exactly as they are stored in preferences.
     */
    public static class BindInfo {
        private String accessToken;
        private String account;
        private String expires_in;
        private String registertime;

        /**
         * Arguments run token, account, expiry, registration time; the UserInfo constructor passes
         * them in that order, which differs from the order the setters write the keys.
         */
        public BindInfo(String accessToken, String account, String expires_in, String registertime) {
            this.accessToken = accessToken;
            this.account = account;
            this.expires_in = expires_in;
            this.registertime = registertime;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getExpires_in() {
            return expires_in;
        }

        public void setExpires_in(String expires_in) {
            this.expires_in = expires_in;
        }

        public String getRegistertime() {
            return registertime;
        }

        public void setRegistertime(String registertime) {
            this.registertime = registertime;
        }
    }

}
