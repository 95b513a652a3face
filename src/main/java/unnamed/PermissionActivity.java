/*
 * Base activity that asks for one permission at a time.
 */
package unnamed;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/** Base of the screens that ask for a permission; the answer comes to onRequestPermissionsResult. */
public class PermissionActivity extends AppCompatActivity {
    public void requestPermission(String permission, String rationale, int requestCode) {
        // This is true only after the user has denied the permission once without choosing never
        // to ask again, so the toast appears only then; the request is sent in every case.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            Toast.makeText(this, rationale, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }
}
