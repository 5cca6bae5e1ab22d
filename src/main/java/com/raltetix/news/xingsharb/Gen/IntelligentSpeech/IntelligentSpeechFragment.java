/*
 * Shows the progress layout while it requests the site's intelligent speech list over HTTP, then
 * stores the returned collection with SprfUtil. The site is built from the configured site id and
 * URL strings. A Handler receives the result: success saves the data, and both success and error
 * set completion flag 0 and hide the progress layout. Any other status is ignored.
 */
package com.raltetix.news.xingsharb.Gen.IntelligentSpeech;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.SprfUtil;

import sense.support.v1.DataProvider.IntelligentSpeech.IntelligentSpeechCollections;
import sense.support.v1.DataProvider.IntelligentSpeech.IntelligentSpeechData;
import sense.support.v1.DataProvider.IntelligentSpeech.IntelligentSpeechOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

/**
 * 智能语音：获取站点的智能语音配置（供语音播放页使用）
 */
public class IntelligentSpeechFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFrameMainContentView(inflater, container, savedInstanceState);
        // One completion slot, created before the request so the handler can mark index 0.
        loadCompleteFlagArr = new Boolean[]{false};
        displayProgressLayout();
        LoadData();
        return rootView;
    }

    private void LoadData() {
        Site site = new Site();
        // Integer.parseInt throws NumberFormatException if config_site_id is not a decimal
        // integer.
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(getString(R.string.config_site_url));

        IntelligentSpeechData intelligentSpeechData = new IntelligentSpeechData(new IntelligentSpeechListHandler());
        intelligentSpeechData.setSite(site);
        intelligentSpeechData.GetDataFromHttp(IntelligentSpeechOperateType.ListOfSite);
    }

    private class IntelligentSpeechListHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what carries the status ordinal; it must lie within HttpClientStatus.values() or
            // the lookup throws.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case FINISH_GET:
                    SprfUtil.setIntelligentSpeechArray(base_context, (IntelligentSpeechCollections) msg.obj);
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    break;
                case ERROR_GET:
                    // On error nothing is stored, so a previously saved value is left as it was.
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    break;
                default:
                    break;
            }
        }
    }
}
