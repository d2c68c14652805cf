/*
 * An empty placeholder for this SDK 36 class, which Robolectric 4.18.1's ShadowWallpaperManager names
 * and android-all 15 lacks; without it WallpaperManager can't load under the tests' sdk=35.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
