/*
 * Shows the account settings screen and sends the user's changes to the server. Theme color and
 * the IsTemp flag come from the "PrefsFile" preferences, and initViews must run before find,
 * because find attaches click handlers to the views that initViews looks up. Each row either opens
 * another activity or builds a dialog. The dialogs check the input and then start an AsyncTask
 * that posts to the server; on success the task's onPostExecute updates the screen or the stored
 * state. Values typed in a dialog are kept in fields (oldpass, newpass, msg, User_nc, nsex) so the
 * tasks can read them on their own threads.
 */
package com.raltetix.news.xingsharb.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.net.data.ChangePasswordParam;
import com.raltetix.news.xingsharb.net.data.CommonResults;
import com.raltetix.news.xingsharb.net.data.FacilityParam;
import com.raltetix.news.xingsharb.net.data.FeedbackParam;
import com.raltetix.news.xingsharb.newparam.NiChengParam;
import com.raltetix.news.xingsharb.result.UserInResult;
import com.raltetix.news.xingsharb.util.BindPhoneDialog;
import com.raltetix.news.xingsharb.util.CommonUtils;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * 
 * 设置
 * 
 * 
 */
public class SettingActivity extends SlipRightActivity {
	/**
	 * Used as the tag for every LogHelper call in the tasks below.
	 */
	public static final String TAG = null;
	private SharedPreferences settings;
	private Button exit;
	private TextView nicheng_name;
	private ImageView mImageNetwork;
	private RelativeLayout nichen;
	private RelativeLayout sex_item;
	private RelativeLayout pass_word;
	private RelativeLayout clear_message;
	private RelativeLayout about;
	private RelativeLayout yijian;
	private RelativeLayout bindOtherPlat;
	private TextView mTextMag;
	private EditText pre_password;
	private EditText xing_password;
	private EditText firm_pass;
	/**
	 * Read from preferences in onCreate and again in onResume. The phone-link and platform-binding
	 * rows test for 1; the password row and the phone label test for 0.
	 */
	private int IsTemp;
	/**
	 * Set on the UI thread by the password dialog's confirm handler and read in
	 * FeedbackTask.onPreExecute, so they must be assigned before that task starts.
	 */
	private String oldpass, newpass, firmpas;
	private TelephonyManager tm;
	private CommonUtils commonUtils;
	private EditText edit_content;// 意见反馈content
	/**
	 * Trimmed feedback text; it is written before SubmitCommentTask starts and read inside its
	 * doInBackground.
	 */
	private String msg;

	private TextView ne_sex;

	private ImageView setback;
	/**
	 * The chosen sex label; SexItemTask sets it in the background and reads it again in
	 * onPostExecute to update the screen.
	 */
	private String nsex;
	private RelativeLayout linkPhoneNum;
	private TextView linkPhone;

	/**
	 * The nickname being submitted; NiChengTask sets it in the background, and on success it is
	 * shown and saved.
	 */
	private String User_nc;
	private FrameLayout titleBg;
	/**
	 * The "name" extra from the launching intent; initViews shows it as the current nickname.
	 */
	private String strName;
	private String themeColor;
	private ArrayList<String> namelist = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity);
		// The theme color must be read before initViews, which parses it with Color.parseColor;
		// "#e76414" is used when no color is saved.
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this,layoutAll, themeColor);
		// Kept in mShareAPI so the logout handler can revoke the stored WEIXIN and QQ
		// authorizations.
		mShareAPI = UMShareAPI.get(this);
		IsTemp = settings.getInt("IsTemp", 0);
		Intent it = this.getIntent();
		strName = it.getStringExtra("name");
		// Order matters: find uses fields such as setback and linkPhoneNum, which stay null until
		// initViews has run.
		initViews();
		find();
	}
	private void find() {
		// Kept so getLine1Number and getDeviceId_2 can query it later, when SubmitCommentTask
		// collects device details.
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		setback.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();

			}
		});
		linkPhoneNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A value of 1 opens the phone-linking screen; any other value only shows a toast
				// saying a phone is already bound.
				if (IsTemp == 1) {
					Intent intent = new Intent(SettingActivity.this,
							SettingLinkPhone.class);
					startActivity(intent);
				} else {
					Toast.makeText(SettingActivity.this, "已绑定手机号",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		bindOtherPlat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A value of 1 shows the bind-phone dialog first; any other value opens the
				// platform-binding screen.
				if (IsTemp == 1) {
					BindPhoneDialog dialog = new BindPhoneDialog(
							SettingActivity.this);
					dialog.showDialog();
				} else {
					Intent intent = new Intent(SettingActivity.this,
							SettingBindPlatform.class);
					startActivity(intent);
				}
			}
		});
		commonUtils = new CommonUtils();
		nichen.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				dia();
			}
		});
		// getSex returns a Boolean that can be null. True shows "男", false shows "女", and null
		// leaves the field empty; SexItemTask uses the same labels.
		if (AppContents.getUserInfo().getSex() != null
				&& AppContents.getUserInfo().getSex() == true) {
			ne_sex.setText("男");
		} else if (AppContents.getUserInfo().getSex() != null
				&& AppContents.getUserInfo().getSex() == false) {
			ne_sex.setText("女");
		} else {
			ne_sex.setText("");
		}
		sex_item.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				// The order of this array sets the list positions; SexItemTask matches on the
				// label text, not the position.
				final String[] msex = { "男", "女" };
				mdighot(msex);
			}
		});
		pass_word.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				// Only a value of 0 opens the change-password dialog; every other value shows the
				// bind-phone dialog.
				if (IsTemp == 0) {
					dialog();
				} else {
					BindPhoneDialog dialog = new BindPhoneDialog(
							SettingActivity.this);
					dialog.showDialog();
				}

			}
		});

		about.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				Intent it = new Intent(SettingActivity.this,
						AboutActivity.class);
				startActivityForResult(it, 0);
			}
		});
		yijian.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				diaplog();
			}
		});
		// 退出
		exit.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				// Logout clears the in-memory login info and removes the saved "dataname" and
				// "datapwd" entries. commit writes them synchronously, so they are gone before the
				// activity finishes.
				AppContents.getUserInfo().clearLoginInfo();
				SharedPreferences.Editor editor = settings.edit();
				editor.remove("dataname");
				editor.remove("datapwd");
				editor.commit();


				// umeng删除授权
                mShareAPI.deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN,umDeleteListener);
                mShareAPI.deleteOauth(SettingActivity.this, SHARE_MEDIA.QQ,umDeleteListener);
				// LoginActivity opens only when logcode equals 1. The activity finishes in every
				// case, and the revocation callbacks above are not awaited.
				if (mApplication.logcode == 1) {
					Intent it = new Intent(SettingActivity.this,
							LoginActivity.class);
					startActivityForResult(it, 0);
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
				}
				finish();

			}
		});
		mImageNetwork = (ImageView) findViewById(R.id.setting_network);
		// The switch starts from the stored Wi-Fi-only photo preference; the "on" image is tinted
		// with the theme color and the "off" image has its tint cleared.
		if (AppContents.getPreferences().isLoadPhotoOnlyWifi()) {
			mImageNetwork.setImageResource(R.drawable.btn_on);
			mImageNetwork.setColorFilter(Color.parseColor(themeColor));
		} else {
			mImageNetwork.setImageResource(R.drawable.btn_off);
			mImageNetwork.clearColorFilter();
		}
		mImageNetwork.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				operate(v);
			}
		});

		clear_message.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				android.app.AlertDialog.Builder Adialog = new android.app.AlertDialog.Builder(
						SettingActivity.this)
						.setTitle("是否清除缓存？")
						.setNegativeButton("否",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								})
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// On confirm, the two WebView databases and the app cache
										// are deleted, the news and photo top-clear flags are set,
										// the size label is recomputed through fetch, and "uptime"
										// is reset to 0.
										deleteDatabase("webview.db");
										deleteDatabase("webviewCache.db");
										CommonUtils.cleanCache();
										AppContents.getPreferences()
												.setClearNewsTop(true);
										AppContents.getPreferences()
												.setClearPhotoTop(true);
										mTextMag.setText(fetch() + " M");
										SharedPreferences.Editor editor = settings
												.edit();
										editor.putInt("uptime", 0);
										editor.commit();
										dialog.dismiss();
									}
								});
				Adialog.create().show();


			}
		});

	}
	/**
	 * Declared here, but only assigned in onCreate; it is null until then.
	 */
	private UMShareAPI mShareAPI = null;

	/**
	 * 移除授权回调
	 */
	private UMAuthListener umDeleteListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}
	};

	/**
	 * 意见反馈
	 */
	private void diaplog() {
		final Dialog dialog = new Dialog(SettingActivity.this, R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(false);
		View view = getLayoutInflater().inflate(R.layout.yijian_back, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		TextView fCancele = (TextView) dialog.findViewById(R.id.dia_fcell);
		fCancele.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				dialog.dismiss();
			}
		});
		TextView send_comment = (TextView) dialog
				.findViewById(R.id.videosend_comments);
		edit_content = (EditText) dialog.findViewById(R.id.comment_getcontent);
		send_comment.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				msg = edit_content.getText().toString().trim();
				int length = msg.getBytes().length;
				if (msg == null || msg.length() <= 0) {
					Toast.makeText(getApplicationContext(),
							getResources().getText(R.string.needcentpn),
							Toast.LENGTH_SHORT).show();
				} else {
					dialog.dismiss();
					new SubmitCommentTask().execute();
				}

			}
		});
		dialog.show();
	}

	/**
	 * Returns null when the device id is null or empty; otherwise returns the line-1 number from
	 * TelephonyManager. The result is sent as the feedback telNumber.
	 */
	private String getLine1Number() {
		String telNumber = null;
		if (tm.getDeviceId() == null || tm.getDeviceId().equals(""))
			telNumber = null;
		else {
			telNumber = tm.getLine1Number();
		}
		return telNumber;
	}

	/**
	 * Falls back to a fixed default string when TelephonyManager reports no device id, so the
	 * device token is never null.
	 */
	private String getDeviceId_2() {
		String deviceId = "000000000000000";
		if (tm.getDeviceId() != null) {
			deviceId = tm.getDeviceId();
		}
		return deviceId;
	}

	/**
	 * Shows the sex picker sized to 80% of the display width. Tapping an item closes the dialog
	 * and, if the network is connected, starts SexItemTask with that item's label; otherwise a
	 * toast is shown.
	 */
	private void mdighot(String[] sex) {
		final Dialog dialog = new Dialog(SettingActivity.this, R.style.dia);
		dialog.setContentView(R.layout.chose_set);
		final ListView shop_listview = (ListView) dialog
				.findViewById(R.id.sex_listview);
		dialog.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// Example: on a display 1080 pixels wide, 1080 * 0.8 = 864 pixels, and the int cast
		// truncates any fraction.
		p.width = (int) (d.getWidth() * 0.8);
		dialog.getWindow().setAttributes(p);
		dialog.show();
		Button cell = (Button) dialog.findViewById(R.id.sure_tcell);
		// The cast requires the button's background to be a GradientDrawable, or it throws
		// ClassCastException; setColor then applies the theme color to it.
		GradientDrawable gd = (GradientDrawable) cell.getBackground();
		gd.setColor(Color.parseColor(themeColor));
		cell.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				dialog.dismiss();
			}
		});
		final ListViewAdapter adapter = new ListViewAdapter(sex);
		shop_listview.setAdapter(adapter);
		shop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				dialog.dismiss();
				String item = (String) adapter.getItem(position);
				if (NetUtils.isConnected(SettingActivity.this)) {
					new SexItemTask("http://cms.newsportal.example/api/User/Update")
							.execute(item);
				} else {
					MyToast.showToast(SettingActivity.this, "网络不给力！").show();
				}
			}
		});
	}

	/**
	 * Only clicks on the Wi-Fi switch act here. Each click flips the stored preference and swaps
	 * the image and tint to match the new value.
	 */
	protected void operate(View v) {
		if (v == mImageNetwork) {
			if (AppContents.getPreferences().isLoadPhotoOnlyWifi()) {
				mImageNetwork.setImageResource(R.drawable.btn_off);
				mImageNetwork.clearColorFilter();
				AppContents.getPreferences().setLoadPhotoOnlyWifi(false);
			} else {
				mImageNetwork.setImageResource(R.drawable.btn_on);
				mImageNetwork.setColorFilter(Color.parseColor(themeColor));
				AppContents.getPreferences().setLoadPhotoOnlyWifi(true);
			}
		}
	}

	/**
	 * Converts the cache size from bytes to megabytes and rounds half-up to two decimals. Example:
	 * 1,234,567 bytes / 1,048,576 = 1.1773… which becomes "1.18". A size of zero or less gives
	 * "0".
	 */
	private String fetch() {
		String size;
		if (0 < CommonUtils.getCacheSize()) {
			Double Value = Double.valueOf(String.valueOf(CommonUtils
					.getCacheSize())) / 1024.0 / 1024.0;
			double cache = new BigDecimal(Value).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			size = String.valueOf(cache);
		} else {
			size = "0";
		}
		return size;
	}

	/**
	 * Looks up every row view and applies the theme color to the title bar, the exit button's
	 * background and the phone-link text. It also fills in the nickname from strName and the cache
	 * size label.
	 */
	private void initViews() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		ne_sex = (TextView) findViewById(R.id.need_six);
		nichen = (RelativeLayout) findViewById(R.id.nichen_Layout);
		nicheng_name = (TextView) findViewById(R.id.nc_name);
		nicheng_name.setText(strName);
		sex_item = (RelativeLayout) findViewById(R.id.sex_layout);
		pass_word = (RelativeLayout) findViewById(R.id.xgpass_word);
		clear_message = (RelativeLayout) findViewById(R.id.clear_mess);
		mTextMag = (TextView) findViewById(R.id.view_messmag);
		mTextMag.setText(fetch() + " M");
		about = (RelativeLayout) findViewById(R.id.about_layout);
		yijian = (RelativeLayout) findViewById(R.id.yijian_layout);
		exit = (Button) findViewById(R.id.exit_finish);
		GradientDrawable gdExit = (GradientDrawable) exit.getBackground();
		gdExit.setColor(Color.parseColor(themeColor));
		setback = (ImageView) findViewById(R.id.setting_back);
		linkPhoneNum = (RelativeLayout) findViewById(R.id.link_phoneNum);
		linkPhone = (TextView) findViewById(R.id.linkPhone);
		linkPhone.setTextColor(Color.parseColor(themeColor));
		bindOtherPlat = (RelativeLayout) findViewById(R.id.bind_otherPlatform);
	}

	/**
	 * Shows the change-password dialog at 60% of the display height and 80% of its width, with its
	 * buttons tinted in the theme color.
	 */
	private void dialog() {
		final Dialog dialog = new Dialog(SettingActivity.this, R.style.dia);
		dialog.setContentView(R.layout.modify_passlog);
		dialog.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.height = (int) (d.getHeight() * 0.6);
		p.width = (int) (d.getWidth() * 0.8);
		dialog.getWindow().setAttributes(p);
		dialog.show();
		pre_password = (EditText) dialog.findViewById(R.id.pre_pass);
		xing_password = (EditText) dialog.findViewById(R.id.xing_pass);
		firm_pass = (EditText) dialog.findViewById(R.id.setfirm_pass);
		Button qcell = (Button) dialog.findViewById(R.id.qcell_image);
		GradientDrawable gd = (GradientDrawable) qcell.getBackground();
		gd.setColor(Color.parseColor(themeColor));
		qcell.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				dialog.dismiss();
			}
		});
		Button psure = (Button) dialog.findViewById(R.id.psure_img);
		GradientDrawable gdSure = (GradientDrawable) psure.getBackground();
		gdSure.setColor(Color.parseColor(themeColor));
		psure.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				// The checks run in order, and the first failure shows its toast and stops:
				// connectivity, non-empty old password, non-empty new password, new length between
				// 6 and 16, non-empty confirmation, then an exact match. Example: a new password
				// of "abc12" has length 5 and gets the format toast.
				if (!NetUtils.isConnected(SettingActivity.this)) {
					MyToast.showToast(SettingActivity.this, "网络不给力！").show();
				} else {
					oldpass = pre_password.getText().toString().trim();
					newpass = xing_password.getText().toString().trim();
					firmpas = firm_pass.getText().toString().trim();
					if (oldpass.length() == 0) {
						Toast.makeText(SettingActivity.this, R.string.qiyumima,
								Toast.LENGTH_SHORT).show();
					} else if (newpass.length() == 0) {
						Toast.makeText(SettingActivity.this, R.string.innewmma,
								Toast.LENGTH_SHORT).show();
					} else if (newpass.length() < 6 || newpass.length() > 16) {
						Toast.makeText(SettingActivity.this, "密码格式不正确，请重新输入！",
								Toast.LENGTH_SHORT).show();
					} else if (firmpas.length() == 0) {
						Toast.makeText(SettingActivity.this,
								R.string.infirmpass, Toast.LENGTH_SHORT).show();
					} else if (!newpass.equals(firmpas)) {
						Toast.makeText(SettingActivity.this,
								R.string.warn_inpass, Toast.LENGTH_SHORT).show();
					} else {
						// The dialog closes before the task starts; FeedbackTask hashes the
						// passwords from the fields in its onPreExecute.
						dialog.dismiss();
						new FeedbackTask().execute();
					}
				}
			}
		});
	}

	/**
	 * Shows the nickname dialog at 29% of the display height. Empty trimmed text is rejected with
	 * a toast; otherwise the dialog closes and NiChengTask runs if the network is connected, or a
	 * toast is shown.
	 */
	private void dia() {
		final Dialog dialog = new Dialog(SettingActivity.this, R.style.dia);
		dialog.setContentView(R.layout.nicheng_fit);
		dialog.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.height = (int) (d.getHeight() * 0.29);
		p.width = (int) (d.getWidth() * 0.8);
		dialog.getWindow().setAttributes(p);
		dialog.show();
		Button cell = (Button) dialog.findViewById(R.id.cell_image);
		GradientDrawable gd = (GradientDrawable) cell.getBackground();
		gd.setColor(Color.parseColor(themeColor));
		cell.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				dialog.dismiss();
			}
		});
		Button sure = (Button) dialog.findViewById(R.id.sure_img);
		GradientDrawable gdSure = (GradientDrawable) sure.getBackground();
		gdSure.setColor(Color.parseColor(themeColor));
		final EditText retext = (EditText) dialog.findViewById(R.id.edni_text);
		sure.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				String result_text = retext.getText().toString().trim();
				if (result_text.length() == 0) {
					Toast.makeText(SettingActivity.this, R.string.nullnc,
							Toast.LENGTH_SHORT).show();
				} else {
					dialog.dismiss();
					if(NetUtils.isConnected(SettingActivity.this)){
						new NiChengTask("http://cms.newsportal.example/api/User/Update")
								.execute(result_text);
					}else{
						 MyToast.showToast(SettingActivity.this, "网络不给力！").show();
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again because the linking screens opened from here may change the flag. A value of
		// 0 shows the user's phone number; any other value shows the link prompt.
		IsTemp = settings.getInt("IsTemp", 0);
		if (IsTemp == 0) {
			linkPhone.setText(AppContents.getUserInfo().getTel());
		} else {
			linkPhone.setText("关联手机号");
		}
	}

	// 设置用户昵称
	private class NiChengTask extends AsyncTask<String, Void, UserInResult> {
		private String mUrl;

		public NiChengTask(String Url) {
			mUrl = Url;
		}

		@Override
		protected UserInResult doInBackground(String... params) {
			UserInResult Result = null;
			NiChengParam Param = new NiChengParam();
			Param.setUser_RealName(params[0]);
			Param.setNewsPaperGroupId(Integer.parseInt("2986"));
			Param.setNewsPaperIdx(Integer.parseInt("2986"));
			if (AppContents.getUserInfo().getSex() != null
					&& AppContents.getUserInfo().getSex() == true) {
				// true maps to 1 and false to 0; when sex is null, setSex is not called at all.
				Param.setSex(1);
			} else if (AppContents.getUserInfo().getSex() != null
					&& AppContents.getUserInfo().getSex() == false) {
				Param.setSex(0);
			}
			Param.setUser_Name(AppContents.getUserInfo().getUserName());
			User_nc = params[0];
			JSONAccessor accessor = new JSONAccessor(SettingActivity.this, 1);
			Result = accessor.execute(mUrl
                    + "?token="
                    + AppContents.getUserInfo().getSessionId(), Param,
					UserInResult.class);
			LogHelper.d(TAG,params[0] + ">>User_RealName"
					+ Integer.parseInt("2986") + ">>NewsPaperGroupId"
					+ Integer.parseInt("2986") + "NewsPaperIdx>>"
					+ AppContents.getUserInfo().getUserName() + "Phone>>"
					+ AppContents.getUserInfo().getSex() + ">>SEX");
			LogHelper.i(TAG,mUrl);
			return Result;
		}

		@Override
		protected void onPostExecute(UserInResult result) {
			super.onPostExecute(result);
			if (result != null) {
				int Code = result.getCode();
				// Integer division sends codes 40000 to 49999 to the login screen; for example
				// 40123 / 10000 = 4. Code 0 updates the label and saves the nickname under
				// "PREF_KEY_USERNAME".
				if (Code / 10000 == 4) {
					Toast.makeText(SettingActivity.this, R.string.need_login,
							Toast.LENGTH_SHORT).show();
					Intent it = new Intent(SettingActivity.this,
							LoginActivity.class);
					startActivity(it);
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
				} else if (Code == 0) {
					nicheng_name.setText(User_nc);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("PREF_KEY_USERNAME", User_nc);
					editor.commit();
				}
				// The server message is shown for every non-null result; a null result shows
				// nothing.
				Toast.makeText(SettingActivity.this, result.getMessage(),Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Sends only the sex field to the same update endpoint. A label other than the two options
	 * leaves sex unset in the request.
	 */
	private class SexItemTask extends
			AsyncTask<String, Void, UserInResult> {
		private String mUrl;

		public SexItemTask(String Url) {
			mUrl = Url;
		}

		@Override
		protected UserInResult doInBackground(String... params) {
			UserInResult Result = null;
			NiChengParam Param = new NiChengParam();
			nsex = params[0];
			if (nsex.equals("男")) {
				Param.setSex(1);
			} else if (nsex.equals("女")) {
				Param.setSex(0);
			}
			JSONAccessor accessor = new JSONAccessor(SettingActivity.this, 1);
			Result = accessor.execute(mUrl
                    + "?token="
                    + AppContents.getUserInfo().getSessionId(), Param,
					UserInResult.class);
			return Result;
		}

		@Override
		protected void onPostExecute(UserInResult result) {
			super.onPostExecute(result);
			if (result != null) {
				int Code = result.getCode();
				// Same code rule as NiChengTask: codes 40000 to 49999 open the login screen. Only
				// code 0 changes the label and the cached sex, so the local state changes only
				// after the server accepts the request.
				if (Code / 10000 == 4) {
					Toast.makeText(SettingActivity.this, R.string.need_login,
							Toast.LENGTH_SHORT).show();
					Intent it = new Intent(SettingActivity.this,
							LoginActivity.class);
					startActivity(it);
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
				} else if (Code == 0) {
					ne_sex.setText(nsex);
					if (nsex.equals("男")) {
						AppContents.getUserInfo().setSex(true);
					} else if (nsex.equals("女")) {
						AppContents.getUserInfo().setSex(false);
					}
				}
				Toast.makeText(SettingActivity.this, result.getMessage(),Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Sends a password change. The MD5 hashes of the old and new passwords are computed in
	 * onPreExecute on the UI thread, before doInBackground runs, and are posted with the session
	 * token in a "Token" query parameter.
	 */
	private class FeedbackTask extends AsyncTask<URL, Void, CommonResults> {
		private String newencryption;
		private String oldencryption;

		@Override
		protected void onPreExecute() {
			newencryption = CommonUtils.MD5(newpass);
			oldencryption = CommonUtils.MD5(oldpass);
		}

		@Override
		protected CommonResults doInBackground(URL... params) {
			CommonResults commonResults = null;
			JSONAccessor Accessor = new JSONAccessor(SettingActivity.this, 1);
			ChangePasswordParam changePasswordParam = new ChangePasswordParam();
			changePasswordParam.setOldPwd(oldencryption);
			changePasswordParam.setNewPwd(newencryption);
			AppContents.getUserInfo().getUserName();
			AppContents.getUserInfo().getSessionId();
			commonResults = Accessor.execute(
					"http://cms.newsportal.example/api/User/UpdatePassword?Token="
                            + AppContents.getUserInfo().getSessionId(),
					changePasswordParam, CommonResults.class);
			return commonResults;
		}

		@Override
		protected void onPostExecute(CommonResults result) {
			// Code 0 shows the message and closes the settings screen; any other non-null result
			// only shows the message; null shows nothing.
			if (result != null && result.getCode() == 0) {
				Toast.makeText(SettingActivity.this, result.getMessage(),
						Toast.LENGTH_SHORT).show();
				finish();
			} else if (result != null) {
				Toast.makeText(SettingActivity.this, result.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Caches the row's TextView so a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView listitemte;
	}
	
	/**
	 * Adapter for a fixed string array; each row's id is its position, and getItem returns the
	 * string at that index.
	 */
	public class ListViewAdapter extends BaseAdapter {
		private String[] calls;
		private int index;

		public ListViewAdapter(String[] mPhone) {
			this.calls = mPhone;
		}

		public int getCount() {
			return calls.length;
		}

		public Object getItem(int position) {
			return calls[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public void setMySelection(int index) {
			this.index = index;
			notifyDataSetChanged();
		}

		/**
		 * A recycled convertView reuses the holder stored in its tag; otherwise a new row is
		 * inflated and tagged. Every row's text is reset from calls.
		 */
		public View getView(int position, View convertView, ViewGroup arg2) {
			View view = null;
			ViewHolder holder;
			if (convertView != null) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {
				view = View.inflate(getApplicationContext(),
						R.layout.callshop_item, null);
				holder = new ViewHolder();
				holder.listitemte = (TextView) view
						.findViewById(R.id.call_shopitem);
				view.setTag(holder);
			}
			holder.listitemte.setText(calls[position]);
			return view;
		}
	}

	// 意见反馈接口
	private class SubmitCommentTask extends AsyncTask<URL, Void, CommonResults> {
		@Override
		protected CommonResults doInBackground(URL... params) {
			CommonResults registerResults = null;
			CommonResults results = null;
			JSONAccessor Accessor = new JSONAccessor(SettingActivity.this, 1);
			FeedbackParam feedbackParam = new FeedbackParam();
			feedbackParam.setUid(String.valueOf(AppContents.getUserInfo()
					.getUserId()));
			feedbackParam.setToken(AppContents.getUserInfo().getSessionId());
			feedbackParam
					.setMobilePhone(AppContents.getUserInfo().getUserName());
			feedbackParam.setDetail(msg);
			feedbackParam.setNewspaperGroupIdx("2986");
			FacilityParam feedbacksParam = new FacilityParam();
			feedbacksParam.setDeviceToken(getDeviceId_2());
			feedbacksParam.setTelNumber(getLine1Number());
			// The device details include brand*model, the OS release, width*height from Settings,
			// a mobile type of "2" and a key type of "3".
			feedbacksParam.setMobileplat(Build.BRAND + "*" + Build.MODEL);
			feedbacksParam.setOsVer(Build.VERSION.RELEASE);
			feedbacksParam.setGPS(AppContents.getDeviceInfo().getLocation());
			LogHelper.d(TAG,AppContents.getDeviceInfo().getLocation()
					+ ">AppContents.getDeviceInfo().getLocation()");
			feedbacksParam.setMobileType("2");
			feedbacksParam.setNewspaperGroupIdx("2986");
			feedbacksParam.setKey("YOUR_API_KEY");
			feedbacksParam.setScreenPoint(Settings.DISPLAY_WIDTH + "*"
					+ Settings.DISPLAY_HEIGHT);
			feedbacksParam.setUid(AppContents.getPreferences().getmBaiduUid());
			feedbacksParam.setKeyType("3");
			results = Accessor.execute("http://cms.newsportal.example/api/Device/SaveDetailInfo", feedbacksParam, CommonResults.class);
			registerResults = Accessor.execute("http://webapi.newsportal.example/api/Feedback", feedbackParam,CommonResults.class);
			if (registerResults == null) {
				return null;
			}
			return registerResults;
		}

		@Override
		protected void onPostExecute(CommonResults result) {
			// A non-null result shows the server message whatever its code; null shows a generic
			// retry toast.
			if (result != null) {
				if (result.getCode() == 0) {
					Toast.makeText(SettingActivity.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SettingActivity.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(SettingActivity.this, "提交失败，请稍后重试...", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
