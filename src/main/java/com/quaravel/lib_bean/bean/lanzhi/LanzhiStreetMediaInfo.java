package com.quaravel.lib_bean.bean.lanzhi;

/**
 * A file attached to a street message (wjxxList); same fields as MessageMediaInfo.
 */
public class LanzhiStreetMediaInfo extends MessageMediaInfo {
    private static final long serialVersionUID = 1L;
}
