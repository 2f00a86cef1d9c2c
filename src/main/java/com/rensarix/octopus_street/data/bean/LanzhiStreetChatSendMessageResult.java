/*
 * Serializable result carrying only the msgId string of a sent chat message.
 */
package com.rensarix.octopus_street.data.bean;

import java.io.Serializable;

public class LanzhiStreetChatSendMessageResult implements Serializable {
    private static final long serialVersionUID = -6080834416736885759L;

    public String msgId;
}
