// Robolectric's wallpaper shadow loads this SDK 36 class, which SDK 35 lacks.
package android.app.wallpaper;

public class WallpaperDescription {
}
