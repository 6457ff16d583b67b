/*
 * Mutable holder of display values for a custom message, with accessors only and no logic. It
 * keeps both a single action string and an ActionDTO array, and the two are independent: setting
 * one never touches the other.
 */
package br.com.bradafen.model;

import android.content.Context;

import br.com.bradafen.model.ws.contents.ActionDTO;

/**
 * @ Classe destinada a auxiliar a informações necessárias para o protótipo custom.
 */

@SuppressWarnings("all")
public class MensagemModel {

    private String titulo;
    private String msg;
    private String txtEsquerdo;
    private String txtDireito;
    private String action;
    /**
     * Holds the Context reference as given, so that Context stays reachable for as long as this
     * model is.
     */
    private Context context;
    /**
     * Array stored by reference; edits to the caller's array show up here.
     */
    private ActionDTO[] actions;
    private boolean b;

    public String getAction() {
        return action;
    }

    public ActionDTO[] getActions() {
        return actions;
    }

    public Context getContext() {
        return context;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTxtDireito() {
        return txtDireito;
    }

    public String getTxtEsquerdo() {
        return txtEsquerdo;
    }

    public boolean isB() {
        return b;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActions(ActionDTO[] actions) {
        this.actions = actions;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setTxtDireito(String txtDireito) {
        this.txtDireito = txtDireito;
    }

    public void setTxtEsquerdo(String txtEsquerdo) {
        this.txtEsquerdo = txtEsquerdo;
    }
}
