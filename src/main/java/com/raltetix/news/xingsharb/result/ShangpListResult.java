/*
 * Models a paged product list response. The outer object carries Message, Token and Code and wraps
 * one Data page; Data holds the total record count, the page count and a list of JSONData items,
 * each describing one product with prices, ids, title, image, url, merchant, distance and counts.
 * Data and JSONData are inner, non-static classes, so creating either one outside these classes
 * needs an instance of the enclosing class.
 */
package com.raltetix.news.xingsharb.result;

import java.util.List;

public class ShangpListResult {

    private String Message;
    private String Token;
    /**
     * Code is public and also has accessors, so it can be read or written either directly or
     * through getCode and setCode, and both reach the same field.
     */
    public int Code;
    private Data Data;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public ShangpListResult.Data getData() {
        return Data;
    }

    public void setData(ShangpListResult.Data data) {
        Data = data;
    }

    /**
     * Non-static inner class: every Data object keeps a reference to the ShangpListResult that
     * created it.
     */
    public class Data {
        public int RecordsetCount; //总计记录条数

        public int getRecordsetCount() {
            return RecordsetCount;
        }

        public void setRecordsetCount(int recordsetCount) {
            RecordsetCount = recordsetCount;
        }

        public int getAllPage() {
            return AllPage;
        }

        public void setAllPage(int allPage) {
            AllPage = allPage;
        }

        /**
         * Returns the live list field itself, so changes made through it show in this page.
         */
        public List<JSONData> getData() {
            return Data;
        }

        public void setData(List<JSONData> data) {
            Data = data;
        }

        public int AllPage;//总页数
        public List<JSONData> Data;

        /**
         * One product entry; some fields are private with accessors, while others are public and
         * can also be set directly.
         */
        public class JSONData{

            public int getSaledCount() {
                return SaledCount;
            }

            public void setSaledCount(int saledCount) {
                SaledCount = saledCount;
            }

            /**
             * Both prices are doubles, so sums or comparisons of them carry floating-point
             * rounding.
             */
            public double getOriginalPrice() {
                return OriginalPrice;
            }

            public void setOriginalPrice(double originalPrice) {
                OriginalPrice = originalPrice;
            }

            public double getPresentPrice() {
                return PresentPrice;
            }

            public void setPresentPrice(double presentPrice) {
                PresentPrice = presentPrice;
            }

            public int getProductType() {
                return ProductType;
            }

            public void setProductType(int productType) {
                ProductType = productType;
            }

            /**
             * The merchant and product ids are longs; narrowing them to int can overflow for large
             * ids.
             */
            public long getMerchantsIdx() {
                return MerchantsIdx;
            }

            public void setMerchantsIdx(long merchantsIdx) {
                MerchantsIdx = merchantsIdx;
            }

            public long getProductId() {
                return ProductId;
            }

            public void setProductId(long productId) {
                ProductId = productId;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                Title = title;
            }

            /**
             * IsCollect is an int, not a boolean, so callers test it against numbers rather than
             * true or false.
             */
            public int getIsCollect() {
                return IsCollect;
            }

            public void setIsCollect(int isCollect) {
                IsCollect = isCollect;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String image) {
                Image = image;
            }

            private String Image;
            private String Title;
            private String Url;

            public int SaledCount;
            public double OriginalPrice;
            public double PresentPrice;
            public int ProductType;
            public long MerchantsIdx;
            public long ProductId;

            public int IsCollect;


            public double DisTance;  //距离

            public String getUrl() {
                return Url;
            }

            public void setUrl(String url) {
                Url = url;
            }

            public double getDisTance() {
                return DisTance;
            }

            public void setDisTance(double disTance) {
                DisTance = disTance;
            }

            public String getMerchantName() {
                return MerchantName;
            }

            public void setMerchantName(String merchantName) {
                MerchantName = merchantName;
            }

            /**
             * ExitCount has both public access and accessors, like the other public fields in this
             * class.
             */
            public int getExitCount() {
                return ExitCount;
            }

            public void setExitCount(int exitCount) {
                ExitCount = exitCount;
            }

            private String MerchantName;  //商家名
            public int ExitCount;

        }
    }
}
