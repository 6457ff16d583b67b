/*
 * Stores answered forms per user and company in Realm, keyed by hashFormParameters, with the form
 * JSON encrypted at rest. The static helpers filter by user and company. When they hand back
 * records, they copy them through FormDinamicoEmbarcadoDTO, so callers get detached objects whose
 * JSON is decrypted. newOrUpdate encrypts the JSON field in place and then upserts, so the write
 * path expects plain JSON and the read path returns plain JSON. Every helper prints and swallows
 * exceptions and returns a default value instead.
 */
package br.com.bradafen.forms.services;

import br.com.bradafen.forms.ws.FormDinamicoNewResponseDTO;
import br.com.bradafen.utils.EncripUtils;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_bradafen_forms_services_FormDinamicoEmbarcadoAnswersRealmRealmProxyInterface;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class FormDinamicoEmbarcadoAnswersRealm extends RealmObject
        implements br_com_bradafen_forms_services_FormDinamicoEmbarcadoAnswersRealmRealmProxyInterface {

    public String rootParentId;
    /**
     * Primary key: insertOrUpdate with an existing hashFormParameters replaces that row.
     */
    @PrimaryKey
    public String hashFormParameters;
    public String identifier;
    /**
     * Holds plain JSON on objects built by the read helpers, and encrypted text once newOrUpdate
     * has run on the instance.
     */
    public String jsonFormDinamico;
    public String userId;
    public String companyId;
    public String lastUpdate;
    public String numeroOrdem;
    public String status;
    public String serviceId;
    public String formId;
    public boolean autoLocation;

    public FormDinamicoEmbarcadoAnswersRealm() {
    }

    /**
     * Deletes every row matching all three keys in one transaction. Returns true even when nothing
     * matched, and false only when the query or transaction threw; executeTransaction cancels the
     * transaction on an exception.
     */
    public static boolean deleteById(Realm realm, String hashFormParameters, String userId, String companyId) {
        try {
            RealmQuery<FormDinamicoEmbarcadoAnswersRealm> query = realm.where(FormDinamicoEmbarcadoAnswersRealm.class);
            query.equalTo("hashFormParameters", hashFormParameters);
            query.equalTo("userId", userId);
            query.equalTo("companyId", companyId);
            // The results are fetched before the transaction and deleted inside it; they are live
            // results bound to the same Realm passed in.
            final RealmResults<FormDinamicoEmbarcadoAnswersRealm> results = query.findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    results.deleteAllFromRealm();
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static FormDinamicoEmbarcadoAnswersRealm getFormByFormId(Realm realm, String formId, String userId, String companyId, String name) {
        FormDinamicoEmbarcadoAnswersRealm formDinamicoDTO = null;
        try {
            RealmQuery<FormDinamicoEmbarcadoAnswersRealm> query = realm.where(FormDinamicoEmbarcadoAnswersRealm.class);
            // The group matches the formId argument against formId, rootParentId, identifier or
            // hashFormParameters. The user and company conditions after it are ANDed with the
            // whole group.
            query.beginGroup();
            query.equalTo("formId", formId);
            query.or();
            query.equalTo("rootParentId", formId);
            query.or();
            query.equalTo("identifier", formId);
            query.or();
            query.equalTo("hashFormParameters", formId);
            query.endGroup();
            query.equalTo("userId", userId);
            query.equalTo("companyId", companyId);
            RealmResults<FormDinamicoEmbarcadoAnswersRealm> results = query.findAll();

            if (results.size() > 0) {
                // Only the first match is used, and no sort order is set on the query.
                formDinamicoDTO = results.get(0);
                try {
                    FormDinamicoEmbarcadoDTO formDinamicoEmbarcadoDTO = new FormDinamicoEmbarcadoDTO();
                    // The round trip decrypts the JSON and builds a new unmanaged object. If it
                    // throws, formDinamicoDTO stays the managed row holding the stored JSON. The
                    // method returns null when nothing matched.
                    formDinamicoDTO = formDinamicoEmbarcadoDTO.toRealm(formDinamicoEmbarcadoDTO.toDTO(formDinamicoDTO));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formDinamicoDTO;
    }

    public static List<FormDinamicoEmbarcadoAnswersRealm> getFormularioLista(Realm realm, String userId, String companyId, boolean remotingLanding) {
        List<FormDinamicoEmbarcadoAnswersRealm> formDinamicoDTO = new ArrayList<>();
        try {
            RealmQuery<FormDinamicoEmbarcadoAnswersRealm> query = realm.where(FormDinamicoEmbarcadoAnswersRealm.class);
            query.equalTo("userId", userId);
            query.equalTo("companyId", companyId);
            // With remotingLanding true, rows whose status is "Não finalizado" are left out. With
            // false, rows whose status is an empty string are left out instead.
            query.notEqualTo("status", remotingLanding ? "N\u00e3o finalizado" : "");
            RealmResults<FormDinamicoEmbarcadoAnswersRealm> results = query.findAll();
            if (results.size() > 0) {
                for (int i = 0; i < results.size(); i++) {
                    FormDinamicoEmbarcadoAnswersRealm tempform = results.get(i);
                    try {
                        FormDinamicoEmbarcadoDTO formDinamicoEmbarcadoDTO = new FormDinamicoEmbarcadoDTO();
                        // Same round trip as in getFormByFormId. A record that fails to convert is
                        // added as the managed row.
                        tempform = formDinamicoEmbarcadoDTO.toRealm(formDinamicoEmbarcadoDTO.toDTO(tempform));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    formDinamicoDTO.add(tempform);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formDinamicoDTO;
    }

    public static List<String> getListHashFormParameters(Realm realm, String userId, String companyId) {
        List<String> hashList = new ArrayList<>();
        try {
            RealmQuery<FormDinamicoEmbarcadoAnswersRealm> query = realm.where(FormDinamicoEmbarcadoAnswersRealm.class);
            query.equalTo("userId", userId);
            query.equalTo("companyId", companyId);
            RealmResults<FormDinamicoEmbarcadoAnswersRealm> result = query.findAll();
            if (result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    // Collects the primary key of every row for the user and company, in result
                    // order. The list is empty when there are no rows or the query fails.
                    hashList.add(result.get(i).realmGet$hashFormParameters());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashList;
    }

    /**
     * True when any row for the user and company has identifier in formId, rootParentId or
     * identifier. Unlike getFormByFormId, hashFormParameters is not checked.
     */
    public static boolean temRespostaParaFormulario(Realm realm, String identifier, String userId, String companyId) {
        boolean returnValue = false;
        try {
            RealmQuery<FormDinamicoEmbarcadoAnswersRealm> query = realm.where(FormDinamicoEmbarcadoAnswersRealm.class);
            query.beginGroup();
            query.equalTo("formId", identifier);
            query.or();
            query.equalTo("rootParentId", identifier);
            query.or();
            query.equalTo("identifier", identifier);
            query.endGroup();
            query.equalTo("userId", userId);
            query.equalTo("companyId", companyId);
            RealmResults<FormDinamicoEmbarcadoAnswersRealm> results = query.findAll();
            if (results.size() > 0) {
                returnValue = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnValue;
    }

    public FormDinamicoNewResponseDTO getDTO() {
        Gson gson = new Gson();
        // Parses the field as it is, with no decryption. It therefore expects plain JSON, as held
        // by objects returned from getFormByFormId or getFormularioLista.
        FormDinamicoNewResponseDTO temp = gson.fromJson(realmGet$jsonFormDinamico(), FormDinamicoNewResponseDTO.class);
        return temp;
    }

    public void newOrUpdate(Realm realm) {
        try {
            // With a null realm nothing is written and the JSON field is left unencrypted.
            if (realm != null) {
                // Encrypts in place before writing, so this instance holds ciphertext afterwards,
                // and a second newOrUpdate on it encrypts that ciphertext again.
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
            // Failures are only printed; the caller gets no signal that the write did not happen.
            e.printStackTrace();
        }
    }

    @Override
    public String realmGet$rootParentId() {
        return rootParentId;
    }

    @Override
    public String realmGet$identifier() {
        return identifier;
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
    public String realmGet$hashFormParameters() {
        return hashFormParameters;
    }

    @Override
    public void realmSet$hashFormParameters(String hashFormParameters) {
        this.hashFormParameters = hashFormParameters;
    }

    @Override
    public void realmSet$identifier(String identifier) {
        this.identifier = identifier;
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

    @Override
    public String realmGet$lastUpdate() {
        return lastUpdate;
    }

    @Override
    public void realmSet$lastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public String realmGet$numeroOrdem() {
        return numeroOrdem;
    }

    @Override
    public void realmSet$numeroOrdem(String numeroOrdem) {
        this.numeroOrdem = numeroOrdem;
    }

    @Override
    public String realmGet$status() {
        return this.status;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public String realmGet$serviceId() {
        return this.serviceId;
    }

    @Override
    public void realmSet$serviceId(String serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public String realmGet$formId() {
        return formId;
    }

    @Override
    public void realmSet$formId(String formId) {
        this.formId = formId;
    }
}
