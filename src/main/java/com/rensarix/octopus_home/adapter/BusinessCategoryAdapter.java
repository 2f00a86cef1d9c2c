/*
 * Renders industry search results as single text rows and colours the typed keyword in each row.
 * The caller stores the keyword with setKeyword, which returns the adapter so calls can be
 * chained. convert passes each row to bindCategory, which reads the keyword at bind time. A new
 * keyword therefore shows only on rows bound after it is set, because the setter does not refresh
 * the list.
 */
package com.rensarix.octopus_home.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.data.bean.IndustrySearchInfo;

import java.util.List;

/**
 * 单位经营类行业选择
 */
public class BusinessCategoryAdapter extends BaseQuickAdapter<IndustrySearchInfo, BaseViewHolder> {

    /**
     * Null or empty turns highlighting off, and the row then shows the plain name.
     */
    public String keyword; //用于高亮显示

    public BusinessCategoryAdapter(List<IndustrySearchInfo> dataList) {
        super(R.layout.item_business_category, dataList);
    }

    public BusinessCategoryAdapter setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder holder, IndustrySearchInfo info) {
        bindCategory(holder, info);
    }

    /**
     * Example: the name "A/B/C" with keyword "C" shows "A/B/" in grey and "C" in blue. Items with
     * an empty name show no text.
     */
    protected void bindCategory(BaseViewHolder holder, IndustrySearchInfo category) {
        TextView tv = holder.getView(R.id.tv_category_name);

        String name = category.ssjgmc;
        // Rows are recycled, so an empty or null name must still clear the text left by the
        // previous item.
        if (TextUtils.isEmpty(name)) {
            tv.setText("");
            return;
        }
        //关键词高亮
        if (!TextUtils.isEmpty(keyword)) {
            SpannableStringBuilder wholeText = new SpannableStringBuilder();
            //先截断最后一个/前半段字符，设置成灰色
            if (name.contains("/")) {
                ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#989BA3"));
                // The prefix keeps the slash itself, because substring ends at index + 1.
                int index = name.lastIndexOf("/");
                SpannableString preText = new SpannableString(name.substring(0, index + 1));
                preText.setSpan(span1, 0, preText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wholeText.append(preText);

                // Only the last segment is searched for the keyword. For "A/B/C", the grey prefix
                // is "A/B/" and the search runs on "C". A keyword that appears only in the prefix
                // is never coloured.
                name = name.substring(index + 1);
            }
            //后半段搜索关键词高亮显示
            SpannableString highlightText = new SpannableString(name);
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#1882FB"));
            // Only the first match is coloured, and the match is case-sensitive. With no match,
            // start is -1 and the text is appended without a span.
            int start = highlightText.toString().indexOf(keyword);
            if (start >= 0) {
                highlightText.setSpan(span2, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            wholeText.append(highlightText);
            tv.setText(wholeText);
        } else {
            tv.setText(name);
        }
    }
}
