package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Stand-in for Play's in-app update service, which needs the Play Store. It answers that no
 * update is available; only a test's own call to setUpdateAvailability changes that, and only its
 * call to setUpdateCheckFailure makes the check fail. Starting the update flow counts the request
 * instead of opening Play's update screen.
 */
public class AppUpdateManager {
    private static int updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    private static int updateFlowsStarted;
    private static Exception updateCheckFailure;

    public static void setUpdateAvailability(int availability) {
        updateAvailability = availability;
        updateFlowsStarted = 0;
        updateCheckFailure = null;
    }

    public static void setUpdateCheckFailure(Exception failure) {
        updateCheckFailure = failure;
    }

    public static int getUpdateFlowsStarted() {
        return updateFlowsStarted;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        if (updateCheckFailure != null) {
            return Tasks.forException(updateCheckFailure);
        }
        return Tasks.forResult(new AppUpdateInfo(updateAvailability));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)
                && appUpdateInfo.updateAvailability() != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            return false;
        }
        updateFlowsStarted++;
        return true;
    }
}
