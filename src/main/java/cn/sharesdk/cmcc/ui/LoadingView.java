/*
 * Builds the loading block that BaseLoginView.setLoading(true) places in the content area: a
 * 50-unit spinning image above a black loading text. Each buildView call creates a new container
 * and attaches a linear, endless, one-second rotation to the image. The fields are static and are
 * shared by all instances.
 */
package cn.sharesdk.cmcc.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.utils.ScaleHelper;

import com.mob.tools.utils.ResHelper;

public class LoadingView {

	/**
	 * Static fields: constructing a second LoadingView replaces the activity and context used by
	 * all instances, and buildView replaces rootLayout and loadingText.
	 */
	private static LinearLayout rootLayout;
	private static Context context;
	private static Activity activity;
	private static TextView loadingText;

	public LoadingView(Activity activity) {
		this.activity = activity;
		this.context = activity.getBaseContext();
	}

	public LinearLayout buildView() {
		ScaleHelper.init(context);
		// These scaled sizes set the text's top padding and margin (10), the text size in pixels
		// (20) and the image's square size (50).
		int margin10 = ScaleHelper.scale(10);
		int margin20 = ScaleHelper.scale(20);
		int margin50 = ScaleHelper.scale(50);
		rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rootParams.gravity = Gravity.CENTER;
		rootLayout.setLayoutParams(rootParams);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.TRANSPARENT);

		ImageView loadingImage = new ImageView(context);
		loadingImage.setBackgroundResource(ResHelper.getBitmapRes(context, "ssdk_loading"));
		loadingImage.setVisibility(View.VISIBLE);
		loadingImage.setAnimation(createRotateAnimation());

		loadingText = new TextView(context);
		loadingText.setPadding(0, margin10, 0, 0);
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, margin20);
		loadingText.setTextColor(Color.BLACK);
		loadingText.setText(ResHelper.getStringRes(context, "ssdk_cmcc_loading_text"));
		loadingText.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(margin50, margin50);
		cp.gravity = Gravity.CENTER;
		rootLayout.addView(loadingImage, cp);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		// The gap above the text is this margin plus the text's own top padding, both 10 scaled
		// units.
		lp.topMargin = margin10;
		rootLayout.addView(loadingText, lp);
		return rootLayout;
	}

	/**
	 * Builds a separate rotation object with the same settings and starts it; the image keeps the
	 * animation it was given in buildView.
	 */
	public void startAnimation() {
		RotateAnimation rotateAnimation = createRotateAnimation();
		rotateAnimation.startNow();
	}

	/**
	 * A full turn around the centre every 1000 ms at constant speed, repeating without end; it
	 * matches the dot indicator's spin.
	 */
	private static RotateAnimation createRotateAnimation() {
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(1000L);
		rotateAnimation.setFillAfter(true);
		return rotateAnimation;
	}

}
