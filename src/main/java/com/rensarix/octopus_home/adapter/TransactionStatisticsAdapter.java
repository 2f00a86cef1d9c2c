/*
 * Lists monthly transaction statistics as a month label, a transaction count and an amount. Months
 * in the current year lose their year prefix, and an empty count or amount is shown as "-".
 */
package com.rensarix.octopus_home.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaravel.lib_bean.bean.home.MerchantStatisticsInfo;
import com.quaravel.libs.common.utils.DateUtils;
import com.rensarix.octopus_home.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 交易统计列表
 */
public class TransactionStatisticsAdapter extends BaseQuickAdapter<MerchantStatisticsInfo, BaseViewHolder> {

    private String yearLabel;

    public TransactionStatisticsAdapter(List<MerchantStatisticsInfo> dataList) {
        super(R.layout.octopus_home_transaction_statistics_item, dataList);
        // This is the current two-digit year plus 年. It is fixed when the adapter is constructed,
        // and later binds compare against it.
        yearLabel = new SimpleDateFormat("yy年", Locale.CHINA).format(new Date());
    }

    @Override
    protected void convert(BaseViewHolder holder, MerchantStatisticsInfo statisticsInfo) {
        bindStatistics(holder, statisticsInfo);
    }

    protected void bindStatistics(BaseViewHolder holder, MerchantStatisticsInfo statisticsInfo) {
        TextView tvMonth = holder.getView(R.id.tv_month);
        TextView tvTransactionCount = holder.getView(R.id.tv_transaction_count);
        TextView tvMoneyAmount = holder.getView(R.id.tv_money_amount);

        // tjyf must use yyyy/MM with a slash, unlike the financial index list. The result is
        // "yy年M月", and the current year's prefix is then removed, leaving only the month.
        String monthText = DateUtils.reformat(statisticsInfo.tjyf, "yyyy/MM", "yy年M月");
        tvMonth.setText(monthText.replace(yearLabel, ""));

        // A null or empty value becomes "-", so the cell is never blank.
        tvTransactionCount.setText(TextUtils.isEmpty(statisticsInfo.jybs) ? "-" : statisticsInfo.jybs);
        tvMoneyAmount.setText(TextUtils.isEmpty(statisticsInfo.jyje) ? "-" : statisticsInfo.jyje);
    }
}
