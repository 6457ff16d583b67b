/*
 * Fragment that shows a paged list seeded from a ListagemResponseGenericDTO supplied by its host
 * activity, and that handles replies from a RestApiTask as its ConnectionHandler. onCreateView
 * checks the layout's required views, builds the binding and helpers, and takes items and
 * totalPages from the host's response; later list replies either start the list when totalPages is
 * 0 or append groups to it. Failures are reported through MensagemActivity, and a 498 code
 * triggers up to two automatic logins with stored encrypted credentials. onStart opens a Realm and
 * onStop closes it, so the two calls must stay paired.
 */
package br.com.bradafen.gui.fragments;

import android.app.Activity;
import android.content.Intent;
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
import br.com.bradafen.databinding.FragmentPacientesBinding;
import br.com.bradafen.framework.IntentParam;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.ResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;
import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Arrays;

@Deprecated
public class PacientesFragment extends Fragment implements ConnectionHandler  {

    /**
     * setHandler(this) is called on it before each request made in this class.
     */
    public RestApiTask restApiTask;

    public EndPointPrefsCripto endPointPrefs;
    public AppPrefsCripto appPrefs;

    /**
     * Counts automatic logins after 498 replies; it is reset to 0 only in onCreateView, and once
     * it reaches 2 the next 498 logs the user out.
     */
    public int loginRetries;

    /**
     * Set in onAttach; onCreateView casts it to ListaConteudoFragment.ListaConteudoCallback, so
     * the host must implement that interface.
     */
    public Activity activity;

    /**
     * 0 means no page has been taken in yet; onConnectionSuccess uses it to choose between
     * starting and extending items.
     */
    public long totalPages;
    public Realm realm;

    public ArrayList items;
    public FrameworkApp app;

    public FragmentPacientesBinding binding;

    public Utils utils;
    public SwipeRefreshLayoutPlus swipeRefresh;

    public final RealmChangeListener realmListener = new RealmChangeListener() {
        @Override
        public final void onChange(Object object) {
            // Changes are ignored.
        }
    };

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public final void onConnectionError(int requestCode, int httpCode, Object response) {
        Intent intent;
        String string;
        SwipeRefreshLayoutPlus swipeRefreshLayout;

        boolean showNoResult = false;
        // The error intent is filled before the detach check but started only by branches that
        // report an error; a 404 and a retried login never start it.
        intent = new Intent(this.getContext(), MensagemActivity.class);
        intent.putExtra("titulo", this.getString(R.string.msg_erro));
        intent.putExtra("textoEsquerdo", "");
        intent.putExtra("textoDireito", this.getString(R.string.bt_ok));
        intent.putExtra("typeMessage", "error");
        intent.putExtra("icon", "e954");
        intent.putExtra("action_direito", 456);
        // After detach nothing is shown and the refresh spinner is left as it is.
        if (this.getActivity() == null) {
            return;
        }

        if ((swipeRefreshLayout = this.swipeRefresh) != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // 401 shows the automatic-login message, then opens LoginActivity through the app with a
        // logout flag.
        if (httpCode == 401) {
            intent.putExtra("mensagem", this.getString(R.string.msg_login_automatico));
            IntentParam param = new IntentParam("logout", true);
            this.startActivity(intent);
            this.app.openScreen(this.getActivity(), LoginActivity.class, param);
        } else if (httpCode == 404) {
            // A 404 counts as an empty result only when no items are held yet, e.g. items null or
            // of size 0; with items loaded the reply only stops the spinner.
            if (this.items == null || this.items.size() == 0) {
                showNoResult = true;
            }
        } else {
            if (httpCode == 411) {
                intent.putExtra("mensagem", this.getString(R.string.msg_erro_generico));
                this.startActivity(intent);
                return;
            }
            // Trace: with loginRetries 0 or 1 a login is sent and the counter rises to 1 or 2;
            // with 2, the third 498 since onCreateView logs out and shows the message.
            if (httpCode == 498) {
                if (this.loginRetries >= 2) {
                    intent.putExtra("mensagem", this.getString(R.string.msg_login_automatico));

                    FrameworkApp.instance.logout();
                    this.startActivity(intent);
                } else {
                    try {
                        this.restApiTask.setHandler(this);
                        this.restApiTask.login(EncripUtils.decrypt(this.appPrefs.getUsuario()), EncripUtils.decrypt(this.appPrefs.getSenha()), "password", this.appPrefs.getMnemonico(), this.appPrefs.getRefresh_token());

                        // The counter rises only after the login call returns without an
                        // exception, so a failing decrypt does not use up a retry.
                        this.loginRetries += 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Other codes show the server's message when the response carries one, else the
                // generic error text.
                if (ResponseDTO.hasMessageText(response) == true) {
                    string = ((ResponseDTO) response).message;
                } else {
                    string = this.getString(R.string.msg_erro_generico);
                }
                intent.putExtra("mensagem", string);
                this.startActivity(intent);
            }
        }
        if (showNoResult) {
            this.binding.noResultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onConnectionSuccess(int requestCode, int httpCode, Object response) {
            // Replies arriving after detach are dropped before any state changes.
            if (this.getActivity() == null) {
                return;
            }
            if (this.swipeRefresh != null) {
                this.swipeRefresh.setRefreshing(false);
            }
            // Authentication replies are saved app-wide, and their user id and access token are
            // written to the app preferences.
            if (response instanceof AutenticacaoResponseGenericDTO) {
                FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) response);
                try {
                    this.appPrefs.setUserId(((AutenticacaoResponseGenericDTO) response).userId);
                    this.appPrefs.setToken(((AutenticacaoResponseGenericDTO) response).access_token);
                    this.swipeRefresh.setRefreshing(false);
                    this.endPointPrefs.getUsuario();
                    this.endPointPrefs.getSenha();
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // RegistrarLoginLocalResponseDTO replies end processing here and never reach the list
            // handling below.
            if (response instanceof RegistrarLoginLocalResponseDTO) {
                if (((RegistrarLoginLocalResponseDTO)response) != null) {
                    try {
                        this.getContext();
                        FrameworkApp.userData.getUserId();
                        throw null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.endPointPrefs.getUsuario();
                this.endPointPrefs.getSenha();
                return;
            }
            // List replies with totalPages 0 replace items and set totalPages; any other value
            // appends the page's groups to items.
            if (response != null & response instanceof ListagemResponseGenericDTO) {
                if (this.totalPages != 0L) {
                    // Appending needs items to be non-null, which holds once onCreateView has
                    // seeded it.
                    ArrayList newItems = new ArrayList<>(Arrays.asList(((ListagemResponseGenericDTO) response).getPageContent().getGroupList()));
                    newItems.size();
                    this.items.addAll(newItems);
                    this.items.size();
                    newItems.size();
                    newItems.size();
                    return;
                } else {
                    // totalPages is taken from this first page only; later pages do not update it.
                    this.totalPages = ((ListagemResponseGenericDTO) response).getPageContent().getTotalPages();
                    this.items = new ArrayList<>(Arrays.asList(((ListagemResponseGenericDTO) response).getPageContent().getGroupList()));
                    this.items.size();
                    try {
                        throw null;
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Required views are checked in order, and i tracks the id being checked so the exception
        // names the first one missing.
        View view = layoutInflater.inflate((int)R.layout.fragment_pacientes, viewGroup, false);

        int i = R.id.ll_exames;

        if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_exames)) != null) {
            i = R.id.rv_lista_pacientes;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_lista_pacientes);
            if (recyclerView != null) {
                i = R.id.srl;
                SwipeRefreshLayoutPlus swipe = (SwipeRefreshLayoutPlus) ViewBindings.findChildViewById(view, R.id.srl);
                if (swipe != null) {
                    i = R.id.tv_desc_pesquisa;
                    if (((TextViewPlus) ViewBindings.findChildViewById(view, R.id.tv_desc_pesquisa)) != null) {
                        i = R.id.tvp_no_result;
                        TextViewPlus byId2 = (TextViewPlus) ViewBindings.findChildViewById(view, R.id.tvp_no_result);
                        if (byId2 != null) {
                            // The binding gets the root, list, refresh layout and no-result label;
                            // ll_exames and tv_desc_pesquisa are only checked for presence.
                            this.binding = new FragmentPacientesBinding((LinearLayout)view, recyclerView, swipe, byId2);
                            this.swipeRefresh = swipe;
                            // Helpers are created here, so callbacks that use them, like
                            // onNoConnection's toast, depend on onCreateView having run.
                            this.endPointPrefs = new EndPointPrefsCripto(this.getContext());
                            this.app = (FrameworkApp)this.getActivity().getApplication();
                            this.restApiTask = new RestApiTask(this.getContext());
                            this.utils = new Utils(this.getContext());
                            this.appPrefs = new AppPrefsCripto(this.getContext());

                            if (this.getArguments() != null) {
                                this.getArguments().getString("query");
                            }

                            this.loginRetries = 0;
                            // Swipe refreshes go to a ListCallbackDispatcher built with this
                            // fragment and code 11.
                            this.swipeRefresh.setOnRefreshListener(new br.com.bradafen.gui.fragments.ListCallbackDispatcher(this, 11));
                            this.swipeRefresh.setColorSchemeResources(R.color.verde_04, R.color.verde_02);

                            this.binding.patientList.setHasFixedSize(true);

                            this.getActivity();
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                            this.binding.patientList.setLayoutManager(linearLayoutManager);

                            this.restApiTask.setHandler(this);

                            // The first page comes from the host activity rather than from a
                            // request, so no fetch is started while the view is created.
                            ListagemResponseGenericDTO response = ((ListaConteudoFragment.ListaConteudoCallback) this.activity).getResponse();

                            this.totalPages = response.getPageContent().getTotalPages();

                            ArrayList items2 = new ArrayList<>(Arrays.asList(response.getPageContent().getGroupList()));
                            this.items = items2;
                            items2.size();

                            try {
                                throw null;
                            } catch (Exception e) {
                                e.getMessage();
                                return this.binding.rootLayout;
                            }
                        }
                    }
                }
            }
        }

        // Reached when any required view is absent; the message carries that view's resource name,
        // e.g. tvp_no_result when only the label is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onNoConnection() {
        // Offline replies after detach are ignored; otherwise a toast is shown and the spinner
        // stopped.
        if (this.getActivity() == null) {
            return;
        }
        this.utils.showToast(this.getString(R.string.msg_aparelho_sem_conexao), false);
        SwipeRefreshLayoutPlus swipeRefreshLayout = this.swipeRefresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onDialogCanceled() {

    }

    @Override
    public final void onStart() {
        super.onStart();
        this.realm = FrameworkApp.openRealm(this.getContext());
        this.realm.addChangeListener(this.realmListener);
        try {
            // Any exception from the query on the logged user's id shows the
            // msg_erro_identificar_user toast instead of ending onStart.
            RealmQuery query = this.realm.where(Item.class);
            query.equalTo("userId", FrameworkApp.getLoggedUserId());
            query.findAll();
        } catch (Exception e) {
            this.utils.showToast(this.getString(R.string.msg_erro_identificar_user), false);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Closing here balances the open in onStart; the binding must exist, so onCreateView must
        // have succeeded.
        this.realm.close();
        this.binding.patientList.removeOnScrollListener(null);
    }
}
