/*
 * Shows the current newspaper's table of contents as an expandable list with one group per page,
 * all groups expanded. onCreate builds the views, shows the progress layout and starts one article
 * request for the newspaper held by the application. The Handler subclass gets the result, files
 * each article under the page with the same page id, binds the adapter and hides the progress
 * layout. On success or error it sets completion flag 0.
 */
package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;

import sense.support.v1.DataProvider.Newspaper.Newspaper;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticleCollections;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticleData;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticleDataOperateType;
import sense.support.v1.DataProvider.Newspaper.NewspaperPageCollections;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

//目录
public class NewspaperCatalogGen extends BaseGen {
    private ImageView iv_newspaper_top_logo;
    private ExpandableListView lvNewspaperArticle;
    NewspaperCatalogExpandableAdapter newspaperCatalogExpandableAdapter;
    private TextView titleTxt;
    private ImageView backBtn;

    private Newspaper newspaper;

    int PageSize;
    int PageIndex;
    NewspaperArticleCollections newspaperArticleCollections;
    NewspaperPageCollections newspaperPageCollections;
    private ArrayList<NewspaperArticleCollections> newspaperArticleCollectionsByPage;

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setFrameMainContentView();
        initView();
        initListener();
        // One flag slot matches the single load; it is created before LoadData because the handler
        // writes index 0 on both FINISH_GET and ERROR_GET.
        loadCompleteFlagArr = new Boolean[] { false };
        displayProgressLayout();
        initParamData();
        LoadData();
    }

    private void initView(){

        StatusBarUtil.setRootViewFitsSystemWindows(this,false);
        StatusBarUtil.setTranslucentStatus(this);
        // When the dark status bar theme cannot be applied, the bar is tinted with ARGB
        // 0x55000000, black at about one third alpha, instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this,0x55000000);
        }
        topBarLayout.addView(new NewspaperTopBar(this,null));

        iv_newspaper_top_logo = (ImageView) findViewById(R.id.iv_newspaper_top_logo);
        iv_newspaper_top_logo.setVisibility(View.GONE);

        // The catalog layout has to be inflated into bodyLayout first, because the expandable list
        // looked up below lives inside it.
        bodyLayout.addView(LayoutInflater.from(this).inflate(R.layout.newspapaer_catalog, null));

        bottomBarLayout.setVisibility(View.GONE);

        lvNewspaperArticle = (ExpandableListView) findViewById(R.id.newspaper_catalog_expandable_menu);

        titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText("目录");
        backBtn = (ImageView) findViewById(R.id.back_btn);
    }

    private void initListener(){

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewspaperCatalogGen.this.finish();
            }
        });
    }

    private void initParamData(){
        newspaper = ((AppApplication)this.getApplicationContext()).getCurrentNewspaper();
        // Only page 1 is ever requested, so the catalog holds at most the first 2000 articles
        // returned.
        PageSize=2000;
        PageIndex=1;
    }

    private void LoadData(){
        loadNewspaperArticleListData();
    }

    /**
     * Integer.parseInt throws NumberFormatException if the site id string resource is not a plain
     * integer. Results come back to the handler as messages.
     */
    private void loadNewspaperArticleListData(){
        String siteUrl = getString(R.string.config_cswb_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_cswb_site_id)));
        site.setSiteUrl(siteUrl);

        NewspaperArticleListByNewspaperHandler newspaperArticleListByNewspaperHandler = new NewspaperArticleListByNewspaperHandler();
        NewspaperArticleData newspaperArticleData = new NewspaperArticleData(newspaperArticleListByNewspaperHandler);
        newspaperArticleData.setSite(site);
        newspaperArticleData.setNewspaper(newspaper);
        newspaperArticleData.setPageIndex(PageIndex);
        newspaperArticleData.setPageSize(PageSize);
        newspaperArticleData.GetDataFromHttp(NewspaperArticleDataOperateType.GetListByNewspaper);
    }

    private class NewspaperArticleListByNewspaperHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg)
        {
            // msg.what is taken as an HttpClientStatus ordinal; a value outside the enum's range
            // throws ArrayIndexOutOfBoundsException.
            HttpClientStatus httpClientStatus = HttpClientStatus.values()[msg.what];
            switch (httpClientStatus) {
                case START_GET:
                    break;
                case FINISH_GET:
                    // The stored list is what initCatalogData groups, so it must be assigned
                    // before that call.
                    newspaperArticleCollections = (NewspaperArticleCollections) msg.obj;
                    //初始化报纸段落目录信息
                    initCatalogData();
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    break;
                case ERROR_GET:
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    Toast.makeText(NewspaperCatalogGen.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    /**
     * Pages come from the application, not from this request. One collection is added per page
     * even when it stays empty, so index i of newspaperArticleCollectionsByPage always lines up
     * with page i. Articles whose page id matches no page are left out. Example: pages P1, P2 and
     * articles a1(P1), a2(P2), a3(P1) give [[a1, a3], [a2]].
     */
    private void initCatalogData(){
        newspaperPageCollections = ((AppApplication)this.getApplicationContext()).getCurrentNewspaperPageCollections();
        newspaperArticleCollectionsByPage= new ArrayList<NewspaperArticleCollections>();
        NewspaperArticleCollections newspaperArticleCollectionsTmp = null;
        for(int i=0;i<newspaperPageCollections.size();i++){
            newspaperArticleCollectionsTmp = new NewspaperArticleCollections();
            for (int j=0;j<newspaperArticleCollections.size();j++){
                if(newspaperArticleCollections.get(j).getNewspaperPageId()==newspaperPageCollections.get(i).getNewspaperPageId()){
                    newspaperArticleCollectionsTmp.add(newspaperArticleCollections.get(j));
                }
            }
            newspaperArticleCollectionsByPage.add(newspaperArticleCollectionsTmp);
        }
        showCatalog();
    }

    private void showCatalog(){
        newspaperCatalogExpandableAdapter = new NewspaperCatalogExpandableAdapter(
                this, newspaperPageCollections, newspaperArticleCollectionsByPage, lvNewspaperArticle);
        lvNewspaperArticle.setAdapter(newspaperCatalogExpandableAdapter);
        //全部展开
        int count = lvNewspaperArticle.getCount();
        for(int i =0;i<count;i++){
            lvNewspaperArticle.expandGroup(i);
        }
    }
}
