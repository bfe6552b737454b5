/*
 * Provides a ViewPager that advances one page per timer tick and can treat a drag past either end
 * specially. Ticks are empty message 0 on mHandler. Each tick reschedules the next one, so at most
 * one is kept pending. The isAutoScrolling setter, touch, attach and detach start or drop the
 * ticks. At construction, reflection swaps ViewPager's scroller for a SlowScroller, whose speed
 * setScrollDurationFactor adjusts.
 */
package com.th.hotjob.ui.main.search.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator
import androidx.viewpager.widget.ViewPager
import app.search.detail.SlowScroller

class AutoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    enum class Direction {
        LEFT, RIGHT
    }

    enum class SlideBorderMode {
        /**
         * 不处理边界情况
         */
        NONE,
        /**
         * 到达边界时可以再次滑动一段距离回到第一页／跳到最后一页
         */
        CYCLE,
        /**
         * 到达边界时把滑动事件交给父View处理
         */
        TO_PARENT
    }

    /**
     * Built with no looper argument, so it uses the looper of the thread that creates the view.
     */
    @JvmField val mHandler: Handler = ScrollHandler()
    private val defaultInterval = 3000
    /**
     * Given in milliseconds; it is read at each reschedule, so a change takes effect from the next
     * tick.
     */
    var interval = defaultInterval.toLong()
    var direction = Direction.RIGHT

    /**
     * When false, the end pages stop movement, but ticks keep being scheduled.
     */
    var cycle = true

    var isBorderAnimation = true

    /** Setting it true posts the first tick one interval later; setting it false drops the pending tick. */
    var isAutoScrolling = false
        set(value) {
            field = value
            mHandler.removeMessages(0)
            if (value) mHandler.sendEmptyMessageDelayed(0, interval)
        }
    var isStopScrollWhenTouch = true
    /**
     * Fixed at 0, the only message code sent anywhere here.
     */
    private var handledWhat: Int = 0
    var slideBorderMode = SlideBorderMode.NONE
    /**
     * Set only when a touch paused scrolling, so lifting the finger resumes only what the touch
     * itself stopped.
     */
    private var isResumeOnTouchUp = false

    /**
     * 手指按下到抬起时当前的x坐标
     */
    private var lastTouchX: Float = 0.toFloat()
    /**
     * Compared with lastTouchX to tell the drag's direction.
     */
    private var downTouchX: Float = 0.toFloat()


    var scroller: SlowScroller? = null
        private set

    init {
        try {
            // Replaces ViewPager's private scroller, reusing its private static interpolator,
            // which get(null) reads. If either lookup fails, the error is printed and scroller
            // stays null.
            val scrollerField = ViewPager::class.java
                .getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            val interpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolatorField.isAccessible = true
            val interpolator = interpolatorField.get(null) as Interpolator
            scroller = SlowScroller(context, interpolator)
            scrollerField.set(this, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private inner class ScrollHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == handledWhat) {
                // With no adapter or a single page, nothing moves, but the next tick is still
                // scheduled.
                if (adapter != null && adapter!!.count > 1) {
                    var currentItem = currentItem
                    val totalCount = adapter!!.count
                    if (direction == Direction.LEFT) {
                        currentItem--
                    } else {
                        currentItem++
                    }
                    // With 4 pages, LEFT from page 0 gives -1 and jumps to 3; RIGHT from page 3
                    // gives 4 and jumps to 0. Both happen only when cycle is true.
                    if (currentItem < 0) {
                        if (cycle) {
                            setCurrentItem(totalCount - 1, isBorderAnimation)
                        }
                    } else if (currentItem == totalCount) {
                        if (cycle) {
                            setCurrentItem(0, isBorderAnimation)
                        }
                    } else {
                        // Ordinary steps are always animated; only the wraps follow
                        // isBorderAnimation.
                        setCurrentItem(currentItem, true)
                    }
                }
                val msgDelay = interval
                // Removing before sending keeps a single pending tick.
                mHandler.removeMessages(0)
                mHandler.sendEmptyMessageDelayed(0, msgDelay)
            }
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (isStopScrollWhenTouch) {
            if (ev.action == MotionEvent.ACTION_DOWN && isAutoScrolling) {
                isResumeOnTouchUp = true
                isAutoScrolling = false
                mHandler.removeMessages(0)
            } else if (ev.action == MotionEvent.ACTION_UP && isResumeOnTouchUp) {
                isResumeOnTouchUp = false
                isAutoScrolling = true
                mHandler.removeMessages(0)
                // The setter call above already queues a tick; removing it and queuing again still
                // leaves exactly one, one interval away.
                mHandler.sendEmptyMessageDelayed(0, interval)
            }
        }
        if (slideBorderMode == SlideBorderMode.TO_PARENT || slideBorderMode == SlideBorderMode.CYCLE) {
            lastTouchX = ev.x
            if (ev.action == MotionEvent.ACTION_DOWN) {
                downTouchX = lastTouchX
            }
            val currentItem = currentItem
            val pageCount = if (adapter == null) 0 else adapter!!.count

            //如果是在第0页的第0个item并且是向后滑（直接在第0页时lastTouchX肯定大于downTouchX，所以这里还有一个判断是lastTouchX >= downTouchX），
            //那么把控制权交给父View，实现切页功能，如果切过来的页面也能循环设置SlideBorderMode为CYCLE即可。
            //如果是在最后一页并且是向前滑，同理。
            if ((currentItem == 0 && downTouchX <= lastTouchX || currentItem == pageCount - 1
                            && downTouchX >= lastTouchX)) {
                if (this.slideBorderMode == SlideBorderMode.TO_PARENT) {
                    // Lets the parent intercept, so an outer container can take the swipe at the
                    // border.
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (this.slideBorderMode == SlideBorderMode.CYCLE) {
                    // A press that has not moved yet is no slide past the border.
                    if (pageCount > 1 && downTouchX != lastTouchX) {
                        // Mirrors the index: with 5 pages, page 0 goes to 4 and page 4 goes to 0.
                        setCurrentItem(pageCount - currentItem - 1, isBorderAnimation)
                    }
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                return super.onTouchEvent(ev)
            }
        }
        // Everywhere away from the borders, the pager keeps the gesture from its parent.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the ticks that detaching dropped.
        if (isAutoScrolling) mHandler.sendEmptyMessageDelayed(0, interval)
    }

    override fun onDetachedFromWindow() {
        // A pending tick would keep this view, and its activity, alive after the screen closes.
        mHandler.removeMessages(0)
        super.onDetachedFromWindow()
    }

    /**
     * Does nothing when the reflection in init failed and scroller is null.
     */
    fun setScrollDurationFactor(durationFactor: Double) {
        if (scroller != null) {
            scroller!!.speedFactor = durationFactor
        }
    }


}
