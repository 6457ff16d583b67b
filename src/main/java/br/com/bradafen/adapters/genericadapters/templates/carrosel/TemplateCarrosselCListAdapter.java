/*
 * Deprecated ViewPager adapter for carousel item pages built from the item_lista_carrossel_c
 * layout. instantiateItem inflates a page with the container's context, looks up optional child
 * views and hides the circular image and favorite label. isViewFromObject and destroyItem both
 * treat each page's key as the page view itself: one compares by identity, the other casts the key
 * back to a View and removes it from the pager.
 */
package br.com.bradafen.adapters.genericadapters.templates.carrosel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.bradafen.gui.views.ViewContentHtmlDetail;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

@Deprecated
public class TemplateCarrosselCListAdapter extends PagerAdapter {

	@Override
	public int getCount() {
		throw new NullPointerException();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// ViewPager matches a page to its key by reference, so this works only when the key object
		// is the page's own view.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// este adapter obsoleto nao guarda contexto; usa o do container
		LayoutInflater inflater = LayoutInflater.from(container.getContext());

		// attachToRoot is false, so the page is not yet added to the container; the container only
		// supplies layout params here.
		ViewGroup viewLayout = (ViewGroup) inflater.inflate(R.layout.item_lista_carrossel_c, container, false);

		TextViewPlus actions = null;
		RelativeLayout container_layout = null;

		ViewContentHtmlDetail contentView;

		de.hdodenhof.circleimageview.CircleImageView imageLeft = null;

		ImageView imageBackground = null;
		TextView tv_favorite = null;
		CardView card_layout = null;

		// Each lookup is guarded, so a layout without that id leaves the local null instead of
		// failing on the cast or on a later call.
		if (viewLayout.findViewById(R.id.fieldactions) != null) {
			actions = (TextViewPlus) viewLayout.findViewById(R.id.fieldactions);
		}

		if (viewLayout.findViewById(R.id.fieldImg) != null) {
			imageLeft = (de.hdodenhof.circleimageview.CircleImageView) viewLayout.findViewById(R.id.fieldImg)   ;
			// The circular image and the favorite label are hidden on every page this adapter
			// inflates.
			imageLeft.setVisibility(View.GONE);
		}

		if (viewLayout.findViewById(R.id.tv_favorito) != null) {
			tv_favorite = (TextView) viewLayout.findViewById(R.id.tv_favorito);
			tv_favorite.setVisibility(View.GONE);
		}

		if (viewLayout.findViewById(R.id.img_background) != null) {
			imageBackground = (ImageView) viewLayout.findViewById(R.id.img_background);
		}


		if (viewLayout.findViewById(R.id.img_background) != null) {
			container_layout = (RelativeLayout) viewLayout.findViewById(R.id.rl_container);
		}



		if (viewLayout.findViewById(R.id.ll_container) != null) {
			contentView = (ViewContentHtmlDetail) viewLayout.findViewById(R.id.view_html_detail);
		}


		if (viewLayout.findViewById(R.id.card) != null) {
			card_layout = (CardView) viewLayout.findViewById(R.id.card);
		}

		throw new NullPointerException();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

}
