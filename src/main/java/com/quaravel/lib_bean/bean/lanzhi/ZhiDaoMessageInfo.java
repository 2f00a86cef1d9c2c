/*
 * Models one chat message as public fields: string codes in msgType and msgStatus, an isSend flag
 * for direction, and an optional MessageMediaInfo for media content. getItemType merges msgType
 * and isSend into one of nine int view types that a multi-item list adapter uses to pick a layout,
 * falling back to 0. equals and hashCode rest on the database key id alone. The nested converter
 * moves a MessageMediaInfo to and from JSON with Gson.
 */
package com.quaravel.lib_bean.bean.lanzhi;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class ZhiDaoMessageInfo implements MultiItemEntity, Serializable {
    private static final long serialVersionUID = 346076859165813608L;
    /**
     * String codes expected in msgType; getItemType compares against them, so a new code needs a
     * case there too.
     */
    public static final String MSG_TEXT_TYPE = "0";
    public static final String MSG_IMAGE_TYPE = "1";
    public static final String MSG_VIDEO_TYPE = "2";
    public static final String MSG_VOICE_TYPE = "3";
    public static final String MSG_NOTIFY_TYPE = "4";
    /**
     * 1、发送中 2、发送失败 3、发送成功 4、已撤销 5、消息未发送成功，因包含敏感词或者非法字符
     */
    public static final String SENDING = "1";
    /**
     * msgStatus values are strings, so compare them with TextUtils.equals or equals; == matches
     * only when both sides are the same String object.
     */
    public static final String SEND_FAILURE = "2";
    public static final String SEND_SUCCESS = "3";
    public static final String SEND_REVOKE = "4";
    public static final String SEND_SENSITIVE_WORD = "5";

    //发送文字消息
    public static final int SEND_TEXT_TYPE = 1;
    //发送语音消息
    public static final int SEND_VOICE_TYPE = 2;
    //发送图片消息
    public static final int SEND_IMAGE_TYPE = 3;
    //发送视频消息
    public static final int SEND_VIDEO_TYPE = 4;
    //接收文字消息
    public static final int RECEIVE_TEXT_TYPE = 5;
    //接收语音消息
    public static final int RECEIVE_VOICE_TYPE = 6;
    //接收图片消息
    public static final int RECEIVE_IMAGE_TYPE = 7;
    //接收视频消息
    public static final int RECEIVE_VIDEO_TYPE = 8;
    //通知消息
    public static final int NOTIFY_MSG_TYPE = 9;

    //数据库中消息主键ID
    public long id;
    //消息id
    public String msgId;
    //指导号id
    public String zdhId;
    //消息来源（发送者id）
    public String fromId;

    /**
     * 消息时间
     */
    public String time;

    /**
     * 消息标题
     */
    public String title;

    /**
     * 消息内容
     */
    public String content;
    /**
     * 消息分类
     */
    public String msgCategory;

    /**
     * 消息类型 0.文本;1.图片;2.视频;3.音频
     */
    public String msgType;

    /**
     * 消息状态    1、发送中 2、发送失败 3、发送成功 4、已撤销
     */
    public String msgStatus;

    /**
     * 消息状态描述
     */
    public String msgStatusTips;

    /**
     * 存在非法字符或者敏感词
     */
    public String illegalWords;

    /**
     * 撤回消息的ID
     */
    public String retractMsgId;

    /**
     * 消息内容如果为音频视频或者图片 则如下字段不能为空
     */
    public MessageMediaInfo contentObj;

    /**
     * 交互信息
     */
    public String interactive;

    /**
     * 消息所属于的用户ID
     */
    public String uid;

    public String notifyMsg;

    /**
     * 消息是否为当前用户发送的
     */
    public boolean isSend;

    /**
     * 收到的消息是否已经被阅读
     */
    public boolean hasRead;

    /**
     * 语音消息是否正在播放
     */
    public boolean isPlaying;

    @Override
    public int getItemType() {
        // Checked first, so a notify message yields 9 whatever isSend holds; TextUtils.equals
        // accepts null, which lets this run before the null test.
        if (TextUtils.equals(msgType, MSG_NOTIFY_TYPE)) {
            return NOTIFY_MSG_TYPE;
        }
        // A switch on a null String throws NullPointerException, so null must leave here, with 0.
        if (msgType == null) {
            return 0;
        }
        // Example: msgType "1" gives SEND_IMAGE_TYPE, 3, when isSend is true, and
        // RECEIVE_IMAGE_TYPE, 7, when it is false.
        if (isSend) {
            switch (msgType) {
                case MSG_IMAGE_TYPE:
                    return SEND_IMAGE_TYPE;
                case MSG_VIDEO_TYPE:
                    return SEND_VIDEO_TYPE;
                case MSG_VOICE_TYPE:
                    return SEND_VOICE_TYPE;
                case MSG_TEXT_TYPE:
                    return SEND_TEXT_TYPE;
                default:
                    break;
            }
        } else {
            switch (msgType) {
                case MSG_IMAGE_TYPE:
                    return RECEIVE_IMAGE_TYPE;
                case MSG_VIDEO_TYPE:
                    return RECEIVE_VIDEO_TYPE;
                case MSG_VOICE_TYPE:
                    return RECEIVE_VOICE_TYPE;
                case MSG_TEXT_TYPE:
                    return RECEIVE_TEXT_TYPE;
                default:
                    break;
            }
        }

        // Reached by any code other than "0" to "4", such as "7", which gets 0 just as null does.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass test, an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        ZhiDaoMessageInfo that = (ZhiDaoMessageInfo) o;
        // Only id counts, so messages still holding the default 0 all compare equal.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does, which keeps it consistent
        // with equals. Example: id 4294967297 is 0x100000001; shifted right by 32 it is 1, the XOR
        // gives 0x100000000, and the cast to int keeps 0.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "ZhiDaoMessageInfo{" +
                "msgId='" + msgId + '\'' +
                ", zdhId='" + zdhId + '\'' +
                ", fromId='" + fromId + '\'' +
                ", time='" + time + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", msgCategory='" + msgCategory + '\'' +
                ", msgType='" + msgType + '\'' +
                ", msgStatus='" + msgStatus + '\'' +
                ", msgStatusTips='" + msgStatusTips + '\'' +
                ", illegalWords='" + illegalWords + '\'' +
                ", retractMsgId='" + retractMsgId + '\'' +
                ", contentObj=" + contentObj +
                ", interactive='" + interactive + '\'' +
                ", uid='" + uid + '\'' +
                ", isSend=" + isSend +
                ", isPlaying=" + isPlaying +
                '}';
    }

    /**
     * 消息实体Json 与 对象转换类
     */
    public static class MediaMessageInfoConvert {
        // 把字符串转换成实体类
        public static MessageMediaInfo fromStrToBean(String str) {
            // The anonymous TypeToken subclass captures the target type; for this non-generic
            // class it is the same as MessageMediaInfo.class.
            Type type = new TypeToken<MessageMediaInfo>() {
            }.getType(); //中间这一部分里面的内容写的什么无所谓，主要是为了取到类型
            // Gson returns null for a null input and throws JsonSyntaxException on malformed JSON;
            // a new Gson is built on each call.
            return new Gson().fromJson(str, type);
        }

        // 把实体类转换成字符串
        public static String beanToJson(MessageMediaInfo bean) {
            // Gson leaves out null fields by default, and a null bean becomes the text "null".
            return new Gson().toJson(bean);
        }
    }

}
