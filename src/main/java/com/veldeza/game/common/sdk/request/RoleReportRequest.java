package com.veldeza.game.common.sdk.request;

/**
 * Reports the role to the server, which answers the role's reg_time.
 */
public class RoleReportRequest extends BaseRequest {
    public RoleReportRequest() {
        // Role fields come from setRoleBean, and a null role sends none of them.
        super("role");
    }
}
