/*
 * Opens the server configuration chooser by loading a developer-tool class by name and
 * reflectively invoking its chooseConfig(Context) with a null receiver, so no compile-time
 * reference to that class is needed. It returns at once when UiUtils reports the product flavor,
 * and any failure, including the class being absent, is printed and ignored.
 */
package com.quaravel.libs.common.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 反射方式直接调用开发者工具
 */
public class DeveloperToolLauncher {

    /**
     * 非product环境下打开服务器配置选择
     */
    public static void openServerConfig(Context context) {
        try {
            if (UiUtils.isProduct()) return;
            Class<?> clazz = Class.forName("com.rensarix.developer_common.main.ServerTool");
            Method method = clazz.getMethod("chooseConfig", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
