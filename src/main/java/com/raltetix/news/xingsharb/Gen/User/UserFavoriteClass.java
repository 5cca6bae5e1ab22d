/*
 * Adds or removes a favorite for the stored user and reports the server's answer with toast
 * messages. Each public method reads the user from shared preferences. With no login, it starts
 * the login activity and puts the caller's class name (and, in CreateType, the item type) in the
 * extras. Otherwise it builds a Site from string resources, wraps the given UserFavorite in a
 * UserFavoriteData and sends the matching HTTP operation. Results come back through one of the two
 * inner Handlers, which map result codes to messages. Create and CreateType send the same request
 * and differ only in the extras given to the login screen.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.DataProvider.User.UserFavorite;
import sense.support.v1.DataProvider.User.UserFavoriteData;
import sense.support.v1.DataProvider.User.UserFavoriteDataOperateType;
import sense.support.v1.Tools.ToastObject;

public class UserFavoriteClass
{

    private TextView textTitle;
    private TextView textUserMobile;
    private TextView textUserPass;
    private Button btnLoginInUserFavorite;

    /**
     * Serves for string resources and for starting the login activity; both handlers also build
     * their ToastObjects with it.
     */
    private Context _context;
    /**
     * The favorite sent with every request. It is assigned only in the constructor, so one
     * instance always acts on the same item.
     */
    private UserFavorite _userFavorite;
    private Button btnFavorite;
    /**
     * Reassigned on every request, so it refers only to the most recent call.
     */
    private UserFavoriteData userFavoriteData;
    private ToastObject toastObject;

    public UserFavoriteClass(Context context,
                             UserFavorite userFavorite)
    {
        _context = context;
        _userFavorite = userFavorite;
    }

    public void Create()
    {
        UserData userData = new UserData(null);
        // A null user or a user id of 0 or less is treated as logged out.
        User user = userData.GetUserFromSharedPreferences(_context);
        //如果用户未登录则跳转到登录页
        if (user == null || user.getUserId() <= 0)
        {
            Intent intent = new Intent(_context, UserLoginGen.class);
            Bundle bundle = new Bundle();
            // Stores the runtime class name of the context under sourceClassName in the extras
            // passed to the login screen.
            bundle.putString("sourceClassName", _context.getClass().getName());
            intent.putExtras(bundle);
            _context.startActivity(intent);
        }
        else
        {
            toastObject = new ToastObject(_context, "正在收藏...");
            String siteUrl = _context.getString(R.string.config_site_url);
            Site localSite = new Site();
            localSite.setSiteId(Integer.parseInt(_context.getString(R.string.config_site_id)));
            localSite.setSiteUrl(siteUrl);

            // The Handler is created on the calling thread, so these methods need a thread with a
            // Looper, such as the UI thread. The result is dispatched back on that thread.
            UserFavoriteHandler userFavoriteHandler = new UserFavoriteHandler();
            userFavoriteData = new UserFavoriteData(userFavoriteHandler);
            userFavoriteData.setSite(localSite);
            userFavoriteData.setUser(user);

            userFavoriteData.setUserFavorite(_userFavorite);

            // The outcome of this create request is reported only through UserFavoriteHandler's
            // result codes.
            userFavoriteData.GetDataFromHttp(UserFavoriteDataOperateType.Create);
        }
    }

    public void CreateType(String _itemType)
    {
        UserData userData = new UserData(null);
        User user = userData.GetUserFromSharedPreferences(_context);
        //如果用户未登录则跳转到登录页
        if (user == null || user.getUserId() <= 0)
        {
            Intent intent = new Intent(_context, UserLoginGen.class);
            Bundle bundle = new Bundle();
            bundle.putString("sourceClassName", _context.getClass().getName());
            // The only difference from Create: the item type goes to the login screen under
            // activityType.
            bundle.putString("activityType", _itemType);
            intent.putExtras(bundle);
            _context.startActivity(intent);
        }
        else
        {
            toastObject = new ToastObject(_context, "正在收藏...");
            String siteUrl = _context.getString(R.string.config_site_url);
            Site localSite = new Site();
            localSite.setSiteId(Integer.parseInt(_context.getString(R.string.config_site_id)));
            localSite.setSiteUrl(siteUrl);

            UserFavoriteHandler userFavoriteHandler = new UserFavoriteHandler();
            userFavoriteData = new UserFavoriteData(userFavoriteHandler);
            userFavoriteData.setSite(localSite);
            userFavoriteData.setUser(user);

            userFavoriteData.setUserFavorite(_userFavorite);

            userFavoriteData.GetDataFromHttp(UserFavoriteDataOperateType.Create);
        }
    }

    /**
     * Uses DeleteUserFavoriteHandler, so the texts differ from the create path. ERROR_TABLE and
     * ERROR_REPEAT have no message of their own here and would fall to the default branch.
     */
    public void DeleteByTableTypeAndTableId()
    {
        UserData userData = new UserData(null);
        User user = userData.GetUserFromSharedPreferences(_context);
        //如果用户未登录则跳转到登录页
        if (user == null || user.getUserId() <= 0)
        {
            Intent intent = new Intent(_context, UserLoginGen.class);
            Bundle bundle = new Bundle();
            bundle.putString("sourceClassName", _context.getClass().getName());
            intent.putExtras(bundle);
            _context.startActivity(intent);
        }
        else
        {
            // The progress message is built before the request; the field is reassigned when
            // DeleteUserFavoriteHandler receives the result.
            toastObject = new ToastObject(_context, "正在删除...");
            String siteUrl = _context.getString(R.string.config_site_url);
            Site localSite = new Site();
            localSite.setSiteId(Integer.parseInt(_context.getString(R.string.config_site_id)));
            localSite.setSiteUrl(siteUrl);

            DeleteUserFavoriteHandler deleteUserFavoriteHandler = new DeleteUserFavoriteHandler();
            userFavoriteData = new UserFavoriteData(deleteUserFavoriteHandler);
            userFavoriteData.setSite(localSite);
            userFavoriteData.setUser(user);

            userFavoriteData.setUserFavorite(_userFavorite);

            userFavoriteData.GetDataFromHttp(UserFavoriteDataOperateType.DeleteByTableTypeAndTableId);
        }
    }

    private class UserFavoriteHandler extends Handler
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            // msg.what is turned into a create result code through the enum's own valueOf(int).
            // Any code without a case below only prints a line to standard output.
            UserFavoriteData.UserFavoriteCreateResultCode userFavoriteCreateResultCode = UserFavoriteData.UserFavoriteCreateResultCode.valueOf(msg.what);
            switch (userFavoriteCreateResultCode)
            {
                case SUCCESS:
                {
                    toastObject = new ToastObject(_context, "收藏成功");
                    break;

                }
                case ERROR_TABLE:
                {
                    toastObject = new ToastObject(_context, "对应表数据错误，请联系管理员");
                    break;
                }
                case ERROR_FAIL_DATABASE:
                {
                    toastObject = new ToastObject(_context, "数据库操作错误，请联系管理员");
                    break;
                }
                case ERROR_PARAMETER:
                {
                    toastObject = new ToastObject(_context, "参数错误，请联系管理员");
                    break;
                }
                case ERROR_USER_PARAMETER:
                {
                    toastObject = new ToastObject(_context, "会员检验失败,参数错误，请联系管理员");
                    break;
                }
                case ERROR_USER_LOGIN:
                {
                    toastObject = new ToastObject(_context, "会员检验失败,帐号或密码错误");
                    break;
                }
                // The create path is the only one with a distinct message for a favorite the
                // server reports as already saved.
                case ERROR_REPEAT:
                {
                    toastObject = new ToastObject(_context, "您已经收藏过了");
                    break;
                }
                default:
                {
                    System.out.println("nothing to do");
                    break;
                }
            }
        }

    }

    private class DeleteUserFavoriteHandler extends Handler
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            // Same conversion for the delete result codes. Codes without a case fall to the
            // default branch, which only prints.
            UserFavoriteData.UserFavoriteDeleteResultCode userFavoriteDeleteResultCode = UserFavoriteData.UserFavoriteDeleteResultCode.valueOf(msg.what);
            switch (userFavoriteDeleteResultCode)
            {
                    case SUCCESS:
                    {
                        toastObject = new ToastObject(_context, "删除收藏成功");
                    break;

                }
                case ERROR_FAIL_DATABASE:
                {
                    toastObject = new ToastObject(_context, "数据库操作错误，请联系管理员");
                    break;
                }
                case ERROR_PARAMETER:
                {
                    toastObject = new ToastObject(_context, "参数错误，请联系管理员");
                    break;
                }
                case ERROR_USER_PARAMETER:
                {
                    toastObject = new ToastObject(_context, "会员检验失败,参数错误，请联系管理员");
                    break;
                }
                case ERROR_USER_LOGIN:
                {
                    toastObject = new ToastObject(_context, "会员检验失败,帐号或密码错误");
                    break;
                }
                default:
                {
                    System.out.println("nothing to do");
                    break;
                }
            }
        }
    }
}
