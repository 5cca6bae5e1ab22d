/*
 * Shows the service contract web page inside the shared login frame, with the bottom terms area
 * and the error bar removed. It passes false for the start-up error, and its content appears only
 * once setLoading(false) is called.
 */
package cn.sharesdk.cmcc.ui;

import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.utils.WebViewHelper;

public class ContractView extends BaseLoginView {

	private String contractUrl = "https://wap.cmpassport.com/resources/html/contract.html";

	public ContractView(Activity activity) {
		super(activity, false);
	}

	@Override
	protected void buildContent(LinearLayout content) {
		// The bottom area is set to invisible and then to gone, so in the end it takes no space.
		super.setBottomInvisible(true);
		super.setBottomHidden(true);
		errorBar.setVisibility(View.GONE);
		LinearLayout topLayout = new LinearLayout(context);
		WebView webView = new WebView(context);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		WebViewHelper.configure(webView, false);
		webView.loadUrl(contractUrl);
		topLayout.addView(webView);
		content.addView(topLayout);
	}

}
