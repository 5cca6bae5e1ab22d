/*
 * Builds a small loading indicator: a transparent centred container holding a 30-unit dot image
 * that turns a full circle every second. The fields are static, so every instance shares the
 * activity, context and root layout, and a later constructor or buildView call replaces the values
 * used by earlier instances.
 */
package cn.sharesdk.cmcc.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.utils.ScaleHelper;

import com.mob.tools.utils.ResHelper;

public class DotLoadingView {
	/**
	 * Static: replaced each time buildView runs, so it refers to the most recently built view.
	 */
	private static LinearLayout rootLayout;
	private static Context context;
	private static Activity activity;

	public DotLoadingView(Activity activity) {
		this.activity = activity;
		this.context = activity.getBaseContext();
	}

	/**
	 * Builds a new container on every call; the rotation is attached to the image here, before it
	 * is added.
	 */
	public LinearLayout buildView() {
		ScaleHelper.init(context);
		int margin30 = ScaleHelper.scale(30);

		rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rootParams.gravity = Gravity.CENTER;
		rootLayout.setLayoutParams(rootParams);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.TRANSPARENT);

		ImageView loadingImage = new ImageView(context);
		loadingImage.setBackgroundResource(ResHelper.getBitmapRes(context, "ssdk_load_dot_white"));
		loadingImage.setVisibility(View.VISIBLE);
		loadingImage.setAnimation(createRotateAnimation());

		LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(margin30, margin30);
		cp.gravity = Gravity.CENTER;
		rootLayout.addView(loadingImage, cp);
		return rootLayout;
	}

	public void startAnimation() {
		RotateAnimation rotateAnimation = createRotateAnimation();
		rotateAnimation.startNow();
	}

	/**
	 * Rotates from 0 to 360 degrees around the view's own centre (0.5, 0.5), at a linear speed
	 * over 1000 ms, repeating without end; fillAfter keeps the last frame if it stops.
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
