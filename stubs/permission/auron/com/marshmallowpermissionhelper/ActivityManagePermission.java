package permission.auron.com.marshmallowpermissionhelper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the runtime permission helper library, which no registry serves: an Activity that
 * checks a permission, and requests it from the system and hands the answer to a PermissionResult.
 */
public class ActivityManagePermission extends Activity {

    private static final int REQUEST_CODE = 1;

    private PermissionResult permissionResult;

    public boolean isPermissionGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void askCompactPermission(String permission, PermissionResult permissionResult) {
        this.permissionResult = permissionResult;
        requestPermissions(new String[]{permission}, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE && permissionResult != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionResult.permissionGranted();
            } else {
                permissionResult.permissionDenied();
            }
            permissionResult = null;
        }
    }
}
