package com.rensarix.octopus_common.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.quaravel.libs.common.utils.MmkvStore
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.presenter.KeepPresenter
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.runOnUiThread

/**
 * Foreground service that counts minutes in reportCount and, at most once every ten minutes, asks
 * KeepPresenter to report location with deviceMark.
 */
class KeepService : Service() {
    interface ReportCallback {
        fun onReport(count: Long)
    }

    companion object {
        fun stop(context: Context) {
            val stopIntent = Intent(context, KeepService::class.java)
            context.stopService(stopIntent)
        }
    }

    private var timer: Timer? = null
    private var lastReportTimestamp = 0L
    private var timerTask: TimerTask? = null

    private val binder = ServiceBinder()
    private val callbacks = mutableListOf<ReportCallback>()

    /**
     * Starts at 1 and goes up by one on each timer tick. updateDuration can reset it.
     */
    private var reportCount = 1L
    private var deviceMark = "0"
    private val presenter by lazy { KeepPresenter() }


    override fun onBind(intent: Intent): IBinder = binder

    inner class ServiceBinder : Binder() {
        fun registerCallback(cb: ReportCallback) {
            callbacks.add(cb)
            // Pushes the current count at once, so a new listener does not wait up to a minute for
            // its first value.
            cb.onReport(reportCount)
        }

        fun updateDuration(durationText: String?) {
            // Converts seconds to a one-based minute count: "125" gives 125 / 60 + 1 = 3. Null
            // gives 1, and text that is not a number also falls back to 1.
            reportCount = try {
                (durationText?.toLong() ?: 0) / 60 + 1
            } catch (e: Exception) {
                1
            }

            // Restarting the timer puts the next tick a full minute after this sync.
            startTimer()

            callbacks.forEach {
                it.onReport(reportCount)
            }
        }

        fun setDeviceMark(dm: String) {
            deviceMark = dm
        }

        fun unregisterCallback(cb: ReportCallback) {
            callbacks.remove(cb)
        }

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start request, and each one also restarts the timer.
        startForeground(1, createNotification())
        startTimer()

        val store = MmkvStore.getUserStore()
        // This is loaded after startTimer, but the first tick is a minute away, so the value is in
        // place before it is read.
        lastReportTimestamp = store?.decodeLong("lastReportLocationTimeStamp") ?: 0

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // Stops the ticks so no callback or location request fires after destruction.
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null

        super.onDestroy()
    }

    private fun createNotification(): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android8.0需要增加通知渠道
            val channel = NotificationChannel("ZYChannel", "通知", NotificationManager.IMPORTANCE_DEFAULT)
            channel.setSound(null, null)
            channel.vibrationPattern = null
            val manager = getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
        // This channel id must match the one created above.
        val builder = NotificationCompat.Builder(this, "ZYChannel")

        // 点击通知打开首页
        val postcard = ARouter.getInstance().build("/app/MainActivity")
        // Resolves the route so postcard.destination is filled before the Intent is built.
        LogisticsCenter.completion(postcard)
        val intent = Intent(this, postcard.destination)
        intent.putExtra("notify", true)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // extras.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(pendingIntent)

        builder.setTicker("章鱼贝贝")
        builder.setWhen(System.currentTimeMillis())
        builder.setSmallIcon(R.mipmap.ic_quaravel_small)
        builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_quaravel))
        builder.setAutoCancel(true)
        builder.setContentTitle("章鱼贝贝")
        builder.setContentText("章鱼贝贝正在使用定位")
        return builder.build()
    }

    private fun startTimer() {
        // Cancels the previous timer first, so repeated calls never leave two tickers raising the
        // count.
        timer?.cancel()
        timerTask?.cancel()
        timer = Timer()
        timerTask = object : TimerTask() {
            // Runs on the Timer's own thread, so callbacks are invoked off the main thread.
            override fun run() {
                reportCount++
                callbacks.forEach {
                    it.onReport(reportCount)
                }

                // 1000 * 60 * 10 = 600000 ms, which is ten minutes since the last stored report.
                if (System.currentTimeMillis() - lastReportTimestamp >= 1000 * 60 * 10) {
                    // The timestamp is saved only inside the callback passed to requestLocation.
                    runOnUiThread {
                        presenter.requestLocation(this@KeepService, deviceMark) {
                            lastReportTimestamp = System.currentTimeMillis()
                            MmkvStore.getUserStore()?.encode("lastReportLocationTimeStamp", lastReportTimestamp)
                        }
                    }
                }
            }
        }


        // The first tick comes after 60000 ms, then one every 60000 ms.
        timer!!.schedule(timerTask, 1000 * 60, 1000 * 60)
    }
}
