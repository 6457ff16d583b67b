/*
 * Loads a list of exams from the REST API through RestApiTask, with this fragment as the
 * ConnectionHandler, and shows the pull-to-refresh spinner while a request runs.
 * onConnectionSuccess keeps the first page's groups and page count and fills the host activity's
 * title, subtitle and call action from the page header; later listing pages are appended to
 * groups. Authentication and company-login responses store their tokens and start the fetch again,
 * and onConnectionError maps status codes to logout, an empty view, company re-login, an automatic
 * login retry or an error message. The company token lives in SharedPreferences named after the
 * logged user id plus the company id.
 */
package br.com.bradafen.gui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.FragmentMeusExamesBinding;
import br.com.bradafen.framework.IntentParam;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.ResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.LocaisLoginActivity;
import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.MeusExamesActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.PageHeaderDTO;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Arrays;

@Deprecated
public class MeusExamesFragment extends Fragment implements ConnectionHandler {

	public FrameworkApp app;
	public RestApiTask apiTask;
	public FragmentMeusExamesBinding binding;

	public String searchQuery;
	public CompanyInfo companyInfo;
	/**
	 * Group list of every listing page received so far; null until a first page with a group list
	 * arrives, which the 404 handler checks.
	 */
	public ArrayList groups;
	/**
	 * Zero means no listing page has been handled yet; the first listing sets it, and every later
	 * listing takes the append branch.
	 */
	public long totalPages;
	public String pacienteId;
	/**
	 * When non-null, receives the title, subtitle and call action read from the first page's
	 * header.
	 */
	public MeusExamesActivity activity;
	public Realm realm;
	public AppPrefsCripto prefs;
	public Utils utils;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_meus_exames, container, false);
		binding = FragmentMeusExamesBinding.bind(view);
		prefs = new AppPrefsCripto(getContext());
		app = (FrameworkApp) getActivity().getApplication();
		apiTask = new RestApiTask(getContext());

		utils = new Utils(getContext());

		// Read from a static field of NewMenuPrincipalActivity; fetchExames and the error handlers
		// call its methods, so it must be set before this view is created.
		companyInfo = NewMenuPrincipalActivity.companyInfo;

		// Arguments are optional; without them searchQuery and pacienteId stay null.
		if(getArguments() != null){
			searchQuery = getArguments().getString("query");
			pacienteId = getArguments().getString("extra_id_paciente");
		}

		binding.refreshLayout.setOnRefreshListener(new ListCallbackDispatcher(this, 10));

		binding.refreshLayout.setColorSchemeResources(R.color.verde_04, R.color.verde_02);

		// The handler is set before fetchExames so the first response reaches this fragment.
		apiTask.setHandler(this);

		binding.examList.setHasFixedSize(true);

		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

		binding.examList.setLayoutManager(linearLayoutManager);

		// The fetch starts at view creation, not in onStart.
		fetchExames();
		return binding.rootLayout;
	}

	@Override
	public final void onStart() {
		super.onStart();

		realm = FrameworkApp.openRealm(getContext());

		realm.addChangeListener(realmListener);

		RealmQuery<Item> rlt = realm.where(Item.class);
		rlt.equalTo("userId", pacienteId);
		rlt.findAll();
	}

	@Override
	public final void onStop() {
		super.onStop();
		realm.close();
		binding.examList.removeOnScrollListener(null);
	}


	public final void fetchExames() {
		// The preferences file name concatenates the logged user id with the company id, e.g. "u1"
		// and "c9" give "u1c9"; mode 0 is MODE_PRIVATE and a missing CompanyToken reads as an
		// empty string.
		SharedPreferences prefs = getContext().getSharedPreferences(FrameworkApp.userData.getUserId() + companyInfo.getId(), 0);
		prefs.getString("usuario", "");
		prefs.getString("senha", "");
		apiTask.getExames(searchQuery, companyInfo.getId(), prefs.getString("CompanyToken", ""), false);
		binding.refreshLayout.setRefreshing(true);
	}

	public final RealmChangeListener realmListener = new RealmChangeListener() {
		@Override
		public void onChange(Object element) {
		}
	};


	@Override
	public final void onConnectionError(int requestId, int type, Object response) {
		// Returns once detached, because getString and getContext need an attached fragment.
		if (getActivity() == null) {
			return;
		}

		// Preset as an error dialog; each branch adds its own message before starting it, and the
		// 404 and 411 branches never start it.
		Intent intent = new Intent(getContext(), MensagemActivity.class);
		intent.putExtra("titulo", getString(R.string.msg_erro));
		intent.putExtra("textoEsquerdo", "");
		intent.putExtra("textoDireito", getString(R.string.bt_ok));
		intent.putExtra("typeMessage", "error");
		intent.putExtra("icon", "e954" );
		intent.putExtra("action_direito", 456);

		binding.refreshLayout.setRefreshing(false);

		// Shows the server message, or a generic one, and then opens LoginActivity with logout
		// set.
		if (type == 401) {
			if (ResponseDTO.hasMessageText(response)) {
				intent.putExtra("mensagem", ((ResponseDTO) response).message);
				getContext().startActivity(intent);
			}
			else {
				intent.putExtra("mensagem", getString(R.string.msg_erro_generico));
				getContext().startActivity(intent);
			}

			IntentParam param = new IntentParam("logout", true);
			app.openScreen(getActivity(), LoginActivity.class, param);
		}
		else if (type == 404){
			// The empty view replaces the list only when nothing has loaded yet; already loaded
			// groups stay visible.
			if(groups == null || groups.size() == 0) {
				binding.noResultView.setVisibility(View.VISIBLE);
				binding.refreshLayout.setVisibility(View.GONE);
			}
		}
		// 411 continues the 401/404 chain. For companies that need
		// authentication and have no saved user, the company token is cleared, company login is
		// opened and this activity is finished.
		else if (type == 411){
			// Companies with auth type "none" or empty get no action.
			if (companyInfo.getAuthType().equals("none") || companyInfo.getAuthType().equals("") ) {

			}else{
				SharedPreferences prefs = getContext().getSharedPreferences(FrameworkApp.userData.getUserId() + companyInfo.getId(), 0);
				// In effect this runs only when the saved usuario is empty, since the right side
				// of the || also requires it.
				if (prefs.getString("usuario", "").equals("") || prefs.getString("senha", "").equals("") && prefs.getString("usuario", "").equals("")) {
					Utils.clearCompanyToken(getContext());
					Intent companyLogin = new Intent(getContext(), LocaisLoginActivity.class);
					companyLogin.putExtra("companyInfo", companyInfo);
					startActivity(companyLogin);
					// The server message is appended after a newline only when the response is a
					// GenericResponseDTO; otherwise nothing is appended.
					String msgServer = "";
					if (response instanceof GenericResponseDTO) {
						msgServer = ((GenericResponseDTO) response).message;
					}

					Utils.errorMessage(getContext(), "", getString(R.string.msg_erro)
							, getString(R.string.msg_token_invalido) + "\n" + msgServer
							, getString(R.string.bt_ok)
							, "", false);


					((Activity) getContext()).finish();

				}
			}

		}
		else if (type == 498) {
			// syncFailCount is shared through FrameworkApp: counts 0 and 1 allow an automatic
			// login with the decrypted saved credentials, and the next 498 logs out; the count
			// rises only if the login call does not throw.
			if (FrameworkApp.syncFailCount >= 2) {
				FrameworkApp.instance.logout();
			}
			else {
				intent.putExtra("mensagem", getString(R.string.msg_login_automatico));
				getContext().startActivity(intent);
				try {
					apiTask.setHandler(this);
					apiTask.login(EncripUtils.decrypt(prefs.getUsuario()), EncripUtils
									.decrypt(prefs.getSenha())
							, "password", prefs.getMnemonico(), prefs.getRefresh_token());
					FrameworkApp.syncFailCount++;
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		else if (ResponseDTO.hasMessageText(response)) {
			intent.putExtra("mensagem", ((ResponseDTO) response).message);
			getContext().startActivity(intent);
		}
		else {
			intent.putExtra("mensagem", getString(R.string.msg_erro_generico));
			getContext().startActivity(intent);
		}
	}

	@Override
	public final void onConnectionSuccess(int requestId, int responseCode, Object response) {
		if (getActivity() == null) {
			return;
		}
		// The spinner is stopped for every response.
		binding.refreshLayout.setRefreshing(false);

		// An authentication response is not a listing, so the else branch below handles it again
		// and then calls fetchExames.
		if (response instanceof AutenticacaoResponseGenericDTO) {
			FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) response);
			try {
				prefs.setUserId(((AutenticacaoResponseGenericDTO) response).userId);
				prefs.setToken(((AutenticacaoResponseGenericDTO) response).access_token);
				binding.refreshLayout.setRefreshing(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if ( response != null & response instanceof ListagemResponseGenericDTO ) {

            if (totalPages == 0) {//primeira pagina

				totalPages = ((ListagemResponseGenericDTO) response).getPageContent().getTotalPages();

				PageHeaderDTO res = ((ListagemResponseGenericDTO) response).getPageHeader();

					// Header details with order 0 set the title and show the toolbar title, order
					// 1 sets the subtitle, and other orders are ignored; each "call" action (any
					// case) with parameters becomes the call action, the last one winning.
					if (activity != null && res != null) {
						if (res.getItem().getDetails() != null) {
							for (Detail d : res.getItem().getDetails()) {
								if (d != null) {
									if (d.getOrder() == 0) {
										activity.binding.toolbar.titleView.setVisibility(View.VISIBLE);
										activity.setTitle(d.getValue());
									}

									if (d.getOrder() == 1) {
										activity.setSubTitle(d.getValue());
									}
								}
							}
						}

							if (res.getItem().getActions() != null) {
								for (ActionRealm action : res.getItem().getActions()) {
									if (action != null && action.getName().equalsIgnoreCase("call") && action.getParameters() != null) {
										activity.setCallAction(action);
									}
								}
							}
					}

				// When the first page has no group list, groups stays null while totalPages is
				// already set.
				if (((ListagemResponseGenericDTO) response).getPageContent().getGroupList() != null ) {

					groups = new ArrayList<>(Arrays.asList(((ListagemResponseGenericDTO) response).getPageContent().getGroupList()));
					groups.size();
					// Done once the first page is stored in groups.
					return;

				}

			}else{

				// Later pages are appended in arrival order; no page number is checked.
				ArrayList newGroups = new ArrayList<>(Arrays.asList(((ListagemResponseGenericDTO) response).getPageContent().getGroupList()));
				newGroups.size();
				groups.addAll(newGroups);
				groups.size();
				newGroups.size();
				newGroups.size();
				// Done once the page is appended to groups.
				return;

			}
		}else{
			if (response instanceof RegistrarLoginLocalResponseDTO) {
				RegistrarLoginLocalResponseDTO regResponse = (RegistrarLoginLocalResponseDTO) response;
				if (regResponse != null) {
					try {
						SharedPreferences.Editor prefs = getContext().getSharedPreferences(FrameworkApp.userData.getUserId() + companyInfo.getId(), 0).edit();

						// commit writes synchronously, so the fetchExames call below already reads
						// the new CompanyToken.
						prefs.putString("CompanyToken", regResponse.getAccess_token());
						prefs.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				fetchExames();
			}

			if (response instanceof AutenticacaoResponseGenericDTO) {
				FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) response);
				try {
					prefs.setUserId(((AutenticacaoResponseGenericDTO) response).userId);
					prefs.setToken(((AutenticacaoResponseGenericDTO) response).access_token);
					fetchExames();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void onNoConnection() {
		if (getActivity() == null) {
			return;
		}

		// With no connection only a toast is shown and the spinner stopped; no retry is made.
		utils.showToast(getString(R.string.msg_aparelho_sem_conexao), false);

		if (binding.refreshLayout != null) {
			binding.refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public final void onDialogCanceled() {}

	/**
	 * Declares no members.
	 */
	public interface ExamesCallback {
	}


}
