package com.quaravel.libs.common.binding;

/**
 * 文字改变的接口
 */
public interface TextChangeListener {
    /**
     * 文字改变
     *
     * @param letter
     */
    void textChanged(CharSequence letter);
}
