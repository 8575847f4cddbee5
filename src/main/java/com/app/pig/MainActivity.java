/*
 * Builds the home screen through BaseActivity's hooks: initUI links a ViewPager of two fragments
 * to a TabLayout, and initData asks for fine location and fetches the categories. The location fix
 * is taken at once if the permission is already held, or after the user grants it, and is stored
 * through CacheInfo.setLocation. Categories arrive through CategoryStorage and become one
 * clickable text entry each in a LinearLayout. isTimeOut reads the shared login token.
 */
package com.app.pig;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.base.activity.BaseActivity;
import com.app.library.adapter.viewpager.adapter.TabFragmentAdapter;
import com.app.library.http.interceptor.Attribute;
import com.app.library.http.model.LzyResponse;
import com.app.library.http.utils.NetErrUtil;
import com.app.library.map.MapHelper;
import com.app.library.map.enums.MapType;
import com.app.pig.common.cache.CacheInfo;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.category.CategoryStorage;
import com.app.pig.common.storage.category.bean.Category;
import com.app.pig.home.mall.category.CategoryActivity;
import com.app.pig.home.message.MessageFragment;
import com.app.pig.home.referral.ReferralFragment;
import com.lzy.okgo.model.Response;

import java.util.Arrays;
import java.util.List;

/**
 * Home page: a row of categories (each opens its merchant list) above the referral and message pages under
 * two tabs. At start it takes one location fix into CacheInfo.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUI() {
        ViewPager viewPager = findViewById(R.id.vp_main);
        // Fragments and tab titles are matched by position, so both lists must keep the same
        // length and order.
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(new ReferralFragment(), new MessageFragment()), Arrays.asList("推荐", "消息")));
        TabLayout tabLayout = findViewById(R.id.tab_main);
        // setupWithViewPager takes its tab labels from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locate();
        } else {
            // Request code 1 is not compared in onRequestPermissionsResult; any grant of the first
            // permission there starts locate.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        // Runs whatever the permission outcome, tagged with the activity's HTTP tag.
        CategoryStorage.request(getHttpTag(), new HttpCallBack<List<Category>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Response<LzyResponse<List<Category>>> response) {
                // A success with null data leaves the category row empty.
                if (response.body().data != null) {
                    showCategories(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<Category>>> response) {
                // On error the row stays empty and a message built by NetErrUtil is shown.
                showMessage(NetErrUtil.parse(response));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission asked in initData; an
        // empty array, as from a cancelled request, is skipped.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate();
        }
    }

    private void locate() {
        MapHelper.setEventSwitch(false);
        // The fix replaces CacheInfo's 0,0 default, which the merchant requests then read.
        MapHelper.getMessage(this, MapType.TC_TYPE, CacheInfo::setLocation);
    }

    private void showCategories(List<Category> categories) {
        LinearLayout entries = findViewById(R.id.lay_category_entry);
        for (Category category : categories) {
            TextView entry = new TextView(this);
            entry.setText(category.name);
            // setPadding takes pixels, not dp.
            entry.setPadding(30, 24, 30, 24);
            // The lambda captures this iteration's category, so each entry opens with its own name
            // and id.
            entry.setOnClickListener(v -> startActivity(CategoryActivity.newIntent(this, category.name, category.id)));
            entries.addView(entry);
        }
    }

    /**
     * True while nobody is logged in; the message page then skips its first load.
     */
    public boolean isTimeOut() {
        // True for both a null and an empty token.
        return TextUtils.isEmpty(Attribute.token);
    }
}
