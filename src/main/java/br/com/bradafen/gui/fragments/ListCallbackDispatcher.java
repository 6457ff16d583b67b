/*
 * Bundles many unrelated callbacks into one class, so a screen can pass a single object built with
 * the target it acts on and a kind code. Each interface method casts target to the type its own
 * branch expects, so a dispatcher must be built with a target that matches every callback its
 * receiver will fire. Item taps choose among favorites, HTML favorites and group view lists;
 * result callbacks handle either a permission reply or a profile photo; scrolling drives paging;
 * refresh resets and reloads one of three lists.
 */
package br.com.bradafen.gui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.bradafen.adapters.ActionAdapter;
import br.com.bradafen.adapters.genericadapters.indicators.IndicadorAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.menu.TemplateCMenuAdapter;
import br.com.bradafen.forms.BarcodeFormView;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements six listener interfaces; kind matters only to the methods that switch on it, so
 * accept and onScrollChange ignore it.
 */
public final class ListCallbackDispatcher implements IndicadorAdapter.OnIndicatorClickListener, Consumer, ActivityResultCallback, NestedScrollView.OnScrollChangeListener, GenericItemListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    // Selects which callback body runs; target is the object that body acts on
    public final int kind;
    /**
     * Cast anew in each method, so a target of the wrong type shows up only when that callback
     * fires, as a ClassCastException.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the field order.
     */
    public ListCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(Item item, AbstractChildViewHolder viewHolder) {
        // Code 6 serves the favorites list, 7 the HTML favorites list, and any other code the
        // group view list.
        switch (this.kind) {
            case 6:
                ListaFavoritosFragment listaFavoritosFragment = (ListaFavoritosFragment) this.target;
                // With null or empty actions nothing runs; a single action runs at once.
                if (item.getActions() == null || item.getActions().size() <= 1) {
                    if (item.getActions() != null && item.getActions().size() == 1) {
                        ((ActionRealm) item.getActions().get(0)).getDTO().getListener(listaFavoritosFragment.getContext(), item).onClick(viewHolder.itemView);
                    }
                    return;
                }
                // The popup layout is inflated without a parent, so its root layout params are
                // ignored and the window's WRAP_CONTENT sizes apply.
                View popupView = ((LayoutInflater) listaFavoritosFragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_layout, null);
                PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Collects the popup rows as DTOs, turned from the ActionRealm entries one by one
                // below.
                ArrayList<ActionDTO> actions = new ArrayList<>();
                // When the default index is past the end of the list, a toast is shown and the
                // popup still opens with no actions.
                if (item.getActionDefault() != null && item.getActions().size() <= item.getActionDefault().intValue()) {
                    listaFavoritosFragment.utils.showToast(listaFavoritosFragment.getString(R.string.action_default_notfound), true);
                } else {
                    for (int i = 0; i < item.getActions().size(); i++) {
                        if (item.getActionDefault() != null) {
                            // The default action is left out of the popup, so three actions with
                            // default 1 list only indices 0 and 2.
                            if (i != item.getActionDefault().intValue()) {
                                actions.add(((ActionRealm) item.getActions().get(i)).getDTO());
                            }
                        } else {
                            actions.add(((ActionRealm) item.getActions().get(i)).getDTO());
                        }
                    }
                }
                // rv_popup_list must exist in popup_layout; otherwise the lookup returns null and
                // the next call throws.
                RecyclerView popupRecycler = (RecyclerView) popupView.findViewById(R.id.rv_popup_list);
                ActionAdapter adapter = new ActionAdapter(listaFavoritosFragment.getContext(), actions);
                // A fixed size lets the list skip re-measuring itself when the adapter's rows
                // change.
                popupRecycler.setHasFixedSize(true);
                listaFavoritosFragment.getContext();
                popupRecycler.setLayoutManager(new LinearLayoutManager(listaFavoritosFragment.getContext()));
                popupRecycler.setAdapter(adapter);
                popupWindow.setAnimationStyle(R.style.AnimationResize);
                // A background drawable is set so that touches outside the popup can dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                // The popup covers its anchor instead of opening below it.
                popupWindow.setOverlapAnchor(true);
                // The elevation is 16dp turned into pixels for the screen's density.
                float elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, listaFavoritosFragment.getResources().getDisplayMetrics());
                popupWindow.setElevation(elevation);
                // Anchored on the row's value text, with no fallback like the one in the group
                // view branch.
                popupWindow.showAsDropDown(viewHolder.valueText);
                return;
            case 7:
                ListaFavoritosHtmlFragment listaFavoritosHtmlFragment = (ListaFavoritosHtmlFragment) this.target;
                try {
                    // Two or more actions open a popup, exactly one runs directly, and none does
                    // nothing; any failure is only logged.
                    if (item.getActions() != null && item.getActions().size() > 1) {
                        // The popup for this list is built by the HTML fragment itself, not here.
                        listaFavoritosHtmlFragment.showActionsPopup(item, viewHolder);
                        return;
                    } else if (item.getActions() != null && item.getActions().size() > 0) {
                        ((ActionRealm) item.getActions().get(0)).getDTO().getListener(listaFavoritosHtmlFragment.getContext(), item).onClick(viewHolder.itemView);
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Serves every kind other than 6 and 7.
                ListaGroupViewConteudo listaGroupViewConteudo = (ListaGroupViewConteudo) this.target;
                // With at most one action no popup is shown, and the single action, if there is
                // one, runs at once.
                if (item.getActions() == null || item.getActions().size() <= 1) {
                    if (item.getActions() != null && item.getActions().size() == 1) {
                        ((ActionRealm) item.getActions().get(0)).getDTO().getListener(listaGroupViewConteudo.getContext(), item).onClick(viewHolder.itemView);
                    }
                    return;
                }
                // Anchor the popup on the first view the holder provides
                View anchor = viewHolder.valueText;
                // Falls back to the status card and then to the whole row; the last cast fails for
                // holders of any other type.
                if (anchor == null && viewHolder.statusCard != null) {
                    anchor = viewHolder.statusCard;
                } else if (anchor == null) {
                    anchor = ((TemplateCMenuAdapter.ItemViewHolder) viewHolder).itemView;
                }
                // Read before the popup is built; the branch below acts on this value even though
                // it then sets the field.
                boolean active = listaGroupViewConteudo.active;
                try {
                    ArrayList<ActionDTO> actionDTOS = new ArrayList<>();
                    // Unlike the favorites branch, no default action is left out: every action
                    // becomes a popup row.
                    for (int i = 0; i < item.getActions().size(); i++) {
                        actionDTOS.add(((ActionRealm) item.getActions().get(i)).getDTO());
                    }
                    // The popup is held in a static field, so opening it on one instance replaces
                    // the one held for every instance.
                    ListaGroupViewConteudo.sharedPopupWindow = Utils.getActionPopup(listaGroupViewConteudo.getContext(), actionDTOS);
                    ListaGroupViewConteudo.sharedPopupWindow.setOnDismissListener(new PopupDismissListener(listaGroupViewConteudo));
                    // An inactive fragment dismisses the popup it just built and becomes active,
                    // so the next tap shows it.
                    if (active) {
                        // The popup is shifted 50px right and 100px up from the anchor.
                        ListaGroupViewConteudo.sharedPopupWindow.showAsDropDown(anchor, 50, -100);
                    } else {
                        if (ListaGroupViewConteudo.sharedPopupWindow != null) {
                            ListaGroupViewConteudo.sharedPopupWindow.dismiss();
                        }
                        listaGroupViewConteudo.active = true;
                    }
                    ListaGroupViewConteudo.sharedPopupWindow.setClippingEnabled(false);
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }

    /**
     * Receives a scanned barcode as a string and hands it to the form view; kind is not read, so
     * target must be a BarcodeFormView.
     */
    @Override
    public final void accept(Object obj) {
        ((BarcodeFormView) this.target).handleBarcodeScanned((String) obj);
    }

    @Override
    public final void onActivityResult(Object obj) {
        ConteudoFragment conteudoFragment;
        PerfilFragment perfilFragment;
        Intent data;
        // Only IOException is caught; a ClassCastException from a kind paired with the wrong
        // result type still propagates.
        try {
            switch (this.kind) {
                // Kind 4 expects obj to be a Boolean; every other kind treats it as an
                // ActivityResult.
                case 4:
                    conteudoFragment = (ConteudoFragment) this.target;
                    // obj is the permission-grant result; only a denial shows the explanation
                    // dialog.
                    if (!((Boolean) obj).booleanValue()) {
                        Utils.infoMessage(conteudoFragment.getActivity(), "notification", "Permissão para Notificações", conteudoFragment.getString(R.string.app_name) + " " + conteudoFragment.getString(R.string.msg_permission_push), conteudoFragment.getString(R.string.lb_permitir), conteudoFragment.getString(R.string.lb_nao_permitir), false, false, null);
                        return;
                    }
                    // A grant needs nothing further.
                    return;
                default:
                    perfilFragment = (PerfilFragment) this.target;
                    // Only a result that carries a "BitmapImage" URI is handled; any other result
                    // does nothing.
                    data = ((ActivityResult) obj).getData();
                    if (data != null && data.getParcelableExtra("BitmapImage") != null) {
                        Uri imageUri = (Uri) data.getParcelableExtra("BitmapImage");
                        // getBitmap decodes the full image into memory and throws IOException when
                        // the Uri cannot be opened, which the outer catch logs.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(perfilFragment.getContext().getContentResolver(), imageUri);
                        // EXIF orientations 3, 6 and 8 mean 180, 90 and 270 degree rotations;
                        // anything else keeps the bitmap as it is.
                        switch (new ExifInterface(imageUri.getPath()).getAttributeInt("Orientation", 1)) {
                            case 3:
                                bitmap = PerfilFragment.rotateBitmap(bitmap, 180);
                                break;
                            case 6:
                                bitmap = PerfilFragment.rotateBitmap(bitmap, 90);
                                break;
                            case 8:
                                bitmap = PerfilFragment.rotateBitmap(bitmap, 270);
                                break;
                            default:
                                break;
                        }
                        // The bitmap, turned upright where needed, is handed to the fragment for
                        // upload.
                        perfilFragment.uploadPhoto(bitmap);
                        return;
                    }
                    return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        NestedScrollView nestedScrollView = v;
        // The target must be a ListaConteudoFragment, whatever the kind.
        ListaConteudoFragment listaConteudoFragment = (ListaConteudoFragment) this.target;
        // A NestedScrollView normally has one child, so this index is usually 0.
        int lastChildIndex = nestedScrollView.getChildCount() - 1;
        // Load the next page once the end of the content is reached while scrolling down
        if (nestedScrollView.getChildAt(lastChildIndex) != null && scrollY == nestedScrollView.getChildAt(lastChildIndex).getMeasuredHeight() - nestedScrollView.getMeasuredHeight() && scrollY > oldScrollY) {
            // Fires only when scrollY equals child height minus view height exactly, e.g. 3000 -
            // 1000 = 2000 px, and only while moving down, so scrolling up at the bottom loads
            // nothing.
            listaConteudoFragment.loadNextPage();
        }
    }

    @Override
    public final void onRefresh() {
        // Kind 9 reloads a message list, 10 an exam list, and any other kind a patients list.
        switch (this.kind) {
            case 9:
                ListaMensagemFragment listaMensagemFragment = (ListaMensagemFragment) target;
                // The search and page are reset before reloading, so the refresh always shows the
                // first page with no filter text.
                listaMensagemFragment.page = 1;
                listaMensagemFragment.searchText = "";
                // barTitulo is a static field, so this clears the bar stored there last; it runs
                // outside the try, so a failure here is not caught below.
                ListaMensagemFragment.barTitulo.getBinding().searchInput.setText("");
                try {
                    listaMensagemFragment.binding.srl.setRefreshing(true);
                    listaMensagemFragment.loadingMore = false;
                    // Reloads with the fragment's defaultFilter, not the emptied searchText.
                    listaMensagemFragment.loadMessages(listaMensagemFragment.defaultFilter);
                    // While offline the spinner is stopped here, because the load may never finish
                    // and clear it.
                    if (!listaMensagemFragment.utils.hasInternetConnection()) {
                        listaMensagemFragment.binding.srl.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 10:
                MeusExamesFragment meusExamesFragment = (MeusExamesFragment) target;
                // The list is cleared and totalPages reset so that paging starts again from the
                // first page.
                meusExamesFragment.binding.rootView.removeAllViews();
                meusExamesFragment.totalPages = 0;
                meusExamesFragment.fetchExames();
                return;
            default:
                // The same reset as kind 10, applied to the patients fragment's list.
                PacientesFragment pacientesFragment = (PacientesFragment) target;
                pacientesFragment.binding.rootView.removeAllViews();
                pacientesFragment.totalPages = 0;
                pacientesFragment.endPointPrefs.getUsuario();
                pacientesFragment.endPointPrefs.getSenha();
                throw null;
        }
    }
}
