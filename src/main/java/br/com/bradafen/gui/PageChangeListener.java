/*
 * Keeps the bottom tab bar in step with the pager. When a page is selected, it asks the activity's
 * pager adapter for the fragment at that position. By the fragment's type, it highlights the
 * matching tab button and icon and logs that screen's name.
 */
package br.com.bradafen.gui;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import br.com.bradafen.gui.fragments.ListaMensagemFragment;
import br.com.bradafen.gui.fragments.MenuFragment;
import br.com.bradafen.gui.fragments.PerfilFragment;
import br.com.bradafen.gui.views.CustomViewPager;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.gui.ListaFragmentTabelas;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final NewMenuPrincipalActivity activity;

    public PageChangeListener(NewMenuPrincipalActivity activity){
        this.activity = activity;
    }

    /**
     * Scroll progress and scroll state are ignored; tabs change only in onPageSelected.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {

        CustomViewPager viewPager = this.activity.binding.viewPagerMenu;

        Fragment fragment = this.activity.pagerAdapter.getItem(position);

        if (fragment instanceof MenuFragment){
            this.activity.animateTabSelection(this.activity.binding.btpInicio, this.activity.binding.home);
            this.activity.app.trackScreenRes(R.string.Home);
        }

        else if(fragment instanceof PerfilFragment){
            this.activity.animateTabSelection(this.activity.binding.btpConta, this.activity.binding.user);
            this.activity.app.trackScreenRes(R.string.Conta);

        }
        else if(fragment instanceof ListaMensagemFragment){
            this.activity.animateTabSelection(this.activity.binding.btpMensagens, this.activity.binding.msg);
            this.activity.app.trackScreenRes(R.string.Mensagens);

        }
        else if(fragment instanceof ListaFragmentTabelas){
            this.activity.animateTabSelection(this.activity.binding.btpTabelas, this.activity.binding.table);
            this.activity.app.trackScreenRes(R.string.Tabelas);
        }

        else{
            this.activity.animateTabSelection(this.activity.binding.btpInicio, this.activity.binding.home);
        }


    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
