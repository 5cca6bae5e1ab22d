/*
 * Lets a signed-in user start a forum topic with a first post and attached pictures. onCreate
 * checks the stored user and, if there is none with a positive id, opens the login screen and
 * closes. Each picture, taken with the camera or picked from the gallery, is decoded twice: a
 * small copy for the preview strip and a larger copy. Both are saved as numbered JPEG files under
 * a folder on external storage, and the larger one is recorded in picImgArrayList. Submitting
 * first creates the topic, and only when its handler receives a topic id above zero does
 * CreateForumPost send the post with the title, content and picture list; that reply closes the
 * screen with result code 1.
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
import com.raltetix.news.xingsharb.Gen.User.UserLoginGen;
import com.raltetix.news.xingsharb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.Forum.Forum;
import sense.support.v1.DataProvider.Forum.ForumPost;
import sense.support.v1.DataProvider.Forum.ForumPostData;
import sense.support.v1.DataProvider.Forum.ForumPostDataOperateType;
import sense.support.v1.DataProvider.Forum.ForumTopic;
import sense.support.v1.DataProvider.Forum.ForumTopicData;
import sense.support.v1.DataProvider.Forum.ForumTopicDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.FileObject;
import sense.support.v1.Tools.ImageObject;
import sense.support.v1.Tools.ToastObject;

public class ForumTopicCreateGen extends BaseGen {

    private TextView txtForumTopicTitle;
    private TextView txtForumTopicContent;
    private TextView txtForumTopicCreate;

    private Button btnTakeNewPhoto, btnSelectPicFromGallery;

    private LinearLayout llSelectedPics;

    private User user;
    private Forum forum;

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell camera results
     * from gallery results, and takes no action for the login code.
     */
    private int loadImageByCamera = 1;
    private int loadImageByGallery = 2;
    private int requestCodeLogin = 3;

    /**
     * Number used in the next picture's file names. It grows only after a picture is saved, so a
     * cancelled or failed capture reuses the same name. Example: the first picture is written as
     * the configured base name plus 0, its preview as thumb_ plus that name, and the next picture
     * uses 1.
     */
    private int nowPhotoNumber = 0;

    /**
     * One two-item list per saved picture: a key of img plus its number, then the full file path;
     * the cancel button finds entries by the path at index 1.
     */
    private List<List> picImgArrayList = new ArrayList<List>();

    private TextView titleTxt;
    private ImageView backBtn;

    /**
     * Bitmaps of the most recent picture; AddToHorizontalScrollView reads thumbPic, and onDestroy
     * frees both.
     */
    Bitmap sourcePic, thumbPic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserData userData = new UserData(null);
        this.user = userData.GetUserFromSharedPreferences(this);
        // Only a stored user with an id above 0 may post; otherwise the login screen opens with
        // sourceClassName set to the topic list class, and this screen finishes.
        if (this.user != null && this.user.getUserId() > 0) {
            this.setContentView(R.layout.forum_topic_create);
            this.initView();
            this.initListener();
            this.initParamData();
            this.LoadData();
        } else {
            Intent intent = new Intent(ForumTopicCreateGen.this, UserLoginGen.class);
            Bundle bundle = new Bundle();
            bundle.putString("sourceClassName", "com.raltetix.news.xingsharb.Gen.Forum.ForumTopicListGen");
            intent.putExtras(bundle);
            startActivity(intent);
            this.finish();
        }
    }

    private void initView() {
        this.txtForumTopicTitle = (TextView) this.findViewById(R.id.txtForumTopicTitle);
        this.txtForumTopicContent = (TextView) this.findViewById(R.id.txtForumTopicContent);
        this.txtForumTopicCreate = (TextView) this.findViewById(R.id.txtForumTopicCreate);

        this.btnTakeNewPhoto = (Button) this.findViewById(R.id.btnTakeNewPhoto);
        this.llSelectedPics = (LinearLayout) this.findViewById(R.id.llSelectedPics);

        this.btnSelectPicFromGallery = (Button) this.findViewById(R.id.btnSelectPicFromGallery);

        //标题栏
        this.titleTxt = (TextView) this.findViewById(R.id.title_txt);
        this.backBtn = (ImageView) this.findViewById(R.id.back_btn);
    }

    private void initListener() {

        this.txtForumTopicCreate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConfirmToCreateForumTopic();
            }
        });

        this.btnTakeNewPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The camera writes straight to a file built from the same path and name parts
                // that onActivityResult rebuilds, so both must see the same nowPhotoNumber.
                if (CheckExternalStorage()) {
                    String imgFileFullPath = Environment.getExternalStorageDirectory().getPath()
                            + getString(R.string.config_forum_post_upload_pic_file_path);
                    String imgFileFullName = getString(R.string.config_forum_post_upload_pic_source_file_name)
                            + Integer.toString(nowPhotoNumber) + "." + getString(R.string.config_forum_post_upload_pic_file_extensions);

                    File imgFile = FileObject.Create(imgFileFullPath, imgFileFullName);
                    Uri imgUri = Uri.fromFile(imgFile);

                    Intent camerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    camerIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    startActivityForResult(camerIntent, loadImageByCamera);
                } else {
                    Toast.makeText(ForumTopicCreateGen.this, "没有检查到存储卡，不能拍摄照片", Toast.LENGTH_SHORT).show();
                }
            }
        });

        this.btnSelectPicFromGallery = (Button) this.findViewById(R.id.btnSelectPicFromGallery);
        this.btnSelectPicFromGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The gallery reply carries the picked image in the result Intent, which
                // onActivityResult turns into a file path.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, loadImageByGallery);
            }
        });

        //返回按钮
        this.backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initParamData() {
    }

    /**
     * 加载数据
     */
    private void LoadData() {
        AppApplication aplication = (AppApplication) this.getApplicationContext();
        // The forum is taken from the application and later supplies the forum id for both the
        // topic and the post.
        this.forum = aplication.getCurrentForum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // A login result needs no action here; only camera and gallery results go on to
                // the image work.
                if (requestCode == requestCodeLogin) {
                } else {
                    String picPath = "";
                    String imgFileFullPath = Environment.getExternalStorageDirectory()
                            + getString(R.string.config_forum_post_upload_pic_file_path);
                    // Rebuilt from the same resources as in the camera listener; for a camera shot
                    // it names the file the camera wrote, and for a gallery pick it names the copy
                    // this code writes.
                    String imgFileFullName = getString(R.string.config_forum_post_upload_pic_source_file_name)
                            + Integer.toString(nowPhotoNumber) + "." + getString(R.string.config_forum_post_upload_pic_file_extensions);

                    if (requestCode == loadImageByCamera) {
                        picPath = imgFileFullPath + imgFileFullName;
                    } else if (requestCode == loadImageByGallery) {
                        if (data != null) {
                            // ImageUtil.retrievePath gives the path of the picked image; if the
                            // path comes back null or empty, the rest of the image work is
                            // skipped.
                            picPath = ImageUtil.retrievePath(this, null, data);
                        }
                    }

                    if (!imgFileFullName.equals("") && picPath != null && !picPath.equals("")) {
                        //缩略图
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This first decode only reads the image size into options, so decodeFile
                        // returns no bitmap here; that size feeds the sample size for a target of
                        // 150.
                        options.inJustDecodeBounds = true;

                        sourcePic = BitmapFactory.decodeFile(picPath, options);
                        options.inSampleSize = ImageObject.CalculateInSampleSize(options, 150);
                        options.inJustDecodeBounds = false;
                        // The second decode with that sample size gives the preview bitmap, which
                        // is then rotated by the degree GetDegree reads from the file.
                        thumbPic = BitmapFactory.decodeFile(picPath, options);

                        thumbPic = ImageObject.Rotate(ImageObject.GetDegree(picPath), thumbPic);

                        // The preview is saved next to the source as thumb_ plus the same numbered
                        // name.
                        File imgFile1 = FileObject.Create(imgFileFullPath, "thumb_" + getString(R.string.config_forum_post_upload_pic_source_file_name)
                                + Integer.toString(nowPhotoNumber) + "." + getString(R.string.config_forum_post_upload_pic_file_extensions));

                        try {
                            OutputStream stream1 = new FileOutputStream(imgFile1);
                            if (thumbPic.compress(Bitmap.CompressFormat.JPEG, 100, stream1)) {
                                stream1.flush();
                                stream1.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //原始图
                        BitmapFactory.Options options1 = new BitmapFactory.Options();
                        // The same two-step decode with a target of 800 gives the larger copy,
                        // which is then written to the numbered file; for a camera shot that is
                        // the file the camera wrote and that was read above.
                        options1.inJustDecodeBounds = true;

                        BitmapFactory.decodeFile(picPath, options1);
                        options1.inSampleSize = ImageObject.CalculateInSampleSize(options1, 800);
                        options1.inJustDecodeBounds = false;
                        sourcePic = BitmapFactory.decodeFile(picPath, options1);

                        sourcePic = ImageObject.Rotate(ImageObject.GetDegree(picPath), sourcePic);

                        File imgFile = FileObject.Create(imgFileFullPath, imgFileFullName);

                        try {
                            OutputStream stream = new FileOutputStream(imgFile);
                            // The picture is only recorded, shown and counted when this compress
                            // succeeds; a failed save leaves nowPhotoNumber and the list as they
                            // were.
                            if (sourcePic.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                                stream.flush();
                                stream.close();

                                List imgArrayList = new ArrayList();
                                imgArrayList.add(0, "img" + nowPhotoNumber);
                                imgArrayList.add(1, imgFileFullPath + imgFileFullName);
                                this.picImgArrayList.add(imgArrayList);

                                // Must run after thumbPic is decoded above, because the strip item
                                // shows that field.
                                this.AddToHorizontalScrollView(imgFileFullPath + imgFileFullName);

                                nowPhotoNumber++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds one preview item to llSelectedPics; the final path parameter is captured by the item's
     * cancel listener to find the matching list entry.
     */
    private void AddToHorizontalScrollView(final String selectedPicturePath) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View mainView = layoutInflater.inflate(R.layout.forum_topic_create_pic_list_item, null, false);

        ImageView ivPic = (ImageView) mainView.findViewById(R.id.ivPic);
        ivPic.setImageBitmap(thumbPic);

        Button btnCancel = (Button) mainView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button sits two levels below the item root, so its grandparent is the view
                // that was added to llSelectedPics; only the first entry with this path is
                // removed.
                llSelectedPics.removeView((LinearLayout) v.getParent().getParent());
                for (int i = 0; i < picImgArrayList.size(); i++) {
                    if (selectedPicturePath.equals(picImgArrayList.get(i).get(1))) {
                        picImgArrayList.remove(i);
                        break;
                    }
                }
            }
        });

        this.llSelectedPics.addView(mainView);
    }

    @Override
    protected void onDestroy() {
        // Frees only the bitmaps still held in the fields, that is, those of the last picture.
        ImageObject.DestoryBitmap(sourcePic);
        ImageObject.DestoryBitmap(thumbPic);
        super.onDestroy();
    }

    private void ConfirmToCreateForumTopic() {
        // The title is trimmed, so a title of only spaces counts as empty; the content is checked
        // untrimmed.
        String forumTopicTitle = this.txtForumTopicTitle.getText().toString().trim();
        if (forumTopicTitle != null && !forumTopicTitle.equals("")) {
            if (this.txtForumTopicContent.getText().toString().equals("")) {
                ToastObject toast = new ToastObject(this, "请输入内容");
                return;
            }
            String siteUrl = this.getString(R.string.config_site_url);
            Site site = new Site();
            site.setSiteId(Integer.parseInt(this.getString(R.string.config_site_id)));
            site.setSiteUrl(siteUrl);

            // The topic is created first; its handler then starts CreateForumPost, which builds
            // the post itself.
            ForumTopicCreateHandler handler = new ForumTopicCreateHandler();
            ForumTopicData dalForumTopic = new ForumTopicData(handler);
            dalForumTopic.setSite(site);
            dalForumTopic.setUser(user);

            ForumTopic modelForumTopic = new ForumTopic();
            modelForumTopic.setSiteId(site.getSiteId());
            modelForumTopic.setUserId(user.getUserId());
            modelForumTopic.setForumId(this.forum.getForumId());
            modelForumTopic.setForumTopicTitle(forumTopicTitle);

            dalForumTopic.setForumTopic(modelForumTopic);
            dalForumTopic.GetDataFromHttp(ForumTopicDataOperateType.Create);
        } else {
            ToastObject toast = new ToastObject(this, "请输入标题");
        }
    }

    private class ForumTopicCreateHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what is a status code: 1 carries the created ForumTopic in msg.obj, and each
            // listed negative code shows its own message.
            switch (msg.what) {
                case 1:
                    ForumTopic topic = (ForumTopic) msg.obj;
                    int forumTopicId = topic.getForumTopicId();
                    // Only a topic id above 0 leads on to the post; otherwise nothing further
                    // happens.
                    if (forumTopicId > 0) {
                        CreateForumPost(forumTopicId);
                    }
                    break;
                case -11:
                    ToastObject toast_11 = new ToastObject(ForumTopicCreateGen.this, "会员检验失败,帐号或密码错误");
                    break;
                case -10:
                    ToastObject toast_10 = new ToastObject(ForumTopicCreateGen.this, "会员检验失败,参数错误");
                    break;
                case -5:
                    ToastObject toast_5 = new ToastObject(ForumTopicCreateGen.this, "出错，返回");
                    break;
                case -4:
                    ToastObject toast_4 = new ToastObject(ForumTopicCreateGen.this, "编号出错");
                    break;
                default:
                    System.out.println("nothing to do");
            }
        }
    }

    private void CreateForumPost(int forumTopicId) {
        // Title and content are read and checked again from the same fields, and the topic title
        // is also used as the post title.
        String forumPostTitle = this.txtForumTopicTitle.getText().toString().trim();
        if (forumPostTitle != null && !forumPostTitle.equals("")) {

            String forumPostContent = txtForumTopicContent.getText().toString();
            if (forumPostContent.equals("")) {
                ToastObject toast = new ToastObject(this, "请输入内容");
                return;
            }

            String siteUrl = this.getString(R.string.config_site_url);
            Site site = new Site();
            site.setSiteId(Integer.parseInt(this.getString(R.string.config_site_id)));
            site.setSiteUrl(siteUrl);

            ForumPostCreateHandler handler = new ForumPostCreateHandler();
            ForumPostData forumPostData = new ForumPostData(handler);
            forumPostData.setSite(site);
            forumPostData.setUser(this.user);

            ForumPost forumPost = new ForumPost();
            forumPost.setSiteId(site.getSiteId());
            forumPost.setUserId(this.user.getUserId());
            forumPost.setForumId(this.forum.getForumId());
            forumPost.setForumTopicId(forumTopicId);
            forumPost.setForumPostTitle(forumPostTitle);
            forumPost.setForumPostContent(forumPostContent);
            forumPostData.setForumPost(forumPost);

            // The list is handed over as it stands, so pictures removed with their cancel button
            // before this point are not sent.
            forumPostData.setPicImgArrayList(this.picImgArrayList);

            forumPostData.GetDataFromHttp(ForumPostDataOperateType.Create);

        } else {
            ToastObject toast = new ToastObject(this, "请输入标题");
        }
    }

    private class ForumPostCreateHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastObject toast = new ToastObject(ForumTopicCreateGen.this, "提交成功");
                    // Result code 1 reaches the screen that started this one for a result,
                    // signalling that the topic and post were created.
                    setResult(1);
                    finish();
                    break;
                case -11:
                    ToastObject toast_11 = new ToastObject(ForumTopicCreateGen.this, "会员检验失败,帐号或密码错误");
                    break;
                case -10:
                    ToastObject toast_10 = new ToastObject(ForumTopicCreateGen.this, "会员检验失败,参数错误");
                    break;
                case -5:
                    ToastObject toast_5 = new ToastObject(ForumTopicCreateGen.this, "出错，返回");
                    break;
                case -4:
                    ToastObject toast_4 = new ToastObject(ForumTopicCreateGen.this, "编号出错");
                    break;
                default:
                    System.out.println("nothing to do");
            }
        }
    }
}
