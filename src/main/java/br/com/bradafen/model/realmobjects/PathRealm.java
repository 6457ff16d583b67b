/*
 * Persists encrypted JSON for screens scoped to a user and a company in Realm, and reads them back
 * as ListaResponseDTO. insertOrUpdate encrypts the text with EncripUtils, lowercases the id, user
 * and company keys, and upserts the row by its primary key. The reads and deletes lowercase the
 * same three keys before matching, so callers may pass them in any case. getLista and getPathById
 * decrypt each row and parse it with Gson, while pathExist, deleteLocal and deleteAll only match
 * or remove rows.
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
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.Arrays;
import java.util.List;

public class PathRealm  extends RealmObject{

    /**
     * The lowercased id is the primary key, which lets copyToRealmOrUpdate in insertOrUpdate
     * overwrite an existing row instead of failing.
     */
    @PrimaryKey
    private String id;
    /**
     * Holds the EncripUtils-encrypted JSON of one ListaResponseDTO; getLocalJson returns it still
     * encrypted.
     */
    private String pathJson;

    @Index
    private String name;
    /**
     * Filled from the vehicle argument of insertOrUpdate, lowercased.
     */
    private String companyId;
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocalJson() {
        return pathJson;
    }

    public void setLocalJson(String jsonLista){this.pathJson = jsonLista;}

    public String getName(){return this.name;}
    public void setName(String name){this.name = name;  }

    public void LocaisUsuarioRealm() {}


    public void insertOrUpdate(Realm realm, String pattern , String id, String userId, String nameInput, String vehicle ) {
        try {
            // If encryption throws, the error is printed and pathJson keeps whatever it held
            // before, so the row may be saved with older or null text.
            String encrypted = EncripUtils.encrypt(pattern);
            this.pathJson = encrypted;

        }catch (Exception e) {
            e.printStackTrace();
        }


        // A null userId, vehicle or id throws NullPointerException here, before any database work.
        this.userId = userId.toLowerCase();
        this.companyId = vehicle.toLowerCase();
        this.id = id.toLowerCase();
        this.name = nameInput;
        // With a null realm only the fields of this object change; nothing is stored.
        if(realm != null) {

            boolean began = false;
            try {

                // Any exception other than the two caught here propagates, after the transaction is cancelled.
                realm.beginTransaction();
                // began records that this call opened the transaction, so the finally block
                // cancels only its own transaction and only when the commit did not run.
                began = true;
                realm.copyToRealmOrUpdate(this);
                realm.commitTransaction();

            } catch (RealmPrimaryKeyConstraintException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } finally {
                if (began && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }
    }

    /**
     * Returns every stored screen of this user and company, each row decoded as one
     * ListaResponseDTO; null on any failure.
     */
    public List<ListaResponseDTO> getLista(Realm realm, String userId, String companyId) {
        // Stays null unless the whole loop finishes, so one row that fails to decrypt or parse
        // makes the method return null rather than a partial list.
        List<ListaResponseDTO> listaDTO = null;

        try {
            RealmQuery<PathRealm> query = realm.where(PathRealm.class);
            query.equalTo("userId", userId.toLowerCase());
            query.equalTo("companyId", companyId.toLowerCase());
            RealmResults<PathRealm> results = query.findAll();
            // Each row holds one screen, stored by insertOrUpdate as a single object.
            ListaResponseDTO[] list = new ListaResponseDTO[results.size()];
            for (int i = 0; i < results.size(); i++) {
                String stringJson = results.get(i).getLocalJson();
                stringJson = EncripUtils.decrypt(stringJson);
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonElement jsonTree = parser.parse(stringJson);
                list[i] = gson.fromJson(jsonTree, ListaResponseDTO.class);
            }


            // Zero matching rows give an empty list, not null; the list is fixed-size and backed
            // by the array.
            listaDTO = Arrays.asList(list);

        } catch (Exception e) {
            e.printStackTrace();

        }

      return listaDTO;
    }

    /**
     * Matches on id, user and company together; a query error is printed and reported as false.
     */
    public static boolean pathExist(Realm mRealm, String idCompany, String idPath,String userId) {
        PathRealm realmObject = null;
        try {
            RealmQuery<PathRealm> query = mRealm.where(PathRealm.class);
            query.equalTo("id", idPath.toLowerCase());
            query.equalTo("userId", userId.toLowerCase());
            query.equalTo("companyId", idCompany.toLowerCase());

            realmObject = query.findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if(realmObject == null)
            return false;

        return true;

    }

    /**
     * Decodes the stored text as a single ListaResponseDTO, the format insertOrUpdate stores.
     */
    public ListaResponseDTO  getPathById(Realm realm, String idCompany, String pathId, String userId) {
        ListaResponseDTO responseRealm = null;

        RealmResults<PathRealm> query = null;

        try {
            RealmQuery<PathRealm> realmQuery = realm.where(PathRealm.class);
            realmQuery.equalTo("id", pathId.toLowerCase());
            realmQuery.equalTo("userId", userId.toLowerCase());
            realmQuery.equalTo("companyId",  idCompany.toLowerCase());


            query = realmQuery.findAll();

            // Only the first result is decoded; because id is the primary key, at most one row can
            // match.
            if(query.size() > 0) {
                PathRealm ptoRealm = query.get(0);
                String stringJson = ptoRealm.getLocalJson();
                stringJson = EncripUtils.decrypt(stringJson);
                 Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonElement jsonTree = parser.parse(stringJson);
                responseRealm = gson.fromJson(jsonTree, ListaResponseDTO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        if(responseRealm == null)
            return null;

        return responseRealm;
    }

    /**
     * Returns true both when the row was deleted and when none matched; false only when an
     * exception was caught.
     */
    public boolean  deleteLocal(Realm realm, String idCompany, String userId, String path) {

        PathRealm realmObject;
        try {
            RealmQuery<PathRealm> query = realm.where(PathRealm.class);
            query.equalTo("id", path.toLowerCase());
            query.equalTo("userId", userId.toLowerCase());
            query.equalTo("companyId", idCompany.toLowerCase());

           realmObject = query.findFirst();
            if(realmObject != null){
                realm.beginTransaction();
                realmObject.deleteFromRealm();
                realm.commitTransaction();

            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Removes every row of the given user and company in one transaction; returns true even when
     * no row matched.
     */
    public boolean  deleteAll(Realm realm, String userId, String company) {

        RealmResults<PathRealm> realmObject;
        try {
            RealmQuery<PathRealm> query = realm.where(PathRealm.class);


            query.equalTo("userId", userId.toLowerCase());
            query.equalTo("companyId", company.toLowerCase());

            realmObject = query.findAll();

            String json = realmObject.toString();


            realm.beginTransaction();
            realmObject.deleteAllFromRealm();
            realm.commitTransaction();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }




}
