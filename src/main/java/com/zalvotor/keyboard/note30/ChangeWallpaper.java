/*
 * Shows every image in the wallpaper asset folder in a grid, lets the user tap one to select it,
 * and sets the selected bitmap as the device wallpaper. onCreate decodes all images up front
 * through listAssetFiles and getBitmapFromAsset. The grid adapter marks the tapped position, and
 * changeWallpaper reads the bitmap remembered in wall_select.
 */
package com.zalvotor.keyboard.note30;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class ChangeWallpaper extends Activity{
	/**
	 * Kept with a trailing slash so it can be put in front of an asset file name; the listing call
	 * strips that slash to get the folder path.
	 */
	private static String FOLDER_NAME = "wallpaper/";
	Bitmap wall_select;
	GridView gvWallpaper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_wallpaper);
		
		gvWallpaper = findViewById(R.id.gvWallpaper);
		
		// Every bitmap is decoded here before the grid is shown, so each image is held in memory
		// for the life of the activity.
		final Bitmap[] bitmap_list = listAssetFiles(FOLDER_NAME.substring(0, FOLDER_NAME.length() - 1));
		
		// Null means the folder was empty or could not be listed, and the grid is then left
		// without an adapter.
		if (bitmap_list != null) {
			final WallpaperAdapter adapter = new WallpaperAdapter(this, bitmap_list);
			gvWallpaper.setAdapter(adapter);
			gvWallpaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					wall_select = bitmap_list[position];
					adapter.setSelect(position);
					adapter.notifyDataSetChanged();
				}
			});
		}
		
	}
	
	private Bitmap getBitmapFromAsset(String strName){
		AssetManager assetManager = getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open(FOLDER_NAME + strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		if (istr != null) {
			try {
				istr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	private Bitmap[] listAssetFiles(String path){
		Bitmap[] image_list;
		try {
			String [] path_list = getAssets().list(path);
			if (path_list.length > 0) {
				image_list = new Bitmap [path_list.length];
				for (int i = 0; i < path_list.length; i++) {
					image_list[i] = getBitmapFromAsset(path_list[i]);
				}
			} else {
				image_list = null;
			}
		} catch (IOException e) {
			image_list = null;
		}
		return image_list;
	}

	public void changeWallpaper(View v){
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
		
		// Does nothing until a grid item has been tapped.
		if (wall_select != null) {
			try {
				myWallpaperManager.setBitmap(wall_select);
				Toast.makeText(this, "change wallpaper success", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "change wallpaper failed", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public void clickBack(View v){
		finish();
	}
}
