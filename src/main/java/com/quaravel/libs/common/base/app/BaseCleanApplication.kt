/*
 * Sets up a shared Application base. attachBaseContext records the instance and prepares MultiDex
 * and the key-value store; onCreate, only when AppInfoUtils allows it, starts the host modules,
 * logging, SDK config, job queue, router, Glide networking and SmartRefresh defaults. Host modules
 * are found by class name through reflection and driven through ModuleLifecycle, and one
 * ViewModelStore backs every provider handed out.
 */
package com.quaravel.libs.common.base.app

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.multidex.MultiDex
import com.alibaba.android.arouter.launcher.ARouter
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.config.Configuration
import com.birbit.android.jobqueue.log.CustomLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.quaravel.libs.common.R
import com.quaravel.libs.common.bean.BaseReq
import com.quaravel.libs.common.log.CrashHandler
import com.quaravel.libs.common.log.LogManager
import com.quaravel.libs.common.net.NetClient
import com.quaravel.libs.common.support.AppConfig
import com.quaravel.libs.common.utils.AppInfoUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.rensarix.analysis.AnalysisHolder
import com.rensarix.function_module.lifecycle.ModuleLifecycle
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.io.File
import java.io.InputStream
import okhttp3.MultipartBody

/**
 * 简洁版App框架
 */
open class BaseCleanApplication : Application() {

    companion object {
        /**
         * Set in attachBaseContext, so it is null until the framework attaches a context; only
         * this class can write it.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: BaseCleanApplication? = null
            @JvmStatic get
            private set

        // 是否为测试
        var testMode: Boolean = false
            /**
             * Java sees this getter as isTestMode(), and the value changes only through
             * updateTestMode.
             */
            @JvmStatic @JvmName("isTestMode") get
            private set

        // 为debug模式
        private var debugFlag: Boolean = false

        // 动态化mainApplication
        private val hosts: Array<String> = arrayOf(
                "com.app.ShareApplication",
                "com.rensarix.developer_switch_host.app.SwitchHostApplication",
                "com.rensarix.developper_look_up_localcache.app.LookUpLocalCacheApplication"
        )

        /**
         * 文件上传的multipart构建
         */
        val uploadFactory = object : AnalysisHolder.UploadPartsFactory {
            override fun createParts(file: File): MutableList<MultipartBody.Part> {
                return BaseReq().multiBuilder(file).build().parts()
            }
        }

        @JvmStatic
        fun updateTestMode(testMode: Boolean) {
            // The Companion qualifier is needed because the parameter shadows the property, and a
            // bare assignment would target the read-only parameter.
            Companion.testMode = testMode
        }

        /**
         * 更新调试模式
         */
        @JvmStatic
        fun updateDebugFlag(debugFlag: Boolean) {
            Companion.debugFlag = debugFlag
        }

        /**
         * 构建刷新头部
         */
        private fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            // Called by the global creator set in initSmartRefresh for each new
            // SmartRefreshLayout.
            return MaterialHeader(context).setColorSchemeResources(R.color.colorPrimary)
        }

        /**
         * 构建刷新底部
         */
        private fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
            return BallPulseFooter(context).setAnimatingColor(context.resources.getColor(R.color.colorPrimary))
        }
    }

    /**
     * 标识是否完成初始化工作
     */
    open var isInitDone = false

    private var started = false
    open var isPaused = false
    /**
     * Built in initJobQueue; stays null in processes where onCreate skips initialization.
     */
    private var jobManager: JobManager? = null

    open var isLoggedIn = false

    /**
     * job日志配置
     */
    private class JobLogger : CustomLogger {

        private val tag = "JOBS"

        /**
         * Each method formats text with its args through String.format and logs under the JOBS
         * tag, and the e overload with a Throwable attaches it to the log entry.
         */
        override fun d(text: String, vararg args: Any) {
            Log.d(tag, String.format(text, *args))
        }

        override fun e(t: Throwable, text: String, vararg args: Any) {
            Log.e(tag, String.format(text, *args), t)
        }

        override fun e(text: String, vararg args: Any) {
            Log.e(tag, String.format(text, *args))
        }

        override fun v(text: String, vararg args: Any) {
            Log.v(tag, String.format(text, *args))
        }

        /**
         * Returning true makes the job queue send its debug messages to d() in every build type.
         */
        override fun isDebugEnabled(): Boolean {
            return true
        }
    }

    /**
     * The store is created on first access and then shared by every provider this class returns.
     */
    private val viewModelStoreLazy = lazy { ViewModelStore() }
    private val viewModelStore: ViewModelStore by viewModelStoreLazy

    /**
     * Each call builds a new provider over the same store, so the same ViewModel class yields the
     * same instance every time; the factory passes this application to AndroidViewModel
     * constructors.
     */
    open fun getViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(this))
    }

    /**
     * super must run first so the base context exists, and instance is published before onCreate;
     * MmkvStore is set up unconditionally, so it works even where onCreate skips setup.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        instance = this
        MultiDex.install(base)
        MmkvStore.init(base)
    }

    /**
     * When shouldInitialize returns false none of these steps run, leaving modules, the job
     * manager, the router, Glide's loader and refresh defaults unset in that process.
     */
    override fun onCreate() {
        super.onCreate()
        // 仅在需要时执行初始化
        if (AppInfoUtils.shouldInitialize()) {
            //初始化各个module
            initModulesWithContext()
            //初始化log工具
            initLog()
            //初始化SDK
            initSdk()
            // 初始化任务队列
            initJobQueue()
            // 初始化路由工具
            ARouter.init(this)

            //Glide图片加载使用OkHttp
            Glide.get(this).registry.replace(GlideUrl::class.java,
                    InputStream::class.java, OkHttpUrlLoader.Factory(
                    NetClient.getClient()
            ))
            //全局设置主题颜色
            initSmartRefresh()
        }
    }

    /**
     * 重置初始化标志
     */
    open fun resetFlags() {
        // Only these two flags are cleared; state set up by onCreate is left as it is.
        isInitDone = false
        started = false
    }

    override fun onTerminate() {
        super.onTerminate()
        destroyModules()
    }

    private fun initJobQueue() {
        // Keeps one to three consumers; loadFactor 3 sets how many queued jobs a consumer takes
        // before another starts, and idle extra consumers stop after a 120-second keep-alive.
        val configuration = Configuration.Builder(this)
                .customLogger(JobLogger())
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .loadFactor(3)
                .consumerKeepAlive(120)
                .build()
        jobManager = JobManager(configuration)
    }

    /**
     * 初始化日志
     */
    private fun initLog() {
        LogManager.getInstance().cleanOldLogs()
        CrashHandler.getInstance().init(this)
    }

    /**
     * 初始化sdk配置信息
     */
    private fun initSdk() {
        AppConfig.loadConfig()
    }

    /**
     * 初始化各个module
     */
    private fun initModulesWithContext() {
        // Classes are loaded and instantiated by reflection, so each needs a public no-argument
        // constructor; a missing class or a failed construction only prints a stack trace, and the
        // loop goes on.
        hosts.forEach { className ->
            try {
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                // Classes that load but do not implement ModuleLifecycle are created and then
                // ignored.
                if (instance is ModuleLifecycle) {
                    instance.initModule(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    protected fun initModulesWithApp() {
        hosts.forEach { className ->
            try {
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                if (instance is ModuleLifecycle) {
                    instance.initModuleWithData(this, this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * No module instance is kept between calls; every pass creates the classes anew.
     */
    protected fun destroyModules() {
        hosts.forEach { className ->
            try {
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                if (instance is ModuleLifecycle) {
                    instance.releaseModule(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * SmartRefresh全局设置主题颜色
     */
    private fun initSmartRefresh() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            //指定为MaterialHeader
            createRefreshHeader(context, layout)
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            //指定为BallPulseFooter
            createRefreshFooter(context, layout)
        }
    }
}
