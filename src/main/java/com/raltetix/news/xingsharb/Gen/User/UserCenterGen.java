/*
 * Activity behind the user center screen. It reads the locally stored user to choose between two
 * views: a logged-in view with a greeting, logout and account cancellation, and a logged-out view
 * with login and register links. Each row leads to another screen, a dialog or a local action.
 * onCreate builds the views once through InitView, while onResume re-checks login and the system
 * notification switch each time the screen returns. Account cancellation and the one-time password
 * are handed to data-provider objects, whose results come back through the two inner Handler
 * classes. QR scanning relies on request codes shared by the click handler, the permission
 * callback and onActivityResult.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsTopNavFactory;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Gen.PromotionWebViewGen;
import com.raltetix.news.xingsharb.Glide.GlideCacheUtil;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.Plugins.zxing.android.CaptureActivity;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.DialogUtil;

import java.io.File;

import sense.support.v1.DataProvider.Manage.ManageUserData;
import sense.support.v1.DataProvider.Manage.ManageUserDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.DataProvider.User.UserDataOperateType;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DesUtils;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MobCookieManager;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StorageUtil;
import sense.support.v1.Tools.StringUtils;
import sense.support.v1.Tools.ToastObject;

public class UserCenterGen extends BaseGen {
    /**
     * Request code for the QR scanner; onActivityResult acts only on results carrying this code.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    /**
     * Extra key under which the scanner returns its decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private ImageView btnChangePush;
    private LinearLayout btnGoAboutUs;
    private TextView btnGoLog;
    private TextView btnGoRegister;
    private Button btnGoLogout;
    private LinearLayout btnGoUserFavorite;
    private LinearLayout btnGoUserComment;
    private LinearLayout btnGoClearCache, ll_user_center_activity, ll_user_center_card, ll_user_center_integral,
            ll_user_center_sao;
    private LinearLayout btnGoPromoter, btnUserCenterPush;
    private Button btnGoCancellationUser;
    private Button btnGetOneTimePassword;
    private EditText txtPromoterId;
    private TextView txtOneTimePassWord;
    private TextView txtUserInfo;
    private TextView tvGoAboutUs;
    private LinearLayout userInfoLayout;
    private ToastObject toastObject;
    private Dialog permissionDialog;
    private LinearLayout btnGoTopicJoin, btnGoUserActivity, btnGoTopicPublish;
    private TextView btnChangeAnnouncer;//切换播报员
    private TextView tv_user_center_service_instructions, tv_user_center_privacy_instructions;
    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 01;
    private String[] permissionRequest = {Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center);
        // InitView must run before showIfLogin, because showIfLogin changes the visibility of
        // views that InitView looks up.
        InitView();
        showIfLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume so that coming back from the login or register screens
        // updates the greeting and buttons.
        showIfLogin();
        // The switch image mirrors the system-level notification setting for this app. It is
        // resynced here because the push row sends the user to system settings, and coming back
        // resumes this activity.
        if (isEnablePush()) {
            btnChangePush.setTag("on");
            btnChangePush.setImageResource(R.drawable.base_switch_btn_on);
        } else {
            btnChangePush.setTag("off");
            btnChangePush.setImageResource(R.drawable.base_switch_btn_off);
        }
    }

    private void InitView() {
        StatusBarUtil.setTranslucentStatus(this);//沉浸式
        ImageView backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userInfoLayout = findViewById(R.id.user_info_layout);
        txtUserInfo = findViewById(R.id.txtUserInfo);

        ll_user_center_activity = findViewById(R.id.ll_user_center_activity);
        ll_user_center_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserCenterGen.this, UserActivityListGen.class);
                startActivity(intent);
            }
        });
        ll_user_center_card = findViewById(R.id.ll_user_center_card);
        ll_user_center_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card screen needs a logged-in user, meaning a stored user with a positive
                // id; otherwise the login screen opens. Request code 3 is not handled in
                // onActivityResult, so the view refresh after login comes from onResume.
                UserData userDataloca = new UserData(null);
                User userloca = userDataloca.GetUserFromSharedPreferences(UserCenterGen.this);
                if (userloca != null && userloca.getUserId() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(UserCenterGen.this, UserCardIndexGen.class);
                    UserCenterGen.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(UserCenterGen.this, UserLoginGen.class);
                    intent.setClass(UserCenterGen.this, UserLoginGen.class);
                    startActivityForResult(intent, 3);
                }
            }
        });
        ll_user_center_integral = findViewById(R.id.ll_user_center_integral);
        ll_user_center_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserData userDataloca = new UserData(null);
                User userloca = userDataloca.GetUserFromSharedPreferences(UserCenterGen.this);
                if (userloca != null && userloca.getUserId() > 0) {
                    // Shows the score stored locally with the user, not a fresh value from the
                    // server.
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserCenterGen.this);
                    builder.setMessage(userloca.getUserScore() + "");
                    builder.setTitle("星币");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                } else {
                    Intent intent = new Intent(UserCenterGen.this, UserLoginGen.class);
                    intent.setClass(UserCenterGen.this, UserLoginGen.class);
                    startActivityForResult(intent, 3);
                }
            }
        });
        ll_user_center_sao = findViewById(R.id.ll_user_center_sao);
        ll_user_center_sao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If camera permission is already granted the scanner opens at once. Otherwise an
                // explanatory dialog is shown first, and only its button triggers the system
                // permission request, whose answer arrives in onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(UserCenterGen.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(UserCenterGen.this, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                } else {
                    permissionDialog = new DialogUtil().permissionDialog(UserCenterGen.this,
                            "掌上星沙需要使用您的摄像头用于扫描二维码功能，请授权使用",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Asks for the camera alone, so the callback only needs to
                                    // read the first grant result.
                                    requestPermissions(permissionRequest, REQUEST_PERMISSION);
                                }
                            });
                    permissionDialog.show();
                }

            }
        });
        btnGoLog = findViewById(R.id.btnGoLog);

        btnGoLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserCenterGen.this, UserLoginGen.class);
                // With CLEAR_TOP, if the login screen is already in the task, the activities above
                // it are closed and that instance is brought to the front instead of a new one
                // being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        btnGoRegister = findViewById(R.id.btnLoginInUserRegister);

        btnGoRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserCenterGen.this, UserRegisterGen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        btnGoLogout = findViewById(R.id.btnGoLogout);

        btnGoLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        btnGoCancellationUser = findViewById(R.id.btnGoCancellationUser);

        btnGoCancellationUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancellationUser();
            }
        });

        btnGoPromoter = findViewById(R.id.btnGoPromoter);
        btnGoPromoter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserCenterGen.this, PromotionWebViewGen.class);
                UserCenterGen.this.startActivity(intent);
            }
        });

        btnUserCenterPush = findViewById(R.id.btnUserCenterPush);
        btnUserCenterPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Both the older "app_package"/"app_uid" extras and the platform's
                // EXTRA_APP_PACKAGE key are set so the notification settings screen can identify
                // this app across Android versions.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                startActivity(intent);
            }
        });

        btnGoUserFavorite = findViewById(R.id.btnGoUserFavorite);

        btnGoUserFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserCenterGen.this, UserFavoriteListGen.class);
                UserCenterGen.this.startActivity(intent);
            }
        });

        btnGoUserComment = findViewById(R.id.btnGoUserComment);

        btnGoUserComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserCenterGen.this, UserCommentListGen.class);
                UserCenterGen.this.startActivity(intent);
            }
        });

        btnGoClearCache = findViewById(R.id.btnGoClearCache);

        btnGoClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toastObject = new ToastObject(UserCenterGen.this, "正在清理中...");

                // Each subdirectory of the ACache directory is treated as one named cache. Its
                // name is passed to ACache.getInstance().get and that cache is cleared, so the
                // folders are emptied through ACache rather than deleted directly.
                File cacheDir = StorageUtil.getIndividualCacheDirectory(getApplicationContext(), "ACache");
                if (cacheDir != null && cacheDir.exists()) {
                    File[] fs = cacheDir.listFiles();
                    for (int i = 0; i < fs.length; i++) {
                        if (fs[i].isDirectory()) {
                            ACache.getInstance().get(fs[i].getName()).clear();
                        }
                    }
                }
                CookieManager cookieManager = CookieManager.getInstance();
                // removeAllCookies with a null callback exists from Lollipop on; older versions
                // fall back to the synchronous removeAllCookie.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.removeAllCookies(null);
                } else {
                    cookieManager.removeAllCookie();
                }
                // Glide's image caches are cleared last, so the completion message is created only
                // after the ACache, cookie and image steps have all run.
                GlideCacheUtil.getInstance().clearImageAllCache(getApplicationContext());

                toastObject = new ToastObject(UserCenterGen.this, "缓存清理完毕");
            }
        });

        btnGoAboutUs = findViewById(R.id.btnGoAboutUs);
        tvGoAboutUs = findViewById(R.id.tvGoAboutUs);
        // The label carries the installed versionName in parentheses, or empty parentheses when
        // GetCurrentVersion cannot read it.
        tvGoAboutUs.setText("关于我们" + "(" + GetCurrentVersion() + ")");
        btnGoAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserCenterGen.this, OutWebViewGen.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://portal.example/h/101737/20171124/496588.html");
                bundle.putString("name", "关于我们");
                intent.putExtras(bundle);
                UserCenterGen.this.startActivity(intent);
            }
        });
        btnChangePush = findViewById(R.id.btnChangePush);
        txtOneTimePassWord = findViewById(R.id.txtOneTimePassWord);
        btnGetOneTimePassword = findViewById(R.id.btnGetOneTimePassword);
        btnGetOneTimePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOneTimePassword();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // On the paths in this class, permissionDialog is already set here, since the only
            // requestPermissions call in the class sits inside that dialog's button.
            permissionDialog.cancel();
            // grantResults can be empty when the request is interrupted, which is treated the same
            // as a refusal.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(UserCenterGen.this, "同意了相机权限", Toast.LENGTH_SHORT).show();
                try {
                    Intent intent = new Intent();
                    intent.setClass(UserCenterGen.this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(UserCenterGen.this, "拒绝了相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Reports whether the user allows notifications for this app at system level, not any in-app
     * push subscription.
     */
    private boolean isEnablePush() {
        //获取通知管理类对象  
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        //该方法判断该应用的推送通知是否已经打开，  
        return manager.areNotificationsEnabled();
    }

    private void logout() {

        // Order matters here. The stored user and cookies are cleared first, so the column reload
        // below runs as a logged-out client, and the application flag marks the top bar's columns
        // as changed.
        UserData userData = new UserData(null);
        userData.DeleteUserFromSharedPreferences(UserCenterGen.this);
        MobCookieManager.removeAllCookie();
        ((AppApplication) getApplicationContext()).setIsTopBarColumnChanged(true);
        // showIfLogin runs only after the top columns finish loading, so the logged-out view
        // appears once that load completes rather than immediately.
        new NewsTopNavFactory(UserCenterGen.this, GetNowAreaAddressPreferences(), GetDefaultAreaAddressPreferences()).LoadTopClientColumnData(true, new NewsTopNavFactory.OnCompleteLoadColumnListener() {
            @Override
            public void onCompleteLoadColumn() {
                showIfLogin();
            }
        });
    }

    /**
     * dispatchMessage is overridden, so every message lands here directly. msg.what must be an
     * ordinal of HttpClientStatus, and a value outside its range throws.
     */
    private class CancellationHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            int state = msg.what;
            switch (HttpClientStatus.values()[state]) {
                case START_GET: {
                    break;
                }
                case FINISH_GET: {
                    Toast.makeText(UserCenterGen.this, "注销成功", Toast.LENGTH_SHORT).show();
                    // On success the same local logout runs as for the logout button, clearing the
                    // stored user and refreshing the view.
                    logout();
                    break;
                }
                case ERROR_GET: {

                    break;
                }
                default:
                    System.out.println("nothing to do");
            }
        }
    }

    private void cancellationUser() {
        // The site id string resource must parse as an integer, or parseInt throws before any
        // request is sent.
        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);

        CancellationHandler handler = new CancellationHandler();
        UserData userData = new UserData(handler);
        userData.setSite(site);
        // The request carries the locally stored user. The cancellation button is visible only
        // when showIfLogin found a user with a positive id.
        User nowUser = userData.GetUserFromSharedPreferences(UserCenterGen.this);
        userData.setUser(nowUser);
        userData.RequestFromHttp(UserDataOperateType.Cancellation);
    }

    private void showIfLogin() {
        UserData userData = new UserData(null);
        User user = userData.GetUserFromSharedPreferences(UserCenterGen.this);
        // Logged in means a stored user with a positive id. A null user, or an id of 0 or less,
        // shows the login and register area instead.
        if (user != null && user.getUserId() > 0) {
            // 已登录
            btnGoLogout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            txtUserInfo.setVisibility(View.VISIBLE);
            btnGoCancellationUser.setVisibility(View.VISIBLE);
            // 无昵称时显示手机号
            if (TextUtils.isEmpty(user.getNickName())) {
                txtUserInfo.setText("欢迎您," + user.getUserMobile());
            } else {
                txtUserInfo.setText("欢迎您," + user.getNickName());
            }
        } else {
            // 未登录
            btnGoLogout.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.VISIBLE);
            txtUserInfo.setVisibility(View.GONE);
            btnGoCancellationUser.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the one-time password from ManageUserData as msg.obj and shows its text. A message
     * whose value StringUtils.isNull rejects leaves the previous text in place.
     */
    private class ManageUserHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            Object oneTimePassWord = msg.obj;
            if (!StringUtils.isNull(oneTimePassWord)) {
                txtOneTimePassWord.setText(oneTimePassWord.toString());

            }
        }
    }

    public void getOneTimePassword() {
        toastObject = new ToastObject(UserCenterGen.this, "正在获取中...");

        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);

        // The device code is DES-encrypted before sending. If encryption throws, the request still
        // goes out, with an empty device code.
        String deviceCode = getDeviceCode();

        String encryptDeviceCode = "";
        try {
            encryptDeviceCode = DesUtils.encrypt(deviceCode, "CHANGEME");
        } catch (Exception e) {

        }

        ManageUserHandler handler = new ManageUserHandler();
        ManageUserData userData = new ManageUserData(handler);
        userData.setSite(site);
        userData.setDeviceCode(encryptDeviceCode);
        userData.RequestFromHttp(ManageUserDataOperateType.AsyncGetOneTimePassWord);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful scanner results are used. A decoded value of "0" opens nothing, and any
        // other text is loaded as a URL in the in-app web view under the scan title.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String strUrl = data.getStringExtra(DECODED_CONTENT_KEY);
                if (!strUrl.equals("0")) {
                    Intent intent = new Intent(UserCenterGen.this, OutWebViewGen.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", strUrl);
                    bundle.putString("name", "扫一扫");
                    intent.putExtras(bundle);
                    UserCenterGen.this.startActivity(intent);
                }
            }
        }
    }

    /**
     * Returns the installed versionName, or an empty string when the package lookup fails; that
     * failure is logged under the "update" tag.
     */
    private String GetCurrentVersion() {
        String strNowVersion = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            strNowVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.e("update", e.getMessage());
        }
        return strNowVersion;
    }

}
