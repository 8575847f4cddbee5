package com.app.pig.common.utils;

/**
 * Texts of a mini-program share card.
 */
public class AppletsUtil {

    /**
     * The description is the price and the plain text of productDesc.
     */
    public static ViewData getViewData(String productName, String price, String productDesc, String imgUrl) {
        ViewData data = new ViewData();
        data.title = ValueUtil.toString(productName);
        data.description = ("¥" + price + " " + ValueUtil.toString(productDesc).replaceAll("<[^>]*>", "")).trim();
        data.imgUrl = imgUrl;
        return data;
    }

    public static class ViewData {
        public String title;
        public String description;
        public String imgUrl;
    }
}
