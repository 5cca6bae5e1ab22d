/*
 * Platform filter sent as user_task_platform_type in task list requests.
 */
package sense.support.v1.DataProvider.User;

public enum UserTaskPlatformTypeEnum {
	// 未知
	UNKNOWN(-1),
	// 微信
	WEI_XIN(1),
    // 微博
	WEI_BO(2);

	private int value = 0;

	private UserTaskPlatformTypeEnum(int value) { 
		this.value = value;
	}

	/**
	 * Codes other than 1 and 2, including -1, map to UNKNOWN.
	 */
	public static UserTaskPlatformTypeEnum valueOf(int value) {
		switch (value) {
		case 1:
			return WEI_XIN;
		case 2:
			return WEI_BO;
		default:
			return UNKNOWN;
		}
	}

	public int value() {
		return this.value;
	}
}
