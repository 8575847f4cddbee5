package com.app.pig;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.app.library.adapter.viewpager.adapter.TabFragmentAdapter;
import com.app.library.http.interceptor.Attribute;
import com.app.library.map.MapHelper;
import com.app.library.map.enums.MapType;
import com.app.pig.common.cache.CacheInfo;
import com.app.pig.home.message.MessageFragment;
import com.app.pig.home.referral.ReferralFragment;

import java.util.Arrays;

/**
 * Home page: the referral and message pages under two tabs. At start it takes one location fix
 * into CacheInfo.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MapHelper.setEventSwitch(false);
        MapHelper.getMessage(this, MapType.TC_TYPE, CacheInfo::setLocation);

        // Own ids: ReferralFragment's nested pager uses viewPager with the same FragmentManager.
        ViewPager viewPager = findViewById(R.id.vp_main);
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(new ReferralFragment(), new MessageFragment()), Arrays.asList("推荐", "消息")));
        TabLayout tabLayout = findViewById(R.id.tab_main);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * True while nobody is logged in; the message page then skips its first load.
     */
    public boolean isTimeOut() {
        return TextUtils.isEmpty(Attribute.token);
    }
}
