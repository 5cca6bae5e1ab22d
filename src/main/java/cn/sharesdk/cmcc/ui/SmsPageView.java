/*
 * Builds the SMS login page: a phone number field, a code row with a code field and a tap-to-send
 * label, and a blue submit bar made by AuthPageView.buildBar. Two text watchers copy every edit,
 * trimmed, into the public phone and verifyCode fields. Code that drives the page reads those
 * fields rather than the EditTexts, which exist only as locals. The send label, submit bar and
 * spinner are exposed so that code can attach handlers and toggle loading.
 */
package cn.sharesdk.cmcc.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.utils.ScaleHelper;

import com.mob.tools.utils.ResHelper;

/**
 * 短信验证码登录页:输入手机号、获取并输入验证码后提交
 */
public class SmsPageView extends BaseLoginView {

	public TextView sendCodeView;
	public RelativeLayout submitLayout;
	public LinearLayout loadingLayout;
	/**
	 * Mirrors the phone field after each edit, with surrounding spaces trimmed; it is null until
	 * the user types or a value is assigned.
	 */
	public String phone;
	public String verifyCode;

	public SmsPageView(Activity activity, boolean showBack) {
		super(activity, false);
		// INVISIBLE keeps the back button's space in the title row, so the layout does not shift
		// when the button is hidden.
		backButton.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void buildContent(LinearLayout content) {
		int margin20 = ScaleHelper.scale(20);
		int margin28 = ScaleHelper.scale(28);
		int margin90 = ScaleHelper.scale(90);

		EditText phoneEdit = new EditText(context);
		phoneEdit.setHint("请输入手机号");
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		// Prefills the field from whatever phone holds when the content is built; a null value
		// leaves the field empty.
		phoneEdit.setText(phone);
		phoneEdit.addTextChangedListener(new Watcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed, so spaces around a typed or pasted number are not carried into the
				// field that gets submitted.
				phone = s.toString().trim();
			}
		});
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rowParams.setMargins(margin28, margin20, margin28, 0);
		content.addView(phoneEdit, rowParams);

		LinearLayout codeLayout = new LinearLayout(context);
		codeLayout.setGravity(Gravity.CENTER_VERTICAL);
		EditText codeEdit = new EditText(context);
		codeEdit.setHint("请输入验证码");
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEdit.setText(verifyCode);
		codeEdit.addTextChangedListener(new Watcher() {
			@Override
			public void afterTextChanged(Editable s) {
				verifyCode = s.toString().trim();
			}
		});
		// Zero width with weight 1 lets the code field take all the row width that the send label
		// leaves over.
		codeLayout.addView(codeEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		sendCodeView = new TextView(context);
		sendCodeView.setText(ResHelper.getStringRes(context, "ssdk_cmcc_get_vercode"));
		sendCodeView.setTextColor(Color.parseColor("#0080cc"));
		sendCodeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin20);
		sendCodeView.setPadding(margin20, 0, 0, 0);
		codeLayout.addView(sendCodeView);
		// rowParams is copied so the code row gets the same width and margins without sharing one
		// params object between two views.
		content.addView(codeLayout, new LinearLayout.LayoutParams(rowParams));

		submitLayout = new RelativeLayout(context);
		TextView submitText = new TextView(context);
		submitText.setText("登录");
		// Reuses the login page's bar builder, so the submit bar has the same color, centered
		// white text and hidden right-hand spinner.
		loadingLayout = AuthPageView.buildBar(context, submitLayout, submitText);

		LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, margin90);
		submitParams.setMargins(margin28, margin28, margin28, 0);
		content.addView(submitLayout, submitParams);
	}

	/**
	 * An adapter with empty before-change and on-change callbacks, so each watcher above only
	 * overrides afterTextChanged.
	 */
	private abstract static class Watcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}
