/*
 * Extends the library download accessor so that a failure, after the base handling in onException,
 * shows a short toast unless setToastError(false) was called. The message is err_network for
 * socket, interrupted-IO, unknown-host and unknown-service exceptions, and err_system otherwise.
 */
package com.raltetix.news.xingsharb.net;

import android.content.Context;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.totyu.lib.communication.http.DownloadAccessor;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

/**
 * APK的網路請求 APK下載相關
 */
public class ApkAccessor extends DownloadAccessor {

	private boolean mToastError = true;

	public ApkAccessor(Context context) {
		super(context);
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (mToastError) {
			// SocketTimeoutException is a subclass of InterruptedIOException, so a timed-out
			// download also gets err_network, while for example a FileNotFoundException falls to
			// err_system.
			final int i;
			if (e instanceof SocketException
					|| e instanceof InterruptedIOException
					|| e instanceof UnknownHostException
					|| e instanceof UnknownServiceException) {
				i = R.string.err_network;
			} else {
				i = R.string.err_system;
			}
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(mContext, i, Toast.LENGTH_SHORT).show();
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
