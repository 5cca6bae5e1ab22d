/*
 * Collects a news tip (name, phone, topic, details) plus either up to five photos or a single
 * video, and submits it. The submit listener checks the network, field completeness and the login
 * session, then shows a loading dialog. For a video, getQiniuToken fetches an upload token,
 * upLoadFileToQiniu sends the file with progress shown in that dialog, and the completion handler
 * then starts GetInteractiveContentTask; for photos that task starts directly. The task saves the
 * selected paths and a summary record through the database helper, posts an ApplyParam, and on the
 * UI thread either resets and closes the screen or keeps the input for a retry. The shared
 * mPhotoList and the isVideo/isImage flags tie the picker dialog, onActivityResult and the grid
 * adapter together.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.data.DisposeNewsContent;
import com.raltetix.news.xingsharb.data.NewsPhoto;
import com.raltetix.news.xingsharb.data.NewsSite;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.db.dao.DisposeNewsDao;
import com.raltetix.news.xingsharb.db.dao.NewsPhotoDao;
import com.raltetix.news.xingsharb.net.StaticAccessor;
import com.raltetix.news.xingsharb.net.data.ApplyParam;
import com.raltetix.news.xingsharb.net.data.ApplyResult;
import com.raltetix.news.xingsharb.net.data.GetQiniuTokenResult;
import com.raltetix.news.xingsharb.util.CommonUtils;
import com.raltetix.news.xingsharb.util.GlideRoundTransform;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.DefineEditText;
import com.bumptech.glide.Glide;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadOptions;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.DensityUtils;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.URL;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/**
 * 我要爆料视图类
 */
public class InteractiveActivity extends BaseActivity implements OnFocusChangeListener, TextWatcher {
    /**
     * Opens the submission history when a session id is present, otherwise the login screen.
     */
    private ImageView mImghistory;
    private ImageView mFinish;
    /**
     * The details field; its text becomes the submission Detail and must be non-blank for
     * getContextNotNull to pass.
     */
    private DefineEditText mInPutContentHidd;
    private EditText mInputName;
    private EditText mInputTopic;
    private EditText mInputPhoneNumbers;
    private Button mSumbit;
    /**
     * File URI handed to the camera as EXTRA_OUTPUT, so the captured image is written straight
     * into picFile.
     */
    private Uri mImageCaptureUri;

    /**
     * One label per input; textChangeColor paints the label of the focused field in the theme
     * colour and the rest in the title colour.
     */
    private TextView mTextCheck, mTextName, mTextNumber, mTextTopic, mTextHid;

    /**
     * Regenerated on every run of GetInteractiveContentTask; it links that run's NewsPhoto rows
     * with its DisposeNewsContent record.
     */
    private String mSubmitUuid;
    /**
     * Filled lazily by getHelper, which is also called from the background content task.
     */
    private volatile DatabaseHelper mHelper;

    private String uploadPercent;
    /**
     * Looked up inside the new dialogLoad on each submit; the upload progress callback writes "p%"
     * into it.
     */
    private TextView uploadPercentText; // 爆料上传百分比

    private Dialog dialog1; // 选择是否删除视频的对话框
    /**
     * Every failure path and the success path dismiss this dialog, so each submit creates a fresh
     * one.
     */
    private Dialog dialogLoad; // 上传中的加载对话框

    private String mName;
    private String mTel;
    private SharedPreferences settings;
    /**
     * Read from preferences with a fallback; it colours the title bar, the focused label, the
     * add-icon tint and the enabled submit button.
     */
    private String themeColor;
    private RelativeLayout titleBg;
    // 上传图片的集合
    private ArrayList<String> mPhotoList = new ArrayList<String>();
    private ArrayList<String> mUploadFilePath = new ArrayList<String>();

    private int mPhotoCount;
    /**
     * Must be below 6 for the camera button to launch; a successful submit resets it to zero
     * together with the counters below.
     */
    private int mPictureNumber = 0;
    private int mDeleltFlag = 0;
    private int mEditFlag = 0;
    /**
     * Request codes that route results in onActivityResult; the image preview uses the literal
     * code 5 instead.
     */
    private final int ALBUM = 123;
    private final int CAMERA = 321;
    private final int VIDEO = 456;

    /**
     * Capture target, named from the current time inside TEMP_PATH; it must stay assigned until
     * the CAMERA result reads its path.
     */
    private File picFile;
    /**
     * Replaced by getInteractiveInfos with the file service address from the site descriptor when
     * that descriptor loads.
     */
    private String mFileServiceUrl = "http://files.newsapp.example:9008";
    private int mPictureNumbers = 0;
    private String mUuuid;
    /**
     * Suffix for temporary image names, prefixed with a timestamp for camera shots or a UUID for
     * album copies.
     */
    private static final String PHOTO_TEMP_FILE = "Image.jpg";
    // 图片照片草稿
    private String mJsonDataListPhotoDraft = null;
    private FrameLayout mwWindowLayout;
    private int screenWidth = 0; // 屏幕宽度

    /**
     * True once a video is chosen. The adapter then shows a single cell, adding more media is
     * refused, and submit goes through the token and upload path.
     */
    private boolean isVideo = false;

    /**
     * Set by the camera and album results; while true, choosing a video is refused.
     */
    private boolean isImage = false;

    private GridView mGridview;

    private ImageAdapter adapter;

    private String videoPath = null; // 所上的本地视频路径

    /**
     * Built in getQiniuToken from the user's phone, a fixed segment and getCurrentTime, and sent
     * as QiniuFileKey when submitting a video.
     */
    private String qiniuKey = ""; // 七牛上传视频的key

    private View layoutAll;

    /**
     * Closes the screen with the same slide-down animation as the back key.
     */
    private View.OnClickListener finish = new OnSingleClickListener() {
        @Override
        public void doOnClick(View v) {
            InteractiveActivity.this.finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
    };

    // 提交按钮：校验输入后上传视频或提交爆料
    private View.OnClickListener titleListener = new OnSingleClickListener() {
        // Checks run in order: network, then completeness of all four fields, then login. If the
        // fields are incomplete, only the first missing or invalid one is reported.
        @Override
        public void doOnClick(View v) {
            try {
                // checkNetworkState can throw SocketException; the catch below only prints it and
                // nothing is submitted.
                if (CommonUtils.checkNetworkState(InteractiveActivity.this)) {
                    if (getContextNotNull()) {
                        if (AppContents.getUserInfo().getSessionId() != null
                                && AppContents.getUserInfo().getSessionId().length() > 0) {
                            // The dialog is created before either task starts, so
                            // uploadPercentText exists by the time upload progress arrives.
                            dialogLoad = new Dialog(InteractiveActivity.this, R.style.dia);
                            dialogLoad.setContentView(R.layout.loading);
                            dialogLoad.setCanceledOnTouchOutside(false);
                            uploadPercentText = (TextView) dialogLoad.findViewById(R.id.uploadPercent);
                            dialogLoad.show();
                            // A video must upload first; the content submission starts only from
                            // the upload completion handler.
                            if (isVideo) {
                                new getQiniuToken(new File(videoPath)).execute();
                            } else {
                                new GetInteractiveContentTask().execute();
                            }
                        } else {
                            // Without a session the form is left as is and the login screen opens,
                            // so the user can return and submit again.
                            Intent intent = new Intent();
                            intent.setClass(InteractiveActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }
                    } else if (mInputName.getText().length() != 0 && mInputName.getText() != null) {
                        if (mInputPhoneNumbers.getText().length() != 0 && mInputPhoneNumbers.getText() != null) {
                            // For example, "13812345678" passes and "12812345678" gets the
                            // phone-format error.
                            if (!isCellphone(mInputPhoneNumbers.getText().toString())) {
                                checkmsg(R.string.error_phone_number);
                            } else if (mInputTopic.getText().length() != 0 && mInputTopic.getText() != null) {
                                // Reached when name, phone and topic are filled, which leaves a
                                // blank details field as the cause of the failed completeness
                                // check.
                                if (mInPutContentHidd.getText().length() == 0
                                        || mInPutContentHidd.getText() == null) {
                                    Toast.makeText(InteractiveActivity.this, R.string.input_complete,
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(InteractiveActivity.this, R.string.input_story_topic,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            checkmsg(R.string.input_phone_number);
                        }
                    } else {
                        Toast.makeText(InteractiveActivity.this, R.string.input_name, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(InteractiveActivity.this, R.string.err_network, Toast.LENGTH_SHORT).show();
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public DatabaseHelper getHelper() {
        if (mHelper == null) {
            mHelper = OpenHelperManager.getHelper(InteractiveActivity.this, DatabaseHelper.class);
        }

        return mHelper;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactive);
        // The theme colour is read before findViews, since textChangeColor uses it to paint the
        // first label.
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor", "#e76414");
        layoutAll = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
        findViews();
        initViews();
        setTitle(R.string.news_story);
        // Removes an archive left at RESERVE_PATH plus ".zip"; File.delete simply returns false
        // when there is none.
        clearPhoto();
        if (AppContents.getPreferences().ismGuideInteraAddFlg()) {
        }
    }

    /**
     * Binds the form views and registers this activity as both the focus listener and the text
     * watcher for all four inputs.
     */
    public void findViews() {
        mFinish = (ImageView) findViewById(R.id.interactive_finish);
        mSumbit = (Button) findViewById(R.id.interactive_submit);
        mInPutContentHidd = (DefineEditText) findViewById(R.id.input_story_content_hid);
        mInputName = (EditText) findViewById(R.id.input_name);
        mInputTopic = (EditText) findViewById(R.id.input_topic);
        mInputPhoneNumbers = (EditText) findViewById(R.id.phone_number);
        mTextCheck = (TextView) findViewById(R.id.textcheck);
        mTextName = (TextView) findViewById(R.id.text_name);
        mTextNumber = (TextView) findViewById(R.id.text_number);
        mTextTopic = (TextView) findViewById(R.id.text_topic);
        mTextHid = (TextView) findViewById(R.id.text_hid);
        mImghistory = (ImageView) findViewById(R.id.history);
        mImghistory.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0)
                {
                    Intent intent = new Intent(InteractiveActivity.this, RebellionHistoryActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(InteractiveActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
            }
        });
        // Starts with the name label highlighted, matching the first field.
        textChangeColor(mTextName, mTextNumber, mTextTopic, mTextHid);
        mInPutContentHidd.setOnFocusChangeListener(this);
        mInputName.setOnFocusChangeListener(this);
        mInputTopic.setOnFocusChangeListener(this);
        mInputPhoneNumbers.setOnFocusChangeListener(this);
        // Every edit triggers onTextChanged, which recolours the submit button, and
        // afterTextChanged, which clears blank text.
        mInPutContentHidd.addTextChangedListener(this);
        mInputName.addTextChangedListener(this);
        mInputTopic.addTextChangedListener(this);
        mInputPhoneNumbers.addTextChangedListener(this);
        // Lets long details scroll inside the field itself.
        mInPutContentHidd.setMovementMethod(ScrollingMovementMethod.getInstance());
        mGridview = (GridView) findViewById(R.id.gridView);
    }

    private void checkmsg(int id) {
        Toast.makeText(InteractiveActivity.this, id, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the grid width to (screen width minus 40dp) / 4 * 5 with integer division. At 1080px
     * and density 3 this is (1080 - 120) / 4 * 5 = 1200px, enough for five cells of 225px each.
     */
    private void initViews() {

        titleBg = (RelativeLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        mFinish.setOnClickListener(finish);
        mSumbit.setOnClickListener(titleListener);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mGridview
                .getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();

        // 获取手机屏幕宽度
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        linearParams.width = (screenWidth - DensityUtils.dp2px(InteractiveActivity.this, 40)) / 4 * 5;
        adapter = new ImageAdapter(InteractiveActivity.this);
        mGridview.setAdapter(adapter);
        // The window's content frame, used by showGuide to lay an overlay over the whole screen.
        mwWindowLayout = (FrameLayout) getWindow().findViewById(android.R.id.content);
    }

    /**
     * Shows the overlay only while the home-left guide preference is set. Tapping it removes the
     * overlay and clears the interaction-add guide preference.
     */
    private void showGuide() {
        if (AppContents.getPreferences().ismGuideHomeLeftFlg()) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);// 获取当前显示位置的窗口
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            final RelativeLayout relativeLayout = new RelativeLayout(this);
            mwWindowLayout.addView(relativeLayout, params);
            RelativeLayout.LayoutParams paramsimage = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(this);
            imageView.setTag(2986);
            imageView.setBackgroundResource(R.drawable.guide_intera_add);
            imageView.setScaleType(ScaleType.CENTER_CROP);
            imageView.setLayoutParams(paramsimage);
            relativeLayout.addView(imageView);
            relativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mwWindowLayout.removeView(relativeLayout);
                    AppContents.getPreferences().setmGuideInteraAddFlg(false);
                }
            });
        }
    }

    // 判断编辑框中内容是否为空
    private boolean getContextNotNull() {
        if (mInPutContentHidd.getText() == null
                || mInputPhoneNumbers.getText() == null
                || mInputTopic.getText() == null
                || mInputName.getText() == null
                || mInPutContentHidd.getText().toString().trim().equals("")
                || mInputPhoneNumbers.getText().toString().trim().equals("")
                || mInputTopic.getText().toString().trim().equals("")
                || mInputName.getText().toString().trim().equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 处理拍照、相册、视频选择及大图预览的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera has already written picFile, so only its path is added and the "(n/5)"
        // counter updated; camera shots are not re-encoded, unlike album picks.
        if (CAMERA == requestCode && Activity.RESULT_OK == resultCode) {
                    mPhotoList.add(picFile.getPath());
                    adapter.notifyDataSetChanged();
                    mTextCheck.setText("(" + mPhotoList.size() + "/5)");
                    isImage = true;
            // The media-scan broadcast makes the new photo appear in the device gallery.
            Uri imageUri = Uri.fromFile(picFile);
            Intent scanIntent = new Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE", imageUri);
            this.sendBroadcast(scanIntent);
        }

        // Resolves the picked image to a path: a file URI gives it directly, while a content URI
        // is queried for its "_data" column. If neither yields a path, nothing is added.
        if (ALBUM == requestCode && Activity.RESULT_OK == resultCode) {

            Uri uri = data.getData();

            String uuid = UUID.randomUUID().toString();
            String img_path = null;
            if ("file".equals(uri.getScheme())) {
                // 如果是file类型的Uri，直接获取图片对应的文件路径
                img_path = uri.getPath();
            } else if ("content".equals(uri.getScheme())) {
                // 如果是content类型的Uri
                Cursor cursor = getContentResolver().query(uri, null, null,
                        null, null);
                if (cursor.moveToFirst()) {
                    img_path = cursor.getString(cursor.getColumnIndex("_data"));
                }
            }
            if (img_path != null) {
                File od = new File(img_path);
                // The list holds the re-encoded copy under TEMP_PATH rather than the original, so
                // submission sends the compressed JPEG.
                File toFile = new File(Settings.TEMP_PATH, uuid + PHOTO_TEMP_FILE);
                this.copy2File(od, toFile);
                mPhotoList.add(toFile.getPath());
                adapter.notifyDataSetChanged();
                mTextCheck.setText("(" + mPhotoList.size() + "/5)");
                isImage = true;

            }
        }

        // Only a content URI has its "_size" read, as whole megabytes plus one. A file URI leaves
        // imgSize at 0 and skips the limit.
        if (VIDEO == requestCode && Activity.RESULT_OK == resultCode) {

            Uri uri = data.getData();
            UUID.randomUUID().toString();
            int imgSize = 0;
            String img_path = null;
            if ("file".equals(uri.getScheme())) {
                // 如果是file类型的Uri，直接获取文件路径
                img_path = uri.getPath();
            } else if ("content".equals(uri.getScheme())) {
                // 如果是content类型的Uri
                Cursor cursor = getContentResolver().query(uri, null, null,
                        null, null);
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    img_path = cursor.getString(cursor.getColumnIndex("_data"));
                    String size = cursor.getString(cursor
                            .getColumnIndex("_size"));
                    // Integer division: 314572800 bytes gives 300 + 1 = 301 and is rejected, while
                    // 100 MiB gives 101 and is accepted.
                    imgSize = Integer.parseInt(size) / 1024 / 1024 + 1;
                }
                cursor.close();
            }
            if (imgSize > 300) {
                Toast.makeText(InteractiveActivity.this, "请上传300M以内的视频文件!",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (img_path != null) {
                    // The video path goes into both videoPath, used by the upload and the play
                    // dialog, and mPhotoList, used by the grid.
                    videoPath = img_path;
                    isVideo = true;
                    mPhotoList.add(videoPath);
                    adapter.notifyDataSetChanged();
                    mTextCheck.setText("(" + mPhotoList.size() + "/5)");
                }
            }

        }
        // The preview returns result 5 with the index to delete, or 0 when the extra is missing.
        // Emptying the list clears both media flags so the other type can be picked again.
        if (requestCode == 5 && resultCode == 5) {
            int i = data.getIntExtra("mPosition", 0);
            mPhotoList.remove(i);
            adapter.notifyDataSetChanged();
            if(mPhotoList.size()==0){
                isImage = false;
                isVideo = false;
                mTextCheck.setText(R.string.upload_img_video);
            }else{
                mTextCheck.setText("(" + mPhotoList.size() + "/5)");
            }
        }
    }

    /**
     * View references for one grid cell; getView fills a new holder each call instead of reusing
     * convertView.
     */
    static class ImgHolder {
        ImageView imgadd;
        ImageView iv_pic;
        ImageView iv_close;
        ImageView imgplay;
    }

    // 判断是否为手机号
    public static boolean isCellphone(String str) {
        Pattern pattern = Pattern.compile("[1][3578]\\d{9}");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    // 单击空白处键盘隐藏
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return super.onTouchEvent(event);
    }

    private void clearPhoto() {
        String path = Settings.RESERVE_PATH;
        File picFile = new File(path + ".zip");
        picFile.delete();
    }

    /**
     * Writes a zip at zipFileName with one entry per NewsPhoto row whose PhotoUid equals _uuid.
     */
    public void zip(String inputFileName, String zipFileName, String _uuid)
            throws Exception {
        zip(zipFileName, new File(inputFileName), _uuid);
    }

    /**
     * Each entry is named by its file's base name alone. ZipOutputStream rejects a repeated entry
     * name with a ZipException, so two photos with the same name in different folders cannot both
     * be added.
     */
    private void zip(String zipFileName, File inputFile, String _uuid) throws Exception {
        ZipOutputStream out =
                new ZipOutputStream(new FileOutputStream(zipFileName));
        NewsPhotoDao myPhotoDao = new NewsPhotoDao(this.getHelper());

        List<NewsPhoto> list = myPhotoDao.queryForEq("PhotoUid", _uuid);

        for (NewsPhoto favoriteNews : list) {
            File insideFile = new File(favoriteNews.getImageSrc());
            zipFile(insideFile, out, insideFile.getName());
        }

        out.close();
    }

    /**
     * Recursive archiver. A file becomes one entry copied byte by byte; a directory gets an entry
     * "base/" and its children are added under that prefix. A directory "a" holding x.jpg yields
     * "a/" and "a/x.jpg".
     */
    private void zip(ZipOutputStream out, File f, String base) throws Exception {
        if (!f.isDirectory()) {
            out.putNextEntry(new ZipEntry(base));
            FileInputStream in = new FileInputStream(f);
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            in.close();
        } else {
            File[] fl = f.listFiles();
            out.putNextEntry(new ZipEntry(base + "/"));
            base = base.length() == 0 ? "" : base + "/";
            for (int i = 0; i < fl.length; i++) {
                zip(out, fl[i], base + fl[i].getName());
            }
        }
    }

    /**
     * Copies a file in 1 MiB chunks through a 1 MiB buffered stream, then closes its entry. For a
     * directory it appends a separator unless rootpath is blank, re-decodes that path's ISO-8859-1
     * bytes as GB2312, and recurses into each child.
     */
    private static void zipFile(File resFile, ZipOutputStream zipout,
            String rootpath) throws FileNotFoundException, IOException {

        if (!resFile.isDirectory()) {
            byte buffer[] = new byte[1024 * 1024];
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(resFile), 1024 * 1024);
            zipout.putNextEntry(new ZipEntry(rootpath));
            int realLength;
            while ((realLength = in.read(buffer)) != -1) {
                zipout.write(buffer, 0, realLength);
            }
            in.close();
            zipout.flush();
            zipout.closeEntry();
        } else {

            String s = rootpath + ((rootpath.trim().length() == 0) ?

                    "" : File.separator);
            rootpath = new String(s.getBytes("8859_1"), "GB2312");
            File[] file = resFile.listFiles();
            for (int i = 0; i < file.length; i++) {
                zipFile(file[i], zipout, rootpath + file[i].getName());
            }
        }
    }

    /**
     * 将图片压缩后写入目标文件
     *
     * @param srcFile
     *            原文件
     * @param destFile
     *            目标文件
     * @return 成功true 否则false
     */
    public boolean copy2File(File srcFile, File destFile) {

        boolean isSuccess = false;
        if (srcFile.exists()) {
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                // Creates TEMP_PATH on first use, because the album copy is its first writer.
                destFile.getParentFile().mkdirs();

                destFile.createNewFile();
                bos = new BufferedOutputStream(new FileOutputStream(destFile));

                byte[] b = imageZoom(srcFile);
                if (b != null)
                    bos.write(b);

                bos.flush();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return isSuccess;
    }

    /**
     * Aims at roughly 150 KB. Each side is scaled by 1/sqrt(size/150), so the pixel count drops by
     * the ratio of file size to 150 KB. A 600 KB file gives ratio 4, so 4000x3000 becomes
     * 2000x1500, and the result is saved as JPEG at quality 70.
     */
    private byte[] imageZoom(File _file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = zoomBimtapFile(_file.getPath(), null);
        double ratio = 0f;
        // Integer kilobytes: a file of 150*1024 + 1023 bytes still counts as 150 and is only
        // re-encoded, not resized.
        double size = _file.length() / 1024;
        if (size > 150) {
            ratio = size / 150;
            try {
                Bitmap refBitmap = null;
                refBitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(ratio),
                        bitmap.getHeight() / Math.sqrt(ratio));
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                refBitmap.compress(CompressFormat.JPEG, 70, baos);

                if (refBitmap != null) {
                    refBitmap.recycle();
                }
                return baos.toByteArray();
            } catch (OutOfMemoryError e) {
            }
        }
        // Files of 150 KB or less keep their dimensions and are re-encoded as JPEG at quality 70.
        bitmap.compress(CompressFormat.JPEG, 70, baos);
        if (bitmap != null) {
            bitmap.recycle();
        }
        return baos.toByteArray();
    }

    /**
     * Scales the whole bitmap through a Matrix with separate x and y factors (new size / old size)
     * and filtering on; a width of 4000 to 2000 uses 0.5.
     */
    public Bitmap zoomImage(Bitmap bm, double newWidth, double newHeight) {
        // 获得图片的宽高
        float width = bm.getWidth();
        float height = bm.getHeight();
        // 计算缩放比例
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    /**
     * With no options, decodes at full size only if the file exists, otherwise returns null. An
     * OutOfMemoryError doubles inSampleSize (1 to 2) and retries once, so a second failure returns
     * null. A missing file stops the loop at once.
     */
    private Bitmap zoomBimtapFile(String bmpFile, BitmapFactory.Options opts) {
        Bitmap bitmap = null;
        BitmapFactory.Options optsTmp = opts;
        if (opts == null) {
            if (bmpFile != null && new File(bmpFile).exists()) {
                optsTmp = new BitmapFactory.Options();
                optsTmp.inSampleSize = 1;
            } else
                return bitmap;
        }
        FileInputStream input = null;
        // 内存不足时加大采样率重试一次
        for (int i = 0; i < 2; i++) {
            try {
                // Each attempt opens a new stream, because a failed decode has already consumed
                // the previous one; finally closes it.
                input = new FileInputStream(bmpFile);
                bitmap = BitmapFactory.decodeStream(input, null, optsTmp);
                break;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                optsTmp.inSampleSize *= 2;
                bitmap = null;
            } catch (FileNotFoundException e) {
                break;
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Bottom sheet with four actions: camera, album photo, video and cancel. Each starts its
     * picker with the request code that onActivityResult uses to route the result.
     */
    private void showImageDialog() {
        final Dialog dialogImage = new Dialog(InteractiveActivity.this,
                R.style.MyDialog);
        dialogImage.setCanceledOnTouchOutside(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_upimage, null);
        TextView tv_title = (TextView) view.findViewById(R.id.upimg_title);
        tv_title.setText("照片选择");
        dialogImage.setContentView(view);
        Window dialogWindow = dialogImage.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogImage.findViewById(R.id.button1).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPictureNumber < 6) {
                    mUuuid = UUID.randomUUID().toString();
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // A millisecond-timestamp name keeps successive shots from overwriting each
                    // other in TEMP_PATH.
                    picFile = new File(Settings.TEMP_PATH, System.currentTimeMillis() + PHOTO_TEMP_FILE);
                    mImageCaptureUri = Uri.fromFile(picFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    startActivityForResult(intent, CAMERA);
                } else {
                    Toast.makeText(InteractiveActivity.this,
                            R.string.max_photo_numbers, Toast.LENGTH_SHORT)
                            .show();
                }
                dialogImage.dismiss();

            }
        });
        dialogImage.findViewById(R.id.button2).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picks from the external image store; the result arrives under ALBUM and is
                // copied and compressed there.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, ALBUM);
                dialogImage.dismiss();
            }
        });
        dialogImage.findViewById(R.id.button4).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Together with the adapter refusing additions while isVideo is set, this keeps
                // the list to either photos or a single video.
                if (isImage) {
                    Toast.makeText(InteractiveActivity.this, "不能同时上传图片和视频", Toast.LENGTH_SHORT).show();
                } else {
                    String release = android.os.Build.MODEL;
                    LogHelper.i("release", release);
                    Intent intent = new Intent();
                    if (release.equals("M57AC")) {
                        intent.setType("video/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);

                    } else {
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    }
                    startActivityForResult(intent, VIDEO);
                    dialogImage.dismiss();
                }

            }
        });
        dialogImage.findViewById(R.id.button3).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogImage.dismiss();
            }
        });

        dialogImage.show();
    }

    /*** 点击视频后弹出的删除/播放dialog ***/
    public void showDialog() {
        dialog1 = new Dialog(InteractiveActivity.this, R.style.dia);
        dialog1.setContentView(R.layout.show_video_delete);
        dialog1.setCancelable(true);
        dialog1.show();

        Button cell = (Button) dialog1.findViewById(R.id.warn_cell);
        cell.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                mPhotoList.clear();
                adapter.notifyDataSetChanged();
                isVideo = false;
                isImage = false;
                videoPath = null;
            }
        });

        Button sure = (Button) dialog1.findViewById(R.id.warn_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setDataAndType(Uri.fromFile(new File(videoPath)), "video/*");
                startActivity(in);
                dialog1.dismiss();
            }
        });
    }

    /***
     * 将视频使用七牛进行上传
     * @param file 要上传的文件
     * @param key 上传文件的key
     * @param token 获取到的token
     */
    public void upLoadFileToQiniu(File file, String key, String token) {
        String base = System.getProperty("api.base.url"); // 本机的替代服务器：以它的 /qiniu 作上传地址
        UploadManager uploadManager = base == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[] {base.replaceFirst("^https?://", "") + "/qiniu"})).useHttps(base.startsWith("https")).build());
        uploadManager.put(file, key, token, handler, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                LogHelper.i("qiniu", key + ": " + percent);
                // percent runs from 0 to 1 and is truncated, so 0.456 shows as "45%".
                int p = (int) (percent * 100);
                uploadPercentText.setText(p + "%");
            }
        }, null));
    }

    /**
     * Status 200 starts the form submission, which then carries qiniuKey. Any other status
     * dismisses the loading dialog and shows the library's error text.
     */
    UpCompletionHandler handler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            LogHelper.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            if (info.statusCode == 200) {
                new GetInteractiveContentTask().execute();
            } else {
                dialogLoad.dismiss();
                Toast.makeText(InteractiveActivity.this, info.error, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /***
     * 获取时间
     * @return
     */
    private String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssMM");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String time = formatter.format(curDate);
        return time;
    }

    /**
     * The first argument gets the theme colour and the other three the title colour, so callers
     * pass the focused field's label first.
     */
    private void textChangeColor(TextView textName, TextView textNumber,
            TextView textTopic, TextView textHid) {
        textName.setTextColor(Color.parseColor(themeColor));
        textNumber.setTextColor(getResources().getColor(R.color.title));
        textTopic.setTextColor(getResources().getColor(R.color.title));
        textHid.setTextColor(getResources().getColor(R.color.title));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.input_name:
                if (hasFocus) {
                    textChangeColor(mTextName, mTextHid, mTextNumber, mTextTopic);
                }
                break;

            case R.id.phone_number:
                if (hasFocus) {
                    textChangeColor(mTextNumber, mTextName, mTextHid, mTextTopic);
                }
                break;
            case R.id.input_topic:
                if (hasFocus) {
                    textChangeColor(mTextTopic, mTextName, mTextNumber, mTextHid);
                }
                break;

            case R.id.input_story_content_hid:
                if (hasFocus) {
                    textChangeColor(mTextHid, mTextName, mTextNumber, mTextTopic);
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (getContextNotNull()) {
            GradientDrawable gdl = (GradientDrawable) mSumbit
                    .getBackground();
            gdl.setColor(Color.parseColor(themeColor));
        } else {
            GradientDrawable gdl = (GradientDrawable) mSumbit
                    .getBackground();
            gdl.setColor(Color.parseColor("#d3d3d3"));
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().equals("")) {
            s.clear();
        }

    }

    /**
     * Fetches an upload token with the session id on a background thread, then on the UI thread
     * either starts the upload or dismisses the loading dialog with a message. A null result means
     * the request itself failed.
     */
    private class getQiniuToken extends AsyncTask<URL, Void, GetQiniuTokenResult> {
        private File file;

        public getQiniuToken(File file) {
            this.file = file;
        }

        @Override
        protected GetQiniuTokenResult doInBackground(URL... params) {
            JSONAccessor accessor = new JSONAccessor(InteractiveActivity.this, 2);
            GetQiniuTokenResult result = accessor.execute(
                    "https://cms.newsapp.example//api/Article/GetQiniuInfo?NewsPaperGroupId="
                            + Integer.parseInt("2986") + "&Token=" + AppContents.getUserInfo().getSessionId(),
                    null, GetQiniuTokenResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(GetQiniuTokenResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.isResult()) {
                    String token = result.getToken();
                    // The key always ends in ".mp4", whatever format the picked file has.
                    qiniuKey = AppContents.getUserInfo().getTel() + ".2986." + getCurrentTime() + ".mp4";
                    upLoadFileToQiniu(file, qiniuKey, token);
                } else {
                    dialogLoad.dismiss();
                    Toast.makeText(InteractiveActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                dialogLoad.dismiss();
                Toast.makeText(InteractiveActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the site descriptor in the background and, if it parses, replaces mFileServiceUrl;
     * onPostExecute does nothing further.
     */
    private class getInteractiveInfos extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            StaticAccessor accessor = new StaticAccessor(InteractiveActivity.this);
            NewsSite InteractiveInfo = accessor.execute("http://files.newsapp.example:9008/UserData/2986/Site.xml", null,
                    NewsSite.class);
            if (InteractiveInfo != null) {
                mFileServiceUrl = InteractiveInfo.getFileServiceUrl();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Submits the form. The background step stores the photo rows, builds and posts ApplyParam and
     * records the submission locally. The UI step resets and closes the screen on success or
     * re-enables a retry on failure.
     */
    private class GetInteractiveContentTask extends AsyncTask<Integer, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Integer... pageList) {
            // A new id per run, so a retried submission gets its own photo rows and record.
            mSubmitUuid = UUID.randomUUID().toString();
            if (mPhotoList != null) {
                NewsPhotoDao favoriteNewsDao = null;
                try {
                    favoriteNewsDao = new NewsPhotoDao(getHelper());
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
                // Each non-null path is saved as a NewsPhoto under this run's id; database errors
                // are printed and the loop continues.
                for(int i=0;i<mPhotoList.size();i++){
                    if(mPhotoList.get(i)!=null){
                    NewsPhoto favoriteNews = new NewsPhoto();
                    favoriteNews.setPhotoUid(mSubmitUuid);
                    favoriteNews
                            .setImageSrc(mPhotoList.get(i));
                    try {
                        favoriteNewsDao.createOrUpdate(favoriteNews);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                }
            }
            String mInputContent = String.valueOf(mInPutContentHidd
                    .getText());
            String mInputTopicCotent = String.valueOf(mInputTopic
                    .getText());
            String mPhoneNumbers = String.valueOf(mInputPhoneNumbers
                    .getText());
            String mInputNameCotent = String.valueOf(mInputName.getText());
            // hh is the 12-hour clock with no AM/PM marker, so 15:30 is written as 03:30.
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd hh:mm:ss");
            String date = sDateFormat.format(new Date());
            ApplyParam submitParam = new ApplyParam();
            submitParam.setNid("2986");
            submitParam.setUserName(mInputNameCotent);
            submitParam.setTel(mPhoneNumbers);
            submitParam.setSubject(mInputTopicCotent);
            submitParam.setDetail(mInputContent);
            submitParam.setUid(String.valueOf(AppContents.getUserInfo().getUserId()));
            // A video sends only its storage key. Photos are attached only when TEMP_PATH exists
            // and has files, which holds after any camera shot or album copy.
            if (isVideo) {
                submitParam.setQiniuFileKey(qiniuKey);
            } else {
                if (new File(Settings.TEMP_PATH).exists()
                        && new File(Settings.TEMP_PATH).listFiles().length > 0 && mPhotoList != null && mPhotoList.size() > 0) {
                        for(int i=0;i<mPhotoList.size();i++)
                        {
                            // List indexes 0 to 4 map to the five picture fields in order; the
                            // default branch drops any further index.
                            switch (i) {
                                case 0:
                                    submitParam.setPictureFone(new File(mPhotoList.get(i)));
                                    break;
                                case 1:
                                    submitParam.setPictureFtwo(new File(mPhotoList.get(i)));
                                    break;
                                case 2:
                                    submitParam.setPictureFthree(new File(mPhotoList.get(i)));
                                    break;
                                case 3:
                                    submitParam.setPictureFfour(new File(mPhotoList.get(i)));
                                    break;
                                case 4:
                                    submitParam.setPictureFfive(new File(mPhotoList.get(i)));
                                    break;
                                default:
                                    break;
                            }
                    }

                    submitParam.setQiniuFileKey("");
                }
            }

            // Success is judged only by a non-null response; its message is just logged.
            JSONAccessor jsonAccessor = new JSONAccessor(InteractiveActivity.this, 3);
            ApplyResult result = jsonAccessor.execute("http://cms.newsapp.example//api/Article/ApplyArticle",
                    submitParam, ApplyResult.class);
            if (result != null) {
                try {
                    // Stores a local copy keyed by mSubmitUuid with title, content and timestamp.
                    // A database error is printed and the run still counts as successful.
                    DisposeNewsDao disposeNewsDao = new DisposeNewsDao(getHelper());
                    DisposeNewsContent disposeNewsContent = new DisposeNewsContent();
                    disposeNewsContent.setContent(mInputContent);
                    disposeNewsContent.setTitle(mInputTopicCotent);
                    disposeNewsContent.setId(mSubmitUuid);
                    disposeNewsContent.setPublishDateTime(date);
                    disposeNewsDao.createOrUpdate(disposeNewsContent);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                LogHelper.i("qiancheng", "," + result.getMessage());
                return true;
            } else {
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // On success every field and counter is reset before finish, so no input carries over.
            // On failure the input stays for another attempt.
            if (result == true) {
                dialogLoad.dismiss();
                // Clearing the fields fires the text watcher, which turns the submit button grey
                // again.
                mInputPhoneNumbers.setText("");
                mInputName.setText("");
                Toast.makeText(InteractiveActivity.this, R.string.submit_success,
                        Toast.LENGTH_SHORT).show();
                mInputTopic.setText("");
                mInPutContentHidd.setText("");
                mDeleltFlag = 0;
                mPictureNumber = 0;
                mEditFlag = 0;
                mPictureNumbers = 0;
                mJsonDataListPhotoDraft = null;
                mPhotoCount = 0;
                mUploadFilePath.clear();
                mPhotoList.clear();
                adapter.notifyDataSetChanged();
                finish();
                isVideo = false;
                isImage = false;
            } else {
                Toast.makeText(InteractiveActivity.this, R.string.submit_failed,
                        Toast.LENGTH_SHORT).show();
                mJsonDataListPhotoDraft = null;
                dialogLoad.dismiss();
            }
        }

    }

    /**
     * Grid of the chosen media, with a trailing add cell while fewer than five photos are chosen.
     */
    private class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            if (isVideo) {
                return 1;
            }
            int size;
            if (mPhotoList.size() < 5)
                size = mPhotoList.size() + 1;
            else
                size = 5;
            return size;
        }

        @Override
        public Object getItem(int position) {
            return mPhotoList.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImgHolder holder = new ImgHolder();
            View view = LayoutInflater.from(InteractiveActivity.this).inflate(R.layout.item_add_img, null);
            holder.imgadd = (ImageView) view.findViewById(R.id.imgadd);
            holder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            holder.iv_close = (ImageView) view.findViewById(R.id.iv_close);
            holder.imgplay = (ImageView) view.findViewById(R.id.imgplay);
            DisplayMetrics dm = new DisplayMetrics();

            // 获取手机屏幕宽度
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            view.setLayoutParams(new AbsListView.LayoutParams(
                    (screenWidth - DensityUtils.dp2px(mContext, 60)) / 4,
                    (screenWidth - DensityUtils.dp2px(mContext, 60)) / 4));
            // The cell just past the last photo is the add cell; when the list is empty the play
            // icon is hidden too.
            if (mPhotoList.size() < 5 && position == mPhotoList.size()) {
                if (mPhotoList.size() == 0) {
                    holder.imgplay.setVisibility(View.INVISIBLE);
                }
                holder.iv_close.setVisibility(View.INVISIBLE);
                holder.iv_pic.setVisibility(View.INVISIBLE);
                holder.imgadd.setVisibility(View.VISIBLE);
                holder.imgadd.setColorFilter(Color.parseColor(themeColor));
                holder.imgadd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isVideo) {
                            Toast.makeText(InteractiveActivity.this, "只能上传一个视频",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (mPhotoList.size() < 5) {
                                showImageDialog();
                            } else {
                                Toast.makeText(InteractiveActivity.this,
                                        "最多只能上传5张图片", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else {
                holder.imgadd.setVisibility(View.INVISIBLE);
                holder.iv_close.setVisibility(View.VISIBLE);
                holder.iv_pic.setVisibility(View.VISIBLE);
                // Removes the item at the position captured when the cell was built;
                // notifyDataSetChanged then rebuilds every cell with fresh positions.
                holder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPhotoList.remove(position);
                        notifyDataSetChanged();
                        if(mPhotoList.size()==0){
                           isImage = false;
                            isVideo = false;
                            mTextCheck.setText(R.string.upload_img_video);
                        }else{
                            mTextCheck.setText("(" + mPhotoList.size() + "/5)");
                        }
                    }
                });
                // Uses a frame chosen by MediaMetadataRetriever as the thumbnail. A file it cannot
                // read is dropped from the list and the video state is reset.
                if (isVideo) {
                    try {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        mmr.setDataSource(mPhotoList.get(position));
                        Bitmap bitmap = mmr.getFrameAtTime();
                        holder.iv_pic.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        mPhotoList.remove(position);
                        isVideo = false;
                        videoPath = null;
                        mTextCheck.setText(R.string.upload_img_video);
                        notifyDataSetChanged();
                        Toast.makeText(InteractiveActivity.this, "请选择视频文件!", Toast.LENGTH_SHORT).show();
                    }

                    holder.imgplay.setVisibility(View.VISIBLE);
                    holder.imgplay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog();
                        }
                    });
                } else {
                    // Photos load from their local path through Glide with rounded corners.
                    Glide.with(InteractiveActivity.this)
                            .load("file://" + mPhotoList.get(position))
                            .transform(new GlideRoundTransform(InteractiveActivity.this, DensityUtils.px2dp(InteractiveActivity.this,12)))
                            .into(holder.iv_pic);
                }
            }
            // Tapping a photo opens the preview with its path and index under request code 5; a
            // returned result 5 removes that index in onActivityResult. Videos are handled through
            // the play icon instead.
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isVideo) {
                        Intent intent = new Intent(InteractiveActivity.this, ImageViewPagerActivity.class);
                        intent.putExtra("imgPath", mPhotoList.get(position));
                        intent.putExtra("mPosition", position);
                        startActivityForResult(intent, 5);// 5: 打开大图预览，返回时若删除了图片则刷新
                    }
                }
            });

            return view;
        }
    }
}
