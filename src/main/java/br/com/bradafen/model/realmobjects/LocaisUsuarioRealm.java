/*
 * Caches, per user, the locations that user can access. Each row holds the JSON of one location, a
 * few display fields (name, secondary logo, company color, auth type, owner flag) and a
 * push-enabled flag. Readers filter by a lowercased idUsuario, sometimes also idLocal. They then
 * either rebuild ListagemLocaisUsuarioResponseDTO objects from the stored JSON with Gson or return
 * the display fields as string arrays. insetOrUpdate avoids a duplicate row for an (idLocal,
 * idUsuario) pair by looking it up before inserting. The delete and enable methods change rows
 * inside their own transactions.
 */
package br.com.bradafen.model.realmobjects;

import br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.Index;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.List;

public class LocaisUsuarioRealm extends RealmObject {

    /**
     * No field is a primary key, so the uniqueness of an idLocal/idUsuario pair depends on
     * insetOrUpdate's lookup, not on Realm.
     */
    private String idLocal;

    private String idUsuario;

    /**
     * Push flag, written only by enablePushLocal. The update branch of insetOrUpdate never changes
     * it, so re-saving a local keeps its current setting; a newly inserted row gets this
     * instance's value, false unless set.
     */
    private boolean isEnable;

    /**
     * Every DTO reader parses this back into ListagemLocaisUsuarioResponseDTO, so it must be valid
     * JSON for that type.
     */
    private String localJson;
    @Index
    private String companyColor;
    @Index
    private String name;

    private boolean isOwner;
    @Index
    private String logoSecundary;

    @Index
    private String authType;

    /**
     * Counts all rows for the user, whatever their enable or owner flags. Unlike the other readers
     * it has no try/catch, so a null idUsuario throws NullPointerException to the caller.
     */
    public int getTotalEndPoint(Realm realm, String idUsuario){

        RealmQuery queryEnable = realm.where(LocaisUsuarioRealm.class);
        queryEnable.equalTo("idUsuario", idUsuario.toLowerCase() );
        RealmResults<LocaisUsuarioRealm> resultEnable = queryEnable.findAll();

        return resultEnable.size();
    }

    /**
     * Returns DTOs for the user's rows whose isOwner is true, unsorted. It returns null if the
     * query fails before the list exists, for example with a null idUsuario. If parsing fails
     * partway, it returns the list built so far: with three owners and bad JSON in the second,
     * only the first DTO comes back.
     */
    public ArrayList<ListagemLocaisUsuarioResponseDTO> getLocalOwner(Realm realm, String idUsuario){
        ArrayList<ListagemLocaisUsuarioResponseDTO> listaLocais = null;
        try {
            RealmQuery query = realm.where(LocaisUsuarioRealm.class);

            query.equalTo("isOwner", true);
            query.equalTo("idUsuario", idUsuario.toLowerCase());

            RealmResults result = query.findAll();
            listaLocais = new ArrayList<>();
            if(result.size()> 0){
                for(int i  = 0; i < result.size(); i++) {

                    JsonParser parser = new JsonParser();
                    JsonElement mJson = null;

                    mJson = parser.parse(((LocaisUsuarioRealm)result.get(i)).getLocalJson());

                    Gson gson = new Gson();
                    ListagemLocaisUsuarioResponseDTO model = null;
                    model= gson.fromJson(mJson, ListagemLocaisUsuarioResponseDTO.class);
                    listaLocais.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listaLocais;
    }

    /**
     * Same shape as getLocalOwner but filtered by both ids. It normally yields zero or one DTO,
     * and more only if duplicate rows exist.
     */
    public ArrayList<ListagemLocaisUsuarioResponseDTO> getLocalById(Realm realm, String idLocal, String idUsuario){
        ArrayList<ListagemLocaisUsuarioResponseDTO> listaLocais = null;
        try {
            RealmQuery query = realm.where(LocaisUsuarioRealm.class);
            query.equalTo("idLocal", idLocal.toLowerCase() );
            query.equalTo("idUsuario", idUsuario.toLowerCase() );

            RealmResults result = query.findAll();
            listaLocais = new ArrayList<>();
            if(result.size()> 0){
                for(int i  = 0; i < result.size(); i++) {

                    JsonParser parser = new JsonParser();
                    JsonElement mJson = null;

                    mJson = parser.parse(((LocaisUsuarioRealm)result.get(i)).getLocalJson());

                    Gson gson = new Gson();
                    ListagemLocaisUsuarioResponseDTO model = null;
                    model= gson.fromJson(mJson, ListagemLocaisUsuarioResponseDTO.class);
                    listaLocais.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listaLocais;
    }

    /**
     * Static, so it can be called without an instance. findFirst means the list holds at most one
     * element: empty when the user has no rows. That element is whichever row Realm returns first,
     * not the first by name.
     */
    public static ArrayList<ListagemLocaisUsuarioResponseDTO> getFirstLocale(Realm realm, String idUsuario){
        ArrayList<ListagemLocaisUsuarioResponseDTO> listaLocais = null;
        try {
            RealmQuery query = realm.where(LocaisUsuarioRealm.class);

            query.equalTo("idUsuario", idUsuario.toLowerCase() );

            LocaisUsuarioRealm result = ((LocaisUsuarioRealm)query.findFirst());
            listaLocais = new ArrayList<>();
            if(result != null){
                    JsonParser parser = new JsonParser();
                    JsonElement mJson = null;

                    mJson = parser.parse(result.getLocalJson());

                    Gson gson = new Gson();
                    ListagemLocaisUsuarioResponseDTO model = null;
                    model= gson.fromJson(mJson, ListagemLocaisUsuarioResponseDTO.class);
                    listaLocais.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listaLocais;
    }

    /**
     * Sorts by the name column ascending before parsing, so the DTO order follows the stored name
     * rather than anything inside the JSON.
     */
    public ArrayList<ListagemLocaisUsuarioResponseDTO> getListaLocais(Realm realm, String idUsuario){
        ArrayList<ListagemLocaisUsuarioResponseDTO> listaLocais = null;
        try {
            RealmQuery query = realm.where(LocaisUsuarioRealm.class);

            query.equalTo("idUsuario", idUsuario.toLowerCase() );

            RealmResults<LocaisUsuarioRealm> result = query.findAll().sort("name");

            listaLocais = new ArrayList<>();
            if(result.size()> 0){
                for(int i  = 0; i < result.size(); i++) {

                    JsonParser parser = new JsonParser();
                    JsonElement mJson = null;

                    mJson = parser.parse((result.get(i)).getLocalJson());

                    Gson gson = new Gson();
                    ListagemLocaisUsuarioResponseDTO model = null;
                    model= gson.fromJson(mJson, ListagemLocaisUsuarioResponseDTO.class);
                    listaLocais.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listaLocais;
    }

    // Each entry: id, secondary logo, name, company color, auth type, owner flag
    public List<String[]> getLocaleBasicInformation(Realm realm, String idUsuario) {
        ArrayList<String[]> list = new ArrayList<>();
        try {
            RealmQuery query = realm.where(LocaisUsuarioRealm.class);
            query.equalTo("idUsuario", idUsuario.toLowerCase() );
            RealmResults<LocaisUsuarioRealm> sortedRealmResults = query.findAll().sort("name");

            // Concatenating with "" turns a null field into the text "null" and the boolean into
            // "true" or "false", so callers never get null elements. For example, a row with no
            // authType yields mark[4] equal to "null".
            for(LocaisUsuarioRealm localJson:sortedRealmResults)
            {
                String [] mark = new String[6];
                mark[0] = localJson.getIdLocal() + "";
                mark[1] = localJson.logoSecundary + "";
                mark[2] = localJson.getName() + "";
                mark[3] = localJson.companyColor + "";;
                mark[4] = localJson.authType + "";
                mark[5] = localJson.isOwner + "";
                list.add(mark);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure discards the entries already built and returns null, unlike the DTO
            // readers above, which return the partial list.
            return null;
        }
        return list;
    }

    public void  LocaisUsuarioRealm(){

    }

    /**
     * Fills this unmanaged instance first so the insert branch can store it whole; with a null
     * realm only these fields change and nothing is persisted. If no row matches the lowercased
     * ids, realm.insert copies this instance into a new row. Otherwise the existing managed row is
     * rewritten inside executeTransaction, taking the display fields from this instance.
     */
    public void insetOrUpdate(Realm realm, String localJson, String idLocal, String idUsuario, String name, boolean isOwner, String logo, String companycolor, String authType){
        this.setLocalJson(localJson);
        this.setIdUsuario(idUsuario);
        // The ids are stored as given, while every lookup lowercases its arguments, so ids must be
        // passed in lowercase or later queries will not find the row.
        this.setIdLocal(idLocal);
        this.setName(name);
        this.isOwner = isOwner;
        this.logoSecundary = logo;
        this.companyColor = companycolor;
        this.authType = authType;
        if(null!=realm)
        {
            RealmQuery<LocaisUsuarioRealm> query = realm.where(LocaisUsuarioRealm.class);

            query.equalTo("idLocal", idLocal.toLowerCase() );
            query.equalTo("idUsuario", idUsuario.toLowerCase() );

            LocaisUsuarioRealm result1 = query.findFirst();

            try {
                // Copied to a final local so the anonymous Transaction can capture it.
                final LocaisUsuarioRealm result = result1;

                if(result1 == null){
                    realm.beginTransaction();
                    realm.insert(this);
                    realm.commitTransaction();
                }else {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            result.setIdLocal(idLocal);
                            result.setIdUsuario(idUsuario);
                            result.setLocalJson(localJson);
                            result.setName(name);
                            result.logoSecundary = LocaisUsuarioRealm.this.logoSecundary;
                            result.companyColor = LocaisUsuarioRealm.this.companyColor;
                            result.isOwner = LocaisUsuarioRealm.this.isOwner;
                            result.authType = LocaisUsuarioRealm.this.authType;
                        }
                    });
                }
            } catch (RealmPrimaryKeyConstraintException ex)
            {
                ex.printStackTrace();
            }catch (IllegalStateException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns true whether or not a row was found. It returns false only when the lookup or delete
     * throws, for example for a null id.
     */
    public boolean deleteLocal(Realm realm, String idLocal, String idUsuario){

        try {
            RealmQuery<LocaisUsuarioRealm> query = realm.where(LocaisUsuarioRealm.class);

            query.equalTo("idLocal", idLocal.toLowerCase() );
            query.equalTo("idUsuario", idUsuario.toLowerCase() );

            LocaisUsuarioRealm result1 = query.findFirst();

            if(result1 != null) {
                result1.toString();
                realm.beginTransaction();
                result1.deleteFromRealm();
                realm.commitTransaction();
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes every row for the user in one transaction, and returns true even when the user has
     * no rows.
     */
    public boolean deleteAllLocais(Realm realm, String idUsuario) {

        try {
            RealmQuery<LocaisUsuarioRealm> query = realm.where(LocaisUsuarioRealm.class);
            query.equalTo("idUsuario", idUsuario.toLowerCase());

            final RealmResults<LocaisUsuarioRealm> results = query.findAll();
            results.toString();

            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.commitTransaction();

            return true;

        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * The lookup finds the matching row, and isEnable is written onto that found row.
     */
    public boolean enablePushLocal(Realm realm, String idLocal, String idUsuario, boolean isEnable){
        try{
            RealmQuery<LocaisUsuarioRealm> query = realm.where(LocaisUsuarioRealm.class);
            query.equalTo("idLocal", idLocal.toLowerCase() );
            query.equalTo("idUsuario", idUsuario.toLowerCase() );

            LocaisUsuarioRealm result1 = query.findFirst();

            // Fails (and returns false) when no matching local exists
            result1.toString();

            // result1 is a managed Realm object, and Realm only allows such objects to be modified
            // inside a transaction.
            realm.beginTransaction();
            result1.isEnable = isEnable;
            realm.commitTransaction();

            return true;
        }catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    public String getIdLocal() {
        return idLocal;
    }

    public void setIdLocal(String idLocal) {
        this.idLocal = idLocal;
    }

    public String getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getLocalJson() {
        return localJson;
    }

    public void setLocalJson(String localJson) {
        this.localJson = localJson;
    }

    // Returns secondary logo, name, company color, id and auth type of the first matching local
    public String[] getSecundaryLogoById(Realm realm, String idLocal, String idUsuario){

        String[] vetorLogomarca = null;

        try {
            vetorLogomarca = new String[5];
            RealmQuery query = realm.where(LocaisUsuarioRealm.class);
            query.equalTo("idLocal", idLocal.toLowerCase() );
            query.equalTo("idUsuario", idUsuario.toLowerCase() );
            RealmResults queryResults = query.findAll();

            // With no match, get(0) throws and the method returns null instead of an array; with
            // several matches only the first is used.
            vetorLogomarca[0] = ((LocaisUsuarioRealm) queryResults.get(0)).logoSecundary;
            vetorLogomarca[1] = ((LocaisUsuarioRealm) queryResults.get(0)).getName();
            vetorLogomarca[2] = ((LocaisUsuarioRealm) queryResults.get(0)).companyColor;
            vetorLogomarca[3] = ((LocaisUsuarioRealm) queryResults.get(0)).getIdLocal();
            vetorLogomarca[4] = ((LocaisUsuarioRealm) queryResults.get(0)).authType;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return vetorLogomarca;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Includes the full localJson, so the output can be long.
     */
    @Override
    public String toString() {
        return "LocaisUsuarioRealm{" +
                "idLocal='" + idLocal + '\'' +
                ", idUsuario='" + idUsuario + '\'' +
                ", isEnable=" + isEnable +
                ", localJson='" + localJson + '\'' +
                ", companyColor='" + companyColor + '\'' +
                ", name='" + name + '\'' +
                ", isOwner=" + isOwner +
                ", logoSecundary='" + logoSecundary + '\'' +
                ", authType='" + authType + '\'' +
                '}';
    }
}
