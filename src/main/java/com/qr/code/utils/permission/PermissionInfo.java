/*
 * An immutable holder for a permission name.
 */
package com.qr.code.utils.permission;

/**
 * 一项权限(权限名)
 */
public class PermissionInfo {

    private String name;

    public PermissionInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
