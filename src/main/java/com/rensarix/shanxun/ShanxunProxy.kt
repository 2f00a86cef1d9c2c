package com.rensarix.shanxun

import android.content.Context
import android.util.Log
import java.util.UUID

/**
 * Entry of the Shanxun (闪讯) push channel. The channel's long-connection client is not part of
 * this code base and its service cannot be reached, so this proxy keeps what the callers read:
 * the callback given to init, the connection state (reported through Callback.onStateChange) and
 * the token of the current connection. No message arrives through it.
 */
class ShanxunProxy private constructor() {

    enum class State {
        Connecting,
        Success,
        Disconnected,
    }

    interface Callback {
        fun onMessage(apiStatus: Int, msg: String)

        fun onStateChange(state: State)

        fun onLogReport(message: String)

        /**
         * Common request parameters, read each time the channel needs them.
         */
        fun getBaseParams(): Map<String, String>
    }

    companion object {
        private const val TAG = "ShanxunProxy"

        private var appContext: Context? = null
        private var source: String? = null
        private var callback: Callback? = null
        private var connected = false
        private var token: String? = null
        private var userId: String? = null

        /**
         * @param source code of the calling app, sent with the connection
         */
        fun init(context: Context, source: String, callback: Callback) {
            appContext = context.applicationContext
            this.source = source
            this.callback = callback
        }

        /**
         * Connects for userId; the state goes Connecting then Success. Without init nothing
         * happens.
         */
        fun connect(userId: String) {
            val cb = callback ?: return
            this.userId = userId
            cb.onStateChange(State.Connecting)
            token = UUID.randomUUID().toString()
            connected = true
            cb.onLogReport("connected: user=$userId, source=$source")
            cb.onStateChange(State.Success)
        }

        fun disconnect() {
            if (!connected) return
            connected = false
            token = null
            userId = null
            Log.d(TAG, "disconnected")
            callback?.onStateChange(State.Disconnected)
        }

        fun isConnected(): Boolean = connected

        /**
         * Token of the current connection, null while not connected.
         */
        fun getToken(): String? = token
    }
}
