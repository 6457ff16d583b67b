/*
 * Routes work for a fixed set of 29 model classes by comparing a Class against each of them in
 * turn with equals, taking the branch that matches. n builds the matching generated proxy. Before
 * building, it passes the realm, row, column info, default-value flag and excluded fields to the
 * context object taken from BaseRealm.k, and it calls that context's a in a finally block. m
 * answers false for every listed class, o always answers true, and p throws on every input. The
 * mediator keeps no fields of its own. m, n and p each repeat the same class list in the same
 * order, so a model class added in one chain must be added to all three.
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
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * All four overrides are final and stateless, so each call depends only on its arguments and, in
 * n, on the context object it fetches.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    // Answers false for every model class of this module; unknown classes are rejected.
    @Override
    @SuppressWarnings("unchecked")
    public final boolean m(Class clazz) {
        // equals on Class is an exact-type match, so a subclass of a listed model never matches
        // here. For example, passing the proxy class br_com_bradafen_model_ws_ItemRealmProxy is
        // not equal to Item.class, so that call would reach the final throw. A null clazz throws
        // NullPointerException at this first comparison, before any branch is tried.
        if (clazz.equals(Item.class)) {
            return false;
        } else if (clazz.equals(Info.class)) {
            return false;
        } else if (clazz.equals(Detail.class)) {
            return false;
        } else if (clazz.equals(ValueToSaveRealm.class)) {
            return false;
        } else if (clazz.equals(UserLogRealm.class)) {
            return false;
        } else if (clazz.equals(RealmString.class)) {
            return false;
        } else if (clazz.equals(QRCodeRealm.class)) {
            return false;
        } else if (clazz.equals(ProfileUsuarioRealm.class)) {
            return false;
        } else if (clazz.equals(PathRealm.class)) {
            return false;
        } else if (clazz.equals(ParameterRealm.class)) {
            return false;
        } else if (clazz.equals(MessagePriorityRealm.class)) {
            return false;
        } else if (clazz.equals(MensagemRealm.class)) {
            return false;
        } else if (clazz.equals(LocaisUsuarioRealm.class)) {
            return false;
        } else if (clazz.equals(ExameRealm.class)) {
            return false;
        } else if (clazz.equals(ExameLocalRealm.class)) {
            return false;
        } else if (clazz.equals(ExameItemRealm.class)) {
            return false;
        } else if (clazz.equals(ExameImagemRealm.class)) {
            return false;
        } else if (clazz.equals(ExameEvolutivoRealm.class)) {
            return false;
        } else if (clazz.equals(ComboRealm.class)) {
            return false;
        } else if (clazz.equals(AppInfoRealm.class)) {
            return false;
        } else if (clazz.equals(ActionRealm.class)) {
            return false;
        } else if (clazz.equals(UseTermsRealm.class)) {
            return false;
        } else if (clazz.equals(PhotoRequestRealm.class)) {
            return false;
        } else if (clazz.equals(ItemAlarmeRealm.class)) {
            return false;
        } else if (clazz.equals(FormDinamicoResponseRealm.class)) {
            return false;
        } else if (clazz.equals(FormDinamicoEnvioRealm.class)) {
            return false;
        } else if (clazz.equals(FormDinamicoEmbarcadoRealm.class)) {
            return false;
        } else if (clazz.equals(FormDinamicoEmbarcadoAnswersRealm.class)) {
            return false;
        } else if (clazz.equals(FormDinamicoRealm.class)) {
            return false;
        } else {
            // Reached only for a non-null class outside the list; m never returns normally for
            // such a class.
            throw RealmProxyMediator.e(clazz);
        }
    }

    // Creates the proxy object for the given model class inside the current object context.
    @Override
    public final RealmModel n(Class clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List excludeFields) {
        // The context is fetched before the try, so the finally block acts on the same object that
        // received the arguments below.
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.k.get();
        try {
            // The context receives the arguments before clazz is checked. Even a null clazz
            // therefore reaches this call, then hits the NullPointerException just below, and the
            // finally block still calls a.
            objectContext.b((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Only n checks for null explicitly; m and p fail on a null argument through their
            // first method call instead.
            if (clazz == null) {
                throw new NullPointerException("A class extending RealmObject must be provided");
            }

            // clazz.cast throws ClassCastException if the new proxy is not an instance of clazz.
            // The outer RealmModel cast is what lets the value be returned under the method's
            // declared type. The proxy name is the model's package path with dots replaced by
            // underscores, then the class name and RealmProxy: br.com.bradafen.model.ws.Item
            // becomes br_com_bradafen_model_ws_ItemRealmProxy.
            if (clazz.equals(Item.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_ws_ItemRealmProxy());

            } else if (clazz.equals(Info.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_ws_InfoRealmProxy());

            } else if (clazz.equals(Detail.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_ws_DetailRealmProxy());

            } else if (clazz.equals(ValueToSaveRealm.class)) {
                // From here on the realmobjects package adds the segment model_realmobjects, and
                // the class name keeps its own Realm suffix before RealmProxy, giving
                // ValueToSaveRealmRealmProxy.
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_ValueToSaveRealmRealmProxy());

            } else if (clazz.equals(UserLogRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_UserLogRealmRealmProxy());

            } else if (clazz.equals(RealmString.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_RealmStringRealmProxy());

            } else if (clazz.equals(QRCodeRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_QRCodeRealmRealmProxy());

            } else if (clazz.equals(ProfileUsuarioRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_ProfileUsuarioRealmRealmProxy());

            } else if (clazz.equals(PathRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_PathRealmRealmProxy());

            } else if (clazz.equals(ParameterRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_ParameterRealmRealmProxy());

            } else if (clazz.equals(MessagePriorityRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_MessagePriorityRealmRealmProxy());

            } else if (clazz.equals(MensagemRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_MensagemRealmRealmProxy());

            } else if (clazz.equals(LocaisUsuarioRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_LocaisUsuarioRealmRealmProxy());

            } else if (clazz.equals(ExameRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_ExameRealmRealmProxy());

            } else if (clazz.equals(ExameLocalRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_ExameLocalRealmRealmProxy());

            } else if (clazz.equals(ExameItemRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_ExameItemRealmRealmProxy());

            } else if (clazz.equals(ExameImagemRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_ExameImagemRealmRealmProxy());

            } else if (clazz.equals(ExameEvolutivoRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_ExameEvolutivoRealmRealmProxy());

            } else if (clazz.equals(ComboRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_ComboRealmRealmProxy());

            } else if (clazz.equals(AppInfoRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_AppInfoRealmRealmProxy());

            } else if (clazz.equals(ActionRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_model_realmobjects_ActionRealmRealmProxy());

            } else if (clazz.equals(UseTermsRealm.class)) {
                // Classes from the forms.services package take the prefix
                // br_com_bradafen_forms_services_, following the same naming rule as the model
                // classes above.
                return (RealmModel) clazz.cast(new br_com_bradafen_forms_services_UseTermsRealmRealmProxy());

            } else if (clazz.equals(PhotoRequestRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_forms_services_PhotoRequestRealmRealmProxy());

            } else if (clazz.equals(ItemAlarmeRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_forms_services_ItemAlarmeRealmRealmProxy());

            } else if (clazz.equals(FormDinamicoResponseRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_forms_services_FormDinamicoResponseRealmRealmProxy());

            } else if (clazz.equals(FormDinamicoEnvioRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_forms_services_FormDinamicoEnvioRealmRealmProxy());

            } else if (clazz.equals(FormDinamicoEmbarcadoRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_forms_services_FormDinamicoEmbarcadoRealmRealmProxy());

            } else if (clazz.equals(FormDinamicoEmbarcadoAnswersRealm.class)) {
                return (RealmModel) clazz.cast(new br_com_bradafen_forms_services_FormDinamicoEmbarcadoAnswersRealmRealmProxy());

            } else if (clazz.equals(FormDinamicoRealm.class)) {
                // FormDinamicoRealm sits directly in br.com.bradafen.forms, not forms.services, so
                // its proxy name has no services segment; renaming or moving a model class means
                // changing the proxy name to match.
                return (RealmModel) clazz.cast(new br_com_bradafen_forms_FormDinamicoRealmRealmProxy());

            } else {
                // Reached only for a non-null class not in the list. Any exception thrown here
                // still passes through the finally block below.
                throw RealmProxyMediator.e(clazz);
            }
        } finally {
            // Runs on every exit path: a normal return, the NullPointerException for a missing
            // class, a ClassCastException from cast, or the exception from e.
            objectContext.a();
        }
    }

    /**
     * o takes no input and returns true on every call; unlike m and n it does not consult the
     * class list, so adding a model class needs no change here.
     */
    @Override
    public final boolean o() {
        return true;
    }

    // Rejects any object whose superclass is a model class of this module.
    @Override
    @SuppressWarnings("unchecked")
    public final void p(Realm realm, RealmModel existingRealmObject, RealmModel object, HashMap cache, Set flags) {
        // The comparison uses the superclass of the object's runtime class, not the class itself.
        // Only an object whose class directly extends a listed model matches that model's branch:
        // an object of a class declared as extending Item has superclass Item and throws from the
        // first branch. A null object throws NullPointerException from getClass before any
        // comparison. The realm, existing object, cache and flags arguments are not read on any
        // path.
        Class superclass = object.getClass().getSuperclass();
        if (superclass.equals(Item.class)) {
            // The literal passed to g is the fully qualified name of the class compared just
            // above. When a branch is added or a class is moved, that literal must be changed
            // along with the class in the comparison.
            throw RealmProxyMediator.g("br.com.bradafen.model.ws.Item");

        } else if (superclass.equals(Info.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.ws.Info");

        } else if (superclass.equals(Detail.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.ws.Detail");

        } else if (superclass.equals(ValueToSaveRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.ValueToSaveRealm");

        } else if (superclass.equals(UserLogRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.UserLogRealm");

        } else if (superclass.equals(RealmString.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.RealmString");

        } else if (superclass.equals(QRCodeRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.QRCodeRealm");

        } else if (superclass.equals(ProfileUsuarioRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.ProfileUsuarioRealm");

        } else if (superclass.equals(PathRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.PathRealm");

        } else if (superclass.equals(ParameterRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.ParameterRealm");

        } else if (superclass.equals(MessagePriorityRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.MessagePriorityRealm");

        } else if (superclass.equals(MensagemRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.MensagemRealm");

        } else if (superclass.equals(LocaisUsuarioRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.LocaisUsuarioRealm");

        } else if (superclass.equals(ExameRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.ExameRealm");

        } else if (superclass.equals(ExameLocalRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.ExameLocalRealm");

        } else if (superclass.equals(ExameItemRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.ExameItemRealm");

        } else if (superclass.equals(ExameImagemRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.ExameImagemRealm");

        } else if (superclass.equals(ExameEvolutivoRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.ExameEvolutivoRealm");

        } else if (superclass.equals(ComboRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.ComboRealm");

        } else if (superclass.equals(AppInfoRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.AppInfoRealm");

        } else if (superclass.equals(ActionRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.model.realmobjects.ActionRealm");

        } else if (superclass.equals(UseTermsRealm.class)) {
            // The names from this branch on use the forms.services package, matching the imports
            // of these classes.
            throw RealmProxyMediator.g("br.com.bradafen.forms.services.UseTermsRealm");

        } else if (superclass.equals(PhotoRequestRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.forms.services.PhotoRequestRealm");

        } else if (superclass.equals(ItemAlarmeRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.forms.services.ItemAlarmeRealm");

        } else if (superclass.equals(FormDinamicoResponseRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.forms.services.FormDinamicoResponseRealm");

        } else if (superclass.equals(FormDinamicoEnvioRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.forms.services.FormDinamicoEnvioRealm");

        } else if (superclass.equals(FormDinamicoEmbarcadoRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.forms.services.FormDinamicoEmbarcadoRealm");

        } else if (superclass.equals(FormDinamicoEmbarcadoAnswersRealm.class)) {
            throw RealmProxyMediator.g("br.com.bradafen.forms.services.FormDinamicoEmbarcadoAnswersRealm");

        } else if (superclass.equals(FormDinamicoRealm.class)) {
            // FormDinamicoRealm is in br.com.bradafen.forms, so its literal has no services
            // segment, unlike the four branches before it.
            throw RealmProxyMediator.g("br.com.bradafen.forms.FormDinamicoRealm");

        } else {
            // Reached when the superclass is not one of the listed models. The superclass itself
            // is passed on, not the object's own class, so for an object whose class extends some
            // unlisted type, that unlisted parent is what e receives. Every branch of p ends in a
            // throw, so p never returns normally.
            throw RealmProxyMediator.e(superclass);
        }
    }
}
