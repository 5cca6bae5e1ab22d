/*
 * Stores one fixed skin of drawable resource ids and colors under string keys through SprfUtil as
 * soon as it is constructed.
 */
package com.raltetix.news.xingsharb;

import android.content.Context;
import android.graphics.Color;

import com.raltetix.news.xingsharb.util.SprfUtil;

public class SkinConfig {

    private Context context;
    private int type;


    public SkinConfig(Context context,int type){
        this.context = context;
        this.type = type;
        setTypeSkin();

    }

    /**
     * Resource ids and Color.WHITE are stored as ints, while text colors are stored as hex strings
     * such as #003C91, so each key must be read back with the matching getter.
     */
    private void setTypeSkin(){
        SprfUtil.setInt(context,"top_bar", R.drawable.default_top_bar_back);
        SprfUtil.setInt(context,"tab_layout_back",Color.WHITE);
        SprfUtil.setString(context,"tab_layout_text_color","#000000");
        SprfUtil.setString(context,"tab_layout_text_color_selected", "#003C91");
        SprfUtil.setInt(context,"tab_selector", R.drawable.tab_selector);

        SprfUtil.setInt(context,"view_paper_back",R.drawable.top_viewpaper_background_gray);

        SprfUtil.setInt(context,"center_btn",R.drawable.default_top_bar_center_bar_background);
        SprfUtil.setInt(context,"left_btn",R.drawable.default_top_bar_left_btn);
        SprfUtil.setInt(context,"right_btn_1",R.drawable.default_top_bar_right_btn_1);
        SprfUtil.setInt(context,"right_btn_2",R.drawable.default_top_bar_right_btn_2);
        SprfUtil.setInt(context,"more",R.drawable.nav_right_btn);

    }


}
