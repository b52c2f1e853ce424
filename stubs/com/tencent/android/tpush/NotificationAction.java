package com.tencent.android.tpush;

/**
 * Stand-in for the XG push client's notification action types.
 */
public enum NotificationAction {
    clicked(0), delete(2);

    private final int type;

    NotificationAction(int type) {
        this.type = type;
    }

    public int getType() { return type; }
}
