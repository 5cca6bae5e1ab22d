/*
 * A custom LinearLayout that inflates a top bar with a search field, a menu button and a user
 * button, each of which opens a screen. At inflation it reads each button's drawable from SprfUtil
 * under a per-button key, falling back to built-in resources, and styles the search icon by
 * skin_type. The menu button builds a fresh popup list over the datas array on every tap, and the
 * tapped list position decides which activity starts. The search field and user button each start
 * one fixed activity.
 */
package com.raltetix.news.xingsharb.Control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.Newspaper.NewspaperIndexGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Gen.Search.SearchListGen;
import com.raltetix.news.xingsharb.Gen.User.UserCenterGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.SprfUtil;

public class DefaultTopBar extends LinearLayout {

    private LinearLayout center_btn;
    private ImageView leftBtn, rightBtn_1, rightBtn_2,iv_top_bar_search_icon;
    private Context _context;

    /**
     * Order matters here: onItemClick sends positions 0 and 1 to its two branches, and position 0
     * also reuses datas[0] as the page name.
     */
    private String[] datas = {
            "示例新闻",
            "样本刊物",

        };
    /**
     * Only applied once, in initViews, and only when skin_type is 2.
     */
    private ColorMatrixColorFilter grayColorFilter;

    public DefaultTopBar(Context context) {
        super(context);
    }

    /**
     * This constructor is the one used from XML. It inflates default_top_bar into the bar and sets
     * _context, which the views and listeners depend on.
     */
    public DefaultTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        LayoutInflater.from(context).inflate(R.layout.default_top_bar, this);
        initViews();
        initListener();
    }

    private void initViews() {

        center_btn = (LinearLayout) findViewById(R.id.center_btn);
        leftBtn = (ImageView) findViewById(R.id.left_btn);
        rightBtn_1 = (ImageView) findViewById(R.id.right_btn_1);
        rightBtn_2 = (ImageView) findViewById(R.id.right_btn_2);

        // The int read under each key is used as a drawable resource id, so a stored value
        // overrides the default resource passed as the fallback.
        center_btn.setBackgroundResource(SprfUtil.getInt(_context, "center_btn", R.drawable.default_top_bar_center_bar_background));
        leftBtn.setImageResource(SprfUtil.getInt(_context, "left_btn", R.drawable.default_top_bar_left_btn));
        rightBtn_1.setImageResource(SprfUtil.getInt(_context, "right_btn_1", R.drawable.default_top_bar_right_btn_1));
        rightBtn_2.setImageResource(SprfUtil.getInt(_context, "right_btn_2", R.drawable.default_top_bar_right_btn_2));

        iv_top_bar_search_icon = (ImageView) findViewById(R.id.iv_top_bar_search_icon);
        // 灰色滤镜
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns the color matrix into a grayscale filter.
        cm.setSaturation(0);
        grayColorFilter = new ColorMatrixColorFilter(cm);
        // Under skin 2 the search icon keeps the layout's own drawable and is drawn in gray. Any
        // other skin swaps in the drawable stored under top_bar_search_icon.
        if(SprfUtil.getInt(_context,"skin_type",0) == 2){
            iv_top_bar_search_icon.setColorFilter(grayColorFilter);
        }else{
            iv_top_bar_search_icon.setImageResource(SprfUtil.getInt(_context, "top_bar_search_icon", R.drawable.default_top_bar_search_icon));
        }

    }

    private void initListener() {

        center_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole search bar acts as a button that opens the search list screen; no
                // query is passed.
                Intent intent = new Intent( _context, SearchListGen.class);
                _context.startActivity(intent);
            }
        });

        rightBtn_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new popup, list and adapter are built on every tap, so nothing is reused
                // between openings.
                View pop = LayoutInflater.from(_context).inflate(R.layout.default_top_bar_popupwindow, null);
                ListView listView = (ListView) pop.findViewById(R.id.lsvMore);
                listView.setAdapter(new LsvMore<String>(_context,
                        R.layout.newspager_pop, datas));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {  // 网页版
                            Intent intent = new Intent();
                            intent.setClass(_context, OutWebViewGen.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("url","https://newspaper.example");
                            bundle.putString("name",datas[0]);
                            intent.putExtras(bundle);
                            _context.startActivity(intent);

                        }

                        if (position == 1) {  // 报纸首页
                            Intent intent = new Intent();
                            intent.setClass(_context, NewspaperIndexGen.class);
                            _context.startActivity(intent);

                        }

                    }
                });
                // Fixed width of 350 pixels, with the height wrapping the list.
                PopupWindow popupWindow =
                    new PopupWindow(pop, 350, LinearLayout.LayoutParams.WRAP_CONTENT);


                // Focusable plus outside-touchable lets a tap outside the popup or the back key
                // dismiss it. The white background is set because older platform versions only
                // honor outside touches when the popup has a background.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);

                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

                popupWindow.update();
                // Drops the popup 35 pixels below the menu button's bottom edge, aligned with its
                // left edge.
                popupWindow.showAsDropDown(rightBtn_1, 0, 35);


            }
        });

        rightBtn_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( _context, UserCenterGen.class);
                _context.startActivity(intent);
            }
        });
    }

    /**
     * Shows each string in the text1 view of the given row layout, using a font loaded from
     * assets. The font is loaded each time an adapter is created, which means on each popup
     * opening.
     */
    private class LsvMore<T> extends ArrayAdapter<String> {

        private Context _context;
        private int _resource;
        private String[] datas = new String[]{};
        private Typeface typefaceMedium;

        public LsvMore(Context context, int resource, String[] datas) {
            super(context, resource, datas);
            this._context = context;
            this._resource = resource;
            this.datas = datas;
            this.typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getItem reads from the array handed to super, not from the datas field.
            String name = getItem(position);

            // A recycled row is reused when one is given. The row layout must contain a TextView
            // with id android.R.id.text1, or the lookup below returns null.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        _resource, parent, false);
            }
            TextView nameTv = (TextView) convertView
                    .findViewById(android.R.id.text1);
            nameTv.setText(name);
            nameTv.setTypeface(typefaceMedium);


            return convertView;
        }
    }

}
