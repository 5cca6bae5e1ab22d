package sense.support.v1.DataProvider.User;

public enum UserDataOperateType {
    Login, //用户登陆
    RegisterWithUserName,//用户名注册
    RegisterWithUserEmail,//邮箱注册
    RegisterWithUserMobile,//手机注册
    SendSmsCode,//发送SMS验证码
    ModifyUserPassWithSMSCode,//使用短信验证码进行修改密码
    LoginByWx,
    LoginByQQ,
    Cancellation,//注销账户
    /**
     * Matches no branch in UserData.run, so requesting it does nothing.
     */
    Null
}
