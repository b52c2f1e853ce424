package com.tencent.android.tpush;

/**
 * Stand-in for the XG push client's shown-notification result.
 */
public class XGPushShowedResult {
    private final long msgId;
    private final String title;
    private final String content;
    private final int notificationActionType;
    private final String activity;
    private final int pushChannel;

    public XGPushShowedResult(long msgId, String title, String content, int notificationActionType,
                              String activity, int pushChannel) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.notificationActionType = notificationActionType;
        this.activity = activity;
        this.pushChannel = pushChannel;
    }

    public long getMsgId() { return msgId; }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public int getNotificationActionType() { return notificationActionType; }

    public String getActivity() { return activity; }

    public int getPushChannel() { return pushChannel; }

    @Override
    public String toString() {
        return "XGPushShowedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", activity=" + activity + ", notificationActionType=" + notificationActionType + "]";
    }
}
