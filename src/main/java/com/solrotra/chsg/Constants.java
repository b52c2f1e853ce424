/*
 * Holds distinct integer codes 1 through 6 that label the push test actions (local notification,
 * notification, tag set/delete, account set/delete), plus the titles and tag name those tests use.
 */
package com.solrotra.chsg;

/**
 * @Description 常量类
 */
public class Constants {

    public static final int TEST_LOCAL_NOTIFICATION = 1;

    public static final String LOCAL_NOTIFICATION_TITLE = "localtest";

    /**
     * 设置Tag
     */
    public static final int TEST_SET_TAG = 0X03;

    /**
     * 删除Tag
     */
    public static final int TEST_DEL_TAG = 0X04;

    //测试 设置账户
    public static final int TEST_SET_ACCOUNT = 0X05;

    //测试 删除账户
    public static final int TEST_DEL_ACCOUNT = 0X06;

    //用于测试的tag名字
    public static final String TEST_TAG_NAME = "DiagnosisTag";

    public static final int TEST_NOTIFICATION = 0X02;


}
