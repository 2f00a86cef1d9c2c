/*
 * Shows a bottom-anchored dialog that loads question types for the "fldm" argument, lets the user
 * pick one and passes the picked code and name to a listener when confirm is tapped. onCreateView
 * gets the view model, and onViewCreated sets up the wrapping list, the click handlers and the
 * first query. onResume sizes the window and subscribes to the list and error LiveData, which
 * drive the adapter contents and which of the loading, no-data, error and list views is visible.
 * The picked index, code and name are kept in three fields that are updated together on each item
 * click.
 */
package com.rensarix.octopus_mine.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.util.ScreenUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.quaravel.libs.common.binding.clicks
import com.rensarix.lib_widget.recyclerview.DividerGridItemDecoration
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.QuestionQuestionTypeInfo
import com.rensarix.octopus_mine.ui.adapter.QuestionTypeAdapter
import com.rensarix.octopus_mine.viewmodel.QuestionCheckDialogViewModel

class QuestionTypeDialog : DialogFragment() {

    private lateinit var viewModel: QuestionCheckDialogViewModel

    /**
     * Index of the highlighted item, -1 until the first click; it lets the next click clear the
     * old highlight.
     */
    private var selectedPosition = -1

    /**
     * Code and name of the picked item, handed to the listener on confirm; both stay empty until
     * an item is clicked.
     */
    private var selectedFldm = ""

    private var selectedFlmc = ""

    private var listener: OnQuestionTypeSelectedListener? = null

    /**
     * Read from the arguments on first use; it is null when no "fldm" is set and is passed
     * unchanged to every queryQusType call.
     */
    private val fldm by lazy { arguments?.getString("fldm") }

    private val adapter: QuestionTypeAdapter by lazy { QuestionTypeAdapter() }

    private val decoration: DividerGridItemDecoration by lazy {
        DividerGridItemDecoration(context).apply {
            ContextCompat.getDrawable(
                activity!!,
                R.drawable.divider_grid_layout_manager_transparent
            )?.let { setDrawable(it) }
        }
    }

    /**
     * Receives the code and name of the type that was picked when confirm is tapped.
     */
    fun interface OnQuestionTypeSelectedListener {
        fun onTypeSelected(fldm: String, flmc: String)
    }

    /**
     * Uses the BottomDialog style and removes the title bar.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the list and error LiveData belong to this dialog only.
        viewModel = ViewModelProvider(this)[QuestionCheckDialogViewModel::class.java]
        return inflater.inflate(R.layout.dialog_mine_question_type, container, false)
    }

    override fun onResume() {
        super.onResume()
        val screenHeight = ScreenUtils.getScreenHeight(context)
        // The attributes are changed and then set back on the window so it fills the width and
        // sits at the bottom.
        val params: WindowManager.LayoutParams? = this.dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The height is 0.83 of the value from ScreenUtils.getScreenHeight(context); for example, 2000 gives 1660.
        params?.height = (screenHeight * 0.83).toInt()
        params?.gravity = Gravity.BOTTOM
        this.dialog?.window?.attributes = params
        // onResume runs on every resume, so this guard keeps both observers from being registered
        // more than once.
        if (viewModel.questionTypesLiveData.hasObservers()) return
        // A non-empty list loses its null entries before it reaches the adapter, and a null or
        // empty list clears the adapter.
        viewModel.questionTypesLiveData.observe(this) { questions: List<QuestionQuestionTypeInfo?>? ->
            if (questions?.isNotEmpty() == true) {
                adapter.setNewInstance(questions.filterNotNull().toMutableList())
            } else {
                adapter.setNewInstance(null)
            }
        }
        // An error shows the no-data and error layouts and hides loading and the list; otherwise
        // only the list is shown.
        viewModel.errorLiveData.observe(this) { isError: Boolean ->
            if (isError) {
                requireView().findViewById<LinearLayout>(R.id.layout_no_data).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layout_loading).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_error).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_question_type).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.layout_no_data).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_loading).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_error).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_question_type).visibility = View.VISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Items flow in rows that wrap, and vertical scrolling is turned off in the layout
        // manager.
        requireView().findViewById<RecyclerView>(R.id.rv_question_type).layoutManager =
            object : FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {
                override fun canScrollVertically() = false
            }
        requireView().findViewById<RecyclerView>(R.id.rv_question_type).adapter = adapter
        // The result does not come back here; it reaches the adapter through the observers set in
        // onResume.
        viewModel.queryQusType(fldm)
        // Switching from item 2 to item 5 turns 2 off and 5 on and stores 5, while clicking the
        // current item just sets it on again; confirm is enabled after any click.
        adapter.setOnItemClickListener { _, _, position ->
            if (selectedPosition == -1) {
                adapter.setTypeSelected(position, true)
            } else {
                if (selectedPosition != position) {
                    adapter.setTypeSelected(selectedPosition, false)
                }
                adapter.setTypeSelected(position, true)
            }
            selectedPosition = position
            selectedFldm = adapter.data[position].fldm
            selectedFlmc = adapter.data[position].flmc
            requireView().findViewById<TextView>(R.id.tv_sure).isEnabled = true
        }
        requireView().findViewById<ImageView>(R.id.iv_close).clicks(this) {
            this.dismiss()
        }
        // Tapping the error view shows loading and no-data again, hides the error and list, and
        // repeats the query.
        requireView().findViewById<LinearLayout>(R.id.layout_error).clicks(this) {
            requireView().findViewById<LinearLayout>(R.id.layout_no_data).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_loading).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_error).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_question_type).visibility = View.GONE
            viewModel.queryQusType(fldm)
        }
        requireView().findViewById<TextView>(R.id.tv_sure).clicks(this) {
            // Without a listener the dialog stays open
            if (listener != null) {
                listener!!.onTypeSelected(selectedFldm, selectedFlmc)
                this.dismiss()
            }
        }
    }

    /**
     * Must be set before confirm is tapped, because a null listener makes confirm do nothing.
     */
    fun setOnSelectListener(typeListener: OnQuestionTypeSelectedListener?) {
        listener = typeListener
    }

}
