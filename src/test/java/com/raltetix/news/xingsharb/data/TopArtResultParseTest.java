package com.raltetix.news.xingsharb.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.raltetix.news.xingsharb.TestServer;
import com.raltetix.news.xingsharb.newparam.HotParam;
import com.raltetix.news.xingsharb.result.TopArtResult;
import com.totyu.lib.communication.http.JSONAccessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hot-activity request of the older screens' activity tab, answered by the stand-in server, read into its Result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopArtResultParseTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    @Test
    public void hotActivitiesComeBackAsTopArtResult() {
        HotParam param = new HotParam();
        param.setNewsPaperGroupId(2986);
        param.setHotCount(2);
        TopArtResult result = new JSONAccessor(RuntimeEnvironment.getApplication(), 2)
                .execute("http://voteapiv3.portal.example/api/HotActivity", param, TopArtResult.class);
        assertNotNull(result);
        assertEquals(0, result.getCode());
        assertEquals(2, result.getData().size());
        assertEquals("十佳志愿者网络投票", result.getData().get(0).getActivityName());
        assertEquals(102, result.getData().get(0).getActivityID());
        assertEquals(TestServer.start() + "/Activity/Detail/102", result.getData().get(0).getUrl());
    }
}
