/*
 * Shared string constants for request headers and for Intent or Bundle keys, grouped by feature in
 * nested classes. Only VERSION_NAME is computed at runtime.
 */
package com.quaravel.libs.common.bean;

import com.quaravel.libs.common.base.app.BaseCleanApplication;
import com.quaravel.libs.common.utils.AppInfoUtils;

public class Constant {

    //baseInfo常量
    public static final String BASE_APPID = "05";
    public static final String DEVICE_TYPE = "A";
    public static final String BASE_JKBB = "1.0";


    /**
     * Computed once, when the class initializes. Reading this field triggers that, so the
     * application instance must already exist. The literal constants are compile-time constants,
     * and reading them does not initialize the class.
     */
    public static final String VERSION_NAME = AppInfoUtils.getVersionName(BaseCleanApplication.getInstance());
    public static final String CONTAINER = "3";

    //bundle intent key
    public static final String KEY_AROUTER_PATH = "key_arouter_path";
    public static final String KEY_INTENT_DATA = "key_intent_data";


    /**
     * Keys for passing street bean data and source flags between screens.
     */
    public static class LanzhiStreetBean {
        public static final String BEAN_GSON_STR = "beanGsonStr";
        public static final String IS_NEED_REQUEST_DETAIL = "is_need_request_detail";
        public static final String ISFROMZHIDAOHAO = "isFromZhidaoHao";
        public static final String ISFROMSCANCODE = "isFromScanCode";
    }

    /**
     * 聊天跳转的参数命名
     */
    public static class LanzhiStreetChatSession {
        public static final String CHATNAME = "chatName";
        public static final String AVATAR_URL = "avatarUrl";
        public static final String ZDHID = "zdhid";
        public static final String YWRYID = "ywryid";
        public static final String IS_FROM_ZDH = "isFromZdh";
    }

    /**
     * Keys for passing event identifiers and a list bean between screens.
     */
    public static class EVENT {
        public static final String HDID = "hdid";
        public static final String SQID = "sqid";
        public static final String HD_LIST_BEAN = "hd_list_bean";
    }
}
