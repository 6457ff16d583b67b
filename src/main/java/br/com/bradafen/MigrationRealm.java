/*
 * Brings a Realm database schema stored at any version of 57 or lower up to the layout the app
 * expects, by editing type and field definitions through the DynamicRealm schema API. Realm calls
 * migrate with the stored and target schema versions, and a stored version above 57 returns
 * without change. Types are visited one after another inside that single method. Later visits read
 * types that earlier ones may have created, such as Info and ValueToSaveRealm, so the order of the
 * blocks is part of the logic. equals and hashCode make all instances interchangeable.
 */
package br.com.bradafen;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmFieldType;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * Each block checks one type with schema.contains. The if branch patches an existing type field by field,
 * and the else branch builds the type whole. A device lacking the type runs only the else branch,
 * so a field added only in the if branch never reaches it.
 */
public class MigrationRealm implements RealmMigration {
    /**
     * Realm runs this when it opens a file whose stored schema version is lower than the
     * configured one, passing the stored value as oldVersion and the configured one as newVersion.
     */
    public final void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // One try covers every block. The first exception skips all later blocks, is printed
        // and rethrown, so the migration fails rather than finishing partially.
        try {
            // Fetched once and reused by every block. contains, get and hasField query this live
            // schema, so each answer already reflects the additions and removals made earlier in
            // the method.
            RealmSchema schema = realm.getSchema();
            // This check is the threshold: an oldVersion of 57, 3 or 0 falls through and runs
            // every block, while 58 returns at once. Each block checks before it changes, so the
            // same pass serves every version from 0 to 57 without per-version branches.
            if(oldVersion > 57L) {
                return;
            }
            // The if branch is empty: when schema.contains is true for QRCodeRealm, this block leaves it
            // unchanged.
            if(schema.contains("QRCodeRealm")) {
            }
            else {
                // A fresh QRCodeRealm gets three String fields, with id as primary key. addIndex
                // comes right after the createAt field in the chain because Realm can index only a
                // field that already exists.
                RealmObjectSchema qrCodeSchema = schema.create("QRCodeRealm");
                qrCodeSchema.addField("createAt", String.class).addField("info", String.class).addIndex("createAt").addField("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
            }
            // Each field step is guarded by hasField on the same name. Keep that guard on new steps so a
            // rerun over a schema this method already changed does not repeat an add.
            if(schema.contains("FormDinamicoEmbarcadoAnswersRealm")) {
                // get returns the editable schema of the stored type, and each add or remove on it
                // changes the file's layout as soon as it runs.
                RealmObjectSchema answersSchema = schema.get("FormDinamicoEmbarcadoAnswersRealm");
                if(!answersSchema.hasField("userId")) {
                    answersSchema.addField("userId", String.class);
                }
                if(!answersSchema.hasField("companyId")) {
                    answersSchema.addField("companyId", String.class);
                }
                if(!answersSchema.hasField("serviceId")) {
                    answersSchema.addField("serviceId", String.class);
                }
                if(!answersSchema.hasField("identifier")) {
                    answersSchema.addField("identifier", String.class);
                }
                if(!answersSchema.hasField("rootParentId")) {
                    answersSchema.addField("rootParentId", String.class);
                }
                if(!answersSchema.hasField("numeroOrdem")) {
                    answersSchema.addField("numeroOrdem", String.class);
                }
                // Removing id before hashFormParameters is added matters when id is the current
                // primary key: Realm allows one primary key per type, and the later addField with
                // PRIMARY_KEY needs that slot free.
                if(answersSchema.hasField("id")) {
                    answersSchema.removeField("id");
                }
                if(!answersSchema.hasField("hashFormParameters")) {
                    answersSchema.addField("hashFormParameters", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
                }
                if(!answersSchema.hasField("status")) {
                    answersSchema.addField("status", String.class);
                }
                if(!answersSchema.hasField("autoLocation")) {
                    answersSchema.addField("autoLocation", Boolean.TYPE);
                }
            }
            else {
                // A freshly built type also gets formId, jsonFormDinamico and lastUpdate, which
                // the if branch never adds. An upgraded type has those three only if it held them
                // before this pass.
                RealmObjectSchema answersSchema = schema.create("FormDinamicoEmbarcadoAnswersRealm");
                answersSchema.addField("hashFormParameters", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY}).addField("userId", String.class).addField("companyId", String.class).addField("formId", String.class).addField("jsonFormDinamico", String.class).addField("serviceId", String.class).addField("identifier", String.class).addField("rootParentId", String.class).addField("numeroOrdem", String.class).addField("status", String.class).addField("lastUpdate", String.class).addField("autoLocation", Boolean.TYPE);
            }
            if(schema.contains("FormDinamicoEmbarcadoRealm")) {
                RealmObjectSchema formSchema = schema.get("FormDinamicoEmbarcadoRealm");
                if(!formSchema.hasField("identifierUnique")) {
                    formSchema.addField("identifierUnique", String.class);
                }
                if(!formSchema.hasField("userId")) {
                    formSchema.addField("userId", String.class);
                }
                if(!formSchema.hasField("companyId")) {
                    formSchema.addField("companyId", String.class);
                }
                if(!formSchema.hasField("hash")) {
                    formSchema.addField("hash", String.class);
                }
                // This follows the same order as the answers block: any old id is gone before
                // rootParentId takes the PRIMARY_KEY attribute at the end of this block.
                if(formSchema.hasField("id")) {
                    formSchema.removeField("id");
                }
                if(!formSchema.hasField("autoLocation")) {
                    formSchema.addField("autoLocation", Boolean.TYPE);
                }
                if(!formSchema.hasField("rootParentId")) {
                    formSchema.addField("rootParentId", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
                }
            }
            else {
                // The fresh type also carries jsonFormDinamico, which the if branch does not add,
                // and uses rootParentId as its String primary key.
                RealmObjectSchema formSchema = schema.create("FormDinamicoEmbarcadoRealm");
                formSchema.addField("jsonFormDinamico", String.class).addField("identifierUnique", String.class).addField("hash", String.class).addField("userId", String.class).addField("companyId", String.class).addField("autoLocation", Boolean.TYPE).addField("rootParentId", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
            }
            if(schema.contains("PathRealm")) {
                RealmObjectSchema pathSchema = schema.get("PathRealm");
                // When Id exists, removePrimaryKey runs here. Id itself is dropped only at the end of this
                // block, after the other steps, and the lowercase id field is added there in its place.
                if(pathSchema.hasField("Id")) {
                    // Realm allows one primary key per type, so the key attribute is cleared while
                    // Id still exists. That leaves room for id to be added with PRIMARY_KEY in the
                    // final step.
                    pathSchema.removePrimaryKey();
                }
                else if(!pathSchema.hasField("id")) {
                    pathSchema.addField("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
                }
                if(!pathSchema.hasField("userId")) {
                    pathSchema.addField("userId", String.class);
                }
                if(!pathSchema.hasField("companyId")) {
                    pathSchema.addField("companyId", String.class);
                }
                if(!pathSchema.hasField("userId")) {
                    pathSchema.addField("userId", String.class);
                }
                if(!pathSchema.hasField("companyId")) {
                    pathSchema.addField("companyId", String.class);
                }
                // These removals drop fields the target PathRealm no longer has. Each is guarded,
                // so a schema that never had the field passes through unchanged.
                if(pathSchema.hasField("idUsuario")) {
                    pathSchema.removeField("idUsuario");
                }
                if(pathSchema.hasField("isOwner")) {
                    pathSchema.removeField("isOwner");
                }
                if(pathSchema.hasField("logoSecundary")) {
                    pathSchema.removeField("logoSecundary");
                }
                if(pathSchema.hasField("authType")) {
                    pathSchema.removeField("authType");
                }
                if(pathSchema.hasField("companyColor")) {
                    pathSchema.removeField("companyColor");
                }
                if(pathSchema.hasField("authType")) {
                    pathSchema.removeField("authType");
                }
                // Trace for an old schema with Id, idUsuario and name: the primary key is cleared
                // first, userId and companyId are added, and idUsuario is removed. Then Id is
                // removed and id is added as the new String primary key. Nothing copies values
                // from Id, so existing rows start with default id values.
                if(pathSchema.hasField("Id")) {
                    pathSchema.removeField("Id");
                    if(!pathSchema.hasField("id")) {
                        pathSchema.addField("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
                    }
                }
            }
            else {
                // The fresh PathRealm indexes name. pathJson and name exist only on this branch;
                // the if branch never adds them.
                RealmObjectSchema pathSchema = schema.create("PathRealm");
                pathSchema.addField("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY}).addField("userId", String.class).addField("companyId", String.class).addField("pathJson", String.class).addField("name", String.class).addIndex("name");
            }
            if(schema.contains("ActionRealm")) {
                // ActionRealm has no else branch, and neither does Item below. When the type is
                // absent, this method does not create it and the block is skipped.
                RealmObjectSchema actionSchema = schema.get("ActionRealm");
                if(!actionSchema.hasField("offlineId")) {
                    actionSchema.addField("offlineId", String.class);
                }
                if(!actionSchema.hasField("valueToSave")) {
                    // ValueToSaveRealm is named here, before its own block below. That block picks
                    // its branch by schema.contains at that time, after this step may have run.
                    actionSchema.addRealmObjectField("valueToSave", schema.contains("ValueToSaveRealm") ? schema.get("ValueToSaveRealm") : schema.create("ValueToSaveRealm"));
                }
            }
            if(schema.contains("Item")) {
                // Item is visited twice. This first visit adds only hasOfflineAnswer; the info
                // link is added in the second visit, once Info is known to exist.
                RealmObjectSchema itemSchema = schema.get("Item");
                if(!itemSchema.hasField("hasOfflineAnswer")) {
                    itemSchema.addField("hasOfflineAnswer", Boolean.TYPE);
                }
            }
            if(schema.contains("ComboRealm")) {
            }
            else {
                // A fresh ComboRealm stores comboJson plus a hash, keyed by a String id.
                RealmObjectSchema comboSchema = schema.create("ComboRealm");
                comboSchema.addField("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY}).addField("userId", String.class).addField("companyId", String.class).addField("comboJson", String.class).addField("hash", String.class);
            }
            if(schema.contains("AppInfoRealm")) {
                // recoveryPassword, changePassword and register are links to the ActionRealm type.
                // addRealmObjectField takes the target type's schema, so ActionRealm must already
                // exist in the file for these steps to link it.
                RealmObjectSchema appInfoSchema = schema.get("AppInfoRealm");
                if(!appInfoSchema.hasField("urlUseTerm")) {
                    appInfoSchema.addField("urlUseTerm", String.class);
                }
                if(!appInfoSchema.hasField("deleteAccountEnabled")) {
                    appInfoSchema.addField("deleteAccountEnabled", Boolean.TYPE);
                }
                if(!appInfoSchema.hasField("recoveryPassword")) {
                    appInfoSchema.addRealmObjectField("recoveryPassword", schema.get("ActionRealm"));
                }
                if(!appInfoSchema.hasField("changePassword")) {
                    appInfoSchema.addRealmObjectField("changePassword", schema.get("ActionRealm"));
                }
                if(!appInfoSchema.hasField("register")) {
                    appInfoSchema.addRealmObjectField("register", schema.get("ActionRealm"));
                }
                if(!appInfoSchema.hasField("webSocketUrl")) {
                    appInfoSchema.addField("webSocketUrl", String.class);
                }
                if(!appInfoSchema.hasField("deviceLogEnable")) {
                    appInfoSchema.addField("deviceLogEnable", Boolean.TYPE);
                }
                if(!appInfoSchema.hasField("genAiSocketUrl")) {
                    appInfoSchema.addField("genAiSocketUrl", String.class);
                }
                if(!appInfoSchema.hasField("genAiSecret")) {
                    appInfoSchema.addField("genAiSecret", String.class);
                }
                if(!appInfoSchema.hasField("genAiKey")) {
                    appInfoSchema.addField("genAiKey", String.class);
                }
            }
            else {
                // The fresh type includes name, labelAddApp, labelChooseApps, type, hasUsername,
                // enableShare and enable, none of which the if branch adds. It also gets the same
                // three ActionRealm links as the upgrade path.
                RealmObjectSchema appInfoSchema = schema.create("AppInfoRealm");
                appInfoSchema.addField("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY}).addField("name", String.class).addField("labelAddApp", String.class).addField("labelChooseApps", String.class).addField("deleteAccountEnabled", Boolean.TYPE).addField("type", String.class).addField("webSocketUrl", String.class).addField("hasUsername", Boolean.TYPE).addField("enableShare", Boolean.TYPE).addField("enable", Boolean.TYPE).addField("deviceLogEnable", Boolean.TYPE).addRealmObjectField("recoveryPassword", schema.get("ActionRealm")).addRealmObjectField("changePassword", schema.get("ActionRealm")).addRealmObjectField("register", schema.get("ActionRealm")).addField("urlUseTerm", String.class).addField("genAiSocketUrl", String.class).addField("genAiSecret", String.class).addField("genAiKey", String.class);
            }
            // Info is handled before the second Item block, so get("Info") there names a type this
            // method has just dealt with.
            if(schema.contains("Info")) {
            }
            else {
                // A fresh Info has one field, imageHeight, stored as a String, and no primary key.
                RealmObjectSchema infoSchema = schema.create("Info");
                infoSchema.addField("imageHeight", String.class);
            }
            if(schema.contains("Item")) {
                RealmObjectSchema itemSchema = schema.get("Item");
                // The info link points at the Info type handled in the block above. Existing Item
                // objects start with no Info linked.
                if(!itemSchema.hasField("info")) {
                    itemSchema.addRealmObjectField("info", schema.get("Info"));
                }
            }
            if(schema.contains("ItemAlarmeRealm")) {
                RealmObjectSchema alarmSchema = schema.get("ItemAlarmeRealm");
                // Unlike the String keys used by the other types here, this primary key is an int.
                if(!alarmSchema.hasField("id")) {
                    alarmSchema.addField("id", Integer.TYPE, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
                }
                if(!alarmSchema.hasField("active")) {
                    alarmSchema.addField("active", Boolean.TYPE);
                }
                if(!alarmSchema.hasField("label")) {
                    alarmSchema.addField("label", String.class);
                }
                if(!alarmSchema.hasField("hour")) {
                    alarmSchema.addField("hour", Integer.TYPE);
                }
                if(!alarmSchema.hasField("minute")) {
                    alarmSchema.addField("minute", Integer.TYPE);
                }
                if(!alarmSchema.hasField("vibrate")) {
                    alarmSchema.addField("vibrate", Boolean.TYPE);
                }
                if(!alarmSchema.hasField("challengeDone")) {
                    alarmSchema.addField("challengeDone", Boolean.TYPE);
                }
                if(!alarmSchema.hasField("repeat")) {
                    alarmSchema.addField("repeat", String.class);
                }
                // A missing isRepeat is simply added as a boolean. Only an existing isRepeat
                // reaches the else branch, where its stored type decides whether conversion is
                // needed.
                if(!alarmSchema.hasField("isRepeat")) {
                    alarmSchema.addField("isRepeat", Boolean.TYPE);
                }
                else {
                    // Older schemas stored isRepeat as a string; recreate it as a boolean.
                    RealmFieldType columnType = alarmSchema.getFieldType("isRepeat");
                    // Only a STRING column is rebuilt; an isRepeat that is already BOOLEAN, or any
                    // other type, is left untouched.
                    if(columnType == RealmFieldType.STRING) {
                        // Values in the string column are parsed into the boolean column.
                        alarmSchema.renameField("isRepeat", "isRepeatText");
                        alarmSchema.addField("isRepeat", Boolean.TYPE);
                        alarmSchema.transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Boolean.parseBoolean returns true only for the text true in any
                                // letter case, so TRUE and True give true, while 1, yes and null
                                // all give false.
                                obj.setBoolean("isRepeat", Boolean.parseBoolean(obj.getString("isRepeatText")));
                            }
                        });
                        // After this step, isRepeat matches the boolean field that the else branch
                        // creates.
                        alarmSchema.removeField("isRepeatText");
                    }
                }
                if(!alarmSchema.hasField("day")) {
                    alarmSchema.addField("day", Integer.TYPE);
                }
                if(!alarmSchema.hasField("month")) {
                    alarmSchema.addField("month", Integer.TYPE);
                }
                if(!alarmSchema.hasField("year")) {
                    alarmSchema.addField("year", Integer.TYPE);
                }
            }
            else {
                RealmObjectSchema alarmSchema = schema.create("ItemAlarmeRealm");
                // A fresh alarm type also has userId and companyId, which the if branch never
                // adds, and takes the int id as its primary key.
                alarmSchema.addField("id", Integer.TYPE, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY}).addField("userId", String.class).addField("companyId", String.class).addField("active", Boolean.TYPE).addField("label", String.class).addField("hour", Integer.TYPE).addField("minute", Integer.TYPE).addField("vibrate", Boolean.TYPE).addField("repeat", String.class).addField("isRepeat", Boolean.TYPE).addField("day", Integer.TYPE).addField("month", Integer.TYPE).addField("year", Integer.TYPE).addField("challengeDone", Boolean.TYPE);
            }
            if(schema.contains("UseTermsRealm")) {
                RealmObjectSchema useTermsSchema = schema.get("UseTermsRealm");
                if(!useTermsSchema.hasField("id")) {
                    useTermsSchema.addField("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
                }
                // alertUnusableAppLabel replaces alertUnusableAppLable here. Nothing copies values
                // between them, so every existing row reads false in the new primitive boolean
                // field.
                if(!useTermsSchema.hasField("alertUnusableAppLabel")) {
                    useTermsSchema.addField("alertUnusableAppLabel", Boolean.TYPE);
                }
                if(useTermsSchema.hasField("alertUnusableAppLable")) {
                    useTermsSchema.removeField("alertUnusableAppLable");
                }
            }
            else {
                RealmObjectSchema useTermsSchema = schema.create("UseTermsRealm");
                // A fresh UseTermsRealm gets all fifteen non-key fields in one chain, including
                // userId, appCompanyId and appId, which the if branch never adds.
                useTermsSchema.addField("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY}).addField("userId", String.class).addField("appCompanyId", String.class).addField("appId", String.class).addField("accept", Boolean.TYPE).addField("acceptAt", String.class).addField("alertLinkText", String.class).addField("alertCheckText", String.class).addField("alertTitleText", String.class).addField("alertAcceptButtonText", String.class).addField("alertAcceptLaterButtonText", String.class).addField("alertUnusableAppLabel", Boolean.TYPE).addField("version", String.class).addField("link", String.class).addField("alertIcon", String.class).addField("alertLevel", String.class);
            }
            if(schema.contains("ValueToSaveRealm")) {
                // This branch also completes a ValueToSaveRealm that the ActionRealm block created
                // empty earlier in this pass, adding key and value to it. Either way, the type
                // ends with the same two String fields.
                RealmObjectSchema valueToSaveSchema = schema.get("ValueToSaveRealm");
                if(!valueToSaveSchema.hasField("key")) {
                    valueToSaveSchema.addField("key", String.class);
                }
                if(!valueToSaveSchema.hasField("value")) {
                    valueToSaveSchema.addField("value", String.class);
                }
            }
            else {
                RealmObjectSchema valueToSaveSchema = schema.create("ValueToSaveRealm");
                valueToSaveSchema.addField("key", String.class).addField("value", String.class);
            }
            if(schema.contains("UserLogRealm")) {
                RealmObjectSchema userLogSchema = schema.get("UserLogRealm");
                // Each UserLogRealm field is added separately, so a schema that holds some of them
                // gets only the missing ones.
                if(!userLogSchema.hasField("id")) {
                    userLogSchema.addField("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
                }
                if(!userLogSchema.hasField("userId")) {
                    userLogSchema.addField("userId", String.class);
                }
                if(!userLogSchema.hasField("log")) {
                    userLogSchema.addField("log", String.class);
                }
                if(!userLogSchema.hasField("appCompanyId")) {
                    userLogSchema.addField("appCompanyId", String.class);
                }
                // addIndex is called on createAt only when the field is added here. An existing createAt
                // is left as it is.
                if(!userLogSchema.hasField("createAt")) {
                    // createAt here is a Date field, whereas QRCodeRealm stores its createAt as a
                    // String.
                    userLogSchema.addField("createAt", Date.class);
                    userLogSchema.addIndex("createAt");
                }
            }
            else {
                // Both branches end with createAt passed to addIndex, so upgraded and newly built schemas
                // match on that field.
                RealmObjectSchema userLogSchema = schema.create("UserLogRealm");
                userLogSchema.addField("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY}).addField("userId", String.class).addField("appCompanyId", String.class).addField("log", String.class).addField("createAt", Date.class).addIndex("createAt");
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            // Wrapping the exception in RuntimeException lets checked exceptions leave migrate,
            // whose signature declares none. The stack trace is printed first, and the wrapper
            // keeps the original exception as its cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Any MigrationRealm, including a subclass instance, equals any other, since the class holds
     * no state. hashCode returns one value for all of them, keeping the two methods consistent.
     */
    @Override
    public final boolean equals(Object other) {
        return other != null && other instanceof MigrationRealm;
    }

    @Override
    public final int hashCode() {
        // The Class object's hash stays fixed while the class is loaded, so every instance hashes
        // alike.
        return MigrationRealm.class.hashCode();
    }
}
