/*
 * Plain data holder pairing a string key and a drawable icon with a selection flag.
 */
package com.raltetix.news.xingsharb.Gen.Emotion.model;

import android.graphics.drawable.Drawable;

public class ImageModel {
    public String flag = null;
    public Drawable icon = null;
    public boolean isSelected = false;
}
