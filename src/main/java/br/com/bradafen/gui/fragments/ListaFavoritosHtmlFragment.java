/*
 * Shows, in a RecyclerView, the favorited items stored in Realm for the logged-in user, the
 * current company and the current tipoObjeto, and lets the user toggle favorites, run an item's
 * default action or open a popup of its actions. onCreateView sets up the binding and looks for
 * page content, whose template picks the item layout, in a ConteudoFragment or in the hosting
 * activity's listing. onStart opens Realm, registers the change listener, queries the favorites
 * and calls refreshList, and onStop closes Realm. So favoriteItems and realm are usable only
 * between onStart and onStop, and no adapter is set unless pageContent was found first.
 */
package br.com.bradafen.gui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.ActionAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateEListAdapter;
import br.com.bradafen.databinding.FragmentPacientesFavoritosBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.AtendimentoActivity;
import br.com.bradafen.gui.ConteudoActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.PageContentDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment onde eh mostrada a listagem de pacientes favoritos
 */
public class ListaFavoritosHtmlFragment extends Fragment {
	
	/**
	 * Static, so every instance shares it and each showActionsPopup call replaces it with the
	 * newest popup.
	 */
	public static PopupWindow popupWindow;
	public FragmentPacientesFavoritosBinding binding;
	public FrameworkApp app;
	public Utils utils;
	public AppPrefsCripto prefs;
	public CompanyInfo companyInfo;
	/**
	 * Copied from ListaConteudoFragment.favoriteParam in onStart; it both filters the favorites
	 * query and tags items newly saved as favorites.
	 */
	public String tipoObjeto;

	public Realm realm;
	/**
	 * Live Realm results assigned in onStart; refreshList reads them, so refreshList must not run
	 * before onStart has queried.
	 */
	public RealmResults favoriteItems;
	/**
	 * Registered on realm in onStart; onStart removes it again only when the favorites query
	 * throws.
	 */
	public final FavoritosChangeListener realmListener = new FavoritosChangeListener(this);
	
	/**
	 * Set by loadPageContent; while it is null, refreshList sets no adapter even when there are
	 * favorites.
	 */
	public PageContentDTO pageContent;

	/**
	 * A null response leaves pageContent unchanged; if reading the page content throws, an error
	 * message screen is opened and the host activity is finished.
	 */
	public final void loadPageContent(ListagemResponseGenericDTO response){
		if (response != null){
			try {
				pageContent = response.getPageContent();
			}
			catch (Exception e) {
				// Configures MensagemActivity as an error dialog with a generic message, an OK
				// button on the right and an empty left button text.
				Intent intent = new Intent(getActivity(), MensagemActivity.class);
				intent.putExtra("titulo", getString(R.string.msg_erro));
				intent.putExtra("textoEsquerdo", "");
				intent.putExtra("textoDireito", getString(R.string.bt_ok));
				intent.putExtra("typeMessage", "error");
				intent.putExtra("icon", "e954" );
				intent.putExtra("action_direito", 456);
				intent.putExtra("action_esquerdo", 321);
				intent.putExtra("mensagem", getString(R.string.msg_erro_generico));
				startActivity(intent);
				e.getMessage();
				getActivity().finish();
			}
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentPacientesFavoritosBinding.inflate(inflater, container);

		app = (FrameworkApp) getActivity().getApplication();
		utils = new Utils(getContext());

		prefs = new AppPrefsCripto(getContext());
		app.trackScreenRes(R.string.PacientesFavoritos);

		// Requires arguments holding a Serializable CompanyInfo under "companyInfo"; it is later
		// handed to the list adapter.
		companyInfo = (CompanyInfo) getArguments().getSerializable("companyInfo");

		binding.patientList.setHasFixedSize(true);
		binding.patientList.setLayoutManager(new LinearLayoutManager(getActivity()));


		// Every ConteudoFragment or ListaConteudoFragment in the activity's fragment manager
		// triggers loadPageContent, so when several match, the last one with a non-null listing
		// wins; any exception is printed and leaves pageContent as it was.
		try {
			List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();

			for (int i = 0; i < fragments.size(); i++) {
				if (fragments.get(i) instanceof ConteudoFragment) {
					getArguments().getInt("position");
					loadPageContent(((ConteudoFragment) fragments.get(i)).currentListing);
				}

				if (fragments.get(i) instanceof ListaConteudoFragment) {
					getArguments().getInt("position");

					// For a ListaConteudoFragment the listing is read from the hosting activity,
					// chosen by this fragment's activity type; any other activity type loads
					// nothing.
					if (getActivity() instanceof AtendimentoActivity) {
						loadPageContent(((AtendimentoActivity) fragments.get(i).getActivity()).listing);
					} else if (getActivity() instanceof ConteudoActivity) {
						getArguments().getInt("position");
						loadPageContent(((ConteudoActivity) fragments.get(i).getActivity()).listing);
					}

				}

			}
		}catch (Exception e){e.printStackTrace();}

		return binding.rootView;
	}
	
	public final void refreshList() {
		// Returns once detached, because the adapter below needs the activity.
		if (getActivity() == null) {
			return;
		}

		// The empty Item array set here also serves as the target type for toArray below.
		Group mChapterList = new Group();
		mChapterList.setItemsList(new Item[]{});

		List favorites = favoriteItems.subList(0, favoriteItems.size());

		// With no favorites the empty-state view is shown and the list hidden.
		if (favorites.size() == 0) {
			binding.noResultView.setVisibility(View.VISIBLE);
			binding.patientList.setVisibility(View.GONE);
		} else {
			binding.noResultView.setVisibility(View.GONE);
			binding.patientList.setVisibility(View.VISIBLE);

			// Passing a zero-length Item[] makes toArray allocate a new Item[] of the right size,
			// e.g. 3 favorites give an Item[3].
			mChapterList.setItemsList((Item[]) favorites.toArray(
					mChapterList.getItemsList()
			));

			// The adapter takes a list of groups; all favorites go into this single group.
			ArrayList<Group> mItemList = new ArrayList<>(Collections.singletonList(mChapterList));

			if (pageContent != null) {
				TemplateEListAdapter mAdapter = new TemplateEListAdapter(pageContent.getTemplate(),
						mItemList,
						getActivity(),
						-1,
						actionClickListener,
						itemOptionsListener,
						favoriteClickListener,
						"favorite",
						companyInfo, null);
				binding.patientList.setAdapter(mAdapter);
			}
		}
	}

	@Override
	public final void onStart() {
		super.onStart();

		// A new Realm is opened on every start and closed in onStop.
		realm = FrameworkApp.openRealm(getContext());
		realm.addChangeListener(realmListener);
		tipoObjeto = ListaConteudoFragment.favoriteParam;

		try {
			RealmQuery<Item> query = realm.where(Item.class);
			// All four conditions must match: the current tipoObjeto, the favorite flag, the
			// logged user id and the company id from FrameworkApp.
			query.equalTo("tipoObjeto", tipoObjeto);
			query.equalTo("isFavorite", true);
			query.equalTo("userId", FrameworkApp.getLoggedUserId());
			query.equalTo("companyId", FrameworkApp.getCompanyId());
			favoriteItems = query.findAll();

			refreshList();
		} catch (Exception e) {
			// On failure the list is not refreshed; the listener is removed and an error toast is
			// shown.
			realm.removeChangeListener(realmListener);
			utils.showToast(getString(R.string.msg_erro_identificar_user), false);
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		realm.close();
	}

	/**
	 * Toggles an item's favorite state, updating the star icon and color before writing to Realm.
	 */
	public final GenericItemListAdapter.OnItemClickListener favoriteClickListener = new GenericItemListAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(Item item,
								AbstractChildViewHolder holder) {
			try {
				if (item.getIsFavorite()) {
					holder.labelText.setText(getString(R.string.icon_star_empty));
					holder.labelText.setTextColor(getResources().getColor(R.color.cinza_inativo));
					// Items shown here come from Realm results, so changing one must happen inside
					// a write transaction; every stored Item matching id, userId and companyId is
					// then deleted.
					realm.beginTransaction();
					item.setIsFavorite(false);
					RealmQuery<Item> query = realm.where(Item.class);
					query.equalTo("id", item.getId());
					query.equalTo("userId", item.getUserId());
					query.equalTo("companyId", item.getCompanyId());
					query.findAll().deleteAllFromRealm();
					realm.commitTransaction();
				} else {
					holder.labelText.setText(getString(R.string.icon_star_full));
					holder.labelText.setTextColor(getResources().getColor(R.color.favorite_yellow));
					// These fields make the saved copy match onStart's favorites query; here the
					// company id comes from prefs.
					item.setIsFavorite(true);
					item.setUserId(FrameworkApp.getLoggedUserId());
					item.setTipoObjeto(tipoObjeto);
					item.setCompanyId(prefs.getCompanyId());
					realm.beginTransaction();
					realm.copyToRealm(item);
					realm.commitTransaction();
				}
			} catch (Exception e) {
				// Cancels a transaction left open by a failed write so realm is not stuck in write
				// mode.
				if (realm.isInTransaction()) {
					realm.cancelTransaction();
				}
				e.printStackTrace();
			}
		}
	};

	/**
	 * Runs only when the item has actions, a default index and is not locked; e.g. with 2 actions,
	 * default 2 shows the not-found toast, default 1 runs the second action's listener with the
	 * row view.
	 */
	public final GenericItemListAdapter.OnItemClickListener actionClickListener = new GenericItemListAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(Item item, AbstractChildViewHolder holder) {
			try {
				if (item.getActions() != null
						&& item.getActions().size() > 0
						&& item.getActionDefault() != null
						&& !item.isLocked()) {

					try {

						if (item.getActions().size() <= item.getActionDefault()) {
							utils.showToast(getString(R.string.action_default_notfound), true);
						} else {
							item.getActions().get(item.getActionDefault()).getDTO()
									.getListener(getContext(), item).onClick(holder.itemView);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Passed to the adapter as its item-options listener, dispatching back to this fragment.
	 */
	public final ListCallbackDispatcher itemOptionsListener = new ListCallbackDispatcher(this, 7);

	/**
	 * Builds a popup listing the DTO of each of the item's actions, anchored under
	 * holder.valueText.
	 */
	public final void showActionsPopup(Item item, AbstractChildViewHolder holder) {
		LayoutInflater layoutInflater
				= (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = layoutInflater.inflate(R.layout.popup_layout, null);
		popupWindow = new PopupWindow(
				customView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);

		ArrayList actions = new ArrayList();

		try {

			// A null default index counts as 0, so an empty action list shows the not-found toast
			// and the popup still opens, empty.
			if (item.getActions().size() <= (item.getActionDefault() != null ? item.getActionDefault() : 0)) {
				utils.showToast(getString(R.string.action_default_notfound), true);
			} else {
				for (int i = 0; i < item.getActions().size(); i++){
					actions.add(item.getActions().get(i).getDTO());

				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		ActionAdapter adapter = new ActionAdapter(getContext(), actions);
		RecyclerView popupList = customView.findViewById(R.id.rv_popup_list);
		popupList.setHasFixedSize(true);
		popupList.setLayoutManager(new LinearLayoutManager(getContext()));
		popupList.setAdapter(adapter);

		popupWindow.setAnimationStyle(R.style.AnimationResize);
		// A background is set together with setOutsideTouchable so touches outside the popup can
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOverlapAnchor(true);
		// Converts 16dp to pixels for the screen density, e.g. 32px at density 2.0.
		popupWindow.setElevation(TypedValue
				.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));


		popupWindow.showAsDropDown(holder.valueText);
	}

}
