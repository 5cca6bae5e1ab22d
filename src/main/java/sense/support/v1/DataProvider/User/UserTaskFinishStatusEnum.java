/*
 * Status codes of a user task, with a mapping from the server's integer code back to a constant.
 */
package sense.support.v1.DataProvider.User;

/**
 * 用户任务状态 
 */
public enum UserTaskFinishStatusEnum {
	// 未知
    UNKNOWN(-1),	
	// 新任务，状态初始化
	STATE_NEW(0),
	// 新任务，进行中状态 
	STATE_DOING(10),
	// 手机任务，审核中 
    STATE_CHECKING(30),
	// 手机任务，已完成 
	STATE_FINISH(80),
	// 手机任务，已失败 
	STATE_FAILED(90),
	// 手机任务，已删除
	STATE_REMOVED(100);


	private int value = 0;

	private UserTaskFinishStatusEnum(int value) { 
		this.value = value;
	}

	/**
	 * Maps a raw code to its constant; any code not listed, such as 50, yields UNKNOWN.
	 */
	public static UserTaskFinishStatusEnum valueOf(int value) {
		switch (value) {
		case -1:
			return UNKNOWN;
		case 0:
			return STATE_NEW;
		case 10:
			return STATE_DOING;
		case 30:
			return STATE_CHECKING;
		case 80:
			return STATE_FINISH;
		case 90:
			return STATE_FAILED;
		case 100:
			return STATE_REMOVED;
		default:
			return UNKNOWN;
		}
	}

	public int value() {
		return this.value;
	}
}
