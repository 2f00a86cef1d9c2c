/*
 * Shows a list of strings in a dialog and reports which row the user taps. Construction inflates a
 * layout holding a list view and a cancel view and wires dismissal to the cancel view, to taps on
 * the content view and to touches outside the window. setListData fills the list and sends each
 * row tap to the DialogClickCallBack registered with setDialogClickCallBack. show() widens the
 * window to full width.
 */
package com.rensarix.lib_widget.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rensarix.lib_widget.R;

import java.util.List;

public class SelectDialog extends Dialog {
    private Context mContext;
    private LayoutInflater mInflater;
    private View vCancelView;
    private ListView vListView;

    public SelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initWithContext(context);
    }

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        initWithContext(context);
    }

    public SelectDialog(Context context) {
        super(context, R.style.MyDialogStyleBottom);
        initWithContext(context);
    }

    /**
     * Shared by every constructor. It inflates the content with a null parent, so the layout
     * params passed to setContentView set its size: full width, content height.
     */
    private void initWithContext(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.widget_select_dialog_layout, null);
        vListView = contentView.findViewById(R.id.list_view);
        vCancelView = contentView.findViewById(R.id.cancel);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        vCancelView.setOnClickListener(v -> dismiss());
        contentView.setOnClickListener(v -> dismiss());
    }

    /**
     * ArrayAdapter's resource-only constructor needs widget_item_select_dialog to be a TextView.
     * Taps do not dismiss the dialog; the callback gets the dialog so it can close it. With no
     * callback set, taps do nothing.
     */
    public void setListData(List<String> list) {
        ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.widget_item_select_dialog, list);
        vListView.setAdapter(adapter);
        vListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mDialogClickCallBack != null) {
                mDialogClickCallBack.onSelectPosition(this, position);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(). It stretches the window to full width, keeps content height,
        // and clears the decor view's padding.
        WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(dialogParams);
    }

    private DialogClickCallBack mDialogClickCallBack;

    public void setDialogClickCallBack(DialogClickCallBack dialogClickCallBack) {
        mDialogClickCallBack = dialogClickCallBack;
    }


    /**
     * The position passed in is the tapped row's index in the list given to setListData.
     */
    public interface DialogClickCallBack {
        /**
         * @param dialog
         * @param position 点击得位置
         */
        void onSelectPosition(SelectDialog dialog, int position);
    }
}
