/*
 * Shows a terms page: locks the screen to portrait, then sets a ContractView as the activity's
 * content with its loading indicator turned off.
 */
package cn.sharesdk.cmcc.login;

import cn.sharesdk.cmcc.ui.ContractView;

import com.mob.tools.FakeActivity;

/**
 * 中国移动认证服务条款页
 */
public class TermsActivity extends FakeActivity {

	@Override
	public void onCreate() {
		requestPortraitOrientation();
		ContractView contractView = new ContractView(activity);
		activity.setContentView(contractView.getView());
		contractView.setLoading(false);
	}
}
