package cn.sharesdk.cmcc.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.utils.ScaleHelper;

/**
 * 一键登录授权页:显示本机号码,点击号码一栏登录,或改用短信验证码登录
 */
public class AuthPageView extends BaseLoginView {

	public RelativeLayout loginLayout;
	public LinearLayout loadingLayout;
	public Button smsLoginButton;
	public TextView phoneText;

	public AuthPageView(Activity activity) {
		super(activity, false);
	}

	@Override
	protected void buildContent(LinearLayout content) {
		int margin20 = ScaleHelper.scale(20);
		int margin28 = ScaleHelper.scale(28);
		int margin90 = ScaleHelper.scale(90);

		TextView hintText = new TextView(context);
		hintText.setText("本机号码");
		hintText.setTextColor(Color.parseColor("#A6A6A6"));
		hintText.setTextSize(0, margin20);
		hintText.setGravity(Gravity.CENTER);
		content.addView(hintText);

		loginLayout = new RelativeLayout(context);
		loginLayout.setBackgroundColor(Color.parseColor("#0085D0"));
		LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, margin90);
		loginParams.setMargins(margin28, margin20, margin28, margin20);

		phoneText = new TextView(context);
		phoneText.setTextColor(Color.WHITE);
		phoneText.setTextSize(0, margin28);
		RelativeLayout.LayoutParams phoneParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		phoneParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loginLayout.addView(phoneText, phoneParams);

		loadingLayout = new LinearLayout(context);
		loadingLayout.setGravity(Gravity.CENTER_VERTICAL);
		loadingLayout.setVisibility(View.GONE);
		loadingLayout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(margin28 * 2, margin28 * 2));
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		loadingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		loadingParams.rightMargin = margin20;
		loginLayout.addView(loadingLayout, loadingParams);
		content.addView(loginLayout, loginParams);

		smsLoginButton = new Button(context);
		smsLoginButton.setText("短信验证码登录");
		smsLoginButton.setTextSize(0, margin20);
		content.addView(smsLoginButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}
