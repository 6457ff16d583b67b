/*
 * Maps each persisted model class to the code that writes an instance of it into a Realm table.
 * MODEL_CLASSES is built once in the static initializer and cannot be changed after that. insert
 * takes a Realm, a model object and a HashMap cache from objects to row keys, then resolves the
 * model class. It either hands the object to a proxy's static d method or writes the row inline.
 * Inline writes return early for objects already in the same Realm, check the primary key if there
 * is one, create the row, record it in the cache, and copy every field, inserting linked objects
 * and list items through the same cache.
 */
package io.realm;

import br.com.bradafen.forms.FormDinamicoRealm;
import br.com.bradafen.forms.services.FormDinamicoEmbarcadoAnswersRealm;
import br.com.bradafen.forms.services.FormDinamicoEmbarcadoRealm;
import br.com.bradafen.forms.services.FormDinamicoEnvioRealm;
import br.com.bradafen.forms.services.FormDinamicoResponseRealm;
import br.com.bradafen.forms.services.ItemAlarmeRealm;
import br.com.bradafen.forms.services.PhotoRequestRealm;
import br.com.bradafen.forms.services.UseTermsRealm;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.realmobjects.AppInfoRealm;
import br.com.bradafen.model.realmobjects.ComboRealm;
import br.com.bradafen.model.realmobjects.ExameEvolutivoRealm;
import br.com.bradafen.model.realmobjects.ExameImagemRealm;
import br.com.bradafen.model.realmobjects.ExameItemRealm;
import br.com.bradafen.model.realmobjects.ExameLocalRealm;
import br.com.bradafen.model.realmobjects.ExameRealm;
import br.com.bradafen.model.realmobjects.LocaisUsuarioRealm;
import br.com.bradafen.model.realmobjects.MensagemRealm;
import br.com.bradafen.model.realmobjects.MessagePriorityRealm;
import br.com.bradafen.model.realmobjects.ParameterRealm;
import br.com.bradafen.model.realmobjects.PathRealm;
import br.com.bradafen.model.realmobjects.ProfileUsuarioRealm;
import br.com.bradafen.model.realmobjects.QRCodeRealm;
import br.com.bradafen.model.realmobjects.RealmString;
import br.com.bradafen.model.realmobjects.UserLogRealm;
import br.com.bradafen.model.realmobjects.ValueToSaveRealm;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.Info;
import br.com.bradafen.model.ws.Item;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the 29 model classes this module covers, and insert has a branch for every one of
     * them. A class added here also needs its own branch in insert, or insert reaches the final
     * throw for it. The raw Set type means the elements are typed only as Object at compile time.
     */
    public static final Set MODEL_CLASSES;

    static {
        // The classes are gathered in a mutable HashSet first, so the order of these add calls has
        // no effect on lookups or on the set's iteration order.
        Set modelClasses = new HashSet();
        modelClasses.add(Item.class);
        modelClasses.add(Info.class);
        modelClasses.add(Detail.class);
        modelClasses.add(ValueToSaveRealm.class);
        modelClasses.add(UserLogRealm.class);
        modelClasses.add(RealmString.class);
        modelClasses.add(QRCodeRealm.class);
        modelClasses.add(ProfileUsuarioRealm.class);
        modelClasses.add(PathRealm.class);
        modelClasses.add(ParameterRealm.class);
        modelClasses.add(MessagePriorityRealm.class);
        modelClasses.add(MensagemRealm.class);
        modelClasses.add(LocaisUsuarioRealm.class);
        modelClasses.add(ExameRealm.class);
        modelClasses.add(ExameLocalRealm.class);
        modelClasses.add(ExameItemRealm.class);
        modelClasses.add(ExameImagemRealm.class);
        modelClasses.add(ExameEvolutivoRealm.class);
        modelClasses.add(ComboRealm.class);
        modelClasses.add(AppInfoRealm.class);
        modelClasses.add(ActionRealm.class);
        modelClasses.add(UseTermsRealm.class);
        modelClasses.add(PhotoRequestRealm.class);
        modelClasses.add(ItemAlarmeRealm.class);
        modelClasses.add(FormDinamicoResponseRealm.class);
        modelClasses.add(FormDinamicoEnvioRealm.class);
        modelClasses.add(FormDinamicoEmbarcadoRealm.class);
        modelClasses.add(FormDinamicoEmbarcadoAnswersRealm.class);
        modelClasses.add(FormDinamicoRealm.class);
        // Wrapped as unmodifiable before it is assigned, so any later add or remove on
        // MODEL_CLASSES throws UnsupportedOperationException rather than altering the set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    // Writes the object's fields into a new row of its model's table and returns the row key.
    // Objects already managed by this Realm return their existing key; a duplicate primary key throws.
    @Override
    public final long insert(Realm realm, RealmObject object, HashMap cache) {
        // For an object that implements RealmObjectProxy the superclass is taken, so a proxy maps
        // back to the model class it extends; a plain unmanaged instance already has the model
        // class. For example, an ExameRealm made with new gives ExameRealm.class directly, and a
        // managed one gives the same class through getSuperclass.
        Class clazz = (object instanceof RealmObjectProxy) ?
            object.getClass().getSuperclass() :
            object.getClass();

        // Dispatch compares the exact class with equals, not instanceof. Because the model classes
        // are distinct, the order of the branches does not matter. A non-proxy subclass of a model
        // matches no branch and reaches the final throw.
        if (clazz.equals(Item.class)) {
            // Item, Info, Detail and the other one-line branches pass the whole insert, with the
            // same realm and cache, to that model's proxy d method and return its result
            // unchanged; this method adds no checks of its own for them.
            return br_com_bradafen_model_ws_ItemRealmProxy.d(realm, (Item) object, cache);
        } else if (clazz.equals(Info.class)) {
            return br_com_bradafen_model_ws_InfoRealmProxy.d(realm, (Info) object, cache);
        } else if (clazz.equals(Detail.class)) {
            return br_com_bradafen_model_ws_DetailRealmProxy.d(realm, (Detail) object, cache);
        } else if (clazz.equals(ValueToSaveRealm.class)) {
            return br_com_bradafen_model_realmobjects_ValueToSaveRealmRealmProxy.d(realm, (ValueToSaveRealm) object, cache);
        } else if (clazz.equals(UserLogRealm.class)) {
            // UserLogRealm is written inline instead. Its steps are the template that every inline
            // branch below follows; only the key type, the columns and the nested objects change.
            UserLogRealm realmObjectSource = (UserLogRealm) object;
            OsObjectSchemaInfo userLogRealmSchema = br_com_bradafen_model_realmobjects_UserLogRealmRealmProxy.c;
            // Only a proxy that is not frozen can take the early return. A frozen copy is handled
            // like an unmanaged object: it goes on to row creation. For a keyed model, a frozen
            // object whose id is already stored therefore ends in the duplicate branch; for a
            // keyless model it gets a new row.
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy userLogRealmSource = (RealmObjectProxy) realmObjectSource;
                // The existing key is reused only when b().e is non-null and its l() equals
                // realm.c.c. Otherwise the object is copied as a new row. Returning here writes
                // nothing and leaves the cache untouched.
                if (userLogRealmSource.b().e != null && userLogRealmSource.b().e.l().equals(realm.c.c)) {
                    return userLogRealmSource.b().c.getObjectKey();
                }
            }
            // Both the Table and the column info are fetched through realm.l by model class each
            // time this branch runs. table.a is then passed as the first argument to every static
            // Table call in the branch.
            Table table = realm.l.f(UserLogRealm.class);
            long nativePtr = table.a;
            // The fields e, f, g and so on of columnInfo are the column keys given to each native
            // setter. For UserLogRealm, e holds id, f log, g userId, h appCompanyId and i
            // createAt. These pairings must stay in step with the proxy's column info whenever a
            // model's fields change.
            br_com_bradafen_model_realmobjects_UserLogRealmRealmProxy.UserLogRealmColumnInfo columnInfo = (br_com_bradafen_model_realmobjects_UserLogRealmRealmProxy.UserLogRealmColumnInfo) realm.l.d(UserLogRealm.class);
            long pkColumnKey = columnInfo.e;
            // A null id is a valid key here: it is searched with nativeFindFirstNull rather than
            // as a string. Any result other than -1 counts as an existing row. The branch then
            // passes the key to Table.C and throws before anything is created, so no partial row
            // is left. For example, inserting two unmanaged UserLogRealm objects with id "a"
            // succeeds once and throws the second time.
            String primaryKeyValue = realmObjectSource.realmGet$id(); long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(nativePtr, pkColumnKey) : Table.nativeFindFirstString(nativePtr, pkColumnKey, primaryKeyValue); if (rowIndex != -1) {Table.C(primaryKeyValue); throw null; }
            // The row is created with its key already set, using the same primaryKeyValue that was
            // just searched, so the checked key and the stored key cannot differ.
            long rowIndex1 = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            // Recorded before any field is copied. This is the key the method returns, so later
            // cache lookups during the same insert resolve this object to this row instead of
            // creating another one.
            cache.put(realmObjectSource, rowIndex1);
            String loguserLogRealm = realmObjectSource.realmGet$log();
            // A null field is skipped, not written, so that column keeps the value a newly created
            // row starts with. The same null test guards every String, Date, link and list field
            // below.
            if (loguserLogRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.f, rowIndex1, loguserLogRealm, false);
            }
            String userIduserLogRealm = realmObjectSource.realmGet$userId();
            if (userIduserLogRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.g, rowIndex1, userIduserLogRealm, false);
            }
            String appCompanyIduserLogRealm = realmObjectSource.realmGet$appCompanyId();
            if (appCompanyIduserLogRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.h, rowIndex1, appCompanyIduserLogRealm, false);
            }
            Date createAtuserLogRealm = realmObjectSource.realmGet$createAt();
            if (createAtuserLogRealm != null) {
                // The Date is stored as its getTime() value, in milliseconds since the epoch; a
                // createAt one second after the epoch is written as 1000 through
                // nativeSetTimestamp.
                Table.nativeSetTimestamp(nativePtr, columnInfo.i, rowIndex1, createAtuserLogRealm.getTime(), false);
            }
            // Returns the key of the row just created, the same value stored in the cache for this
            // object.
            return rowIndex1;
        } else if (clazz.equals(RealmString.class)) {
            return br_com_bradafen_model_realmobjects_RealmStringRealmProxy.d(realm, (RealmString) object, cache);
        } else if (clazz.equals(QRCodeRealm.class)) {
            // QRCodeRealm follows the UserLogRealm steps, with a String id key in column e and two
            // string columns, f and g.
            QRCodeRealm realmObjectSource = (QRCodeRealm) object;
            OsObjectSchemaInfo qRCodeRealmSchema = br_com_bradafen_model_realmobjects_QRCodeRealmRealmProxy.c;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy qRCodeRealmSource = (RealmObjectProxy) realmObjectSource;
                if (qRCodeRealmSource.b().e != null && qRCodeRealmSource.b().e.l().equals(realm.c.c)) {
                    return qRCodeRealmSource.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(QRCodeRealm.class);
            long nativePtr = table.a;
            br_com_bradafen_model_realmobjects_QRCodeRealmRealmProxy.QRCodeRealmColumnInfo columnInfo = (br_com_bradafen_model_realmobjects_QRCodeRealmRealmProxy.QRCodeRealmColumnInfo) realm.l.d(QRCodeRealm.class);
            long pkColumnKey = columnInfo.e;
            String primaryKeyValue = realmObjectSource.realmGet$id(); long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(nativePtr, pkColumnKey) : Table.nativeFindFirstString(nativePtr, pkColumnKey, primaryKeyValue); if (rowIndex != -1) {Table.C(primaryKeyValue); throw null; }
            long rowIndex1 = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            cache.put(realmObjectSource, rowIndex1);
            String infoqRCodeRealm = realmObjectSource.realmGet$info();
            if (infoqRCodeRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.f, rowIndex1, infoqRCodeRealm, false);
            }
            // createAt is a String in this model, so unlike UserLogRealm's createAt it goes
            // through nativeSetString with no conversion to milliseconds.
            String createAtqRCodeRealm = realmObjectSource.realmGet$createAt();
            if (createAtqRCodeRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.g, rowIndex1, createAtqRCodeRealm, false);
            }
            return rowIndex1;
        } else if (clazz.equals(ProfileUsuarioRealm.class)) {
            // ProfileUsuarioRealm has no primary-key lookup; idUsuario is written as an ordinary
            // column, so inserting the same profile twice produces two rows with equal idUsuario.
            ProfileUsuarioRealm realmObjectSource = (ProfileUsuarioRealm) object;
            OsObjectSchemaInfo profileUsuarioRealmSchema = br_com_bradafen_model_realmobjects_ProfileUsuarioRealmRealmProxy.c;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy profileUsuarioRealmSource = (RealmObjectProxy) realmObjectSource;
                if (profileUsuarioRealmSource.b().e != null && profileUsuarioRealmSource.b().e.l().equals(realm.c.c)) {
                    return profileUsuarioRealmSource.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(ProfileUsuarioRealm.class);
            long nativePtr = table.a;
            br_com_bradafen_model_realmobjects_ProfileUsuarioRealmRealmProxy.ProfileUsuarioRealmColumnInfo columnInfo = (br_com_bradafen_model_realmobjects_ProfileUsuarioRealmRealmProxy.ProfileUsuarioRealmColumnInfo) realm.l.d(ProfileUsuarioRealm.class);
            // createRow makes a row without a key value, so there is nothing to search beforehand
            // and no duplicate branch; the cache entry and field copying then proceed as in the
            // keyed branches.
            long rowIndex = OsObject.createRow(table);
            cache.put(realmObjectSource, rowIndex);
            String idUsuarioprofileUsuarioRealm = realmObjectSource.realmGet$idUsuario();
            if (idUsuarioprofileUsuarioRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.e, rowIndex, idUsuarioprofileUsuarioRealm, false);
            }
            String profileJsonprofileUsuarioRealm = realmObjectSource.realmGet$profileJson();
            if (profileJsonprofileUsuarioRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.f, rowIndex, profileJsonprofileUsuarioRealm, false);
            }
            String userNameprofileUsuarioRealm = realmObjectSource.realmGet$userName();
            if (userNameprofileUsuarioRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.g, rowIndex, userNameprofileUsuarioRealm, false);
            }
            return rowIndex;
        } else if (clazz.equals(PathRealm.class)) {
            // PathRealm uses a String id key, and writes userId, companyId, pathJson and the name
            // field to columns f through i.
            PathRealm realmObjectSource = (PathRealm) object;
            OsObjectSchemaInfo pathRealmSchema = br_com_bradafen_model_realmobjects_PathRealmRealmProxy.c;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy pathRealmSource = (RealmObjectProxy) realmObjectSource;
                if (pathRealmSource.b().e != null && pathRealmSource.b().e.l().equals(realm.c.c)) {
                    return pathRealmSource.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(PathRealm.class);
            long nativePtr = table.a;
            br_com_bradafen_model_realmobjects_PathRealmRealmProxy.PathRealmColumnInfo columnInfo = (br_com_bradafen_model_realmobjects_PathRealmRealmProxy.PathRealmColumnInfo) realm.l.d(PathRealm.class);
            long pkColumnKey = columnInfo.e;
            String primaryKeyValue = realmObjectSource.realmGet$id(); long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(nativePtr, pkColumnKey) : Table.nativeFindFirstString(nativePtr, pkColumnKey, primaryKeyValue); if (rowIndex != -1) {Table.C(primaryKeyValue); throw null; }
            long rowIndex1 = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            cache.put(realmObjectSource, rowIndex1);
            String userIdpathRealm = realmObjectSource.realmGet$userId();
            if (userIdpathRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.f, rowIndex1, userIdpathRealm, false);
            }
            String companyIdpathRealm = realmObjectSource.realmGet$companyId();
            if (companyIdpathRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.g, rowIndex1, companyIdpathRealm, false);
            }
            String pathJsonpathRealm = realmObjectSource.realmGet$pathJson();
            if (pathJsonpathRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.h, rowIndex1, pathJsonpathRealm, false);
            }
            // The getter is realmGet$name even though the local variable is called
            // pathNamepathRealm; column i receives that name value.
            String pathNamepathRealm = realmObjectSource.realmGet$name();
            if (pathNamepathRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.i, rowIndex1, pathNamepathRealm, false);
            }
            return rowIndex1;
        } else if (clazz.equals(ParameterRealm.class)) {
            // ParameterRealm, MessagePriorityRealm and MensagemRealm go through their proxies' d
            // methods and share the caller's cache.
            return br_com_bradafen_model_realmobjects_ParameterRealmRealmProxy.d(realm, (ParameterRealm) object, cache);
        } else if (clazz.equals(MessagePriorityRealm.class)) {
            return br_com_bradafen_model_realmobjects_MessagePriorityRealmRealmProxy.d(realm, (MessagePriorityRealm) object, cache);
        } else if (clazz.equals(MensagemRealm.class)) {
            return br_com_bradafen_model_realmobjects_MensagemRealmRealmProxy.d(realm, (MensagemRealm) object, cache);
        } else if (clazz.equals(LocaisUsuarioRealm.class)) {
            // LocaisUsuarioRealm is keyless, like ProfileUsuarioRealm, and mixes nullable strings
            // with booleans in its columns.
            LocaisUsuarioRealm realmObjectSource = (LocaisUsuarioRealm) object;
            OsObjectSchemaInfo localUsuarioRealmSchema = br_com_bradafen_model_realmobjects_LocaisUsuarioRealmRealmProxy.c;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy localUsuarioRealmSource = (RealmObjectProxy) realmObjectSource;
                if (localUsuarioRealmSource.b().e != null && localUsuarioRealmSource.b().e.l().equals(realm.c.c)) {
                    return localUsuarioRealmSource.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(LocaisUsuarioRealm.class);
            long nativePtr = table.a;
            br_com_bradafen_model_realmobjects_LocaisUsuarioRealmRealmProxy.LocaisUsuarioRealmColumnInfo columnInfo = (br_com_bradafen_model_realmobjects_LocaisUsuarioRealmRealmProxy.LocaisUsuarioRealmColumnInfo) realm.l.d(LocaisUsuarioRealm.class);
            // Each call adds a fresh row, so duplicates by idLocal or idUsuario are neither
            // detected nor merged here.
            long rowIndex = OsObject.createRow(table);
            cache.put(realmObjectSource, rowIndex);
            String idLocalLocaisUsuarioRealm = realmObjectSource.realmGet$idLocal();
            if (idLocalLocaisUsuarioRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.e, rowIndex, idLocalLocaisUsuarioRealm, false);
            }
            String idUsuarioLocaisUsuarioRealm = realmObjectSource.realmGet$idUsuario();
            if (idUsuarioLocaisUsuarioRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.f, rowIndex, idUsuarioLocaisUsuarioRealm, false);
            }
            // Booleans are written with no null check, so isEnable always sets column g, including
            // false; only the String fields can be left unset.
            Table.nativeSetBoolean(nativePtr, columnInfo.g, rowIndex, realmObjectSource.realmGet$isEnable(), false);
            String localJsonLocaisUsuarioRealm = realmObjectSource.realmGet$localJson();
            if (localJsonLocaisUsuarioRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.h, rowIndex, localJsonLocaisUsuarioRealm, false);
            }
            String companyColorLocaisUsuarioRealm = realmObjectSource.realmGet$companyColor();
            if (companyColorLocaisUsuarioRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.i, rowIndex, companyColorLocaisUsuarioRealm, false);
            }
            String nameLocaisUsuarioRealm = realmObjectSource.realmGet$name();
            if (nameLocaisUsuarioRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.j, rowIndex, nameLocaisUsuarioRealm, false);
            }
            // isOwner in column k is written unconditionally in the same way, between the string
            // columns j and l.
            Table.nativeSetBoolean(nativePtr, columnInfo.k, rowIndex, realmObjectSource.realmGet$isOwner(), false);
            String logoSecundaryLocaisUsuarioRealm = realmObjectSource.realmGet$logoSecundary();
            if (logoSecundaryLocaisUsuarioRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.l, rowIndex, logoSecundaryLocaisUsuarioRealm, false);
            }
            String authTypeLocaisUsuarioRealm = realmObjectSource.realmGet$authType();
            if (authTypeLocaisUsuarioRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.m, rowIndex, authTypeLocaisUsuarioRealm, false);
            }
            return rowIndex;
        } else if (clazz.equals(ExameRealm.class)) {
            // ExameRealm is keyed by the numeric IdLocal in column e, while its string Id is an
            // ordinary column. It is the only inline branch with three to-many lists, each filled
            // after the row exists.
            ExameRealm realmObjectSource = (ExameRealm) object;
            OsObjectSchemaInfo exameRealmSchema = br_com_bradafen_model_realmobjects_ExameRealmRealmProxy.f;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy exameRealmSource = (RealmObjectProxy) realmObjectSource;
                if (exameRealmSource.b().e != null && exameRealmSource.b().e.l().equals(realm.c.c)) {
                    return exameRealmSource.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(ExameRealm.class);
            long nativePtr = table.a;
            br_com_bradafen_model_realmobjects_ExameRealmRealmProxy.ExameRealmColumnInfo columnInfo = (br_com_bradafen_model_realmobjects_ExameRealmRealmProxy.ExameRealmColumnInfo) realm.l.d(ExameRealm.class);
            long pkColumnKey = columnInfo.e;
            // The key is looked up with nativeFindFirstInt, with no separate null path as for
            // String keys. primaryKeyValue is kept only for the call to Table.C when a row with
            // the same IdLocal already exists; a second insert with IdLocal 42, for example,
            // throws there.
            Long primaryKeyValue = realmObjectSource.realmGet$IdLocal(); long rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnKey, realmObjectSource.realmGet$IdLocal()); if (rowIndex != -1) {Table.C(primaryKeyValue); throw null; }
            // realmGet$IdLocal is read again here for the row key, so the getter has to return the
            // same value on both calls for the checked key and the stored key to agree.
            long rowIndex1 = OsObject.createRowWithPrimaryKey(table, pkColumnKey, realmObjectSource.realmGet$IdLocal());
            cache.put(realmObjectSource, rowIndex1);
            // The string Id goes to column f as data, not as a key, so two exams with the same Id
            // but different IdLocal values are both accepted.
            String idexameRealm = realmObjectSource.realmGet$Id();
            if (idexameRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.f, rowIndex1, idexameRealm, false);
            }
            String codExameexameRealm = realmObjectSource.realmGet$CodExame();
            if (codExameexameRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.g, rowIndex1, codExameexameRealm, false);
            }
            String valorexameRealm = realmObjectSource.realmGet$Valor();
            if (valorexameRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.h, rowIndex1, valorexameRealm, false);
            }
            String nomeexameRealm = realmObjectSource.realmGet$Nome();
            if (nomeexameRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.i, rowIndex1, nomeexameRealm, false);
            }
            String tipoexameRealm = realmObjectSource.realmGet$Tipo();
            if (tipoexameRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.j, rowIndex1, tipoexameRealm, false);
            }
            String dtExecucaoexameRealm = realmObjectSource.realmGet$DtExecucao();
            if (dtExecucaoexameRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.k, rowIndex1, dtExecucaoexameRealm, false);
            }
            String dtLiberacaoexameRealm = realmObjectSource.realmGet$DtLiberacao();
            if (dtLiberacaoexameRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.l, rowIndex1, dtLiberacaoexameRealm, false);
            }
            // Each list is opened only when the RealmList is non-null. A non-null empty list opens
            // it and adds nothing; a null list leaves the column as the new row has it.
            RealmList<ExameImagemRealm> LstImagensexameRealm = realmObjectSource.realmGet$LstImagens();
            if (LstImagensexameRealm != null) {
                // The OsList is built from table.o on the new row and the list's column key m. It
                // therefore has to come after createRowWithPrimaryKey, and it uses rowIndex1, not
                // the lookup result.
                OsList LstImagensOsList = new OsList(table.o(rowIndex1), columnInfo.m);
                for (ExameImagemRealm LstImagensexameRealmItem : LstImagensexameRealm) {
                    // The cache is checked first, so an image that already has a row in it,
                    // whether written earlier in this insert or by the caller, is referenced by
                    // its stored key instead of being inserted again. A miss inserts it through
                    // the ExameImagemRealm proxy's d, which receives the same cache.
                    Long cacheItemIndexLstImagens = (Long) cache.get(LstImagensexameRealmItem);
                    if (cacheItemIndexLstImagens == null) {
                        cacheItemIndexLstImagens = br_com_bradafen_model_realmobjects_ExameImagemRealmRealmProxy.d(realm, LstImagensexameRealmItem, cache);
                    }
                    // Each item key is passed to k on the OsList in the RealmList's iteration
                    // order, whether it came from the cache or from a fresh insert; if the map
                    // already held 7 for an item, 7 is passed and no new row is made.
                    LstImagensOsList.k(cacheItemIndexLstImagens);
                }
            }
            String laudoexameRealm = realmObjectSource.realmGet$Laudo();
            if (laudoexameRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.n, rowIndex1, laudoexameRealm, false);
            }
            // LstItensExame repeats the same cache-then-insert step, with ExameItemRealm rows and
            // column o.
            RealmList<ExameItemRealm> LstItensExameexameRealm = realmObjectSource.realmGet$LstItensExame();
            if (LstItensExameexameRealm != null) {
                OsList LstItensExameOsList = new OsList(table.o(rowIndex1), columnInfo.o);
                for (ExameItemRealm LstItensExameexameRealmItem : LstItensExameexameRealm) {
                    Long cacheItemIndexLstItensExame = (Long) cache.get(LstItensExameexameRealmItem);
                    if (cacheItemIndexLstItensExame == null) {
                        cacheItemIndexLstItensExame = br_com_bradafen_model_realmobjects_ExameItemRealmRealmProxy.d(realm, LstItensExameexameRealmItem, cache);
                    }
                    LstItensExameOsList.k(cacheItemIndexLstItensExame);
                }
            }
            String vAccessionNumberexameRealm = realmObjectSource.realmGet$vAccessionNumber();
            if (vAccessionNumberexameRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.p, rowIndex1, vAccessionNumberexameRealm, false);
            }
            String idUsuarioexameRealm = realmObjectSource.realmGet$IdUsuario();
            if (idUsuarioexameRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.q, rowIndex1, idUsuarioexameRealm, false);
            }
            // Actions uses column r and the ActionRealm proxy. ActionRealm rows are also written
            // from the AppInfoRealm links below, and both paths consult the same cache before
            // inserting.
            RealmList<ActionRealm> ActionsexameRealm = realmObjectSource.realmGet$Actions();
            if (ActionsexameRealm != null) {
                OsList ActionsOsList = new OsList(table.o(rowIndex1), columnInfo.r);
                for (ActionRealm ActionsexameRealmItem : ActionsexameRealm) {
                    Long cacheItemIndexActions = (Long) cache.get(ActionsexameRealmItem);
                    if (cacheItemIndexActions == null) {
                        cacheItemIndexActions = br_com_bradafen_model_realmobjects_ActionRealmRealmProxy.d(realm, ActionsexameRealmItem, cache);
                    }
                    ActionsOsList.k(cacheItemIndexActions);
                }
            }
            String resultadoexameRealm = realmObjectSource.realmGet$Resultado();
            if (resultadoexameRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.s, rowIndex1, resultadoexameRealm, false);
            }
            String valorReferenciaexameRealm = realmObjectSource.realmGet$ValorReferencia();
            if (valorReferenciaexameRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.t, rowIndex1, valorReferenciaexameRealm, false);
            }
            String dtLiberacaoParaCompartilhamentoexameRealm = realmObjectSource.realmGet$DtLiberacaoParaCompartilhamento();
            if (dtLiberacaoParaCompartilhamentoexameRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.u, rowIndex1, dtLiberacaoParaCompartilhamentoexameRealm, false);
            }
            String numProntuarioexameRealm = realmObjectSource.realmGet$numProntuario();
            if (numProntuarioexameRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.v, rowIndex1, numProntuarioexameRealm, false);
            }
            // The exam's own key is returned after all nested rows are written, so the caller gets
            // the parent row key, not a child's.
            return rowIndex1;
        } else if (clazz.equals(ExameLocalRealm.class)) {
            // ExameLocalRealm is keyed by its numeric Id in column e, with three string columns:
            // f, g and h.
            ExameLocalRealm realmObjectSource = (ExameLocalRealm) object;
            OsObjectSchemaInfo exameLocalRealmSchema = br_com_bradafen_model_realmobjects_ExameLocalRealmRealmProxy.c;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy exameLocalRealmSource = (RealmObjectProxy) realmObjectSource;
                if (exameLocalRealmSource.b().e != null && exameLocalRealmSource.b().e.l().equals(realm.c.c)) {
                    return exameLocalRealmSource.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(ExameLocalRealm.class);
            long nativePtr = table.a;
            br_com_bradafen_model_realmobjects_ExameLocalRealmRealmProxy.ExameLocalRealmColumnInfo columnInfo = (br_com_bradafen_model_realmobjects_ExameLocalRealmRealmProxy.ExameLocalRealmColumnInfo) realm.l.d(ExameLocalRealm.class);
            long pkColumnKey = columnInfo.e;
            // Same numeric lookup as ExameRealm: a result other than -1 ends in Table.C and a
            // throw before createRowWithPrimaryKey runs.
            Long primaryKeyValue = realmObjectSource.realmGet$Id(); long rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnKey, realmObjectSource.realmGet$Id()); if (rowIndex != -1) {Table.C(primaryKeyValue); throw null; }
            long rowIndex1 = OsObject.createRowWithPrimaryKey(table, pkColumnKey, realmObjectSource.realmGet$Id());
            cache.put(realmObjectSource, rowIndex1);
            String nomeexameLocalRealm = realmObjectSource.realmGet$Nome();
            if (nomeexameLocalRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.f, rowIndex1, nomeexameLocalRealm, false);
            }
            String nomeNormalizadoexameLocalRealm = realmObjectSource.realmGet$NomeNormalizado();
            if (nomeNormalizadoexameLocalRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.g, rowIndex1, nomeNormalizadoexameLocalRealm, false);
            }
            String descricaoexameLocalRealm = realmObjectSource.realmGet$Descricao();
            if (descricaoexameLocalRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.h, rowIndex1, descricaoexameLocalRealm, false);
            }
            return rowIndex1;
        } else if (clazz.equals(ExameItemRealm.class)) {
            // ExameItemRealm and ExameImagemRealm inserted on their own use the same proxy d
            // methods that ExameRealm calls for its list items.
            return br_com_bradafen_model_realmobjects_ExameItemRealmRealmProxy.d(realm, (ExameItemRealm) object, cache);
        } else if (clazz.equals(ExameImagemRealm.class)) {
            return br_com_bradafen_model_realmobjects_ExameImagemRealmRealmProxy.d(realm, (ExameImagemRealm) object, cache);
        } else if (clazz.equals(ExameEvolutivoRealm.class)) {
            return br_com_bradafen_model_realmobjects_ExameEvolutivoRealmRealmProxy.d(realm, (ExameEvolutivoRealm) object, cache);
        } else if (clazz.equals(ComboRealm.class)) {
            // ComboRealm uses a String id key and four string columns; hash and comboJson are
            // copied unchanged.
            ComboRealm realmObjectSource = (ComboRealm) object;
            OsObjectSchemaInfo comboRealmSchema = br_com_bradafen_model_realmobjects_ComboRealmRealmProxy.c;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy comboRealmSource = (RealmObjectProxy) realmObjectSource;
                if (comboRealmSource.b().e != null && comboRealmSource.b().e.l().equals(realm.c.c)) {
                    return comboRealmSource.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(ComboRealm.class);
            long nativePtr = table.a;
            br_com_bradafen_model_realmobjects_ComboRealmRealmProxy.ComboRealmColumnInfo columnInfo = (br_com_bradafen_model_realmobjects_ComboRealmRealmProxy.ComboRealmColumnInfo) realm.l.d(ComboRealm.class);
            long pkColumnKey = columnInfo.e;
            // As with the other String keys, two Combo objects that both have a null id collide:
            // the second finds the row with the null key and throws.
            String primaryKeyValue = realmObjectSource.realmGet$id(); long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(nativePtr, pkColumnKey) : Table.nativeFindFirstString(nativePtr, pkColumnKey, primaryKeyValue); if (rowIndex != -1) {Table.C(primaryKeyValue); throw null; }
            long rowIndex1 = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            cache.put(realmObjectSource, rowIndex1);
            String userIdcomboRealm = realmObjectSource.realmGet$userId();
            if (userIdcomboRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.f, rowIndex1, userIdcomboRealm, false);
            }
            String companyIdcomboRealm = realmObjectSource.realmGet$companyId();
            if (companyIdcomboRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.g, rowIndex1, companyIdcomboRealm, false);
            }
            String hashcomboRealm = realmObjectSource.realmGet$hash();
            if (hashcomboRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.h, rowIndex1, hashcomboRealm, false);
            }
            String comboJsoncomboRealm = realmObjectSource.realmGet$comboJson();
            if (comboJsoncomboRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.i, rowIndex1, comboJsoncomboRealm, false);
            }
            return rowIndex1;
        } else if (clazz.equals(AppInfoRealm.class)) {
            // AppInfoRealm is keyed by a String id and combines strings, booleans and three single
            // links to ActionRealm rows.
            AppInfoRealm realmObjectSource = (AppInfoRealm) object;
            OsObjectSchemaInfo appInfoRealmSchema = br_com_bradafen_model_realmobjects_AppInfoRealmRealmProxy.c;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy appInfoRealmSource = (RealmObjectProxy) realmObjectSource;
                if (appInfoRealmSource.b().e != null && appInfoRealmSource.b().e.l().equals(realm.c.c)) {
                    return appInfoRealmSource.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(AppInfoRealm.class);
            long nativePtr = table.a;
            br_com_bradafen_model_realmobjects_AppInfoRealmRealmProxy.AppInfoRealmColumnInfo columnInfo = (br_com_bradafen_model_realmobjects_AppInfoRealmRealmProxy.AppInfoRealmColumnInfo) realm.l.d(AppInfoRealm.class);
            long pkColumnKey = columnInfo.e;
            String primaryKeyValue = realmObjectSource.realmGet$id(); long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(nativePtr, pkColumnKey) : Table.nativeFindFirstString(nativePtr, pkColumnKey, primaryKeyValue); if (rowIndex != -1) {Table.C(primaryKeyValue); throw null; }
            long rowIndex1 = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            cache.put(realmObjectSource, rowIndex1);
            String nameappInfoRealm = realmObjectSource.realmGet$name();
            if (nameappInfoRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.f, rowIndex1, nameappInfoRealm, false);
            }
            String typeappInfoRealm = realmObjectSource.realmGet$type();
            if (typeappInfoRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.g, rowIndex1, typeappInfoRealm, false);
            }
            String labelAddApp = realmObjectSource.realmGet$labelAddApp();
            if (labelAddApp != null) {
                Table.nativeSetString(nativePtr, columnInfo.h, rowIndex1, labelAddApp, false);
            }
            String labelChooseAppsappInfoRealm = realmObjectSource.realmGet$labelChooseApps();
            if (labelChooseAppsappInfoRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.i, rowIndex1, labelChooseAppsappInfoRealm, false);
            }
            // deleteAccountEnabled, and later enableShare, hasUsername, enable and
            // deviceLogEnable, are written without a guard, so an AppInfoRealm with every flag
            // false still writes false to each of these columns.
            Table.nativeSetBoolean(nativePtr, columnInfo.j, rowIndex1, realmObjectSource.realmGet$deleteAccountEnabled(), false);
            String urlUseTermappInfoRealm = realmObjectSource.realmGet$urlUseTerm();
            if (urlUseTermappInfoRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.k, rowIndex1, urlUseTermappInfoRealm, false);
            }
            Table.nativeSetBoolean(nativePtr, columnInfo.l, rowIndex1, realmObjectSource.realmGet$enableShare(), false);
            Table.nativeSetBoolean(nativePtr, columnInfo.m, rowIndex1, realmObjectSource.realmGet$hasUsername(), false);
            Table.nativeSetBoolean(nativePtr, columnInfo.n, rowIndex1, realmObjectSource.realmGet$enable(), false);
            // Each link follows the list pattern for a single object: look in the cache first,
            // otherwise insert through the ActionRealm proxy's d, then call nativeSetLink on the
            // new row's column.
            ActionRealm recoveryPasswordappInfoRealm = realmObjectSource.realmGet$recoveryPassword();
            if (recoveryPasswordappInfoRealm != null) {
                Long cacheItemIndexrecoveryPassword = (Long) cache.get(recoveryPasswordappInfoRealm);
                if (cacheItemIndexrecoveryPassword == null) {
                    cacheItemIndexrecoveryPassword = br_com_bradafen_model_realmobjects_ActionRealmRealmProxy.d(realm, recoveryPasswordappInfoRealm, cache);
                }
                // The link takes the cached or new key. When recoveryPassword, changePassword and
                // register refer to one ActionRealm object that is already cached, all three
                // columns point at the same row.
                Table.nativeSetLink(nativePtr, columnInfo.o, rowIndex1, cacheItemIndexrecoveryPassword, false);
            }
            // changePassword is linked the same way, into column p.
            ActionRealm changePasswordappInfoRealm = realmObjectSource.realmGet$changePassword();
            if (changePasswordappInfoRealm != null) {
                Long cacheItemIndexchangePassword = (Long) cache.get(changePasswordappInfoRealm);
                if (cacheItemIndexchangePassword == null) {
                    cacheItemIndexchangePassword = br_com_bradafen_model_realmobjects_ActionRealmRealmProxy.d(realm, changePasswordappInfoRealm, cache);
                }
                Table.nativeSetLink(nativePtr, columnInfo.p, rowIndex1, cacheItemIndexchangePassword, false);
            }
            // register is linked the same way, into column q.
            ActionRealm registerappInfoRealm = realmObjectSource.realmGet$register();
            if (registerappInfoRealm != null) {
                Long cacheItemIndexregister = (Long) cache.get(registerappInfoRealm);
                if (cacheItemIndexregister == null) {
                    cacheItemIndexregister = br_com_bradafen_model_realmobjects_ActionRealmRealmProxy.d(realm, registerappInfoRealm, cache);
                }
                Table.nativeSetLink(nativePtr, columnInfo.q, rowIndex1, cacheItemIndexregister, false);
            }
            // The remaining strings, in columns r to u, are plain nullable columns written exactly
            // as the getters return them.
            String webSocketUrlappInfoRealm = realmObjectSource.realmGet$webSocketUrl();
            if (webSocketUrlappInfoRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.r, rowIndex1, webSocketUrlappInfoRealm, false);
            }
            String genAiSocketUrlappInfoRealm = realmObjectSource.realmGet$genAiSocketUrl();
            if (genAiSocketUrlappInfoRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.s, rowIndex1, genAiSocketUrlappInfoRealm, false);
            }
            String genAiSecretappInfoRealm = realmObjectSource.realmGet$genAiSecret();
            if (genAiSecretappInfoRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.t, rowIndex1, genAiSecretappInfoRealm, false);
            }
            String genAiKeyappInfoRealm = realmObjectSource.realmGet$genAiKey();
            if (genAiKeyappInfoRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.u, rowIndex1, genAiKeyappInfoRealm, false);
            }
            // deviceLogEnable fills the last column, v, and like the other booleans it has no null
            // guard.
            Table.nativeSetBoolean(nativePtr, columnInfo.v, rowIndex1, realmObjectSource.realmGet$deviceLogEnable(), false);
            return rowIndex1;
        } else if (clazz.equals(ActionRealm.class)) {
            // ActionRealm inserted on its own goes to the same d method that serves the links and
            // lists above.
            return br_com_bradafen_model_realmobjects_ActionRealmRealmProxy.d(realm, (ActionRealm) object, cache);
        } else if (clazz.equals(UseTermsRealm.class)) {
            // UseTermsRealm uses a String id key. Its texts, version, link, level and acceptAt are
            // strings, and two flags are booleans.
            UseTermsRealm realmObjectSource = (UseTermsRealm) object;
            OsObjectSchemaInfo useTermsRealmSchema = br_com_bradafen_forms_services_UseTermsRealmRealmProxy.c;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy useTermsRealmSource = (RealmObjectProxy) realmObjectSource;
                if (useTermsRealmSource.b().e != null && useTermsRealmSource.b().e.l().equals(realm.c.c)) {
                    return useTermsRealmSource.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(UseTermsRealm.class);
            long nativePtr = table.a;
            br_com_bradafen_forms_services_UseTermsRealmRealmProxy.UseTermsRealmColumnInfo columnInfo = (br_com_bradafen_forms_services_UseTermsRealmRealmProxy.UseTermsRealmColumnInfo) realm.l.d(UseTermsRealm.class);
            long pkColumnKey = columnInfo.e;
            String primaryKeyValue = realmObjectSource.realmGet$id(); long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(nativePtr, pkColumnKey) : Table.nativeFindFirstString(nativePtr, pkColumnKey, primaryKeyValue); if (rowIndex != -1) {Table.C(primaryKeyValue); throw null; }
            long rowIndex1 = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            cache.put(realmObjectSource, rowIndex1);
            String userIduseTermsRealmRealm = realmObjectSource.realmGet$userId();
            if (userIduseTermsRealmRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.f, rowIndex1, userIduseTermsRealmRealm, false);
            }
            String appIduseTermsRealmRealm = realmObjectSource.realmGet$appId();
            if (appIduseTermsRealmRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.g, rowIndex1, appIduseTermsRealmRealm, false);
            }
            String appCompanyIduseTermsRealmRealm = realmObjectSource.realmGet$appCompanyId();
            if (appCompanyIduseTermsRealmRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.h, rowIndex1, appCompanyIduseTermsRealmRealm, false);
            }
            String alertLinkTextuseTermsRealmRealm = realmObjectSource.realmGet$alertLinkText();
            if (alertLinkTextuseTermsRealmRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.i, rowIndex1, alertLinkTextuseTermsRealmRealm, false);
            }
            String alertCheckTextuseTermsRealmRealm = realmObjectSource.realmGet$alertCheckText();
            if (alertCheckTextuseTermsRealmRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.j, rowIndex1, alertCheckTextuseTermsRealmRealm, false);
            }
            String alertTitleTextuseTermsRealmRealm = realmObjectSource.realmGet$alertTitleText();
            if (alertTitleTextuseTermsRealmRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.k, rowIndex1, alertTitleTextuseTermsRealmRealm, false);
            }
            String alertAcceptButtonTextuseTermsRealmRealm = realmObjectSource.realmGet$alertAcceptButtonText();
            if (alertAcceptButtonTextuseTermsRealmRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.l, rowIndex1, alertAcceptButtonTextuseTermsRealmRealm, false);
            }
            String alertAcceptLaterButtonTextuseTermsRealmRealm = realmObjectSource.realmGet$alertAcceptLaterButtonText();
            if (alertAcceptLaterButtonTextuseTermsRealmRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.m, rowIndex1, alertAcceptLaterButtonTextuseTermsRealmRealm, false);
            }
            // alertUnusableAppLabel sits in column n, between string columns, and is always
            // written.
            Table.nativeSetBoolean(nativePtr, columnInfo.n, rowIndex1, realmObjectSource.realmGet$alertUnusableAppLabel(), false);
            String versionuseTermsRealmRealm = realmObjectSource.realmGet$version();
            if (versionuseTermsRealmRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.o, rowIndex1, versionuseTermsRealmRealm, false);
            }
            String linkuseTermsRealmRealm = realmObjectSource.realmGet$link();
            if (linkuseTermsRealmRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.p, rowIndex1, linkuseTermsRealmRealm, false);
            }
            String alertLeveluseTermsRealmRealm = realmObjectSource.realmGet$alertLevel();
            if (alertLeveluseTermsRealmRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.q, rowIndex1, alertLeveluseTermsRealmRealm, false);
            }
            // acceptAt is kept as a string here, not a timestamp, so whatever text the object
            // holds is stored unchanged.
            String acceptAtuseTermsRealmRealm = realmObjectSource.realmGet$acceptAt();
            if (acceptAtuseTermsRealmRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.r, rowIndex1, acceptAtuseTermsRealmRealm, false);
            }
            // accept in column s is always written, so a terms row inserted with accept false
            // records false rather than leaving the column unset.
            Table.nativeSetBoolean(nativePtr, columnInfo.s, rowIndex1, realmObjectSource.realmGet$accept(), false);
            String alertIconuseTermsRealmRealm = realmObjectSource.realmGet$alertIcon();
            if (alertIconuseTermsRealmRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.t, rowIndex1, alertIconuseTermsRealmRealm, false);
            }
            return rowIndex1;
        } else if (clazz.equals(PhotoRequestRealm.class)) {
            // PhotoRequestRealm is delegated; the same d method also writes the items of
            // FormDinamicoEnvioRealm's photo list.
            return br_com_bradafen_forms_services_PhotoRequestRealmRealmProxy.d(realm, (PhotoRequestRealm) object, cache);
        } else if (clazz.equals(ItemAlarmeRealm.class)) {
            // ItemAlarmeRealm is keyed by an Integer id that is looked up as an int, and most of
            // its fields are primitives written with no null checks.
            ItemAlarmeRealm realmObjectSource = (ItemAlarmeRealm) object;
            OsObjectSchemaInfo itemAlarmeRealmInfo = br_com_bradafen_forms_services_ItemAlarmeRealmRealmProxy.c;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy itemAlarmeRealmInfoSource = (RealmObjectProxy) realmObjectSource;
                if (itemAlarmeRealmInfoSource.b().e != null && itemAlarmeRealmInfoSource.b().e.l().equals(realm.c.c)) {
                    return itemAlarmeRealmInfoSource.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(ItemAlarmeRealm.class);
            long nativePtr = table.a;
            br_com_bradafen_forms_services_ItemAlarmeRealmRealmProxy.ItemAlarmeRealmColumnInfo columnInfo = (br_com_bradafen_forms_services_ItemAlarmeRealmRealmProxy.ItemAlarmeRealmColumnInfo) realm.l.d(ItemAlarmeRealm.class);
            long pkColumnKey = columnInfo.e;
            // primaryKeyValue is an Integer. The lookup and createRowWithPrimaryKey each read
            // realmGet$id again, and a duplicate id such as 3 ends in Table.C and a throw.
            Integer primaryKeyValue = realmObjectSource.realmGet$id(); long rowIndex = Table.nativeFindFirstInt(nativePtr, pkColumnKey, realmObjectSource.realmGet$id()); if (rowIndex != -1) {Table.C(primaryKeyValue); throw null; }
            long rowIndex1 = OsObject.createRowWithPrimaryKey(table, pkColumnKey, realmObjectSource.realmGet$id());
            cache.put(realmObjectSource, rowIndex1);
            Table.nativeSetBoolean(nativePtr, columnInfo.f, rowIndex1, realmObjectSource.realmGet$active(), false);
            String labelItemAlarmeRealm = realmObjectSource.realmGet$label();
            if (labelItemAlarmeRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.g, rowIndex1, labelItemAlarmeRealm, false);
            }
            // hour and minute go to columns h and i as longs. The values are copied as given, so
            // nothing here limits hour to 0–23 or minute to 0–59.
            Table.nativeSetLong(nativePtr, columnInfo.h, rowIndex1, realmObjectSource.realmGet$hour(), false);
            Table.nativeSetLong(nativePtr, columnInfo.i, rowIndex1, realmObjectSource.realmGet$minute(), false);
            Table.nativeSetBoolean(nativePtr, columnInfo.j, rowIndex1, realmObjectSource.realmGet$vibrate(), false);
            String repeatItemAlarmeRealm = realmObjectSource.realmGet$repeat();
            if (repeatItemAlarmeRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.k, rowIndex1, repeatItemAlarmeRealm, false);
            }
            Table.nativeSetBoolean(nativePtr, columnInfo.l, rowIndex1, realmObjectSource.realmGet$challengeDone(), false);
            String userIdItemAlarmeRealm = realmObjectSource.realmGet$userId();
            if (userIdItemAlarmeRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.m, rowIndex1, userIdItemAlarmeRealm, false);
            }
            String companyIdItemAlarmeRealm = realmObjectSource.realmGet$companyId();
            if (companyIdItemAlarmeRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.n, rowIndex1, companyIdItemAlarmeRealm, false);
            }
            Table.nativeSetBoolean(nativePtr, columnInfo.o, rowIndex1, realmObjectSource.realmGet$isRepeat(), false);
            // day, month and year are stored as separate long columns, p, q and r, with no
            // validation, so any combination, such as day 31 with month 2, is written as it is.
            Table.nativeSetLong(nativePtr, columnInfo.p, rowIndex1, realmObjectSource.realmGet$day(), false);
            Table.nativeSetLong(nativePtr, columnInfo.q, rowIndex1, realmObjectSource.realmGet$month(), false);
            Table.nativeSetLong(nativePtr, columnInfo.r, rowIndex1, realmObjectSource.realmGet$year(), false);
            return rowIndex1;
        } else if (clazz.equals(FormDinamicoResponseRealm.class)) {
            // FormDinamicoResponseRealm has no key; its id string is the ordinary column e, so
            // repeated inserts with the same id each add a row.
            FormDinamicoResponseRealm realmObjectSource = (FormDinamicoResponseRealm) object;
            OsObjectSchemaInfo formDinamicoResponseRealmSchema = br_com_bradafen_forms_services_FormDinamicoResponseRealmRealmProxy.c;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy formDinamicoResponseRealmSource = (RealmObjectProxy) realmObjectSource;
                if (formDinamicoResponseRealmSource.b().e != null && formDinamicoResponseRealmSource.b().e.l().equals(realm.c.c)) {
                    return formDinamicoResponseRealmSource.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(FormDinamicoResponseRealm.class);
            long nativePtr = table.a;
            br_com_bradafen_forms_services_FormDinamicoResponseRealmRealmProxy.FormDinamicoResponseRealmColumnInfo columnInfo = (br_com_bradafen_forms_services_FormDinamicoResponseRealmRealmProxy.FormDinamicoResponseRealmColumnInfo) realm.l.d(FormDinamicoResponseRealm.class);
            long rowIndex = OsObject.createRow(table);
            cache.put(realmObjectSource, rowIndex);
            String idFormDinamicoResponseRealm = realmObjectSource.realmGet$id();
            if (idFormDinamicoResponseRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.e, rowIndex, idFormDinamicoResponseRealm, false);
            }
            String jsonFormDinamicoFormDinamicoResponseRealm = realmObjectSource.realmGet$jsonFormDinamico();
            if (jsonFormDinamicoFormDinamicoResponseRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.f, rowIndex, jsonFormDinamicoFormDinamicoResponseRealm, false);
            }
            return rowIndex;
        } else if (clazz.equals(FormDinamicoEnvioRealm.class)) {
            // FormDinamicoEnvioRealm is keyless too, with string and long columns and one list of
            // PhotoRequestRealm rows.
            FormDinamicoEnvioRealm realmObjectSource = (FormDinamicoEnvioRealm) object;
            OsObjectSchemaInfo FormDinamicoEnvioRealmSchema = br_com_bradafen_forms_services_FormDinamicoEnvioRealmRealmProxy.d;
            if (realmObjectSource instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObjectSource)) {
                RealmObjectProxy FormDinamicoEnvioRealmRealmSource = (RealmObjectProxy) realmObjectSource;
                if (FormDinamicoEnvioRealmRealmSource.b().e != null && FormDinamicoEnvioRealmRealmSource.b().e.l().equals(realm.c.c)) {
                    return FormDinamicoEnvioRealmRealmSource.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(FormDinamicoEnvioRealm.class);
            long nativePtr = table.a;
            br_com_bradafen_forms_services_FormDinamicoEnvioRealmRealmProxy.FormDinamicoEnvioRealmColumnInfo columnInfo = (br_com_bradafen_forms_services_FormDinamicoEnvioRealmRealmProxy.FormDinamicoEnvioRealmColumnInfo) realm.l.d(FormDinamicoEnvioRealm.class);
            long rowIndex = OsObject.createRow(table);
            cache.put(realmObjectSource, rowIndex);
            String userIdFormDinamicoEnvioRealm = realmObjectSource.realmGet$userId();
            if (userIdFormDinamicoEnvioRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.e, rowIndex, userIdFormDinamicoEnvioRealm, false);
            }
            String scheduleIdFormDinamicoEnvioRealm = realmObjectSource.realmGet$scheduleId();
            if (scheduleIdFormDinamicoEnvioRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.f, rowIndex, scheduleIdFormDinamicoEnvioRealm, false);
            }
            // contentId is written with nativeSetLong unconditionally, so a zero contentId is
            // stored as 0.
            Table.nativeSetLong(nativePtr, columnInfo.g, rowIndex, realmObjectSource.realmGet$contentId(), false);
            String contentKeyFormDinamicoEnvioRealm = realmObjectSource.realmGet$contentKey();
            if (contentKeyFormDinamicoEnvioRealm != null) {
                Table.nativeSetString(nativePtr, columnInfo.h, rowIndex, contentKeyFormDinamicoEnvioRealm, false);
            }
            // The photo list follows ExameRealm's list handling. It is opened on the new row's
            // column i only when non-null, and each item is taken from the cache or inserted
            // through the PhotoRequestRealm proxy.
            RealmList<PhotoRequestRealm> photoRequestRealmFormDinamicoEnvioRealm = realmObjectSource.realmGet$photoRequestRealm();
            if (photoRequestRealmFormDinamicoEnvioRealm != null) {
                OsList OsListFormDinamicoEnvio = new OsList(table.o(rowIndex), columnInfo.i);
                for (PhotoRequestRealm photoRequestRealmFormDinamicoEnvioRealmItem : photoRequestRealmFormDinamicoEnvioRealm) {
                    Long cacheItemIndexphotoRequestRealmFormDinamicoEnvio = (Long) cache.get(photoRequestRealmFormDinamicoEnvioRealmItem);
                    if (cacheItemIndexphotoRequestRealmFormDinamicoEnvio == null) {
                        cacheItemIndexphotoRequestRealmFormDinamicoEnvio = br_com_bradafen_forms_services_PhotoRequestRealmRealmProxy.d(realm, photoRequestRealmFormDinamicoEnvioRealmItem, cache);
                    }
                    OsListFormDinamicoEnvio.k(cacheItemIndexphotoRequestRealmFormDinamicoEnvio);
                }
            }
            // Returns the key from createRow, which is also the value the cache now holds for this
            // object.
            return rowIndex;
        } else if (clazz.equals(FormDinamicoEmbarcadoRealm.class)) {
            // The remaining form models, through FormDinamicoRealm, are delegated in full to their
            // proxies' d methods.
            return br_com_bradafen_forms_services_FormDinamicoEmbarcadoRealmRealmProxy.d(realm, (FormDinamicoEmbarcadoRealm) object, cache);
        } else if (clazz.equals(FormDinamicoEmbarcadoAnswersRealm.class)) {
            return br_com_bradafen_forms_services_FormDinamicoEmbarcadoAnswersRealmRealmProxy.d(realm, (FormDinamicoEmbarcadoAnswersRealm) object, cache);
        } else if (clazz.equals(FormDinamicoRealm.class)) {
            return br_com_bradafen_forms_FormDinamicoRealmRealmProxy.d(realm, (FormDinamicoRealm) object, cache);
        } else {
            // Reached for any class not matched above, whether it is outside MODEL_CLASSES or a
            // non-proxy subclass of a model. The exception that RealmProxyMediator.e builds for
            // clazz is thrown, so no row is written.
            throw RealmProxyMediator.e(clazz);
        }
    }

}
