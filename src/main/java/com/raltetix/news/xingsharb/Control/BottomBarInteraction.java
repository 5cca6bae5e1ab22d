/*
 * Builds the interaction bar shown at the bottom of a detail screen and wires its five controls.
 * The constructor stores four caller-supplied Bundles, inflates the layout, attaches click
 * handlers, then writes the comment count and appends the bar to the given container. The steps
 * run in that order because each one uses views or fields set by the step before it. The comment,
 * share and favorite handlers read their Bundle only when tapped. The comment-list Bundle is read
 * at once by showView, so it must already hold its data when the constructor runs.
 */
package com.raltetix.news.xingsharb.Control;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raltetix.news.xingsharb.Gen.Comment.CommentCreateDialog;
import com.raltetix.news.xingsharb.Gen.Comment.CommentListGen;
import com.raltetix.news.xingsharb.Gen.User.UserFavoriteClass;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.User.UserFavorite;

public class BottomBarInteraction {

    private FragmentActivity _context;
    /**
     * Each Bundle feeds one control. Per Bundle's defaults, a missing int key reads as 0 and a
     * missing string reads as null.
     */
    private Bundle _commentCreateBundle, _commentListBundle, _shareBundle, _userFavoriteBundle;
    private View _rootView;
    private ViewGroup _sourceView;
    private ImageView backBtnRed, commentListButton, shareButton, favoriteButton;
    private LinearLayout commentCreateButton;
    private TextView tvCommentCount;
    /**
     * Rebuilt from _userFavoriteBundle on every confirmed favorite tap, so it only holds the most
     * recent entry.
     */
    private UserFavorite _userFavorite;

    public BottomBarInteraction(
            FragmentActivity context,
            ViewGroup sourceView,
            Bundle commentCreateBundle,
            Bundle commentListBundle,
            Bundle shareBundle,
            Bundle userFavoriteBundle) {

        _context = context;
        _sourceView = sourceView;
        _commentCreateBundle = commentCreateBundle;
        _commentListBundle = commentListBundle;
        _shareBundle = shareBundle;
        _userFavoriteBundle = userFavoriteBundle;

        initView();
        initListener();

        showView();
    }
    private void initView() {

        // Inflated with no parent so showView can attach it later. Because of that, layout_*
        // attributes on the layout's root are dropped and the container's default layout params
        // apply when the view is added.
        _rootView = LayoutInflater.from(_context).inflate(R.layout.nav_bottom_bar_interaction, null, false);

        backBtnRed = (ImageView) _rootView.findViewById(R.id.back_btn_red);
        commentCreateButton = (LinearLayout) _rootView.findViewById(R.id.comment_create_btn);
        commentListButton = (ImageView) _rootView.findViewById(R.id.comment_list_btn);
        tvCommentCount = (TextView) _rootView.findViewById(R.id.tvCommentCount);
        shareButton = (ImageView) _rootView.findViewById(R.id.shareButton);
        favoriteButton = (ImageView) _rootView.findViewById(R.id.favoriteButton);
    }
    private void initListener() {

        backBtnRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the hosting activity.
                _context.finish();
            }
        });
        commentCreateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommentCreateDialog commentCreateDialog = new CommentCreateDialog();

                // Writes into the caller's own Bundle, so the emoji flag is set back to 0 on each
                // tap and is seen by anything else holding that Bundle.
                _commentCreateBundle.putInt("is_show_emoji", 0);
                commentCreateDialog.setArguments(_commentCreateBundle);

                // Uses the activity's support fragment manager, which is why the context must be a
                // FragmentActivity.
                commentCreateDialog.show(_context.getSupportFragmentManager(), "commentCreateDialog");
            }
        });
        commentListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, CommentListGen.class);
                // Copies every entry of _commentListBundle into the intent, so the list screen
                // receives the same keys, including comment_count.
                intent.putExtras(_commentListBundle);
                _context.startActivity(intent);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text falls back to share_title when share_content is null or empty.
                // For example, title "A" with content "" gives text "A". setComment still receives
                // the raw share_content, and the site name and site URL come from string resources
                // rather than the Bundle.
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();

                // 分享标题
                oks.setTitle(_shareBundle.getString("share_title"));
                // 标题跳转链接
                oks.setTitleUrl(_shareBundle.getString("share_url"));
                // 分享文本，无内容时使用标题
                if (!TextUtils.isEmpty(_shareBundle.getString("share_content")))
                    oks.setText(_shareBundle.getString("share_content"));
                else
                    oks.setText(_shareBundle.getString("share_title"));

                // 分享链接
                oks.setUrl(_shareBundle.getString("share_url"));
                // 对这条分享的评论
                oks.setComment(_shareBundle.getString("share_content"));
                // 分享此内容的网站名称
                oks.setSite(_context.getString(R.string.app_name));
                // 分享此内容的网站地址
                oks.setSiteUrl(_context.getString(R.string.config_share_url));

                // 图片的网络路径
                oks.setImageUrl(_shareBundle.getString("share_pic"));

                // 启动分享GUI
                oks.show(_context);
            }
        });
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved until the user confirms; the cancel button only dismisses the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(_context);
                builder.setMessage("确认加入收藏吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        _userFavorite = new UserFavorite();
                        // Bundle.getInt yields 0 for a missing key, so an absent table_id,
                        // table_type or favorite_upload_file_id is stored as 0 rather than
                        // failing.
                        _userFavorite.setTableId(_userFavoriteBundle.getInt("table_id"));
                        _userFavorite.setTableType(_userFavoriteBundle.getInt("table_type"));
                        _userFavorite.setUserFavoriteTitle(_userFavoriteBundle.getString("favorite_title"));
                        _userFavorite.setUserFavoriteUrl(_userFavoriteBundle.getString("favorite_url"));
                        _userFavorite.setUserFavoriteUploadFileId(_userFavoriteBundle.getInt("favorite_upload_file_id"));
                        _userFavorite.setUserFavoriteTag(_userFavoriteBundle.getString("favorite_tag"));

                        UserFavoriteClass userFavoriteClass = new UserFavoriteClass(_context, _userFavorite);
                        // Hands the filled record to UserFavoriteClass.Create with the activity as
                        // context. The dialog is dismissed after Create returns.
                        userFavoriteClass.Create();

                        dialog.dismiss();
                    }

                });
                builder.setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                builder.create().show();
            }
        });
    }
    private void showView() {
        // Shows 0 when comment_count is absent. The count is set once here; nothing in this class
        // refreshes it after a comment is created.
        tvCommentCount.setText(String.valueOf(_commentListBundle.getInt("comment_count")));
        // Appends the bar as the container's last child, after any views already in the ViewGroup.
        _sourceView.addView(_rootView);
    }
}
