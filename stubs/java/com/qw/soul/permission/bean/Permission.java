// Stands in for SoulPermission's Permission bean (com.qw:soulpermission): whether to show a permission's rationale.
package com.qw.soul.permission.bean;

public class Permission {
    private final boolean shouldRationale;

    public Permission(boolean shouldRationale) {
        this.shouldRationale = shouldRationale;
    }

    /** True when the user refused it once and the system would still show the request again. */
    public boolean shouldRationale() {
        return shouldRationale;
    }
}
