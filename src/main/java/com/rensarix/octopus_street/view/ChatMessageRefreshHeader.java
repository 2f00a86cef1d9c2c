/*
 * Provides a SmartRefreshLayout pull-to-refresh header that shows one inflated layout centred in
 * itself and otherwise ignores refresh events. All three constructors funnel into initView, which
 * inflates the layout and adds it as the only child. getView returns the header itself, so the
 * refresh layout places this RelativeLayout directly. The drag, release, animation and colour
 * callbacks have empty bodies, so the header looks the same however far it is pulled and whatever
 * state the refresh is in.
 */
package com.rensarix.octopus_street.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.rensarix.octopus_street.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class ChatMessageRefreshHeader extends RelativeLayout implements RefreshHeader {

    
    public ChatMessageRefreshHeader(Context context) {
        super(context);
        initView(context, null);
    }

    public ChatMessageRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public ChatMessageRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    /**
     * Inflating with a null root drops the XML root's own layout attributes, so the LayoutParams
     * built below alone decide the child's size and placement.
     */
    private void initView(Context context, AttributeSet attrs){
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View effectView = layoutInflater.inflate(R.layout.lanzhi_street_chat_message_refresh_header_layout,null);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT plus CENTER_IN_PARENT keeps the content in the middle of the header at
        // whatever height the refresh layout gives it.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(effectView,layoutParams);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as the user pulls, instead of
        // staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Tells the refresh layout that this header does not take part in horizontal drags.
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * The returned value is the delay in milliseconds before the layout retracts the header, so 0
     * retracts it at once when a refresh finishes.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState){
            default:
                break;
        }
    }
}
