/*
 * A bottom sheet that lists the nearby Wi-Fi networks from WifiManager's latest scan results,
 * strongest signal first. The adapter is built lazily and attached in onCreateView, and every
 * onResume refills it. Tapping a row passes its WifiBean to onItemSelected and then dismisses the
 * sheet.
 */
package com.rensarix.octopus_common.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.rensarix.octopus_common.R

class WifiListDialog : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), R.style.BaseDialog_Bottom)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_select_wifi_list, null)
        // 设置向下滑动关闭
        isCancelable = true
        view.findViewById<RecyclerView>(R.id.rvWifiList).adapter = adapter
        view.findViewById<ImageView>(R.id.closeImage).setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the sheet shows the latest results. It reads
        // scanResults and does not call startScan.
        getWifiList()
    }

    // view缓存
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Only empties the map. It is called from onDestroyView when the view goes away.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private val adapter by lazy {
        KotlinAdapter.Builder<WifiBean>(R.layout.item_wifiname)
            .bindItem { holder, item ->
                holder.setText(R.id.tvWifiName, item.name)
            }.onItemPositionClick { item, _ ->
                onItemSelected?.invoke(item)
                // Runs after onItemSelected, so the callback still sees the fragment attached.
                dismiss()
            }.build()
    }
    /**
     * When this is null, tapping a row only closes the sheet.
     */
    var onItemSelected: ((WifiBean) -> Unit)? = null

    @SuppressLint("MissingPermission")
    private fun getWifiList() {
        val wifiManager = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val list = ArrayList<WifiBean>()
        for (result in wifiManager.scanResults) {
            // Networks with a null or empty SSID are skipped. Several access points with the same
            // SSID stay as separate rows.
            if(TextUtils.isEmpty(result?.SSID)) continue
            list.add(WifiBean(result.SSID, result.level))
        }
        // Lists with zero or one entry need no sorting.
        if (list.size > 1) {
            list.sortWith(LevelComparator())
        }
        // Replaces the adapter's whole list with the new scan.
        adapter.setNewInstance(list)
    }

    class LevelComparator :
        kotlin.Comparator<WifiBean> {
        /**
         * Sorts by level in descending order. For example, compare(-40, -70) returns
         * compareValues(-70, -40), which is negative, so the -40 network comes first.
         */
        override fun compare(a: WifiBean, b: WifiBean): Int =
            compareValues(b.level, a.level)
    }

    /**
     * Holds an SSID and its signal level. The level defaults to -100 when none is given.
     */
    data class WifiBean(val name: String = "", val level: Int = -100)
}
