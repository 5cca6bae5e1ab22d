/*
 * Shows one local image file full screen, using the path and list position passed in the intent.
 * dealPic decodes the file downsampled to keep the bitmap small. The left button and the back key
 * close the viewer; the right button asks for confirmation and, if confirmed, returns result code
 * 5 with the position so the caller knows which image to remove.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raltetix.news.xingsharb.R;
import com.totyu.lib.util.LogHelper;

import java.io.File;

public class ImageViewPagerActivity extends Activity
 {
	Bitmap defaultbmp;
	private ImageView img;
	private int screenWidth = 0;
	private String imgPath ;
	LayoutInflater inflater;
	private Button title_left_btn;
	private Button title_right_btn;
	
	private int mPosition = 0;
	
@Override
public void onCreate(Bundle savedInstanceState) 
{
    super.onCreate(savedInstanceState);
    setContentView(R.layout.push_image_viewpager_layout);   
    inflater = getLayoutInflater();
    DisplayMetrics dm = new DisplayMetrics();  
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;
    title_left_btn = (Button) findViewById(R.id.push_image_left);   
	title_right_btn = (Button) findViewById(R.id.push_image_right); 
    img =(ImageView) findViewById(R.id.imageView);
    imgPath = getIntent().getStringExtra("imgPath");
    // The position is not used for display; it is only sent back in the delete result.
    mPosition = getIntent().getIntExtra("mPosition", 0);
    title_left_btn.setOnClickListener(new LeftButtonClickListener());
    title_right_btn.setOnClickListener(new RightButtonClickListener());

    File srcFile = new File(imgPath);
	// If the file is missing, the ImageView is left empty.
	if(srcFile.exists())	
   img.setImageBitmap(dealPic(imgPath));
	
  }

 // 删除按钮
 class RightButtonClickListener implements View.OnClickListener
 {
     @Override
     public void onClick(View v)
     {
         new AlertDialog.Builder(ImageViewPagerActivity.this).setMessage("要删除这张照片吗？").setPositiveButton("删除", new DialogInterface.OnClickListener()
         {
             @Override
             public void onClick(DialogInterface dialog, int which)
             {
                 Intent intent = new Intent();
                 intent.putExtra("mPosition",mPosition);
                 LogHelper.e("mPosition==",""+mPosition);
                 // Result code 5 together with mPosition tells the caller which image to delete;
                 // cancelling the dialog returns nothing.
                 setResult(5, intent);
                 finish();
             }
         }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
         {
             @Override
             public void onClick(DialogInterface dialog, int which)
             {
             }
         }).show();
     }
 }
 class LeftButtonClickListener implements View.OnClickListener {

	        @Override
	        public void onClick(View v) {
	            finish();
	        }

	        
	    }
		 @Override
		 public boolean onKeyDown(int keyCode, KeyEvent event) {
		    	boolean isConsume = false;
		    	// Only the back key is consumed; other keys return false and keep their default
		    	// handling. Back finishes without setting a result, so the caller gets
		    	// RESULT_CANCELED.
		    	switch (keyCode) {
		    	case KeyEvent.KEYCODE_BACK:{
		    		finish();
		    		isConsume = true;
		    	}break;
		    	default:break;
		    	}
		    	
		    	return isConsume;
		    }
		/**
		 * Returns null for a null drawable; any drawable that is not a BitmapDrawable makes the
		 * cast throw.
		 */
		public Bitmap drawToBmp(Drawable d) {
			Bitmap bmp = null;

			if (d != null) {
				BitmapDrawable bd = (BitmapDrawable) d;
				bmp = bd.getBitmap();
			}

			return bmp;
		}

		private  Bitmap dealPic(String filePath) {
			BitmapFactory.Options options = new BitmapFactory.Options(); 

			// This first pass reads only the image size into options and returns no bitmap.
			options.inJustDecodeBounds = true;
			Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, options);

			options.inJustDecodeBounds = false;
			options.inSampleSize = 1; 
			// For a 3000 by 4000 portrait image, the height rule applies: floor(4000 / 780) = 5,
			// so the decoded bitmap is about one fifth as tall and wide.
			if (options.outHeight > options.outWidth) { 
				if (options.outHeight >= 780) {
					options.inSampleSize = (int) Math.floor(options.outHeight / 780.0); 
				}
			} else { 
				if (options.outWidth >= 640) {
					options.inSampleSize = (int) Math.floor(options.outWidth / 640.0);
				}
			}  
			
			int scale = options.inSampleSize;  
			tempBitmap = BitmapFactory.decodeFile(filePath, options);

			return tempBitmap;
		}
	
}
