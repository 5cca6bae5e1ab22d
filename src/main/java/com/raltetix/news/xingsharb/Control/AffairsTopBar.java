/*
 * Compound top bar view that fills itself from the affairs_top_bar layout.
 */
package com.raltetix.news.xingsharb.Control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.R;

public class AffairsTopBar extends LinearLayout {
    private Context _context;

    /**
     * This constructor inflates nothing, so a bar built from code stays empty; only the XML
     * constructor below fills it.
     */
    public AffairsTopBar(Context context) {
        super(context);
    }

    public AffairsTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this._context=context;
        LayoutInflater.from(context).inflate(R.layout.affairs_top_bar,this);
        initViews();

    }

    private void initViews(){
    }


}
