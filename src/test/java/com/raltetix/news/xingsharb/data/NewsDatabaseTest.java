/*
 * Writes one News through NewsDao, links it to column 7 through NewsColumnRelationDao, and reads
 * it back by id and by column. Both DAOs share one DatabaseHelper, which is closed in a finally
 * block even when an assertion fails.
 */
package com.raltetix.news.xingsharb.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.db.dao.NewsColumnRelationDao;
import com.raltetix.news.xingsharb.db.dao.NewsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A News of the older screens goes into the app's database through its DAO and comes back by id and by column. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsDatabaseTest {

    @Test
    public void storesAndReadsBackNews() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        try {
            NewsDao newsDao = new NewsDao(helper);
            News news = new News();
            news.setId("1001");
            news.setTitle("市政府召开新闻发布会");
            news.setNewsType(1);
            news.setNewsShowType(2);
            news.setOrderNo(3);
            // The news row must exist before the relation that points at it is created.
            newsDao.createOrUpdate(news);

            NewsColumnRelation relation = new NewsColumnRelation();
            relation.setNews(news);
            relation.setColumnId(7);
            // The relation ties the news to column 7; the column queries below find news through
            // it.
            new NewsColumnRelationDao(helper).create(relation);

            News back = newsDao.queryForId("1001");
            assertNotNull(back);
            assertEquals("市政府召开新闻发布会", back.getTitle());
            assertEquals(1, back.getNewsType());

            // Column 7 holds exactly the one linked news, with id "1001", as common news.
            List<News> column = newsDao.getCommonNewsByColumn(7, 0, 10);
            assertEquals(1, column.size());
            assertEquals("1001", column.get(0).getId());
            // The same news does not appear in column 7's focus list.
            assertEquals(0, newsDao.getFocusNewsByColumn(7).size());
        } finally {
            helper.close();
        }
    }
}
