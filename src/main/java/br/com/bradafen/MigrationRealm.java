package br.com.bradafen;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * Each block checks one type with schema.a. The if branch patches an existing type field by field,
 * and the else branch builds the type whole. A device lacking the type runs only the else branch,
 * so a field added only in the if branch never reaches it.
 */
public class MigrationRealm implements RealmMigration {
    /**
     * Versions 0 through 57 run every block; anything above 57 returns with no change. Example:
     * oldVersion 57 runs all blocks, 58 runs none.
     */
    public final void a(DynamicRealm realm, long oldVersion) {
        // One try covers every block. The first exception skips all later blocks, is only printed
        // and is not rethrown, so the caller carries on as if the migration had finished.
        try {
            RealmSchema schema = realm.r();
            if(oldVersion > 57L) {
                return;
            }
            // The if branch is empty: when schema.a is true for QRCodeRealm, this block leaves it
            // unchanged.
            if(schema.a("QRCodeRealm")) {
            }
            else {
                RealmObjectSchema qrCodeSchema = schema.b("QRCodeRealm");
                qrCodeSchema.a("createAt", String.class).a("info", String.class).b("createAt").a("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
            }
            // Each field step is guarded by h on the same name. Keep that guard on new steps so a
            // rerun over a schema this method already changed does not repeat an add.
            if(schema.a("FormDinamicoEmbarcadoAnswersRealm")) {
                RealmObjectSchema answersSchema = schema.c("FormDinamicoEmbarcadoAnswersRealm");
                if(!answersSchema.h("userId")) {
                    answersSchema.a("userId", String.class);
                }
                if(!answersSchema.h("companyId")) {
                    answersSchema.a("companyId", String.class);
                }
                if(!answersSchema.h("serviceId")) {
                    answersSchema.a("serviceId", String.class);
                }
                if(!answersSchema.h("identifier")) {
                    answersSchema.a("identifier", String.class);
                }
                if(!answersSchema.h("rootParentId")) {
                    answersSchema.a("rootParentId", String.class);
                }
                if(!answersSchema.h("numeroOrdem")) {
                    answersSchema.a("numeroOrdem", String.class);
                }
                // The id step runs before hashFormParameters is added as PRIMARY_KEY. Realm allows
                // one primary key per type, so keep this order.
                if(answersSchema.h("id")) {
                    answersSchema.i("id");
                }
                if(!answersSchema.h("hashFormParameters")) {
                    answersSchema.a("hashFormParameters", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
                }
                if(!answersSchema.h("status")) {
                    answersSchema.a("status", String.class);
                }
                if(!answersSchema.h("autoLocation")) {
                    answersSchema.a("autoLocation", Boolean.TYPE);
                }
            }
            else {
                RealmObjectSchema answersSchema = schema.b("FormDinamicoEmbarcadoAnswersRealm");
                answersSchema.a("hashFormParameters", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY}).a("userId", String.class).a("companyId", String.class).a("formId", String.class).a("jsonFormDinamico", String.class).a("serviceId", String.class).a("identifier", String.class).a("rootParentId", String.class).a("numeroOrdem", String.class).a("status", String.class).a("lastUpdate", String.class).a("autoLocation", Boolean.TYPE);
            }
            if(schema.a("FormDinamicoEmbarcadoRealm")) {
                RealmObjectSchema formSchema = schema.c("FormDinamicoEmbarcadoRealm");
                if(!formSchema.h("identifierUnique")) {
                    formSchema.a("identifierUnique", String.class);
                }
                if(!formSchema.h("userId")) {
                    formSchema.a("userId", String.class);
                }
                if(!formSchema.h("companyId")) {
                    formSchema.a("companyId", String.class);
                }
                if(!formSchema.h("hash")) {
                    formSchema.a("hash", String.class);
                }
                // As above, the id step comes before rootParentId is added as PRIMARY_KEY.
                if(formSchema.h("id")) {
                    formSchema.i("id");
                }
                if(!formSchema.h("autoLocation")) {
                    formSchema.a("autoLocation", Boolean.TYPE);
                }
                if(!formSchema.h("rootParentId")) {
                    formSchema.a("rootParentId", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
                }
            }
            else {
                RealmObjectSchema formSchema = schema.b("FormDinamicoEmbarcadoRealm");
                formSchema.a("jsonFormDinamico", String.class).a("identifierUnique", String.class).a("hash", String.class).a("userId", String.class).a("companyId", String.class).a("autoLocation", Boolean.TYPE).a("rootParentId", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
            }
            if(schema.a("PathRealm")) {
                RealmObjectSchema pathSchema = schema.c("PathRealm");
                // When Id exists, j runs and no lowercase id field is added here. Id itself is
                // dropped only at the end of this block, after the other steps.
                if(pathSchema.h("Id")) {
                    pathSchema.j();
                }
                else if(!pathSchema.h("id")) {
                    pathSchema.a("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
                }
                if(!pathSchema.h("userId")) {
                    pathSchema.a("userId", String.class);
                }
                if(!pathSchema.h("companyId")) {
                    pathSchema.a("companyId", String.class);
                }
                if(!pathSchema.h("userId")) {
                    pathSchema.a("userId", String.class);
                }
                if(!pathSchema.h("companyId")) {
                    pathSchema.a("companyId", String.class);
                }
                if(pathSchema.h("idUsuario")) {
                    pathSchema.i("idUsuario");
                }
                if(pathSchema.h("isOwner")) {
                    pathSchema.i("isOwner");
                }
                if(pathSchema.h("logoSecundary")) {
                    pathSchema.i("logoSecundary");
                }
                if(pathSchema.h("authType")) {
                    pathSchema.i("authType");
                }
                if(pathSchema.h("companyColor")) {
                    pathSchema.i("companyColor");
                }
                if(pathSchema.h("authType")) {
                    pathSchema.i("authType");
                }
                if(pathSchema.h("Id")) {
                    pathSchema.i("Id");
                }
            }
            else {
                RealmObjectSchema pathSchema = schema.b("PathRealm");
                pathSchema.a("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY}).a("userId", String.class).a("companyId", String.class).a("pathJson", String.class).a("name", String.class).b("name");
            }
            if(schema.a("ActionRealm")) {
                RealmObjectSchema actionSchema = schema.c("ActionRealm");
                if(!actionSchema.h("offlineId")) {
                    actionSchema.a("offlineId", String.class);
                }
                if(!actionSchema.h("valueToSave")) {
                    // ValueToSaveRealm is named here, before its own block below. That block picks
                    // its branch by schema.a at that time, after this step may have run.
                    actionSchema.c(schema.b("ValueToSaveRealm"));
                }
            }
            if(schema.a("Item")) {
                RealmObjectSchema itemSchema = schema.c("Item");
                if(!itemSchema.h("hasOfflineAnswer")) {
                    itemSchema.a("hasOfflineAnswer", Boolean.TYPE);
                }
            }
            // An existing ComboRealm is left unchanged; only the else branch defines its fields.
            if(schema.a("ComboRealm")) {
            }
            else {
                RealmObjectSchema comboSchema = schema.b("ComboRealm");
                comboSchema.a("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY}).a("userId", String.class).a("companyId", String.class).a("comboJson", String.class).a("hash", String.class);
            }
            if(schema.a("AppInfoRealm")) {
                RealmObjectSchema appInfoSchema = schema.c("AppInfoRealm");
                if(!appInfoSchema.h("urlUseTerm")) {
                    appInfoSchema.a("urlUseTerm", String.class);
                }
                if(!appInfoSchema.h("deleteAccountEnabled")) {
                    appInfoSchema.a("deleteAccountEnabled", Boolean.TYPE);
                }
                // These three links reuse ActionRealm, whose block runs earlier in this method.
                if(!appInfoSchema.h("recoveryPassword")) {
                    appInfoSchema.d("recoveryPassword", schema.c("ActionRealm"));
                }
                if(!appInfoSchema.h("changePassword")) {
                    appInfoSchema.d("changePassword", schema.c("ActionRealm"));
                }
                if(!appInfoSchema.h("register")) {
                    appInfoSchema.d("register", schema.c("ActionRealm"));
                }
                if(!appInfoSchema.h("webSocketUrl")) {
                    appInfoSchema.a("webSocketUrl", String.class);
                }
                if(!appInfoSchema.h("deviceLogEnable")) {
                    appInfoSchema.a("deviceLogEnable", Boolean.TYPE);
                }
                if(!appInfoSchema.h("genAiSocketUrl")) {
                    appInfoSchema.a("genAiSocketUrl", String.class);
                }
                if(!appInfoSchema.h("genAiSecret")) {
                    appInfoSchema.a("genAiSecret", String.class);
                }
                if(!appInfoSchema.h("genAiKey")) {
                    appInfoSchema.a("genAiKey", String.class);
                }
            }
            else {
                RealmObjectSchema appInfoSchema = schema.b("AppInfoRealm");
                appInfoSchema.a("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY}).a("name", String.class).a("labelAddApp", String.class).a("labelChooseApps", String.class).a("deleteAccountEnabled", Boolean.TYPE).a("type", String.class).a("webSocketUrl", String.class).a("hasUsername", Boolean.TYPE).a("enableShare", Boolean.TYPE).a("enable", Boolean.TYPE).a("deviceLogEnable", Boolean.TYPE).d("recoveryPassword", schema.c("ActionRealm")).d("changePassword", schema.c("ActionRealm")).d("register", schema.c("ActionRealm")).a("urlUseTerm", String.class);
            }
            // Info is handled before the second Item block, so c("Info") there names a type this
            // method has just dealt with.
            if(schema.a("Info")) {
            }
            else {
                RealmObjectSchema infoSchema = schema.b("Info");
                infoSchema.a("imageHeight", String.class);
            }
            // This is the second Item block. The first one, above, handles only hasOfflineAnswer.
            if(schema.a("Item")) {
                RealmObjectSchema itemSchema = schema.c("Item");
                if(!itemSchema.h("info")) {
                    itemSchema.d("info", schema.c("Info"));
                }
            }
            if(schema.a("ItemAlarmeRealm")) {
                RealmObjectSchema alarmSchema = schema.c("ItemAlarmeRealm");
                if(!alarmSchema.h("id")) {
                    // Integer.TYPE and Boolean.TYPE give primitive, non-nullable Realm fields,
                    // unlike String.class.
                    alarmSchema.a("id", Integer.TYPE, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
                }
                if(!alarmSchema.h("active")) {
                    alarmSchema.a("active", Boolean.TYPE);
                }
                if(!alarmSchema.h("label")) {
                    alarmSchema.a("label", String.class);
                }
                if(!alarmSchema.h("hour")) {
                    alarmSchema.a("hour", Integer.TYPE);
                }
                if(!alarmSchema.h("minute")) {
                    alarmSchema.a("minute", Integer.TYPE);
                }
                if(!alarmSchema.h("vibrate")) {
                    alarmSchema.a("vibrate", Boolean.TYPE);
                }
                if(!alarmSchema.h("challengeDone")) {
                    alarmSchema.a("challengeDone", Boolean.TYPE);
                }
                if(!alarmSchema.h("repeat")) {
                    alarmSchema.a("repeat", String.class);
                }
                if(!alarmSchema.h("isRepeat")) {
                    alarmSchema.a("isRepeat", Boolean.TYPE);
                }
                else {
                    // Older schemas stored isRepeat as a string; recreate it as a boolean.
                    long columnKey = alarmSchema.g("isRepeat");
                    if(alarmSchema.b.k(columnKey).isValid(String.class)) {
                        // Values in the string column are not copied into the boolean column;
                        // nothing here converts them.
                        alarmSchema.i("isRepeat");
                        alarmSchema.a("isRepeat", Boolean.TYPE);
                    }
                }
                if(!alarmSchema.h("day")) {
                    alarmSchema.a("day", Integer.TYPE);
                }
                if(!alarmSchema.h("month")) {
                    alarmSchema.a("month", Integer.TYPE);
                }
                if(!alarmSchema.h("year")) {
                    alarmSchema.a("year", Integer.TYPE);
                }
            }
            else {
                RealmObjectSchema alarmSchema = schema.b("ItemAlarmeRealm");
                alarmSchema.a("id", Integer.TYPE, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY}).a("userId", String.class).a("companyId", String.class).a("active", Boolean.TYPE).a("label", String.class).a("hour", Integer.TYPE).a("minute", Integer.TYPE).a("vibrate", Boolean.TYPE).a("repeat", String.class).a("isRepeat", Boolean.TYPE).a("day", Integer.TYPE).a("month", Integer.TYPE).a("year", Integer.TYPE).a("challengeDone", Boolean.TYPE);
            }
            if(schema.a("UseTermsRealm")) {
                RealmObjectSchema useTermsSchema = schema.c("UseTermsRealm");
                if(!useTermsSchema.h("id")) {
                    useTermsSchema.a("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
                }
                if(!useTermsSchema.h("alertUnusableAppLabel")) {
                    useTermsSchema.a("alertUnusableAppLabel", Boolean.TYPE);
                }
                // The field added above and the one checked here differ in their last letters,
                // Label and Lable. No values move from one to the other.
                if(useTermsSchema.h("alertUnusableAppLable")) {
                    useTermsSchema.i("alertUnusableAppLable");
                }
            }
            else {
                RealmObjectSchema useTermsSchema = schema.b("UseTermsRealm");
                useTermsSchema.a("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY}).a("userId", String.class).a("appCompanyId", String.class).a("appId", String.class).a("accept", Boolean.TYPE).a("acceptAt", String.class).a("alertLinkText", String.class).a("alertCheckText", String.class).a("alertTitleText", String.class).a("alertAcceptButtonText", String.class).a("alertAcceptLaterButtonText", String.class).a("alertUnusableAppLabel", Boolean.TYPE).a("version", String.class).a("link", String.class).a("alertIcon", String.class).a("alertLevel", String.class);
            }
            if(schema.a("ValueToSaveRealm")) {
                RealmObjectSchema valueToSaveSchema = schema.c("ValueToSaveRealm");
                if(!valueToSaveSchema.h("key")) {
                    valueToSaveSchema.a("key", String.class);
                }
                if(!valueToSaveSchema.h("value")) {
                    valueToSaveSchema.a("value", String.class);
                }
            }
            else {
                RealmObjectSchema valueToSaveSchema = schema.b("ValueToSaveRealm");
                valueToSaveSchema.a("key", String.class).a("value", String.class);
            }
            if(schema.a("UserLogRealm")) {
                RealmObjectSchema userLogSchema = schema.c("UserLogRealm");
                if(!userLogSchema.h("id")) {
                    userLogSchema.a("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY});
                }
                if(!userLogSchema.h("userId")) {
                    userLogSchema.a("userId", String.class);
                }
                if(!userLogSchema.h("log")) {
                    userLogSchema.a("log", String.class);
                }
                if(!userLogSchema.h("appCompanyId")) {
                    userLogSchema.a("appCompanyId", String.class);
                }
                // b is called on createAt only when the field is added here. An existing createAt
                // is left as it is.
                if(!userLogSchema.h("createAt")) {
                    userLogSchema.a("createAt", Date.class);
                    userLogSchema.b("createAt");
                }
            }
            else {
                // Both branches end with createAt passed to b, so upgraded and newly built schemas
                // match on that field.
                RealmObjectSchema userLogSchema = schema.b("UserLogRealm");
                userLogSchema.a("id", String.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY}).a("userId", String.class).a("appCompanyId", String.class).a("log", String.class).a("createAt", Date.class).b("createAt");
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any two MigrationRealm instances compare equal. Because equals and hashCode depend only on
     * the class, they stay consistent with each other.
     */
    @Override
    public final boolean equals(Object other) {
        return other != null && other instanceof MigrationRealm;
    }

    @Override
    public final int hashCode() {
        return MigrationRealm.class.hashCode();
    }
}
