/*
 * Signs the current user up for one activity. Create either sends a user with no stored login to
 * UserLoginGen, passing the caller's class name as sourceClassName, or starts an ActivityUserData
 * Create request built from the configured site, the user and the activity. The result code comes
 * back through ActivityUserHandler, which shows a matching toast.
 */
package com.raltetix.news.xingsharb.Gen.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.User.UserLoginGen;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Activity.Activity;
import sense.support.v1.DataProvider.Activity.ActivityUserData;
import sense.support.v1.DataProvider.Activity.ActivityUserDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.ToastObject;

/**
 * Activity 活动报名
 */
public class ActivityUserClass
{
    private ActivityUserData activityUserData;
    private TextView textUserMobile, textUserPass, textTitle;
    private Button btnLoginInActivityUser, btnActivity;

    private Context _context;
    private Activity _activity;

    private ToastObject toastObject;

    public ActivityUserClass( Context _context, Activity _activity ) {
        this._context = _context;
        this._activity = _activity;
    }

    public void Create() {
        // 判断是否已登录
        User user = new UserData( null ).GetUserFromSharedPreferences( _context );
        if ( user == null || user.getUserId() <= 0 ) {
            Intent intent = new Intent( _context, UserLoginGen.class );
            Bundle bundle = new Bundle();
            // The login screen receives the class name of the context that called Create.
            bundle.putString( "sourceClassName", _context.getClass().getName() );
            intent.putExtras( bundle );
            _context.startActivity( intent );
        }
        else {
            toastObject = new ToastObject( _context, "正在报名中..." );
            final String SiteNamespace = _context.getString( R.string.config_site_url );
            Site site = new Site();
            // config_site_id must hold a plain integer string, or parseInt throws
            // NumberFormatException before any request is sent.
            site.setSiteId( Integer.parseInt( _context.getString( R.string.config_site_id ) ) );
            site.setSiteUrl( SiteNamespace );

            // The no-argument Handler binds to the calling thread's Looper, so Create must run on
            // a thread that has one, such as the main thread.
            ActivityUserHandler mHandler = new ActivityUserHandler();
            activityUserData = new ActivityUserData( mHandler );
            activityUserData.setSite( site );
            activityUserData.setUser( user );
            activityUserData.setActivity( _activity );
            activityUserData.GetDataFromHttp( ActivityUserDataOperateType.Create );
        }

    }

    private class ActivityUserHandler extends Handler
    {
        /**
         * Overriding dispatchMessage instead of handleMessage routes every message, posted
         * Runnables included, through this switch.
         */
        @Override
        public void dispatchMessage( Message msg ) {
            // msg.what carries the numeric result code, which is turned into the enum before the
            // switch.
            ActivityUserData.ActivityUserCreateResultCode resultCode = ActivityUserData.ActivityUserCreateResultCode.valueOf( msg.what );
            switch ( resultCode ) {
                case SUCCESS:
                    toastObject = new ToastObject( _context, "报名成功" );
                    break;
                case ERROR_TABLE:
                    toastObject = new ToastObject( _context, "对应表数据错误，请联系管理员" );
                    break;
                case ERROR_FAIL_DATABASE:
                    toastObject = new ToastObject( _context, "数据库操作错误，请联系管理员" );
                    break;
                case ERROR_USER_PARAMETER:
                    toastObject = new ToastObject( _context, "会员检验失败,参数错误，请联系管理员" );
                    break;
                case ERROR_USER_LOGIN:
                    toastObject = new ToastObject( _context, "会员检验失败,帐号或密码错误" );
                    break;
                case ERROR_REPEAT:
                    toastObject = new ToastObject( _context, "您已经报过名了" );
                    break;
                case ERROR_PARAMETER:
                    toastObject = new ToastObject( _context, "参数错误，请联系管理员" );
                    break;
                // Any code without a case above only prints to standard output and shows no toast.
                default:
                    System.out.println( "nothing to do" );
            }
        }
    }
}
