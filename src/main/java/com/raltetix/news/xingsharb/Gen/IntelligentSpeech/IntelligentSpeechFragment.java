package com.raltetix.news.xingsharb.Gen.IntelligentSpeech;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.SprfUtil;

import sense.support.v1.DataProvider.IntelligentSpeech.IntelligentSpeechCollections;
import sense.support.v1.DataProvider.IntelligentSpeech.IntelligentSpeechData;
import sense.support.v1.DataProvider.IntelligentSpeech.IntelligentSpeechOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

/**
 * 智能语音：获取站点的智能语音配置（供语音播放页使用），选择播报主播（voice：xiaomeng 女 / xiaowei 男）
 */
public class IntelligentSpeechFragment extends BaseFragment {
    private RadioGroup voiceGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFrameMainContentView(inflater, container, savedInstanceState);
        initView();
        loadCompleteFlagArr = new Boolean[]{false};
        displayProgressLayout();
        LoadData();
        return rootView;
    }

    private void initView() {
        bottomBarLayout.setVisibility(View.GONE);
        TextView title = new TextView(base_context);
        title.setText("智能语音主播");
        title.setTextSize(16);
        title.setPadding(30, 30, 30, 10);
        bodyLayout.addView(title);

        voiceGroup = new RadioGroup(base_context);
        voiceGroup.setPadding(30, 0, 30, 0);
        RadioButton female = new RadioButton(base_context);
        female.setId(View.generateViewId());
        female.setText("小萌（女声）");
        female.setTag("xiaomeng");
        RadioButton male = new RadioButton(base_context);
        male.setId(View.generateViewId());
        male.setText("小伟（男声）");
        male.setTag("xiaowei");
        voiceGroup.addView(female);
        voiceGroup.addView(male);
        bodyLayout.addView(voiceGroup);

        if (SprfUtil.getString(base_context, "voice", "xiaomeng").equals("xiaowei")) {
            male.setChecked(true);
        } else {
            female.setChecked(true);
        }
        voiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checked = group.findViewById(checkedId);
                if (checked != null) {
                    SprfUtil.setString(base_context, "voice", (String) checked.getTag());
                }
            }
        });
    }

    private void LoadData() {
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(getString(R.string.config_site_url));

        IntelligentSpeechData intelligentSpeechData = new IntelligentSpeechData(new IntelligentSpeechListHandler());
        intelligentSpeechData.setSite(site);
        intelligentSpeechData.GetDataFromHttp(IntelligentSpeechOperateType.ListOfSite);
    }

    private class IntelligentSpeechListHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case FINISH_GET:
                    SprfUtil.setIntelligentSpeechArray(base_context, (IntelligentSpeechCollections) msg.obj);
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    break;
                case ERROR_GET:
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    break;
                default:
                    break;
            }
        }
    }
}
