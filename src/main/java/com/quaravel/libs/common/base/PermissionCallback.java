package com.quaravel.libs.common.base;

/**
 * PermissionCallback
 */
public interface PermissionCallback {

    /**
     * 权限请求结果回调
     *
     * @param hasPermission         是否有权限
     * @param neverCheckPermissions 不再检查权限
     */
    void onPermissionBack(boolean hasPermission, boolean neverCheckPermissions);
}
