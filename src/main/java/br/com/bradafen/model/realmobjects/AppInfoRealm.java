/*
 * Holds one app's settings as a Realm object keyed by id, with three optional actions linked as
 * ActionRealm objects. Reads go through getAppInfoById, which queries by the lowercased id and
 * copies the first match into a new AppInfoDTO. Writes go through insertOrUpdate, which lowercases
 * the id before saving inside its own transaction. Because both sides lowercase, ids that differ
 * only in case refer to the same stored record.
 */
package br.com.bradafen.model.realmobjects;

import br.com.bradafen.model.AppInfoDTO;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

public class AppInfoRealm extends RealmObject {

    /**
     * Primary key, stored lowercased by insertOrUpdate, so any lookup must lowercase its id too.
     */
    @PrimaryKey
    public String id;
    public String name;
    public boolean enable;
    public boolean enableShare;
    public String type;
    public boolean hasUsername;
    public String labelAddApp;
    public String labelChooseApps;
    public String urlUseTerm;
    public String webSocketUrl;
    public String genAiSocketUrl;
    public String genAiSecret;
    public String genAiKey;
    public boolean deviceLogEnable;
    public boolean deleteAccountEnabled;
    public ActionRealm changePassword;
    public ActionRealm recoveryPassword;
    public ActionRealm register;

    public AppInfoRealm() {
    }

    /**
     * Returns null when no record matches or when anything fails, including a null _id, whose
     * toLowerCase call throws inside the try. Only the first result is read; the primary key
     * allows at most one match.
     */
    public AppInfoDTO getAppInfoById(Realm realm, String _id) {
        AppInfoDTO app = null;
        try {
            RealmQuery<AppInfoRealm> query = realm.where(AppInfoRealm.class);
            query.equalTo("id", _id.toLowerCase());
            RealmResults<AppInfoRealm> resultApp = query.findAll();// find with condition
            if (resultApp.size() > 0) {
                app = new AppInfoDTO();
                app.setEnable(resultApp.get(0).enable);
                app.setEnableShare(resultApp.get(0).enableShare);
                app.setHasUsername(resultApp.get(0).hasUsername);
                app.setId(resultApp.get(0).id);
                app.setLabelAddApp(resultApp.get(0).labelAddApp);
                app.setLabelChooseApps(resultApp.get(0).labelChooseApps);
                app.setDeleteAccountEnabled(resultApp.get(0).deleteAccountEnabled);
                app.setName(resultApp.get(0).name);
                app.setType(resultApp.get(0).type);
                app.setUrlUseTerm(resultApp.get(0).urlUseTerm);
                app.setWebSocketUrl(resultApp.get(0).webSocketUrl);
                app.setGenAiSocketUrl(resultApp.get(0).genAiSocketUrl);
                app.setGenAiSecret(resultApp.get(0).genAiSecret);
                app.setGenAiKey(resultApp.get(0).genAiKey);
                app.setDeviceLogEnable(resultApp.get(0).deviceLogEnable);
                // Each linked action is converted only when present; otherwise the matching DTO
                // setter is not called.
                if (resultApp.get(0).changePassword != null) {
                    app.setChangePassword(resultApp.get(0).changePassword.getDTO());
                }
                if (resultApp.get(0).recoveryPassword != null) {
                    app.setRecoveryPassword(resultApp.get(0).recoveryPassword.getDTO());
                }
                if (resultApp.get(0).register != null) {
                    app.setRegister(resultApp.get(0).register.getDTO());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return app;
    }

    /**
     * Saves this object with Realm's insertOrUpdate, replacing any stored record with the same id.
     * The id must be non-null, because it is lowercased before the try and a failure there reaches
     * the caller. A null realm writes nothing.
     */
    public void insertOrUpdate(Realm realm){
        this.id = this.id.toLowerCase();
        bindActions();

        try {
            if(realm != null) {
                realm.beginTransaction();
                try {
                    realm.insertOrUpdate(this);
                    realm.commitTransaction();
                } catch (RuntimeException e) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    throw e;
                }
            }
        }
        catch (RealmPrimaryKeyConstraintException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void bindActions(){
    }

}
