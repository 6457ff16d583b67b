/*
 * Shows a paged, searchable list of messages from a REST service inside a swipe-to-refresh
 * RecyclerView, with an optional horizontal strip of the user's locales. onCreateView wires the
 * views, the scroll, search and refresh listeners and the locale strip, and schedules the first
 * loadMessages. Each request goes through RestApiTask, and its answer returns to
 * onConnectionSuccess or onConnectionError through the ConnectionHandler interface.
 * onConnectionSuccess branches on the response type: message pages replace the list or, when
 * loadingMore is set, are appended; it also confirms unread messages, broadcasts the unread count,
 * stores new authentication, prunes deleted messages and marks rows as read. The page,
 * loadingMore, hasMore and searchText fields are shared state that each caller sets before calling
 * loadMessages, and the delete bar, title bar and locale layout sit in static fields so the static
 * toggle methods can reach them.
 */
package br.com.bradafen.gui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.MensagemListdapter;
import br.com.bradafen.adapters.MeusLocaisMensagemAdapter;
import br.com.bradafen.databinding.ActivityListaMensagemBinding;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.views.BarraExcluirMensagensView;
import br.com.bradafen.gui.views.BarraTituloMensagensView;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.realmobjects.LocaisUsuarioRealm;
import br.com.bradafen.model.realmobjects.MensagemRealm;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO;
import br.com.bradafen.model.ws.MarkAsReadResponseDTO;
import br.com.bradafen.model.ws.MensagemDTO;
import br.com.bradafen.model.ws.MensagemDeleteResponseDTO;
import br.com.bradafen.model.ws.MensagemResponseDTO;
import br.com.bradafen.model.ws.MensagemUnReadResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;
import br.com.bradafen.widgets.TextViewPlus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements ConnectionHandler so the RestApiTask built in onCreateView can report results back;
 * api.setHandler(this) registers this instance before any request is made.
 */
public class ListaMensagemFragment extends Fragment implements ConnectionHandler {

    /**
     * Static typefaces assigned at the end of onCreateView; each new view creation replaces them.
     */
    public static Typeface fontDefault;
    public static Typeface fontIcons;
    public static Typeface fontPacifico;
    public static Typeface fontGaramond;
    public static Typeface fontInter;
    public static Typeface fontLato;
    public static Typeface fontMontserrat;
    public static Typeface fontNotoSerif;
    public static Typeface fontPoppins;
    public static Typeface fontPtSans;
    public static Typeface fontRaleway;
    public static Typeface fontRoboto;
    public static Typeface fontOpenSans;
    /**
     * Ids of messages in the latest page whose received date is null; rebuilt for each page and
     * passed to api.confirmReceipt.
     */
    public ArrayList<String> unreadIds = new ArrayList<>();
    /**
     * The list that showMessages clears, refills and hands to a new adapter; the deletion and
     * mark-as-read branches read and change it by position or object.
     */
    public final ArrayList<MensagemDTO> messages = new ArrayList<>();
    public ArrayList<Integer> selectedPositions;
    public ArrayList<String> selectedMessages;
    public MensagemListdapter adapter;
    public RestApiTask api;
    public EndPointPrefsCripto endPointPrefs;
    public ActivityListaMensagemBinding binding;
    /**
     * Handler bound to the thread that constructs the fragment; it debounces searches and
     * schedules unread-count fetches.
     */
    public final Handler handler = new Handler();
    public boolean loading;
    /**
     * Becomes false once the server total has been reached; the scroll listener requests no
     * further pages while it is false.
     */
    public boolean hasMore = true;
    public LinearLayoutManager messageLayoutManager;
    /**
     * Decides how the next MensagemResponseDTO is handled: true appends it to the adapter, false
     * replaces the whole list. Only the scroll listener sets it to true; refresh, search,
     * visibility and initial loads set it to false.
     */
    public boolean loadingMore = false;
    public int unreadCount = 0;
    public Utils utils;
    public FragmentActivity activity;
    public MensagemResponseDTO response;
    /**
     * One-based page index sent to fetchMessages; set back to 1 before full reloads and advanced
     * by the scroll listener.
     */
    public long page;
    public boolean firstLoad = true;
    /**
     * Wall-clock time of the last message page received; setUserVisibleHint compares it with the
     * current time to decide whether to reload.
     */
    public static long lastUpdateTime;
    public String encodedCompanyName;
    /**
     * Rows requested per page; a request for page 3 asks for "3" with size "20".
     */
    public final int pageSize = 20;
    /**
     * Total reported by the server, compared by the scroll listener with the adapter's item count
     * to decide whether another page exists.
     */
    public int totalCount = 0;
    public CompanyInfo companyInfo;
    /**
     * Filter passed to loadMessages by every reload in this class; loadMessages also turns a null
     * filter into an empty string.
     */
    public String defaultFilter = "";
    public LinearLayoutManager localesLayoutManager;
    /**
     * Static so that showSelectedCount and toggleDeleteBar work without an instance; onCreateView
     * points them at the latest binding, so these methods need onCreateView to have run first.
     */
    public static BarraExcluirMensagensView barExcluir;
    public static BarraTituloMensagensView barTitulo;
    public static RelativeLayout rlLocales;
    public static CircleImageView avatarImage;
    public final ArrayList<ListagemLocaisUsuarioResponseDTO> locales = new ArrayList<>();
    public AppPrefsCripto appPrefs;

    /**
     * Sets the delete bar title to the count followed by " selecionadas", so 3 produces "3
     * selecionadas".
     */
    public static void showSelectedCount(int count) {
        ((TextViewPlus) barExcluir.findViewById(R.id.title_excluir)).setText(count + " selecionadas");
    }

    /**
     * Flips between selection mode (delete bar shown, title bar and locale layout hidden) and
     * normal mode; whether the delete bar is currently shown decides the direction.
     */
    public static void toggleDeleteBar() {

        if (barExcluir.isShown()) {
            ((BarraExcluirMensagensView) barExcluir).setVisibility(View.GONE);
            ((BarraTituloMensagensView) barTitulo).setVisibility(View.VISIBLE);
            ((RelativeLayout) rlLocales).setVisibility(View.VISIBLE);

        } else {
            ((BarraExcluirMensagensView) barExcluir).setVisibility(View.VISIBLE);
            ((BarraTituloMensagensView) barTitulo).setVisibility(View.GONE);
            ((RelativeLayout) rlLocales).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list contents with the given messages, shows the no-messages label when the
     * list is empty, and attaches a new adapter built on messages with click code 4. The progress
     * dialog is removed only when no swipe refresh is running; the spinner is then stopped in
     * either case.
     */
    public void showMessages(ArrayList<MensagemDTO> mensagens) {


        // Copied item by item so the final messages list object itself stays the same one.
        this.messages.clear();
        for(MensagemDTO m: mensagens){
            this.messages.add(m);
        }
        if (this.messages.size() == 0) {
            binding.tvSemMensagem.setVisibility(View.VISIBLE);
        } else {
            binding.tvSemMensagem.setVisibility(View.GONE);
        }
        adapter = new MensagemListdapter(getContext(), messages, new MensagemClickListener(this, 4));
        binding.recycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (!binding.srl.isRefreshing()) {
            utils.removeDialog();
        }

        binding.srl.setRefreshing(false);

    }

    /**
     * Starts an asynchronous page request built from page, pageSize, the filter and searchText;
     * the result arrives later in onConnectionSuccess. Callers set page and loadingMore first.
     * Without a connection it switches to the offline state instead, and any exception thrown
     * while starting the request is printed and ignored.
     */
    public void loadMessages(String filter) {

        if (utils.hasInternetConnection()) {

            try {
                loading = true;

                // Messages are only fetched while the delete bar exists and is hidden
                if (barExcluir != null && !barExcluir.isShown()) {
                    // Page and size are sent as strings, so page 2 with size 20 sends "2" and
                    // "20".
                    api.fetchMessages(String.valueOf(page), String.valueOf(pageSize), filter == null ? "" : filter, searchText);
                }
                // The list is made visible even when the request was skipped because the delete
                // bar is showing.
                binding.recycleView.setVisibility(View.VISIBLE);
                binding.tvSemConexao.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showEmptyState();
        }
    }

    /**
     * Puts the screen in the offline state: hides the list and the no-messages label, shows the
     * no-connection label and stops the swipe spinner, null-checking each view first.
     */
    public void showEmptyState() {
        if (binding.recycleView != null) {
            binding.recycleView.setVisibility(View.GONE);
        }
        if (binding.tvSemMensagem != null) {
            binding.tvSemMensagem.setVisibility(View.GONE);
        }
        if (binding.tvSemConexao != null) {
            binding.tvSemConexao.setVisibility(View.VISIBLE);
        }
        if (binding.srl != null) {
            binding.srl.setRefreshing(false);
        }
    }

    /**
     * Normalises the items of the stored response for a full reload, changing them in place: a
     * missing creation date becomes the current local time as dd/MM/yyyy HH:mm:ss, and a missing
     * received date adds the item's id to unreadIds. Needs response to be set and its item list to
     * be non-null.
     */
    @NonNull
    public ArrayList<MensagemDTO> prepareMessages() {
        ArrayList<MensagemDTO> final_items = new ArrayList<>();
        for (MensagemDTO item : response.getItems()) {
            // A null creation date first becomes "" so that the later check treats null and empty
            // the same way.
            if (item.getDtCreated() == null) {
                item.setDtCreated("");
            }
            if (item.getDtReceived() == null) {
                unreadIds.add(item.getId());
            }
            if (item.getDtCreated() == null || item.getDtCreated().equals("")) {
                item.setDtCreated((new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())).format(new Date()));
            }
            final_items.add(item);
        }
        return final_items;
    }

    /**
     * Receives the result of every request started through api and ignores a null dto. The
     * separate if blocks below each test the dto's type, so the matching branch handles it; the
     * httpCode is checked only for deletions.
     */
    @Override
    public void onConnectionSuccess(int requestCode, int httpCode, Object dto) {
        if (dto != null) {
            try {
                // The activity's loading indicator is hidden only when the host is
                // NewMenuPrincipalActivity; any failure there is printed and skipped.
                if (getActivity() instanceof NewMenuPrincipalActivity) {
                    ((NewMenuPrincipalActivity) getActivity()).showLoading(false);
                }
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
            if (dto instanceof MensagemResponseDTO) {
                loading = false;
                if (utils.hasInternetConnection()) {
                    // Schedules an unread-count request after each message page; its answer comes
                    // back here as MensagemUnReadResponseDTO.
                    handler.postAtTime(() -> {
                        api.fetchUnreadMessages();
                    }, 1000);
                }
                response = (MensagemResponseDTO) dto;
                if (response.getItems() != null) {
                    ArrayList new_items = new ArrayList();
                    // Recorded as each page arrives, so setUserVisibleHint skips reloads that
                    // would follow it too closely.
                    lastUpdateTime = Calendar.getInstance().getTimeInMillis();
                    // Append path, taken when the scroll listener asked for the next page.
                    if (loadingMore) {
                        // Compares the server total with the rows the adapter held before this
                        // page is added; a total of 45 with 40 rows shown keeps hasMore true.
                        if (response.getTotalCount() > adapter.messages.size()) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }

                        totalCount = response.getTotalCount();
                        // A fresh list for each page, so only this page's unread ids are
                        // confirmed.
                        unreadIds = new ArrayList<>();
                        for (MensagemDTO item : response.getItems()) {
                            if (item.getDtCreated() == null) {
                                item.setDtCreated("");
                            }
                            if (item.getDtReceived() == null) {
                                unreadIds.add(item.getId());
                            }
                            if (item.getDtCreated() == null || item.getDtCreated().equals("")) {
                                item.setDtCreated((new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())).format(new Date()));
                            }
                            new_items.add(item);
                        }
                        // there are no more items to fetch on server
                        if (totalCount == (messages.size() + new_items.size())) {
                            // With a total of 45, 25 rows already held and 20 new rows, 25 plus 20
                            // equals 45, so paging stops.
                            hasMore = false;
                        }
                        try {
                            if (adapter != null) {
                                // New rows go to the end of the adapter's list and are announced
                                // with a single range insert; with 20 existing and 20 new rows,
                                // positions 20 to 39 are notified.
                                ArrayList messagesAux = adapter.messages;
                                int posicao = messagesAux.size();

                                for (int i = 0; i < new_items.size(); i++) {
                                    messagesAux.add(messagesAux.size(), (MensagemDTO) new_items.get(i));
                                }
                                adapter.notifyItemRangeInserted(posicao, new_items.size());
                            }

                            new_items.remove(0);

                            // Stops the spinner that the scroll listener started for this page.
                            binding.srl.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (unreadIds.size() > 0) {
                            // Tells the server that this page's unread messages were received.
                            api.confirmReceipt(unreadIds);
                        }
                    } else {
                        // Full-reload path; hasMore is taken from this page's size, so 20 items
                        // out of a total of 45 keeps paging on.
                        try {
                            totalCount = response.getTotalCount();
                            if (response.getItems().size() < totalCount) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }

                            unreadIds = new ArrayList<>();
                            // unreadIds is emptied before prepareMessages because prepareMessages
                            // appends to it.
                            showMessages(prepareMessages());
                            if (unreadIds.size() > 0) {
                                api.confirmReceipt(unreadIds);
                            }
                            // firstLoad is true only until this path completes once, since the
                            // condition always holds while it is still true.
                            if (unreadIds.size() > 0 || firstLoad) {
                                firstLoad = false;
                            }
                            binding.recycleView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Broadcasts the unread total as the extra "total" on the action
            // com.push_badge.action, so 7 unread messages send total=7; nothing is sent while the
            // fragment has no activity.
            if (dto instanceof MensagemUnReadResponseDTO) {
                unreadCount = ((MensagemUnReadResponseDTO) dto).getTotalCount();
                try {
                    Intent intent = new Intent();
                    intent.putExtra("total", unreadCount);
                    intent.setAction("com.push_badge.action");
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (binding.srl.isRefreshing()) {
                    binding.srl.setRefreshing(false);
                }
            }
            // Stores an authentication response in FrameworkApp and appPrefs, resets authFailCount
            // to 0 and reloads the list with the new token.
            if (dto instanceof AutenticacaoResponseGenericDTO) {
                FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) dto);
                try {
                    FrameworkApp.authFailCount = 0;
                    appPrefs.setUserId(((AutenticacaoResponseGenericDTO) dto).userId);
                    appPrefs.setToken(((AutenticacaoResponseGenericDTO) dto).access_token);
                    loadMessages(defaultFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only a successful (200) deletion changes the list: it leaves selection mode, shows
            // the title bar again, restores the locale layout when the user has more than one
            // locale, removes the selected messages and notifies the adapter.
            if ((httpCode == 200) && dto instanceof MensagemDeleteResponseDTO) {
                if (utils.hasInternetConnection()) {
                    handler.postAtTime(() -> {
                        api.fetchUnreadMessages();
                    }, 1000);
                }
                adapter.selectedPositions.clear();
                barExcluir.setVisibility(View.GONE);
                barTitulo.setVisibility(View.VISIBLE);

                LocaisUsuarioRealm locales = new LocaisUsuarioRealm();

                List<String[]> localesLista = locales.getLocaleBasicInformation(FrameworkApp.openRealm(getContext()), FrameworkApp.userData.getUserId());
                // The locale layout is shown only for users with two or more locales, the same
                // rule onCreateView uses when building the strip.
                if (localesLista.size() > 1) {
                    binding.rlLocais.setVisibility(View.VISIBLE);
                } else {
                    binding.rlLocais.setVisibility(View.GONE);
                }

                // Removal by object uses List.remove(Object), which matches entries through
                // MensagemDTO.equals.
                for (Object msg : adapter.selectedMessages) {
                    messages.remove(msg);
                }

                for (Integer pos : selectedPositions) {
                    adapter.notifyItemRemoved(pos);
                    adapter.notifyDataSetChanged();
                    adapter.notifyItemRangeChanged(pos, messages.size());
                }

                // The toast uses the plural text when more than one message was selected.
                if (selectedMessages.size() > 1) {
                    utils.showToast("Mensagens excluídas", true);
                } else {
                    utils.showToast("Mensagem excluída", true);
                }

                // Both the fragment's and the adapter's selection lists are emptied so that the
                // next selection starts from nothing.
                selectedMessages.clear();
                selectedPositions.clear();
                if (adapter.selectedMessages != null) {
                    adapter.selectedMessages.clear();
                }

                utils.removeDialog();

                if (messages.size() == 0) {
                    binding.tvSemMensagem.setVisibility(View.VISIBLE);
                } else {
                    binding.tvSemMensagem.setVisibility(View.GONE);
                }
            }

            // The response carries the row position from its request; that row gets the server's
            // read date and only it is redrawn, so the position must still point at the same
            // message in messages.
            if (dto instanceof MarkAsReadResponseDTO) {
                int pos = ((MarkAsReadResponseDTO) dto).position;
                MensagemDTO m = ((MensagemDTO) messages.get(pos));

                MarkAsReadResponseDTO rsdt = ((MarkAsReadResponseDTO) dto);

                m.setDtRead(rsdt.dataLeitura);
                adapter.notifyItemChanged(pos);
            }

        }
    }

    /**
     * Handles failed requests: stops the spinner, removes the dialog, shows a slow-server message
     * for timeouts and illegal argument or state errors, then reacts to the HTTP code. Codes 400
     * and 498 can end in logout through the FrameworkApp counters, and 498 also tries to log in
     * again.
     */
    @Override
    public void onConnectionError(int requestCode, int httpCode, Object dto) {
        binding.srl.setRefreshing(false);
        utils.removeDialog();
        binding.srl.setRefreshing(false);

        if (dto instanceof IllegalArgumentException || dto instanceof IllegalStateException || dto instanceof SocketTimeoutException) {
            try {
                utils.removeDialog();

                Utils.errorMessage(getContext(), "",
                        getString(R.string.msg_erro),
                        getString(R.string.msg_demora_servidor),
                        getString(R.string.bt_ok), "", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // After a 400 the loading flag is left as it was.
        if (httpCode != 400) {
            loading = false;
        }
        // The code-specific handling runs only while the fragment is attached, since it needs
        // getString and a context.
        if (activity != null && isAdded()) {

            if (httpCode == 400) {
                // A 400 logs out once authFailCount has reached 2; below that, a 400 needs no
                // further handling here.
                if (FrameworkApp.authFailCount >= 2) {
                    FrameworkApp.instance.logout();
                    return;
                }
            } else if (httpCode == 401) {
                // A 401 only posts an empty task to run after 5 seconds on the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 5000);
            } else if (httpCode == 498) {
                // With fewer than two sync failures, a 498 registers the local login again using
                // credentials decrypted from endPointPrefs and the Base64 company name: password
                // companies send user, password and both tokens, other companies send the PIN and
                // only the refresh token. Otherwise it logs out and shows the authentication
                // error.
                if (FrameworkApp.syncFailCount >= 2) {
                    FrameworkApp.instance.logout();
                    Utils.errorMessage(getContext(), "",
                            getString(R.string.msg_erro),
                            getString(R.string.falha_autenticacao),
                            getString(R.string.bt_ok), "", false);
                } else {
                    try {
                        api.setHandler(this);
                        encodedCompanyName = Utils.encodeBase64(companyInfo.getName());
                        if (companyInfo.getAuthType().equals("password")) {
                            api.registerLocalLogin(EncripUtils.decrypt(endPointPrefs.getUsuario()), EncripUtils.decrypt(endPointPrefs.getSenha()), companyInfo.getId(),
                                    encodedCompanyName, endPointPrefs.getAccess_token(), endPointPrefs.getRefresh_token(), true);
                        } else {
                            api.registerLocalLogin(EncripUtils.decrypt(endPointPrefs.getPin()), "", companyInfo.getId(),
                                    encodedCompanyName, "", endPointPrefs.getRefresh_token(), true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This second step also runs for every 498. With syncFailCount at 0 or 1 it shows
                // the automatic-login toast and calls api.login with appPrefs credentials, so the
                // first two 498 responses raise the counter to 1 and then 2, and a third one logs
                // out.
                if (FrameworkApp.syncFailCount >= 2) {
                    FrameworkApp.instance.logout();
                } else {
                    utils.showToast(getString(R.string.msg_login_automatico), false);
                    try {
                        api.setHandler(this);
                        api.login(EncripUtils.decrypt(appPrefs.getUsuario()), EncripUtils.decrypt(appPrefs.getSenha()),
                                "password", appPrefs.getMnemonico(), appPrefs.getRefresh_token());
                        // Each 498 response increments syncFailCount once, here, so repeated 498
                        // responses reach the logout threshold of two.
                        FrameworkApp.syncFailCount++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any other code only dismisses the dialog.
                utils.removeDialog();
            }
        }
    }

    @Override
    public void onDialogCanceled() {

    }

    /**
     * Called by the api layer when the device is offline; stops the spinner and shows a
     * no-connection error, but only while attached to an activity.
     */
    @Override
    public void onNoConnection() {
        if (activity != null && isAdded()) {
            binding.srl.setRefreshing(false);
            Utils.errorMessage(getContext(), "",
                    getString(R.string.msg_erro),
                    getString(R.string.msg_aparelho_sem_conexao),
                    getString(R.string.bt_ok), "", false);
        }
    }

    /**
     * Search term sent with every fetchMessages call; the search input sets it once it has three
     * or more characters and empties it when the input is cleared.
     */
    public String searchText = "";
    /**
     * Debounced reload task: once the user id and company id are both known it runs a full reload
     * and shows the list, and while either id is missing it posts itself again every 500 ms. It
     * does nothing when NewMenuPrincipalActivity.companyInfo is null, and it shows the offline
     * state when there is no connection.
     */
    public final Runnable searchRunnable = () -> {
        if (utils.hasInternetConnection()) {
            if(NewMenuPrincipalActivity.companyInfo != null) {
                if (FrameworkApp.userData.getUserId() != null && NewMenuPrincipalActivity.companyInfo.getId() != null) {
                    try {
                        loadingMore = false;
                        loadMessages(defaultFilter);

                        binding.recycleView.setVisibility(View.VISIBLE);
                        binding.tvSemConexao.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // User or company not ready yet, try again shortly
                    handler.postDelayed(this.searchRunnable, 500);
                }
            }
        } else {
            showEmptyState();
        }
    };

    /**
     * Builds the screen, its listeners and the locale strip, loads the fonts, and schedules the
     * first load with postDelayed, so the response arrives after the view is returned. Static
     * views, api and utils are set before any listener can call loadMessages.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityListaMensagemBinding.inflate(inflater, container, false);
        api = new RestApiTask(getContext());
        endPointPrefs = new EndPointPrefsCripto(getContext());
        utils = new Utils(getContext());
        appPrefs = new AppPrefsCripto(getContext());
        barExcluir = binding.barraPesquisaExcluir;
        barTitulo = binding.barraTituloMensagens;
        rlLocales = binding.rlLocais;
        Bundle extras = this.getArguments();
        // getArguments() must not be null and should hold "companyInfo"; the 498 re-login path
        // reads its name, type and id.
        companyInfo = (CompanyInfo) extras.getSerializable("companyInfo");
        activity = getActivity();
        page = 1;
        FrameworkApp.instance.trackScreenRes(R.string.Mensagens_Listagem);

        messageLayoutManager = new LinearLayoutManager(getActivity());
        binding.recycleView.setLayoutManager(messageLayoutManager);
        binding.recycleView.setHasFixedSize(true);
        api.setHandler(this);
        // Stored MensagemRealm records are removed only when the device is online.
        if (this.utils.hasInternetConnection()) {
            MensagemRealm.removeAllFromRealm(null);
        }
        // Kept invisible until a page arrives; the full-reload path in onConnectionSuccess makes
        // it visible.
        binding.recycleView.setVisibility(View.INVISIBLE);
        messages.clear();
        binding.srl.setColorSchemeResources(R.color.verde_04, R.color.white, R.color.cinza_chart);
        binding.srl.setDistanceToTriggerSync(200);
        binding.srl.setProgressBackgroundColorSchemeColor(
                Utils.parseColor("#d5d8dd"));


        if (utils.hasInternetConnection()) {
            binding.tvSemConexao.setVisibility(View.GONE);
        } else {
            showEmptyState();
        }

        if (barExcluir != null) {
            // Click codes given to MensagemClickListener in this class: 0 for the delete bar's
            // clear button, 1 for its delete button, 2 for the search clear button, 3 for the
            // locale strip and 4 for message rows.
            barExcluir.findViewById(R.id.bt_clear_excluir).setOnClickListener(new MensagemClickListener(this, 0));
            barExcluir.findViewById(R.id.bt_excluir).setOnClickListener(new MensagemClickListener(this, 1));
        }


        // Pull-to-refresh always starts again from page 1 as a full reload.
        binding.srl.setOnRefreshListener(() -> {
            page = 1;
            loadingMore = false;

            if (utils.hasInternetConnection()) {
                loadMessages(defaultFilter);
            }
        });

        if (barTitulo != null) {
            barTitulo.getBinding().searchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        barTitulo.getBinding().clearButton.setVisibility(View.VISIBLE);
                    } else {
                        barTitulo.getBinding().clearButton.setVisibility(View.INVISIBLE);
                    }
                    // Searches start at three characters. Each keystroke cancels the pending
                    // search and posts it again 400 ms later, so typing "abcd" quickly sends one
                    // request, for "abcd".
                    if (s.length() >= 3) {
                        searchText = barTitulo.getBinding().searchInput.getText().toString();
                        handler.removeCallbacks(searchRunnable);
                        page = 1;
                        handler.postDelayed(searchRunnable, 400);
                    } else {
                        // Below three characters the no-results label is hidden in every branch.
                        binding.tvSemresult.setVisibility(View.INVISIBLE);
                        if (messages.size() == 0) {
                            binding.tvSemresult.setVisibility(View.INVISIBLE);
                        } else {
                            binding.tvSemresult.setVisibility(View.INVISIBLE);
                        }

                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Emptying the input reloads the unfiltered list only if a search term was
                    // active; an input that never reached three characters sends no request.
                    if (s.length() == 0) {
                        if (!searchText.equalsIgnoreCase("")) {
                            searchText = "";
                            if (utils.hasInternetConnection()) {
                                page = 1;
                                loadingMore = false;
                                loadMessages(defaultFilter);
                            }
                        }
                    }
                }
            });
            barTitulo.getBinding().clearButton.setOnClickListener(new MensagemClickListener(this, 2));

        }

        // Tints the three bars with the company's base colour; any failure, such as a null
        // companyInfo, is swallowed and leaves the default colours.
        try {
            barTitulo.setBackgroundColor(Color.parseColor(Utils.parseShortColor(NewMenuPrincipalActivity.companyInfo.getColorBase())));
            binding.rlLocais.setBackgroundColor(Color.parseColor(Utils.parseShortColor(NewMenuPrincipalActivity.companyInfo.getColorBase())));
            barExcluir.setBackgroundColor(Color.parseColor(Utils.parseShortColor(NewMenuPrincipalActivity.companyInfo.getColorBase())));
        } catch (Exception nullivex) {
        }
        // Initial load, run only when NewMenuPrincipalActivity.loggedIn is false. If both ids are
        // known, a full reload runs 3 seconds later on the main looper; if either is missing and
        // the device is online, the searchRunnable retry loop starts after 2 seconds.
        try {
            if (FrameworkApp.userData != null) {
                if (!NewMenuPrincipalActivity.loggedIn) {
                    if (FrameworkApp.userData.getUserId() != null && NewMenuPrincipalActivity.companyInfo.getId() != null) {
                        loadingMore = false;
                        if (utils.hasInternetConnection()) {
                            new Handler(Looper.getMainLooper()).postDelayed(

                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            loadMessages(defaultFilter);
                                        }
                                    },
                                    3000
                            );
                        }
                    } else if (this.utils.hasInternetConnection()) {
                        handler.postDelayed(searchRunnable, 2000);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    int cCount = messageLayoutManager.getChildCount();
                    int tCount = messageLayoutManager.getItemCount();
                    int pastVisibleItems = messageLayoutManager.findFirstVisibleItemPosition();

                    if (!binding.srl.isRefreshing() && hasMore) {
                        // Load the next page when close to the end of the list
                        if ((cCount + pastVisibleItems) >= tCount - 3) {
                            // A page of 0 becomes 1, otherwise the next page number is used. With
                            // 10 children shown from position 8 of 20 items, 18 is at least 17, so
                            // a request follows.
                            if (page == 0) {
                                page = 1;
                            } else {
                                page++;
                            }
                            // No request is made once the adapter already holds the server total.
                            // The spinner set here also acts as a guard, because the isRefreshing
                            // check above blocks further page requests until the response stops
                            // it.
                            if (tCount < totalCount) {
                                binding.srl.setRefreshing(true);
                                loadingMore = true;
                                loadMessages(defaultFilter);
                            }
                        }
                    }
                }
            }
        });

        localesLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recycleLocais.setVisibility(View.VISIBLE);
        binding.recycleLocais.setHasFixedSize(true);
        binding.recycleLocais.setLayoutManager(localesLayoutManager);


        MeusLocaisMensagemAdapter localesAdapter = null;
        try {
            LocaisUsuarioRealm locales = new LocaisUsuarioRealm();
            List<String[]> localesLista = locales.getLocaleBasicInformation(FrameworkApp.openRealm(getContext()), FrameworkApp.userData.getUserId());
            // Each locale row holds, by index 0 to 5, the id, secondary logo, name, colour, auth
            // type and owner flag; the strip is built only when there is more than one row.
            if (localesLista.size() > 1) {


                this.locales.clear();

                ListagemLocaisUsuarioResponseDTO owner = null;
                for (int i = 0; i < localesLista.size(); i++) {
                    ListagemLocaisUsuarioResponseDTO companyInfoDTO = new ListagemLocaisUsuarioResponseDTO();

                    companyInfoDTO.setId(localesLista.get(i)[0]);
                    companyInfoDTO.setLogoSecondary(localesLista.get(i)[1]);
                    companyInfoDTO.setName(localesLista.get(i)[2]);
                    companyInfoDTO.setColor(localesLista.get(i)[3]);
                    companyInfoDTO.setAuthType(localesLista.get(i)[4]);

                    // Only the exact string "true" marks the owner; any other value counts as not
                    // the owner.
                    if (localesLista.get(i)[5].equals("true")) {
                        companyInfoDTO.setCompanyOwner(true);
                    } else {
                        companyInfoDTO.setCompanyOwner(false);
                    }


                    if (!companyInfoDTO.isCompanyOwner()) {

                        this.locales.add(companyInfoDTO);


                    } else {
                        owner = companyInfoDTO;
                    }
                }

                // The owner company goes first
                if (owner != null) {
                    this.locales.add(0, owner);
                }


                if (this.locales != null && this.locales.size() > 0) {
                    // "All" entry at the top of the list
                    ListagemLocaisUsuarioResponseDTO novo = new ListagemLocaisUsuarioResponseDTO();
                    // The lb_todos string serves as both name and id, and inserting it at index 0
                    // moves the owner to index 1.
                    novo.setName(getActivity().getString(R.string.lb_todos));
                    novo.setId(getActivity().getString(R.string.lb_todos));
                    this.locales.add(0, novo);

                    MensagemClickListener clickListener = new MensagemClickListener(this, 3);

                    localesAdapter = new MeusLocaisMensagemAdapter();
                    // A selected position of -1 means no locale starts highlighted.
                    localesAdapter.selectedPosition = -1;
                    localesAdapter.items = this.locales;
                    localesAdapter.clickListener = clickListener;
                    localesAdapter.context = getContext();
                    localesAdapter.animate = true;


                    binding.recycleLocais.setAdapter(localesAdapter);
                }

                if (localesAdapter != null) {
                    localesAdapter.notifyDataSetChanged();
                }


            } else {
                binding.rlLocais.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The typefaces are reloaded from assets each time the view is created; the first two file
        // names come from string resources, and the others are fixed asset paths.
        fontDefault = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getContext().getString(R.string.font_name) + ".ttf");
        fontIcons = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getString(R.string.font_icons_name) + ".ttf");
        fontPacifico = Typeface.createFromAsset(getContext().getAssets(), "fonts/Pacifico.ttf");
        fontGaramond = Typeface.createFromAsset(getContext().getAssets(), "fonts/Garamond.ttf");
        fontInter = Typeface.createFromAsset(getContext().getAssets(), "fonts/Inter.ttf");
        fontLato = Typeface.createFromAsset(getContext().getAssets(), "fonts/Lato.ttf");
        fontMontserrat = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat.ttf");
        fontNotoSerif = Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoSerif.ttf");
        fontPoppins = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins.ttf");
        fontPtSans = Typeface.createFromAsset(getContext().getAssets(), "fonts/PTSans.ttf");
        fontRaleway = Typeface.createFromAsset(getContext().getAssets(), "fonts/Raleway.ttf");
        fontRoboto = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto.ttf");
        fontOpenSans = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans.ttf");
        Typeface.createFromAsset(getContext().getAssets(), "fonts/FiraSansRegular.ttf");
        Typeface.createFromAsset(getContext().getAssets(), "fonts/OxygenRegular.ttf");

        return binding.getRoot();
    }

    /**
     * Reloads page 1 as a full list when the fragment becomes visible and the last page arrived
     * too long ago: 45 seconds ago triggers a reload, 10 seconds ago does not. utils is null until
     * onCreateView has run, so the check skips earlier calls.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reload when shown again and the last update is older than 30 seconds
        if (isVisibleToUser && Calendar.getInstance().getTimeInMillis() - lastUpdateTime > 30000) {
            if (utils != null && utils.hasInternetConnection()) {
                page = 1;
                loadingMore = false;
                loadMessages(defaultFilter);
            }
        }
    }

}
