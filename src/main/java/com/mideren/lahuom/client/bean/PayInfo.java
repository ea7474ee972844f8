/*
 * Holds the data one payment needs from the app's payment step: a WechatBean with the fields of a
 * WeChat Pay request, and a plain Alipay order string. The class has only getters and setters with
 * no checks, so either part may be null. Nothing here requires that exactly one of them is set, so
 * callers choose which one to use.
 */
package com.mideren.lahuom.client.bean;

/**
 * What a payment needs: WeChat's request fields, or Alipay's order string.
 */
public class PayInfo {
    /**
     * WeChat Pay request fields, or null when the payment is not made through WeChat.
     */
    private WechatBean wechat;
    /**
     * Alipay order string, passed on as one piece; null when Alipay is not used.
     */
    private String alipay;

    public WechatBean getWechat() {
        return wechat;
    }

    public void setWechat(WechatBean wechat) {
        this.wechat = wechat;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    /**
     * Mirrors the lowercase field names of a WeChat Pay request, so each value can be copied one
     * to one.
     */
    public static class WechatBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * A long, unlike the other String fields; its unit is whatever the sender supplied, since
         * no conversion happens here.
         */
        private long timestamp;
        private String paysign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getPaysign() {
            return paysign;
        }

        public void setPaysign(String paysign) {
            this.paysign = paysign;
        }
    }
}
