package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.news.xingsharb.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class StandInServerTest {
    private static String base;

    @BeforeClass
    public static void startServer() {
        base = TestServer.start();
    }

    @Test
    public void channelListPagesTheDataFileNewestFirst() throws IOException {
        List<String> expected = new ArrayList<>();
        for (Map<String, Object> row : Store.sort(TestServer.rows("document_news"), "PublishDate", true)) {
            if (Store.eq(row.get("ChannelId"), 101)) expected.add(Store.text(row.get("DocumentNewsTitle")));
        }
        String list = "/default.php?client=android&mod=document_news&f=list_of_channel&channel_id=101&ps=3&p=";
        List<String> got = new ArrayList<>();
        int pages = (expected.size() + 2) / 3;
        for (int p = 1; p <= pages; p++) {
            List<String> page = titles(get(list + p));
            assertEquals(p < pages ? 3 : expected.size() - 3 * (pages - 1), page.size());
            got.addAll(page);
        }
        assertEquals(expected, got);
        assertEquals(0, titles(get(list + (pages + 1))).size());
    }

    @Test
    public void unknownModIsNotFound() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/default.php?mod=no_such&f=list").openConnection();
        assertEquals(404, c.getResponseCode());
    }

    private static List<String> titles(JsonObject answer) {
        assertEquals(1, answer.get("result_code").getAsInt());
        List<String> out = new ArrayList<>();
        JsonArray list = answer.getAsJsonObject("document_news").getAsJsonArray("document_news_list");
        list.forEach(e -> out.add(e.getAsJsonObject().get("DocumentNewsTitle").getAsString()));
        return out;
    }

    private static JsonObject get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
