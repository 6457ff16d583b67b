/*
 * Caches downloaded form definitions per user and company in Realm, keyed by rootParentId, with
 * the JSON encrypted by newOrUpdate. getFormulario and getHashs read rows and pass the JSON
 * through decript, which leaves text starting with "{" unchanged. Gson then maps the JSON onto
 * FormDinamicoNewResponseDTO. On errors the helpers print the exception and fall back to null or
 * to the map built so far.
 */
package br.com.bradafen.forms.services;

import br.com.bradafen.forms.ws.FormDinamicoNewResponseDTO;
import br.com.bradafen.utils.EncripUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_bradafen_forms_services_FormDinamicoEmbarcadoRealmRealmProxyInterface;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.IOException;
import java.util.HashMap;

public class FormDinamicoEmbarcadoRealm extends RealmObject
        implements br_com_bradafen_forms_services_FormDinamicoEmbarcadoRealmRealmProxyInterface {
    /**
     * Primary key: insertOrUpdate replaces any row with the same rootParentId.
     */
    @PrimaryKey
    public String rootParentId;
    public String identifierUnique;
    /**
     * getHashs takes hashes from the parsed JSON, not from this field.
     */
    public String hash;
    public String jsonFormDinamico;
    public String userId;
    public String companyId;
    public boolean autoLocation;

    public FormDinamicoEmbarcadoRealm() {
    }

    public static FormDinamicoNewResponseDTO getFormulario(Realm realm, String identifier, String userId, String companyId) {
        FormDinamicoNewResponseDTO formDinamicoDTO = null;
        try {
            RealmQuery<FormDinamicoEmbarcadoRealm> query = realm.where(FormDinamicoEmbarcadoRealm.class);
            query.beginGroup();
            query.equalTo("rootParentId", identifier);
            query.or();
            query.equalTo("identifierUnique", identifier);
            query.endGroup();
            // userId and companyId are lowercased here, so a row matches only if it was stored
            // lowercase. A null userId or companyId throws, the exception is caught, and the
            // method returns null.
            query.equalTo("userId", userId.toLowerCase());
            query.equalTo("companyId", companyId.toLowerCase());
            RealmResults<FormDinamicoEmbarcadoRealm> results = query.findAll();
            if (results.size() > 0) {
                // Only the first match is used. JsonParser builds a JSON tree that Gson then maps
                // onto the DTO.
                FormDinamicoEmbarcadoRealm tempform = results.get(0);
                Gson gson = new Gson();
                formDinamicoDTO = gson.fromJson(new JsonParser().parse(decript(tempform.realmGet$jsonFormDinamico())), FormDinamicoNewResponseDTO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formDinamicoDTO;
    }

    public static HashMap<String, String> getHashs(Realm realm, String userId, String companyId) {
        HashMap<String, String> hashForms = new HashMap<>();
        try {
            RealmQuery<FormDinamicoEmbarcadoRealm> query = realm.where(FormDinamicoEmbarcadoRealm.class);
            // Compared as given, without the lowercasing that getFormulario applies.
            query.equalTo("userId", userId);
            query.equalTo("companyId", companyId);
            RealmResults<FormDinamicoEmbarcadoRealm> results = query.findAll();
            if (results.size() > 0) {
                FormDinamicoEmbarcadoRealm tempform;
                Gson gson = new Gson();
                for (int x = 0; x < results.size(); x++) {
                    tempform = results.get(x);
                    // A row whose JSON cannot be parsed throws out of the loop. Later rows are
                    // then skipped and the partial map is returned.
                    FormDinamicoNewResponseDTO dto = gson.fromJson(new JsonParser().parse(decript(tempform.realmGet$jsonFormDinamico())), FormDinamicoNewResponseDTO.class);
                    if (dto.getResult() != null && dto.getResult().getRootParent() != null) {
                        // Keyed by the rootParent inside the JSON, so a later row with the same
                        // rootParent overwrites the earlier hash. Rows with no result or no
                        // rootParent are skipped.
                        hashForms.put(dto.getResult().getRootParent(), dto.getHash());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashForms;
    }

    // Stored JSON may be plain text (starting with "{") or encrypted
    private static String decript(String realmGet$jsonFormDinamico) {
        String temp = realmGet$jsonFormDinamico;
        try {
            // A null argument throws here, the exception is caught, and null is returned. If
            // decrypt fails, the original text is returned.
            if(!realmGet$jsonFormDinamico.startsWith("{")) {
                temp = EncripUtils.decrypt(realmGet$jsonFormDinamico);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    public void newOrUpdate(Realm realm) {
        try {
            if (realm != null) {
                // Encrypts in place, so repeated calls on one instance encrypt the ciphertext
                // again. With a null realm nothing happens.
                this.realmSet$jsonFormDinamico(EncripUtils.encrypt(this.realmGet$jsonFormDinamico()));
                realm.beginTransaction();
                realm.insertOrUpdate(this);
                realm.commitTransaction();
            }
        } catch (RealmPrimaryKeyConstraintException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Prints the JSON field as held in memory, whether it is encrypted or plain.
        return "FormDinamicoEmbarcadoRealm{" +
                "rootParentId='" + this.rootParentId + '\'' +
                ", identifierUnique='" + this.identifierUnique + '\'' +
                ", hash='" + hash + '\'' +
                ", jsonFormDinamico='" + jsonFormDinamico + '\'' +
                ", userId='" + userId + '\'' +
                ", autoLocation='" + autoLocation + '\'' +
                ", companyId='" + companyId + '\'' +
                '}';
    }

    @Override
    public String realmGet$rootParentId() {
        return rootParentId;
    }

    @Override
    public String realmGet$identifierUnique() {
        return identifierUnique;
    }

    @Override
    public String realmGet$jsonFormDinamico() {
        return jsonFormDinamico;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$rootParentId(String rootParentId) {
        this.rootParentId = rootParentId;
    }

    @Override
    public void realmSet$jsonFormDinamico(String jsonFormDinamico) {
        this.jsonFormDinamico = jsonFormDinamico;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public String realmGet$companyId() {
        return companyId;
    }

    @Override
    public String realmGet$hash() {
        return hash;
    }

    @Override
    public void realmSet$hash(String hash) {
        this.hash = hash;
    }

    @Override
    public void realmSet$identifierUnique(String identifierUnique) {
        this.identifierUnique = identifierUnique;
    }

    @Override
    public void realmSet$companyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public boolean realmGet$autoLocation() {
        return autoLocation;
    }

    @Override
    public void realmSet$autoLocation(boolean autoLocation) {
        this.autoLocation = autoLocation;
    }
}
