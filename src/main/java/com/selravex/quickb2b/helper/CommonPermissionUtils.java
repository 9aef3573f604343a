package com.selravex.quickb2b.helper;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

import java.util.List;

public class CommonPermissionUtils {

    /**
     * Request the given list of permissions. For permissions that must be
     * granted manually, shows a dialog offering to open the settings screen.
     *
     * @param activity   the FragmentActivity or parent activity
     * @param permissions list of permissions you want to request
     * @param onGranted  callback executed when all permissions are granted
     * @param onDenied   callback executed when some permissions are denied
     */
    public static void requestCommonPermission(FragmentActivity activity,
                                               List<String> permissions,
                                               Runnable onGranted,
                                               Runnable onDenied) {

        PermissionX.init(activity)
                .permissions(permissions)
                .onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(
                            deniedList,
                            "You need to allow necessary permissions in Settings manually",
                            "OK",
                            "Cancel"
                    );
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        if (onGranted != null) onGranted.run();
                    } else {
                        if (onDenied != null) onDenied.run();
                    }
                });
    }
}
