/*
 * Unlike the XG client's class, this stub has no msgId or title getter and no action-type
 * constants.
 */
package com.tencent.android.tpush;

/**
 * Stand-in for the XG push client's clicked-notification result.
 */
public class XGPushClickedResult {
    private final long msgId;
    private final String title;
    private final long actionType;
    private final String customContent;

    public XGPushClickedResult(long msgId, String title, long actionType, String customContent) {
        this.msgId = msgId;
        this.title = title;
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() { return actionType; }

    public String getCustomContent() { return customContent; }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", actionType=" + actionType
                + ", customContent=" + customContent + "]";
    }
}
