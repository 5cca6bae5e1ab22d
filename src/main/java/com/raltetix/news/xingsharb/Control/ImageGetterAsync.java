package com.raltetix.news.xingsharb.Control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Supplies images for HTML text: each call returns an empty placeholder at once and asks Glide to
 * load the picture. When the load finishes, the callback fills the placeholder and resets the
 * TextView's text so the layout is redone at the new size.
 */
public class ImageGetterAsync implements Html.ImageGetter {
	private Context _context;
	private String _baseUrl;
	private String _wholeUrl;
	private TextView mTextView;

	public ImageGetterAsync(Context context, String baseUrl, TextView textView) {
		_context = context;
		_baseUrl = baseUrl;
		mTextView=textView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Drawable getDrawable(String source) {
		final URLDrawable urlDrawable = new URLDrawable(null, null);
		// Sources not starting with "http" are joined to the base URL; a null or empty source goes
		// to Glide unchanged.
		if(source != null && source.length()>0 && !source.startsWith("http")){
			_wholeUrl = _baseUrl + source;
		}
		else{
			_wholeUrl = source;
		}
		Glide.with(_context.getApplicationContext()).load(_wholeUrl)
				.into(new SimpleTarget<Drawable>() {
					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						urlDrawable.drawable = resource;
						// Both the inner drawable and the placeholder get the intrinsic size,
						// because the text layout sizes the image from the placeholder's bounds,
						// which are empty until this point.
						urlDrawable.drawable.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
						urlDrawable.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
						mTextView.setText(mTextView.getText());
					}

					@Override
					public void onLoadFailed(Drawable errorDrawable) {
						if (urlDrawable.drawable != null) {
							urlDrawable.drawable.setBounds(0, 0, 0, 0);
						}
						mTextView.setText(mTextView.getText());
					}
				});
		return urlDrawable;
	}

	@SuppressWarnings("deprecation")
	private class URLDrawable extends BitmapDrawable {
		protected Drawable drawable;

		private URLDrawable(Resources res, Bitmap bitmap) {
			super(res, bitmap);
		}

		@Override
		public void draw(Canvas canvas) {
			// Until a load succeeds there is no inner drawable, so nothing is drawn.
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}
	}

}
