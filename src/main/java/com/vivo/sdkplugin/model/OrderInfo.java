/*
 * Plain data holder for one order, filled through its setters and read through its getters. It
 * extends DataResponse so a response parser can return it as its result. Fields that are never set
 * keep Java defaults: null for the strings and 0 for amount, count and status.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.DataResponse;

/** One order as the order server describes it. */
public class OrderInfo extends DataResponse {
    private String orderNumber;
    private int amount;
    private String productName;
    private int count;
    /**
     * Status codes are not interpreted here, and a status that was never set reads as 0.
     */
    private int status;
    private String createTime;
    private String remark;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
