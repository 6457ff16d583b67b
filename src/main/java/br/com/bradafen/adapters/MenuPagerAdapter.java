/*
 * Drives a ViewPager from a list of tab descriptions and keeps it in step with the activity's
 * action bar tabs. The constructor registers this object as both the pager's adapter and its
 * page-change listener. addTab appends a TabInfo and refreshes the pager, and getItem builds a new
 * fragment from that tab's class and arguments. Selecting a tab or a page moves the other to the
 * same index. viewIdForIndex maps a tab, by its title, to a button in the activity's layout.
 */
package br.com.bradafen.adapters;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.views.CustomViewPager;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;

public class MenuPagerAdapter extends FragmentStatePagerAdapter
        implements ActionBar.TabListener, ViewPager.OnPageChangeListener {

    public final FragmentActivity activity;
    public final ActionBar actionBar;

    /**
     * TabInfo entries in display order; each index is both a pager page and a tab position.
     */
    public final ArrayList tabs;
    public final CustomViewPager viewPager;

    public MenuPagerAdapter(NewMenuPrincipalActivity paramNewMenuPrincipalActivity, CustomViewPager paramViewPager) {
        super(paramNewMenuPrincipalActivity.getSupportFragmentManager());
        this.tabs = new ArrayList();
        this.activity = paramNewMenuPrincipalActivity;
        this.actionBar = paramNewMenuPrincipalActivity.getActionBar();
        this.viewPager = paramViewPager;
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public final int getCount() {
        return this.tabs.size();
    }

    @Override
    public final CharSequence getPageTitle(int paramInt) {
        return ((TabInfo) this.tabs.get(paramInt)).title;
    }

    @Override
    public final Fragment getItem(int paramInt) {
        MenuPagerAdapter.TabInfo localTabInfo = (MenuPagerAdapter.TabInfo) this.tabs.get(paramInt);
        // Builds a fresh fragment from the stored class name and arguments each time the pager
        // asks for a page.
        return Fragment.instantiate(this.activity, localTabInfo.fragmentClass.getName(), localTabInfo.arguments);
    }

    @Override
    public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public final void onPageSelected(int paramInt) {
        // The action bar can be null when the activity has none; page changes then update nothing
        // else.
        if (this.actionBar != null) this.actionBar.setSelectedNavigationItem(paramInt);
    }

    @Override
    public final void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public final void onTabReselected(ActionBar.Tab paramTab, FragmentTransaction paramFragmentTransaction) {
    }

    @Override
    public final void onTabSelected(ActionBar.Tab paramTab, FragmentTransaction paramFragmentTransaction) {
        // Finds the index whose TabInfo is the tab's tag, compared by reference, so a tab must
        // carry the exact TabInfo object as its tag; a tag that matches none leaves the page
        // unchanged.
        try {
            Object localObject = paramTab.getTag();
            for (int i = 0; ; i++) {
                if (i >= this.tabs.size()) return;
                if (this.tabs.get(i) != localObject) continue;
                this.viewPager.setCurrentItem(i);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onTabUnselected(ActionBar.Tab paramTab, FragmentTransaction paramFragmentTransaction) {
    }

    public final void addTab(String paramString, Class paramClass, Bundle paramBundle) {
        this.tabs.add(new TabInfo(paramString, paramClass, paramBundle));
        // Tells the pager the page count changed so the new page can be shown.
        notifyDataSetChanged();
    }

    /**
     * Linear search by exact, case-sensitive title; returns -1 when no title matches or on any
     * error.
     */
    public final int indexOfTab(String paramString) {
        int i = 0;
        while (true) {
            try {
                if (i >= this.tabs.size()) return -1;
                if (!((TabInfo) this.tabs.get(i)).title.equals(paramString)) {
                    i++;
                    continue;
                }
                return i;
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * The id of the tab-bar button that shows the page at this index, found by the tab's title.
     */
    public final int viewIdForIndex(int index) {
        String title = ((TabInfo) this.tabs.get(index)).title;
        if (title.equals(this.activity.getString(R.string.lb_conta_caps))) return R.id.btp_conta;
        if (title.equals(this.activity.getString(R.string.lb_mensagem_caps))) return R.id.btp_mensagens;
        if (title.equals(this.activity.getString(R.string.lb_tabelas_caps))) return R.id.btp_tabelas;
        // Any other title falls back to btp_inicio.
        return R.id.btp_inicio;
    }

    /**
     * Returns null when the activity's layout has no view with that id.
     */
    public final View iconForIndex(int index) {
        return this.activity.findViewById(viewIdForIndex(index));
    }

    public static final class TabInfo {
        public final String title;
        public final Class fragmentClass;
        public final Bundle arguments;

        public TabInfo(final String paramString, final Class paramClass, final Bundle paramBundle) {
            this.title = paramString;
            this.fragmentClass = paramClass;
            // The arguments are copied into a new Bundle, so later additions to the caller's
            // bundle do not reach the fragment.
            this.arguments = new Bundle(paramBundle);
        }
    }
}
