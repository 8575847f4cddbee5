/*
 * Hosts a tab bar over a ViewPager with one store tab and two product tabs, plus a search box that
 * opens SearchActivity. Titles and fragments are built as two separate lists whose positions must
 * match, because TabFragmentAdapter pairs them by index.
 */
package com.app.pig.home.referral;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.base.fragment.lazy.BaseFragment;
import com.app.library.adapter.viewpager.adapter.TabFragmentAdapter;
import com.app.pig.R;
import com.app.pig.common.storage.enums.SearchType;
import com.app.pig.home.mall.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class ReferralFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_fragment_referral;
    }

    @Override
    protected void initUI(View view) {
        List<String> titles = getTabTitles();//添加标题文字
        List<Fragment> fragments = getTabFragments();//添加标题内容
        // The child fragment manager is used because these pages live inside this fragment.
        FragmentManager fm = getChildFragmentManager();
        viewPager.setAdapter(new TabFragmentAdapter(fm, fragments, titles));
        // The tabs take their labels from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.lay_search_content})
    protected void onClickEvent(View v) {
        switch(v.getId()){
            case R.id.lay_search_content:
                startActivity(SearchActivity.newIntent(getActivity()));
            break;
        }
    }

    private List<String> getTabTitles(){
        List<String> list = new ArrayList<>();
            // Index 0 is titled from SEARCH_TYPE_0 but shows StoreFragment, while indices 1 and 2
            // match the GoodsFragment types built below.
            list.add(SearchType.SEARCH_TYPE_0.getStr());
            list.add(SearchType.SEARCH_TYPE_1.getStr());
            list.add(SearchType.SEARCH_TYPE_2.getStr());
        return list;
    }

    private List<Fragment> getTabFragments(){
        List<Fragment> list = new ArrayList<>();
            list.add(StoreFragment.createFragment());
            list.add(GoodsFragment.createFragment(SearchType.SEARCH_TYPE_1));
            list.add(GoodsFragment.createFragment(SearchType.SEARCH_TYPE_2));
        return list;
    }
}
