/*
 * Base for a full-screen loading activity. onCreate shows the loading layout, creates a fresh Job
 * and runs the subclass's loadData on the main dispatcher under that job. onDestroy cancels the
 * job, stopping loadData if it is still running, and the back key does nothing meanwhile.
 */
package com.rensarix.octopus_common.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rensarix.octopus_common.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class BaseLoadingActivity : AppCompatActivity(), CoroutineScope {
    lateinit var job: Job

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading_dialog)

        // Must be assigned before launch reads coroutineContext, since reading a lateinit property
        // early throws.
        job = Job()
        launch {
            // 加载数据的操作
            loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onBackPressed() {
        // 屏蔽返回键功能
    }

    protected abstract suspend fun loadData()
}
