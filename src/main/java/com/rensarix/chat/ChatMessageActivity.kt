package com.rensarix.chat

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rensarix.zhidao_core.ZhiDaoManager

/**
 * 与商户（终端号 zdhid）的消息：标题为 chatName，列出知道中该终端号的消息。
 * 发送消息没有实现：代码中没有发送消息的接口。
 */
class ChatMessageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val zdhid = intent.getStringExtra("zdhid") ?: ""
        val chatName = intent.getStringExtra("chatName") ?: ""
        val padding = dp(16f)

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL

        val titleBar = LinearLayout(this)
        titleBar.orientation = LinearLayout.HORIZONTAL
        titleBar.gravity = Gravity.CENTER_VERTICAL
        titleBar.setPadding(padding, padding, padding, padding)
        val backText = TextView(this)
        backText.text = "返回"
        backText.setPadding(0, 0, padding, 0)
        backText.setOnClickListener { finish() }
        titleBar.addView(backText)
        val titleText = TextView(this)
        titleText.text = chatName
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleBar.addView(titleText)
        root.addView(titleBar)

        val scrollView = ScrollView(this)
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        list.setPadding(padding, 0, padding, padding)
        scrollView.addView(list)
        root.addView(scrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val messages = ZhiDaoManager.getMessageList().filter { it.zdhId == zdhid }
        messages.forEach { message ->
            val item = TextView(this)
            item.setPadding(0, padding / 2, 0, padding / 2)
            item.text = "${message.time ?: ""}\n${message.content ?: ""}"
            list.addView(item)
        }
        if (messages.isEmpty()) {
            val empty = TextView(this)
            empty.gravity = Gravity.CENTER
            empty.setPadding(0, dp(48f), 0, 0)
            empty.text = "暂无消息"
            list.addView(empty)
        }
        setContentView(root)
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
