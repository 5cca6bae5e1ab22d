/*
 * A dialog anchored at the bottom that lists the current issue's pages in a grid. onCreateView
 * captures the activity, inflates the layout, wires the close button and hint, reads the pages
 * from the application and binds the grid adapter. Tapping a cell passes its zero-based position
 * to the listener given to setOnSelectPageListener, so the host sets it before showing the dialog.
 * The list shows whatever collection NewspaperIndexGen's page handler last stored.
 */
package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Control.SimpleGridView;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Newspaper.NewspaperPageCollections;
import sense.support.v1.Tools.FormatObject;

/**
 * Description:数字报版面选择对话框界面
 */
public class NewspaperPageDialog extends DialogFragment {

    private NewspaperPageDialogGridViewAdapter newspaperPageDialogGridViewAdapter;
    private SimpleGridView newspaperPageGridView;
    private TextView closeBtn;
    private LinearLayout rootLayout;

    private View rootView;
    private FragmentActivity _context;

    private NewspaperPageCollections newspaperPageCollections;

    private OnSelectPageListener onSelectPageListener;

    public NewspaperPageDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //style numbers
        int STYLE_NORMAL = 0;
        //theme numbers 自定义的theme
        int THEME_NOSTATUSBAR = R.style.NewspaperPageDialogStyle ;
        // DialogFragment.STYLE_NORMAL is 0; the custom theme supplies the dialog's look.
        setStyle(STYLE_NORMAL, THEME_NOSTATUSBAR);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists only after the dialog has been created, so the sizing is done
        // here rather than in onCreate.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.NewspaperPageDialogAnimation);  //添加动画

        WindowManager.LayoutParams params =  window.getAttributes();

        // Full width, height fitted to content and bottom gravity; a y offset of 0 dp keeps the
        // dialog flush with the bottom edge.
        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
        params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity= Gravity.BOTTOM;
        params.y = FormatObject.DipToPx(_context, 0);

        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // _context is set first because LoadData and the grid adapter both use it.
        _context = getActivity();
        rootView = inflater.inflate(R.layout.newspaper_page_list, container);

        initView();
        initListener();
        initParamData();
        LoadData();
        return rootView;
    }


    private void initView() {
        closeBtn = (TextView) rootView.findViewById(R.id.closeBtn);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root_layout);
        newspaperPageGridView=(SimpleGridView) rootView.findViewById(R.id.newspaper_page_grid_view);

    }

    private void initListener() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Taps on the root layout show a hint instead of closing the dialog.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(_context,"提示：点击窗口外部关闭窗口！",Toast.LENGTH_SHORT).show();
            }
        });


    }


    private void LoadData() {
        // If no collection has been stored, the adapter's getCount returns 0 and the grid is
        // empty.
        newspaperPageCollections = ((AppApplication) _context.getApplicationContext()).getCurrentNewspaperPageCollections();
        showNewspaperPageList();
    }

    private void showNewspaperPageList(){
        newspaperPageDialogGridViewAdapter= new NewspaperPageDialogGridViewAdapter(_context, R.layout.newspaper_page_list_item, newspaperPageCollections);
        newspaperPageGridView.setAdapter(newspaperPageDialogGridViewAdapter);
        newspaperPageGridView.setOnItemClickListener(new SimpleGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is the zero-based grid index, which NewspaperIndexGen uses as the pager
                // position.
                onSelectPageListener.onSelectPageClick(position);
            }
        });
    }

    private void initParamData() {
    }


    public interface OnSelectPageListener {
        void onSelectPageClick(int pageIndex);
    }

    public void setOnSelectPageListener(OnSelectPageListener onSelectPageListener) {
        this.onSelectPageListener = onSelectPageListener;
    }
}
