/*
 * Activity screen for writing a reply post in the current forum topic, with photos attached from
 * the camera or the gallery. onCreate sends users without a positive user id to the login screen
 * and closes; otherwise it builds the views, wires listeners and reads the current topic from the
 * application object. Each photo is decoded twice: a small thumbnail is shown in a horizontal
 * strip, and a larger copy is saved to external storage and recorded in picImgArrayList.
 * Submitting checks the title and content, then hands the post and its attachment list to
 * ForumPostData, whose Handler turns result codes into toasts.
 */
package com.raltetix.news.xingsharb.Gen.Forum;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.argtool.ImageUtil;
import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsTopBar;
import com.raltetix.news.xingsharb.Gen.User.UserLoginGen;
import com.raltetix.news.xingsharb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.Forum.ForumPost;
import sense.support.v1.DataProvider.Forum.ForumPostData;
import sense.support.v1.DataProvider.Forum.ForumPostDataOperateType;
import sense.support.v1.DataProvider.Forum.ForumTopic;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.FileObject;
import sense.support.v1.Tools.ImageObject;
import sense.support.v1.Tools.ToastObject;

/*
 * 发贴子主界面
 */
public class ForumPostCreateGen extends  BaseGen {
    private User user;
    /**
     * The most recently decoded large image and thumbnail; each new photo overwrites both fields,
     * and onDestroy releases only these two.
     */
    Bitmap sourcePic;
    Bitmap thumbPic;
    /**
     * Set by LoadData from the application object and read when the user submits.
     */
    private ForumTopic forumTopic;

    private TextView txtForumPostTitle;
    private TextView txtForumPostContent;
    private TextView txtForumPostCreate;
    private Button btnTakeNewPhoto;
    private LinearLayout llSelectedPics;
    private Button btnSelectPicFromGallery;

    private TextView titleTxt;
    private ImageView backBtn;

    /**
     * Request codes that onActivityResult uses to tell camera, gallery and login results apart.
     */
    private int loadImageByCamera =1;
    private int loadImageByGallery =2;
    private int requestCodeLogin =3;
    /**
     * Number embedded in every saved file name; the camera path is built from it at launch and
     * rebuilt in onActivityResult, so it must not change in between.
     */
    private int nowPhotoNumber =0;

    /**
     * Each entry is a two-element list: index 0 holds "img" plus the number, and index 1 holds the
     * full path of the saved large image, which the cancel button matches on.
     */
    private List<List> picImgArrayList =new ArrayList<List>(); //保存附件列表数组
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //保存当前用户信息
        user = new UserData(null).GetUserFromSharedPreferences(this);

        //检查用户是否已经登录
        if(user == null || user.getUserId() <= 0){
            // The login screen receives the list screen's class name as sourceClassName, and
            // finish drops this screen so it is not left behind the login screen.
            Intent intent = new Intent(ForumPostCreateGen.this,UserLoginGen.class);
            Bundle bundle = new Bundle();
            bundle.putString("sourceClassName","com.raltetix.news.xingsharb.Gen.Forum.ForumPostListGen");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }else {
            // The layouts must exist before initView fills them, and initListener needs the views
            // that initView looks up.
            setFrameMainContentView();
            initView();
            initListener();
            initParamData();
            LoadData();

        }
    }
    private void initView() {
        topBarLayout.addView(new DocumentNewsTopBar(this,null));
        bodyLayout.addView(LayoutInflater.from(this).inflate(R.layout.forum_post_create,null));
        bottomBarLayout.setVisibility(View.GONE);

        txtForumPostTitle = (TextView) findViewById(R.id.txtForumPostTitle);
        txtForumPostContent = (TextView) findViewById(R.id.txtForumPostContent);
        txtForumPostCreate = (TextView) findViewById(R.id.txtForumPostCreate);
        btnTakeNewPhoto = (Button) findViewById(R.id.btnTakeNewPhoto);
        llSelectedPics = (LinearLayout) findViewById(R.id.llSelectedPics);
        btnSelectPicFromGallery = (Button) findViewById(R.id.btnSelectPicFromGallery);

        titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText("回复内容");
        backBtn = (ImageView) findViewById(R.id.back_btn);
    }

    private void initListener() {
        txtForumPostCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forumTopic is read at click time; a topic id of zero or less silently does
                // nothing.
                int currentForumTopicId = forumTopic.getForumTopicId();
                if(currentForumTopicId > 0){
                    ConfirmToCreateForumPost(currentForumTopicId);
                }
            }
        });
        btnTakeNewPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckExternalStorage() == true) {
                    Uri imageUri = Uri.fromFile(FileObject.Create(Environment.getExternalStorageDirectory().getPath() + getString(R.string.config_forum_post_upload_pic_file_path), getString(R.string.config_forum_post_upload_pic_source_file_name)+Integer.toString(nowPhotoNumber)+"."+getString(R.string.config_forum_post_upload_pic_file_extensions)));

                    // With EXTRA_OUTPUT set, the camera writes to that file, so the result handler
                    // uses the precomputed path rather than the returned intent.
                    Intent photoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(photoIntent, loadImageByCamera);
                }else{
                    Toast.makeText(ForumPostCreateGen.this, "没有检查到存储卡，不能拍摄照片", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnSelectPicFromGallery = (Button) findViewById(R.id.btnSelectPicFromGallery);
        btnSelectPicFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back as a URI, which onActivityResult turns into a file
                // path through ImageUtil.retrievePath.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, loadImageByGallery);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void LoadData() {
        //AppApplication全局对象中获取主题id
        forumTopic = ((AppApplication)this.getApplicationContext()).getCurrentForumTopic();
    }

    /**
     * 页面回传
     *
     * 对拍照或选择的图片分别生成缩略图和压缩大图并保存
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and a result from the login request does nothing.
        if(resultCode==RESULT_OK) {
            //登录后回到页面
            if (requestCode==requestCodeLogin){
            }else{
                String file_path = Environment.getExternalStorageDirectory()+getString(R.string.config_forum_post_upload_pic_file_path);
                String file_name = getString(R.string.config_forum_post_upload_pic_source_file_name)+Integer.toString(nowPhotoNumber)+ "."+getString(R.string.config_forum_post_upload_pic_file_extensions);
                // Stays empty for any other request code or a gallery result without data, so the
                // check below skips all processing.
                String img_path ="";

                //调用系统相机拍摄的图片路径
                if (requestCode == loadImageByCamera) {
                    img_path = file_path + file_name;
                    //通过系统相册选择图片得到的路径
                } else if (requestCode == loadImageByGallery) {
                    // 增加对选择图片的判断
                    if (null != data) {
                        img_path = ImageUtil.retrievePath(this, null, data);
                    } else {
                        // 增加异常处理
                        img_path = "";
                    }
                }
                if (!file_name.equals("") && img_path != null && !img_path.equals("")) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // The bounds-only decode returns null and only fills in the width and height
                    // that CalculateInSampleSize reads for the 150 target.
                    opts.inJustDecodeBounds = true; // 仅仅解码边缘区域
                    sourcePic = BitmapFactory.decodeFile(img_path, opts);
                    //指定缩略图大小,并且得到缩略图
                    opts.inSampleSize = ImageObject.CalculateInSampleSize(opts, 150);
                    // The second decode uses the computed sample size and returns the actual
                    // reduced thumbnail.
                    opts.inJustDecodeBounds = false;
                    thumbPic = BitmapFactory.decodeFile(img_path, opts);

                    //旋转,得到旋转角度后，再旋转图像
                    int degree = ImageObject.GetDegree(img_path);
                    thumbPic = ImageObject.Rotate(degree, thumbPic);

                    //保存缩略图
                    File thumbFile = FileObject.Create(file_path, "thumb_"+getString(R.string.config_forum_post_upload_pic_source_file_name)+Integer.toString(nowPhotoNumber)+"."+getString(R.string.config_forum_post_upload_pic_file_extensions));
                    try {
                        FileOutputStream fos = new FileOutputStream(thumbFile);
                        // The stream is flushed and closed only when compress reports success.
                        if(thumbPic.compress(Bitmap.CompressFormat.JPEG,100, fos)){
                            fos.flush();
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //以下都是对大图片的处理
                    BitmapFactory.Options opts_source = new BitmapFactory.Options();
                    opts_source.inJustDecodeBounds = true; // 仅仅解码边缘区域
                    BitmapFactory.decodeFile(img_path, opts_source);
                    //指定大图大小
                    opts_source.inSampleSize = ImageObject.CalculateInSampleSize(opts_source, 800);
                    opts_source.inJustDecodeBounds = false;
                    sourcePic = BitmapFactory.decodeFile(img_path, opts_source);

                    //保存图片
                    //旋转,得到旋转角度后，再旋转图像
                    int degree_source = ImageObject.GetDegree(img_path);
                    sourcePic = ImageObject.Rotate(degree_source, sourcePic);

                    // For camera photos this overwrites the captured file with the scaled and
                    // rotated copy at the same path.
                    File sourceFile = FileObject.Create(file_path, file_name);
                    try {
                        FileOutputStream fos = new FileOutputStream(sourceFile);
                        if (sourcePic.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                            fos.flush();
                            fos.close();
                            // The attachment is recorded, shown and counted only after the large
                            // image is saved; a failed save leaves nowPhotoNumber unchanged, so
                            // the next photo reuses that number.
                            List newItem = new ArrayList();
                            newItem.add(0, "img" + nowPhotoNumber);
                            newItem.add(1, file_path + file_name);

                            picImgArrayList.add(newItem);

                            AddToHorizontalScrollView(file_path + file_name);
                            nowPhotoNumber++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /*
    * 横道展示缩略图函数
    */
    private void AddToHorizontalScrollView(final String file_path){
        // Each strip item shows whichever thumbnail thumbPic holds at this moment, which is the
        // one just saved.
        View convertView = LayoutInflater.from(this).inflate(R.layout.forum_post_create_pic_list_item, null, false);
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
        ivPic.setImageBitmap(thumbPic);

        Button btnCancel = (Button) convertView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's grandparent must be the item's root LinearLayout for this removal
                // to work, so the item layout's nesting has to stay that way.
                llSelectedPics.removeView((LinearLayout)view.getParent().getParent());
                // Removes only the first attachment whose path matches, keeping the list in step
                // with the strip.
                for (int i = 0; i < picImgArrayList.size(); i++) {
                    if (file_path.equals(picImgArrayList.get(i).get(1))) {
                        picImgArrayList.remove(i);
                        break;
                    }
                }
            }
        });
        llSelectedPics.addView(convertView);
    }

    @Override
    protected void onDestroy() {
        // Only the last decoded pair is passed to ImageObject.DestoryBitmap; earlier thumbnails
        // are referenced only by their ImageViews.
        ImageObject.DestoryBitmap(sourcePic);//释放bmp
        ImageObject.DestoryBitmap(thumbPic);//释放bmp
        super.onDestroy();
    }

    private void ConfirmToCreateForumPost(final int forumTopicId){
        // The title is trimmed, so a title of spaces only is rejected.
        String title = this.txtForumPostTitle.getText().toString().trim();
        if(title == null || title.equals("") ){
            new ToastObject(this,"请输入标题");
            return;
        }

        // The content is not trimmed, so content made of whitespace passes this check.
        String content = this.txtForumPostContent.getText().toString();
        if(content.equals("")  ){
            new ToastObject(this,"请输入内容");
            return;
        }

        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        // config_site_id must be an integer string, or parseInt throws NumberFormatException.
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);

        // A new handler is created for each submit; ForumPostData reports its outcome to it as a
        // message code.
        ForumPostCreateHandler mHandler = new ForumPostCreateHandler();
        ForumPostData forumPostData = new ForumPostData(mHandler);
        forumPostData.setSite(site);
        forumPostData.setUser(user);
        ForumPost forumPost = new ForumPost();
        forumPost.setSiteId(site.getSiteId());
        forumPost.setUserId(user.getUserId());
        // The forum id comes from the stored topic object, while the topic id comes from the value
        // checked at click time.
        forumPost.setForumId(forumTopic.getForumId());
        forumPost.setForumTopicId(forumTopicId);
        forumPost.setForumPostTitle(title);
        forumPost.setForumPostContent(content);
        forumPostData.setForumPost(forumPost);
        forumPostData.setPicImgArrayList(picImgArrayList);
        forumPostData.GetDataFromHttp(ForumPostDataOperateType.Create);
    }

    private class ForumPostCreateHandler extends Handler {
        /**
         * Code 1 sets result 1 for a caller that used startActivityForResult and closes the
         * screen; the listed negative codes show a toast and keep the screen open; any other code
         * only prints.
         */
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case -4:
                    new ToastObject(ForumPostCreateGen.this, "编号出错");
                    break;
                case 1:
                    new ToastObject(ForumPostCreateGen.this, "提交成功");
                    setResult(1);
                    finish();
                    break;
                case -10:
                    new ToastObject(ForumPostCreateGen.this, "会员检验失败,参数错误");
                    break;
                case -11:
                    new ToastObject(ForumPostCreateGen.this, "会员检验失败,帐号或密码错误");
                    break;
                case -5:
                    new ToastObject(ForumPostCreateGen.this, "出错，返回");
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    private void initParamData() {

    }
}
