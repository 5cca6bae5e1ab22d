/*
 * Process-wide singleton that turns taps in an emoji grid into edits on a single attached
 * EditText. Callers get the instance, call attachToEditText, then install the listener from
 * getOnItemClickListener on each grid. The last cell of a grid sends a delete key; every other
 * cell looks up its name's code point and appends that character. Listeners read mEditText when a
 * click happens, so attaching a new EditText retargets listeners that were created earlier.
 */
package com.raltetix.news.xingsharb.Gen.Emotion.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.raltetix.news.xingsharb.Gen.Emotion.adapter.EmotionGridViewAdapter;

public class GlobalOnItemClickManagerUtils {



    private EditText mEditText;
    private static Context mContext;
    private static GlobalOnItemClickManagerUtils instance;


    /**
     * Every call replaces the stored context, even when the instance already exists; the lock with
     * a second null check makes only one thread create the instance.
     */
    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            synchronized (GlobalOnItemClickManagerUtils.class) {
                if (instance == null) {
                    instance = new GlobalOnItemClickManagerUtils();
                }
            }
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;

    }

    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotion_map_type) {
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                // Clicks from grids backed by any other adapter are ignored.
                if (adapter instanceof EmotionGridViewAdapter) {
                    EmotionGridViewAdapter emotionAdapter = (EmotionGridViewAdapter) adapter;
                    // The final cell is the delete key; with 21 items, position 20 sends
                    // KEYCODE_DEL and positions 0 to 19 insert emoji.
                    if (position == emotionAdapter.getCount() - 1) {
                        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        String class_ = emotionAdapter.getItem(position);
                        int life = EmotionUtils.getEmojiCodePoint(emotion_map_type, class_);
                        // Code points above U+FFFF, such as 128512, become a surrogate pair of two
                        // chars.
                        String val = String.valueOf(Character.toChars(life));
                        mEditText.append(val);
                    }
                }
            }
        };
        return onItemClickListener;
    }
}
