/*
 * Stores one dynamic form in Realm as a JSON string with its hash and app company id. The primary
 * key is the form id and the company id joined as text, for example "F1" and "C9" give "F1C9", so
 * the same form can be kept once per company.
 */
package br.com.bradafen.forms;

import br.com.bradafen.forms.ws.FormDinamicoDTO;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

@Deprecated
public class FormDinamicoRealm extends RealmObject {
    @Index
    public String formId;
    @PrimaryKey
    public String formIdCompanyId;
    public String hash;
    public String formBody;
    public String appCompanyId;

    /**
     * Realm needs a public no-argument constructor to build instances when reading.
     */
    public FormDinamicoRealm(){

    }

    /**
     * The form id comes from the form's root parent, and the key is computed once here; the
     * setters below do not update it.
     */
    public FormDinamicoRealm(FormDinamicoDTO form, String hash, String appId){
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        formId = form.getRootParent();
        formBody = gson.toJson(form);
        this.hash = hash;
        this.appCompanyId = appId;
        this.formIdCompanyId = formId + appCompanyId;
    }



    public String getAppCompanyId() {
        return appCompanyId;
    }

    /**
     * Parses formBody on every call, so each call returns a new DTO and changes to it are not
     * saved back.
     */
    public FormDinamicoDTO getForm(){
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        FormDinamicoDTO dto = gson.fromJson(formBody, FormDinamicoDTO.class);

        return dto;
    }

    public String getFormBody() {
        return formBody;
    }

    public String getFormId() {
        return formId;
    }

    public String getHash() {
        return hash;
    }

    public void setAppCompanyId(String appCompanyId) {
        this.appCompanyId = appCompanyId;
    }

    public void setFormBody(String formBody) {
        this.formBody = formBody;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
