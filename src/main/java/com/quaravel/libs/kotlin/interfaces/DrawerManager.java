package com.quaravel.libs.kotlin.interfaces;

/**
 * 持有侧滑菜单的页面，由其中的Fragment打开菜单
 */
public interface DrawerManager {

    void openDrawer();
}
