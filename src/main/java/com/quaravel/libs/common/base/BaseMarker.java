package com.quaravel.libs.common.base;

/**
 * 标记接口
 */
public interface BaseMarker {
}
