/*
 * Loads the sub-column list for column 7 under service id 24197. GetColumnTask fetches from the
 * server only when the database has no entries for that column and service. Each fetched entry is
 * stored with a relation row, and the result is put into mClassifys. initColumnData runs right
 * after the task is started, without waiting for it, so it sees only rows already in the database.
 * It collects their ids and names into ColumnIdlist and namelist.
 */
package com.raltetix.news.xingsharb.page;

import android.os.AsyncTask;
import android.os.Bundle;

import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.data.ClassifyInfo;
import com.raltetix.news.xingsharb.data.ClassifyList;
import com.raltetix.news.xingsharb.data.ClassifyRelation;
import com.raltetix.news.xingsharb.db.dao.ClassifyDao;
import com.raltetix.news.xingsharb.db.dao.ClassifyRelationDao;
import com.raltetix.news.xingsharb.net.data.ClassifyParam;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Testlanmu extends BaseActivity {

	private ClassifyDao classifyDao;
	private ClassifyRelationDao classifyRelationDao;
	/**
	 * Written into every ClassifyRelation row and used as the key for the database check in
	 * GetColumnTask.
	 */
	private long mServiceId;
	private static final String TAG = "Testlanmu";
	private ClassifyList mClassifys = new ClassifyList();
	private ArrayList<Long> ColumnIdlist = new ArrayList<Long>();
	private ArrayList<String> namelist = new ArrayList<String>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			classifyDao = new ClassifyDao(getHelper());
			classifyRelationDao = new ClassifyRelationDao(getHelper());
		} catch (SQLException e) {
			e.printStackTrace();
		}

		mServiceId =24197;
		new GetColumnTask("http://cms.example/api/Article/Classify").execute(7L, mServiceId);
		initColumnData();
	}

	private void initColumnData() {
		try {

			// Queries with -1L as the second argument, while GetColumnTask queries with
			// mServiceId.
			long columnId = 7;
			classifyDao = new ClassifyDao(getHelper());
			List<ClassifyInfo> list = classifyDao
					.queryClassifyList(Long.valueOf(columnId), -1L);

			if (list != null && list.size() > 0) {
				mClassifys.clear();
				mClassifys.addAll(list);
				// ColumnIdlist and namelist stay index-aligned: entry i of each comes from the
				// same ClassifyInfo.
				for(ClassifyInfo n : mClassifys){
					ColumnIdlist.add(n.getId());
					namelist.add(n.getName());
                //调试打印
					LogHelper.d(TAG,n.getName()+"这是打印的name啊 现在情况");
					LogHelper.d(TAG,n.getId() +n.getName() +"现在名字Id");
					
					
				}

				LogHelper.d(TAG,mClassifys.size()+"查询集合>>>mClassifys.size()");
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * createOrUpdate keeps one classify row per id, but a new ClassifyRelation linking the entry
	 * to _columnId and mServiceId is created on every call.
	 */
	private void insertOrUpdate(List<ClassifyInfo> classifyList,
			long _columnId) throws SQLException {
		for (ClassifyInfo columnInfo : classifyList) {
			classifyDao.createOrUpdate(columnInfo);
			classifyRelationDao.create(new ClassifyRelation(columnInfo,
					_columnId, mServiceId));
		}
	}

	/**
	 * params[0] is the column type id; an optional params[1] is sent as pidx.
	 */
	private class GetColumnTask extends
			AsyncTask<Long, Void, List<ClassifyInfo>> {

		private String mUrl;

		public GetColumnTask(String _url) {
			mUrl = _url;
		}

		@Override
		protected List<ClassifyInfo> doInBackground(Long... params) {
			List<ClassifyInfo> classifyList = null;

			try {
				// fist check whether this list exist in database
				if (classifyDao.queryClassifyCount(params[0], mServiceId) == 0) {
					JSONAccessor jsonParser = new JSONAccessor(Testlanmu.this,
							2);
					
					long TypeId = params[0];
					ClassifyParam classifyParam = new ClassifyParam();
					classifyParam.setNid("2986");
					classifyParam.setTypeId(String.valueOf(TypeId));
					if (params.length > 1) {
						classifyParam.setPidx(String.valueOf(params[1]));
					}

					classifyList = jsonParser.execute(mUrl, classifyParam,
							ClassifyList.class);
					
					// Nothing is stored when the server returns null or an empty list.
					if (classifyList != null && classifyList != null
							&& classifyList.size() > 0) {
						insertOrUpdate(classifyList, params[0]);
					}
				} else {
					classifyList = classifyDao.queryClassifyList(params[0],
							mServiceId);

				}

			} catch (SQLException e) {
				e.printStackTrace();
			}

			// Null when the request returns nothing or when an SQLException is caught.
			return classifyList;
		}

		@Override
		protected void onPostExecute(List<ClassifyInfo> classifyList) {
			// A null or empty result leaves the previous mClassifys contents in place.
			if (classifyList != null && classifyList.size() > 0) {
				mClassifys.clear();
				mClassifys.addAll(classifyList);

			}

		}
	}

}
