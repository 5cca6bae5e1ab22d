package sense.support.v1.DataProvider;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.Comment.Comment;
import sense.support.v1.DataProvider.Comment.CommentCollections;
import sense.support.v1.DataProvider.Comment.CommentData;
import sense.support.v1.DataProvider.Comment.CommentDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.Site.SiteAdContent;
import sense.support.v1.DataProvider.Site.SiteAdContentCollections;
import sense.support.v1.DataProvider.Site.SiteAdContentData;
import sense.support.v1.DataProvider.Site.SiteAdContentDataOperateType;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.FormatObject;
import sense.support.v1.Tools.HttpClientStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** sense DataProviders against the stand-in server: the parsed result arrives in the caller's Handler message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataProviderServerTest {
    private Site site;
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        site = new Site();
        site.setSiteId(1);
        site.setSiteUrl(TestServer.start());
        DeviceInfoHelper.getInstance().init(RuntimeEnvironment.getApplication(), "12345678", "12345678");
        ACache.init(RuntimeEnvironment.getApplication());
    }

    /** runs the main looper until the Data's background request has answered */
    private Message await() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (messages.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in the Handler", !messages.isEmpty());
        return messages.remove(0);
    }

    @Test
    public void siteAdContentListOfSiteAd() throws Exception {
        SiteAdContentData data = new SiteAdContentData(handler);
        data.setSite(site);
        data.setSiteAdId(374);
        data.GetDataFromHttp(SiteAdContentDataOperateType.GetListOfSiteAd);

        Message msg = await();
        assertEquals(HttpClientStatus.FINISH_GET.ordinal(), msg.what);
        List<String> titles = new ArrayList<>();
        for (SiteAdContent content : (SiteAdContentCollections) msg.obj) titles.add(content.getSiteAdContentTitle());
        assertEquals(2, titles.size());
        assertTrue(titles.contains("启动广告一") && titles.contains("启动广告二"));
    }

    @Test
    public void commentCreateThenList() throws Exception {
        User user = new User();
        user.setUserId(1);
        user.setUserName("zhangsan");
        user.setUserPass(FormatObject.MD5("123456"));
        String text = "测试评论 " + System.nanoTime();

        assertEquals(1, create(user, text).what);

        CommentData list = new CommentData(handler);
        list.setSite(site);
        list.setTableId(3);
        list.setTableType(7);
        Comment type = new Comment();
        type.setCommentType(1);
        list.setComment(type);
        list.setPageIndex(1);
        list.setPageSize(10);
        list.GetDataFromHttp(CommentDataOperateType.GetList);

        Message msg = await();
        assertEquals(HttpClientStatus.FINISH_GET.ordinal(), msg.what);
        Comment newest = ((CommentCollections) msg.obj).get(0);
        assertEquals(text, newest.getContent());
        assertEquals("zhangsan", newest.getUserName());
        assertNotNull(newest.getCreateDate());
    }

    @Test
    public void commentCreateWithWrongPasswordIsRefused() throws Exception {
        User user = new User();
        user.setUserId(1);
        user.setUserName("zhangsan");
        user.setUserPass(FormatObject.MD5("wrong"));
        assertEquals(-11, create(user, "不应保存").what);
    }

    private Message create(User user, String text) throws InterruptedException {
        Comment comment = new Comment();
        comment.setSiteId(1);
        comment.setChannelId(101);
        comment.setGuestName("");
        comment.setGuestEmail("");
        comment.setTableType(7);
        comment.setTableId(3);
        comment.setCommentType(1);
        comment.setSubject("");
        comment.setContent(text);
        CommentData data = new CommentData(handler);
        data.setSite(site);
        data.setUser(user);
        data.setComment(comment);
        data.GetDataFromHttp(CommentDataOperateType.Create);
        return await();
    }
}
