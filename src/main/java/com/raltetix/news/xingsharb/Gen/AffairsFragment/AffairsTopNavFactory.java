/*
 * Fetches all attention entries for the configured site through AttentionData and, when the
 * request ends, stores the result on AppApplication and calls a completion listener.
 * LoadTopClientColumnData must run first, because it sets the listener, resets the flag array and
 * starts the request. The handler calls finishLoad(0) on success and on error, and allFinishLoad
 * runs once every flag is true.
 */
package com.raltetix.news.xingsharb.Gen.AffairsFragment;

import android.os.Handler;
import android.os.Message;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Attention.AttentionCollections;
import sense.support.v1.DataProvider.Attention.AttentionData;
import sense.support.v1.DataProvider.Attention.AttentionDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

/**
 * 要闻 顶部栏 工厂类
 */
public class AffairsTopNavFactory {

    private AttentionCollections attentionCollections;
    private BaseGen _context;

    /**
     * One slot per pending load; LoadTopClientColumnData creates it with a single slot, so
     * finishLoad(0) alone completes the load.
     */
    public Boolean[] loadColumnCompleteFlagArr;

    public AffairsTopNavFactory(BaseGen _context) {
        this._context = _context;
    }

    /**
     * A true clearCache empties the cached attention data before the request.
     */
    public void LoadTopClientColumnData(boolean clearCache, OnCompleteLoadColumnListener listener){
        this._listener = listener;
        this.loadColumnCompleteFlagArr = new Boolean[1];
        this.loadColumnCompleteFlagArr[0]=false;
        // 刷新时清除缓存
        if(clearCache){
            new AttentionData(null).clearDirCache();
        }
        this.loadAttentionData();
    }

    private void loadAttentionData() {
        String siteUrl = _context.getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(_context
                .getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);

        ClientColumnBySiteHandler attentionHandler = new ClientColumnBySiteHandler();
        AttentionData attentionData = new AttentionData(attentionHandler);
        attentionData.setSite(site);
        attentionData.GetDataFromHttp(AttentionDataOperateType.GetAll,
                false);
    }

     /**
      * Marks slot index done and calls allFinishLoad only when every slot is true; the array must
      * already exist, so this depends on LoadTopClientColumnData having run.
      */
     public void finishLoad(int index) {
        boolean isLoadOver = true;
        this.loadColumnCompleteFlagArr[index] = true;
        for (int i = 0; i < loadColumnCompleteFlagArr.length; i++) {
            if (!loadColumnCompleteFlagArr[i]) {
                isLoadOver = false;
            }
        }

        if (isLoadOver) {
            this.allFinishLoad();
        }
    }

    /**
     * Does nothing at all when no listener is set, not even storing the collection on the
     * application. After an error it stores whatever attentionCollections already held, which is
     * null if no load has succeeded.
     */
    public void allFinishLoad() {
        if (this._listener != null) {
            ((AppApplication)_context.getApplicationContext()).setTopBarAttentionCollections(this.attentionCollections);
            this._listener.onCompleteLoadColumn();
        }
    }

    /**
     * LoadTopClientColumnData also assigns the listener, so a later call to it replaces the one
     * set here.
     */
    public void setOnCompleteLoadColumnListener(OnCompleteLoadColumnListener listener){
        this._listener = listener;
    }

    /* 访问栏目加载完成时回调函数 */
    private OnCompleteLoadColumnListener _listener;

    /**
     * 访问加载完成接口
     */
    public interface OnCompleteLoadColumnListener {
        void onCompleteLoadColumn();
    }

    /**
     * 按单位加载栏目
     */
    private class ClientColumnBySiteHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {

            // Message.what carries the ordinal of an HttpClientStatus value.
            HttpClientStatus httpClientStatus = HttpClientStatus.values()[msg.what];
            switch (httpClientStatus) {
                case START_GET: {

                }
                break;

                case ERROR_GET: {
                    // Errors also count as finished, so the listener still fires and the caller is
                    // not left waiting.
                    finishLoad(0);
                }
                break;

                case FINISH_GET: {
                    attentionCollections = (AttentionCollections) msg.obj;
                    finishLoad(0);
                }
                break;

                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }
}
