/*
 * Right-hand list of columns for one service. onInitView creates a ListView and starts
 * GetColumnTask with the INTENT_SERVICE_ID argument, or -1 if it is missing. The task fills the
 * list and selects the first column. Each selection goes through switchColumn, which gives the
 * host activity, which must implement ColumnSwitch, the new column and the previous one.
 */
package com.raltetix.news.xingsharb.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raltetix.news.xingsharb.data.ClassifyInfo;
import com.raltetix.news.xingsharb.data.ClassifyList;
import com.raltetix.news.xingsharb.net.data.ClassifyParam;
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务的栏目列表(右侧)：选中栏目后通知 Activity 切换前景页
 */
public class ColumnFragment extends BaseFragment {

    /**
     * Kept in the same order as the names in mAdapter, so a clicked position indexes straight into
     * this list.
     */
    private List<ClassifyInfo> mColumns = new ArrayList<ClassifyInfo>();
    private ArrayAdapter<String> mAdapter;
    /**
     * The column last passed to the activity; null before the first switch and after an empty
     * load.
     */
    private ClassifyInfo mCurrentColumn;

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container) {
        ListView list = new ListView(getActivity());
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchColumn(mColumns.get(position));
            }
        });
        new GetColumnTask().execute(getArguments().getInt("INTENT_SERVICE_ID", -1));
        return list;
    }

    private void switchColumn(ClassifyInfo column) {
        ClassifyInfo pre = mCurrentColumn;
        mCurrentColumn = column;
        ((ColumnSwitch) getActivity()).switchColumn(column, pre);
    }

    private class GetColumnTask extends AsyncTask<Integer, Void, ClassifyList> {
        @Override
        protected ClassifyList doInBackground(Integer... params) {
            JSONAccessor accessor = new JSONAccessor(getActivity(), 2);
            ClassifyParam param = new ClassifyParam();
            param.setNid("2986");
            param.setTypeId("7");
            // The service id becomes pidx; the other parameter values are fixed.
            param.setPidx(String.valueOf(params[0]));
            return accessor.execute("http://api.news.example/api/Article/Classify", param, ClassifyList.class);
        }

        @Override
        protected void onPostExecute(ClassifyList result) {
            // The fragment may have detached during the request; in that case nothing is touched.
            if (getActivity() == null) {
                return;
            }
            if (result == null || result.size() == 0) {
                // 没有栏目：显示服务本身的新闻
                switchColumn(null);
                return;
            }
            mColumns.clear();
            mColumns.addAll(result);
            mAdapter.clear();
            for (ClassifyInfo info : mColumns) {
                mAdapter.add(info.getName());
            }
            // The first column is selected automatically, so each non-empty load leads to exactly
            // one switch.
            switchColumn(mColumns.get(0));
        }
    }
}
