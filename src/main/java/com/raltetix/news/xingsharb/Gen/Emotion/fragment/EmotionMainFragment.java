/*
 * Builds a swipeable emoji panel in code. All classic-type emoji names are sorted by code point,
 * cut into pages of 20, and each page becomes a 7-column GridView backed by
 * EmotionGridViewAdapter. Item clicks on every page go to one listener from
 * GlobalOnItemClickManagerUtils. That helper is attached to the bound input only when the input is
 * an EditText, so bindToContentView must be called before onCreateView for the attachment to
 * happen.
 */
package com.raltetix.news.xingsharb.Gen.Emotion.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.Emotion.adapter.EmotionGridViewAdapter;
import com.raltetix.news.xingsharb.Gen.Emotion.utils.EmotionUtils;
import com.raltetix.news.xingsharb.Gen.Emotion.utils.GlobalOnItemClickManagerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 表情面板：分页的表情网格，点击表情插入到绑定的输入框
 */
public class EmotionMainFragment extends Fragment {

    private static final int COLUMNS = 7;
    private static final int ROWS = 3;

    private TextView contentView;

    /**
     * Creates the fragment through its no-argument constructor; on any failure the error is
     * printed and null is returned.
     */
    public static Fragment newInstance(Class<? extends Fragment> clazz, Bundle args) {
        Fragment fragment = null;
        try {
            fragment = clazz.newInstance();
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * 绑定内容输入框
     */
    public void bindToContentView(TextView contentView) {
        this.contentView = contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GlobalOnItemClickManagerUtils globalOnItemClickManagerUtils = GlobalOnItemClickManagerUtils.getInstance(getActivity());
        // An unbound view or one that is not an EditText gets no attachment, but the panel still
        // shows.
        if (contentView instanceof EditText) {
            globalOnItemClickManagerUtils.attachToEditText((EditText) contentView);
        }

        // Cells are square with side screen width / 7; on a 1080-pixel screen that is 154 pixels
        // after integer division.
        int itemWidth = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        // 表情按码位排序
        final ArrayMap<String, Integer> emojiMap = EmotionUtils.getEmojiMap(EmotionUtils.EMOTION_CLASSIC_TYPE);
        // The keys are copied into a list so they can be sorted; a key set has no order to sort in
        // place.
        List<String> names = new ArrayList<>(emojiMap.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return emojiMap.get(a).compareTo(emojiMap.get(b));
            }
        });

        // 每页 COLUMNS * ROWS - 1 个表情，最后一格为删除键
        final List<GridView> pages = new ArrayList<>();
        // 21 cells minus 1 gives 20 emoji per page; 45 names make pages of 20, 20 and 5, and the
        // adapter appends a delete cell to each.
        int pageSize = COLUMNS * ROWS - 1;
        for (int i = 0; i < names.size(); i += pageSize) {
            GridView gridView = new GridView(getActivity());
            gridView.setNumColumns(COLUMNS);
            // subList is a view over names; Math.min keeps the last page's end within the list.
            gridView.setAdapter(new EmotionGridViewAdapter(getActivity(), names.subList(i, Math.min(i + pageSize, names.size())), itemWidth, EmotionUtils.EMOTION_CLASSIC_TYPE));
            gridView.setOnItemClickListener(globalOnItemClickManagerUtils.getOnItemClickListener(EmotionUtils.EMOTION_CLASSIC_TYPE));
            pages.add(gridView);
        }

        ViewPager viewPager = new ViewPager(getActivity());
        // The height fits exactly three rows of square cells: with 154-pixel cells, 462 pixels.
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth * ROWS));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built once and kept in the list, so the same GridView is added back
                // whenever the pager re-creates that position.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This only detaches the view; the GridView stays in pages for reuse.
                container.removeView((View) object);
            }
        });
        return viewPager;
    }
}
