// Part of the image-picker stand-in (see ImagePicker): told how a pick ended.
package unnamed;

import android.util.Log;

import java.io.File;
import java.util.List;

public abstract class PickCallback {
    public abstract void onImagesPicked(List<File> files, PickSource source, int type);

    public void onError(Exception error, PickSource source, int type) {
        Log.e("ImagePicker", "Pick from " + source + " failed", error);
    }

    public void onCanceled(PickSource source, int type) {
    }
}
