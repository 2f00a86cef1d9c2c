/*
 * Strips chosen characters from text typed or pasted into the field: by default carriage return,
 * newline, tab, pipe and ampersand, and emoji when enabled. Each constructor and each setFilters
 * call goes through addCharFilter, which appends one shared CharFilter instance to the filter
 * array unless it is already there. Caller-supplied filters keep working, and the char filter is
 * never installed twice. setFilterChars and setFilterEmoj change that same instance, so new
 * settings apply to the next edit without installing the filters again.
 */
package com.rensarix.octopus_common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.rensarix.lib_widget.utils.InputFilterUtil;

import java.util.Arrays;

/**
 * 过滤字符特殊输入的输入框 <p>
 * 见{@link #FILTER_CHARS}
 */
public class HyxFilterEditText extends AppCompatEditText {

    /**
     * Default set, used until setFilterChars replaces it.
     */
    private static final char[] FILTER_CHARS = {'\r', '\n', '\t', '|', '&'};
    /**
     * Stays the same object for the life of the view, because addCharFilter finds it in an array
     * by identity.
     */
    private CharFilter charFilter;

    public HyxFilterEditText(Context context) {
        super(context);
        initFilters();
    }

    public HyxFilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilters();
    }

    public HyxFilterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFilters();
    }

    private void initFilters() {
        // Calls super directly because the overridden setFilters would only run addCharFilter a
        // second time.
        super.setFilters(addCharFilter(getFilters()));
    }

    /**
     * Passing null or an empty array turns off all filtering, emoji included, because both checks
     * in CharFilter first require a non-empty chars.
     */
    public void setFilterChars(char[] chars) {
        if (charFilter != null){
            charFilter.chars = chars;
        }
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(addCharFilter(filters));
    }

    /**
     * Has effect only while chars is non-empty.
     */
    public void setFilterEmoj(boolean filterEmoji) {
        if (charFilter != null) {
            charFilter.filterEmoji = filterEmoji;
        }
    }

    /**
     * Created on first use, so the instance exists whichever path reaches this method first.
     */
    private InputFilter[] addCharFilter(InputFilter[] filters) {

        if(charFilter == null){
            charFilter = new CharFilter();
        }
        if (filters != null && filters.length > 0) {
            boolean hasFilter = false;

            for (InputFilter filter : filters) {
                // Identity, not equality: a different CharFilter object would not count.
                if (filter == charFilter){
                    hasFilter = true;
                    break;
                }
            }

            if(hasFilter){
                return filters;
            } else {
                // Existing filters keep their order and the char filter runs after them.
                InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
                newFilters[filters.length] = charFilter;
                return newFilters;
            }
        } else {
            return new InputFilter[]{charFilter};
        }
    }

    private static class CharFilter implements InputFilter {
        char[] chars = FILTER_CHARS;
        boolean filterEmoji = false;
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
           // Returning null tells the framework to accept source unchanged, so input without
           // filtered characters is not copied.
           if(containsFilterChar(source)){

               // SpannableStringBuilder keeps spans from the appended subsequences. If every
               // character is filtered it stays empty and the input is dropped.
               SpannableStringBuilder builder = new SpannableStringBuilder();
               int sub_start = start;

               // Copies each run of kept characters between filtered ones. For "a\nb" (start 0,
               // end 3): at k=1 "a" is appended and sub_start becomes 2, and at the last index k=2
               // "b" is appended, giving "ab". For "ab\n", "ab" is appended at k=2 and nothing is
               // left after it.
               for (int k = start; k < end; k++){
                   char c = source.charAt(k);
                   if(isFilterChar(c)){
                       if(sub_start != k){
                           builder.append(source.subSequence(sub_start, k));
                       }
                       sub_start = k + 1;
                   } else {
                       // A trailing run has no filtered character after it to flush it, so it is
                       // appended at the last index.
                       if(k == end - 1 && sub_start < end){
                           builder.append(source.subSequence(sub_start, end));
                       }
                   }
               }
               return builder;
           } else {
               return null;
           }
        }

        private boolean containsFilterChar(CharSequence charSequence) {
            if(chars != null && chars.length > 0){
                String strChar = charSequence.toString();
                // Checks the whole sequence at once, before the per-character loop that decides
                // what to drop.
                if (filterEmoji && InputFilterUtil.hasEmojiCharacter(charSequence)) {
                    return true;
                }
                for (char c : chars){
                    if(strChar.indexOf(c) >= 0){
                        return true;
                    }
                }
            }

            return false;
        }

        private boolean isFilterChar(char c){
            if(chars != null && chars.length > 0){
                for (char c1 : chars){
                    if(c1 == c){
                        return true;
                    }
                }
                // Checks one char at a time, unlike the sequence-level check in
                // containsFilterChar.
                if (filterEmoji && InputFilterUtil.isEmojiCharacter(c)) {
                    return true;
                }

            }
            return false;
        }
    }


}
