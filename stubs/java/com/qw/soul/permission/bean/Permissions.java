// Stands in for SoulPermission's Permissions bean (com.qw:soulpermission): a list of permission names.
package com.qw.soul.permission.bean;

public class Permissions {
    private final String[] permissionNames;

    private Permissions(String[] permissionNames) {
        this.permissionNames = permissionNames;
    }

    public static Permissions build(String... permissionNames) {
        return new Permissions(permissionNames);
    }

    public String[] getPermissionNames() {
        return permissionNames;
    }
}
