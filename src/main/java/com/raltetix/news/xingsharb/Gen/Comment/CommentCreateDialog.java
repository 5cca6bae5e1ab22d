/*
 * Shows a bottom-anchored dialog where the signed-in user types a comment on an item and sends it
 * to the site. Arguments from the caller supply the item's table id and type, its channel and
 * whether the emoji panel starts visible. onCreate loads the user and the input method service,
 * then onCreateView reads the arguments, finds the views and wires the listeners, in that order.
 * Clicking send builds a Comment and hands it to CommentData with a CommentCreateHandler. The
 * handler reports each result code as a toast through the host activity, because the dialog
 * dismisses itself as soon as the request is issued.
 */
package com.raltetix.news.xingsharb.Gen.Comment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.Gen.Emotion.fragment.EmotionMainFragment;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Comment.Comment;
import sense.support.v1.DataProvider.Comment.CommentData;
import sense.support.v1.DataProvider.Comment.CommentDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.ToastObject;

/**
 * 文章评论弹出对话框
 */
public class CommentCreateDialog extends DialogFragment {
    
    /**
     * Host activity, kept so toasts and setResult can still reach it after the dialog has been
     * dismissed.
     */
    private FragmentActivity _context;
    private View rootView;
    /**
     * Copied from the fragment arguments in initParams; a missing key leaves the value 0.
     */
    private int tableId, tableType, commentType, channelId, isShowEmoji = 0;
    
    private LinearLayout layout;
    private TextView btnCommentCreate, btnCommentCancel;
    private TextView txtCommentContent;
    /**
     * Signed-in user from UserData, attached to the create request so the server can check the
     * account.
     */
    private User user;
    private FrameLayout emojiFrame;
    private ImageView emojiBtn;
    private EmotionMainFragment emotionMainFragment;
    private InputMethodManager mInputManager;
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //变量初始化
        _context = getActivity();
        
        UserData userData = new UserData(null);
        user = userData.GetUserFromSharedPreferences(_context);
        //对话框显示参数设置
        setStyle(STYLE_NORMAL, R.style.CommentCreateDialogStyle);
        // Used to show or hide the soft keyboard whenever the text field and the emoji panel trade
        // places.
        mInputManager = (InputMethodManager) _context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Anchors the dialog to the bottom of the screen at full width, with its height set by the
        // content.
        final Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.CommentCreateDialogAnimation);
        final WindowManager.LayoutParams attr = window.getAttributes();
        // 设置宽度
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three init calls must run in this order: isShowEmoji must be read before initViews
        // decides whether the emoji panel shows, and the views must be found before initListener
        // attaches listeners to them.
        rootView = inflater.inflate(R.layout.comment_create, container);
        
        initParams();
        initViews();
        initListener();
        return rootView;
    }
    
    //初始化自定义变量值
    private void initParams() {
        // With no arguments, every field stays 0. Sending then takes the parameter-error branch
        // because tableId is 0, and the emoji panel is hidden.
        Bundle args = getArguments();
        if (args != null) {
            tableId = args.getInt("table_id");
            tableType = args.getInt("table_type");
            commentType = args.getInt("comment_type");
            channelId = args.getInt("channel_id");
            isShowEmoji = args.getInt("is_show_emoji");
        }
    }
    
    
    private void initViews() {
        
        layout = (LinearLayout) rootView.findViewById(R.id.comment_create_layout);
        btnCommentCreate = (TextView) rootView.findViewById(R.id.btnCommentCreate);
        txtCommentContent = (TextView) rootView.findViewById(R.id.txtCommentContent);
        emojiFrame = (FrameLayout) rootView.findViewById(R.id.emoji_frame);
        emojiBtn = (ImageView) rootView.findViewById(R.id.emoji_btn);
        
        // When emojis are not requested, the panel is removed and the text field is made
        // focusable. Focus and the keyboard are requested 100 ms later through a post on the text
        // field, so they are not asked for while the dialog is still being built.
        if (isShowEmoji == 0) {
            emojiFrame.setVisibility(View.GONE);
            txtCommentContent.setFocusable(true);
            txtCommentContent.setFocusableInTouchMode(true);
            //延迟弹出输入法
            txtCommentContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mInputManager != null) {
                        txtCommentContent.requestFocus();
                        mInputManager.showSoftInput(txtCommentContent, 0);
                    }
                }
            }, 100);
        }
        
        initEmotionMainFragment();
    }
    
    /**
     * 初始化表情面板内容
     */
    public void initEmotionMainFragment() {
        //构建传递参数
        Bundle bundle = new Bundle();
        //创建实例并绑定主内容editView
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        // Ties the emoji panel to txtCommentContent, so it must run after initViews has found that
        // view.
        emotionMainFragment.bindToContentView(txtCommentContent);
        // 替换fragment
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        // Uses the child fragment manager, which puts the panel inside this dialog's lifecycle;
        // each onCreateView replaces whatever fragment emoji_frame held before.
        transaction.replace(R.id.emoji_frame, emotionMainFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    
    private void initListener() {
        // Clicks inside the panel do not close it; the toast tells the user to tap outside the
        // window instead.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(_context, "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
            }
        });
        //点击Emoji按钮时触发
        emojiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the emoji panel and the keyboard so only one shows. Focus is
                // requested in both branches so picked emojis and typed text go to the same field.
                // Nothing happens if the input method service was not obtained.
                if (mInputManager != null) {
                    if (emojiFrame.isShown()) {
                        emojiFrame.setVisibility(View.GONE);
                        txtCommentContent.requestFocus();
                        mInputManager.showSoftInput(txtCommentContent, 0);
                    } else {
                        emojiFrame.setVisibility(View.VISIBLE);
                        txtCommentContent.requestFocus();
                        mInputManager.hideSoftInputFromWindow(txtCommentContent.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
        
        //点击编辑框时，如果Emoji是显示状态的则切换到输入法状态
        txtCommentContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP, so touching the field while the emoji panel is open
                // switches back to the keyboard once per tap.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (emojiFrame.isShown()) {
                        emojiFrame.setVisibility(View.GONE);
                        txtCommentContent.requestFocus();
                        mInputManager.showSoftInput(txtCommentContent, 0);
                    }
                }
                // Returning false leaves the event unconsumed, so the field's own touch handling
                // (cursor placement, focus) still runs.
                return false;// 注意返回值
            }
        });
        
        btnCommentCreate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both tableId and tableType must be positive. A dialog opened without them, where
                // both are 0, closes with a parameter-error toast instead of sending.
                if (tableId > 0 && tableType > 0) {
                    ConfirmToCreateComment();
                } else {
                    dismiss();
                    new ToastObject(_context.getApplicationContext(),
                            "参数错误");
                    dismiss();
                }
            }
        });
    }
    
    //捕捉按钮点击事件。开始提交信息
    private void ConfirmToCreateComment() {
        // Only an exactly empty string is rejected; text made of spaces alone is still sent.
        if (txtCommentContent.getText().toString().equals("")) {
            new ToastObject(_context,
                    "请输入内容");
        } else {
            new ToastObject(_context.getApplicationContext(),
                    "提交评论中...");
            
            // A handler-less CommentData is used only to clear the cache before the request is
            // sent; the request itself uses a second instance that carries the handler.
            CommentData commentData = new CommentData(null);
            commentData.clearDirCache();//删除缓存数据
            
            String SITE_URL = getString(R.string.config_site_url);
            Site site = new Site();
            // config_site_id must hold an integer, or parseInt throws NumberFormatException before
            // any request is made.
            site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
            site.setSiteUrl(SITE_URL);
            
            // Created on the click's thread, the main thread, so results are dispatched back
            // there, where toasts can be shown.
            Handler handler = new CommentCreateHandler();
            commentData = new CommentData(handler);
            commentData.setSite(site);
            commentData.setUser(user);
            
            Comment comment = new Comment();
            comment.setSiteId(site.getSiteId());
            comment.setChannelId(this.channelId);
            comment.setGuestName("");
            comment.setGuestEmail("");
            comment.setTableType(this.tableType);
            comment.setTableId(this.tableId);
            // The comment type sent is the literal 1. Guest name, guest email and subject are sent
            // empty, since the user object identifies the author.
            comment.setCommentType(1);
            comment.setSubject("");
            comment.setContent(txtCommentContent.getText().toString());
            commentData.setComment(comment);
            commentData.GetDataFromHttp(CommentDataOperateType.Create);
            // The dialog closes straight after the request is issued, without waiting for the
            // handler's result.
            this.dismiss();
        }
    }
    
    //数据提交后，处理返回数据的handler对象
    private class CommentCreateHandler extends Handler {
        
        @Override
        public void dispatchMessage(Message msg) {
            
            // Each result code known here maps to one toast: -11 and -10 are the two
            // membership-check failures, -6 is a general error and 1 is success. Any other code
            // only prints to standard output.
            switch (msg.what) {
                case -11:
                    //会员检验失败,帐号或密码错误
                    new ToastObject(_context,
                            "会员检验失败,帐号或密码错误");
                    break;
                case -10:
                    //会员检验失败,参数错误
                    new ToastObject(_context,
                            "会员检验失败,参数错误");
                    break;
                case -6:
                    new ToastObject(_context,
                            "出错，返回");
                    break;
                case 1:
                    new ToastObject(_context.getApplicationContext(),
                            "提交成功");
                    // Gives the host activity result code 1, which it returns to its own caller
                    // when it finishes.
                    _context.setResult(1);//通知调用的地方执行操作
                    break;
                default:
                    System.out.println("nothing to do");
            }
        }
    }
    
}
