/*
 * Custom LinearLayout for the news top bar. Only the two-argument constructor inflates
 * document_news_top_bar into itself and stores the context. It then calls initViews and
 * initListener, both of which are empty.
 */
package com.raltetix.news.xingsharb.Gen.DocumentNews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.R;

public class DocumentNewsTopBar extends LinearLayout{
       private LinearLayout topBarLayout; //顶部栏布局
       
       private Context _context;
       
       /**
        * Inflates nothing and leaves _context null, so the bar built here has no children.
        */
       public DocumentNewsTopBar(Context context) {
              super(context);
       }
       
       public DocumentNewsTopBar(Context context, AttributeSet attrs) {
              super(context, attrs);
              this._context = context;
              
              LayoutInflater.from(context).inflate(R.layout.document_news_top_bar, this);
              initViews();
              initListener();
       }
       
       /**
        * 初始化界面组件
        */
       private void initViews() {
       }
       /**
        *初始化监听器
        */
       private void initListener() {
       }
}
