/*
 * Builds a full-screen login page in code for subclasses to fill: a blue title bar with a back
 * button, a yellow error bar, a weighted content area and a footer with the terms-of-service link.
 * The constructor builds the layout tree, and the caller takes it from getView. The content area
 * stays empty until setLoading is called, which either shows a spinner or asks the subclass to
 * fill it through buildContent. showError reveals the error bar and schedules it to hide after
 * three seconds. Clicks on the back button lead to a cancel of the stored callback, and clicks on
 * the terms link open the terms page.
 */
package cn.sharesdk.cmcc.ui;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.sharesdk.cmcc.login.TermsActivity;
import cn.sharesdk.cmcc.utils.CmccCallback;
import cn.sharesdk.framework.utils.SSDKLog;
import cn.sharesdk.framework.utils.ScaleHelper;

import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;

public abstract class BaseLoginView implements View.OnClickListener {

	protected Activity activity;
	protected Context context;

	/**
	 * Receives cancel when the user leaves through the back button; it is set to null after use so
	 * this class cancels it at most once.
	 */
	private CmccCallback<String> callback;

	private TextView titleText;
	private TextView errorText;
	protected LinearLayout errorBar;
	private TextView termsLink;
	private LinearLayout contentLayout;
	private LinearLayout bottomLayout;
	private LinearLayout rootLayout;
	public ImageView backButton;
	/**
	 * Read by buildLayout, so the constructor must assign it before building the layout; true
	 * makes the error bar appear as soon as the page is built.
	 */
	private boolean showErrorOnStart = true;
	private UIHandler handler;

	/**
	 * ScaleHelper.init runs before buildLayout because every size in the layout comes from
	 * ScaleHelper.scale, and showErrorOnStart is set first because buildLayout reads it.
	 */
	BaseLoginView(Activity activity, boolean showError) {
		this.activity = activity;
		this.context = activity.getBaseContext();
		this.showErrorOnStart = showError;
		ScaleHelper.init(context);
		rootLayout = new LinearLayout(context);
		if (handler == null) {
			handler = new UIHandler();
		}
		buildLayout();
	}

	/**
	 * 授权页面回调
	 */
	public void setCallback(CmccCallback<String> callback) {
		this.callback = callback;
	}

	private void buildLayout() {
		// Every size here is a design unit scaled to pixels; text sizes use COMPLEX_UNIT_PX so the
		// scaled values are applied without a second conversion.
		int padding = ScaleHelper.scale(1);
		int margin3 = ScaleHelper.scale(3);
		int margin5 = ScaleHelper.scale(5);
		int margin6 = ScaleHelper.scale(6);
		ScaleHelper.scale(8);
		ScaleHelper.scale(10);
		int margin14 = ScaleHelper.scale(14);
		int margin15 = ScaleHelper.scale(15);
		int margin16 = ScaleHelper.scale(16);
		int margin20 = ScaleHelper.scale(20);
		int margin28 = ScaleHelper.scale(28);
		int margin35 = ScaleHelper.scale(35);
		int margin70 = ScaleHelper.scale(70);
		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.WRAP_CONTENT;

		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.setPadding(margin20, 0, margin20, 0);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, margin70);
		titleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		titleLayout.setBackgroundColor(Color.parseColor("#0085D0"));
		backButton = new ImageView(context);
		LayoutParams lp = new LayoutParams(margin35, margin35);
		lp.gravity = Gravity.CENTER_VERTICAL;
		backButton.setBackgroundResource(ResHelper.getBitmapRes(context, "ssdk_left_back"));
		backButton.setOnClickListener(this);
		titleLayout.addView(backButton, lp);
		titleText = new TextView(context);
		titleText.setText(ResHelper.getStringRes(context, "ssdk_cmcc_title_logon"));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin28);
		titleText.setTextColor(Color.parseColor("#FFFFFFFF"));
		titleText.setGravity(Gravity.CENTER);
		LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpTitle.weight = 1.0F;
		titleText.setGravity(Gravity.CENTER);
		titleLayout.addView(titleText, lpTitle);

		// An invisible copy of the back icon, the same 35-unit size, sits to the right of the
		// weighted title, so the title text is centered between two equal boxes; INVISIBLE keeps
		// its space where GONE would not.
		ImageView backButton2 = new ImageView(context);
		LayoutParams lp2 = new LayoutParams(margin35, margin35);
		lp2.gravity = Gravity.CENTER_HORIZONTAL;
		backButton2.setBackgroundResource(ResHelper.getBitmapRes(context, "ssdk_left_back"));
		backButton2.setVisibility(View.INVISIBLE);
		titleLayout.addView(backButton2, lp2);
		rootLayout.addView(titleLayout, titleLayoutParams);

		errorBar = new LinearLayout(context);
		errorBar.setOrientation(LinearLayout.HORIZONTAL);
		errorBar.setBackgroundColor(Color.parseColor("#FEEFB4"));
		errorBar.setPadding(margin20, margin5, 0,
				margin5);
		// Starts INVISIBLE rather than GONE so the bar already holds its height and the content
		// below does not shift when showError reveals it.
		errorBar.setVisibility(View.INVISIBLE);
		LayoutParams barParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ImageView exceptionIcon = new ImageView(context);
		exceptionIcon.setBackgroundResource(ResHelper.getBitmapRes(context, "ssdk_exception_icon"));
		LayoutParams exceptionParams = new LayoutParams(margin16,
				margin16);
		exceptionParams.gravity = Gravity.CENTER_VERTICAL;
		errorBar.addView(exceptionIcon, exceptionParams);
		errorText = new TextView(context);
		errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin20);
		errorText.setTextColor(Color.parseColor("#160900"));
		errorText.setText(ResHelper.getStringRes(context, "ssdk_cmcc_login_again"));
		errorText.setPadding(margin15, margin5, 0, margin5);
		errorBar.addView(errorText);
		barParams.gravity = Gravity.TOP;
		rootLayout.addView(errorBar, barParams);

		// errorText has already been created above, which showError needs; passing 0 selects the
		// default retry message.
		if (showErrorOnStart) {
			showError(0);
		}

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER);
		// Height 0 with weight 9 gives the content area the space left after the title bar and the
		// error bar.
		LayoutParams contentParams = new LayoutParams(width, 0, 9.0F);
		contentParams.gravity = Gravity.CENTER;
		rootLayout.addView(contentLayout, contentParams);

		bottomLayout = new LinearLayout(context);
		bottomLayout.setGravity(81);
		bottomLayout.setPadding(0, margin6, 0, margin14);
		LayoutParams bottomParams = new LayoutParams(width, 0, 1.0F);
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		bottomParams.gravity = 81;
		bottomParams.bottomMargin = margin20;

		LinearLayout termLayout = new LinearLayout(context);
		termLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams termParams = new LayoutParams(height, height);
		termParams.gravity = 81;

		ImageView checkBoxImg = new ImageView(context);
		checkBoxImg.setBackgroundResource(ResHelper.getBitmapRes(context, "ssdk_checkboxed"));
		LayoutParams checkBoxLp = new LayoutParams(margin20, margin20);
		checkBoxLp.setMargins(0, 0, margin3, 0);
		checkBoxImg.setPadding(0, 0, margin3, 0);
		checkBoxLp.gravity = Gravity.CENTER;
		termLayout.addView(checkBoxImg, checkBoxLp);

		TextView argreeText = new TextView(context);
		argreeText.setTextColor(Color.parseColor("#A6A6A6"));
		argreeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin16);
		argreeText.setText(ResHelper.getStringRes(context, "ssdk_cmcc_login_argree"));
		termLayout.addView(argreeText);

		termsLink = new TextView(context);
		termsLink.setTextColor(Color.parseColor("#42A4DB"));
		termsLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin16);
		termsLink.setText(ResHelper.getStringRes(context, "ssdk_cmcc_terms_of_service"));
		termsLink.setOnClickListener(this);
		termLayout.addView(termsLink);

		bottomLayout.addView(termLayout, termParams);

		TextView grantText = new TextView(context);
		grantText.setGravity(Gravity.CENTER);
		grantText.setPadding(0, padding, 0, 0);
		grantText.setTextColor(Color.parseColor("#A6A6A6"));
		grantText.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin16);
		grantText.setText(ResHelper.getStringRes(context, "ssdk_cmcc_login_grant"));
		bottomLayout.addView(grantText);

		rootLayout.addView(bottomLayout, termParams);
	}

	public LinearLayout getView() {
		return rootLayout;
	}

	/**
	 * true swaps the content for a new LoadingView and starts its animation; false discards
	 * whatever is shown and has the subclass build the content again, so every setLoading(false)
	 * call runs buildContent on an emptied layout.
	 */
	public void setLoading(boolean isLoading) {
		if (isLoading) {
			LoadingView loadingView = new LoadingView(activity);
			contentLayout.removeAllViews();
			contentLayout.addView(loadingView.buildView());
			loadingView.startAnimation();
		} else {
			contentLayout.removeAllViews();
			buildContent(contentLayout);
		}
	}

	/**
	 * GONE drops the footer from layout so other views can take its space, unlike
	 * setBottomInvisible, which hides it but keeps its space.
	 */
	public void setBottomHidden(boolean isHidden) {
		if (isHidden) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	public void setBottomInvisible(boolean isInvisible) {
		if (isInvisible) {
			bottomLayout.setVisibility(View.INVISIBLE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A resId of zero or below falls back to the default retry message; a positive value is used
	 * as a string resource id. Each call schedules its own hide 3000 ms later.
	 */
	public void showError(final int resId) {
		if (resId <= 0) {
			int errorTextRes = ResHelper.getStringRes(context, "ssdk_cmcc_login_again");
			this.errorText.setText(errorTextRes);
		} else {
			this.errorText.setText(resId);
		}
		this.errorBar.setVisibility(View.VISIBLE);
		final int delay = 3000;
		// The delayed callback only hides the bar again and returns false.
		UIHandler.sendEmptyMessageDelayed(-1, delay, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				errorBar.setVisibility(View.INVISIBLE);
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Instrumentation.sendKeyDownUpSync may not be called from the main thread, so the BACK
		// key is injected from a new thread and the activity handles it as if the user had pressed
		// it.
		if (v == backButton) {
			new Thread() {
				@Override
				public void run() {
					try {
						Instrumentation inst = new Instrumentation();
						inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
						callback = null; // 页面的onKeyEvent已取消回调
					} catch (Throwable t) {
						SSDKLog.getInstance().w(t);
						activity.finish();
					}
					// Reached with a non-null callback only when the injection threw, so the
					// caller still hears a cancel on that path.
					if (callback != null) {
						callback.cancel();
						callback = null;
					}
				}
			}.start();
		} else if (v == termsLink) {
			// Opens the terms page using the base context and a null second argument.
			new TermsActivity().show(context, null);
		}
	}

	/**
	 * Subclasses add their page content to the given layout; it is called only from
	 * setLoading(false), after the layout has been emptied.
	 */
	protected abstract void buildContent(LinearLayout pageView);

}
