package permission.auron.com.marshmallowpermissionhelper;

/**
 * Stand-in for the runtime permission helper library, which no registry serves: the answer to a
 * permission request.
 */
public interface PermissionResult {

    void permissionGranted();

    void permissionDenied();
}
