/*
 * Shows a full-width dialog near the top of the screen with five radio buttons that map to text
 * sizes 14, 16, 18, 22 and 26. The chosen size is reported through an OnFontChangeListener. When
 * the view is built, the size saved in the "FONT_SIZE" preferences is read and its button is
 * checked before the change listener is attached, so opening the dialog reports nothing. The
 * dialog only reads that preference; storing a new size is left to whoever receives the callback.
 */
package com.raltetix.news.xingsharb.Control;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.raltetix.news.xingsharb.R;

import sense.support.v1.Tools.FormatObject;

/**
 * @desc 更改字体大小
 */
public class FontSelectDialog extends DialogFragment {

    /**
     * Receives 14, 16, 18, 22 or 26 each time the user checks a different button, and only once
     * setOnFontChangeListener has supplied an instance.
     */
    public interface OnFontChangeListener {
        void onFontChanged(int textSize);
    }

    private View rootView;
    private RadioGroup fontLevelGroup;
    private PopupWindow popupWindow;
    private OnFontChangeListener listener;
    private Context _context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FontSelectDialogStyle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is usable here because the dialog is created before onActivityCreated runs,
        // and _context was already set in onCreateView, which also runs earlier.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        //宽度占满，高度自适应
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // With Gravity.TOP, lp.y offsets the window downward from the top edge by the value
        // FormatObject.DipToPx returns for 40.
        lp.y = FormatObject.DipToPx(_context, 40);
        window.setAttributes(lp);
    }

    public FontSelectDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _context = getActivity();
        rootView = inflater.inflate(R.layout.font_select_dialog, container);
        initViews();
        // initConfig checks the saved button before initListener attaches the listener, so this
        // first check does not call onFontChanged; swapping the two calls would report the stored
        // size back as if the user had changed it.
        initConfig();
        initListener();
        return rootView;
    }

    private void initViews() {
        rootView = LayoutInflater.from(_context).inflate(R.layout.font_select_dialog, null);
        fontLevelGroup = (RadioGroup) rootView.findViewById(R.id.font_level_group);
    }

    private void initListener() {
        fontLevelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Without a listener the checked button still changes, but the new size is not
                // passed on anywhere.
                if (listener == null) {
                    return;
                }
                switch (checkedId) {
                    case R.id.font_level_1:
                        listener.onFontChanged(14);
                        break;
                    case R.id.font_level_2:
                        listener.onFontChanged(16);
                        break;
                    case R.id.font_level_3:
                        listener.onFontChanged(18);
                        break;
                    case R.id.font_level_4:
                        listener.onFontChanged(22);
                        break;
                    case R.id.font_level_5:
                        listener.onFontChanged(26);
                        break;
                }
            }
        });
    }

    private void initConfig() {
        int fontSize = GetFontPreferences();
        // Stays on the second button (16) when the stored size is none of the five values; for
        // example, a stored 20 leaves font_level_2 checked.
        int checkId = R.id.font_level_2;
        switch (fontSize) {
            case 14:
                checkId = R.id.font_level_1;
                break;
            case 16:
                checkId = R.id.font_level_2;
                break;
            case 18:
                checkId = R.id.font_level_3;
                break;
            case 22:
                checkId = R.id.font_level_4;
                break;
            case 26:
                checkId = R.id.font_level_5;
                break;
        }
        fontLevelGroup.check(checkId);
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Reads "font_size" from the private "FONT_SIZE" preferences and returns 18 when the key is
     * absent; the fragment must be attached, since getActivity() supplies the preferences.
     */
    public int GetFontPreferences(){
        SharedPreferences preferences=  getActivity().getSharedPreferences("FONT_SIZE",Context.MODE_PRIVATE);
        if (preferences !=null){
            return preferences.getInt("font_size", 18);
        }
        return 18;
    }
}
