/*
 * Logs a "roleInfo" event with the role's fields once the silent state check passes. A null role,
 * or a failed check, drops the report and nothing is queued to retry it.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.ReportManager;

/** Reports the player's role (id, level, name, area) once the SDK is ready. */
public class RoleInfoTask implements Runnable {
    private static final String EVENT_ROLE = "roleInfo";
    private final SdkManager manager;
    private final VivoRoleInfo roleInfo;

    public RoleInfoTask(SdkManager manager, VivoRoleInfo roleInfo) {
        this.manager = manager;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        if (roleInfo == null || !SdkManager.checkStateSilently(manager)) {
            return;
        }
        // Fields follow the event name in a fixed order: role id, level, name, area id, area name.
        ReportManager.reportLog(SdkManager.getContext(manager), EVENT_ROLE, roleInfo.getRoleId(),
                roleInfo.getRoleLevel(), roleInfo.getRoleName(), roleInfo.getServiceAreaId(),
                roleInfo.getServiceAreaName());
    }
}
