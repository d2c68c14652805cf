/*
 * Backs a grid with one fixed-height (300), center-cropped image per bitmap in the array. It
 * reuses the recycled ImageView when one is passed in. setSelect only stores the highlighted
 * position and does not notify the grid, so views already drawn keep their old frame until the
 * grid asks for them again.
 */
package com.zalvotor.keyboard.note30;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * One image per wallpaper; the selected one is framed in yellow.
 */
public class WallpaperAdapter extends BaseAdapter {
	private Context context;
	private Bitmap[] bitmap_list;
	/**
	 * -1 matches no position, so until setSelect is called every item gets a transparent
	 * background.
	 */
	private int select = -1;

	public WallpaperAdapter(Context context, Bitmap[] bitmap_list) {
		this.context = context;
		this.bitmap_list = bitmap_list;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	@Override
	public int getCount() {
		return bitmap_list.length;
	}

	@Override
	public Object getItem(int position) {
		return bitmap_list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setPadding(12, 12, 12, 12);
		}
		image.setImageBitmap(bitmap_list[position]);
		// The 12-pixel padding leaves a 12-pixel border of this color around the bitmap. Setting
		// the color on every call also clears the yellow from a recycled view that now shows
		// another position.
		image.setBackgroundColor(position == select ? Color.YELLOW : Color.TRANSPARENT);
		return image;
	}
}
