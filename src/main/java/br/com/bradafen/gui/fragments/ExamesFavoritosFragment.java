/*
 * Lists a patient's favourite exams, which are stored as `Item` records in Realm. `onCreateView`
 * builds the binding and reads the company and patient id from the arguments. `onStart` opens
 * Realm, registers a change listener, queries the items whose `userId` matches the patient and
 * draws the list. Any later commit to that Realm, such as a favourite toggle, triggers
 * `refreshList` again. `onStop` closes the Realm, so the query results are only used between
 * `onStart` and `onStop`.
 */
package br.com.bradafen.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.genericadapters.templates.list.TemplateAListAdapter;
import br.com.bradafen.databinding.FragmentExamesFavoritosBinding;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class ExamesFavoritosFragment extends Fragment {
    public FragmentExamesFavoritosBinding binding;
    public CompanyInfo companyInfo;
    public Realm realm;
    /**
     * Registered on the whole Realm, so a commit to any object rebuilds the adapter.
     */
    public final RealmChangeListener changeListener = new RealmChangeListener() {
        @Override
        public final void onChange(Object obj) {
            ExamesFavoritosFragment.this.refreshList();
        }
    };
    public String patientId;
    /**
     * Live query of this patient's favourite items, rebuilt each `onStart`.
     */
    public RealmResults results;

    public final void refreshList() {
        // Skips the redraw when the fragment is detached, for example when the change listener
        // fires late.
        if (getActivity() != null) {
            // A single group wraps every item because the template adapter takes a list of groups;
            // its empty array serves as the type template for `toArray`.
            Group group = new Group();
            group.setItemsList(new Item[0]);
            ArrayList arrayList = new ArrayList(Collections.singletonList(group));
            List subList = this.results.subList(0, this.results.size());
            // With no favourites the placeholder shows and the list is hidden; the old adapter
            // stays attached but is not visible.
            if (subList.size() == 0) {
                this.binding.noResultView.setVisibility(View.VISIBLE);
                this.binding.examList.setVisibility(View.GONE);
            } else {
                this.binding.noResultView.setVisibility(View.GONE);
                this.binding.examList.setVisibility(View.VISIBLE);
                // `toArray` with a zero-length array allocates one of the right size, so three
                // favourites give an `Item[3]`.
                group.setItemsList((Item[]) subList.toArray(group.getItemsList()));
                // Row clicks open the exam, and the second listener toggles the star.
                this.binding.examList.setAdapter(new TemplateAListAdapter(arrayList, getActivity(), R.layout.item_lista_exame_favorito, new OpenExamClickListener(this), null, new ToggleFavoriteClickListener(this), this.companyInfo));
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_exames_favoritos, viewGroup, false);
        int i = R.id.rv_lista_favoritos;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rv_lista_favoritos);
        if (recyclerView != null) {
            TextViewPlus textViewPlus = (TextViewPlus) ViewBindings.findChildViewById(inflate, R.id.tvp_no_result);
            if (textViewPlus != null) {
                this.binding = new FragmentExamesFavoritosBinding((LinearLayout) inflate, recyclerView, textViewPlus);
                FrameworkApp application = (FrameworkApp) getActivity().getApplication();
                // Arguments must be present and hold `companyInfo` and `extra_id_paciente`; a null
                // patient id matches no stored items.
                this.companyInfo = (CompanyInfo) getArguments().getSerializable("companyInfo");
                this.patientId = getArguments().getString("extra_id_paciente");
                this.binding.examList.setHasFixedSize(true);
                this.binding.examList.setLayoutManager(new LinearLayoutManager(getActivity()));
                this.realm = FrameworkApp.openRealm(getContext());
                return this.binding.rootLayout;
            }
            i = R.id.tvp_no_result;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.realm = FrameworkApp.openRealm(getContext());
        // The listener is added before the query so that commits after this point refresh the
        // list.
        this.realm.addChangeListener(this.changeListener);
        this.results = this.realm.where(Item.class).equalTo("userId", this.patientId).findAll();
        refreshList();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.realm.close();
    }
}
