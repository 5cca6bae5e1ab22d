/*
 * Reads text aloud with the platform TextToSpeech engine. setContentText splits the text into
 * segments, onCreateView creates the engine, and onInit sets Chinese, installs a progress listener
 * and starts from currentIndex. Each segment is queued with its list index as the utterance id.
 * Completion callbacks are posted to the main thread to advance currentIndex, so pausing and
 * resuming restarts the interrupted segment rather than the whole text.
 */
package com.raltetix.news.xingsharb.Plugins.BaiduTTS;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语音朗读面板：用系统 TextToSpeech 逐句朗读文章正文，可暂停/继续/关闭
 */
public class BaiduTTSFragment extends Fragment implements TextToSpeech.OnInitListener {

    public interface OnCloseListener {
        void onClosetClick();
    }

    /**
     * Longest segment in characters; longer sentences are cut into chunks of this size.
     */
    private static final int MAX_SEGMENT_LENGTH = 300;

    private OnCloseListener onCloseListener;
    private TextToSpeech textToSpeech;
    private List<String> segments = new ArrayList<>();
    /**
     * Index of the next segment to speak; onSegmentDone advances it, and both the end of reading
     * and setContentText reset it to 0.
     */
    private int currentIndex = 0;
    private boolean isReady = false;
    private boolean isSpeaking = false;
    /**
     * Utterance callbacks arrive on an engine thread; posting through this handler keeps state and
     * view updates on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TextView tvPlay;
    private TextView tvStatus;

    public void setContentText(String text) {
        // null becomes an empty list. Text set before onInit starts speaking on its own; text set
        // later waits for a play tap.
        segments = splitText(text == null ? "" : text);
        currentIndex = 0;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.baidu_tts_fragment, container, false);
        tvPlay = (TextView) rootView.findViewById(R.id.tts_play);
        tvStatus = (TextView) rootView.findViewById(R.id.tts_status);
        ImageView ivClose = (ImageView) rootView.findViewById(R.id.tts_close);

        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until onInit succeeds, so the engine is never used before its
                // language is set.
                if (!isReady) {
                    return;
                }
                if (isSpeaking) {
                    pauseSpeak();
                } else {
                    speakFrom(currentIndex);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSpeak();
                if (onCloseListener != null) {
                    onCloseListener.onClosetClick();
                }
            }
        });

        textToSpeech = new TextToSpeech(getActivity(), this);
        return rootView;
    }

    @Override
    public void onInit(int status) {
        // On failure isReady stays false, so the play button never responds.
        if (status != TextToSpeech.SUCCESS || textToSpeech == null) {
            tvStatus.setText("语音朗读初始化失败");
            return;
        }
        int result = textToSpeech.setLanguage(Locale.CHINA);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            tvStatus.setText("当前设备不支持中文朗读");
            return;
        }
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(final String utteranceId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ids are String.valueOf of the segment index, so parsing one gives back
                        // the finished segment.
                        onSegmentDone(Integer.parseInt(utteranceId));
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                onDone(utteranceId);//出错的句子跳过，接着朗读
            }
        });
        isReady = true;
        speakFrom(currentIndex);
    }

    private void speakFrom(int index) {
        if (segments.isEmpty()) {
            tvStatus.setText("没有可朗读的内容");
            return;
        }
        for (int i = index; i < segments.size(); i++) {
            // The first call flushes anything still queued and the rest append; e.g. resuming at 2
            // of 5 segments queues ids 2, 3 and 4.
            textToSpeech.speak(segments.get(i), i == index ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, String.valueOf(i));
        }
        isSpeaking = true;
        tvPlay.setText("暂停");
        tvStatus.setText("正在朗读");
    }

    private void onSegmentDone(int index) {
        // Callbacks that arrive after a pause or close leave currentIndex alone, so resume starts
        // at the interrupted segment.
        if (!isSpeaking) {
            return;
        }
        currentIndex = index + 1;
        // After the last segment, index 0 makes the next tap replay from the start.
        if (currentIndex >= segments.size()) {
            currentIndex = 0;
            isSpeaking = false;
            tvPlay.setText("重播");
            tvStatus.setText("朗读完毕");
        }
    }

    private void pauseSpeak() {
        isSpeaking = false;
        textToSpeech.stop();
        tvPlay.setText("继续");
        tvStatus.setText("已暂停");
    }

    private void stopSpeak() {
        isSpeaking = false;
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    /**
     * 按句切分，过长的句子按长度再切
     */
    private static List<String> splitText(String text) {
        List<String> list = new ArrayList<>();
        // The lookbehind splits after each terminator and keeps it with its sentence, e.g. 你好。再见！
        // gives 你好。 and 再见！. A 650-character sentence becomes chunks 0-300, 300-600 and 600-650,
        // and blank chunks are dropped.
        for (String sentence : text.split("(?<=[。！？；!?;])")) {
            for (int i = 0; i < sentence.length(); i += MAX_SEGMENT_LENGTH) {
                String part = sentence.substring(i, Math.min(i + MAX_SEGMENT_LENGTH, sentence.length())).trim();
                if (part.length() > 0) {
                    list.add(part);
                }
            }
        }
        return list;
    }

    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            // Setting the engine to null lets stopSpeak skip it after destruction.
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        super.onDestroy();
    }
}
