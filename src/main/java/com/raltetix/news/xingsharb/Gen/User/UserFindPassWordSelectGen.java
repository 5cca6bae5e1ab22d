/*
 * Lets a user reset a forgotten password by phone: the send button asks for an SMS code for the
 * entered mobile number, and the modify button checks the form and submits mobile, code and new
 * password. Each request goes through a new UserData built with its own Handler subclass. The
 * reply comes back to that handler as a Message whose what field holds the result code. The send
 * button stays disabled for the 60-second countdown run by the shared timer. The modify button
 * stays disabled from submit until ModifyUserPassHandler gets a reply.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.DataProvider.User.UserDataOperateType;
import sense.support.v1.Tools.FormatObject;
import sense.support.v1.Tools.StringUtils;
import sense.support.v1.Tools.ToastObject;

/**
 * 找回密码：手机短信验证码 + 新密码
 */
public class UserFindPassWordSelectGen extends BaseGen {
    private TextView textTitle;
    private TextView textUserMobile;
    private TextView textSmsCode;
    private TextView textUserPass;
    private TextView textUserPassAgain;
    private Button btnModifyPass;
    private Button btnSendSMS;
    private ToastObject toastObject;
    /**
     * Replaced on every request, so it refers to the most recent send or modify call; each call
     * gets its own handler.
     */
    private UserData userData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the registration layout; initView retitles it, hides the registration-only
        // controls and relabels its register button.
        setContentView(R.layout.user_register);
        initView();
    }

    private void initView() {
        StatusBarUtil.setTranslucentStatus(this);
        ImageView imgBtnBack = (ImageView) this.findViewById(R.id.back_btn);
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textTitle = (TextView) this.findViewById(R.id.title_txt);
        textTitle.setText("找回密码");
        textUserMobile = (TextView) this.findViewById(R.id.textUserMobile);
        textSmsCode = (TextView) this.findViewById(R.id.textSmsCode);
        textUserPass = (TextView) this.findViewById(R.id.textUserPass);
        textUserPassAgain = (TextView) this.findViewById(R.id.textUserPassAgain);
        //注册页的协议与登录入口在此不用
        this.findViewById(R.id.chkUserAgreement).setVisibility(View.GONE);
        this.findViewById(R.id.textUserAgreement).setVisibility(View.GONE);
        this.findViewById(R.id.btnLoginInUserRegister).setVisibility(View.GONE);

        // The layout's btnRegister serves as the modify-password button here.
        btnModifyPass = (Button) this.findViewById(R.id.btnRegister);
        btnModifyPass.setText("修改密码");
        btnModifyPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first failure is reported, so an empty mobile
                // is flagged before an empty code; the confirmation must match the password text
                // exactly.
                if (StringUtils.isNull(textUserMobile.getText().toString())) {
                    toastObject = new ToastObject(UserFindPassWordSelectGen.this, "请输入手机号码");
                } else if (StringUtils.isNull(textSmsCode.getText().toString())) {
                    toastObject = new ToastObject(UserFindPassWordSelectGen.this, "请输入验证码");
                } else if (StringUtils.isNull(textUserPass.getText().toString())) {
                    toastObject = new ToastObject(UserFindPassWordSelectGen.this, "请输入新密码");
                } else if (!textUserPass.getText().toString().equals(textUserPassAgain.getText().toString())) {
                    toastObject = new ToastObject(UserFindPassWordSelectGen.this, "两次输入的密码不一致，请检查后重新输入");
                } else {
                    // Disabled before sending so a second tap cannot start another request;
                    // ModifyUserPassHandler re-enables it on any reply.
                    btnModifyPass.setEnabled(false);
                    ModifyUserPass();
                }
            }
        });

        btnSendSMS = (Button) this.findViewById(R.id.btnSendSMS);
        btnSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts as soon as the request is made, whatever the reply, and the
                // button stays disabled until onFinish re-enables it 60 seconds later.
                if (!StringUtils.isNull(textUserMobile.getText().toString())) {
                    UserSendSms();
                    btnSendSMS.setEnabled(false);
                    timer.start();
                } else {
                    toastObject = new ToastObject(UserFindPassWordSelectGen.this, "请输入手机号码");
                }
            }
        });
    }

    /**
     * Builds the site descriptor from string resources for every request; Integer.parseInt throws
     * NumberFormatException if config_site_id is not a decimal integer.
     */
    private Site getLocalSite() {
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(getString(R.string.config_site_url));
        return site;
    }

    private void UserSendSms() {
        User user = new User();
        // Surrounding spaces are trimmed from the number before it is sent.
        user.setUserMobile(textUserMobile.getText().toString().trim());
        userData = new UserData(new UserSendSmsHandler());
        //1 = 找回密码（0 = 注册）
        userData.setOperateType(1);
        userData.setSite(getLocalSite());
        userData.setUser(user);
        userData.RequestFromHttp(UserDataOperateType.SendSmsCode);
    }

    private void ModifyUserPass() {
        toastObject = new ToastObject(this, "正在提交...");
        String newPass = textUserPass.getText().toString().trim();
        User user = new User();
        user.setUserMobile(textUserMobile.getText().toString().trim());
        userData = new UserData(new ModifyUserPassHandler());
        userData.setSite(getLocalSite());
        userData.setUser(user);
        // Code and password are trimmed as well, and the new password is set both as typed and as
        // the MD5 digest from FormatObject.
        userData.setSmsCode(textSmsCode.getText().toString().trim());
        userData.setNewUserPass(newPass);
        userData.setNewUserPassMd5(FormatObject.MD5(newPass));
        userData.RequestFromHttp(UserDataOperateType.ModifyUserPassWithSMSCode);
    }

    private class ModifyUserPassHandler extends Handler {
        /**
         * Both handlers are created inside click listeners on the UI thread, so messages delivered
         * through their Looper run there and may touch the views. Any reply re-enables the submit
         * button first.
         */
        public void dispatchMessage(Message msg) {
            btnModifyPass.setEnabled(true);
            //成功时返回新密码的md5（result_code >= 0）
            if (msg.what >= 0 && !StringUtils.isNull(msg.getData().getString("modify_user_pass_md5"))) {
                toastObject = new ToastObject(UserFindPassWordSelectGen.this, "密码修改成功，请使用新密码登录");
                //回到登录页，登录后由登录页回到来源页面
                finish();
            } else if (msg.what == UserData.UserLoginResultCode.USER_LOGIN_ILLEGAL_PARAMETER.value()) {
                toastObject = new ToastObject(UserFindPassWordSelectGen.this, "参数不正确，请重试");
            } else {
                toastObject = new ToastObject(UserFindPassWordSelectGen.this, "验证码错误或密码修改失败");
            }
        }
    }

    private class UserSendSmsHandler extends Handler {
        /**
         * Maps known negative send codes to messages; -3 and -2 share the daily-limit text, and
         * any other code, success included, shows nothing.
         */
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case -9:
                    toastObject = new ToastObject(UserFindPassWordSelectGen.this, "短信发送失败，请稍后再试");
                    break;
                case -8:
                    toastObject = new ToastObject(UserFindPassWordSelectGen.this, "短信记录失败，请明天再试");
                    break;
                case -6:
                    toastObject = new ToastObject(UserFindPassWordSelectGen.this, "手机号码格式错误");
                    break;
                case -3:
                case -2:
                    toastObject = new ToastObject(UserFindPassWordSelectGen.this, "您今天发送的短信已经达到上限，请明天再试");
                    break;
                case -1:
                    toastObject = new ToastObject(UserFindPassWordSelectGen.this, "短信发送失败，参数错误");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Counts 60 seconds in one-second ticks; e.g. with 59,980 ms left the label reads （59S）, since
     * integer division drops the remainder.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendSMS.setText("（" + millisUntilFinished / 1000 + "S）");
        }

        @Override
        public void onFinish() {
            btnSendSMS.setEnabled(true);
            btnSendSMS.setText("重新获取");
        }
    };
}
