/*
 * Shows or hides a content panel by sliding it vertically, and fades a cover view in step with the
 * slide. toggle checks the panel's translationY to choose the direction. It then builds the show
 * or hide ObjectAnimator once, reuses it for every later toggle, and refuses to start while either
 * animator is running. Listeners on the animators control visibility, report each direction to the
 * OnSelectionListener at animation start, and set the cover's alpha from the current offset. Child
 * views are looked up through findViewCached, which caches every id it finds.
 */
package com.rensarix.octopus_home.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.inter.OnSelectionListener
import kotlin.math.abs
import kotlin.math.min

class MerchantFlagChooseView : FrameLayout {
    /**
     * This cache maps view ids to views, so repeated lookups during animation updates skip
     * findViewById.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private val animDuration = 300

    /**
     * This listener receives onToggle(true) when showing starts and onToggle(false) when hiding
     * starts. A null listener is simply skipped.
     */
    private var filterListener: OnSelectionListener? = null

    /**
     * Each animator is built on the first toggle in its direction. Its start and end values are
     * fixed at that moment and reused by every later call.
     */
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.octopus_home_metchant_flag_layout, this, true)

        // The hosting context must be a LifecycleOwner, or this cast throws. A tap on the cover
        // runs toggle.
        ViewEvents.clicks(findViewCached(R.id.mCoverView), context as LifecycleOwner) { onCoverClicked() }
    }

    private fun onCoverClicked() {
        toggle()
    }

    fun toggle() {
        // A toggle that arrives while either animation is running is dropped, so the two animators
        // never run at the same time.
        if (showAnimator?.isRunning == true) {
            return
        }
        if (hideAnimator?.isRunning == true) {
            return
        }
        val mContent = findViewCached(R.id.mContentLayout) as LinearLayout
        // A nonzero offset means the panel is shifted away, so the call shows it. An offset of
        // exactly 0 means the panel is in place, so the call hides it.
        if (mContent.translationY != 0f) {
            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(
                    mContent,
                    "translationY",
                    min(-mContent.height.toFloat(), mContent.translationY),
                    0f
                )
                showAnimator?.setDuration(animDuration.toLong())
                showAnimator?.setInterpolator(
                    AnimationUtils.loadInterpolator(
                        getContext(),
                        android.R.interpolator.linear
                    )
                )
                showAnimator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // The whole view and the cover are made visible at the start of showing.
                        // The cover begins at alpha 0 so the update listener can fade it in.
                        visibility = VISIBLE
                        findViewCached(R.id.mCoverView)!!.visibility = VISIBLE
                        findViewCached(R.id.mCoverView)!!.alpha = 0f

                        filterListener?.onToggle(true)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                showAnimator?.addUpdateListener { animation: ValueAnimator ->
                    updateCoverAlphaOnShow(
                        animation
                    )
                }
            }
            showAnimator?.start()
        } else {
            if (hideAnimator == null) {
                hideAnimator =
                    ObjectAnimator.ofFloat(mContent, "translationY", 0f, -mContent.height.toFloat())
                hideAnimator?.setDuration(animDuration.toLong())
                hideAnimator?.setInterpolator(
                    AnimationUtils.loadInterpolator(
                        getContext(),
                        android.R.interpolator.linear
                    )
                )
                hideAnimator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        filterListener?.onToggle(false)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The view and cover become GONE only once the slide finishes, so the fade
                        // stays visible throughout.
                        visibility = GONE
                        findViewCached(R.id.mCoverView)!!.visibility = GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                hideAnimator?.addUpdateListener { animation: ValueAnimator ->
                    updateCoverAlphaOnHide(
                        animation
                    )
                }
            }
            hideAnimator?.start()
        }
    }

    private fun updateCoverAlphaOnShow(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float
        val animatedValueAbs = abs(animatedValue)
        // Alpha falls linearly as the offset grows. With height 400, an offset of 0 gives 1, -200
        // gives 0.5 and -400 gives 0.
        val alpha = 1 - animatedValueAbs / (findViewCached(R.id.mContentLayout) as LinearLayout).height
        findViewCached(R.id.mCoverView)!!.alpha = alpha
    }

    private fun updateCoverAlphaOnHide(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float
        val animatedValueAbs = abs(animatedValue)
        // The same formula as on show, so alpha drops from 1 to 0 as the panel slides from 0 to
        // minus its height.
        val alpha =
            1 - animatedValueAbs / (findViewCached(R.id.mContentLayout) as LinearLayout).height
        findViewCached(R.id.mCoverView)!!.alpha = alpha
    }

    fun setOnFilterListener(listener: OnSelectionListener?) {
        this.filterListener = listener
    }

    // Looks up a child view by id, caching it once found
    fun findViewCached(id: Int): View? {
        // Only successful lookups are cached. A missing id returns null and is searched again on
        // every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
