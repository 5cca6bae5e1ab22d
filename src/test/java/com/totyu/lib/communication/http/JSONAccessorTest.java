package com.totyu.lib.communication.http;

import com.raltetix.news.xingsharb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** JSONAccessor against the stand-in server, reached through api.base.url from the literal hosts the app uses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JSONAccessorTest {
    static class NewsQuery {
        String client = "android", mod = "document_news", f = "get_one";
        Integer document_news_id;
    }

    static class CommentForm {
        String UserAccount = "zhangsan", UserPass = "e10adc3949ba59abbe56e057f20f883e", Content;
        int TableId = 2, TableType = 7, CommentType = 1;
        String Subject; // null: left out of the form
    }

    static class Answer {
        int result_code;
        Map<String, Object> document_news;
        Map<String, Object> comment;
    }

    @Before
    public void startServer() {
        TestServer.start();
    }

    @Test
    public void getWithQueryReadsTheNewsFromTheStore() {
        NewsQuery q = new NewsQuery();
        q.document_news_id = 3;
        Answer a = new JSONAccessor(RuntimeEnvironment.getApplication(), 2)
                .execute("http://news.example/default.php", q, Answer.class);
        assertEquals(1, a.result_code);
        Object title = null;
        for (Map<String, Object> row : TestServer.rows("document_news")) {
            if (String.valueOf(row.get("DocumentNewsId")).equals("3")) title = row.get("DocumentNewsTitle");
        }
        assertNotNull(title);
        assertEquals(title, a.document_news.get("DocumentNewsTitle"));
    }

    @Test
    public void formPostCreatesACommentThatTheListShows() {
        CommentForm form = new CommentForm();
        form.Content = "好消息，支持！";
        Answer a = new JSONAccessor(RuntimeEnvironment.getApplication(), 1)
                .execute("https://news.example/default.php?client=android&mod=comment&f=create", form, Answer.class);
        assertEquals(1, a.result_code);
        Answer list = new JSONAccessor(RuntimeEnvironment.getApplication(), 2)
                .execute("http://news.example/default.php?mod=comment&f=list&table_id=2&table_type=7", null, Answer.class);
        List<?> comments = (List<?>) list.comment.get("comment_list");
        assertEquals(form.Content, ((Map<?, ?>) comments.get(0)).get("Content"));
        assertEquals("", ((Map<?, ?>) comments.get(0)).get("Subject"));
    }

    @Test
    public void formPostToAnUnknownPathGivesNullAfterOnException() {
        final Exception[] seen = new Exception[1];
        JSONAccessor accessor = new JSONAccessor(RuntimeEnvironment.getApplication(), 1) {
            @Override
            protected void onException(Exception e) {
                seen[0] = e;
            }
        };
        assertNull(accessor.execute("http://api.news.example/api/NoSuch/Thing", new CommentForm(), Answer.class));
        assertTrue(String.valueOf(seen[0]), String.valueOf(seen[0]).contains("Status Code : 404"));
    }
}
