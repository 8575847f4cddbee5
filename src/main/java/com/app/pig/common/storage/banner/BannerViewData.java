package com.app.pig.common.storage.banner;

/**
 * One banner: type 1 opens the goods groupActivityId, type 2 opens url.
 */
public class BannerViewData {
    public String imgUrl;
    public int type;
    public int groupActivityId;
    public String url;
}
