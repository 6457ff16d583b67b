/*
 * A plain copy of an answered-form record, used to move data between Realm objects. toDTO fills
 * this instance from a record and decrypts the JSON; toRealm builds a new unmanaged record from a
 * DTO. Chained as toRealm(toDTO(record)), the two give a detached copy of the record with readable
 * JSON.
 */
package br.com.bradafen.forms.services;

import br.com.bradafen.utils.EncripUtils;

import java.io.IOException;

public class FormDinamicoEmbarcadoDTO {
    public String rootParentId;
    public String identifier;
    public String hashFormParameters;
    public String jsonFormDinamico;
    public String userId;
    public String companyId;
    public String lastUpdate;
    public String numeroOrdem;
    public boolean autoLocation;
    public  String status;
    public  String serviceId;
    public String formId;

    /**
     * Overwrites this instance's fields and returns this, so the receiver itself is the result and
     * is mutated.
     */
    public FormDinamicoEmbarcadoDTO toDTO(FormDinamicoEmbarcadoAnswersRealm formDinamicoRealm){
        this.rootParentId = formDinamicoRealm.realmGet$rootParentId();
        this.identifier = formDinamicoRealm.realmGet$identifier();
        this.hashFormParameters = formDinamicoRealm.realmGet$hashFormParameters();
        this.lastUpdate = formDinamicoRealm.realmGet$lastUpdate();
        this.numeroOrdem = formDinamicoRealm.realmGet$numeroOrdem();
        this.userId = formDinamicoRealm.realmGet$userId();
        this.companyId = formDinamicoRealm.realmGet$companyId();
        this.status = formDinamicoRealm.realmGet$status();
        this.serviceId = formDinamicoRealm.realmGet$serviceId();
        this.formId = formDinamicoRealm.realmGet$formId();
        this.autoLocation = formDinamicoRealm.realmGet$autoLocation();

        // If decryption fails the stored value is kept as it is.
        String temp = formDinamicoRealm.realmGet$jsonFormDinamico();
        // A null JSON is copied as null without calling decrypt.
        if(formDinamicoRealm.realmGet$jsonFormDinamico() != null) {
            try {
                temp = EncripUtils.decrypt(formDinamicoRealm.realmGet$jsonFormDinamico());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.jsonFormDinamico = temp;
        return this;
    }

    /**
     * Ignores the receiver's fields and reads only the argument. The JSON is copied as it is, so
     * passing the result to newOrUpdate encrypts it there. The new object belongs to no Realm
     * until it is inserted.
     */
    public FormDinamicoEmbarcadoAnswersRealm toRealm(FormDinamicoEmbarcadoDTO formDinamicoEmbarcadoDTO){
        FormDinamicoEmbarcadoAnswersRealm form = new FormDinamicoEmbarcadoAnswersRealm();
        form.realmSet$rootParentId(formDinamicoEmbarcadoDTO.rootParentId);
        form.realmSet$identifier(formDinamicoEmbarcadoDTO.identifier);
        form.realmSet$hashFormParameters(formDinamicoEmbarcadoDTO.hashFormParameters);
        form.realmSet$jsonFormDinamico(formDinamicoEmbarcadoDTO.jsonFormDinamico);
        form.realmSet$userId(formDinamicoEmbarcadoDTO.userId);
        form.realmSet$companyId(formDinamicoEmbarcadoDTO.companyId);
        form.realmSet$autoLocation(formDinamicoEmbarcadoDTO.autoLocation);
        form.realmSet$lastUpdate(formDinamicoEmbarcadoDTO.lastUpdate);
        form.realmSet$numeroOrdem(formDinamicoEmbarcadoDTO.numeroOrdem);
        form.realmSet$status(formDinamicoEmbarcadoDTO.status);
        form.realmSet$serviceId(formDinamicoEmbarcadoDTO.serviceId);
        form.realmSet$formId(formDinamicoEmbarcadoDTO.formId);
        return form;
    }
}
