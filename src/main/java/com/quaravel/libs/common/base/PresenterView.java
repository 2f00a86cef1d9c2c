package com.quaravel.libs.common.base;

import android.content.Context;

/**
 * 基础视图，view层接口
 */
public interface PresenterView<V> {

    /**
     * 关联Context
     *
     * @param context Android上下文
     */
    void attachContext(Context context);

    /**
     * 关联view
     *
     * @param view view
     */
    void attachView(V view);



    /**
     * detachView
     */
    void detachView();
}
