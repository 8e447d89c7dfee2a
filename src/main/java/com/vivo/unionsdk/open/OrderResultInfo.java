/*
 * Holds the result of one order handed to the game: its transaction number, game order number,
 * price and result code. Instances come from fromOrderResultInfo, which copies fields from a
 * VivoPayInfo, or from Builder. The constructor is package-private, and the fields change only
 * through Builder.
 */
package com.vivo.unionsdk.open;

/** Result of one order handed to the game. */
public class OrderResultInfo {
    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    private int resultCode;

    OrderResultInfo() {
    }

    /** A result for the given order, with no code set yet. */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        // A null payInfo yields an object whose strings are all null; resultCode stays 0 in both
        // cases.
        OrderResultInfo info = new OrderResultInfo();
        if (payInfo != null) {
            info.transNo = payInfo.getTransNo();
            info.cpOrderNumber = payInfo.getCpOrderNo();
            info.productPrice = payInfo.getOrderAmount();
        }
        return info;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{transNo=" + transNo + ", cpOrderNumber=" + cpOrderNumber + ", productPrice="
                + productPrice + ", resultCode=" + resultCode + "}";
    }

    public static class Builder {
        /**
         * Each Builder owns one instance and build returns that same object, so setter calls after
         * build change the result already handed out.
         */
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder transNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            info.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder productPrice(String productPrice) {
            info.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            info.resultCode = resultCode;
            return this;
        }

        public OrderResultInfo build() {
            return info;
        }
    }
}
