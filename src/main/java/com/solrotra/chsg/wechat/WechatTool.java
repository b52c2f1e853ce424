/*
 * Holds the three listeners in public static fields, so any code can set or read them; each stays
 * null until assigned.
 */
package com.solrotra.chsg.wechat;

import com.solrotra.chsg.QQListener;
import com.solrotra.chsg.RastarListener;
import com.solrotra.chsg.WeChatListener;

public class WechatTool {
    public static WeChatListener weChatListener;
    public static QQListener qqListener;
    public static RastarListener rastarListener;
}
