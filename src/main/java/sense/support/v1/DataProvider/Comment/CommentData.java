/*
 * Runnable that fetches comment lists or posts a new comment on a worker thread and reports back
 * through a Handler. A caller sets the site, user, comment and paging fields, then calls
 * GetDataFromHttp with an operation type; that call stores the type and submits this object to
 * ThreadPoolUtils. run reads those fields later on the worker thread, so they are shared state and
 * must be set before the call. List operations send FINISH_GET with a CommentCollections, or
 * ERROR_GET. Create sends the server's result_code as the message's what, with the submitted
 * Comment attached. Guard failures and null responses send nothing.
 */
package sense.support.v1.DataProvider.Comment;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.ThreadPoolUtils;

/**
 * 评论--数据访问层
 */
public class CommentData extends BaseData implements Runnable {
	// 入口Handler
	private Handler MyHandler = null;
	// 操作类型
	private CommentDataOperateType MyOperateType;
	// 站点配置参数
	private Site Site;
	// 当前会员
	private User User;
	// 当前评论(列表时提供评论类型,发表时为提交内容)
	private Comment Comment;
	// 评论对象ID
	private int TableId;
	// 评论对象类型
	private int TableType;
	// 页码
	private int PageIndex;
	// 页面容量
	private int PageSize;
	// 数据缓存目录名
	private final static String CacheDir = "comment_data";

	/**
	 * 构造函数
	 *
	 * @param handler 入口Handler
	 */
	public CommentData(Handler handler) {
		this.MyHandler = handler;
	}

	public void setSite(Site site) {
		this.Site = site;
	}

	public void setUser(User user) {
		this.User = user;
	}

	public void setComment(Comment comment) {
		this.Comment = comment;
	}

	public void setTableId(int tableId) {
		this.TableId = tableId;
	}

	public void setTableType(int tableType) {
		this.TableType = tableType;
	}

	public void setPageIndex(int pageIndex) {
		this.PageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.PageSize = pageSize;
	}

	@Override
	public void run() {
		String strResult = null;
		Map<String, Object> param = new HashMap<String, Object>();
		// Shared device parameters go into every request's POST body.
		DeviceInfoHelper.getInstance().attachForPublic(param);

		if (this.MyOperateType == CommentDataOperateType.GetList
				|| this.MyOperateType == CommentDataOperateType.GetListOfUser) {
			// 判断条件是否正确，这里采用卫语句模式
			if (this.Site == null || this.Site.getSiteUrl() == null) return;
			String fullUrl;
			if (this.MyOperateType == CommentDataOperateType.GetList) {
				if (this.TableId <= 0) return;
				// Comment type comes from the current Comment, or 0 when none is set.
				int commentType = this.Comment != null ? this.Comment.getCommentType() : 0;
				// Paging goes in the query string; for example, TableId 12, TableType 7, type 0,
				// page 1 and size 20 give table_id=12&table_type=7&comment_type=0&p=1&ps=20.
				fullUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=comment&f=list&table_id=" + this.TableId + "&table_type=" + this.TableType + "&comment_type=" + commentType + "&p=" + this.PageIndex + "&ps=" + this.PageSize;
			} else {
				// A user's list requires a user id above 0, and that user's credentials are added
				// to the body.
				if (this.User == null || this.User.getUserId() <= 0) return;
				putUserLogin(param);
				fullUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=comment&f=list_of_user&user_id=" + this.User.getUserId() + "&p=" + this.PageIndex + "&ps=" + this.PageSize;
			}
			try {
				strResult = super.RunPost(fullUrl, this.MyHandler, param, false);
				MyLog.e("url", fullUrl);
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
			// A null response produces no message, so the Handler hears nothing.
			if (strResult != null) {
				try {
					CommentCollections commentCollections = new CommentCollections();
					// ParseJson catches its own JSONException, so malformed JSON arrives as an
					// empty list with FINISH_GET rather than ERROR_GET.
					commentCollections.ParseJson(strResult);

					Message msg = this.MyHandler.obtainMessage();
					msg.what = HttpClientStatus.FINISH_GET.ordinal();
					msg.obj = commentCollections;
					this.MyHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
				}
			}
		} else if (this.MyOperateType == CommentDataOperateType.Create) {
			// 判断条件是否正确，这里采用卫语句模式
			if (this.Site == null || this.Site.getSiteUrl() == null) return;
			// Create needs a Comment to submit and returns silently without one.
			if (this.Comment == null) return;

			// 已登录会员提交帐号密码,否则为游客评论
			if (this.User != null) {
				// With a user set, credentials and UserId are sent; without one, the post goes as
				// a guest comment.
				putUserLogin(param);
				param.put("UserId", Integer.toString(this.User.getUserId()));
			}
			param.put("SiteId", Integer.toString(this.Comment.getSiteId()));
			param.put("ChannelId", Integer.toString(this.Comment.getChannelId()));
			param.put("TableId", Integer.toString(this.Comment.getTableId()));
			param.put("TableType", Integer.toString(this.Comment.getTableType()));
			param.put("CommentType", Integer.toString(this.Comment.getCommentType()));
			// Null text fields are sent as empty strings.
			param.put("GuestName", this.Comment.getGuestName() == null ? "" : this.Comment.getGuestName());
			param.put("GuestEmail", this.Comment.getGuestEmail() == null ? "" : this.Comment.getGuestEmail());
			param.put("Subject", this.Comment.getSubject() == null ? "" : this.Comment.getSubject());
			param.put("Content", this.Comment.getContent() == null ? "" : this.Comment.getContent());

			try {
				String fullUrl = this.Site.getSiteUrl() + "/default.php?client=android&mod=comment&f=create";
				MyLog.e("url", fullUrl);
				strResult = super.RunPost(fullUrl, this.MyHandler, param, false);
				if (strResult != null) {
					try {
						int resultCode = new JSONObject(strResult).getInt("result_code");
						Message msg = this.MyHandler.obtainMessage();
						// what carries the raw server code, not an HttpClientStatus ordinal, so
						// the receiver must tell the two apart.
						msg.what = resultCode;
						msg.obj = this.Comment;
						this.MyHandler.sendMessage(msg);
					} catch (Exception e) {
						// A response without a readable result_code is dropped and no message is
						// sent.
						e.printStackTrace();
					}
				}
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
		}
	}

	/** 提交当前会员的帐号密码 */
	private void putUserLogin(Map<String, Object> param) {
		// Requires a non-null User; only credential fields that are non-null are added.
		if (this.User.getUserAccount() != null) {
			param.put("UserAccount", this.User.getUserAccount());
		}
		if (this.User.getUserPass() != null) {
			param.put("UserPass", this.User.getUserPass());
		}
	}

	/**
	 * 从服务器端获取数据
	 *
	 * @param operateType 操作类型
	 */
	public void GetDataFromHttp(CommentDataOperateType operateType) {
		// Operation type is kept on the instance because run reads it later on the pool thread.
		this.MyOperateType = operateType;
		ThreadPoolUtils.execute(this);
	}

	/**
	 * 擦除评论缓存目录
	 */
	public void clearDirCache() {
		// Delegates to BaseData with this class's cache directory name.
		this.clearDirCache(CacheDir);
	}
}
