/*
 * A small rounded text label that attaches itself to a target view when constructed. If the target
 * already sits in a badge container, the badge joins that container. Otherwise the badge wraps the
 * target in a new container placed in the target's old slot. The badge starts hidden until show()
 * is called. Its corner comes from gravity(), which reads badgePosition both when the layout
 * params are built and when setBadgePosition updates them.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：显示在目标控件角上的红色数字（点赞数、评论数）
 */
public class BadgeView extends TextView {
    private int badgePosition = 2;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // dip converts through the display metrics and truncates. At density 1.5, dip(4) gives 6
        // pixels of side padding and dip(8) gives a 12-pixel corner radius.
        int padding = dip(4);
        setPadding(padding, 0, padding, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CCFF0000"));
        bg.setCornerRadius(dip(8));
        setBackgroundDrawable(bg);
        setVisibility(View.GONE);
        applyTo(target);
    }

    /** 把目标控件放进一个 FrameLayout，角标叠在其上 */
    private void applyTo(View target) {
        // A null target, or one whose parent is not a ViewGroup, leaves the badge detached, so it
        // never appears on screen.
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        // Reusing an existing container lets several badges sit on one target without nesting
        // containers.
        if (parent instanceof BadgeContainer) {
            ((BadgeContainer) parent).addView(this, badgeParams());
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The index and layout params are read before removal, so the container takes exactly
            // the target's former position and size in the parent.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            group.removeView(target);
            BadgeContainer container = new BadgeContainer(getContext());
            group.addView(container, index, lp);
            // The target fills the container. The badge is added after it, so it draws on top.
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, badgeParams());
        }
    }

    private FrameLayout.LayoutParams badgeParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                gravity());
    }

    /** 角标位置：1 左上角，2 右上角（默认），3 左下角，4 右下角，5 居中 */
    public void setBadgePosition(int layoutPosition) {
        badgePosition = layoutPosition;
        // If the badge was never attached, only the field changes. Once attached, the existing
        // params get the new gravity, and a relayout is requested.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity();
            requestLayout();
        }
    }

    private int gravity() {
        if (badgePosition == 5) {
            return Gravity.CENTER;
        }
        // Odd codes take the left side and even codes the right, while codes up to 2 are top and
        // larger ones bottom. For 4: 4 % 2 == 0 gives RIGHT, and 4 > 2 gives BOTTOM. A code of 0
        // still maps, to right and top.
        return (badgePosition % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT) | (badgePosition <= 2 ? Gravity.TOP : Gravity.BOTTOM);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    private int dip(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Marker type that applyTo checks, so a target already wrapped for one badge is not wrapped
     * again.
     */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
