/*
 * Declares the callback that receives a filled dynamic form for sending, along with where it came
 * from and how the screen should behave afterwards.
 */
package br.com.bradafen.forms.services;

import android.app.Activity;

import br.com.bradafen.forms.ws.FormDinamicoDTO;

public interface FormRetornoInterface {

    void enviarForm(FormDinamicoDTO form, String origem, Activity activity, boolean reloadFormClose, String textHeaderEnvioForm, boolean menuCategoriaMenuPrincipal);
}
