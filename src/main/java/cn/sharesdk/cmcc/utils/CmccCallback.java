/*
 * Callback for the outcome of one step: complete with a result, error with a throwable, or cancel.
 */
package cn.sharesdk.cmcc.utils;

/**
 * 移动一键登录各步骤的结果回调
 */
public interface CmccCallback<T> {

	void complete(T data);

	void error(Throwable t);

	void cancel();
}
