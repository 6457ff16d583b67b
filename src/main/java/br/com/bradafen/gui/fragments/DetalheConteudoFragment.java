/*
 * Shows a company's content sections, fetched from a REST endpoint, in a RecyclerView.
 * `onCreateView` checks the layout and builds the binding. It then reads the `url` and
 * `companyInfo` arguments, registers the fragment as the `RestApiTask` handler and calls
 * `loadContent`. Responses come back through `onConnectionSuccess`. A list response fills the
 * adapter, while an authentication or local-login response stores the new token and calls
 * `loadContent` again. `onConnectionError` reacts to status codes 400, 401, 411 and 498, and
 * `retryCount` limits repeated re-logins.
 */
package br.com.bradafen.gui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.DetailAdapter;
import br.com.bradafen.databinding.FragmentConteudoBinding;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;
import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;

public class DetalheConteudoFragment extends Fragment implements ConnectionHandler {
    public FragmentConteudoBinding binding;
    public CompanyInfo companyInfo;
    /**
     * Base64 of the company name, set in `onCreateView` and read only by the 498 re-login.
     */
    public String encodedCompanyName;
    public EndPointPrefsCripto endPointPrefs;
    public AppPrefsCripto appPrefs;
    /**
     * Re-login attempts made by this fragment. It is reset to 0 in `onCreateView`, replaced by
     * `retryLogin`'s return on 401, and incremented on 498.
     */
    public int retryCount;
    public RestApiTask restApiTask;
    /**
     * Mutable copy of the latest section array, handed to `DetailAdapter`.
     */
    public ArrayList sections;
    public String url;

    /**
     * Requests the list at `url` for the company's id, sending the stored access token; the
     * outcome arrives through this fragment's handler callbacks.
     */
    public final void loadContent() {
        try {
            this.endPointPrefs.getUsuario();
            this.endPointPrefs.getSenha();
            this.restApiTask.fetchList(this.url, this.companyInfo.getId(), this.endPointPrefs.getAccess_token(), false);
        } catch (Exception e) {
            // Exceptions are only printed, so a failed request leaves the current list on screen.
            e.printStackTrace();
        }
    }

    @Override
    public final void onConnectionError(int i, int i2, Object obj) {
        Context context = getContext();
        // A detached fragment has no context, so errors arriving after detach are ignored.
        if (context == null) {
            return;
        }
        // The error screen is prepared for every code but launched only when the 498 retry limit
        // is reached.
        Intent intent = new Intent(context, MensagemActivity.class);
        intent.putExtra("titulo", context.getString(R.string.msg_erro));
        intent.putExtra("textoEsquerdo", "");
        intent.putExtra("textoDireito", context.getString(R.string.bt_ok));
        intent.putExtra("typeMessage", "error");
        intent.putExtra("icon", "e954");
        intent.putExtra("action_direito", 456);
        intent.putExtra("action_esquerdo", 321);
        // A 400 logs out only once the global `authFailCount` has reached 2; a successful
        // authentication response resets it to 0.
        if (i2 == 400 && FrameworkApp.authFailCount >= 2) {
            FrameworkApp.instance.logout();
        }
        if (i2 == 401) {
            // `retryLogin` receives the current counter and returns the updated value, which keeps
            // the shared limit in step.
            this.retryCount = FrameworkApp.instance.retryLogin(getActivity(), this.restApiTask, this.retryCount, null);
        }
        if (i2 == 411) {
            Utils.tratamento411(getActivity(), obj, this.restApiTask, false);
        }
        if (i2 == 498) {
            // Example: the first 498 re-logs in and raises the count to 1, and the second raises
            // it to 2. The third logs out and shows the generic error.
            if (this.retryCount >= 2) {
                FrameworkApp.instance.logout();
                intent.putExtra("mensagem", getString(R.string.msg_erro_generico));
                context.startActivity(intent);
                return;
            }
            try {
                // Ensures the login response is delivered back to this fragment's
                // `onConnectionSuccess`.
                this.restApiTask.setHandler(this);
                // Credentials come from a per-user, per-company preferences file, whose name is
                // the user id followed by the company id.
                SharedPreferences sharedPreferences = getContext().getSharedPreferences(FrameworkApp.userData.getUserId() + this.companyInfo.getId(), 0);
                // Password companies send the decrypted user and password. Any other auth type
                // sends the decrypted PIN with an empty second value. Both send the stored refresh
                // token. A null auth type throws here, the exception is caught below, and no retry
                // is counted.
                if (this.companyInfo.getAuthType().equals("password")) {
                    this.restApiTask.registerLocalLogin(EncripUtils.decrypt(sharedPreferences.getString("usuario", "")), EncripUtils.decrypt(sharedPreferences.getString("senha", "")), this.companyInfo.getId(), this.encodedCompanyName, "", sharedPreferences.getString("refresh_token", ""), true);
                } else {
                    this.restApiTask.registerLocalLogin(EncripUtils.decrypt(sharedPreferences.getString("pin", "")), "", this.companyInfo.getId(), this.encodedCompanyName, "", sharedPreferences.getString("refresh_token", ""), true);
                }
                // The counter only grows after the login request was issued without an exception.
                this.retryCount++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onConnectionSuccess(int i, int i2, Object obj) {
        Utils.checkFlagCredenciamentoRecente(false);
        try {
            if (obj instanceof ListagemResponseGenericDTO) {
                ListagemResponseGenericDTO listagemResponseGenericDTO = (ListagemResponseGenericDTO) obj;
                // Only a list DTO fills the section list. Auth and login DTOs are handled by the
                // checks below.
                this.sections = new ArrayList(Arrays.asList(listagemResponseGenericDTO.getPageContent().getSectionList()));
                this.binding.contentList.setAdapter(new DetailAdapter(this.sections, this.companyInfo, listagemResponseGenericDTO.getPageContent().getTemplate()));
            }
            if (obj instanceof AutenticacaoResponseGenericDTO) {
                // An authentication response is saved app-wide, then its user id and token go into
                // the app preferences. If either write throws, the reload and the fail-count reset
                // are skipped.
                FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) obj);
                try {
                    this.appPrefs.setUserId(((AutenticacaoResponseGenericDTO) obj).userId);
                    this.appPrefs.setToken(((AutenticacaoResponseGenericDTO) obj).access_token);
                    loadContent();
                    FrameworkApp.authFailCount = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (obj instanceof RegistrarLoginLocalResponseDTO) {
                RegistrarLoginLocalResponseDTO registrarLoginLocalResponseDTO = (RegistrarLoginLocalResponseDTO) obj;
                if (registrarLoginLocalResponseDTO != null) {
                    try {
                        // The token is stored before `loadContent`, which reads it from these same
                        // prefs; the reload runs even if storing fails.
                        this.endPointPrefs.setAccess_token(registrarLoginLocalResponseDTO.getAccess_token());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                loadContent();
                // Clears the global sync failure counter after a local login succeeds.
                FrameworkApp.syncFailCount = 0;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Each required child view is checked in turn; the first one missing sets `i` and the
        // method throws a `NullPointerException` naming it. Example: with no `rv_content`, `i`
        // becomes `R.id.rv_content`. Only the root and the RecyclerView are kept in the binding.
        View inflate = layoutInflater.inflate(R.layout.fragment_conteudo, viewGroup, false);
        int i = R.id.fl;
        if (((FrameLayout) ViewBindings.findChildViewById(inflate, R.id.fl)) != null) {
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_grupo);
            if (linearLayout != null) {
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(inflate, R.id.nested_scroll_view);
                if (nestedScrollView != null) {
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rv_content);
                    if (recyclerView != null) {
                        SwipeRefreshLayoutPlus swipeRefreshLayoutPlus = (SwipeRefreshLayoutPlus) ViewBindings.findChildViewById(inflate, R.id.srl);
                        if (swipeRefreshLayoutPlus != null) {
                            TextViewPlus textViewPlus = (TextViewPlus) ViewBindings.findChildViewById(inflate, R.id.tvp_lable_carregando);
                            if (textViewPlus != null) {
                                TextViewPlus textViewPlus2 = (TextViewPlus) ViewBindings.findChildViewById(inflate, R.id.tvp_no_result);
                                if (textViewPlus2 != null) {
                                    this.binding = new FragmentConteudoBinding((FrameLayout) inflate, recyclerView);
                                    this.restApiTask = new RestApiTask(getContext());
                                    this.endPointPrefs = new EndPointPrefsCripto(getContext());
                                    this.appPrefs = new AppPrefsCripto(getContext());
                                    new Utils(getContext());
                                    if (getArguments() != null) {
                                        this.url = getArguments().getString("url");
                                        this.companyInfo = (CompanyInfo) getArguments().getSerializable("companyInfo");
                                    }
                                    this.restApiTask.setHandler(this);
                                    this.retryCount = 0;
                                    this.binding.contentList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    this.binding.contentList.setHasFixedSize(false);
                                    this.restApiTask.setHandler(this);
                                    // `encodedCompanyName` is assigned after this call; only the
                                    // 498 branch reads it.
                                    loadContent();
                                    this.encodedCompanyName = Utils.encodeBase64(this.companyInfo.getName());
                                    return this.binding.rootLayout;
                                }
                                i = R.id.tvp_no_result;
                            } else {
                                i = R.id.tvp_lable_carregando;
                            }
                        } else {
                            i = R.id.srl;
                        }
                    } else {
                        i = R.id.rv_content;
                    }
                } else {
                    i = R.id.nested_scroll_view;
                }
            } else {
                i = R.id.ll_grupo;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Cancelling a dialog causes no retry and no message.
     */
    @Override
    public final void onDialogCanceled() {
    }

    @Override
    public final void onNoConnection() {
    }
}
