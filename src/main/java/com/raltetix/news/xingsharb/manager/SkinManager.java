/*
 * Persists the chosen app skin as preference entries for other code to read back. saveSkinType
 * records the skin number, then writes a header image URL, tab colors and drawable resource ids
 * for red (1), gray (2) or blue (any other number), and finally writes the top bar drawables that
 * every skin shares. All values go through SprfUtil into its single preference file, each in its
 * own synchronous commit.
 */
package com.raltetix.news.xingsharb.manager;

import android.content.Context;
import android.graphics.Color;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.SprfUtil;

public class SkinManager {
    //保存皮肤信息
    public static void saveSkinType(int skinType) {
        // The context comes from AppManager, so callers pass none; the writes land in SprfUtil's
        // shared file.
        Context context = AppManager.getInstance().getApplicationContext();
        //皮肤信息
        SprfUtil.setInt(context, "skin_type", skinType);
        //放置网络图片和资源res
        switch (skinType) {
            case 1:
                //红色
                SprfUtil.setString(context,"top_bar", "https://assets.example/front/news_site/app_skin/news_app/app_skin/skin_red/header_bg.png");
                SprfUtil.setInt(context,"tab_layout_back", Color.WHITE);
                // Tab text colors are stored as hex strings, while tab_layout_back is stored as an
                // int color, so readers must use getString and getInt respectively.
                SprfUtil.setString(context,"tab_layout_text_color", "#000000");
                SprfUtil.setString(context,"tab_layout_text_color_selected", "#d42b2b");
                SprfUtil.setInt(context,"tab_selector", R.drawable.tab_selected_red);
                SprfUtil.setInt(context,"top_bar_search_icon", R.drawable.default_top_bar_search_icon_red);
                SprfUtil.setInt(context,"flip_channel_title_pic", R.drawable.flip_document_news_channel_title_red);
                break;
            case 2:
                //灰色
                SprfUtil.setString(context,"top_bar", "https://assets.example/front/news_site/app_skin/news_app/app_skin/skin_gray/header_bg.png");
                SprfUtil.setInt(context,"tab_layout_back", Color.WHITE);
                // Both gray text colors are equal, so the text color alone does not mark the
                // selected tab.
                SprfUtil.setString(context,"tab_layout_text_color", "#B8B8B8");
                SprfUtil.setString(context,"tab_layout_text_color_selected", "#B8B8B8");
                SprfUtil.setInt(context,"tab_selector", R.drawable.tab_selected_gray);
                SprfUtil.setInt(context,"top_bar_search_icon", R.drawable.default_top_bar_search_icon);
                SprfUtil.setInt(context,"flip_channel_title_pic", R.drawable.flip_document_news_channel_title);
                break;
            // Any other number, such as 0, 3 or a negative value, takes the blue defaults.
            default:
                //蓝色
                SprfUtil.setString(context,"top_bar", "https://assets.example/front/news_site/app_skin/news_app/app_skin/skin_default/header_bg.png");
                SprfUtil.setInt(context,"tab_layout_back", Color.WHITE);
                SprfUtil.setString(context,"tab_layout_text_color", "#000000");
                SprfUtil.setString(context,"tab_layout_text_color_selected", "#003C91");
                SprfUtil.setInt(context,"tab_selector", R.drawable.tab_selected);
                SprfUtil.setInt(context,"top_bar_search_icon", R.drawable.default_top_bar_search_icon);
                SprfUtil.setInt(context,"flip_channel_title_pic", R.drawable.flip_document_news_channel_title);
        }
        //各皮肤共用的顶栏按钮和背景
        SprfUtil.setInt(context,"view_paper_back", R.drawable.top_viewpaper_background_gray);
        // These keys are written after the switch regardless of skin type, so switching skins
        // never changes them.
        SprfUtil.setInt(context,"center_btn", R.drawable.default_top_bar_center_bar_background);
        SprfUtil.setInt(context,"left_btn", R.drawable.default_top_bar_left_btn);
        SprfUtil.setInt(context,"right_btn_1", R.drawable.default_top_bar_right_btn_1);
        SprfUtil.setInt(context,"right_btn_2", R.drawable.default_top_bar_right_btn_2);
        SprfUtil.setInt(context,"more", R.drawable.nav_right_btn);
    }
}
