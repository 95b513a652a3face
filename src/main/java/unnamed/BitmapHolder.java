/*
 * A static slot for one bitmap, shared by every screen in the process.
 */
package unnamed;

import android.graphics.Bitmap;

/** The photo that the crop screen decoded. */
public class BitmapHolder {
    public static Bitmap bitmap;
}
