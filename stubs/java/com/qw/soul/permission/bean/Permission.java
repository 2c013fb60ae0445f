// Stands in for SoulPermission's Permission bean (com.qw:soulpermission): one permission and its state.
package com.qw.soul.permission.bean;

public class Permission {
    public String permissionName;
    public int grantResult;
    private boolean shouldRationale;

    public Permission(String permissionName, int grantResult, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
        this.shouldRationale = shouldRationale;
    }

    /** True when the user refused it once and the system would still show the request again. */
    public boolean shouldRationale() {
        return shouldRationale;
    }
}
