package com.quaravel.libs.common.bean;

/**
 * Header fields handed to H5 pages (getHeaderInfo): the common request fields of BaseReq.
 */
public class WebBaseHeader extends BaseReq {

    private static final long serialVersionUID = 1L;
}
