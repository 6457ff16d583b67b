/*
 * Keeps a user's profile JSON in Realm, stored as plain text and matched by a lowercased user id.
 * insetOrUpdate writes or refreshes the row, getProfileById parses every matching row into
 * DadosUsuarioResponseDTO, and deleteProfile removes the first match. All three lowercase the id,
 * so callers may pass it in any case.
 */
package br.com.bradafen.model.realmobjects;

import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;

public class ProfileUsuarioRealm extends RealmObject{

    /**
     * Not a primary key, so uniqueness per user comes only from insetOrUpdate checking for an
     * existing row first.
     */
    private String idUsuario;
    /**
     * Plain JSON text of one DadosUsuarioResponseDTO, unlike PathRealm, which encrypts its text.
     */
    private String profileJson;
    private String userName;

    public String getIdUsuario() {
        return idUsuario;
    }
    public void setIdUsuario(String id) {
        this.idUsuario = id;
    }

    public String getProfileJson() {
        return profileJson;
    }

    public void setProfileJson(String jsonLista){this.profileJson = jsonLista;}

    public String getUsername(){return this.userName;}
    public void setUsername(String name){this.userName = name;  }

    public void LocaisUsuarioRealm() {}


    /**
     * idUsuario is stored and looked up lowercased, so an existing row is updated instead of
     * inserting a new one.
     */
    public void insetOrUpdate(final Realm realm, String jsonPerfilUser, final String idUsuario, String username)  {
        this.profileJson = jsonPerfilUser;
        // Lowercased to match the lowercased lookup below, so the new or updated row uses the same
        // key form.
        this.idUsuario = idUsuario != null ? idUsuario.toLowerCase() : null;
        this.userName = username;


        if(realm != null) {

            // This query runs outside the try, so its exceptions reach the caller.
            RealmQuery<ProfileUsuarioRealm> query = realm.where(ProfileUsuarioRealm.class);
            query.equalTo("idUsuario", idUsuario.toLowerCase());

            final ProfileUsuarioRealm result = query.findFirst();

            try {

                // With no existing row, this unmanaged object is copied in as a new row inside a
                // manually opened transaction.
                if(result == null){
                    realm.beginTransaction();
                    realm.copyToRealm(this);
                    realm.commitTransaction();
                }

                else {
                    // With an existing row, its three fields are overwritten from this object;
                    // executeTransaction commits, or cancels if the block throws.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {

                            result.setIdUsuario(ProfileUsuarioRealm.this.getIdUsuario());
                            result.setProfileJson(ProfileUsuarioRealm.this.getProfileJson());
                            result.setUsername(ProfileUsuarioRealm.this.getUsername());
                        }
                    });
                }

            }catch (RealmPrimaryKeyConstraintException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns an empty list when nothing matches, and null only if the failure comes before the
     * list is created; a later parse error returns the profiles decoded so far.
     */
    public ArrayList<DadosUsuarioResponseDTO> getProfileById(Realm realm, String idUsuario) {
        ArrayList<DadosUsuarioResponseDTO> jsonArray = null;
        RealmResults<ProfileUsuarioRealm> query = null;

        try {
            RealmQuery<ProfileUsuarioRealm> realmQuery = realm.where(ProfileUsuarioRealm.class);
            realmQuery.equalTo("idUsuario", idUsuario.toLowerCase());

            query = realmQuery.findAll();

            jsonArray =  new ArrayList<>();

            if(query.size() > 0) {
                for(int index = 0; index < query.size(); index++) {
                    ProfileUsuarioRealm profileUsuarioRealm = query.get(index);
                    String jsonString = profileUsuarioRealm.getProfileJson();
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    JsonElement jsonTree = parser.parse(jsonString);
                    DadosUsuarioResponseDTO dadosUsuario = gson.fromJson(jsonTree, DadosUsuarioResponseDTO.class);
                    jsonArray.add(dadosUsuario);
                }
                 }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return jsonArray;

    }

    /**
     * Deletes only the first matching row and returns true even when none matched; false only on a
     * caught exception.
     */
    public boolean  deleteProfile(Realm realm,String id) {

        ProfileUsuarioRealm realmObject;
        try {
            RealmQuery<ProfileUsuarioRealm> query = realm.where(ProfileUsuarioRealm.class);
            query.equalTo("idUsuario", id.toLowerCase());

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
}
