/*
 * Extends the library XML accessor with a check on each parsed response. The check runs only when
 * mLoginOut is true and the result is a Result whose Info is present. If the Info state is
 * nonzero, its description is posted as a short toast and null is returned in place of the object.
 * State 2 also clears the stored login info and starts TransactionMainTabAct with
 * FLAG_ACTIVITY_CLEAR_TOP. setLoginOut(false) turns the whole check off, so the parsed object
 * passes through as is.
 */
package com.raltetix.news.xingsharb.net;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.raltetix.news.xingsharb.page.TransactionMainTabAct;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.Result;
import com.totyu.lib.communication.http.XmlAccessor;

public class ApiAccessor extends XmlAccessor {

	private boolean mToastError = true;
	private boolean mLoginOut= true;
	
	public ApiAccessor(Context context) {
		super(context, 1);
	}

	@Override
	protected <T> T access(String url, Object param, final Class<T> returnType) throws Exception {
		T result = super.access(url, param, returnType);
		if (result != null && result instanceof Result && mLoginOut) {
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
					// Callers get null for any nonzero state, the same as for no response, so they
					// must null-check and cannot read the Info afterwards.
					result = null;
				}

			}
		}	
		return result;
	}
	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (!mToastError) {
			
		}
	}	
	public boolean isToastError() {
		return mToastError;
	}	
	public void setToastError(boolean toastError) {
		this.mToastError = toastError;
	}
	public void setLoginOut(boolean loginOut){
		this.mLoginOut= loginOut;
	}
}
