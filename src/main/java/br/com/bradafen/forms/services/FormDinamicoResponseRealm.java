package br.com.bradafen.forms.services;

import br.com.bradafen.forms.ws.FormDinamicoResponseDTO;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

public class FormDinamicoResponseRealm extends RealmObject {
    public String jsonFormDinamico;
    public String id;

    public FormDinamicoResponseRealm() {
    }

    public FormDinamicoResponseRealm(String jsonFormDinamico, String id) {
        this.jsonFormDinamico = jsonFormDinamico;
        this.id = id;
    }

    /**
     * RECUPERAR JSON DO FORM DINAMICO RECUPERADO PELO DTO
     */
    public static FormDinamicoResponseDTO getFormulario(Realm realm, String id) {
        FormDinamicoResponseDTO formDinamicoResponseDTO = null;
        try {
            RealmQuery<FormDinamicoResponseRealm> query = realm.where(FormDinamicoResponseRealm.class);
            // Exact match on the id field; with no match the results are empty and get(0) below
            // throws, which the catch turns into a null return.
            query.equalTo("id", id);
            RealmResults<FormDinamicoResponseRealm> realmResults = query.findAll();

            String json = realmResults.get(0).toString();
            FormDinamicoResponseRealm itemRealm = realmResults.get(0);
            // Only the stored JSON string is parsed; a null or malformed value throws and also
            // yields null.
            JsonElement mModel = new JsonParser().parse(itemRealm.getJsonFormDinamico());
            Gson json_model = new Gson();
            formDinamicoResponseDTO = json_model.fromJson(mModel, FormDinamicoResponseDTO.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null means not found or unparseable; callers must check before use.
        return formDinamicoResponseDTO;
    }

    /**
     * RECUPERAR JSON DO FORM DINAMICO RECUPERADO PELO DTO
     */
    public static FormDinamicoResponseDTO getFormularioAnonymous(Realm realm, String id) {
        FormDinamicoResponseDTO formDinamicoResponseDTO = null;
        try {
            // Same lookup and parsing as getFormulario, with the same null-on-failure result.
            RealmQuery<FormDinamicoResponseRealm> query = realm.where(FormDinamicoResponseRealm.class);
            query.equalTo("id", id);
            RealmResults<FormDinamicoResponseRealm> realmResults = query.findAll();

            String json = realmResults.get(0).toString();
            FormDinamicoResponseRealm itemRealm = realmResults.get(0);
            JsonElement mModel = new JsonParser().parse(itemRealm.getJsonFormDinamico());
            Gson json_model = new Gson();
            formDinamicoResponseDTO = json_model.fromJson(mModel, FormDinamicoResponseDTO.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formDinamicoResponseDTO;
    }

    /**
     * CRIA OU ATUALIZA O ITEM DO REALM
     */
    public void newOrUpdate(Realm realm) {
        try {
            if (realm != null) {
                // Begin, write and commit run in this order on the caller's Realm; if the write
                // throws, the transaction is left open.
                realm.beginTransaction();//begin transaction
                // Without a primary key rows cannot be matched by id, so rows with the same id are
                // removed first and this one is inserted.
                realm.where(FormDinamicoResponseRealm.class).equalTo("id", id).findAll().deleteAllFromRealm();
                realm.insert(this);//insert
                realm.commitTransaction(); //commit transaction
            }
        } catch (RealmPrimaryKeyConstraintException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public String getJsonFormDinamico() {
        return jsonFormDinamico;
    }

    public void setJsonFormDinamico(String jsonFormDinamico) {
        this.jsonFormDinamico = jsonFormDinamico;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
