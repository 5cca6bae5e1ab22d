/*
 * Exercises the forum screens against rows read through LoginActivityTest.row. Topics open their
 * posts in list order. Creating a topic or a reply first sends non-members to UserLoginGen, then
 * checks title and content, and then writes the topic and post rows, along with one uploaded
 * picture that is scaled down. The user's own topic and post lists also need a login. Login state
 * comes from NewsFragmentTest.login with an MD5 password. Intents captured before login are
 * relaunched afterwards, so each launch reads the current login. A wrong password lets the form
 * open and only fails when the server answers the submit.
 */
package com.raltetix.news.xingsharb.Gen.Forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.User.UserForumPostListGen;
import com.raltetix.news.xingsharb.Gen.User.UserForumTopicListGen;
import com.raltetix.news.xingsharb.Gen.User.UserLoginGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.Screens;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

import sense.support.v1.DataProvider.Forum.ForumTopic;
import sense.support.v1.Tools.FormatObject;

import static com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentTest.login;
import static com.raltetix.news.xingsharb.app.LoginActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forum: topics of the forum ranked first, posts of a topic, new topic with a picked picture, reply, my topics and posts. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Launches ForumTopicListGen and returns it only after a known topic title is on screen, so
     * callers can read the adapter directly.
     */
    private static Activity topics() {
        Activity list = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ForumTopicListGen.class));
        assertTrue(Screens.waitFor(() -> Screens.text(list).contains("周末松雅湖骑行约起"), 50));
        return list;
    }

    /** opens the posts of the topic with this title from the topic list */
    private static Activity posts(Activity topics, String title) {
        ListView list = topics.findViewById(R.id.forum_topic_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The loop does not stop at the first match, so a title that appears twice would be
            // clicked twice.
            if (((ForumTopic) list.getAdapter().getItem(i)).getForumTopicTitle().equals(title)) list.performItemClick(null, i, i);
        }
        Intent next = Screens.nextStarted(topics, 50);
        assertEquals(ForumPostListGen.class.getName(), next.getComponent().getClassName());
        return Screens.launch(next);
    }

    @Test
    public void topicsOfTheFirstRankedForumAndPostsOfATopic() {
        Activity list = topics();
        String text = Screens.text(list);
        // The list must show the forum name, a topic with its read and reply counters, and not the
        // topic asserted absent on the next line.
        assertTrue(text, text.contains("星沙论坛") && text.contains("星沙哪里的早餐最好吃？") && text.contains("阅35/回1"));
        assertFalse(text.contains("出一辆九成新儿童自行车"));

        Activity posts = posts(list, "星沙哪里的早餐最好吃？");
        assertTrue(Screens.waitFor(() -> Screens.text(posts).contains("开元路那家米粉店，码子多。"), 50));
        // Posts are shown in order, so the topic's first post comes before the reply.
        assertTrue(Screens.text(posts).indexOf("刚搬来星沙") < Screens.text(posts).indexOf("开元路那家米粉店"));
    }

    @Test
    public void newTopicWithAPickedPictureAsAMember() throws Exception {
        Activity list = topics();
        list.findViewById(R.id.txtForumTopicCreate).performClick();
        Intent createIntent = Screens.nextStarted(list, 50);
        // Without a login, the create screen finishes at once and starts UserLoginGen.
        Activity refused = Screens.launch(createIntent);
        assertTrue(refused.isFinishing());
        assertEquals(UserLoginGen.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());

        login("zhangsan", FormatObject.MD5("123456"));
        // External storage is reported as mounted before the same create intent is launched again,
        // now logged in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity create = Screens.launch(createIntent);
        create.findViewById(R.id.txtForumTopicCreate).performClick();
        // Submitting with both fields empty gives the title message, so the title is checked
        // before the content.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        // A 1600x1200 JPEG is written to the cache directory; the uploaded file must later measure
        // 800x600, half on each side with the same aspect.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera_1600.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        create.findViewById(R.id.btnSelectPicFromGallery).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked item is a document URI, and the resolver's shadow answers a query for it with
        // a cursor whose DATA column holds the cached file's path.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(create.getContentResolver()).setCursor(picked, cursor);
        // receiveResult delivers the pick as an activity result, after which exactly one view must
        // sit in llSelectedPics.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, ((ViewGroup) create.findViewById(R.id.llSelectedPics)).getChildCount());

        ((TextView) create.findViewById(R.id.txtForumTopicTitle)).setText("松雅湖边的落日");
        create.findViewById(R.id.txtForumTopicCreate).performClick();
        // With a title and picture but no content, submit is refused with the content message.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast()); // no topic is made without its first post
        ((TextView) create.findViewById(R.id.txtForumTopicContent)).setText("昨晚拍的，分享给大家。");
        create.findViewById(R.id.txtForumTopicCreate).performClick();
        assertTrue(Screens.waitFor(create::isFinishing, 50));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The create screen returns result code 1 to its caller.
        assertEquals(1, shadowOf(create).getResultCode());

        Map<String, Object> topic = row("forum_topic", "ForumTopicTitle", "松雅湖边的落日");
        // The new topic belongs to forum 1, and its post points to it by ForumTopicId; values are
        // compared as strings because the row types may differ.
        assertEquals("1", String.valueOf(topic.get("ForumId")));
        Map<String, Object> post = row("forum_post", "ForumPostContent", "昨晚拍的，分享给大家。");
        assertEquals(String.valueOf(topic.get("ForumTopicId")), String.valueOf(post.get("ForumTopicId")));
        String upload = String.valueOf(post.get("UploadFiles"));
        // UploadFiles holds one path under /upload/forum/ with no comma, so exactly one picture
        // was saved.
        assertTrue(upload, upload.startsWith("/upload/forum/") && !upload.contains(","));
        BitmapFactory.Options sent = new BitmapFactory.Options();
        sent.inJustDecodeBounds = true;
        // The stored path, minus its leading slash, is resolved under java.io.tmpdir, and
        // inJustDecodeBounds reads only the image size.
        BitmapFactory.decodeFile(new File(System.getProperty("java.io.tmpdir"), upload.substring(1)).getPath(), sent);
        assertEquals(800, sent.outWidth);
        assertEquals(600, sent.outHeight);
    }

    @Test
    public void replyToATopicAsAMember() {
        Activity posts = posts(topics(), "周末松雅湖骑行约起");
        assertTrue(Screens.waitFor(() -> Screens.text(posts).contains("周六早上七点南门集合。"), 50));
        posts.findViewById(R.id.txtForumPostCreate).performClick();
        Intent replyIntent = Screens.nextStarted(posts, 50);

        // With a wrong password the reply form still opens and checks its fields locally; only the
        // complete submit reaches the server and shows the member check failure.
        login("zhangsan", FormatObject.MD5("wrong"));
        Activity wrong = Screens.launch(replyIntent);
        ((TextView) wrong.findViewById(R.id.txtForumPostTitle)).setText("报名");
        wrong.findViewById(R.id.txtForumPostCreate).performClick();
        // Title alone gives the content message and content alone gives the title message, so each
        // missing field reports itself.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((TextView) wrong.findViewById(R.id.txtForumPostTitle)).setText("");
        ((TextView) wrong.findViewById(R.id.txtForumPostContent)).setText("算我一个，骑山地车。");
        wrong.findViewById(R.id.txtForumPostCreate).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((TextView) wrong.findViewById(R.id.txtForumPostTitle)).setText("报名");
        wrong.findViewById(R.id.txtForumPostCreate).performClick();
        assertTrue(Screens.waitFor(() -> "会员检验失败,帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 50));

        login("zhangsan", FormatObject.MD5("123456"));
        // ReplyCount of topic 2 is read before the reply so the check below can require exactly
        // one more.
        long replies = ((Number) row("forum_topic", "ForumTopicId", 2).get("ReplyCount")).longValue();
        Activity reply = Screens.launch(replyIntent);
        ((TextView) reply.findViewById(R.id.txtForumPostTitle)).setText("报名");
        ((TextView) reply.findViewById(R.id.txtForumPostContent)).setText("算我一个，骑山地车。");
        reply.findViewById(R.id.txtForumPostCreate).performClick();
        assertTrue(Screens.waitFor(reply::isFinishing, 50));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(replies + 1, ((Number) row("forum_topic", "ForumTopicId", 2).get("ReplyCount")).longValue());

        // Passing the reply screen's result code back to the posts list must make it reload and
        // show the new post.
        shadowOf(posts).receiveResult(replyIntent, shadowOf(reply).getResultCode(), null);
        assertTrue(Screens.waitFor(() -> Screens.text(posts).contains("算我一个，骑山地车。"), 50));
    }

    @Test
    public void myTopicsAndTheTopicsIPostedIn() {
        // The user's topic list finishes at once when nobody is logged in.
        Activity refused = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), UserForumTopicListGen.class));
        assertTrue(refused.isFinishing());

        login("zhangsan", FormatObject.MD5("123456"));
        Activity mine = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), UserForumTopicListGen.class));
        assertTrue(Screens.waitFor(() -> Screens.text(mine).contains("周末松雅湖骑行约起"), 50));
        // The user's topic list omits a topic that the posted-in list below includes, so the
        // posted-in list covers topics the user replied to and did not start.
        assertFalse(Screens.text(mine).contains("星沙哪里的早餐最好吃？"));

        Activity postedIn = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), UserForumPostListGen.class));
        assertTrue(Screens.waitFor(() -> Screens.text(postedIn).contains("星沙哪里的早餐最好吃？"), 50));
        assertFalse(Screens.text(postedIn).contains("出一辆九成新儿童自行车"));
        ListView list = postedIn.findViewById(R.id.forum_post_list_view);
        // Clicking the first row of the posted-in list opens that topic's ForumPostListGen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(ForumPostListGen.class.getName(), Screens.nextStarted(postedIn, 50).getComponent().getClassName());
    }
}
