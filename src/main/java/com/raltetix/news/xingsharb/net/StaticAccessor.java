/*
 * Reads XML through the library accessor with no request parameter and applies the same Result
 * check as ApiAccessor, but always, with no switch. A nonzero Info state toasts its description
 * and yields null, and state 2 also clears the login info and restarts TransactionMainTabAct with
 * clear-top. Failures go to onException, which picks a network or system message id but only
 * writes it to the log.
 */
package com.raltetix.news.xingsharb.net;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.page.TransactionMainTabAct;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.Result;
import com.totyu.lib.communication.http.XmlAccessor;
import com.totyu.lib.util.LogHelper;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

public class StaticAccessor extends XmlAccessor {

	public static final String Tag = "StaticAccessor";
	
	private boolean mToastError = true;
	
	public StaticAccessor(Context context) {
		super(context, 2);
	}
	
	/**
	 * Overloads rather than overrides the three-argument access, so callers pass just a URL and a
	 * type; a call made through the three-argument form skips the state check below.
	 */
	protected <T> T access(String url, final Class<T> returnType)
			throws Exception {
		T result = super.access(url, null, returnType);		
		if (result != null && result instanceof Result) {
			Result resultDto = (Result) result;
			if (resultDto.getInfo() != null) {				
				final Result.Info info = resultDto.getInfo();
						if (0 != info.getState()) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, info.getDescription(), Toast.LENGTH_SHORT).show();
								}
							});
							if (2 == info.getState()) {
								AppContents.getUserInfo().clearLoginInfo();
								Intent intent = new Intent(mContext, TransactionMainTabAct.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mContext.startActivity(intent);
							}
							result = null;
						}

			}
		}
		return result;
	}
	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (mToastError) {
			final int i;
			if (e instanceof SocketException
					|| e instanceof InterruptedIOException
					|| e instanceof UnknownHostException
					|| e instanceof UnknownServiceException) {
				i = R.string.err_network;
			} else {
				i = R.string.err_system;
			}
			// Only the numeric resource id is logged under Tag, not the message text, and no toast
			// is shown from here.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					LogHelper.v(Tag, "异常 = "+i);
				}
			});
		}
	}
	
	public boolean isToastError() {
		return mToastError;
	}
	public void setToastError(boolean toastError) {
		this.mToastError = toastError;
	}
}
