/*
 * Registers the 29 model classes of the default schema and writes an instance of any one of them
 * into an open Realm, returning the key of the row that holds it. The static block fixes the class
 * set once, when the class loads. l picks a branch by the model class behind the object. It then
 * either passes the whole object to that class's generated proxy or writes the columns inline
 * here. Inline branches share one pattern: return a managed row's key, else find or create the row
 * by primary key (or always create one when there is none), record it in the caller's map, then
 * set every column. The same map is passed to every nested proxy call, so objects reached through
 * lists and links share one lookup table within a call.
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
import java.util.Date;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Mediator over exactly the classes listed in modelClasses. The branch list in l has to stay in
 * step with that set: a class added to the set but given no branch in l ends in the throw at the
 * end of l.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {
    /**
     * Raw-typed set of Class objects, fixed after the static block runs. Membership is by Class
     * equality, so a generated proxy subclass is not itself a member; only the model class it
     * extends is.
     */
    public static final Set modelClasses;

    static {
        // Filled in the same order as the branches of l, so a class added here without a matching
        // branch is easy to spot by comparing the two lists.
        HashSet hashSet = new HashSet();
        hashSet.add(Item.class);
        hashSet.add(Info.class);
        hashSet.add(Detail.class);
        hashSet.add(ValueToSaveRealm.class);
        hashSet.add(UserLogRealm.class);
        hashSet.add(RealmString.class);
        hashSet.add(QRCodeRealm.class);
        hashSet.add(ProfileUsuarioRealm.class);
        hashSet.add(PathRealm.class);
        hashSet.add(ParameterRealm.class);
        hashSet.add(MessagePriorityRealm.class);
        hashSet.add(MensagemRealm.class);
        hashSet.add(LocaisUsuarioRealm.class);
        hashSet.add(ExameRealm.class);
        hashSet.add(ExameLocalRealm.class);
        hashSet.add(ExameItemRealm.class);
        hashSet.add(ExameImagemRealm.class);
        hashSet.add(ExameEvolutivoRealm.class);
        hashSet.add(ComboRealm.class);
        hashSet.add(AppInfoRealm.class);
        hashSet.add(ActionRealm.class);
        hashSet.add(UseTermsRealm.class);
        hashSet.add(PhotoRequestRealm.class);
        hashSet.add(ItemAlarmeRealm.class);
        hashSet.add(FormDinamicoResponseRealm.class);
        hashSet.add(FormDinamicoEnvioRealm.class);
        hashSet.add(FormDinamicoEmbarcadoRealm.class);
        hashSet.add(FormDinamicoEmbarcadoAnswersRealm.class);
        hashSet.add(FormDinamicoRealm.class);
        // Only the unmodifiable view is published, so any add or remove through modelClasses
        // throws UnsupportedOperationException. The backing HashSet is referenced only inside this
        // block, so the contents cannot change after class initialisation.
        modelClasses = Collections.unmodifiableSet(hashSet);
    }

    // Inserts the object or updates its existing row, returning the row key
    @Override
    public final long l(Realm realm, RealmObject object, HashMap map) {
        // The class used for dispatch. Managed instances are proxy subclasses, so their superclass
        // is the model class. Plain instances are used by their own class. Example: a managed
        // QRCodeRealm gives getSuperclass() == QRCodeRealm.class, while new QRCodeRealm() gives
        // getClass() == QRCodeRealm.class.
        Class superclass;
        // A null object is not an instance of RealmObjectProxy, so it reaches object.getClass()
        // and fails with NullPointerException before any branch runs.
        if (object instanceof RealmObjectProxy) {
            superclass = object.getClass().getSuperclass();
        } else {
            // Branches compare with equals rather than instanceof, so only exact model classes
            // match. A non-proxy subclass of a model class matches no branch and reaches the final
            // throw.
            superclass = object.getClass();
        }
        // Item, Info and Detail are written entirely by their own proxy classes; l returns the key
        // the proxy call gives back, unchanged, and does not touch map itself.
        if (superclass.equals(Item.class)) {
            return br_com_bradafen_model_ws_ItemRealmProxy.e(realm, (Item) object, map);
        }
        if (superclass.equals(Info.class)) {
            return br_com_bradafen_model_ws_InfoRealmProxy.e(realm, (Info) object, map);
        }
        if (superclass.equals(Detail.class)) {
            return br_com_bradafen_model_ws_DetailRealmProxy.e(realm, (Detail) object, map);
        }
        if (superclass.equals(ValueToSaveRealm.class)) {
            return br_com_bradafen_model_realmobjects_ValueToSaveRealmRealmProxy.e(realm, (ValueToSaveRealm) object,
                    map);
        }
        // UserLogRealm is written inline: a String primary key in id and four further columns.
        // Saving two objects with the same id ends on a single row whose columns hold the values
        // of the later save.
        if (superclass.equals(UserLogRealm.class)) {
            UserLogRealm userLog = (UserLogRealm) object;
            OsObjectSchemaInfo schemaInfo = br_com_bradafen_model_realmobjects_UserLogRealmRealmProxy.c;
            // Frozen objects skip the reuse check even when they belong to this Realm. They fall
            // through to the primary-key lookup below, which reaches the same row when the id
            // matches.
            if (userLog instanceof RealmObjectProxy && !RealmObject.isFrozen(userLog)) {
                // The cast is done only after the instanceof test, so plain unmanaged logs never
                // reach it.
                RealmObjectProxy proxy = (RealmObjectProxy) userLog;
                // Already managed by this Realm: reuse its row
                if (proxy.b().e != null && proxy.b().e.l().equals(realm.c.c)) {
                    return proxy.b().c.getObjectKey();
                }
            }
            // Table and column info are resolved only after the reuse check, so a managed row
            // returns without looking them up. tablePtr, taken from the table, is the handle
            // passed to every static Table call below.
            Table table = realm.l.f(UserLogRealm.class);
            long tablePtr = table.a;
            br_com_bradafen_model_realmobjects_UserLogRealmRealmProxy.UserLogRealmColumnInfo info = (br_com_bradafen_model_realmobjects_UserLogRealmRealmProxy.UserLogRealmColumnInfo) realm.l.d(UserLogRealm.class);
            // info.e is the primary-key column, searched below. f, g, h and i are the remaining
            // columns, written in that order.
            long pkColumnKey = info.e;
            String id = userLog.realmGet$id();
            long rowKey;
            // A null id is a legal key value. The search looks for the row whose key is null, so
            // every log with a null id is written to that one row.
            if (id == null) {
                rowKey = Table.nativeFindFirstNull(tablePtr, pkColumnKey);
            } else {
                rowKey = Table.nativeFindFirstString(tablePtr, pkColumnKey, id);
            }
            // -1 means no row carries this key. Only then is a row created, with the key already
            // set, so the key column is not written again below. Example: first save with id "a1"
            // creates the row; a second save with "a1" finds it and overwrites its fields.
            if (rowKey == -1L) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, id);
            }
            // Recorded before the columns are filled, so the caller and any nested writes sharing
            // this map can find this object's row key. The long is autoboxed to Long, matching the
            // (Long) casts used when reading the map.
            map.put(userLog, rowKey);
            String log = userLog.realmGet$log();
            // Every column is written on each call, so an update replaces the whole row. A null
            // getter value clears the column rather than keeping the old text.
            if (log != null) {
                Table.nativeSetString(tablePtr, info.f, rowKey, log, false);
            } else {
                Table.nativeSetNull(tablePtr, info.f, rowKey, false);
            }
            String userId = userLog.realmGet$userId();
            if (userId != null) {
                Table.nativeSetString(tablePtr, info.g, rowKey, userId, false);
            } else {
                Table.nativeSetNull(tablePtr, info.g, rowKey, false);
            }
            String appCompanyId = userLog.realmGet$appCompanyId();
            if (appCompanyId != null) {
                Table.nativeSetString(tablePtr, info.h, rowKey, appCompanyId, false);
            } else {
                Table.nativeSetNull(tablePtr, info.h, rowKey, false);
            }
            // The Date is stored as a timestamp of milliseconds since the epoch via getTime().
            // Example: new Date(1500L) writes 1500. A null date clears the column.
            Date createAt = userLog.realmGet$createAt();
            if (createAt != null) {
                Table.nativeSetTimestamp(tablePtr, info.i, rowKey, createAt.getTime(), false);
            } else {
                Table.nativeSetNull(tablePtr, info.i, rowKey, false);
            }
            return rowKey;
        }
        if (superclass.equals(RealmString.class)) {
            return br_com_bradafen_model_realmobjects_RealmStringRealmProxy.e(realm, (RealmString) object, map);
        }
        // Same find-or-create flow by String id as UserLogRealm, with two text columns, f and g,
        // after the key.
        if (superclass.equals(QRCodeRealm.class)) {
            QRCodeRealm qrCode = (QRCodeRealm) object;
            OsObjectSchemaInfo schemaInfo = br_com_bradafen_model_realmobjects_QRCodeRealmRealmProxy.c;
            if (qrCode instanceof RealmObjectProxy && !RealmObject.isFrozen(qrCode)) {
                RealmObjectProxy proxy = (RealmObjectProxy) qrCode;
                if (proxy.b().e != null && proxy.b().e.l().equals(realm.c.c)) {
                    return proxy.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(QRCodeRealm.class);
            long tablePtr = table.a;
            br_com_bradafen_model_realmobjects_QRCodeRealmRealmProxy.QRCodeRealmColumnInfo info = (br_com_bradafen_model_realmobjects_QRCodeRealmRealmProxy.QRCodeRealmColumnInfo) realm.l.d(QRCodeRealm.class);
            long pkColumnKey = info.e;
            String id = qrCode.realmGet$id();
            long rowKey;
            if (id == null) {
                rowKey = Table.nativeFindFirstNull(tablePtr, pkColumnKey);
            } else {
                rowKey = Table.nativeFindFirstString(tablePtr, pkColumnKey, id);
            }
            if (rowKey == -1L) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, id);
            }
            // The row key is stored in map before the two text columns are set, as in the other
            // keyed branches.
            map.put(qrCode, rowKey);
            String qrInfo = qrCode.realmGet$info();
            if (qrInfo != null) {
                Table.nativeSetString(tablePtr, info.f, rowKey, qrInfo, false);
            } else {
                Table.nativeSetNull(tablePtr, info.f, rowKey, false);
            }
            // createAt is a String in this class, unlike the Date in UserLogRealm. It is stored as
            // the exact text given, with no conversion or parsing.
            String createAt = qrCode.realmGet$createAt();
            if (createAt != null) {
                Table.nativeSetString(tablePtr, info.g, rowKey, createAt, false);
            } else {
                Table.nativeSetNull(tablePtr, info.g, rowKey, false);
            }
            return rowKey;
        }
        // ProfileUsuarioRealm has no key to search by. Only a managed, unfrozen object of this
        // Realm avoids a new row. An unmanaged profile saved twice produces two rows with the same
        // contents.
        if (superclass.equals(ProfileUsuarioRealm.class)) {
            ProfileUsuarioRealm profile = (ProfileUsuarioRealm) object;
            OsObjectSchemaInfo schemaInfo = br_com_bradafen_model_realmobjects_ProfileUsuarioRealmRealmProxy.c;
            if (profile instanceof RealmObjectProxy && !RealmObject.isFrozen(profile)) {
                RealmObjectProxy proxy = (RealmObjectProxy) profile;
                if (proxy.b().e != null && proxy.b().e.l().equals(realm.c.c)) {
                    return proxy.b().c.getObjectKey();
                }
            }
            // Resolved after the reuse check, as in the keyed branches. Here info.e, f and g are
            // ordinary columns; none of them is searched.
            Table table = realm.l.f(ProfileUsuarioRealm.class);
            long tablePtr = table.a;
            br_com_bradafen_model_realmobjects_ProfileUsuarioRealmRealmProxy.ProfileUsuarioRealmColumnInfo info = (br_com_bradafen_model_realmobjects_ProfileUsuarioRealmRealmProxy.ProfileUsuarioRealmColumnInfo) realm.l.d(ProfileUsuarioRealm.class);
            // No primary key: always a new row
            long rowKey = OsObject.createRow(table);
            // idUsuario is written as a plain column, so several rows may hold the same value.
            // Nothing in this branch checks for an earlier row with it.
            map.put(profile, rowKey);
            String idUsuario = profile.realmGet$idUsuario();
            if (idUsuario != null) {
                Table.nativeSetString(tablePtr, info.e, rowKey, idUsuario, false);
            } else {
                Table.nativeSetNull(tablePtr, info.e, rowKey, false);
            }
            String profileJson = profile.realmGet$profileJson();
            if (profileJson != null) {
                Table.nativeSetString(tablePtr, info.f, rowKey, profileJson, false);
            } else {
                Table.nativeSetNull(tablePtr, info.f, rowKey, false);
            }
            String userName = profile.realmGet$userName();
            if (userName != null) {
                Table.nativeSetString(tablePtr, info.g, rowKey, userName, false);
            } else {
                Table.nativeSetNull(tablePtr, info.g, rowKey, false);
            }
            return rowKey;
        }
        // PathRealm is keyed by its String id in info.e. Four text columns, f to i, follow, each
        // cleared when its getter returns null.
        if (superclass.equals(PathRealm.class)) {
            PathRealm pathRealm = (PathRealm) object;
            OsObjectSchemaInfo schemaInfo = br_com_bradafen_model_realmobjects_PathRealmRealmProxy.c;
            if (pathRealm instanceof RealmObjectProxy && !RealmObject.isFrozen(pathRealm)) {
                RealmObjectProxy proxy = (RealmObjectProxy) pathRealm;
                if (proxy.b().e != null && proxy.b().e.l().equals(realm.c.c)) {
                    return proxy.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(PathRealm.class);
            long tablePtr = table.a;
            br_com_bradafen_model_realmobjects_PathRealmRealmProxy.PathRealmColumnInfo info = (br_com_bradafen_model_realmobjects_PathRealmRealmProxy.PathRealmColumnInfo) realm.l.d(PathRealm.class);
            long pkColumnKey = info.e;
            String id = pathRealm.realmGet$id();
            long rowKey;
            // As with the other String keys, a null id searches for the null-keyed row, so all
            // null-id paths share one row.
            if (id == null) {
                rowKey = Table.nativeFindFirstNull(tablePtr, pkColumnKey);
            } else {
                rowKey = Table.nativeFindFirstString(tablePtr, pkColumnKey, id);
            }
            if (rowKey == -1L) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, id);
            }
            // The map entry is added even when the row already existed, so the caller gets the
            // same key either way.
            map.put(pathRealm, rowKey);
            String userId = pathRealm.realmGet$userId();
            if (userId != null) {
                Table.nativeSetString(tablePtr, info.f, rowKey, userId, false);
            } else {
                Table.nativeSetNull(tablePtr, info.f, rowKey, false);
            }
            String companyId = pathRealm.realmGet$companyId();
            if (companyId != null) {
                Table.nativeSetString(tablePtr, info.g, rowKey, companyId, false);
            } else {
                Table.nativeSetNull(tablePtr, info.g, rowKey, false);
            }
            String pathJson = pathRealm.realmGet$pathJson();
            if (pathJson != null) {
                Table.nativeSetString(tablePtr, info.h, rowKey, pathJson, false);
            } else {
                Table.nativeSetNull(tablePtr, info.h, rowKey, false);
            }
            String name = pathRealm.realmGet$name();
            if (name != null) {
                Table.nativeSetString(tablePtr, info.i, rowKey, name, false);
            } else {
                Table.nativeSetNull(tablePtr, info.i, rowKey, false);
            }
            return rowKey;
        }
        if (superclass.equals(ParameterRealm.class)) {
            return br_com_bradafen_model_realmobjects_ParameterRealmRealmProxy.e(realm, (ParameterRealm) object, map);
        }
        if (superclass.equals(MessagePriorityRealm.class)) {
            return br_com_bradafen_model_realmobjects_MessagePriorityRealmRealmProxy.e(realm,
                    (MessagePriorityRealm) object, map);
        }
        if (superclass.equals(MensagemRealm.class)) {
            return br_com_bradafen_model_realmobjects_MensagemRealmRealmProxy.e(realm, (MensagemRealm) object, map);
        }
        // LocaisUsuarioRealm also has no primary key. Once past the reuse check, each call adds a
        // row.
        if (superclass.equals(LocaisUsuarioRealm.class)) {
            LocaisUsuarioRealm locais = (LocaisUsuarioRealm) object;
            OsObjectSchemaInfo schemaInfo = br_com_bradafen_model_realmobjects_LocaisUsuarioRealmRealmProxy.c;
            if (locais instanceof RealmObjectProxy && !RealmObject.isFrozen(locais)) {
                RealmObjectProxy proxy = (RealmObjectProxy) locais;
                if (proxy.b().e != null && proxy.b().e.l().equals(realm.c.c)) {
                    return proxy.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(LocaisUsuarioRealm.class);
            long tablePtr = table.a;
            br_com_bradafen_model_realmobjects_LocaisUsuarioRealmRealmProxy.LocaisUsuarioRealmColumnInfo info = (br_com_bradafen_model_realmobjects_LocaisUsuarioRealmRealmProxy.LocaisUsuarioRealmColumnInfo) realm.l.d(LocaisUsuarioRealm.class);
            // A fresh row on every call. Nothing here removes an earlier row for the same idLocal
            // and idUsuario, so repeated saves of unmanaged copies accumulate rows.
            long rowKey = OsObject.createRow(table);
            map.put(locais, rowKey);
            String idLocal = locais.realmGet$idLocal();
            if (idLocal != null) {
                Table.nativeSetString(tablePtr, info.e, rowKey, idLocal, false);
            } else {
                Table.nativeSetNull(tablePtr, info.e, rowKey, false);
            }
            String idUsuario = locais.realmGet$idUsuario();
            if (idUsuario != null) {
                Table.nativeSetString(tablePtr, info.f, rowKey, idUsuario, false);
            } else {
                Table.nativeSetNull(tablePtr, info.f, rowKey, false);
            }
            // Boolean getters go straight into nativeSetBoolean with no null branch, unlike the
            // String columns around them.
            Table.nativeSetBoolean(tablePtr, info.g, rowKey, locais.realmGet$isEnable(), false);
            String localJson = locais.realmGet$localJson();
            if (localJson != null) {
                Table.nativeSetString(tablePtr, info.h, rowKey, localJson, false);
            } else {
                Table.nativeSetNull(tablePtr, info.h, rowKey, false);
            }
            String companyColor = locais.realmGet$companyColor();
            if (companyColor != null) {
                Table.nativeSetString(tablePtr, info.i, rowKey, companyColor, false);
            } else {
                Table.nativeSetNull(tablePtr, info.i, rowKey, false);
            }
            String name = locais.realmGet$name();
            if (name != null) {
                Table.nativeSetString(tablePtr, info.j, rowKey, name, false);
            } else {
                Table.nativeSetNull(tablePtr, info.j, rowKey, false);
            }
            // isOwner at info.k sits between text columns, following the column-info order rather
            // than grouping booleans together.
            Table.nativeSetBoolean(tablePtr, info.k, rowKey, locais.realmGet$isOwner(), false);
            String logoSecundary = locais.realmGet$logoSecundary();
            if (logoSecundary != null) {
                Table.nativeSetString(tablePtr, info.l, rowKey, logoSecundary, false);
            } else {
                Table.nativeSetNull(tablePtr, info.l, rowKey, false);
            }
            String authType = locais.realmGet$authType();
            if (authType != null) {
                Table.nativeSetString(tablePtr, info.m, rowKey, authType, false);
            } else {
                Table.nativeSetNull(tablePtr, info.m, rowKey, false);
            }
            return rowKey;
        }
        // ExameRealm is the largest inline branch. It has a numeric primary key, string columns
        // and three lists of linked rows: images at m, items at o and actions at r.
        if (superclass.equals(ExameRealm.class)) {
            ExameRealm exame = (ExameRealm) object;
            OsObjectSchemaInfo schemaInfo = br_com_bradafen_model_realmobjects_ExameRealmRealmProxy.f;
            if (exame instanceof RealmObjectProxy && !RealmObject.isFrozen(exame)) {
                RealmObjectProxy proxy = (RealmObjectProxy) exame;
                if (proxy.b().e != null && proxy.b().e.l().equals(realm.c.c)) {
                    return proxy.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(ExameRealm.class);
            long tablePtr = table.a;
            br_com_bradafen_model_realmobjects_ExameRealmRealmProxy.ExameRealmColumnInfo info = (br_com_bradafen_model_realmobjects_ExameRealmRealmProxy.ExameRealmColumnInfo) realm.l.d(ExameRealm.class);
            long pkColumnKey = info.e;
            exame.realmGet$IdLocal();
            // IdLocal is searched with an integer lookup, so there is no null-key branch as there
            // is for the String-keyed classes. A miss (-1) creates the row with IdLocal as its
            // key.
            long rowKey = Table.nativeFindFirstInt(tablePtr, pkColumnKey, exame.realmGet$IdLocal());
            if (rowKey == -1L) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, exame.realmGet$IdLocal());
            }
            // Registered before any list is written, so the nested proxy writes for images, items
            // and actions, which receive this same map, can look this exam up.
            map.put(exame, rowKey);
            String id = exame.realmGet$Id();
            if (id != null) {
                Table.nativeSetString(tablePtr, info.f, rowKey, id, false);
            } else {
                Table.nativeSetNull(tablePtr, info.f, rowKey, false);
            }
            String codExame = exame.realmGet$CodExame();
            if (codExame != null) {
                Table.nativeSetString(tablePtr, info.g, rowKey, codExame, false);
            } else {
                Table.nativeSetNull(tablePtr, info.g, rowKey, false);
            }
            String valor = exame.realmGet$Valor();
            if (valor != null) {
                Table.nativeSetString(tablePtr, info.h, rowKey, valor, false);
            } else {
                Table.nativeSetNull(tablePtr, info.h, rowKey, false);
            }
            String nome = exame.realmGet$Nome();
            if (nome != null) {
                Table.nativeSetString(tablePtr, info.i, rowKey, nome, false);
            } else {
                Table.nativeSetNull(tablePtr, info.i, rowKey, false);
            }
            String tipo = exame.realmGet$Tipo();
            if (tipo != null) {
                Table.nativeSetString(tablePtr, info.j, rowKey, tipo, false);
            } else {
                Table.nativeSetNull(tablePtr, info.j, rowKey, false);
            }
            String dtExecucao = exame.realmGet$DtExecucao();
            if (dtExecucao != null) {
                Table.nativeSetString(tablePtr, info.k, rowKey, dtExecucao, false);
            } else {
                Table.nativeSetNull(tablePtr, info.k, rowKey, false);
            }
            String dtLiberacao = exame.realmGet$DtLiberacao();
            if (dtLiberacao != null) {
                Table.nativeSetString(tablePtr, info.l, rowKey, dtLiberacao, false);
            } else {
                Table.nativeSetNull(tablePtr, info.l, rowKey, false);
            }
            // Same size: overwrite the entries in place; otherwise rebuild the list
            OsList imagensList = new OsList(table.o(rowKey), info.m);
            // Each element is first looked up in map. Only objects without a recorded key are
            // written through their proxy, and the returned key is what goes into the list.
            RealmList imagens = exame.realmGet$LstImagens();
            // Example: 3 images in the object against 3 stored entries sets positions 0 to 2 in
            // place. 3 images against 2 stored, or a null source list, takes the else branch
            // instead.
            if (imagens != null && imagens.size() == imagensList.X()) {
                int size = imagens.size();
                for (int i = 0; i < size; i++) {
                    ExameImagemRealm imagem = (ExameImagemRealm) imagens.get(i);
                    Long imagemKey = (Long) map.get(imagem);
                    if (imagemKey == null) {
                        imagemKey = br_com_bradafen_model_realmobjects_ExameImagemRealmRealmProxy.e(realm, imagem, map);
                    }
                    // Position i receives the key for source element i. A reordered list of the
                    // same size is therefore written position by position, without rebuilding.
                    imagensList.U(i, imagemKey);
                }
            } else {
                // Runs on any size mismatch or a null source list.
                imagensList.J();
                // With a null source list the loop is skipped, so no keys from this object are
                // appended.
                if (imagens != null) {
                    // Keys are appended in source order, so the stored order follows the RealmList
                    // order.
                    for (ExameImagemRealm imagem : (RealmList<ExameImagemRealm>) imagens) {
                        Long imagemKey = (Long) map.get(imagem);
                        if (imagemKey == null) {
                            imagemKey = br_com_bradafen_model_realmobjects_ExameImagemRealmRealmProxy.e(realm, imagem, map);
                        }
                        imagensList.k(imagemKey);
                    }
                }
            }
            // Laudo is a plain text column placed between the image and item lists, at info.n.
            String laudo = exame.realmGet$Laudo();
            if (laudo != null) {
                Table.nativeSetString(tablePtr, info.n, rowKey, laudo, false);
            } else {
                Table.nativeSetNull(tablePtr, info.n, rowKey, false);
            }
            // Same reconcile rule as the image list, applied to info.o with ExameItemRealm
            // elements. A size match updates in place; otherwise the else branch runs.
            OsList itensList = new OsList(table.o(rowKey), info.o);
            RealmList itens = exame.realmGet$LstItensExame();
            if (itens != null && itens.size() == itensList.X()) {
                int size = itens.size();
                for (int i = 0; i < size; i++) {
                    ExameItemRealm item = (ExameItemRealm) itens.get(i);
                    Long itemKey = (Long) map.get(item);
                    // An item without a recorded key is written through its own proxy here, before
                    // its key is placed in the list.
                    if (itemKey == null) {
                        itemKey = br_com_bradafen_model_realmobjects_ExameItemRealmRealmProxy.e(realm, item, map);
                    }
                    itensList.U(i, itemKey);
                }
            } else {
                itensList.J();
                if (itens != null) {
                    for (ExameItemRealm item : (RealmList<ExameItemRealm>) itens) {
                        Long itemKey = (Long) map.get(item);
                        if (itemKey == null) {
                            itemKey = br_com_bradafen_model_realmobjects_ExameItemRealmRealmProxy.e(realm, item, map);
                        }
                        itensList.k(itemKey);
                    }
                }
            }
            // Text columns p and q follow the item list, each cleared on null.
            String accessionNumber = exame.realmGet$vAccessionNumber();
            if (accessionNumber != null) {
                Table.nativeSetString(tablePtr, info.p, rowKey, accessionNumber, false);
            } else {
                Table.nativeSetNull(tablePtr, info.p, rowKey, false);
            }
            String idUsuario = exame.realmGet$IdUsuario();
            if (idUsuario != null) {
                Table.nativeSetString(tablePtr, info.q, rowKey, idUsuario, false);
            } else {
                Table.nativeSetNull(tablePtr, info.q, rowKey, false);
            }
            // Same rule again for the actions list at info.r. The ActionRealm keys come from the
            // same proxy call that AppInfoRealm uses for its single action links.
            OsList actionsList = new OsList(table.o(rowKey), info.r);
            RealmList actions = exame.realmGet$Actions();
            if (actions != null && actions.size() == actionsList.X()) {
                int size = actions.size();
                for (int i = 0; i < size; i++) {
                    ActionRealm action = (ActionRealm) actions.get(i);
                    Long actionKey = (Long) map.get(action);
                    if (actionKey == null) {
                        actionKey = br_com_bradafen_model_realmobjects_ActionRealmRealmProxy.e(realm, action, map);
                    }
                    actionsList.U(i, actionKey);
                }
            } else {
                // Mismatched or null action lists take this path, as with images and items.
                actionsList.J();
                if (actions != null) {
                    for (ActionRealm action : (RealmList<ActionRealm>) actions) {
                        Long actionKey = (Long) map.get(action);
                        if (actionKey == null) {
                            actionKey = br_com_bradafen_model_realmobjects_ActionRealmRealmProxy.e(realm, action, map);
                        }
                        actionsList.k(actionKey);
                    }
                }
            }
            // The four text columns after the lists, s to v, complete the row. Each is cleared
            // when its getter returns null.
            String resultado = exame.realmGet$Resultado();
            if (resultado != null) {
                Table.nativeSetString(tablePtr, info.s, rowKey, resultado, false);
            } else {
                Table.nativeSetNull(tablePtr, info.s, rowKey, false);
            }
            String valorReferencia = exame.realmGet$ValorReferencia();
            if (valorReferencia != null) {
                Table.nativeSetString(tablePtr, info.t, rowKey, valorReferencia, false);
            } else {
                Table.nativeSetNull(tablePtr, info.t, rowKey, false);
            }
            String dtLiberacaoCompartilhamento = exame.realmGet$DtLiberacaoParaCompartilhamento();
            if (dtLiberacaoCompartilhamento != null) {
                Table.nativeSetString(tablePtr, info.u, rowKey, dtLiberacaoCompartilhamento, false);
            } else {
                Table.nativeSetNull(tablePtr, info.u, rowKey, false);
            }
            String numProntuario = exame.realmGet$numProntuario();
            if (numProntuario != null) {
                Table.nativeSetString(tablePtr, info.v, rowKey, numProntuario, false);
            } else {
                Table.nativeSetNull(tablePtr, info.v, rowKey, false);
            }
            return rowKey;
        }
        // ExameLocalRealm has an integer primary key, Id, looked up and created the same way as
        // ExameRealm's IdLocal. Three text columns, f to h, follow.
        if (superclass.equals(ExameLocalRealm.class)) {
            ExameLocalRealm exameLocal = (ExameLocalRealm) object;
            OsObjectSchemaInfo schemaInfo = br_com_bradafen_model_realmobjects_ExameLocalRealmRealmProxy.c;
            if (exameLocal instanceof RealmObjectProxy && !RealmObject.isFrozen(exameLocal)) {
                RealmObjectProxy proxy = (RealmObjectProxy) exameLocal;
                if (proxy.b().e != null && proxy.b().e.l().equals(realm.c.c)) {
                    return proxy.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(ExameLocalRealm.class);
            long tablePtr = table.a;
            br_com_bradafen_model_realmobjects_ExameLocalRealmRealmProxy.ExameLocalRealmColumnInfo info = (br_com_bradafen_model_realmobjects_ExameLocalRealmRealmProxy.ExameLocalRealmColumnInfo) realm.l.d(ExameLocalRealm.class);
            long pkColumnKey = info.e;
            exameLocal.realmGet$Id();
            // A miss returns -1, so the row is created with Id as its key. A hit reuses that row
            // and overwrites its three text columns.
            long rowKey = Table.nativeFindFirstInt(tablePtr, pkColumnKey, exameLocal.realmGet$Id());
            if (rowKey == -1L) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, exameLocal.realmGet$Id());
            }
            // The map entry is made before the columns are set, as in every inline branch.
            map.put(exameLocal, rowKey);
            String nome = exameLocal.realmGet$Nome();
            if (nome != null) {
                Table.nativeSetString(tablePtr, info.f, rowKey, nome, false);
            } else {
                Table.nativeSetNull(tablePtr, info.f, rowKey, false);
            }
            String nomeNormalizado = exameLocal.realmGet$NomeNormalizado();
            if (nomeNormalizado != null) {
                Table.nativeSetString(tablePtr, info.g, rowKey, nomeNormalizado, false);
            } else {
                Table.nativeSetNull(tablePtr, info.g, rowKey, false);
            }
            String descricao = exameLocal.realmGet$Descricao();
            if (descricao != null) {
                Table.nativeSetString(tablePtr, info.h, rowKey, descricao, false);
            } else {
                Table.nativeSetNull(tablePtr, info.h, rowKey, false);
            }
            return rowKey;
        }
        if (superclass.equals(ExameItemRealm.class)) {
            return br_com_bradafen_model_realmobjects_ExameItemRealmRealmProxy.e(realm, (ExameItemRealm) object, map);
        }
        if (superclass.equals(ExameImagemRealm.class)) {
            return br_com_bradafen_model_realmobjects_ExameImagemRealmRealmProxy.e(realm, (ExameImagemRealm) object,
                    map);
        }
        if (superclass.equals(ExameEvolutivoRealm.class)) {
            return br_com_bradafen_model_realmobjects_ExameEvolutivoRealmRealmProxy.e(realm,
                    (ExameEvolutivoRealm) object, map);
        }
        // ComboRealm is keyed by its String id. userId, companyId, hash and comboJson are plain
        // text columns, each overwritten on every save.
        if (superclass.equals(ComboRealm.class)) {
            ComboRealm combo = (ComboRealm) object;
            OsObjectSchemaInfo schemaInfo = br_com_bradafen_model_realmobjects_ComboRealmRealmProxy.c;
            if (combo instanceof RealmObjectProxy && !RealmObject.isFrozen(combo)) {
                RealmObjectProxy proxy = (RealmObjectProxy) combo;
                if (proxy.b().e != null && proxy.b().e.l().equals(realm.c.c)) {
                    return proxy.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(ComboRealm.class);
            long tablePtr = table.a;
            br_com_bradafen_model_realmobjects_ComboRealmRealmProxy.ComboRealmColumnInfo info = (br_com_bradafen_model_realmobjects_ComboRealmRealmProxy.ComboRealmColumnInfo) realm.l.d(ComboRealm.class);
            long pkColumnKey = info.e;
            String id = combo.realmGet$id();
            long rowKey;
            // A null id resolves to the single null-keyed row, as in the other String-keyed
            // branches.
            if (id == null) {
                rowKey = Table.nativeFindFirstNull(tablePtr, pkColumnKey);
            } else {
                rowKey = Table.nativeFindFirstString(tablePtr, pkColumnKey, id);
            }
            if (rowKey == -1L) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, id);
            }
            map.put(combo, rowKey);
            String userId = combo.realmGet$userId();
            if (userId != null) {
                Table.nativeSetString(tablePtr, info.f, rowKey, userId, false);
            } else {
                Table.nativeSetNull(tablePtr, info.f, rowKey, false);
            }
            String companyId = combo.realmGet$companyId();
            if (companyId != null) {
                Table.nativeSetString(tablePtr, info.g, rowKey, companyId, false);
            } else {
                Table.nativeSetNull(tablePtr, info.g, rowKey, false);
            }
            String hash = combo.realmGet$hash();
            if (hash != null) {
                Table.nativeSetString(tablePtr, info.h, rowKey, hash, false);
            } else {
                Table.nativeSetNull(tablePtr, info.h, rowKey, false);
            }
            String comboJson = combo.realmGet$comboJson();
            if (comboJson != null) {
                Table.nativeSetString(tablePtr, info.i, rowKey, comboJson, false);
            } else {
                Table.nativeSetNull(tablePtr, info.i, rowKey, false);
            }
            return rowKey;
        }
        // AppInfoRealm has a String-keyed row with text and boolean columns and three single links
        // to ActionRealm rows, at info.o, p and q.
        if (superclass.equals(AppInfoRealm.class)) {
            AppInfoRealm appInfo = (AppInfoRealm) object;
            OsObjectSchemaInfo schemaInfo = br_com_bradafen_model_realmobjects_AppInfoRealmRealmProxy.c;
            if (appInfo instanceof RealmObjectProxy && !RealmObject.isFrozen(appInfo)) {
                RealmObjectProxy proxy = (RealmObjectProxy) appInfo;
                if (proxy.b().e != null && proxy.b().e.l().equals(realm.c.c)) {
                    return proxy.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(AppInfoRealm.class);
            long tablePtr = table.a;
            br_com_bradafen_model_realmobjects_AppInfoRealmRealmProxy.AppInfoRealmColumnInfo info = (br_com_bradafen_model_realmobjects_AppInfoRealmRealmProxy.AppInfoRealmColumnInfo) realm.l.d(AppInfoRealm.class);
            long pkColumnKey = info.e;
            // id is the primary key in info.e. The row is found or created before any other column
            // is touched.
            String id = appInfo.realmGet$id();
            long rowKey;
            if (id == null) {
                rowKey = Table.nativeFindFirstNull(tablePtr, pkColumnKey);
            } else {
                rowKey = Table.nativeFindFirstString(tablePtr, pkColumnKey, id);
            }
            if (rowKey == -1L) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, id);
            }
            map.put(appInfo, rowKey);
            String name = appInfo.realmGet$name();
            if (name != null) {
                Table.nativeSetString(tablePtr, info.f, rowKey, name, false);
            } else {
                Table.nativeSetNull(tablePtr, info.f, rowKey, false);
            }
            String type = appInfo.realmGet$type();
            if (type != null) {
                Table.nativeSetString(tablePtr, info.g, rowKey, type, false);
            } else {
                Table.nativeSetNull(tablePtr, info.g, rowKey, false);
            }
            String labelAddApp = appInfo.realmGet$labelAddApp();
            if (labelAddApp != null) {
                Table.nativeSetString(tablePtr, info.h, rowKey, labelAddApp, false);
            } else {
                Table.nativeSetNull(tablePtr, info.h, rowKey, false);
            }
            String labelChooseApps = appInfo.realmGet$labelChooseApps();
            if (labelChooseApps != null) {
                Table.nativeSetString(tablePtr, info.i, rowKey, labelChooseApps, false);
            } else {
                Table.nativeSetNull(tablePtr, info.i, rowKey, false);
            }
            // Booleans at j, l, m and n are set straight from their getters, interleaved with the
            // text columns.
            Table.nativeSetBoolean(tablePtr, info.j, rowKey, appInfo.realmGet$deleteAccountEnabled(), false);
            String urlUseTerm = appInfo.realmGet$urlUseTerm();
            if (urlUseTerm != null) {
                Table.nativeSetString(tablePtr, info.k, rowKey, urlUseTerm, false);
            } else {
                Table.nativeSetNull(tablePtr, info.k, rowKey, false);
            }
            Table.nativeSetBoolean(tablePtr, info.l, rowKey, appInfo.realmGet$enableShare(), false);
            Table.nativeSetBoolean(tablePtr, info.m, rowKey, appInfo.realmGet$hasUsername(), false);
            Table.nativeSetBoolean(tablePtr, info.n, rowKey, appInfo.realmGet$enable(), false);
            // A link column stores a row key. An action with a key already recorded in map uses
            // that key. Otherwise the ActionRealm proxy writes it, and its returned long is boxed
            // with Long.valueOf to match the cached type.
            ActionRealm recoveryPassword = appInfo.realmGet$recoveryPassword();
            if (recoveryPassword != null) {
                Long cachedKey = (Long) map.get(recoveryPassword);
                Long linkKey = cachedKey == null
                        ? Long.valueOf(br_com_bradafen_model_realmobjects_ActionRealmRealmProxy.e(realm, recoveryPassword, map))
                        : cachedKey;
                Table.nativeSetLink(tablePtr, info.o, rowKey, linkKey, false);
            } else {
                Table.nativeNullifyLink(tablePtr, info.o, rowKey);
            }
            // Same link rule for changePassword in info.p: the cached key if present, else the
            // proxy's key, and a cleared link on null.
            ActionRealm changePassword = appInfo.realmGet$changePassword();
            if (changePassword != null) {
                Long cachedKey = (Long) map.get(changePassword);
                Long linkKey = cachedKey == null
                        ? Long.valueOf(br_com_bradafen_model_realmobjects_ActionRealmRealmProxy.e(realm, changePassword, map))
                        : cachedKey;
                Table.nativeSetLink(tablePtr, info.p, rowKey, linkKey, false);
            } else {
                Table.nativeNullifyLink(tablePtr, info.p, rowKey);
            }
            // Same again for register in info.q.
            ActionRealm register = appInfo.realmGet$register();
            if (register != null) {
                Long cachedKey = (Long) map.get(register);
                Long linkKey = cachedKey == null
                        ? Long.valueOf(br_com_bradafen_model_realmobjects_ActionRealmRealmProxy.e(realm, register, map))
                        : cachedKey;
                Table.nativeSetLink(tablePtr, info.q, rowKey, linkKey, false);
            } else {
                Table.nativeNullifyLink(tablePtr, info.q, rowKey);
            }
            // Text columns r to u follow the links, each cleared on null like the others.
            String webSocketUrl = appInfo.realmGet$webSocketUrl();
            if (webSocketUrl != null) {
                Table.nativeSetString(tablePtr, info.r, rowKey, webSocketUrl, false);
            } else {
                Table.nativeSetNull(tablePtr, info.r, rowKey, false);
            }
            String genAiSocketUrl = appInfo.realmGet$genAiSocketUrl();
            if (genAiSocketUrl != null) {
                Table.nativeSetString(tablePtr, info.s, rowKey, genAiSocketUrl, false);
            } else {
                Table.nativeSetNull(tablePtr, info.s, rowKey, false);
            }
            String genAiSecret = appInfo.realmGet$genAiSecret();
            if (genAiSecret != null) {
                Table.nativeSetString(tablePtr, info.t, rowKey, genAiSecret, false);
            } else {
                Table.nativeSetNull(tablePtr, info.t, rowKey, false);
            }
            String genAiKey = appInfo.realmGet$genAiKey();
            if (genAiKey != null) {
                Table.nativeSetString(tablePtr, info.u, rowKey, genAiKey, false);
            } else {
                Table.nativeSetNull(tablePtr, info.u, rowKey, false);
            }
            // deviceLogEnable closes the row at info.v, written unconditionally like the other
            // booleans.
            Table.nativeSetBoolean(tablePtr, info.v, rowKey, appInfo.realmGet$deviceLogEnable(), false);
            return rowKey;
        }
        if (superclass.equals(ActionRealm.class)) {
            return br_com_bradafen_model_realmobjects_ActionRealmRealmProxy.e(realm, (ActionRealm) object, map);
        }
        // UseTermsRealm is keyed by its String id. Thirteen text columns and two booleans,
        // alertUnusableAppLabel and accept, follow, and every one is written on each call.
        if (superclass.equals(UseTermsRealm.class)) {
            UseTermsRealm useTerms = (UseTermsRealm) object;
            OsObjectSchemaInfo schemaInfo = br_com_bradafen_forms_services_UseTermsRealmRealmProxy.c;
            if (useTerms instanceof RealmObjectProxy && !RealmObject.isFrozen(useTerms)) {
                RealmObjectProxy proxy = (RealmObjectProxy) useTerms;
                if (proxy.b().e != null && proxy.b().e.l().equals(realm.c.c)) {
                    return proxy.b().c.getObjectKey();
                }
            }
            Table table = realm.l.f(UseTermsRealm.class);
            long tablePtr = table.a;
            br_com_bradafen_forms_services_UseTermsRealmRealmProxy.UseTermsRealmColumnInfo info = (br_com_bradafen_forms_services_UseTermsRealmRealmProxy.UseTermsRealmColumnInfo) realm.l.d(UseTermsRealm.class);
            long pkColumnKey = info.e;
            String id = useTerms.realmGet$id();
            long rowKey;
            if (id == null) {
                rowKey = Table.nativeFindFirstNull(tablePtr, pkColumnKey);
            } else {
                rowKey = Table.nativeFindFirstString(tablePtr, pkColumnKey, id);
            }
            // A miss creates the row with id as its key. A hit reuses it, so accepting terms again
            // with the same id updates that row rather than adding one.
            if (rowKey == -1L) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, id);
            }
            // The map entry is made before the fifteen columns f to t are written.
            map.put(useTerms, rowKey);
            String userId = useTerms.realmGet$userId();
            if (userId != null) {
                Table.nativeSetString(tablePtr, info.f, rowKey, userId, false);
            } else {
                Table.nativeSetNull(tablePtr, info.f, rowKey, false);
            }
            String appId = useTerms.realmGet$appId();
            if (appId != null) {
                Table.nativeSetString(tablePtr, info.g, rowKey, appId, false);
            } else {
                Table.nativeSetNull(tablePtr, info.g, rowKey, false);
            }
            String appCompanyId = useTerms.realmGet$appCompanyId();
            if (appCompanyId != null) {
                Table.nativeSetString(tablePtr, info.h, rowKey, appCompanyId, false);
            } else {
                Table.nativeSetNull(tablePtr, info.h, rowKey, false);
            }
            String alertLinkText = useTerms.realmGet$alertLinkText();
            if (alertLinkText != null) {
                Table.nativeSetString(tablePtr, info.i, rowKey, alertLinkText, false);
            } else {
                Table.nativeSetNull(tablePtr, info.i, rowKey, false);
            }
            String alertCheckText = useTerms.realmGet$alertCheckText();
            if (alertCheckText != null) {
                Table.nativeSetString(tablePtr, info.j, rowKey, alertCheckText, false);
            } else {
                Table.nativeSetNull(tablePtr, info.j, rowKey, false);
            }
            String alertTitleText = useTerms.realmGet$alertTitleText();
            if (alertTitleText != null) {
                Table.nativeSetString(tablePtr, info.k, rowKey, alertTitleText, false);
            } else {
                Table.nativeSetNull(tablePtr, info.k, rowKey, false);
            }
            String alertAcceptButtonText = useTerms.realmGet$alertAcceptButtonText();
            if (alertAcceptButtonText != null) {
                Table.nativeSetString(tablePtr, info.l, rowKey, alertAcceptButtonText, false);
            } else {
                Table.nativeSetNull(tablePtr, info.l, rowKey, false);
            }
            String alertAcceptLaterButtonText = useTerms.realmGet$alertAcceptLaterButtonText();
            if (alertAcceptLaterButtonText != null) {
                Table.nativeSetString(tablePtr, info.m, rowKey, alertAcceptLaterButtonText, false);
            } else {
                Table.nativeSetNull(tablePtr, info.m, rowKey, false);
            }
            // alertUnusableAppLabel at info.n sits between text columns and is set with no null
            // branch.
            Table.nativeSetBoolean(tablePtr, info.n, rowKey, useTerms.realmGet$alertUnusableAppLabel(), false);
            String version = useTerms.realmGet$version();
            if (version != null) {
                Table.nativeSetString(tablePtr, info.o, rowKey, version, false);
            } else {
                Table.nativeSetNull(tablePtr, info.o, rowKey, false);
            }
            String link = useTerms.realmGet$link();
            if (link != null) {
                Table.nativeSetString(tablePtr, info.p, rowKey, link, false);
            } else {
                Table.nativeSetNull(tablePtr, info.p, rowKey, false);
            }
            String alertLevel = useTerms.realmGet$alertLevel();
            if (alertLevel != null) {
                Table.nativeSetString(tablePtr, info.q, rowKey, alertLevel, false);
            } else {
                Table.nativeSetNull(tablePtr, info.q, rowKey, false);
            }
            // acceptAt is held as text, like QRCodeRealm's createAt, not as a timestamp.
            String acceptAt = useTerms.realmGet$acceptAt();
            if (acceptAt != null) {
                Table.nativeSetString(tablePtr, info.r, rowKey, acceptAt, false);
            } else {
                Table.nativeSetNull(tablePtr, info.r, rowKey, false);
            }
            // accept is written unconditionally. Saving a copy whose accept is false overwrites an
            // earlier true stored for the same id.
            Table.nativeSetBoolean(tablePtr, info.s, rowKey, useTerms.realmGet$accept(), false);
            String alertIcon = useTerms.realmGet$alertIcon();
            if (alertIcon != null) {
                Table.nativeSetString(tablePtr, info.t, rowKey, alertIcon, false);
            } else {
                Table.nativeSetNull(tablePtr, info.t, rowKey, false);
            }
            return rowKey;
        }
        // PhotoRequestRealm and ItemAlarmeRealm are written entirely by their proxy classes; their
        // returned keys are passed back unchanged.
        if (superclass.equals(PhotoRequestRealm.class)) {
            return br_com_bradafen_forms_services_PhotoRequestRealmRealmProxy.e(realm, (PhotoRequestRealm) object,
                    map);
        }
        if (superclass.equals(ItemAlarmeRealm.class)) {
            return br_com_bradafen_forms_services_ItemAlarmeRealmRealmProxy.e(realm, (ItemAlarmeRealm) object, map);
        }
        // The forms classes below are handled by their proxies too. The entry point called differs
        // per class (c here, d for FormDinamicoEnvioRealm, e for the rest), but each takes the
        // same realm, object and map.
        if (superclass.equals(FormDinamicoResponseRealm.class)) {
            return br_com_bradafen_forms_services_FormDinamicoResponseRealmRealmProxy.c(realm,
                    (FormDinamicoResponseRealm) object, map);
        }
        if (superclass.equals(FormDinamicoEnvioRealm.class)) {
            return br_com_bradafen_forms_services_FormDinamicoEnvioRealmRealmProxy.d(realm,
                    (FormDinamicoEnvioRealm) object, map);
        }
        if (superclass.equals(FormDinamicoEmbarcadoRealm.class)) {
            return br_com_bradafen_forms_services_FormDinamicoEmbarcadoRealmRealmProxy.e(realm,
                    (FormDinamicoEmbarcadoRealm) object, map);
        }
        if (superclass.equals(FormDinamicoEmbarcadoAnswersRealm.class)) {
            return br_com_bradafen_forms_services_FormDinamicoEmbarcadoAnswersRealmRealmProxy.e(realm,
                    (FormDinamicoEmbarcadoAnswersRealm) object, map);
        }
        // The last candidate. Any class that matched no earlier branch and is not
        // FormDinamicoRealm ends here, and the value from RealmProxyMediator.e for that class is
        // thrown. Example: an instance of a RealmObject subclass missing from modelClasses.
        if (!superclass.equals(FormDinamicoRealm.class)) {
            throw RealmProxyMediator.e(superclass);
        }
        // Only FormDinamicoRealm reaches this line, so the cast cannot fail.
        return br_com_bradafen_forms_FormDinamicoRealmRealmProxy.e(realm, (FormDinamicoRealm) object, map);
    }
}
