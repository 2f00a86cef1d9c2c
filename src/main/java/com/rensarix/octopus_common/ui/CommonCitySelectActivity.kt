/*
 * Lets the user pick a city from a server-supplied list and hands it back to the calling fragment
 * as an activity result. A fragment opens it through start with an optional Address, and that
 * address's locality is shown as the current location. The city list is fetched in a coroutine
 * after creation and loaded into CityAdapter. Tapping a row returns the chosen CityInfo with
 * RESULT_OK, while tapping the current-location row just closes the screen.
 */
package com.rensarix.octopus_common.ui

import android.content.Context
import android.content.Intent
import android.location.Address
import android.os.Parcelable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.net.handleException
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.bean.CityInfo
import com.rensarix.octopus_common.repository.CommonModel
import kotlinx.coroutines.launch

class CommonCitySelectActivity : BaseActivity<BasePresenter>() {

    companion object {
        /**
         * The fragment's onActivityResult receives requestCode back; address may be null, and then
         * the current-location label is left empty.
         */
        fun start(fragment: Fragment, address: Address?, requestCode: Int) {
            val intent = Intent(fragment.activity, CommonCitySelectActivity::class.java).apply {
                putExtra("location", address)
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private val adapterLazy by lazy { CityAdapter() }

    /**
     * Read lazily, so the intent is queried once; the safe cast gives null when the extra is
     * missing or isn't an Address.
     */
    private val locationLazy by lazy { intent.getParcelableExtra<Parcelable>("location") as? Address }

    override fun getLayoutId(): Int = R.layout.activity_common_city_select

    override fun initView() {
        setToolbarTitle("选择城市")

        findViewById<TextView>(R.id.currentText).text = locationLazy?.locality ?: ""

        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapterLazy
    }

    override fun onAfterCreate() {
        lifecycleScope.launch {
            try {
                // If the response or its city list is null, the adapter keeps its earlier
                // contents. The list is copied because setNewInstance takes a MutableList.
                // Failures go to handleException rather than escaping the coroutine.
                CommonModel.getCity()?.city?.let { adapterLazy.setNewInstance(it.toMutableList()) }
            } catch (e: Exception) {
                e.handleException()
            }
        }
    }

    override fun initData() {
        val context: Context = this
        ViewEvents.clicks(
            findViewById<ConstraintLayout>(R.id.currentLayout),
            context as? LifecycleOwner,
            object : ClickHandler {
                override fun handleClick() {
                    // No setResult call happens on this path, so the caller gets Android's default
                    // cancelled result.
                    finish()
                }
            })

        // Returns the tapped CityInfo under "key_common_data".
        adapterLazy.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            intent.putExtra(
                "key_common_data", adapterLazy.getItem(position))
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    inner class CityAdapter: BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.item_common_city_select) {

        override fun convert(holder: BaseViewHolder, item: CityInfo) {
            // Each row shows only the city's mch field.
            holder.setText(R.id.nameText, item.mch)
        }

    }
}
