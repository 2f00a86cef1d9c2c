/*
 * Lists monthly financial index rows as a month label and a level index. Months in the current
 * year lose their year prefix, so only the month shows.
 */
package com.rensarix.octopus_home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaravel.libs.common.utils.DateUtils;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.bean.FinancialIndexBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 财务指数列表
 */
public class FinancialIndexAdapter extends BaseQuickAdapter<FinancialIndexBean, BaseViewHolder> {

    private String yearLabel;

    public FinancialIndexAdapter() {
        super(R.layout.octopus_home_financial_index_item);
        // This is the current two-digit year followed by 年. It is computed once in the
        // constructor, so an adapter kept across a year change still strips the old year.
        yearLabel = new SimpleDateFormat("yy年", Locale.CHINA).format(new Date());
    }

    @Override
    protected void convert(BaseViewHolder holder, FinancialIndexBean indexBean) {
        bindIndex(holder, indexBean);
    }

    protected void bindIndex(BaseViewHolder holder, FinancialIndexBean indexBean) {
        TextView tvMonth = holder.getView(R.id.tv_month);
        TextView tvTransactionCount = holder.getView(R.id.tv_transaction_count);

        // tjy must be in yyyyMM form. It is rewritten as two-digit year + 年 + month without a
        // leading zero + 月. When the year part equals yearLabel, replace leaves only the "M月"
        // part.
        String monthText = DateUtils.reformat(indexBean.getTjy(), "yyyyMM", "yy年M月");
        tvMonth.setText(monthText.replace(yearLabel, ""));
        tvTransactionCount.setText(indexBean.getLevelIndex());
    }
}
