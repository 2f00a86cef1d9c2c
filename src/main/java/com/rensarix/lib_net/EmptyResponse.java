package com.rensarix.lib_net;

/**
 * 空响应实体，NetConverterFactory 对该类型直接转换为 null
 */
public class EmptyResponse {
}
