/*
 * Represents one chat or notification message as public fields. It implements MultiItemEntity so a
 * list adapter can choose a row layout from getItemType. The layout type comes from msgType, with
 * two overrides: a received message whose xxsx marks a system notice becomes NOTIFY_MSG_TYPE, and
 * a message with neither title nor body becomes a pure-image type. fszt starts at the value of
 * SENDING. Two nested converter classes turn media info to and from JSON with Gson.
 */
package com.quaravel.lib_bean.bean.lanzhi;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class LanzhiStreetMessageInfo implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 4700396527222639200L;

    //消息发送方是"用户"
    public static final int SEND_MSG_TYPE = 1;

    //消息发送方是"系统"
    public static final int RECEIVE_MSG_TYPE = 2;

    //消息发送方是"用户"
    public static final int SEND_PURE_IMAGE_MSG_TYPE = 3;

    //消息发送方是"系统"
    public static final int RECEIVE_PURE_IMAGE_MSG_TYPE = 4;

    // 通知类型
    public static final int NOTIFY_MSG_TYPE = 5;


    //发送状态：1:发送中，2:发送失败，3:发送成功, 4: 撤回, 5:敏感词 6:待审核
    public static final int SENDING = 1;
    public static final int SEND_FAILURE = 2;
    public static final int SEND_SUCCESS = 3;
    public static final int SEND_REVOKE = 4;
    public static final int SEND_ILLEGAL_WORD = 5;
    public static final int SEND_WAIT_APPROVAL = 6;

    //文本类型：0:文本，1:图片，2:视频，3:自定义消息
    public static final String MSG_TEXT = "0";
    public static final String MSG_IMAGE = "1";
    public static final String MSG_VIDEO = "2";
    public static final String MSG_CUSTOM = "3";

    public int id;
    public String userId;
    public String lzjId;
    public String zdhid;
    public String jdh;
    public String jsdx;
    public String xxlx; //消息类型
    public String xxsx; //XETZ:小二消息，XTTZ:系统通知，不走小二聊天 XELT小二可以聊天
    public String bt;
    public String nr;
    public String tplb;
    public String wjid;
    public String fbsj;
    public String illegalWord;
    public String xm;

    public String msgId; // 消息id

    /**
     * Each of these three checks matches one exact xxsx value; null or any other value makes all
     * three false.
     */
    public boolean isCanChatXiaoer() {
        return "XELT".equals(xxsx);
    }

    public boolean isXiaoerMessage() {
        return "XETZ".equals(xxsx);
    }

    public boolean isStreetNotifyMessage() {
        return "XTTZ".equals(xxsx);
    }

    /**
     * Sets the value that isStreetNotifyMessage tests, so a received message then renders as
     * NOTIFY_MSG_TYPE.
     */
    public void setMessageToNotifyMsg() {
        this.xxsx = "XTTZ";
    }

    public List<LanzhiStreetMediaInfo> wjxxList;

    /**
     * Starts at 1, the value of SENDING.
     */
    public int fszt = 1;

    /**
     * Read by getItemType, where any value other than SEND_MSG_TYPE counts as received when the
     * message has no text.
     */
    public int msgType;

    public String notifyMsg; // 通知消息

    public boolean hasRead; // 是否读取

    @Override
    public int getItemType() {
        // Checked first, so a received system notice becomes NOTIFY_MSG_TYPE even when it has no
        // text.
        if (this.msgType == RECEIVE_MSG_TYPE && isStreetNotifyMessage()) {
            return NOTIFY_MSG_TYPE;
        } else if ((TextUtils.isEmpty(bt) && TextUtils.isEmpty(nr))) {
            // Reached with no title and no body, which makes a media-only row: msgType 1 gives 3,
            // any other value gives 4.
            if (msgType == LanzhiStreetMessageInfo.SEND_MSG_TYPE) {
                return SEND_PURE_IMAGE_MSG_TYPE;
            } else {
                return RECEIVE_PURE_IMAGE_MSG_TYPE;
            }
        } else {
            // With text present, msgType passes through unchanged, e.g. 2 stays 2.
            return this.msgType;
        }
    }


    @Override
    public String toString() {
        // Leaves xxsx, illegalWord, xm, msgId and notifyMsg out of the text.
        return "LanzhiStreetMessageInfo{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", lzjId='" + lzjId + '\'' +
                ", zdhid='" + zdhid + '\'' +
                ", jdh='" + jdh + '\'' +
                ", jsdx='" + jsdx + '\'' +
                ", xxlx='" + xxlx + '\'' +
                ", bt='" + bt + '\'' +
                ", nr='" + nr + '\'' +
                ", tplb='" + tplb + '\'' +
                ", wjid='" + wjid + '\'' +
                ", fbsj='" + fbsj + '\'' +
                ", wjxxList=" + wjxxList +
                ", fszt=" + fszt +
                ", msgType=" + msgType +
                ", hasRead=" + hasRead +
                '}';
    }

    /**
     * Converts one media item to or from JSON, building a new Gson on each call.
     */
    public static class LanzhiStreetMediaInfoConverts {
        public static LanzhiStreetMediaInfo fromStrToBean(String value) {
            Type type = new TypeToken<LanzhiStreetMediaInfo>() {
            }.getType();
            // Gson returns null for null or empty input.
            return new Gson().fromJson(value, type);
        }

        public static String beanToJson(LanzhiStreetMediaInfo dataBean) {
            Gson gson = new Gson();
            return gson.toJson(dataBean);
        }
    }

    /**
     * List variant; the TypeToken carries the element type so Gson builds LanzhiStreetMediaInfo
     * items rather than generic maps.
     */
    public static class LanzhiStreetMediaInfoListConverts {
        public static List<LanzhiStreetMediaInfo> fromStrToBean(String value) {
            Type listType = new TypeToken<List<LanzhiStreetMediaInfo>>() {
            }.getType();
            return new Gson().fromJson(value, listType);
        }

        public static String beanToJson(List<LanzhiStreetMediaInfo> dataBean) {
            Gson gson = new Gson();
            return gson.toJson(dataBean);
        }
    }

}
