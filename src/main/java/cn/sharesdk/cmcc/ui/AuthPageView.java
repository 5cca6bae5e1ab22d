/*
 * Builds the one-tap login page as three stacked rows: a grey hint label, a full-width blue bar
 * holding the phone number text, and a button for switching to SMS code login. The bar comes from
 * the static buildBar helper, which SmsPageView also calls for its submit bar, so both pages share
 * one bar style. The views stay in public fields so that outside code can fill in the number,
 * attach click handlers and show the spinner.
 */
package cn.sharesdk.cmcc.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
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

	/**
	 * This is the clickable bar: phoneText sits centered inside it and loadingLayout sits on its
	 * right edge.
	 */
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
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin20);
		hintText.setGravity(Gravity.CENTER);
		content.addView(hintText);

		loginLayout = new RelativeLayout(context);
		// No text is set on phoneText here, so the number has to be written through this public
		// field by the code that drives the page.
		phoneText = new TextView(context);
		loadingLayout = buildBar(context, loginLayout, phoneText);
		// The bar is a fixed scaled 90 high and spans the width minus the 28 side margins, with 20
		// of space above and below it.
		LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, margin90);
		loginParams.setMargins(margin28, margin20, margin28, margin20);
		content.addView(loginLayout, loginParams);

		// This button is only created and added here; any click handler for it is attached from
		// outside through the public field.
		smsLoginButton = new Button(context);
		smsLoginButton.setText("短信验证码登录");
		smsLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin20);
		content.addView(smsLoginButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 蓝色按钮条:文字白色居中,右侧是先隐藏的加载圈;返回加载圈所在的布局
	 */
	static LinearLayout buildBar(Context context, RelativeLayout bar, TextView text) {
		int margin20 = ScaleHelper.scale(20);
		int margin28 = ScaleHelper.scale(28);
		bar.setBackgroundColor(Color.parseColor("#0085D0"));
		text.setTextColor(Color.WHITE);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin28);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centering the text in the RelativeLayout keeps it in the middle of the bar whatever the
		// spinner does, because the spinner is aligned separately to the right edge.
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bar.addView(text, textParams);

		LinearLayout loading = new LinearLayout(context);
		loading.setGravity(Gravity.CENTER_VERTICAL);
		// GONE rather than INVISIBLE, so the hidden spinner takes no space. Callers use the
		// returned layout to show it while a request runs.
		loading.setVisibility(View.GONE);
		// The spinner is a square twice the scaled 28 unit, which is the same unit used for the
		// bar's text size.
		loading.addView(new ProgressBar(context), new LinearLayout.LayoutParams(margin28 * 2, margin28 * 2));
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		loadingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		loadingParams.rightMargin = margin20;
		bar.addView(loading, loadingParams);
		return loading;
	}
}
