/*
 * Keeps per-user, per-company log entries in a Realm database, with each entry's JSON body stored
 * encrypted in the log column. insert encrypts the JSON, stamps the current time to the second,
 * lower-cases the user, company and id keys and upserts the row. The delete and read methods
 * lower-case their arguments the same way so they match those rows. Reads pass each stored body
 * through decriptForm, then parse it with Gson into LogDTO or ListaResponseDTO. The query methods
 * catch their own failures, print them and return a fallback such as false, null or a partial
 * list.
 */
package br.com.bradafen.model.realmobjects;

import br.com.bradafen.model.LogDTO;
import br.com.bradafen.model.ws.ListaResponseDTO;
import br.com.bradafen.utils.EncripUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_bradafen_model_realmobjects_UserLogRealmRealmProxyInterface;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UserLogRealm extends RealmObject implements RealmModel,
        br_com_bradafen_model_realmobjects_UserLogRealmRealmProxyInterface {

    /**
     * Primary key, so insertOrUpdate replaces an existing row with the same id rather than adding
     * a second one.
     */
    @PrimaryKey
    public String id;

    /**
     * Indexed timestamp that deleteByCreatedAt filters on with lessThan.
     */
    @Index
    public Date createAt;

    public String userId;
    public String log;
    public String appCompanyId;

    @Ignore
    DateFormat df;

    public UserLogRealm() {
        // A Realm-managed proxy subclass gets its object context injected here; a plain new
        // UserLogRealm() skips this branch.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    }

    // Stored logs are either plain json or encrypted; plain json is returned as is
    private static String decriptForm(String jsonPost) {
        // Because this starts as the input, a failing decrypt returns the text still encrypted,
        // and callers hand that text to the JSON parser as it is.
        String returnDecrept = jsonPost;
        try {
            // Values starting with "{" are taken as plain json, and anything else is decrypted. A
            // null input fails at startsWith, is printed, and null is returned.
            if (!jsonPost.startsWith("{")) {
                returnDecrept = EncripUtils.decrypt(jsonPost);
            } else {
                returnDecrept = jsonPost;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnDecrept;
    }

    public static HashMap<String, String> getHashs(Realm mRealm, String userId, String appCompanyId) {
        HashMap<String, String> resp = new HashMap<String, String>();
        try {
            RealmQuery<UserLogRealm> query = mRealm.where(UserLogRealm.class);
            query.equalTo("userId", userId);
            query.equalTo("appCompanyId", appCompanyId);

            RealmResults<UserLogRealm> results = query.findAll();

            if (results.size() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < results.size(); i++) {
                    String decriptLocalJson = decriptForm(results.get(i).realmGet$log());
                    JsonElement json = new JsonParser().parse(decriptLocalJson);
                    UserLogRealm logConverted = gson.fromJson(json, UserLogRealm.class);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resp;
    }

    /**
     * Removes every log of the user in the company. Returns true once the transaction commits and
     * false if anything throws, such as a null user or company failing at toLowerCase.
     */
    public boolean deleteAll(Realm mRealm, String user, String appCompanyId) {
        try {
            RealmQuery<UserLogRealm> query = mRealm.where(UserLogRealm.class);

            query
                    .equalTo("userId", user.toLowerCase())
                    .equalTo("appCompanyId", appCompanyId.toLowerCase())
            ;

            RealmResults<UserLogRealm> result = query.findAll();
            // deleteAllFromRealm must run inside a write transaction, so the query result is
            // deleted between begin and commit.
            mRealm.beginTransaction();
            result.deleteAllFromRealm();
            mRealm.commitTransaction();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes the user's logs in the company whose createAt is strictly before createDate minus
     * two days. With createDate at noon on day 10, the cutoff is noon on day 8: a log at 11:59 on
     * day 8 is deleted, and one at exactly noon stays.
     */
    public boolean deleteByCreatedAt(Realm mRealm, String user, String appCompanyId, Date createDate) {
        try {
            createDate = removerDoisDias(createDate);
            RealmQuery<UserLogRealm> query = mRealm.where(UserLogRealm.class);

            query
                    .equalTo("userId", user.toLowerCase())
                    .equalTo("appCompanyId", appCompanyId.toLowerCase())
                    .lessThan("createAt", createDate);

            RealmResults<UserLogRealm> result = query.findAll();
            mRealm.beginTransaction();
            result.deleteAllFromRealm();
            mRealm.commitTransaction();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes the log matching id, user and company. True comes back both when a row was deleted
     * and when none matched, so false only signals an exception.
     */
    public boolean deleteLog(Realm mRealm, String appCompanyId, String userId, String id) {
        try {
            RealmQuery<UserLogRealm> query = mRealm.where(UserLogRealm.class);
            query
                    .equalTo("id", id.toLowerCase())
                    .equalTo("userId", userId.toLowerCase())
                    .equalTo("appCompanyId", appCompanyId.toLowerCase())
            ;
            UserLogRealm uLog = query.findFirst();

            // The transaction opens only when a row exists, so a miss writes nothing.
            if (uLog != null) {
                mRealm.beginTransaction();
                uLog.deleteFromRealm();
                mRealm.commitTransaction();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getId() {
        return this.realmGet$id();
    }

    /**
     * Builds one LogDTO per stored log of the user in the company. The decrypted JSON supplies the
     * body, and the row's id, createAt, company and user columns overwrite whatever the JSON held
     * for those fields.
     */
    public List<LogDTO> getLista(Realm mRealm, String userId, String appCompanyId, String filterCard) {
        List<LogDTO> listaLog = new ArrayList<>();
        try {
            RealmQuery<UserLogRealm> query = mRealm.where(UserLogRealm.class);
            query.equalTo("userId", userId.toLowerCase());
            query.equalTo("appCompanyId", appCompanyId.toLowerCase());

            RealmResults<UserLogRealm> results = query.findAll();

            if (results.size() > 0) {
                Gson gson = new Gson();
                // A failure on any row, such as unparsable JSON or a null createAt, ends the loop
                // in the catch below, and the caller gets the entries built before it. If the
                // third row fails, two entries come back.
                for (int i = 0; i < results.size(); i++) {
                    String decriptLocalJson = decriptForm(results.get(i).realmGet$log());
                    JsonElement json = new JsonParser().parse(decriptLocalJson);
                    LogDTO logConverted = gson.fromJson(json, LogDTO.class);
                    logConverted.setId(results.get(i).realmGet$id());
                    logConverted.setCreateAt(df.format(results.get(i).realmGet$createAt()));
                    logConverted.setAppCompanyId(results.get(i).realmGet$appCompanyId());
                    logConverted.setUserId(results.get(i).realmGet$userId());

                    listaLog.add(logConverted);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return listaLog;
    }

    public String getLocalJson() {
        return this.realmGet$log();
    }

    /**
     * Returns the first row matching id, user and company parsed as ListaResponseDTO, or null when
     * nothing matches or any step throws.
     */
    public ListaResponseDTO getLogById(Realm mRealm, String appCompanyId, String id, String userId) {
        ListaResponseDTO treturn = null;
        try {
            RealmQuery<UserLogRealm> query = mRealm.where(UserLogRealm.class);
            query
                    .equalTo("id", id.toLowerCase())
                    .equalTo("userId", userId.toLowerCase())
                    .equalTo("appCompanyId", appCompanyId.toLowerCase());
            RealmResults<UserLogRealm> results = query.findAll();
            if (results.size() > 0) {
                String decriptLocalJson = decriptForm(results.get(0).realmGet$log());
                JsonElement json = new JsonParser().parse(decriptLocalJson);
                treturn = new Gson().fromJson(json, ListaResponseDTO.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            treturn = null;
        }
        return treturn;
    }

    // Stores the json encrypted for the given user and company
    public void insert(Realm mRealm, String json, String butId, String email, String appComId) {
        try {
            // If encryption throws, the failure is printed and log keeps its previous value.
            this.realmSet$log(EncripUtils.encrypt(json));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Formatting then parsing drops the milliseconds: a clock at 12:00:00.789 is stored as
            // 12:00:00.000, the same precision getLista prints.
            Date nowDate = df.parse(df.format(new Date()));
            this.realmSet$createAt(nowDate);
        } catch (ParseException e) {
            // This parses df's own output; a ParseException is rethrown unchecked instead of being
            // printed like the other failures.
            throw new RuntimeException(e);
        }

        // deleteAll, deleteByCreatedAt, deleteLog, getLista and getLogById lower-case their
        // arguments before comparing, so the stored keys are lower-cased here too. A null email,
        // company or id throws NullPointerException before anything is written.
        this.realmSet$userId(email.toLowerCase());
        this.realmSet$appCompanyId(appComId.toLowerCase());
        this.realmSet$id(butId.toLowerCase());

        // With no Realm, the fields are set on this object only and nothing is stored. Primary-key
        // and illegal-state errors during the write are printed, not thrown.
        if (mRealm != null) {
            try {
                mRealm.beginTransaction();
                mRealm.insertOrUpdate(this);
                mRealm.commitTransaction();
            } catch (RealmPrimaryKeyConstraintException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Returns a new Date two calendar days earlier in the default time zone. Calendar.add carries
     * across months, so the 1st of a month maps to the second-to-last day of the previous month. A
     * null date throws at setTime.
     */
    public Date removerDoisDias(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, -2);
        return c.getTime();
    }

    public void setId(String id) {
        this.realmSet$id(id);
    }

    /**
     * Stores the text without encryption; decriptForm later returns it unchanged only if it starts
     * with "{".
     */
    public void setLocalJson(String json) {
        this.realmSet$log(json);
    }

    /**
     * All persisted-field access above goes through these accessors, which on this class read and
     * write the plain fields.
     */
    @Override
    public String realmGet$appCompanyId() {
        return appCompanyId;
    }

    @Override
    public Date realmGet$createAt() {
        return createAt;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$log() {
        return log;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    public void realmSet$appCompanyId(String appCompanyId) {
        this.appCompanyId = appCompanyId;
    }

    public void realmSet$createAt(Date createAt) {
        this.createAt = createAt;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$log(String log) {
        this.log = log;
    }

    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

}
