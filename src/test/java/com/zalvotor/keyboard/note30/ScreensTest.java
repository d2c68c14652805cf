/*
 * Robolectric tests of the SelectTheme and ChangeWallpaper screens. Picking Theme 2 must store 2
 * in the THEME preferences. Picking a grid item and then Set wallpaper must hand that exact bitmap
 * to WallpaperManager. Buttons are found by their visible text, so the tests depend on the
 * layouts' labels.
 */
package com.zalvotor.keyboard.note30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clicks the first view in the window whose text contains the words, ignoring case. It throws
	 * IndexOutOfBoundsException when nothing matches.
	 */
	private static void click(Activity screen, String words) {
		ArrayList<View> found = new ArrayList<>();
		screen.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void themeTwoIsStored() {
		SelectTheme screen = Robolectric.buildActivity(SelectTheme.class).setup().get();
		SharedPreferences pre = app.getSharedPreferences(MainActivity.THEME, Context.MODE_PRIVATE);
		// The value must be absent beforehand, so the 2 read below can only come from the click; 0
		// is the default when it is missing.
		assertFalse(pre.contains(MainActivity.VALUE));
		assertTrue(screen.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue(((ViewGroup) screen.findViewById(R.id.LayoutAds)).getChildAt(0) instanceof AdView);
		click(screen, "Theme 2");
		assertEquals(2, pre.getInt(MainActivity.VALUE, 0));
		assertEquals("Change Theme Success.", ShadowToast.getTextOfLatestToast());
		click(screen, "Back");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pickedWallpaperIsSet() throws Exception {
		ChangeWallpaper screen = Robolectric.buildActivity(ChangeWallpaper.class).setup().get();
		GridView grid = screen.findViewById(R.id.gvWallpaper);
		assertEquals(app.getAssets().list("wallpaper").length, grid.getAdapter().getCount());
		WallpaperManager wallpaper = WallpaperManager.getInstance(app);
		// With nothing selected, Set wallpaper must show no toast and set no wallpaper.
		click(screen, "Set wallpaper");
		assertNull(ShadowToast.getLatestToast());
		assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));

		// Selecting position 1 frames only that item. Its background differs from position 0,
		// while 0 and 2, both unselected, share one color.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertNotEquals(background(grid, 0), background(grid, 1));
		assertEquals(background(grid, 0), background(grid, 2));
		click(screen, "Set wallpaper");
		assertEquals("change wallpaper success", ShadowToast.getTextOfLatestToast());
		// assertSame requires the very bitmap object held by the adapter, not an equal one.
		assertSame(grid.getAdapter().getItem(1), shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
		click(screen, "Back");
		assertTrue(screen.isFinishing());
	}

	/**
	 * Builds a fresh view for the position, with no recycled view, and reads its color.
	 * setBackgroundColor gives the view a ColorDrawable, which makes the cast hold.
	 */
	private static int background(GridView grid, int position) {
		return ((ColorDrawable) grid.getAdapter().getView(position, null, grid).getBackground()).getColor();
	}
}
