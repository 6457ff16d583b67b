/*
 * Keeps per-user, per-company combo records in a local Realm database, each holding a JSON payload
 * that insertOrUpdate encrypts through EncripUtils before saving it along with an id and a hash.
 * Lookups filter by id, userId and companyId, read the stored payload, pass it through
 * decriptForm, which returns text starting with "{" unchanged, and parse it with Gson into a
 * ListaResponseDTO, or in getHashs into ComboRealm itself to collect id-to-hash pairs. Writes and
 * deletes each open and commit their own transaction on the Realm they are given. Every query
 * method catches exceptions, prints the stack trace and returns false, null or the map built so
 * far.
 */
package br.com.bradafen.model.realmobjects;

import br.com.bradafen.model.ws.ListaResponseDTO;
import br.com.bradafen.utils.EncripUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_bradafen_model_realmobjects_ComboRealmRealmProxyInterface;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ComboRealm extends RealmObject
        implements br_com_bradafen_model_realmobjects_ComboRealmRealmProxyInterface {

    /**
     * Stored payload: after insertOrUpdate it holds the encrypted JSON, while setLocalJson can
     * place plain JSON here, which the readers accept when it begins with "{".
     */
    private String comboJson;

    /**
     * Only id is the primary key, so stored records are unique by id alone; userId and companyId
     * act as query filters, not as part of the key.
     */
    @PrimaryKey
    public String id;
    /**
     * Stored exactly as passed to insertOrUpdate, without the lower-casing applied to id, userId
     * and companyId.
     */
    public String hash;
    public String userId;
    public String companyId;


    /*
        Verifica se o determino id ja esta salvo na base local
     */
    public static boolean comboExist(Realm realm, String comapnyId, String id, String userid) {

        ComboRealm combo;

        try{

            // All three arguments are lower-cased to match how insertOrUpdate stores them; a null
            // argument throws inside the try, and the method then returns false.
            RealmQuery<ComboRealm> query = realm.where(ComboRealm.class);
            query.equalTo("id", id.toLowerCase());
            query.equalTo("userId", userid.toLowerCase());
            query.equalTo("companyId", comapnyId.toLowerCase());
            combo = (ComboRealm) query.findFirst();

            if (combo != null)
                return true;

        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }


    /*
        Dado as credenciais de uma empresa e usuario resgata os hashs de todo combo de produto/exame desse convenio
     */
    public static HashMap<String, String> getHashs(Realm realm, String userId, String companyId) {

        HashMap<String, String> comboHashMap = new HashMap<>();
        RealmResults<ComboRealm> combo;

        try{

            RealmQuery<ComboRealm> query = realm.where(ComboRealm.class);
            // These two values are compared exactly as passed, with no lower-casing, so a match
            // needs the lower-case forms that insertOrUpdate stored.
            query.equalTo("userId", userId);
            query.equalTo("companyId", companyId);
            combo = query.findAll();

            if (combo.size() > 0) {

                Gson gson = new Gson();
                for (int i = 0; i < combo.size(); i++) {

                    String comboJson = combo.get(i).realmGet$comboJson();

                    // Each payload is decrypted and parsed into a ComboRealm, so the map's keys
                    // and values come from the id and hash inside the JSON, not from the stored
                    // row's own columns.
                    String form = decriptForm(comboJson);

                    JsonElement obj = new JsonParser().parse(form);

                    ComboRealm comboObj = gson.fromJson(obj, ComboRealm.class);

                    // Entries whose JSON lacks an id or a hash are skipped, and a repeated id
                    // overwrites the earlier entry in the map; an exception in any row ends the
                    // loop and returns the entries collected so far.
                    if (comboObj.getId() == null || comboObj.realmGet$hash() == null)
                        continue;

                    comboHashMap.put(comboObj.getId(), comboObj.realmGet$hash());

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return comboHashMap;
    }


    /*
        Dado a credencial de uma empresa e usuario, deleta todos os combos dessa empresa desse determinado usuario
     */
    public boolean deleteAll(Realm realm, String userId, String companyId) {

        RealmResults<ComboRealm> combo;

        try{

            RealmQuery<ComboRealm> query = realm.where(ComboRealm.class);
            query.equalTo("userId", userId.toLowerCase());
            query.equalTo("companyId", companyId.toLowerCase());
            // Returns true even when nothing matches, since deleting an empty result still
            // commits; false comes only from an exception.
            combo = query.findAll();

            realm.beginTransaction();
            combo.deleteAllFromRealm();
            realm.commitTransaction();

            return true;

        }catch (Exception e){

            e.printStackTrace();
        }


        return false;
    }


    public boolean deleteCombo(Realm realm, String companyId, String userId, String id){
        ComboRealm combo;

        try{

            RealmQuery<ComboRealm> query = realm.where(ComboRealm.class);
            query.equalTo("id", id.toLowerCase());
            query.equalTo("userId", userId.toLowerCase());
            query.equalTo("companyId", companyId.toLowerCase());
            // A missing record is not an error: the method still returns true, and false comes
            // only from an exception.
            combo = (ComboRealm) query.findFirst();

            if (combo != null){

                realm.beginTransaction();
                combo.deleteFromRealm();
                realm.commitTransaction();

            }

        }catch (Exception e){

            e.printStackTrace();
            return false;
        }

        return true;
    }


    public ListaResponseDTO getComboById(Realm realm, String companyId, String id, String userId) {

        ListaResponseDTO lista;
        RealmResults<ComboRealm> combo;

        try{

            RealmQuery<ComboRealm> query = realm.where(ComboRealm.class);
            query.equalTo("id", id.toLowerCase());
            query.equalTo("userId", userId.toLowerCase());
            query.equalTo("companyId", companyId.toLowerCase());
            // Only the first match is used, and since id is the primary key there is at most one;
            // the result is null when nothing matches or when decrypting or parsing throws.
            combo = query.findAll();


            if (combo.size() > 0){

                ComboRealm realmcombo = combo.get(0);

                String comboJson = realmcombo.realmGet$comboJson();

                String form = decriptForm(comboJson);

                JsonElement obj = new JsonParser().parse(form);

                lista =  new Gson().fromJson(obj, ListaResponseDTO.class);

                return lista;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return null;

    }


    public String getId(){
        return realmGet$id();
    }

    /**
     * Decrypts only text that does not start with "{"; if decryption throws, the input comes back
     * unchanged, so the caller's JSON parser then receives the raw stored string.
     */
    private static String decriptForm(String form){

        try {

            if (!form.startsWith("{")) {

                    form = EncripUtils.decrypt(form);

            }

            return form;

        }catch (Exception e){
            e.printStackTrace();
        }

        return  form;
    }

    public List<ListaResponseDTO> getLista(Realm realm, String userId, String companyId, String id) {

        RealmResults<ComboRealm> combo;
        List<ListaResponseDTO> lista = null;

        try {

            RealmQuery<ComboRealm> query = realm.where(ComboRealm.class);
            query.equalTo("userId", userId.toLowerCase());
            query.equalTo("companyId", companyId.toLowerCase());
            query.equalTo("id", id.toLowerCase());
            combo = query.findAll();

            String form = "";
            if (combo.size() > 0) {

                ComboRealm realmCombo = combo.get(0);

                String comboJson = realmCombo.realmGet$comboJson();

                form = decriptForm(comboJson);

                JsonElement obj = new JsonParser().parse(form);
                // The single parsed DTO is wrapped in a fixed-size one-element list from
                // Arrays.asList; with no match lista stays null, so callers get null rather than
                // an empty list.
                lista =  Arrays.asList(new Gson().fromJson(obj, ListaResponseDTO.class));

            }
            return lista;

        } catch (Exception e){
            e.printStackTrace();
        }

        return  null;
    }


    /**
     * Returns the raw stored value, which is still encrypted when it was written by
     * insertOrUpdate.
     */
    public String getLocalJson() {
        return realmGet$comboJson();
    }

    public void setLocalJson(String json) {
        realmSet$comboJson(json);
    }

    public void setId(String id){
        realmSet$id(id);
    }

    public void insertOrUpdate(Realm realm, String jsonString, String id, String userId, String companyId, String hash) {


        try {

            // If encryption throws, comboJson keeps its previous value and the method still goes
            // on to set the other fields and save.
            realmSet$comboJson(EncripUtils.encrypt(jsonString));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Key fields are lower-cased here so that the lower-casing queries above can find them;
        // hash is kept as given.
        realmSet$userId(userId.toLowerCase());
        realmSet$companyId(companyId.toLowerCase());
        realmSet$id(id.toLowerCase());
        realmSet$hash(hash);

        // With a null realm the fields are only set on this object and nothing is saved.
        if (realm != null) {

            try {

                realm.beginTransaction();
                // Realm's insertOrUpdate replaces any stored record with the same id, including
                // one saved under a different user or company.
                realm.insertOrUpdate(this);
                realm.commitTransaction();

            } catch (RealmPrimaryKeyConstraintException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    public ComboRealm() {}


    /**
     * Accessors required by the Realm proxy interface; getId, getLocalJson and the setters reach
     * the fields only through them.
     */
    @Override
    public String realmGet$comboJson() {
        return comboJson;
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
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$comboJson(String comboJson) {
        this.comboJson = comboJson;
    }

    @Override
    public void realmSet$companyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public void realmSet$hash(String hash) {
        this.hash = hash;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
