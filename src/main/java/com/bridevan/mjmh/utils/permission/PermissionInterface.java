/*
 * Callback pair for PermissionHelper. The requestCode passed back is the one given to
 * requestPermissions, so one activity can tell several requests apart.
 */
package com.bridevan.mjmh.utils.permission;

/**
 * Told by PermissionHelper whether a requested permission was granted.
 */
public interface PermissionInterface {

    void requestPermissionsSuccess(int requestCode);

    void requestPermissionsFail(int requestCode);
}
