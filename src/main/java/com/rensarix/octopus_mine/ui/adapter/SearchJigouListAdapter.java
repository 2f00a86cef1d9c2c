/*
 * Lists search results by tzjgmc and colours the first occurrence of the keyword field in blue.
 * The keyword is read at bind time, so after changing it the caller must refresh the list for
 * existing rows to show the new highlight.
 */
package com.rensarix.octopus_mine.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensarix.octopus_mine.R;
import com.rensarix.octopus_mine.data.bean.SearchJiGouListBean;

public class SearchJigouListAdapter extends BaseQuickAdapter<SearchJiGouListBean, BaseViewHolder> {

    /**
     * A null or empty keyword turns highlighting off. Matching uses String.contains and indexOf,
     * so it is case-sensitive.
     */
    public String keyword;

    public SearchJigouListAdapter() {
        super(R.layout.item_event_jg_search_result);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchJiGouListBean item) {
        bindResult(holder,item);
    }

    protected void bindResult(BaseViewHolder holder,SearchJiGouListBean item){
        // 创建一个SpannableString对象
        SpannableString spannableString = new SpannableString(item.getTzjgmc());
        // 创建一个ForegroundColorSpan对象，设置颜色
        if (!TextUtils.isEmpty(keyword)){
            if (spannableString.toString().contains(keyword)){
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#1882FB"));
                // 在指定的范围内应用颜色跨度
                int startIndex = spannableString.toString().indexOf(keyword);
                // For the name "ABCAB" and the keyword "AB", indexOf returns 0, so only characters
                // 0 to 2 are coloured and the second "AB" stays plain.
                if (startIndex >= 0) {
                    spannableString.setSpan(colorSpan, startIndex, startIndex + keyword.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        holder.setText(R.id.tv_name, spannableString);
    }
}
