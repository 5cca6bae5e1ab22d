/*
 * Shows a dialog pinned to the bottom of the screen with a grid of seven share targets. The icon
 * and label arrays are parallel and feed a SimpleAdapter in order, so a grid position is also the
 * case number in onItemClick. A tap writes the matching type into the fragment's arguments,
 * checking first that the needed app is installed for the WeChat and QQ entries. It then shows
 * ShareActivityBuilder with that bundle and asks the host activity, which must be a BaseGen, to
 * dismiss this dialog by tag. A missing app leaves the dialog open with a toast.
 */
package com.raltetix.news.xingsharb.Plugins.Share;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareMainDialog extends DialogFragment implements AdapterView.OnItemClickListener {
    private LinearLayout layout;
    private FragmentActivity _fragmentActivity;

    /**
     * Icons in grid order; the array needs at least as many entries as text, because the loop
     * indexes both arrays up to text's length.
     */
    private int[] image = {
            R.drawable.share_sina_icon,
            R.drawable.share_weixin_icon,
            R.drawable.share_weixin_timeline_icon,
            R.drawable.share_qqfriends_icon,
            R.drawable.share_qzone_icon,
            R.drawable.share_message_icon,
            R.drawable.share_email_icon
    };

    private String[] text = {
            "新浪微博",
            "微信",
            "微信朋友圈",
            "QQ好友",
            "QQ空间",
            "短信",
            "邮箱"
    };

    private String share_title = "";
    private String share_content = "";
    private String share_pic = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme in onCreate, before the dialog is built, which setStyle
        // requires.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ShareDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _fragmentActivity = getActivity();
        View rootview = inflater.inflate(R.layout.share_list, container);

        initViews(rootview);

        return rootview;
    }

    private View rootView;

    private void initViews(View rootView) {
        this.rootView = rootView;

        layout = (LinearLayout) rootView.findViewById(R.id.share_layout);
        // Consumes taps on the panel itself and shows a hint that tapping outside the window
        // closes it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast
                        .makeText(_fragmentActivity, "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT)
                        .show();
            }
        });

        GridView gridview = (GridView) rootView.findViewById(R.id.select_grid);
        List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();

        for (int index = 0; index < text.length; ++index) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", image[index]);
            map.put("text", text[index]);
            data_list.add(map);
        }

        // Each map's "image" and "text" values are bound to the icon and text views of one item
        // layout.
        SimpleAdapter sim_adapter = new SimpleAdapter(_fragmentActivity, data_list,
                R.layout.share_list_item,
                new String[]{"image", "text"},
                new int[]{R.id.icon, R.id.text});

        gridview.setOnItemClickListener(this);
        gridview.setAdapter(sim_adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists only after onCreateDialog, so it is placed here: pinned to the
        // bottom, full width, as tall as its content, with the slide animation style.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ShareDialogAnimation);
        window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // Arguments must be set before showing. The chosen type is written into this same bundle,
        // which also carries the share text and is handed on as it is.
        Bundle bundle = getArguments();
        String toastText = "";
        switch (position) {
            case 0:
                bundle.putString("type", "新浪微博");
                break;
            case 1:
                if (IsExist(_fragmentActivity, "com.tencent.mm")) {
                    bundle.putString("type", "微信");
                } else {
                    toastText = "您还没有安装微信";
                }
                break;
            case 2:
                if (IsExist(_fragmentActivity, "com.tencent.mm")) {
                    bundle.putString("type", "微信朋友圈");
                } else {
                    toastText = "您还没有安装微信";
                }
                break;
            case 3:
                if (IsExist(_fragmentActivity, "com.tencent.mobileqq")) {
                    bundle.putString("type", "QQ好友");
                } else {
                    toastText = "您还没有安装QQ";
                }
                break;
            case 4:
                if (IsExist(_fragmentActivity, "com.tencent.mobileqq")) {
                    bundle.putString("type", "QQ空间");
                } else {
                    toastText = "您还没有安装QQ";
                }
                break;
            case 5:
                bundle.putString("type", "短信");
                break;
            case 6:
                bundle.putString("type", "邮箱");
                break;
            default:
                toastText = "请选择您要分享到的目标";
                break;
        }

        // An empty toast text means a type was set; otherwise nothing is launched and this dialog
        // stays open.
        if (TextUtils.isEmpty(toastText)) {
            ShareActivityBuilder dialogFragment = new ShareActivityBuilder();
            dialogFragment.setArguments(bundle);
            // After the share fragment is shown, the host activity is cast to BaseGen, and this
            // dialog must have been shown under the tag shareMainDialog for the dismissal to find
            // it.
            dialogFragment.show(_fragmentActivity.getSupportFragmentManager(), "share");

            ((BaseGen) _fragmentActivity).dismissDialogFragmentByTag("shareMainDialog");
        } else {
            Toast.makeText(_fragmentActivity, toastText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports whether a package is installed: getPackageInfo throws NameNotFoundException for an
     * unknown name, which maps to false.
     */
    public static boolean IsExist(Context context, String packageName) {
        boolean installed = false;
        try {
            if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
