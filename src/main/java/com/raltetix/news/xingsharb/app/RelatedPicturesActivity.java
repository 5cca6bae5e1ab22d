/*
 * Converts the passed NewsPhoto list into the plain URL list and start index the album viewer
 * expects. Both are written into the launching intent before the parent's onCreate reads them.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.xingsharb.comment.AlbumActivity;
import com.raltetix.news.xingsharb.data.NewsPhoto;

import java.util.ArrayList;

/**
 * 相关图片：把传入的图片列表(INTENT_LIST_TUPIAN)交给图集浏览
 */
public class RelatedPicturesActivity extends AlbumActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		ArrayList<NewsPhoto> photos = intent.getParcelableArrayListExtra("INTENT_LIST_TUPIAN");
		ArrayList<String> urls = new ArrayList<String>();
		// A missing photo list still produces an extra, holding an empty URL list.
		if (photos != null) {
			for (NewsPhoto photo : photos) {
				urls.add(photo.getImageSrc());
			}
		}
		intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", urls);
		intent.putExtra("EXTRA_ALBUM_INDEX", intent.getIntExtra("INTENT_LIST_PICTURES_INDEX", 0));
		super.onCreate(savedInstanceState);
	}
}
