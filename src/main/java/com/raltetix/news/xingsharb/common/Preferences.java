/*
 * Keeps an in-memory copy of the settings stored in the private SharedPreferences file
 * "PrefsFile", read once when the object is built. Getters return only that copy. Some setters
 * also write the new value back with a synchronous commit(). Others change only the copy, so a
 * later instance reads the old stored value. Each instance is its own snapshot, so two instances
 * can disagree after one of them writes.
 */
package com.raltetix.news.xingsharb.common;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    /**
     * Used to reopen PrefsFile on every persisting write; after setmContext, later writes go
     * through the new Context.
     */
    private Context mContext;
    private boolean mPullService;
    private boolean mLoadPhotoOnlyWifi;
    private boolean ifClearNewsTop;
    private boolean ifClearPhotoTop;
    private boolean mGuideHomeLeftFlg;
    private boolean mGuideHomeRightFlg;
    private boolean mGuideInteraAddFlg;
    private boolean mGuideSquareTableFlg;
    private boolean mGuideWebNewsAddFlg;
    private boolean mGuideSquareFlg;
    private boolean mGuideWebNewsFlg;
    private String  mFont;
    /**
     * Photo text size, stored as a float under FONTPHOTO_SIZE, separate from the string-valued
     * mFont.
     */
    private float bFont;
    /**
     * The constructor overwrites this initial "" with the stored value, whose default is also "".
     */
    private String  mBaiduUid = "";
    
    /**
     * Reads every key exactly once. Missing keys fall back to these defaults: pull service and all
     * seven guide flags true, the photo-only-on-Wi-Fi and both clear flags false, font "1", photo
     * font 18 and uid "".
     */
    public Preferences(Context context) {
        mContext = context;
        SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        mPullService = settings.getBoolean("PREF_KEY_PULL_SERVICE", true);
        mLoadPhotoOnlyWifi = settings.getBoolean("PREF_KEY_LOAD_PHOTO_ONLY_WIFI", false);
        ifClearNewsTop=settings.getBoolean("PREF_KEY_CLEAR_NEWS_TOP", false);
        ifClearPhotoTop = settings.getBoolean("PREF_KEY_CLEAR_PHOTO_TOP", false);
        mGuideHomeLeftFlg =settings.getBoolean("GUIDE_HOME_LEFT_FLG", true);
        mGuideHomeRightFlg = settings.getBoolean("GUIDE_HOME_RIGHT_FLG", true);
        mGuideInteraAddFlg = settings.getBoolean("GUIDE_INTERA_ADD_FLG", true);
        mGuideSquareTableFlg = settings.getBoolean("GUIDE_SQUARE_TABLE_FLG", true);
        mGuideWebNewsAddFlg = settings.getBoolean("GUIDE_WEB_NEWS_ADD_FLG", true);
        mGuideSquareFlg = settings.getBoolean("GUIDE_SQUARE_FLG", true);
        mGuideWebNewsFlg = settings.getBoolean("GUIDE_WEB_NEWS_FLG", true);
        // Kept as a String, default "1", so callers must interpret or parse it themselves.
        mFont=settings.getString("FONT_SIZE", "1");
        bFont = settings.getFloat("FONTPHOTO_SIZE", 18);
        mBaiduUid = settings.getString("BAIDU_UID", "");
       }
    
    public boolean isPullService() {
      return mPullService;
    }
    
    /**
     * Updates the copy and commits at once on the calling thread, so a Preferences built
     * afterwards reads the new value.
     */
    public void setPullService(boolean pullService) {
      mPullService = pullService;
      SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();
      editor.putBoolean("PREF_KEY_PULL_SERVICE", pullService);
      editor.commit();  
    }
    
    public boolean isLoadPhotoOnlyWifi() {
        return mLoadPhotoOnlyWifi;
    }
    
    public void setLoadPhotoOnlyWifi(boolean loadPhotoOnlyWifi) {
        mLoadPhotoOnlyWifi = loadPhotoOnlyWifi;
        SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("PREF_KEY_LOAD_PHOTO_ONLY_WIFI", loadPhotoOnlyWifi);
        editor.commit();  
    }
    
    public boolean getClearNewsTop(){
        return ifClearNewsTop;
    }
    
    /**
     * Writes the field after assigning it, so the stored value equals the argument.
     */
    public void setClearNewsTop(boolean clearTop){
        ifClearNewsTop = clearTop;
        SharedPreferences settings= mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("PREF_KEY_CLEAR_NEWS_TOP", ifClearNewsTop);
        editor.commit();
    }
    public boolean getClearPhotoTop(){
        return ifClearPhotoTop;
    }
    
    public void setClearPhotoTop(boolean clearTop){
        ifClearPhotoTop = clearTop;
        SharedPreferences settings= mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("PREF_KEY_CLEAR_PHOTO_TOP", ifClearPhotoTop);
        editor.commit();
    }
    /**
     * Always stores false under the given key, whatever value the calling setter put in its field.
     */
    private void setEditor(String _key) {
         SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
         SharedPreferences.Editor editor = settings.edit();
         editor.putBoolean(_key, false);
         editor.commit();
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public boolean ismPullService() {
        return mPullService;
    }

    /**
     * Changes only the in-memory copy; PrefsFile keeps its old value, so isPullService on a fresh
     * instance returns the stored value, not this one.
     */
    public void setmPullService(boolean mPullService) {
        this.mPullService = mPullService;
    }

    public boolean ismLoadPhotoOnlyWifi() {
        return mLoadPhotoOnlyWifi;
    }

    /**
     * Memory-only, like setmPullService; persist through setLoadPhotoOnlyWifi instead.
     */
    public void setmLoadPhotoOnlyWifi(boolean mLoadPhotoOnlyWifi) {
        this.mLoadPhotoOnlyWifi = mLoadPhotoOnlyWifi;
    }

    public boolean isIfClearNewsTop() {
        return ifClearNewsTop;
    }

    /**
     * Memory-only; setClearNewsTop is the variant that also writes the value.
     */
    public void setIfClearNewsTop(boolean ifClearNewsTop) {
        this.ifClearNewsTop = ifClearNewsTop;
    }

    public boolean isIfClearPhotoTop() {
        return ifClearPhotoTop;
    }

    /**
     * Memory-only; setClearPhotoTop is the variant that also writes the value.
     */
    public void setIfClearPhotoTop(boolean ifClearPhotoTop) {
        this.ifClearPhotoTop = ifClearPhotoTop;
    }

    public boolean ismGuideHomeLeftFlg() {
        return mGuideHomeLeftFlg;
    }

    /**
     * The field takes the argument but the file gets false through setEditor. For example,
     * setmGuideHomeLeftFlg(true) leaves this instance reporting true, while a new Preferences
     * reads false. Each guide setter below behaves the same way with its own key.
     */
    public void setmGuideHomeLeftFlg(boolean mGuideHomeLeftFlg) {
        this.mGuideHomeLeftFlg = mGuideHomeLeftFlg;
        setEditor("GUIDE_HOME_LEFT_FLG");
    }

    public boolean ismGuideHomeRightFlg() {
        return mGuideHomeRightFlg;
    }

    public void setmGuideHomeRightFlg(boolean mGuideHomeRightFlg) {
        this.mGuideHomeRightFlg = mGuideHomeRightFlg;
        setEditor("GUIDE_HOME_RIGHT_FLG");
    }

    public boolean ismGuideInteraAddFlg() {
        return mGuideInteraAddFlg;
    }

    public void setmGuideInteraAddFlg(boolean mGuideInteraAddFlg) {
        this.mGuideInteraAddFlg = mGuideInteraAddFlg;
        setEditor("GUIDE_INTERA_ADD_FLG");
    }

    public boolean ismGuideSquareTableFlg() {
        return mGuideSquareTableFlg;
    }

    public void setmGuideSquareTableFlg(boolean mGuideSquareTableFlg) {
        this.mGuideSquareTableFlg = mGuideSquareTableFlg;
        setEditor("GUIDE_SQUARE_TABLE_FLG");
    }

    public boolean ismGuideWebNewsAddFlg() {
        return mGuideWebNewsAddFlg;
    }

    public void setmGuideWebNewsAddFlg(boolean mGuideWebNewsAddFlg) {
        this.mGuideWebNewsAddFlg = mGuideWebNewsAddFlg;
        setEditor("GUIDE_WEB_NEWS_ADD_FLG");
    }

    public boolean ismGuideSquareFlg() {
        return mGuideSquareFlg;
    }

    public void setmGuideSquareFlg(boolean mGuideSquareFlg) {
        this.mGuideSquareFlg = mGuideSquareFlg;
        setEditor("GUIDE_SQUARE_FLG");
    }

    public boolean ismGuideWebNewsFlg() {
        return mGuideWebNewsFlg;
    }

    public void setmGuideWebNewsFlg(boolean mGuideWebNewsFlg) {
        this.mGuideWebNewsFlg = mGuideWebNewsFlg;
        setEditor("GUIDE_WEB_NEWS_FLG");
    }

    public String getmFont() {
        return mFont;
    }
    
    /**
     * Returns the cached photo font size, 18 unless one was stored.
     */
    public float getbFont() {
        return bFont;
    }

    public void setmFont(String mFont) {
        this.mFont = mFont;
        SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("FONT_SIZE", mFont);
        editor.commit();
    }
    
    /**
     * Setter for bFont: updates the cache and commits the float under FONTPHOTO_SIZE.
     */
    public void photoFont(float bFont) {
        this.bFont=bFont;
        SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat("FONTPHOTO_SIZE", bFont);
        editor.commit();
    }

    public String getmBaiduUid() {
        return mBaiduUid;
    }

    /**
     * PushMsgReceiver passes the client id it receives here, so the value survives restarts
     * through the synchronous commit.
     */
    public void setmBaiduUid(String mBaiduUid) {
        this.mBaiduUid = mBaiduUid;
        SharedPreferences settings = mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("BAIDU_UID", mBaiduUid);
        editor.commit();
    }
}
