/*
 * Builds the column-key table for whichever model class the Realm runtime asks about, so that
 * later reads and writes can find each field's column in the database schema. The single method
 * works as a chain of exact class comparisons. The matching branch does three things: it creates
 * that class's column-info object sized for its column count, looks up the object schema under the
 * class's table name, and registers every field by name. It then stores each returned key on the
 * column-info object and returns it. A null class is rejected up front, and a class with no branch
 * ends in the mediator's missing-proxy exception.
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
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

/**
 * The RealmModule annotation, given no arguments, marks this mediator class as a Realm module. Its
 * one override supplies column information for each of the 29 model types imported above, one
 * branch per type.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns a fully keyed column-info object for clazz. It never returns null: every branch
     * either returns the object it built or throws. The schemaInfo argument must already hold an
     * object schema for the requested table name, because each branch reads its keys from that
     * schema and stores nothing else. The result for one class holds keys only for that class's
     * own table. Keys from, say, the Item result are not stored on the PathRealm result, even
     * where both have a column called userId.
     */
    @Override
    public final ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {

        // Null is checked before any comparison so the caller gets an exception with a readable
        // message. Without this check, the first clazz.equals call would still throw a
        // NullPointerException, but one without this explanation.
        if (clazz == null) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }

        // Dispatch uses Class.equals, which matches only the exact class object. A subclass of
        // Item, or any type not listed here, is not caught by this branch and falls through to the
        // final else. Each of the 29 classes appears in exactly one branch, so the order of the
        // chain changes only how many comparisons run before a match, never which branch is taken.
        if (clazz.equals(Item.class)) {
            // The first constructor argument is the number of columns this branch is about to
            // register. For Item it is 23, and exactly 23 addColumnDetails calls follow, from
            // isLocked down to hasOfflineAnswer. Every branch keeps this count in step with its
            // call list. Adding or removing a registered field means changing both together. The
            // second argument is the same true value in every branch.
            br_com_bradafen_model_ws_ItemRealmProxy.ItemColumnInfo columnInfo = new br_com_bradafen_model_ws_ItemRealmProxy.ItemColumnInfo(23,
                    true);
            // The table is looked up by the plain string "Item", not by the class. This string
            // must match the name under which the schema registered the table, exactly and case
            // for case. The same OsObjectSchemaInfo is reused for all 23 calls below rather than
            // being fetched once per column.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Item");
            // addColumnDetails takes the Java field name, then the name used in the schema, then
            // the object schema to read from. It returns that column's key, which is stored in the
            // matching ...ColKey field. Both names are identical for every column in this method.
            // A field that should be stored under a different schema name would need the second
            // argument changed, not the first.
            columnInfo.isLockedColKey = columnInfo.addColumnDetails("isLocked", "isLocked", objectSchemaInfo);
            columnInfo.isFavoriteColKey = columnInfo.addColumnDetails("isFavorite", "isFavorite", objectSchemaInfo);
            columnInfo.userIdColKey = columnInfo.addColumnDetails("userId", "userId", objectSchemaInfo);
            columnInfo.companyIdColKey = columnInfo.addColumnDetails("companyId", "companyId", objectSchemaInfo);
            columnInfo.colorColKey = columnInfo.addColumnDetails("color", "color", objectSchemaInfo);
            columnInfo.backgroundColKey = columnInfo.addColumnDetails("background", "background", objectSchemaInfo);
            columnInfo.detailsColKey = columnInfo.addColumnDetails("details", "details", objectSchemaInfo);
            columnInfo.actionsColKey = columnInfo.addColumnDetails("actions", "actions", objectSchemaInfo);
            columnInfo.itemsColKey = columnInfo.addColumnDetails("items", "items", objectSchemaInfo);
            columnInfo.idColKey = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.typeColKey = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.titleColKey = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            columnInfo.styleColKey = columnInfo.addColumnDetails("style", "style", objectSchemaInfo);
            columnInfo.valueColKey = columnInfo.addColumnDetails("value", "value", objectSchemaInfo);
            columnInfo.actionDefaultColKey = columnInfo.addColumnDetails("actionDefault", "actionDefault", objectSchemaInfo);
            columnInfo.isSelectedColKey = columnInfo.addColumnDetails("isSelected", "isSelected", objectSchemaInfo);
            columnInfo.tipoObjetoColKey = columnInfo.addColumnDetails("tipoObjeto", "tipoObjeto", objectSchemaInfo);
            columnInfo.permissionLevelColKey = columnInfo.addColumnDetails("permissionLevel", "permissionLevel", objectSchemaInfo);
            columnInfo.publishLevelColKey = columnInfo.addColumnDetails("publishLevel", "publishLevel", objectSchemaInfo);
            columnInfo.infoColKey = columnInfo.addColumnDetails("info", "info", objectSchemaInfo);
            columnInfo.isInBackgroundColKey = columnInfo.addColumnDetails("isInBackground", "isInBackground", objectSchemaInfo);
            columnInfo.embarcarLastActionColKey = columnInfo.addColumnDetails("embarcarLastAction", "embarcarLastAction", objectSchemaInfo);
            columnInfo.hasOfflineAnswerColKey = columnInfo.addColumnDetails("hasOfflineAnswer", "hasOfflineAnswer", objectSchemaInfo);
            // Returning here ends the method for Item, so none of the 28 later comparisons runs
            // once this branch has matched.
            return columnInfo;
        } else if (clazz.equals(Info.class)) {
            // Info registers a single column, so the count passed is 1. The schema lookup is
            // written inline in the addColumnDetails call below instead of going through a local
            // variable, because the object schema is used only once.
            br_com_bradafen_model_ws_InfoRealmProxy.InfoColumnInfo columnInfo = new br_com_bradafen_model_ws_InfoRealmProxy.InfoColumnInfo(1,
                    true);
            // The "Info" lookup and the "imageHeight" registration happen in one expression. The
            // key is read from the Info table's schema and stored in imageHeightColKey, the only
            // key this column-info object receives.
            columnInfo.imageHeightColKey = columnInfo.addColumnDetails("imageHeight", "imageHeight", schemaInfo.getObjectSchemaInfo("Info"));
            return columnInfo;
        } else if (clazz.equals(Detail.class)) {
            // Detail declares 4 columns: value, field, type and order, registered below in that
            // order. The column names value and type also appear on Item, but these keys come from
            // the "Detail" schema, so they are separate keys held on a separate object.
            br_com_bradafen_model_ws_DetailRealmProxy.DetailColumnInfo columnInfo = new br_com_bradafen_model_ws_DetailRealmProxy.DetailColumnInfo(4,
                    true);
            // Looking up "Detail" once and reusing it for the four calls keeps every key in this
            // branch tied to the same table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Detail");
            columnInfo.valueColKey = columnInfo.addColumnDetails("value", "value", objectSchemaInfo);
            columnInfo.fieldColKey = columnInfo.addColumnDetails("field", "field", objectSchemaInfo);
            columnInfo.typeColKey = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.orderColKey = columnInfo.addColumnDetails("order", "order", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(ValueToSaveRealm.class)) {
            // ValueToSaveRealm has 2 columns, key and value, so the count is 2. The string
            // "ValueToSaveRealm" used for the lookup below is the full class simple name,
            // including the Realm suffix. That is the pattern every table name in this method
            // follows.
            br_com_bradafen_model_realmobjects_ValueToSaveRealmRealmProxy.ValueToSaveRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_ValueToSaveRealmRealmProxy.ValueToSaveRealmColumnInfo(2,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ValueToSaveRealm");
            columnInfo.keyColKey = columnInfo.addColumnDetails("key", "key", objectSchemaInfo);
            columnInfo.valueColKey = columnInfo.addColumnDetails("value", "value", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(UserLogRealm.class)) {
            // UserLogRealm passes 5, matching its five registrations: id, log, userId,
            // appCompanyId and createAt. Each key is read from the "UserLogRealm" object schema
            // fetched on the next line.
            br_com_bradafen_model_realmobjects_UserLogRealmRealmProxy.UserLogRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_UserLogRealmRealmProxy.UserLogRealmColumnInfo(5,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserLogRealm");
            columnInfo.idColKey = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.logColKey = columnInfo.addColumnDetails("log", "log", objectSchemaInfo);
            columnInfo.userIdColKey = columnInfo.addColumnDetails("userId", "userId", objectSchemaInfo);
            columnInfo.appCompanyIdColKey = columnInfo.addColumnDetails("appCompanyId", "appCompanyId", objectSchemaInfo);
            columnInfo.createAtColKey = columnInfo.addColumnDetails("createAt", "createAt", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(RealmString.class)) {
            // RealmString is the second single-column branch alongside Info. It passes 1 and folds
            // the "RealmString" schema lookup into its one addColumnDetails call for value.
            br_com_bradafen_model_realmobjects_RealmStringRealmProxy.RealmStringColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_RealmStringRealmProxy.RealmStringColumnInfo(1,
                    true);
            columnInfo.valueColKey = columnInfo.addColumnDetails("value", "value", schemaInfo.getObjectSchemaInfo("RealmString"));
            return columnInfo;
        } else if (clazz.equals(QRCodeRealm.class)) {
            // QRCodeRealm is sized for 3 columns: id, info and createAt. The count must stay equal
            // to the number of addColumnDetails calls that follow, here 3 for 3.
            br_com_bradafen_model_realmobjects_QRCodeRealmRealmProxy.QRCodeRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_QRCodeRealmRealmProxy.QRCodeRealmColumnInfo(3,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("QRCodeRealm");
            columnInfo.idColKey = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.infoColKey = columnInfo.addColumnDetails("info", "info", objectSchemaInfo);
            columnInfo.createAtColKey = columnInfo.addColumnDetails("createAt", "createAt", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(ProfileUsuarioRealm.class)) {
            // ProfileUsuarioRealm declares 3 columns and registers idUsuario, profileJson and
            // userName against the "ProfileUsuarioRealm" schema fetched below.
            br_com_bradafen_model_realmobjects_ProfileUsuarioRealmRealmProxy.ProfileUsuarioRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_ProfileUsuarioRealmRealmProxy.ProfileUsuarioRealmColumnInfo(3,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ProfileUsuarioRealm");
            columnInfo.idUsuarioColKey = columnInfo.addColumnDetails("idUsuario", "idUsuario", objectSchemaInfo);
            columnInfo.profileJsonColKey = columnInfo.addColumnDetails("profileJson", "profileJson", objectSchemaInfo);
            columnInfo.userNameColKey = columnInfo.addColumnDetails("userName", "userName", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(PathRealm.class)) {
            // PathRealm passes 5 for id, userId, companyId, pathJson and name. userId and
            // companyId are registered here under the same names used on Item and other tables,
            // but each call reads from the PathRealm schema and returns that table's key.
            br_com_bradafen_model_realmobjects_PathRealmRealmProxy.PathRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_PathRealmRealmProxy.PathRealmColumnInfo(5,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PathRealm");
            columnInfo.idColKey = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.userIdColKey = columnInfo.addColumnDetails("userId", "userId", objectSchemaInfo);
            columnInfo.companyIdColKey = columnInfo.addColumnDetails("companyId", "companyId", objectSchemaInfo);
            columnInfo.pathJsonColKey = columnInfo.addColumnDetails("pathJson", "pathJson", objectSchemaInfo);
            columnInfo.nameColKey = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(ParameterRealm.class)) {
            // ParameterRealm has 2 columns, title and value, so the constructor gets 2 and two
            // registrations follow.
            br_com_bradafen_model_realmobjects_ParameterRealmRealmProxy.ParameterRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_ParameterRealmRealmProxy.ParameterRealmColumnInfo(2,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ParameterRealm");
            columnInfo.titleColKey = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            columnInfo.valueColKey = columnInfo.addColumnDetails("value", "value", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(MessagePriorityRealm.class)) {
            // MessagePriorityRealm is sized for 5 columns. In this branch id is registered last,
            // after description, level, isPushNotificationAllowed and active. The key is stored in
            // idColKey all the same, because each key lands in the field named on the left of its
            // own assignment, wherever that line sits in the list.
            br_com_bradafen_model_realmobjects_MessagePriorityRealmRealmProxy.MessagePriorityRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_MessagePriorityRealmRealmProxy.MessagePriorityRealmColumnInfo(5,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MessagePriorityRealm");
            columnInfo.descriptionColKey = columnInfo.addColumnDetails("description", "description", objectSchemaInfo);
            columnInfo.levelColKey = columnInfo.addColumnDetails("level", "level", objectSchemaInfo);
            columnInfo.isPushNotificationAllowedColKey = columnInfo.addColumnDetails("isPushNotificationAllowed", "isPushNotificationAllowed", objectSchemaInfo);
            columnInfo.activeColKey = columnInfo.addColumnDetails("active", "active", objectSchemaInfo);
            columnInfo.idColKey = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(MensagemRealm.class)) {
            // MensagemRealm is the widest table here. It passes 35, and 35 addColumnDetails calls
            // follow, from id through isImage. Because the count and the list are this long, a
            // maintainer adding a field should recount. For example, adding one registration
            // without changing the count leaves it at 35 against 36 calls.
            br_com_bradafen_model_realmobjects_MensagemRealmRealmProxy.MensagemRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_MensagemRealmRealmProxy.MensagemRealmColumnInfo(35,
                    true);
            // The single lookup of "MensagemRealm" serves all 35 registrations below. Every key in
            // this branch therefore comes from one table's schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MensagemRealm");
            columnInfo.idColKey = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.dtCreatedColKey = columnInfo.addColumnDetails("dtCreated", "dtCreated", objectSchemaInfo);
            columnInfo.dtReceivedColKey = columnInfo.addColumnDetails("dtReceived", "dtReceived", objectSchemaInfo);
            columnInfo.dtReadColKey = columnInfo.addColumnDetails("dtRead", "dtRead", objectSchemaInfo);
            columnInfo.isPushSentColKey = columnInfo.addColumnDetails("isPushSent", "isPushSent", objectSchemaInfo);
            // The column here is named messagePriorityRealm and is registered like any other
            // field, by name, against the MensagemRealm schema. This branch does not consult the
            // MessagePriorityRealm table.
            columnInfo.messagePriorityRealmColKey = columnInfo.addColumnDetails("messagePriorityRealm", "messagePriorityRealm", objectSchemaInfo);
            columnInfo.movingTypeColKey = columnInfo.addColumnDetails("movingType", "movingType", objectSchemaInfo);
            columnInfo.movingNumberColKey = columnInfo.addColumnDetails("movingNumber", "movingNumber", objectSchemaInfo);
            columnInfo.dtExamColKey = columnInfo.addColumnDetails("dtExam", "dtExam", objectSchemaInfo);
            columnInfo.examNameColKey = columnInfo.addColumnDetails("examName", "examName", objectSchemaInfo);
            columnInfo.examUnitColKey = columnInfo.addColumnDetails("examUnit", "examUnit", objectSchemaInfo);
            columnInfo.accessionNumberColKey = columnInfo.addColumnDetails("accessionNumber", "accessionNumber", objectSchemaInfo);
            columnInfo.examDescriptionColKey = columnInfo.addColumnDetails("examDescription", "examDescription", objectSchemaInfo);
            columnInfo.medicalRecordNumberColKey = columnInfo.addColumnDetails("medicalRecordNumber", "medicalRecordNumber", objectSchemaInfo);
            columnInfo.patientNameColKey = columnInfo.addColumnDetails("patientName", "patientName", objectSchemaInfo);
            columnInfo.senderCrmColKey = columnInfo.addColumnDetails("senderCrm", "senderCrm", objectSchemaInfo);
            columnInfo.senderNameColKey = columnInfo.addColumnDetails("senderName", "senderName", objectSchemaInfo);
            columnInfo.receiverCrmColKey = columnInfo.addColumnDetails("receiverCrm", "receiverCrm", objectSchemaInfo);
            columnInfo.receiverNameColKey = columnInfo.addColumnDetails("receiverName", "receiverName", objectSchemaInfo);
            columnInfo.receiverTelephoneNumberColKey = columnInfo.addColumnDetails("receiverTelephoneNumber", "receiverTelephoneNumber", objectSchemaInfo);
            columnInfo.executerCrmColKey = columnInfo.addColumnDetails("executerCrm", "executerCrm", objectSchemaInfo);
            columnInfo.executerNameColKey = columnInfo.addColumnDetails("executerName", "executerName", objectSchemaInfo);
            columnInfo.telephoneNumberColKey = columnInfo.addColumnDetails("telephoneNumber", "telephoneNumber", objectSchemaInfo);
            columnInfo.messageContentColKey = columnInfo.addColumnDetails("messageContent", "messageContent", objectSchemaInfo);
            columnInfo.messageTitleColKey = columnInfo.addColumnDetails("messageTitle", "messageTitle", objectSchemaInfo);
            columnInfo.urlColKey = columnInfo.addColumnDetails("url", "url", objectSchemaInfo);
            columnInfo.isPhoneContactColKey = columnInfo.addColumnDetails("isPhoneContact", "isPhoneContact", objectSchemaInfo);
            columnInfo.dtPhoneContactColKey = columnInfo.addColumnDetails("dtPhoneContact", "dtPhoneContact", objectSchemaInfo);
            columnInfo.isNoShowColKey = columnInfo.addColumnDetails("isNoShow", "isNoShow", objectSchemaInfo);
            columnInfo.dtNowShowColKey = columnInfo.addColumnDetails("dtNowShow", "dtNowShow", objectSchemaInfo);
            columnInfo.dtMedicalReportAccessedColKey = columnInfo.addColumnDetails("dtMedicalReportAccessed", "dtMedicalReportAccessed", objectSchemaInfo);
            columnInfo.dtMedicalReportImageAccessedColKey = columnInfo.addColumnDetails("dtMedicalReportImageAccessed", "dtMedicalReportImageAccessed", objectSchemaInfo);
            // The column name mensagemRealm is spelled like the table name "MensagemRealm" except
            // for its first letter. The two strings play different roles: the table name selects
            // the object schema, while this string names one column inside it. The lookup is
            // exact, so the lowercase m matters.
            columnInfo.mensagemRealmColKey = columnInfo.addColumnDetails("mensagemRealm", "mensagemRealm", objectSchemaInfo);
            columnInfo.inseridoColKey = columnInfo.addColumnDetails("inserido", "inserido", objectSchemaInfo);
            columnInfo.isImageColKey = columnInfo.addColumnDetails("isImage", "isImage", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(LocaisUsuarioRealm.class)) {
            // LocaisUsuarioRealm declares 9 columns, idLocal through authType, and registers all 9
            // against the "LocaisUsuarioRealm" schema.
            br_com_bradafen_model_realmobjects_LocaisUsuarioRealmRealmProxy.LocaisUsuarioRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_LocaisUsuarioRealmRealmProxy.LocaisUsuarioRealmColumnInfo(9,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LocaisUsuarioRealm");
            columnInfo.idLocalColKey = columnInfo.addColumnDetails("idLocal", "idLocal", objectSchemaInfo);
            columnInfo.idUsuarioColKey = columnInfo.addColumnDetails("idUsuario", "idUsuario", objectSchemaInfo);
            columnInfo.isEnableColKey = columnInfo.addColumnDetails("isEnable", "isEnable", objectSchemaInfo);
            columnInfo.localJsonColKey = columnInfo.addColumnDetails("localJson", "localJson", objectSchemaInfo);
            columnInfo.companyColorColKey = columnInfo.addColumnDetails("companyColor", "companyColor", objectSchemaInfo);
            columnInfo.nameColKey = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.isOwnerColKey = columnInfo.addColumnDetails("isOwner", "isOwner", objectSchemaInfo);
            columnInfo.logoSecundaryColKey = columnInfo.addColumnDetails("logoSecundary", "logoSecundary", objectSchemaInfo);
            columnInfo.authTypeColKey = columnInfo.addColumnDetails("authType", "authType", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(ExameRealm.class)) {
            // ExameRealm passes 18 for its 18 registrations. Unlike most tables, its column names
            // mostly start with a capital letter, such as IdLocal, Id and CodExame. They are
            // passed exactly as written, and the matching key fields keep the same capitalisation.
            br_com_bradafen_model_realmobjects_ExameRealmRealmProxy.ExameRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_ExameRealmRealmProxy.ExameRealmColumnInfo(18,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ExameRealm");
            columnInfo.IdLocalColKey = columnInfo.addColumnDetails("IdLocal", "IdLocal", objectSchemaInfo);
            columnInfo.IdColKey = columnInfo.addColumnDetails("Id", "Id", objectSchemaInfo);
            columnInfo.CodExameColKey = columnInfo.addColumnDetails("CodExame", "CodExame", objectSchemaInfo);
            columnInfo.ValorColKey = columnInfo.addColumnDetails("Valor", "Valor", objectSchemaInfo);
            columnInfo.NomeColKey = columnInfo.addColumnDetails("Nome", "Nome", objectSchemaInfo);
            columnInfo.TipoColKey = columnInfo.addColumnDetails("Tipo", "Tipo", objectSchemaInfo);
            columnInfo.DtExecucaoColKey = columnInfo.addColumnDetails("DtExecucao", "DtExecucao", objectSchemaInfo);
            columnInfo.DtLiberacaoColKey = columnInfo.addColumnDetails("DtLiberacao", "DtLiberacao", objectSchemaInfo);
            columnInfo.LstImagensColKey = columnInfo.addColumnDetails("LstImagens", "LstImagens", objectSchemaInfo);
            columnInfo.LaudoColKey = columnInfo.addColumnDetails("Laudo", "Laudo", objectSchemaInfo);
            columnInfo.LstItensExameColKey = columnInfo.addColumnDetails("LstItensExame", "LstItensExame", objectSchemaInfo);
            // vAccessionNumber begins with a lowercase v, unlike the capitalised names around it.
            // Column lookup matches the exact string, so the schema must hold this exact spelling.
            columnInfo.vAccessionNumberColKey = columnInfo.addColumnDetails("vAccessionNumber", "vAccessionNumber", objectSchemaInfo);
            columnInfo.IdUsuarioColKey = columnInfo.addColumnDetails("IdUsuario", "IdUsuario", objectSchemaInfo);
            columnInfo.ActionsColKey = columnInfo.addColumnDetails("Actions", "Actions", objectSchemaInfo);
            columnInfo.ResultadoColKey = columnInfo.addColumnDetails("Resultado", "Resultado", objectSchemaInfo);
            columnInfo.ValorReferenciaColKey = columnInfo.addColumnDetails("ValorReferencia", "ValorReferencia", objectSchemaInfo);
            columnInfo.DtLiberacaoParaCompartilhamentoColKey = columnInfo.addColumnDetails("DtLiberacaoParaCompartilhamento", "DtLiberacaoParaCompartilhamento", objectSchemaInfo);
            // numProntuario is also lowercase-first. It is the 18th and last column, which brings
            // the calls up to the 18 declared in the constructor.
            columnInfo.numProntuarioColKey = columnInfo.addColumnDetails("numProntuario", "numProntuario", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(ExameLocalRealm.class)) {
            // ExameLocalRealm is sized for 4 columns: Id, Nome, NomeNormalizado and Descricao. It
            // follows the same capitalised naming as ExameRealm.
            br_com_bradafen_model_realmobjects_ExameLocalRealmRealmProxy.ExameLocalRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_ExameLocalRealmRealmProxy.ExameLocalRealmColumnInfo(4,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ExameLocalRealm");
            columnInfo.IdColKey = columnInfo.addColumnDetails("Id", "Id", objectSchemaInfo);
            columnInfo.NomeColKey = columnInfo.addColumnDetails("Nome", "Nome", objectSchemaInfo);
            columnInfo.NomeNormalizadoColKey = columnInfo.addColumnDetails("NomeNormalizado", "NomeNormalizado", objectSchemaInfo);
            columnInfo.DescricaoColKey = columnInfo.addColumnDetails("Descricao", "Descricao", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(ExameItemRealm.class)) {
            // ExameItemRealm passes 8 and registers Id, Nome, Resultado, UnidadeMedida,
            // IdSituacao, LstResultadoEvolutivo, ValorRef and ValorRefMin, which is 8 calls for
            // the 8 declared.
            br_com_bradafen_model_realmobjects_ExameItemRealmRealmProxy.ExameItemRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_ExameItemRealmRealmProxy.ExameItemRealmColumnInfo(8,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ExameItemRealm");
            columnInfo.IdColKey = columnInfo.addColumnDetails("Id", "Id", objectSchemaInfo);
            columnInfo.NomeColKey = columnInfo.addColumnDetails("Nome", "Nome", objectSchemaInfo);
            columnInfo.ResultadoColKey = columnInfo.addColumnDetails("Resultado", "Resultado", objectSchemaInfo);
            columnInfo.UnidadeMedidaColKey = columnInfo.addColumnDetails("UnidadeMedida", "UnidadeMedida", objectSchemaInfo);
            columnInfo.IdSituacaoColKey = columnInfo.addColumnDetails("IdSituacao", "IdSituacao", objectSchemaInfo);
            columnInfo.LstResultadoEvolutivoColKey = columnInfo.addColumnDetails("LstResultadoEvolutivo", "LstResultadoEvolutivo", objectSchemaInfo);
            columnInfo.ValorRefColKey = columnInfo.addColumnDetails("ValorRef", "ValorRef", objectSchemaInfo);
            columnInfo.ValorRefMinColKey = columnInfo.addColumnDetails("ValorRefMin", "ValorRefMin", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(ExameImagemRealm.class)) {
            // ExameImagemRealm declares 3 columns, Url, Descricao and Arquivo. Descricao also
            // exists on ExameLocalRealm, but this key is read from the "ExameImagemRealm" schema.
            br_com_bradafen_model_realmobjects_ExameImagemRealmRealmProxy.ExameImagemRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_ExameImagemRealmRealmProxy.ExameImagemRealmColumnInfo(3,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ExameImagemRealm");
            columnInfo.UrlColKey = columnInfo.addColumnDetails("Url", "Url", objectSchemaInfo);
            columnInfo.DescricaoColKey = columnInfo.addColumnDetails("Descricao", "Descricao", objectSchemaInfo);
            columnInfo.ArquivoColKey = columnInfo.addColumnDetails("Arquivo", "Arquivo", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(ExameEvolutivoRealm.class)) {
            // ExameEvolutivoRealm has 2 columns, DtExecucao and Resultado. Both names also occur
            // on other exam tables, yet they are keyed separately here.
            br_com_bradafen_model_realmobjects_ExameEvolutivoRealmRealmProxy.ExameEvolutivoRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_ExameEvolutivoRealmRealmProxy.ExameEvolutivoRealmColumnInfo(2,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ExameEvolutivoRealm");
            columnInfo.DtExecucaoColKey = columnInfo.addColumnDetails("DtExecucao", "DtExecucao", objectSchemaInfo);
            columnInfo.ResultadoColKey = columnInfo.addColumnDetails("Resultado", "Resultado", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(ComboRealm.class)) {
            // ComboRealm passes 5 for id, userId, companyId, hash and comboJson, all read from the
            // "ComboRealm" object schema.
            br_com_bradafen_model_realmobjects_ComboRealmRealmProxy.ComboRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_ComboRealmRealmProxy.ComboRealmColumnInfo(5,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ComboRealm");
            columnInfo.idColKey = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.userIdColKey = columnInfo.addColumnDetails("userId", "userId", objectSchemaInfo);
            columnInfo.companyIdColKey = columnInfo.addColumnDetails("companyId", "companyId", objectSchemaInfo);
            columnInfo.hashColKey = columnInfo.addColumnDetails("hash", "hash", objectSchemaInfo);
            columnInfo.comboJsonColKey = columnInfo.addColumnDetails("comboJson", "comboJson", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(AppInfoRealm.class)) {
            // AppInfoRealm is sized for 18 columns, from id to deviceLogEnable. As in every
            // branch, each key is stored in the field whose name is the column name followed by
            // ColKey.
            br_com_bradafen_model_realmobjects_AppInfoRealmRealmProxy.AppInfoRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_AppInfoRealmRealmProxy.AppInfoRealmColumnInfo(18,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AppInfoRealm");
            columnInfo.idColKey = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.nameColKey = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.typeColKey = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.labelAddAppColKey = columnInfo.addColumnDetails("labelAddApp", "labelAddApp", objectSchemaInfo);
            columnInfo.labelChooseAppsColKey = columnInfo.addColumnDetails("labelChooseApps", "labelChooseApps", objectSchemaInfo);
            columnInfo.deleteAccountEnabledColKey = columnInfo.addColumnDetails("deleteAccountEnabled", "deleteAccountEnabled", objectSchemaInfo);
            columnInfo.urlUseTermColKey = columnInfo.addColumnDetails("urlUseTerm", "urlUseTerm", objectSchemaInfo);
            columnInfo.enableShareColKey = columnInfo.addColumnDetails("enableShare", "enableShare", objectSchemaInfo);
            columnInfo.hasUsernameColKey = columnInfo.addColumnDetails("hasUsername", "hasUsername", objectSchemaInfo);
            columnInfo.enableColKey = columnInfo.addColumnDetails("enable", "enable", objectSchemaInfo);
            columnInfo.recoveryPasswordColKey = columnInfo.addColumnDetails("recoveryPassword", "recoveryPassword", objectSchemaInfo);
            columnInfo.changePasswordColKey = columnInfo.addColumnDetails("changePassword", "changePassword", objectSchemaInfo);
            columnInfo.registerColKey = columnInfo.addColumnDetails("register", "register", objectSchemaInfo);
            columnInfo.webSocketUrlColKey = columnInfo.addColumnDetails("webSocketUrl", "webSocketUrl", objectSchemaInfo);
            columnInfo.genAiSocketUrlColKey = columnInfo.addColumnDetails("genAiSocketUrl", "genAiSocketUrl", objectSchemaInfo);
            columnInfo.genAiSecretColKey = columnInfo.addColumnDetails("genAiSecret", "genAiSecret", objectSchemaInfo);
            columnInfo.genAiKeyColKey = columnInfo.addColumnDetails("genAiKey", "genAiKey", objectSchemaInfo);
            columnInfo.deviceLogEnableColKey = columnInfo.addColumnDetails("deviceLogEnable", "deviceLogEnable", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(ActionRealm.class)) {
            // ActionRealm declares 11 columns, and 11 registrations follow, starting with order
            // and ending with offlineId.
            br_com_bradafen_model_realmobjects_ActionRealmRealmProxy.ActionRealmColumnInfo columnInfo = new br_com_bradafen_model_realmobjects_ActionRealmRealmProxy.ActionRealmColumnInfo(11,
                    true);
            // The "ActionRealm" schema is fetched once here. Its permissionLevel and publishLevel
            // columns are registered against it, separately from the identically named columns
            // registered earlier for Item.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ActionRealm");
            columnInfo.orderColKey = columnInfo.addColumnDetails("order", "order", objectSchemaInfo);
            columnInfo.titleColKey = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            columnInfo.nameColKey = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.valueColKey = columnInfo.addColumnDetails("value", "value", objectSchemaInfo);
            columnInfo.parametersColKey = columnInfo.addColumnDetails("parameters", "parameters", objectSchemaInfo);
            columnInfo.valueToSaveColKey = columnInfo.addColumnDetails("valueToSave", "valueToSave", objectSchemaInfo);
            columnInfo.pathColKey = columnInfo.addColumnDetails("path", "path", objectSchemaInfo);
            columnInfo.iconColKey = columnInfo.addColumnDetails("icon", "icon", objectSchemaInfo);
            columnInfo.permissionLevelColKey = columnInfo.addColumnDetails("permissionLevel", "permissionLevel", objectSchemaInfo);
            columnInfo.publishLevelColKey = columnInfo.addColumnDetails("publishLevel", "publishLevel", objectSchemaInfo);
            columnInfo.offlineIdColKey = columnInfo.addColumnDetails("offlineId", "offlineId", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(UseTermsRealm.class)) {
            // UseTermsRealm passes 16 and registers id through alertIcon. That is 16 calls,
            // matching the declared count.
            br_com_bradafen_forms_services_UseTermsRealmRealmProxy.UseTermsRealmColumnInfo columnInfo = new br_com_bradafen_forms_services_UseTermsRealmRealmProxy.UseTermsRealmColumnInfo(16,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UseTermsRealm");
            columnInfo.idColKey = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.userIdColKey = columnInfo.addColumnDetails("userId", "userId", objectSchemaInfo);
            columnInfo.appIdColKey = columnInfo.addColumnDetails("appId", "appId", objectSchemaInfo);
            columnInfo.appCompanyIdColKey = columnInfo.addColumnDetails("appCompanyId", "appCompanyId", objectSchemaInfo);
            columnInfo.alertLinkTextColKey = columnInfo.addColumnDetails("alertLinkText", "alertLinkText", objectSchemaInfo);
            columnInfo.alertCheckTextColKey = columnInfo.addColumnDetails("alertCheckText", "alertCheckText", objectSchemaInfo);
            columnInfo.alertTitleTextColKey = columnInfo.addColumnDetails("alertTitleText", "alertTitleText", objectSchemaInfo);
            columnInfo.alertAcceptButtonTextColKey = columnInfo.addColumnDetails("alertAcceptButtonText", "alertAcceptButtonText", objectSchemaInfo);
            columnInfo.alertAcceptLaterButtonTextColKey = columnInfo.addColumnDetails("alertAcceptLaterButtonText", "alertAcceptLaterButtonText", objectSchemaInfo);
            columnInfo.alertUnusableAppLabelColKey = columnInfo.addColumnDetails("alertUnusableAppLabel", "alertUnusableAppLabel", objectSchemaInfo);
            columnInfo.versionColKey = columnInfo.addColumnDetails("version", "version", objectSchemaInfo);
            columnInfo.linkColKey = columnInfo.addColumnDetails("link", "link", objectSchemaInfo);
            columnInfo.alertLevelColKey = columnInfo.addColumnDetails("alertLevel", "alertLevel", objectSchemaInfo);
            columnInfo.acceptAtColKey = columnInfo.addColumnDetails("acceptAt", "acceptAt", objectSchemaInfo);
            columnInfo.acceptColKey = columnInfo.addColumnDetails("accept", "accept", objectSchemaInfo);
            columnInfo.alertIconColKey = columnInfo.addColumnDetails("alertIcon", "alertIcon", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(PhotoRequestRealm.class)) {
            // PhotoRequestRealm is sized for 4 columns: contentId, name, base64 and imgUri.
            br_com_bradafen_forms_services_PhotoRequestRealmRealmProxy.PhotoRequestRealmColumnInfo columnInfo = new br_com_bradafen_forms_services_PhotoRequestRealmRealmProxy.PhotoRequestRealmColumnInfo(4,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PhotoRequestRealm");
            columnInfo.contentIdColKey = columnInfo.addColumnDetails("contentId", "contentId", objectSchemaInfo);
            columnInfo.nameColKey = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.base64ColKey = columnInfo.addColumnDetails("base64", "base64", objectSchemaInfo);
            columnInfo.imgUriColKey = columnInfo.addColumnDetails("imgUri", "imgUri", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(ItemAlarmeRealm.class)) {
            // ItemAlarmeRealm declares 14 columns. These run from id and active through the time
            // fields hour and minute, and on to day, month and year, all keyed against the
            // "ItemAlarmeRealm" schema.
            br_com_bradafen_forms_services_ItemAlarmeRealmRealmProxy.ItemAlarmeRealmColumnInfo columnInfo = new br_com_bradafen_forms_services_ItemAlarmeRealmRealmProxy.ItemAlarmeRealmColumnInfo(14,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ItemAlarmeRealm");
            columnInfo.idColKey = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.activeColKey = columnInfo.addColumnDetails("active", "active", objectSchemaInfo);
            columnInfo.labelColKey = columnInfo.addColumnDetails("label", "label", objectSchemaInfo);
            columnInfo.hourColKey = columnInfo.addColumnDetails("hour", "hour", objectSchemaInfo);
            columnInfo.minuteColKey = columnInfo.addColumnDetails("minute", "minute", objectSchemaInfo);
            columnInfo.vibrateColKey = columnInfo.addColumnDetails("vibrate", "vibrate", objectSchemaInfo);
            columnInfo.repeatColKey = columnInfo.addColumnDetails("repeat", "repeat", objectSchemaInfo);
            columnInfo.challengeDoneColKey = columnInfo.addColumnDetails("challengeDone", "challengeDone", objectSchemaInfo);
            columnInfo.userIdColKey = columnInfo.addColumnDetails("userId", "userId", objectSchemaInfo);
            columnInfo.companyIdColKey = columnInfo.addColumnDetails("companyId", "companyId", objectSchemaInfo);
            columnInfo.isRepeatColKey = columnInfo.addColumnDetails("isRepeat", "isRepeat", objectSchemaInfo);
            columnInfo.dayColKey = columnInfo.addColumnDetails("day", "day", objectSchemaInfo);
            columnInfo.monthColKey = columnInfo.addColumnDetails("month", "month", objectSchemaInfo);
            columnInfo.yearColKey = columnInfo.addColumnDetails("year", "year", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(FormDinamicoResponseRealm.class)) {
            // FormDinamicoResponseRealm has 2 columns, id and jsonFormDinamico. The
            // jsonFormDinamico name recurs on two later tables, each keyed from its own schema.
            br_com_bradafen_forms_services_FormDinamicoResponseRealmRealmProxy.FormDinamicoResponseRealmColumnInfo columnInfo = new br_com_bradafen_forms_services_FormDinamicoResponseRealmRealmProxy.FormDinamicoResponseRealmColumnInfo(2,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FormDinamicoResponseRealm");
            columnInfo.idColKey = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.jsonFormDinamicoColKey = columnInfo.addColumnDetails("jsonFormDinamico", "jsonFormDinamico", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(FormDinamicoEnvioRealm.class)) {
            // FormDinamicoEnvioRealm passes 5 for userId, scheduleId, contentId, contentKey and
            // photoRequestRealm. The last of these is registered as an ordinary named column of
            // this table.
            br_com_bradafen_forms_services_FormDinamicoEnvioRealmRealmProxy.FormDinamicoEnvioRealmColumnInfo columnInfo = new br_com_bradafen_forms_services_FormDinamicoEnvioRealmRealmProxy.FormDinamicoEnvioRealmColumnInfo(5,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FormDinamicoEnvioRealm");
            columnInfo.userIdColKey = columnInfo.addColumnDetails("userId", "userId", objectSchemaInfo);
            columnInfo.scheduleIdColKey = columnInfo.addColumnDetails("scheduleId", "scheduleId", objectSchemaInfo);
            columnInfo.contentIdColKey = columnInfo.addColumnDetails("contentId", "contentId", objectSchemaInfo);
            columnInfo.contentKeyColKey = columnInfo.addColumnDetails("contentKey", "contentKey", objectSchemaInfo);
            columnInfo.photoRequestRealmColKey = columnInfo.addColumnDetails("photoRequestRealm", "photoRequestRealm", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(FormDinamicoEmbarcadoRealm.class)) {
            // FormDinamicoEmbarcadoRealm declares 7 columns, rootParentId through autoLocation,
            // and registers all of them against its own object schema.
            br_com_bradafen_forms_services_FormDinamicoEmbarcadoRealmRealmProxy.FormDinamicoEmbarcadoRealmColumnInfo columnInfo = new br_com_bradafen_forms_services_FormDinamicoEmbarcadoRealmRealmProxy.FormDinamicoEmbarcadoRealmColumnInfo(7,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FormDinamicoEmbarcadoRealm");
            columnInfo.rootParentIdColKey = columnInfo.addColumnDetails("rootParentId", "rootParentId", objectSchemaInfo);
            columnInfo.identifierUniqueColKey = columnInfo.addColumnDetails("identifierUnique", "identifierUnique", objectSchemaInfo);
            columnInfo.hashColKey = columnInfo.addColumnDetails("hash", "hash", objectSchemaInfo);
            columnInfo.jsonFormDinamicoColKey = columnInfo.addColumnDetails("jsonFormDinamico", "jsonFormDinamico", objectSchemaInfo);
            columnInfo.userIdColKey = columnInfo.addColumnDetails("userId", "userId", objectSchemaInfo);
            columnInfo.companyIdColKey = columnInfo.addColumnDetails("companyId", "companyId", objectSchemaInfo);
            columnInfo.autoLocationColKey = columnInfo.addColumnDetails("autoLocation", "autoLocation", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(FormDinamicoEmbarcadoAnswersRealm.class)) {
            // FormDinamicoEmbarcadoAnswersRealm is sized for 12 columns. It shares rootParentId,
            // jsonFormDinamico and autoLocation with the previous table by name, but takes its
            // keys only from the "FormDinamicoEmbarcadoAnswersRealm" schema.
            br_com_bradafen_forms_services_FormDinamicoEmbarcadoAnswersRealmRealmProxy.FormDinamicoEmbarcadoAnswersRealmColumnInfo columnInfo = new br_com_bradafen_forms_services_FormDinamicoEmbarcadoAnswersRealmRealmProxy.FormDinamicoEmbarcadoAnswersRealmColumnInfo(12,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FormDinamicoEmbarcadoAnswersRealm");
            columnInfo.hashFormParametersColKey = columnInfo.addColumnDetails("hashFormParameters", "hashFormParameters", objectSchemaInfo);
            columnInfo.userIdColKey = columnInfo.addColumnDetails("userId", "userId", objectSchemaInfo);
            columnInfo.companyIdColKey = columnInfo.addColumnDetails("companyId", "companyId", objectSchemaInfo);
            columnInfo.formIdColKey = columnInfo.addColumnDetails("formId", "formId", objectSchemaInfo);
            columnInfo.rootParentIdColKey = columnInfo.addColumnDetails("rootParentId", "rootParentId", objectSchemaInfo);
            columnInfo.identifierColKey = columnInfo.addColumnDetails("identifier", "identifier", objectSchemaInfo);
            columnInfo.jsonFormDinamicoColKey = columnInfo.addColumnDetails("jsonFormDinamico", "jsonFormDinamico", objectSchemaInfo);
            columnInfo.lastUpdateColKey = columnInfo.addColumnDetails("lastUpdate", "lastUpdate", objectSchemaInfo);
            columnInfo.serviceIdColKey = columnInfo.addColumnDetails("serviceId", "serviceId", objectSchemaInfo);
            columnInfo.numeroOrdemColKey = columnInfo.addColumnDetails("numeroOrdem", "numeroOrdem", objectSchemaInfo);
            columnInfo.statusColKey = columnInfo.addColumnDetails("status", "status", objectSchemaInfo);
            columnInfo.autoLocationColKey = columnInfo.addColumnDetails("autoLocation", "autoLocation", objectSchemaInfo);
            return columnInfo;
        } else if (clazz.equals(FormDinamicoRealm.class)) {
            // FormDinamicoRealm, the one model imported from the forms package rather than
            // forms.services, is the last class tested. It declares 5 columns: formId, formBody,
            // appCompanyId, hash and formIdCompanyId.
            br_com_bradafen_forms_FormDinamicoRealmRealmProxy.FormDinamicoRealmColumnInfo columnInfo = new br_com_bradafen_forms_FormDinamicoRealmRealmProxy.FormDinamicoRealmColumnInfo(5,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FormDinamicoRealm");
            columnInfo.formIdColKey = columnInfo.addColumnDetails("formId", "formId", objectSchemaInfo);
            columnInfo.formBodyColKey = columnInfo.addColumnDetails("formBody", "formBody", objectSchemaInfo);
            columnInfo.appCompanyIdColKey = columnInfo.addColumnDetails("appCompanyId", "appCompanyId", objectSchemaInfo);
            columnInfo.hashColKey = columnInfo.addColumnDetails("hash", "hash", objectSchemaInfo);
            columnInfo.formIdCompanyIdColKey = columnInfo.addColumnDetails("formIdCompanyId", "formIdCompanyId", objectSchemaInfo);
            return columnInfo;
        } else {
            // This is reached only when clazz matched none of the 29 branches. The inherited
            // helper builds the exception, and this line throws it, so an unknown class never
            // yields a column-info object or a null.
            throw getMissingProxyClassException(clazz);
        }
    }

}
