/*
 * One View.OnClickListener class handles every tappable profile entry: the selector fixed at
 * construction picks the action in onClick. Each action reads or writes state on the shared
 * PerfilFragment, such as its binding, utils, prefs, app and openingTerms. Most actions first
 * check that binding.fl is not VISIBLE and do nothing while it is shown. Actions either start
 * activities, two of them for a result, or hand off to Utils dialogs and FrameworkApp helpers. Any
 * selector not listed, including negative ones, falls into the default gallery action.
 */
package br.com.bradafen.gui.fragments;

import android.content.Intent;
import android.view.View;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.AdicionarImagemActivity;
import br.com.bradafen.gui.CadastroActivity;
import br.com.bradafen.gui.CardHealthActivity;
import br.com.bradafen.gui.ConteudoActivity;
import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.MeusLocaisActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.TrocarSenhaActivity;
import br.com.bradafen.model.AppInfoDTO;
import br.com.bradafen.model.realmobjects.AppInfoRealm;
import br.com.bradafen.santacasaba.pacientes.R;

public final class PerfilClickListener implements View.OnClickListener {
    public final int selector;
    public final PerfilFragment fragment;

    public PerfilClickListener(final PerfilFragment fragment, final int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0: {
                Intent intent = new Intent(fragment.getActivity(), CardHealthActivity.class);
                intent.putExtra("companyInfo", NewMenuPrincipalActivity.companyInfo);
                // Request code 7987 identifies this result when it comes back to the fragment's
                // onActivityResult.
                fragment.startActivityForResult(intent, 7987);
                break;
            }
            case 1:
                // While binding.fl is VISIBLE the tap is ignored; the same guard appears in cases
                // 8, 9 and 11, in the default case and in the password fallback.
                if (fragment.binding.fl.getVisibility() != View.VISIBLE) {
                    Utils.getCredencial(fragment.getActivity());
                }
                break;
            case 2:
                fragment.startActivity(new Intent(fragment.getActivity(), MeusLocaisActivity.class));
                break;
            case 3:
                Utils.apagarContaMessage(fragment.getContext(), fragment.getString(R.string.msg_info_apagar_conta),
                        fragment.getString(R.string.msg_deseja_apagar_conta), fragment.getString(R.string.msg_apagar_conta),
                        fragment.getString(R.string.bt_cancelar), false, null);
                break;
            case 4: {
                // Block repeated taps for a short while
                v.setEnabled(false);
                // The view is disabled first and a DelayedEnableRunnable is posted on it 2000 ms
                // later, so a disabled view fires no click for a second tap inside that window.
                v.postDelayed(new br.com.bradafen.adapters.genericadapters.templates.list.DelayedEnableRunnable(21, v), 2000L);
                // App info is looked up by a fixed id in the Realm opened from the fragment
                // context. When it carries a change-password entry, that entry's listener runs
                // with a null view in place of the built-in screen.
                AppInfoDTO appInfo = new AppInfoRealm()
                        .getAppInfoById(FrameworkApp.openRealm(fragment.getContext()), "5086E02D-8719-4D7C-AD8B-E4C3B0304D3E");
                if (appInfo != null && appInfo.getChangePassword() != null) {
                    appInfo.getChangePassword().getListener(fragment.getContext(), null).onClick(null);
                } else if (fragment.binding.fl.getVisibility() != View.VISIBLE) {
                    fragment.app.openScreen(fragment.getActivity(), TrocarSenhaActivity.class);
                }
                break;
            }
            case 5:
                // Without a connection the terms-not-found error is shown directly.
                if (fragment.utils.hasInternetConnection()) {
                    if (!fragment.openingTerms) {
                        // openingTerms holds the helper's result only during this call: false
                        // shows the error, and true is reset to false at once. So the flag is
                        // false again when onClick returns, and a later tap repeats the lookup.
                        fragment.openingTerms = Utils.getTermsOfUseEndpointAtual(fragment.getActivity(), null);
                        if (!fragment.openingTerms) {
                            Utils.showErrorTermosNotFound(fragment.getActivity());
                        } else {
                            fragment.openingTerms = false;
                        }
                    }
                } else {
                    Utils.showErrorTermosNotFound(fragment.getActivity());
                }
                break;
            case 6:
                // No action for this entry
                break;
            case 7: {
                Intent intent = new Intent(fragment.getContext(), AdicionarImagemActivity.class);
                intent.putExtra("ReturnUri", true);
                intent.putExtra("companyColor", NewMenuPrincipalActivity.companyInfo.getColor());
                fragment.activityLauncher.launch(intent);
                break;
            }
            case 8:
                if (fragment.binding.fl.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(fragment.getActivity(), CadastroActivity.class);
                    intent.putExtra("editMode", "S");
                    // Request code 963 marks the result of CadastroActivity opened with editMode
                    // set to "S".
                    fragment.startActivityForResult(intent, 963);
                }
                break;
            case 9:
                if (fragment.binding.fl.getVisibility() != View.VISIBLE) {
                    ((NewMenuPrincipalActivity) fragment.getActivity()).logout(null, false);
                }
                // setAuthGovbrActive(false) runs even when fl is visible and the logout was
                // skipped.
                fragment.prefs.setAuthGovbrActive(false);
                break;
            case 10:
                FrameworkApp.instance.showSupportDialog(fragment.getActivity());
                break;
            case 11:
                if (fragment.binding.fl.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                    intent.putExtra("companyInfo", NewMenuPrincipalActivity.companyInfo);
                    fragment.startActivity(intent);
                }
                break;
            // Covers every selector not listed above, opening ConteudoActivity on the
            // gallery/formatted path with an empty query.
            default:
                if (fragment.binding.fl.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(fragment.getContext(), ConteudoActivity.class);
                    intent.putExtra("path", "gallery/formatted");
                    intent.putExtra("query", "");
                    intent.putExtra("notIsItegration", true);
                    intent.putExtra("companyInfo", NewMenuPrincipalActivity.companyInfo);
                    fragment.startActivity(intent);
                }
                break;
        }
    }
}
