/*
 * Contract for a module's setup, setup with extra data, and teardown, each receiving the
 * application context.
 */
package com.rensarix.function_module.lifecycle;

import android.content.Context;

public interface ModuleLifecycle {

    //模块初始化
    void initModule(Context applicationContext);

    //模块初始化接受数据
    void initModuleWithData(Context applicationContext, Object object);

    //模块反初始化
    void releaseModule(Context applicationContext);

}
