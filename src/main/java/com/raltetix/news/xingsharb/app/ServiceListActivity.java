/*
 * Hosts one service's article list. The front pane gets a NewsFragment carrying the service name,
 * and the right pane gets a ColumnFragment carrying the service id; both are tagged with the
 * service module id. Column choices are forwarded through switchColumn to the front fragment,
 * after which the front pane is shown.
 */
package com.raltetix.news.xingsharb.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.data.ClassifyInfo;

public class ServiceListActivity extends SlidingActivity implements ColumnSwitch {
    private String mServiceName;
    private int    mServiceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_list_layout);
        // The id is -1 when the launching intent carries none.
        mServiceId = getIntent().getIntExtra("INTENT_SERVICE_ID",-1);
        mServiceName = getIntent().getStringExtra("INTENT_SERVICE_NAME");

        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        Fragment newsFragment = new NewsFragment();
        Bundle argsNews = new Bundle();
        argsNews.putInt("EXTRA_MODULE_ID", R.id.service_module);
        argsNews.putString("INTENT_SERVICE_NAME",mServiceName);
        newsFragment.setArguments(argsNews);
        transaction.replace(R.id.front_layout, newsFragment);

        Fragment rightFragment = new ColumnFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_MODULE_ID", R.id.service_module);
        args.putInt("INTENT_SERVICE_ID", mServiceId);
        rightFragment.setArguments(args);
        transaction.replace(R.id.right_layout, rightFragment);
        transaction.commit();

    }

    @Override
    public void onBackPressed() {
        // Back first returns to the front pane if it is not showing, and closes the screen only
        // when the front is already visible.
        if (!isFrontShow()) {
            showFrontLayout();
        } else {
            finish();
        }

    }

    @Override
    public void switchColumn(ClassifyInfo newColumn, ClassifyInfo preColumn, int... data) {
        // A null column detaches the right pane's fragment and substitutes a column whose id is
        // the service id. The extra data arguments are not passed on.
        if (newColumn == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.detach(mFragmentManager.findFragmentById(R.id.right_layout));
            transaction.commit();
            newColumn = new ClassifyInfo();
            newColumn.setId(mServiceId);
        }

        Fragment fragment = mFragmentManager.findFragmentById(R.id.front_layout);
        if (fragment instanceof ColumnSwitch) {
            ((ColumnSwitch) fragment).switchColumn(newColumn, preColumn);
        }
        showFrontLayout();

    }

    public String getServiceName() {
        return mServiceName;
    }
}
