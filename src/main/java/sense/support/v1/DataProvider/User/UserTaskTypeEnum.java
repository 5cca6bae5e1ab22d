/*
 * Enum whose single constant UNKNOWN has value -1; valueOf(int) returns UNKNOWN for any input.
 */
package sense.support.v1.DataProvider.User;

/**
 * 用户任务类型
 */
public enum UserTaskTypeEnum {
	// 未知
	UNKNOWN(-1);

	private int value = 0;

	private UserTaskTypeEnum(int value) {
		this.value = value;
	}

	public static UserTaskTypeEnum valueOf(int value) {
		return UNKNOWN;
	}

	public int value() {
		return this.value;
	}
}
