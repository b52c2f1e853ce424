package com.baidu.platformsdk;

/**
 * Stand-in for the Baidu platform SDK's pay order.
 */
public class PayOrderInfo {
    private String cooperatorOrderSerial;
    private int ratio;
    private String extInfo;
    private long totalPriceCent;
    private String productName;
    private String cpUid;

    public String getCooperatorOrderSerial() { return cooperatorOrderSerial; }

    public void setCooperatorOrderSerial(String cooperatorOrderSerial) { this.cooperatorOrderSerial = cooperatorOrderSerial; }

    public int getRatio() { return ratio; }

    public void setRatio(int ratio) { this.ratio = ratio; }

    public String getExtInfo() { return extInfo; }

    public void setExtInfo(String extInfo) { this.extInfo = extInfo; }

    public long getTotalPriceCent() { return totalPriceCent; }

    public void setTotalPriceCent(long totalPriceCent) { this.totalPriceCent = totalPriceCent; }

    public String getProductName() { return productName; }

    public void setProductName(String productName) { this.productName = productName; }

    public String getCpUid() { return cpUid; }

    public void setCpUid(String cpUid) { this.cpUid = cpUid; }
}
