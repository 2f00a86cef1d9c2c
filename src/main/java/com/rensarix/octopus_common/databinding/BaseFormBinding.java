package com.rensarix.octopus_common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.HyxCommonButton;
import com.rensarix.octopus_common.view.HyxFilterEditText;

/**
 * Base of the activity_shan_shan_hs binding: the views with ids, in the order FormBinding passes them.
 */
public abstract class BaseFormBinding extends ViewDataBinding {
    public final HyxCommonButton btnSubmit;
    public final HyxCommonButton btnSuc;
    public final RelativeLayout errLayout;
    public final HyxFilterEditText etMsg;
    public final ImageView iconImage;
    public final RelativeLayout layout;
    public final RelativeLayout layout1;
    public final LinearLayout layoutAddImg;
    public final TextView line;
    public final TextView line2;
    public final TextView log;
    public final RelativeLayout mainLayout;
    public final RelativeLayout sucLayout;
    public final TextView tipText;
    public final TextView tv0;
    public final TextView tv1;
    public final TextView tv2;
    public final TextView tv3;
    public final TextView tv4;
    public final TextView tvAddImg;
    public final TextView tvBh;
    public final TextView tvErrmsg;
    public final TextView tvGsmd;
    public final TextView tvNum;
    public final TextView tvRy;
    public final TextView tvRySet;
    public final TextView tvSucName;
    public final TextView tvXh;

    protected BaseFormBinding(Object component, View root, int localFieldCount, HyxCommonButton btnSubmit, HyxCommonButton btnSuc, RelativeLayout errLayout, HyxFilterEditText etMsg, ImageView iconImage, RelativeLayout layout, RelativeLayout layout1, LinearLayout layoutAddImg, TextView line, TextView line2, TextView log, RelativeLayout mainLayout, RelativeLayout sucLayout, TextView tipText, TextView tv0, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tvAddImg, TextView tvBh, TextView tvErrmsg, TextView tvGsmd, TextView tvNum, TextView tvRy, TextView tvRySet, TextView tvSucName, TextView tvXh) {
        super(component, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        this.btnSuc = btnSuc;
        this.errLayout = errLayout;
        this.etMsg = etMsg;
        this.iconImage = iconImage;
        this.layout = layout;
        this.layout1 = layout1;
        this.layoutAddImg = layoutAddImg;
        this.line = line;
        this.line2 = line2;
        this.log = log;
        this.mainLayout = mainLayout;
        this.sucLayout = sucLayout;
        this.tipText = tipText;
        this.tv0 = tv0;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tvAddImg = tvAddImg;
        this.tvBh = tvBh;
        this.tvErrmsg = tvErrmsg;
        this.tvGsmd = tvGsmd;
        this.tvNum = tvNum;
        this.tvRy = tvRy;
        this.tvRySet = tvRySet;
        this.tvSucName = tvSucName;
        this.tvXh = tvXh;
    }
}
