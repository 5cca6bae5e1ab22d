/*
 * Holds app-wide state that pages hand to each other: the column lists, the boot ad content and
 * the item currently being viewed in each section. Each of these is exposed through plain getters
 * and setters that only store or return the reference. At startup it initializes the app manager,
 * the device info with two configured keys, and the cache. It then counts started activities to
 * detect a return from the background, and on such a return it posts a sticky ForegroundEvent on
 * the event bus. One location client is created lazily and shared by all callers.
 */
package com.raltetix.news.xingsharb;

import android.os.Bundle;

import com.amap.api.location.AMapLocationClient;
import com.raltetix.news.xingsharb.event.ForegroundEvent;
import com.raltetix.news.xingsharb.manager.AppManager;

import de.greenrobot.event.EventBus;
import sense.support.v1.DataProvider.Activity.Activity;
import sense.support.v1.DataProvider.Attention.AttentionCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnCollections;
import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.Forum.Forum;
import sense.support.v1.DataProvider.Forum.ForumTopic;
import sense.support.v1.DataProvider.Newspaper.Newspaper;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticle;
import sense.support.v1.DataProvider.Newspaper.NewspaperPage;
import sense.support.v1.DataProvider.Newspaper.NewspaperPageCollections;
import sense.support.v1.DataProvider.Search.Search;
import sense.support.v1.DataProvider.Site.SiteAdContentCollections;
import sense.support.v1.Tools.ACache;
import sense.support.v1.Tools.DeviceInfoHelper;

/**
 * 新闻客户端的Application: 保存各页面之间共享的当前数据, 启动时初始化设备信息、缓存与定位
 */
public class AppApplication extends AheadNews2Application {

    /**
     * Column sets for the top bar and for a second column list. Both are null until some page
     * stores them, so readers must handle null.
     */
    private ClientColumnCollections topBarClientColumnCollections;
    private ClientColumnCollections ampClientColumnCollections;
    /**
     * Marks that the top bar columns were edited. It stays set until a caller resets it through
     * the setter.
     */
    private boolean isTopBarColumnChanged = false;
    private AttentionCollections topBarAttentionCollections;

    private AMapLocationClient currentAMapLocationClient;

    /** 引导页图片: StartBootPicGen 读取, 加载后以 setCurrentBootAdContentCollections 存入 */
    private SiteAdContentCollections currentBootAdContentCollections;

    /**
     * Current-item fields: a page stores its selection here before opening the next page, which
     * reads it back. Nothing in this class clears them, so a getter returns whatever was stored
     * last.
     */
    private Activity currentActivity;
    private DocumentNews currentDocumentNews;
    private Forum currentForum;
    private ForumTopic currentForumTopic;
    private Newspaper currentNewspaper;
    private NewspaperPage currentNewspaperPage;
    private NewspaperPageCollections currentNewspaperPageCollections;
    private NewspaperArticle currentNewspaperArticle;
    private Search currentSearch;
    private Bundle currentWeiXinShareBundle;

    /** 已启动(可见)的页面数, 从0变为1时表示应用回到前台 */
    private int startedActivityCount = 0;
    /**
     * Set only when the started count drops to zero. Because it starts false, the first launch
     * posts no ForegroundEvent.
     */
    private boolean wasInBackground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The managers are initialized here, in the application's onCreate, which runs before any
        // activity of the process starts, so they are ready for the first page.
        AppManager.getInstance().init(this);
        DeviceInfoHelper.getInstance().init(this, getString(R.string.config_public_key), getString(R.string.config_manage_key));
        ACache.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(android.app.Activity activity) {
                // The post-increment compares the old count, so only the start that takes it from
                // 0 to 1 after a stop to zero fires the event. Trace: A starts (0 to 1, no event),
                // A stops (1 to 0, background set), A starts again (0 to 1, event posted). Moving
                // between pages starts the new one before the old one stops (1 to 2 to 1), so no
                // event fires.
                if (startedActivityCount++ == 0 && wasInBackground) {
                    wasInBackground = false;
                    // Sticky, so a subscriber that registers after this post still receives the
                    // latest ForegroundEvent.
                    EventBus.getDefault().postSticky(new ForegroundEvent());
                }
            }

            @Override
            public void onActivityStopped(android.app.Activity activity) {
                // Pre-decrement: the stop that brings the count to zero means no page of the app
                // is started anymore.
                if (--startedActivityCount == 0) {
                    wasInBackground = true;
                }
            }

            @Override
            public void onActivityCreated(android.app.Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(android.app.Activity activity) {
            }

            @Override
            public void onActivityPaused(android.app.Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(android.app.Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(android.app.Activity activity) {
            }
        });
    }

    /** 高德定位客户端, 全应用共用一个 */
    public synchronized AMapLocationClient getCurrentAMapLocationClient() {
        // Because the method is synchronized, the null check and the creation happen as one step,
        // so concurrent callers get the same instance. The application context ties the client to
        // the process rather than to one activity.
        if (currentAMapLocationClient == null) {
            currentAMapLocationClient = new AMapLocationClient(getApplicationContext());
        }
        return currentAMapLocationClient;
    }

    public ClientColumnCollections getTopBarClientColumnCollections() {
        return topBarClientColumnCollections;
    }

    public void setTopBarClientColumnCollections(ClientColumnCollections topBarClientColumnCollections) {
        this.topBarClientColumnCollections = topBarClientColumnCollections;
    }

    public ClientColumnCollections getAmpClientColumnCollections() {
        return ampClientColumnCollections;
    }

    public void setAmpClientColumnCollections(ClientColumnCollections ampClientColumnCollections) {
        this.ampClientColumnCollections = ampClientColumnCollections;
    }

    public boolean getIsTopBarColumnChanged() {
        return isTopBarColumnChanged;
    }

    public void setIsTopBarColumnChanged(boolean isTopBarColumnChanged) {
        this.isTopBarColumnChanged = isTopBarColumnChanged;
    }

    public void setTopBarAttentionCollections(AttentionCollections topBarAttentionCollections) {
        this.topBarAttentionCollections = topBarAttentionCollections;
    }

    public SiteAdContentCollections getCurrentBootAdContentCollections() {
        return currentBootAdContentCollections;
    }

    public void setCurrentBootAdContentCollections(SiteAdContentCollections bootAdContentCollections) {
        this.currentBootAdContentCollections = bootAdContentCollections;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public DocumentNews getCurrentDocumentNews() {
        return currentDocumentNews;
    }

    public Forum getCurrentForum() {
        return currentForum;
    }

    public void setCurrentForum(Forum currentForum) {
        this.currentForum = currentForum;
    }

    public ForumTopic getCurrentForumTopic() {
        return currentForumTopic;
    }

    public void setCurrentForumTopic(ForumTopic currentForumTopic) {
        this.currentForumTopic = currentForumTopic;
    }

    public Newspaper getCurrentNewspaper() {
        return currentNewspaper;
    }

    public void setCurrentNewspaper(Newspaper currentNewspaper) {
        this.currentNewspaper = currentNewspaper;
    }

    public NewspaperPage getCurrentNewspaperPage() {
        return currentNewspaperPage;
    }

    public void setCurrentNewspaperPage(NewspaperPage currentNewspaperPage) {
        this.currentNewspaperPage = currentNewspaperPage;
    }

    public NewspaperPageCollections getCurrentNewspaperPageCollections() {
        return currentNewspaperPageCollections;
    }

    public void setCurrentNewspaperPageCollections(NewspaperPageCollections currentNewspaperPageCollections) {
        this.currentNewspaperPageCollections = currentNewspaperPageCollections;
    }

    public void setCurrentNewspaperArticle(NewspaperArticle currentNewspaperArticle) {
        this.currentNewspaperArticle = currentNewspaperArticle;
    }

    public Search getCurrentSearch() {
        return currentSearch;
    }

    public void setCurrentSearch(Search currentSearch) {
        this.currentSearch = currentSearch;
    }

    public void setCurrentWeiXinShareBundle(Bundle currentWeiXinShareBundle) {
        this.currentWeiXinShareBundle = currentWeiXinShareBundle;
    }
}
