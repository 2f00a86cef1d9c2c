/*
 * Searches organizations as the user types and hands the tapped one back to the caller. Each edit
 * that leaves non-blank text launches a coroutine request with the trimmed keyword. Blank text
 * clears the results instead. Successful results replace the contents of searchResults, the list
 * the adapter was given, and a notify call redraws the rows. Tapping a row finishes with RESULT_OK
 * and that row's bean under "jigouBean". The back image hides the keyboard and finishes without a
 * result.
 */
package com.rensarix.octopus_mine.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.kotlin.net.handleError
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.BaseSearchBinding
import com.rensarix.octopus_mine.data.api.EventCenterNetWork
import com.rensarix.octopus_mine.data.bean.SearchJiGouListBean
import com.rensarix.octopus_mine.ui.adapter.SearchJigouListAdapter
import kotlinx.coroutines.launch

/**
 * 机构搜索界面
 */
class JigouSearchListActivity : BaseCoroutineScopeActivity<BaseViewModel, BaseSearchBinding>() {
    /**
     * Null if the service is not an InputMethodManager, and each keyboard call is then skipped.
     */
    private val inputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    }
    /**
     * Lazy, so searchResults is first read when the adapter is used, after that field below has
     * been initialized. The adapter is handed that list, and the code below updates the rows by
     * changing the list and notifying.
     */
    private val searchAdapter by lazy {
        SearchJigouListAdapter().apply { setNewData(searchResults) }
    }
    private val searchResults = arrayListOf<SearchJiGouListBean>()

    override fun getLayoutId() = R.layout.activity_jigou_search_list

    override fun initLoadingDialog() {
        activity.findViewById<View>(com.quaravel.libs.common.R.id.img_back)?.clicks(activity as LifecycleOwner) {
            onBackClicked()
        }
    }

    /**
     * 处理返回按钮点击事件
     */
    private fun onBackClicked() {
        inputMethodManager?.also {
            // Uses the decor view's token, so the keyboard is hidden whichever view holds focus.
            it.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }
        activity.finish()
    }

    override fun initView() {
        // Runs 200 ms later on the field's message queue, after initView has returned.
        findViewById<EditText>(R.id.edt_content).postDelayed({
            showKeyboard()
        }, 200)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = searchAdapter
    }

    private fun showKeyboard() {
        findViewById<EditText>(R.id.edt_content).requestFocus()
        inputMethodManager?.also {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which onBackClicked
            // does.
            it.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun initData() {
        findViewById<EditText>(R.id.edt_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The adapter gets the trimmed text on every change, blank text included.
                searchAdapter.keyword =
                    findViewById<EditText>(R.id.edt_content).text.toString().trim()
                // Whitespace-only input counts as empty, so it clears the results instead of
                // searching.
                if (!TextUtils.isEmpty(
                        findViewById<EditText>(R.id.edt_content).text.toString().trim()
                    )
                ) {
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
                    search()
                } else {
                    findViewById<TextView>(R.id.tv_empty_result).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
                    // The recycler view's visibility is not changed here. After an empty result it
                    // stays hidden until the next non-empty response shows it.
                    searchResults.clear()
                    searchAdapter.notifyDataSetChanged()
                }
            }

        });
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            clearInput()
        }
        searchAdapter.setOnItemClickListener { adapter, view, position -> onItemSelected(adapter, view, position) }
    }

    private fun clearInput() {
        findViewById<EditText>(R.id.edt_content).setText("")
    }

    /**
     * 处理搜索结果item点击事件
     */
    private fun onItemSelected(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = Intent()
        // position indexes searchResults directly, because the adapter shows that same list.
        data.putExtra("jigouBean", searchResults[position])
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * 搜索机构
     */
    private fun search() {
        // Each qualifying keystroke starts its own request, so several can be in flight at once.
        // Only responses whose keyword still equals the field text reach the views.
        launch {
            try {
                val keyword = findViewById<EditText>(R.id.edt_content).text.toString().trim()
                val rsp = EventCenterNetWork.getInstance().getJigouList(keyword)
                // A response for a keyword that no longer matches the field text is dropped.
                if (keyword != findViewById<EditText>(R.id.edt_content).text.toString().trim()) return@launch
                if (rsp != null && !ListUtils.isEmpty(rsp.dataList)) {
                    findViewById<TextView>(R.id.tv_empty_result).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                    searchResults.clear()
                    searchResults.addAll(rsp.dataList)
                    searchAdapter.notifyDataSetChanged()
                } else {
                    // On a null or empty list the old entries stay in searchResults but are hidden
                    // behind the empty message.
                    findViewById<TextView>(R.id.tv_empty_result).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                }
            } catch (e: Exception) {
                // Any exception is printed and passed to handleError, and the views keep their
                // previous state.
                e.printStackTrace()
                handleError(e)
            }
        }
    }
}
