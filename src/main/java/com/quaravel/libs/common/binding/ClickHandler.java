package com.quaravel.libs.common.binding;

import java.io.IOException;

/**
 * View的点击事件
 */
public interface ClickHandler {
    /**
     * 点击
     *
     * @throws IOException
     */
    void handleClick() throws IOException;
}
