package sense.support.v1.DataProvider.Manage;

public enum ManageUserDataOperateType {

    BindDevice, // 绑定设备
    AsyncGetOneTimePassWord, // 异步获取动态口令
    Login, // 登录
    UpdateAvatar, // 更新头像
    IsOpenLocation, // 获取ManageUser是否打开了自己的位置。
    SetOpenLocation, // 设置数据库中ManageUser是否开启自己的位置。
    ResetPasswordSendSmsCode, // 重置密碼發送驗證码
    ModifyManageUserPassWithSmsCode, // 短信验证码修改密碼
    ModifyManageUserPasswordWithOldPassword, // 修改管理者个人密碼
    /**
     * No branch in ManageUserData.run() matches Null, so requesting it posts nothing.
     */
    Null
}
