/*
 * Share kinds that oneKeyShare treats specially; a text share needs no value here.
 */
package com.dalterio.module.share.bean;

public enum ShareContentType {
    IMAGE
}
