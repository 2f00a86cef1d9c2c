package com.quaravel.push.jpush;

/**
 * JPush 标签请求的序号，每次请求先加一
 */
class RequestCounter {

    static int sequence;
}
