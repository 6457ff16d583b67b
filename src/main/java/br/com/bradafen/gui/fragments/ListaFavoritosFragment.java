package br.com.bradafen.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateAListAdapter;
import br.com.bradafen.databinding.FragmentPacientesFavoritosBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.santacasaba.pacientes.R;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lista de pacientes favoritos do usuário.
 *
 * Este fragment possui as features de observer para lista local do realm.
 *
 * Os pacientes favoritos são colocados em um único Group. Isso é feito para que o adapter
 * padrão do template seja utilizado sem a necessidade de alterações.
 */
public class ListaFavoritosFragment extends Fragment {

    public FragmentPacientesFavoritosBinding binding;
    public FrameworkApp app;
    public Utils utils;
    public AppPrefsCripto prefs;
    public CompanyInfo company;
    public String objectType;
    public Realm realm;
    public RealmResults<Item> results;

    /**
     * Infla o layout, lê os argumentos e configura a lista de pacientes favoritos.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the two-argument inflate of the generated binding; how it attaches to container is
        // decided there.
        binding = FragmentPacientesFavoritosBinding.inflate(inflater, container);
        app = (FrameworkApp) getActivity().getApplication();
        utils = new Utils(getContext());
        prefs = new AppPrefsCripto(getContext());
        app.trackScreenRes(R.string.PacientesFavoritos);
        // Arguments must hold "companyInfo" and "tipoObjeto", or getArguments() being null ends in
        // an exception here.
        company = (CompanyInfo) getArguments().getSerializable("companyInfo");
        objectType = getArguments().getString("tipoObjeto");

        binding.patientList.setHasFixedSize(true);
        binding.patientList.setLayoutManager(new LinearLayoutManager(getActivity()));

        return binding.rootView;
    }

    /**
     * Registered on the realm in onStart, so any change in that realm rebuilds the whole list.
     */
    public final RealmChangeListener realmChangeListener = new RealmChangeListener() {
        @Override
        public final void onChange(Object result) {
            populateList();
        }
    };

    /**
     * Inicializa o realm, seta o listener para a lista de pacientes favoritos local
     * e seta a lista na view.
     */
    @Override
    public void onStart() {
        super.onStart();

        //Inicializa o realm.
        realm = FrameworkApp.openRealm(getContext());
        //Adiciona o listener realm. O listener chama a função callback para popular a lista.
        realm.addChangeListener(realmChangeListener);
        try{

            // Only favourites saved for this object type, the current user and the current company
            // are listed.
            RealmQuery query = realm.where(Item.class);
            query.equalTo("tipoObjeto", objectType);
            query.equalTo("userId", FrameworkApp.getLoggedUserId());
            query.equalTo("companyId", FrameworkApp.getCompanyId());
            //Seta o resultado aqui. O resultado aqui será a lista de pacientes favoritos local.
            results = query.findAll();
            populateList();
        } catch (Exception e){
            realm.removeChangeListener(realmChangeListener);
            utils.showToast(getString(R.string.msg_erro_identificar_user), false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        realm.close();
    }

    /**
     * Seta a lista de pacientes favoritos.
     *
     * Neste ponto a aplicação cria um modelo de Group com todos os favoritos.
     * Isso é feito para que a aplicação use o adapter padrão do template de lista (TemplateAListAdapter).
     */
    public void populateList(){
        // The listener can fire after the fragment has left its activity; there is then nothing to
        // draw.
        if(getActivity() == null){
            return;
        }

        //Cria um grupo vazio.
        Group itemGrupo = new Group();
        itemGrupo.setItemsList(new Item[0]);

        //Adiciona os valores.
        List<Item> listaPacientes = results.subList(0, results.size());

        if(listaPacientes.size() == 0){
            binding.noResultView.setVisibility(View.VISIBLE);
            binding.patientList.setVisibility(View.GONE);
        } else {
            binding.noResultView.setVisibility(View.GONE);
            binding.patientList.setVisibility(View.VISIBLE);

            //Neste ponto, todos os pacientes favoritos deveram ser adicionados em um array apenas.
            itemGrupo.setItemsList((Item[]) listaPacientes.toArray(itemGrupo.getItemsList()));

            //Cria o adapter passando somente um grupo e adiciona a lista no recyclerview.
            ArrayList<Group> items = new ArrayList<>(Collections.singletonList(itemGrupo));
            // A new adapter is made on every change instead of updating the old one.
            TemplateAListAdapter adapter = new TemplateAListAdapter(items, getActivity(), br.com.bradafen.santacasaba.pacientes.R.layout.item_lista_paciente, itemClickListener, placeholderListener, favoriteClickListener, company);
            binding.patientList.setAdapter(adapter);
        }
    }

    /**
     * Listener de clique dos cards. Executa a ação definida como padrão para o card.
     */
    final public GenericItemListAdapter.OnItemClickListener itemClickListener = new GenericItemListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(Item item, AbstractChildViewHolder holder) {
            //Chama a ação definida como padrão para o card.
            if(item.getActions() != null && item.getActionDefault() != null && item.getActions().size() <= item.getActionDefault()){
                utils.showToast(getString(R.string.action_default_notfound), true);
            } else if (item.getActions() != null && item.getActionDefault() != null && !item.isLocked()){
                ((ActionRealm) item.getActions().get(item.getActionDefault())).getDTO().getListener(getContext(), item);
            }
        }
    };

    /**
     * Listener repassado ao adapter junto aos listeners de clique e de favorito.
     */
    final public ListCallbackDispatcher placeholderListener = new ListCallbackDispatcher(this, 6);

    /**
     * Alterna o estado de favorito do item e atualiza o realm.
     */
    final public GenericItemListAdapter.OnItemClickListener favoriteClickListener = new GenericItemListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(Item item, AbstractChildViewHolder holder) {

            if(item.getIsFavorite()){
                //Ao desfavoritar, remonta ícone de estrela, no estilo default.
                holder.labelText.setText(getString(R.string.icon_star_empty));
                holder.labelText.setTextColor(getResources().getColor(R.color.cinza_inativo));

                //Remove do realm o objeto pelo Id.
                realm.beginTransaction();
                // The flag is changed on the item in memory only; the stored copy is deleted.
                item.setIsFavorite(false);
                RealmQuery query = realm.where(Item.class);
                query.equalTo("id", item.getId());
                query.equalTo("userId", item.getUserId());
                query.equalTo("companyId", item.getCompanyId());
                query.findAll().deleteAllFromRealm();
                realm.commitTransaction();
            } else {
                //Troca o ícone por uma estrela cheia.
                holder.labelText.setText(getString(R.string.icon_star_full));
                holder.labelText.setTextColor(getResources().getColor(R.color.favorite_yellow));

                // The fields used by the query in onStart are filled in before saving, so the item
                // shows up in this list.
                item.setIsFavorite(true);
                item.setUserId(FrameworkApp.getLoggedUserId());
                item.setTipoObjeto(objectType);
                item.setCompanyId(prefs.getCompanyId());

                realm.beginTransaction();
                // Runs inside the transaction opened on the line above, which the next line
                // closes.
                realm.copyToRealm(item);
                realm.commitTransaction();
            }
        }
    };
}
