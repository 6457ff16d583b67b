/*
 * Loads a server-driven listing for one company and builds the screen from the response: the
 * navigation header, the title bar, pager tabs of list fragments, and footer floating buttons. It
 * can also fetch and cache a search form named by the header's first right action. onCreate reads
 * the path, query and company from the intent and calls search, which builds the request path and
 * starts the fetch. Every request reports back through onConnectionSuccess or onConnectionError.
 * pendingRequest records which request is outstanding, so the re-login branches can replay it.
 * lastResponse, page and paginating decide whether a reply rebuilds the whole screen or only adds
 * a page to the first list fragment.
 */
package br.com.bradafen.gui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.MeusExamesPagerAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.ClickDispatchListener;
import br.com.bradafen.databinding.ActvConteudoBinding;
import br.com.bradafen.forms.FormDinamicoRealm;
import br.com.bradafen.forms.FormUtils2;
import br.com.bradafen.forms.ws.FormDinamicoArquivarRequestDTO;
import br.com.bradafen.forms.ws.FormDinamicoNewResponseDTO;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.fragments.ListaConteudoFragment;
import br.com.bradafen.gui.fragments.ListaFavoritosFragment;
import br.com.bradafen.gui.views.ItemTab;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.PageHeaderDTO;
import br.com.bradafen.model.Section;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.PageContentDTO;
import br.com.bradafen.model.ws.PageFooterDTO;
import br.com.bradafen.model.ws.PageNavigationDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ParameterDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.MyPopupWindow;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every request is started after setHandler(this), so its result comes back to this class as the
 * ConnectionHandler. As the ListaConteudoCallback, it gives list fragments the last full listing
 * through getResponse.
 */
public class PesquisaOpniaoActivity extends BaseActivity implements ConnectionHandler, ListaConteudoFragment.ListaConteudoCallback {
    public static final int defaultValue = 0;
    public ActvConteudoBinding binding;
    public RestApiTask restApiTask;
    public MeusExamesPagerAdapter pagerAdapter;
    public EndPointPrefsCripto endPointPrefs;
    public Realm realm;
    public String currentSearch;
    public String path;
    public String queryString;
    public CompanyInfo companyInfo;
    public String encodedCompanyName;
    public long page;
    /**
     * Records the outstanding request: 645 for a list fetch (search, loadPage), 789 for a form
     * fetch (loadForm), or deleteRequestCode and archiveRequestCode. The error handler reads it to
     * decide whether to show a message, and the re-login branches read it to choose which request
     * to repeat.
     */
    public int pendingRequest = 0;
    /**
     * Stays null until the first listing that is not a page load succeeds. onActivityResult uses
     * null to close the screen when the search screen is cancelled, and the header back icon reads
     * its actions.
     */
    public ListagemResponseGenericDTO lastResponse = null;
    /**
     * Set to true by loadPage and to false only when request 465 returns a new query. While true,
     * listing replies go to the first fragment's renderPage, and connection errors do not leave
     * the screen.
     */
    public boolean paginating = false;
    /**
     * Compared with pendingRequest when a reply body is a String, to tell a delete reply from an
     * archive reply.
     */
    public final int deleteRequestCode = 95412;
    public final int archiveRequestCode = 94613;
    /**
     * Holds the form id last passed to loadForm from a listing. An empty value means no form was
     * found, so the re-login branches only reload a form when this is not empty.
     */
    public String lastInitialSearch = "";
    public RelativeLayout titleBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated with no parent, and its root becomes the content view. Every
        // later view lookup goes through this binding.
        binding = ActvConteudoBinding.inflate(getLayoutInflater(), null);
        setContentView(binding.rootView);
        // One RestApiTask serves every request on this screen. Its handler is set again before
        // each call.
        restApiTask = new RestApiTask(this);
        endPointPrefs = new EndPointPrefsCripto(this);
        // Of these extras, path, query and companyInfo are kept. path and query are joined in
        // search, and companyInfo is read by almost every method after this.
        if (getIntent() != null) {
            getIntent().getBooleanExtra("isOpen", false);
            path = getIntent().getStringExtra("path");
            getIntent().getStringExtra("formParameters");
            queryString = getIntent().getStringExtra("query");
            companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
        }

        // The order matters here. realm and encodedCompanyName must be set before
        // search(queryString), which sends encodedCompanyName with the first fetch. If companyInfo
        // is null, companyInfo.getName() throws, the stack trace is printed, and the rest of this
        // block, including the search, does not run.
        try {
            titleBar = (RelativeLayout) findViewById(R.id.barra_titulo);
            // Pull-to-refresh is turned off, but its colors are still set to the company color
            // below.
            binding.swipeRefresh.setEnabled(false);
            showLoading(false);
            realm = FrameworkApp.openRealm(this);
            encodedCompanyName = Utils.encodeBase64(companyInfo.getName());
            binding.swipeRefresh.setColorSchemeColors(Utils.parseColor(companyInfo.getColor()), Utils.parseColor(companyInfo.getColor()));
            search(queryString);
            binding.tabContainer.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
            binding.subTabContainer.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));

            binding.appHeader.setBackgroundColor(companyInfo.getColor());
            titleBar.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Registered here and removed in onDestroy. Any local broadcast with this action starts a
        // fresh search, including the one sent after a successful delete.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("refreshListReceiver"));

        // Each tab button's tag holds its pager index as a String. It is parsed here, so a tag
        // that is not a number throws.
        binding.allButton.setOnClickListener(view -> {
            setSelectedButton(view);
            binding.viewPager.setCurrentItem(Integer.parseInt((String) view.getTag()));
        });

        binding.favoritesButton.setOnClickListener(view -> {
            setSelectedButton(view);
            binding.viewPager.setCurrentItem(Integer.parseInt((String) view.getTag()));
        });

        // If the last listing carries query-string actions, the first one is run instead of
        // closing the screen. When the method returns null, the activity finishes.
        binding.appHeader.binding.headerLeftIcon.setOnClickListener(v -> {
            ArrayList<ActionRealm> actions = Utils.getQueryStringAction(lastResponse);
            if (actions != null) {
                util.startAction(actions.get(0).getDTO(), this);
                return;
            }
            finish();
        });

    } // end onCreate

    /**
     * Builds currentSearch as path followed by the query, when the query is not empty. For
     * example, path "/lista" with query "?s=1" gives "/lista?s=1", and a null or "" query gives
     * "/lista". It then resets page to 1 and fetches the first page. currentSearch is kept so that
     * loadPage can ask for later pages of the same search.
     */
    public final void search(String queryString) {

        showLoading(true);
        restApiTask.setHandler(this);
        currentSearch = "";
        // path must not be null here, because String.concat(null) throws before the try block is
        // reached.
        currentSearch = "".concat(path);
        if (queryString != null && !queryString.equals("")) {

            currentSearch = currentSearch.concat(queryString);
        }

        // Tagging the request as 645 lets a successful re-login call search or loadPage again.
        pendingRequest = 645;
        try {
            page = 1;
            restApiTask.fetchListFromPath(currentSearch, companyInfo.getId(), encodedCompanyName, endPointPrefs.getAccess_token());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A new query came back from request 465. The header, title bar, tabs and pager are hidden
        // so old content does not show while the search runs. paginating is cleared so the reply
        // rebuilds the screen instead of adding a page.
        if (requestCode == 465 && resultCode == Activity.RESULT_OK) {
            binding.appHeader.setVisibility(View.GONE);

            titleBar.setVisibility(View.GONE);
            binding.tabContainer.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
            paginating = false;
            queryString = data.getStringExtra("queryString");
            try {
                search(queryString);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 465 && resultCode == Activity.RESULT_CANCELED && lastResponse == null) {
            finish();
        }

        // Request 5769 returns an attendance id to delete. With no id, nothing is sent. The reply
        // arrives as a String body tagged deleteRequestCode.
        if (requestCode == 5769 && resultCode == Activity.RESULT_OK) {
            String attendanceId = data.getStringExtra("attendanceId");
            if (attendanceId != null) {
                showLoading(true);
                restApiTask.setHandler(this);
                pendingRequest = deleteRequestCode;
                try {
                    restApiTask.deleteForm(attendanceId, companyInfo.getId(), companyInfo.getName(),
                            endPointPrefs.getAccess_token(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Request 357 returns an attendance id and a status flag, which defaults to false when the
        // extra is missing. These are sent as an archive request, and the reply is handled as a
        // String body tagged archiveRequestCode.
        if (requestCode == 357 && resultCode == Activity.RESULT_OK) {

            String attendanceId = data.getStringExtra("attendanceId");
            boolean statusAttendance = data.getBooleanExtra("statusAttendance", false);

            if (attendanceId != null) {
                showLoading(true);
                restApiTask.setHandler(this);
                pendingRequest = archiveRequestCode;
                try {
                    FormDinamicoArquivarRequestDTO request = new FormDinamicoArquivarRequestDTO();
                    request.setId(attendanceId);
                    request.setStatus(statusAttendance);
                    restApiTask.archiveDynamicForm(attendanceId, companyInfo.getId(), encodedCompanyName, request,
                            false, endPointPrefs.getAccess_token());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Repeats the current search only when a query is set. With a null queryString, the broadcast
     * has no effect.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (queryString != null) {
                search(queryString);
            }
        }
    };

    @Override
    public final void onConnectionError(int requestId, int statusCode, Object body) {

        Intent it = new Intent(this, MensagemActivity.class);
        it.putExtra("titulo", getString(R.string.msg_erro));
        it.putExtra("textoEsquerdo", "");
        it.putExtra("textoDireito", getString(R.string.bt_ok));
        it.putExtra("typeMessage", "error");
        it.putExtra("icon", "e954");
        it.putExtra("action_direito", 456);
        it.putExtra("action_esquerdo", 321);

        // For 400, the user is logged out once authFailCount reaches 2. The message is the
        // server's text when the body is a GenericResponseDTO. Otherwise it is the label joined to
        // the code with no space, for example "Falha na autenticação400". During a form fetch,
        // nothing is shown and the screen stays open.
        if (statusCode == 400) {
            if (FrameworkApp.authFailCount >= 2) {
                app.logout();
            }

            if (body instanceof GenericResponseDTO) {
                it.putExtra("mensagem", ((GenericResponseDTO) body).message);
                if (pendingRequest != 789) {
                    startActivity(it);
                    showLoading(false);
                    finish();
                }
            } else {
                it.putExtra("mensagem", "Falha na autenticação" + statusCode);
                if (pendingRequest != 789) {
                    startActivity(it);
                    showLoading(false);
                    finish();
                }
            }
        } else if (statusCode == 404) {
            // For 404, the message is "Falha na operação404". The screen closes and the loading
            // overlay is hidden even during a form fetch, where only the message is not shown.
            it.putExtra("mensagem", "Falha na operação" + statusCode);
            if (pendingRequest != 789) {
                startActivity(it);
            }
            showLoading(false);
            finish();
        } else if (statusCode == 401) {
            // For 401, retryLogin returns the updated failure counter, and the screen closes once
            // it reaches 2. When an AutenticacaoResponseGenericDTO arrives in onConnectionSuccess,
            // the request tagged in pendingRequest is sent again.
            FrameworkApp.authFailCount = app.retryLogin(this, restApiTask, FrameworkApp.authFailCount, null);
            if (FrameworkApp.authFailCount >= 2) {
                showLoading(false);
                finish();
            }
        } else if (statusCode == 411) {
            // For 411, the whole response is handled by Utils.tratamento411, and this screen
            // changes nothing itself.
            Utils.tratamento411(this, body, restApiTask, false);

        } else if (statusCode == 413) {
            // For 413, the server message is used only when the body is a GenericResponseDTO.
            // Otherwise the intent is shown without a "mensagem" extra, and the screen closes.
            showLoading(false);
            if (body instanceof GenericResponseDTO) {
                it.putExtra("mensagem", ((GenericResponseDTO) body).message);
            }
            startActivity(it);
            finish();
        } else if (statusCode == 498) {
            // For 498, the local login is registered again twice at most. Tracing syncFailCount:
            // at 0 it registers and becomes 1, at 1 it registers and becomes 2, and at 2 the user
            // is logged out and the screen closes with a generic error. The counter goes back to 0
            // when a RegistrarLoginLocalResponseDTO arrives.
            if (FrameworkApp.syncFailCount >= 2) {
                app.logout();
                it.putExtra("mensagem", getString(R.string.msg_erro_generico));
                showLoading(false);
                startActivity(it);
                finish();
            } else {
                try {
                    restApiTask.setHandler(PesquisaOpniaoActivity.this);
                    encodedCompanyName = Utils.encodeBase64(companyInfo.getName());
                    // The "password" auth type sends the stored user and password after decrypting
                    // them. Any other type sends the stored PIN with an empty password.
                    if (companyInfo.getAuthType().equals("password")) {
                        restApiTask.registerLocalLogin(EncripUtils.decrypt(prefs.getUsuario()), EncripUtils.decrypt(prefs.getSenha()), companyInfo.getId(), encodedCompanyName, endPointPrefs.getAccess_token(), endPointPrefs.getRefresh_token(), true);
                    } else {
                        restApiTask.registerLocalLogin(EncripUtils.decrypt(endPointPrefs.getPin()), "", companyInfo.getId(), encodedCompanyName, endPointPrefs.getAccess_token(), endPointPrefs.getRefresh_token(), true);
                    }
                    // The counter only goes up when registerLocalLogin returns without throwing,
                    // because an exception skips this line.
                    FrameworkApp.syncFailCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // For every other code, a timeout or IllegalStateException body gets the "try again"
            // text, and anything else gets the generic error.
            if (body instanceof SocketTimeoutException || body instanceof IllegalStateException) {
                it.putExtra("mensagem", "O servidor demorou muito para responder! Por favor, tente novamente!");
            } else {
                it.putExtra("mensagem", getString(R.string.msg_erro_generico));
            }

            // A failed page load keeps the list on screen. Only a failed full search backs out of
            // the activity, and the message is shown in both cases.
            if (!paginating) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            startActivity(it);
            showLoading(false);
        }
    }

    @Override
    public final void onConnectionSuccess(int requestId, int statusCode, Object body) {

        // A fetched form definition is written to Realm with copyToRealmOrUpdate, so it replaces
        // any stored copy. Its hash is kept so that loadForm can send it the next time it is asked
        // for that form.
        if (body instanceof FormDinamicoNewResponseDTO) {

            FormDinamicoNewResponseDTO dto = (FormDinamicoNewResponseDTO) body;
            FormDinamicoRealm dinamicoRealm = new FormDinamicoRealm(dto.getResult(), dto.getHash(), companyInfo.getId());
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(dinamicoRealm);
            realm.commitTransaction();
            showLoading(false);
        } else if (body instanceof ListagemResponseGenericDTO && statusCode != 202 && statusCode != 206) { // Retorno certo
            ListagemResponseGenericDTO dto = (ListagemResponseGenericDTO) body;
            // When loading a page, only the first fragment receives the new page, with the current
            // header title. The header, title bar, tabs and footer stay as they are.
            if (paginating) {
                ((ListaConteudoFragment) pagerAdapter.getItem(0)).renderPage(dto, binding.appHeader.binding.headerTitle.getText().toString(), false, null);
            } else {
                PageNavigationDTO tagNavigation = dto.getPageNavigation();

               // With no navigation data, the header is hidden and the screen is tracked under its
               // base name without a title.
               if(tagNavigation == null) {
                   binding.appHeader.setVisibility(View.GONE);
                   app.trackScreenRes(R.string.ConteudoActivity);
                } else {

                   binding.appHeader.setVisibility(View.VISIBLE);

                   binding.appHeader.binding.headerTitle.setText(tagNavigation.getTitle());
                   binding.appHeader.binding.headerSubtitle.setText(tagNavigation.getSubtitle());
                   // With more than one left action, the menu is put on the right icon. A single
                   // "back" action only swaps the left image, so its click still runs the handler
                   // set in onCreate. Any other single action goes to the left text icon.
                   if (tagNavigation.getLeft() != null) {
                       if (tagNavigation.getLeft().getActions() != null && tagNavigation.getLeft().getActions().length > 0) {
                           if (tagNavigation.getLeft().getActions().length > 1) {
                               binding.appHeader.binding.headerRightTextIcon.setText(getString(R.string.icon_dots_v));
                               binding.appHeader.binding.headerRightTextIcon.setOnClickListener(new ClickDispatchListener(4, this, tagNavigation));
                           } else {

                               if (tagNavigation.getLeft().getActions()[0].getName().equalsIgnoreCase("back")) {
                                   binding.appHeader.binding.headerLeftIcon.setImageResource(R.drawable.ic_chevron_left);
                               } else {
                                   ActionDTO action = tagNavigation.getLeft().getActions()[0];
                                   binding.appHeader.binding.headerLeftTextIcon.setText(action.getIcon(this, false));
                                   binding.appHeader.binding.headerLeftTextIcon.setOnClickListener(action.getListener(this, null));
                               }
                           }
                       }
                   }
                   // This runs after the left block, so right actions replace any right icon set
                   // there. With more than one action, the popup is built when the icon is
                   // clicked, from the action array.
                   if (tagNavigation.getRight() != null) {
                       if (tagNavigation.getRight().getActions() != null && tagNavigation.getRight().getActions().length > 0) {
                           if (tagNavigation.getRight().getActions().length > 1) {
                               binding.appHeader.binding.headerRightTextIcon.setText(getString(R.string.icon_dots_v));
                               binding.appHeader.binding.headerRightTextIcon.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       List<ActionDTO> actions = Arrays.asList(tagNavigation.getRight().getActions());
                                       MyPopupWindow popup = Utils.getActionPopup(PesquisaOpniaoActivity.this, actions);
                                       popup.showAsDropDown(binding.appHeader.binding.headerRightTextIcon);
                                   }
                               });
                           } else {
                               ActionDTO action = tagNavigation.getRight().getActions()[0];
                               binding.appHeader.binding.headerRightTextIcon.setText(action.getIcon(this, false));
                               binding.appHeader.binding.headerRightTextIcon.setOnClickListener(action.getListener(this, null));
                           }
                       }
                   }

                   // The tracked name is the screen name, plus "::" and the header title when the
                   // title is not empty.
                   app.trackScreen(getString(R.string.ConteudoActivity) + (binding.appHeader.binding.headerTitle.getText().toString().isEmpty() ? "" : "::" + binding.appHeader.binding.headerTitle.getText().toString()));
               }

                PageHeaderDTO tagTitleBar = dto.getPageHeader();
                // The title bar starts hidden and shows only when details exist. Detail 0 becomes
                // the title and detail 1 the subtitle.
                if (tagTitleBar != null && tagTitleBar.getItem() != null) {
                    setTitle("");
                    setSubTitle("");
                    titleBar.setVisibility(View.GONE);
                    if (tagTitleBar.getItem().getDetails() != null && tagTitleBar.getItem().getDetails().size() > 0) {
                        titleBar.setVisibility(View.VISIBLE);
                        setTitle(tagTitleBar.getItem().getDetails().get(0).getValue());
                        if (tagTitleBar.getItem().getDetails().size() > 1) {
                            setSubTitle(tagTitleBar.getItem().getDetails().get(1).getValue());
                        }
                    }

                    // If actionDefault is a valid index, clicking the title bar runs that action,
                    // and it is taken out of the count. An index that is too large shows a toast
                    // and leaves the count as is. For example, 2 actions with default 1 give a
                    // count of 1, so the icon uses the action at index 0. With a count above 1,
                    // the popup still lists every action, the default one included.
                    if (tagTitleBar.getItem().getActions() != null && tagTitleBar.getItem().getActions().size() > 0) {
                        int actionssize = tagTitleBar.getItem().getActions().size();
                        if (tagTitleBar.getItem().getActionDefault() != null) {
                            if (tagTitleBar.getItem().getActions().size() > tagTitleBar.getItem().getActionDefault()) {
                                titleBar.setOnClickListener(tagTitleBar.getItem().getActions().get(tagTitleBar.getItem().getActionDefault()).getDTO().getListener(PesquisaOpniaoActivity.this, null));
                                actionssize = actionssize - 1;
                            } else {
                                util.showToast(getString(R.string.action_default_notfound), true);
                            }
                        }
                        if(actionssize > 1) {
                            ArrayList<ActionDTO> actions = new ArrayList<>();
                            for (ActionRealm action : tagTitleBar.getItem().getActions()) {
                                actions.add(action.getDTO());
                            }

                            MyPopupWindow popup = Utils.getActionPopup(this, actions);
                            setAction(getString(R.string.icon_dots_v), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popup.showAsDropDown(v);
                                }
                            });

                        } else if(actionssize == 1) {
                            ActionDTO actionDTO = tagTitleBar.getItem().getActions().get(0).getDTO();
                            setAction(actionDTO.getIcon(this, false), actionDTO.getListener(this, null));
                        }
                    }
                } else {
                    titleBar.setVisibility(View.GONE);
                }

                PageContentDTO tagPageContent = dto.getPageContent();
                if (tagPageContent != null) {
                    tagPageContent.getTemplate();
                }

                // Only full listings are saved here. Page loads keep the earlier response, and
                // getResponse returns it.
                lastResponse = dto;
                // Each content section becomes one pager tab. The offscreen limit of length - 1
                // keeps every page loaded, so 3 sections give a limit of 2.
                if (dto.getPageContent() != null && dto.getPageContent().getContentList() != null) {
                    binding.viewPager.setVisibility(View.VISIBLE);
                    binding.viewPager.setOffscreenPageLimit(dto.getPageContent().getContentList().length - 1);
                    pagerAdapter = new MeusExamesPagerAdapter(this, binding.viewPager);
                    PageContentDTO[] sections = dto.getPageContent().getContentList();

                    // The sub-tab bar is shown only for two or more sections, and this method
                    // never hides it again.
                    if (sections.length > 1) {
                        binding.subTabContainer.setVisibility(View.VISIBLE);
                    }

                    // Old tab views are removed so that a repeated search does not add a second
                    // set.
                    binding.subTabContainer.removeAllViews();
                    for (int i = 0; i < sections.length; i++) {
                        Bundle bundle = new Bundle();
                        bundle.putString("nomeTab", sections[i].getTitle());
                        bundle.putSerializable("companyInfo", companyInfo);

                        pagerAdapter.addTab(sections[i].getTitle(), ListaConteudoFragment.class, bundle);

                        LinearLayout.LayoutParams layoutParams;

                        // Two or three sections share the width equally with weight 1. Any other
                        // count makes each tab only as wide as its content.
                        if (sections.length == 2 || sections.length == 3) {
                            layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        } else {
                            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }

                        ItemTab itemTabBolinhas = new ItemTab(this, companyInfo);
                        itemTabBolinhas.setNome(sections[i].getTitle());

                        // The tag is the tab's int index, which the click handler casts back to
                        // pick the pager page.
                        itemTabBolinhas.setTag(i);
                        itemTabBolinhas.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                binding.viewPager.setCurrentItem((int) view.getTag());
                            }
                        });

                        if (i == 0) {
                            itemTabBolinhas.setTabSelected(true);
                        }
                        binding.subTabContainer.addView(itemTabBolinhas, layoutParams);
                    }
                } else {
                    // With no content list, pageSections decides the tabs. A null value gives one
                    // list tab, and otherwise showSections gets the section actions, with an
                    // offscreen limit of their count minus one.
                    Section sections = dto.getPageSections();
                    binding.viewPager.setVisibility(View.VISIBLE);
                    if (sections == null) {
                        binding.viewPager.setOffscreenPageLimit(1);
                        pagerAdapter = new MeusExamesPagerAdapter(this, binding.viewPager);
                        showSections(null);
                    } else {
                        binding.viewPager.setOffscreenPageLimit(sections.getActions().length - 1);
                        pagerAdapter = new MeusExamesPagerAdapter(this, binding.viewPager);
                        showSections(sections.getActions());
                    }
                }

                PageFooterDTO tagFooter = dto.getPageFooter();
                // Only footers of type "fb" are built, as floating buttons cleared and added again
                // each time. Other footer types are ignored.
                if (tagFooter != null && tagFooter.getActions() != null && tagFooter.getActions().length > 0) {
                    if (tagFooter.getType().equals("fb")) {

                        binding.footerContainer.removeAllViews();
                        binding.actionsBackground.setVisibility(View.GONE);

                        ActionDTO.getFloatingButtonGroup(this, binding.footerContainer, tagFooter.getActions(),
                                binding.actionsBackground, companyInfo.getColor(), true, this, companyInfo.getColorBaseFont());

                    }
                }

                // Checks the parameters of the first right action. The last "initialSearchForm"
                // value found is remembered, and every "querystring" parameter gets the current
                // queryString, so that action carries the active filter.
                PageNavigationDTO pageNavigation = dto.getPageNavigation();
                if (pageNavigation != null) {
                    if (pageNavigation.getRight() != null) {
                        if (pageNavigation.getRight().getActions() != null && pageNavigation.getRight().getActions().length >= 1) {
                            ActionDTO[] actions = pageNavigation.getRight().getActions();
                            ParameterDTO[] parameters = actions[0].getParameters();
                            String initialSearchForm = null;
                            for (ParameterDTO parameterDTO : parameters) {
                                if (parameterDTO.getTitle() != null && parameterDTO.getTitle().equalsIgnoreCase("initialSearchForm")) {
                                    initialSearchForm = parameterDTO.getValue();
                                }
                                if (parameterDTO.getTitle() != null && parameterDTO.getTitle().equalsIgnoreCase("querystring")) {
                                    parameterDTO.setValue(queryString);
                                }
                            }

                            // Each full listing with such a parameter loads the form again. Its id
                            // is saved for a replay after re-login, and loadForm tags
                            // pendingRequest as 789.
                            if (initialSearchForm != null) {
                                loadForm(initialSearchForm);
                                lastInitialSearch = initialSearchForm;
                            }
                        }
                    }
                }
            }

            // Hides the loading overlay after both a full build and a page load.
            showLoading(false);


        } else if (body instanceof AutenticacaoResponseGenericDTO) {
            FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) body);
            try {
                prefs.setUserId(((AutenticacaoResponseGenericDTO) body).userId);
                prefs.setToken(((AutenticacaoResponseGenericDTO) body).access_token);
                showLoading(false);
                if (pendingRequest == 789 && !lastInitialSearch.equals("")) {
                    loadForm(lastInitialSearch);
                }

                if (pendingRequest == 645 && !queryString.equals("")) {
                    if (page > 1) {
                        loadPage(page);
                    } else {
                        search(queryString);
                    }
                }
                FrameworkApp.authFailCount = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Saves the new access token as "CompanyToken" in private preferences named after the user
        // id joined to the company id. Then it repeats the tagged request, but 645 always restarts
        // the search from page 1.
        if (body instanceof RegistrarLoginLocalResponseDTO) {
            RegistrarLoginLocalResponseDTO dto = (RegistrarLoginLocalResponseDTO) body;
            if (dto != null) {
                try {
                    SharedPreferences preferences = getSharedPreferences(FrameworkApp.userData.getUserId() + companyInfo.getId(), MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("CompanyToken", dto.getAccess_token());
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (pendingRequest == 789 && !lastInitialSearch.equals("")) {
                loadForm(lastInitialSearch);
            }

            if (pendingRequest == 645 && queryString != null && !queryString.equals("")) {
                search(queryString);
            }
            FrameworkApp.syncFailCount = 0;
        }

        // A 202 listing is shown as a success message. The login data from pageResult is saved,
        // the message is opened with the result's actions, and the screen closes.
        if ((body instanceof ListagemResponseGenericDTO) && statusCode == 202) {

            ListagemResponseGenericDTO dto = (ListagemResponseGenericDTO) body;

            RegistrarLoginLocalResponseDTO userDto = new RegistrarLoginLocalResponseDTO();

            try {
               userDto.setAccess_token( dto.getPageResult().getAccess_token());
                userDto.setExpires_in(dto.getPageResult().getExpires_in());
                userDto.setUserId(dto.getPageResult().getUserId());
                userDto.setUserName(dto.getPageResult().getUserName());

                Utils.saveLoginLocal(userDto, PesquisaOpniaoActivity.this);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // When the reply has actions but no access token, the pending action is cleared.
            // Otherwise MensagemActivity's shared flag is set.
            if (dto.getActions() != null && (dto.access_token == null || dto.access_token.isEmpty()) && dto.getActions().length > 0) {
                FrameworkApp.pendingAction = null;
            } else {
                MensagemActivity.sharedFlag = true;
            }

            showLoading(false);
            Intent it = new Intent(PesquisaOpniaoActivity.this, MensagemActivity.class);

            it.putExtra("titulo", getString(R.string.msg_sucesso));
            it.putExtra("mensagem", dto.getPageResult().getMessage());
            it.putExtra("textoEsquerdo", "Abrir e-mail");
            it.putExtra("textoDireito", "Ok");
            it.putExtra("typeMessage", "sucesso");
            it.putExtra("icon", "e042");
            it.putExtra("action_direito", 456);
            it.putExtra("action_esquerdo", 753);
            it.putExtra("actions", dto.getPageResult().getActions());

            startActivity(it);
            finish();

        }


        // A String body is only read when pendingRequest is a delete or an archive tag. For other
        // requests, it is ignored.
        if (body instanceof String) {
            if (pendingRequest == deleteRequestCode) {
                showLoading(false);
                String resultado = (String) body;
                // Only the exact text "true" counts as a successful delete. On success, a refresh
                // broadcast is sent before the screen closes, so any screen registered for it
                // searches again.
                if (resultado.equals("true")) {
                    Intent it = new Intent(this, MensagemActivity.class);
                    it.putExtra("titulo", getString(R.string.msg_sucesso));
                    it.putExtra("mensagem", "Formulário excluído com sucesso");
                    it.putExtra("textoEsquerdo", "");
                    it.putExtra("textoDireito", "Ok");
                    it.putExtra("typeMessage", "sucesso");
                    it.putExtra("icon", "e042");
                    it.putExtra("action_direito", 456);
                    it.putExtra("action_esquerdo", 753);
                    startActivity(it);

                    Intent refresh = new Intent("refreshListReceiver");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(refresh);

                    finish();
                } else {
                    Intent it = new Intent(this, MensagemActivity.class);
                    it.putExtra("titulo", "Ops");
                    it.putExtra("mensagem", "Erro ao excluir o formulário");
                    it.putExtra("textoEsquerdo", "");
                    it.putExtra("textoDireito", "Ok");
                    it.putExtra("typeMessage", "error");
                    it.putExtra("icon", "e042");
                    it.putExtra("action_direito", 456);
                    it.putExtra("action_esquerdo", 753);
                    startActivity(it);
                    finish();
                }
            }

            if (pendingRequest == archiveRequestCode) {
                showLoading(false);
                String resultado = (String) body;
                // An archive counts as successful only with status 200, and the body text becomes
                // the message. With any other status, the overlay is hidden and the screen stays
                // open.
                if (statusCode == 200) {
                    Intent it = new Intent(this, MensagemActivity.class);
                    it.putExtra("titulo", getString(R.string.msg_sucesso));
                    it.putExtra("mensagem", resultado);
                    it.putExtra("textoEsquerdo", "");
                    it.putExtra("textoDireito", "Ok");
                    it.putExtra("typeMessage", "sucesso");
                    it.putExtra("icon", "e042");
                    it.putExtra("action_direito", 456);
                    it.putExtra("action_esquerdo", 753);
                    startActivity(it);
                    finish();
                }
            }
        }
    }

    /**
     * Finds the stored form by formId in a Realm instance opened here, and sends its hash, or null
     * when no copy is stored. Because the overlay is shown before the null check, a null id leaves
     * it visible and sends nothing.
     */
    public final void loadForm(String def) {
        showLoading(true);
        if (def != null) {

            RealmQuery query = FrameworkApp.openRealm(this).where(FormDinamicoRealm.class);
            query.equalTo("formId", def);
            FormDinamicoRealm formDinamicoRealm = (FormDinamicoRealm) query.findFirst();

            String hash = null;
            if (formDinamicoRealm != null) {
                hash = formDinamicoRealm.getHash();
            }

            restApiTask.setHandler(this);
            pendingRequest = 789;
            restApiTask.fetchDynamicForm(def, companyInfo.getId(), hash, encodedCompanyName, endPointPrefs.getAccess_token());

        }
    }

    /**
     * A null value makes a single list tab and hides the tab bar. More than one action adds a list
     * tab and a favorites tab, and the favorites object type is read from the second action's
     * first parameter. Exactly one action adds no tab.
     */
    public final void showSections(ActionDTO[] actions) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("companyInfo", companyInfo);

        if (actions == null) {
            binding.tabContainer.setVisibility(View.GONE);
            pagerAdapter.addTab(getString(R.string.lb_lista_caps), ListaConteudoFragment.class, bundle);
        } else if (actions.length > 1) {
            pagerAdapter.addTab(getString(R.string.lb_lista_caps), ListaConteudoFragment.class, bundle);
            binding.tabContainer.setVisibility(View.VISIBLE);

            Bundle bundleFav = new Bundle();
            bundleFav.putString("tipoObjeto", actions[1].getFirstParameter().getValue());

            pagerAdapter.addTab(getString(R.string.lb_favoritos_caps), ListaFavoritosFragment.class, bundleFav);
            setSelectedButton(binding.allButton);
        }
    }

    /**
     * paginating, page and the 645 tag are set before the fetch, so a successful re-login calls
     * loadPage with the same page number. The page is requested against currentSearch from the
     * last search.
     */
    public final void loadPage(long page) {
        paginating = true;
        try {
            this.page = page;
            pendingRequest = 645;
            endPointPrefs.getUsuario();
            endPointPrefs.getSenha();
            restApiTask.fetchListPage(page, currentSearch, companyInfo.getId(), endPointPrefs.getAccess_token());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDialogCanceled() {
    }

    @Override
    public final void onDestroy() {
        // Matches the registration in onCreate, so refresh broadcasts stop once this activity is
        // destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        binding = null;
        super.onDestroy();
    }

    @Override
    public final void onNoConnection() {
        // With no connection, the screen backs out before the error message opens.
        showLoading(false);
        onBackPressed();

        Intent it = new Intent(this, MensagemActivity.class);
        it.putExtra("titulo", getString(R.string.msg_erro));
        it.putExtra("textoEsquerdo", "");
        it.putExtra("textoDireito", getString(R.string.bt_ok));
        it.putExtra("typeMessage", "error");
        it.putExtra("icon", "e954");
        it.putExtra("action_direito", 456);
        it.putExtra("action_esquerdo", 321);
        it.putExtra("mensagem", getString(R.string.msg_aparelho_sem_conexao));
        startActivity(it);

    }

    /**
     * Resets both tab buttons to the unselected look, then highlights the one given. The view must
     * be a ButtonPlus, because it is cast to set the text color.
     */
    public void setSelectedButton(View view) {
        binding.allButton.setTextColor(getResources().getColor(R.color.semi_translucid_white));
        binding.favoritesButton.setTextColor(getResources().getColor(R.color.semi_translucid_white));

        binding.allButton.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg);
        binding.favoritesButton.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg);

        view.setBackgroundResource(R.drawable.pager_tab_strip_meus_exames_bg_selected);
        ((ButtonPlus) view).setTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * Does the same as the tab button listeners in onCreate. The view's tag must hold its page
     * index as a String.
     */
    public void changeTabs(View v) {
        setSelectedButton(v);
        binding.viewPager.setCurrentItem(Integer.parseInt((String) v.getTag()));
    }

    /**
     * Showing the overlay needs companyInfo. A light company color gets a company-colored label
     * and background, and a dark one gets a white label. Hiding only sets the container to GONE.
     */
    public final void showLoading(boolean visible) {
        if (visible) {
            if (!Utils.isColorDark(Utils.parseColor(companyInfo.getColor()))) {
                FormUtils2.applyCompanyColor(companyInfo, binding.loadingLabel);
                Utils.loadingBackgroundColor(this, binding.loadingView, companyInfo.getColor());
            } else {
                binding.loadingLabel.setTextColor(getResources().getColor(R.color.white));
            }
            binding.loadingContainer.setVisibility(View.VISIBLE);
        } else {
            binding.loadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final ListagemResponseGenericDTO getResponse() {
        return lastResponse;
    }
}
