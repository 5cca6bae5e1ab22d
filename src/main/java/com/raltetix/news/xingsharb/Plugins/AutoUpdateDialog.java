/*
 * Update prompt set up with chained setters before show(). The setters only store values;
 * refreshView copies them into the views after super.show(), so a change made while the dialog is
 * showing appears on the next show(). Button taps go to OnClickBottomListener and never dismiss
 * the dialog on their own, so the listener decides whether to dismiss. In single mode the negative
 * button and its divider are hidden and the back key cannot cancel.
 */
package com.raltetix.news.xingsharb.Plugins;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;

/**
 * 版本更新提示框（setSingle(true) 为强制更新，只有确认按钮且不可取消）
 */
public class AutoUpdateDialog extends Dialog {

    /**
     * Receives the two button taps; with no listener set, the buttons do nothing.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    private ImageView ivBackground;
    private TextView tvBigTitle;
    private TextView tvTitle;
    private TextView tvMessage;
    private Button btnNegtive;
    private Button btnPositive;
    private View columnLine;

    private String bigTitle;
    private String title;
    private String message;
    private String backgroundImg;
    private String positive;
    private String negtive;
    private boolean isSingle = false;
    private OnClickBottomListener onClickBottomListener;

    public AutoUpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.auto_update_dialog);
        ivBackground = (ImageView) findViewById(R.id.update_bg);
        tvBigTitle = (TextView) findViewById(R.id.update_big_title);
        tvTitle = (TextView) findViewById(R.id.update_title);
        tvMessage = (TextView) findViewById(R.id.update_message);
        btnNegtive = (Button) findViewById(R.id.update_negtive);
        btnPositive = (Button) findViewById(R.id.update_positive);
        columnLine = findViewById(R.id.update_column_line);

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        btnNegtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    @Override
    public void show() {
        // Order matters: the first show() runs onCreate, which binds the views, so calling
        // refreshView before super.show() would find the view fields still null.
        super.show();
        refreshView();
    }

    private void refreshView() {
        tvBigTitle.setText(bigTitle);
        tvTitle.setText(title);
        tvMessage.setText(message);
        // A null or empty URL hides the background image instead of loading it.
        if (!TextUtils.isEmpty(backgroundImg)) {
            ivBackground.setVisibility(View.VISIBLE);
            GlideWrapper.load(getContext(), backgroundImg, ivBackground);
        } else {
            ivBackground.setVisibility(View.GONE);
        }
        // Null or empty labels fall back to 确定 and 取消.
        btnPositive.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        btnNegtive.setText(TextUtils.isEmpty(negtive) ? "取消" : negtive);
        if (isSingle) {
            btnNegtive.setVisibility(View.GONE);
            columnLine.setVisibility(View.GONE);
        } else {
            btnNegtive.setVisibility(View.VISIBLE);
            columnLine.setVisibility(View.VISIBLE);
        }
        // Touching outside never dismisses; the back key cancels only in two-button mode.
        setCancelable(!isSingle);
        setCanceledOnTouchOutside(false);
    }

    public AutoUpdateDialog setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
        return this;
    }

    /**
     * An overload of Dialog.setTitle that takes a String; it only stores text for tvTitle, because
     * onCreate removes the window title bar.
     */
    public AutoUpdateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public AutoUpdateDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public AutoUpdateDialog setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
        return this;
    }

    public AutoUpdateDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public AutoUpdateDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    /**
     * true hides the negative button and divider and makes the dialog non-cancelable from the next
     * show().
     */
    public AutoUpdateDialog setSingle(boolean single) {
        this.isSingle = single;
        return this;
    }

    public AutoUpdateDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
