/*
 * A dialog with no title that shows the loading layout; the crop screen shows it while the cutout
 * is saved and hides it afterwards.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.renmelix.christmasphotoeditor.R;

/** The progress dialog shown while a cutout is saved. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        // This must come before setContentView, because the window refuses feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
    }
}
