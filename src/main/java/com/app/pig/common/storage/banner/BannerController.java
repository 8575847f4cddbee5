/*
 * Switches on the banner's type and starts an activity from the given context; any type other than
 * 1 or 2 falls through and nothing opens.
 */
package com.app.pig.common.storage.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.pig.home.mall.goods.GoodsDetailActivity;

/**
 * Opens what a tapped banner points to.
 */
public class BannerController {

    public static void goToPage(Context context, BannerViewData data) {
        switch (data.type) {
            case 1:
                context.startActivity(GoodsDetailActivity.newIntent(context, data.groupActivityId));
                break;
            case 2:
                // ACTION_VIEW lets the system pick an app, such as a browser, for the url.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.url)));
                break;
        }
    }
}
