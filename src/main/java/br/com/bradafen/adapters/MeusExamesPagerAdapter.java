/*
 * Pager adapter whose tabs each hold a fragment created once, when the tab is added; getItem
 * returns that same instance every time. Action bar tab selection and page swipes keep each other
 * in step by index. Indexes past the end give an empty title or a new blank Fragment instead of
 * throwing.
 */
package br.com.bradafen.adapters;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.bradafen.gui.BaseActivity;

import java.util.ArrayList;

public class MeusExamesPagerAdapter extends FragmentStatePagerAdapter implements ActionBar.TabListener, ViewPager.OnPageChangeListener {
    public final Activity activity;
    public ViewPager viewPager;

    public ActionBar actionBar;

    /**
     * TabInfo entries in display order, each holding its ready-made fragment.
     */
    public final ArrayList tabs;

    public MeusExamesPagerAdapter(FragmentActivity paramNewMenuPrincipalActivity, ViewPager paramViewPager) {
        super(((BaseActivity) paramNewMenuPrincipalActivity).getSupportFragmentManager());
        this.tabs = new ArrayList();
        this.activity = paramNewMenuPrincipalActivity;

        // Any exception while looking up the action bar or wiring the pager is swallowed, so the
        // adapter can exist without being set on the pager.
        try {
            this.actionBar = paramNewMenuPrincipalActivity.getActionBar();
            this.viewPager = paramViewPager;
            this.viewPager.setAdapter(this);
            this.viewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public final int getCount() {
        return this.tabs.size();
    }

    @Override
    public final CharSequence getPageTitle(int paramInt) {
        // An index past the last tab gives an empty title.
        return paramInt < this.tabs.size() ? ((TabInfo) this.tabs.get(paramInt)).title : "";
    }

    @Override
    public final Fragment getItem(int paramInt) {

        // An index past the last tab gives a new, empty Fragment.
        return paramInt < this.tabs.size() ? ((MeusExamesPagerAdapter.TabInfo) this.tabs.get(paramInt)).fragment : new Fragment();
    }

    @Override
    public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public final void onPageSelected(int paramInt) {
        if (this.actionBar != null) {
            this.actionBar.setSelectedNavigationItem(paramInt);
        }

    }

    @Override
    public final void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public final void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public final void onTabSelected(ActionBar.Tab paramTab, FragmentTransaction paramFragmentTransaction) {
        // Matches the tab's tag against the TabInfo objects by reference; with no match the page
        // stays put. Exceptions here are not caught.
        Object localObject = paramTab.getTag();

        for (int i = 0; ; i++) {
            if (i >= this.tabs.size()) {
                return;
            }
            if (this.tabs.get(i) != localObject) continue;
            this.viewPager.setCurrentItem(i);
        }

    }

    @Override
    public final void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    public final void addTab(String paramString, Class paramClass, Bundle paramBundle) {
        this.tabs.add(new TabInfo(this.activity, paramString, paramClass, paramBundle));
        // Tells the pager the page count changed so the new page can be shown.
        notifyDataSetChanged();
    }

    public static final class TabInfo {
        public final String title;
        public final Fragment fragment;

        public TabInfo(final Activity paramActivity, final String paramString, final Class paramClass, final Bundle paramBundle) {
            this.title = paramString;
            // The fragment is built here, once per tab, with the given class and arguments, so
            // getItem returns the same instance on every call.
            this.fragment = Fragment.instantiate(paramActivity, paramClass.getName(), paramBundle);
        }
    }
}
