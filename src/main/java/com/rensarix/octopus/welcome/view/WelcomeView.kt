package com.rensarix.octopus.welcome.view

/**
 * 启动页视图
 */
interface WelcomeView {

    /**
     * 自动登录结果
     *
     * @param isSuccess true 进入首页，false 进入登录页
     */
    fun onLoginChecked(isSuccess: Boolean)
}
