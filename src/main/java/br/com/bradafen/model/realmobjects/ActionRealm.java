/*
 * Stores an action as a Realm object and converts it to and from ActionDTO. The constructor and
 * the same-named instance method both copy a DTO's scalar fields. They also rebuild the parameter
 * and value-to-save lists by wrapping each DTO element in its Realm counterpart. getDTO walks
 * those lists the other way to produce a fresh ActionDTO. The value list is set only through
 * setValue and the icon only through setIcon; neither is copied from a DTO, though getDTO does
 * pass the icon on.
 */
package br.com.bradafen.model.realmobjects;

import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ParameterDTO;
import br.com.bradafen.model.ws.contents.ValueToSave;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

public class ActionRealm extends RealmObject implements Serializable {

    private String name;
    private String title;
    private String path;
    private String icon;
    private int order;
    private int permissionLevel;
    private int publishLevel;
    private String offlineId;
    /**
     * Child lists that Realm persists with this object; each DTO mapping replaces them with fresh
     * lists, so earlier contents are dropped rather than merged.
     */
    private RealmList<ParameterRealm> parameters;
    private RealmList<ValueToSaveRealm> valueToSave;
    /**
     * Read only through getFirstValue and its getter; getDTO leaves it out.
     */
    private RealmList<RealmString> value;


    /**
     * No-argument constructor, which Realm needs in order to create instances when it reads stored
     * objects.
     */
    public ActionRealm() {
    }

    /**
     * Fills this existing instance from the DTO in the same steps as the constructor, and returns
     * this. Any exception thrown part way is swallowed and the instance is returned as it stands,
     * so fields after the failing step keep their previous values. For example, a failure while
     * wrapping the second parameter leaves a one-element parameter list, the old values-to-save
     * list, and path, title, order and levels unchanged.
     */
    public ActionRealm ActionRealm(ActionDTO actionDTO){
        try {
            setName(actionDTO.getName());
            parameters = new RealmList<>();
            if(actionDTO.getParameters() != null)
                for (ParameterDTO parameter : actionDTO.getParameters()) {
                    ParameterRealm parameterRealm = new ParameterRealm(parameter);
                    getParameters().add(parameterRealm);
                }
            valueToSave = new RealmList<>();
            if(actionDTO.getValueToSave() != null)
                for (ValueToSave valueToSaveDTO : actionDTO.getValueToSave()) {
                    ValueToSaveRealm valueToSaveRealm = new ValueToSaveRealm(valueToSaveDTO);
                    getValueToSave().add(valueToSaveRealm);
                }
            setPath(actionDTO.getPath());
            setTitle(actionDTO.getTitle());
            setOrder(actionDTO.getOrder());
            setPermissionLevel(actionDTO.getPermissionLevel());
            setPublishLevel(actionDTO.getPublishLevel());
            setOfflineId(actionDTO.getOfflineId());
        } catch (Exception e) {
            return this;
        }

        return this;
    }

    /**
     * Builds a new ActionDTO whose arrays have the same size and order as the Realm lists,
     * converting each element through its own getDTO. A null list gives a null array, while an
     * empty list gives an empty array. For instance, three stored parameters become a ParameterDTO
     * array of length 3 with the first list element at index 0.
     */
    public ActionDTO getDTO(){
        ParameterDTO[] parameters = null;
        if(getParameters() != null) {
            parameters = new ParameterDTO[getParameters().size()];
            for (int i = 0; i < getParameters().size(); i++) {
                parameters[i] = getParameters().get(i).getDTO();
            }
        }

        ValueToSave[] valuesToSave = null;
        if(getValueToSave() != null) {
            valuesToSave = new ValueToSave[getValueToSave().size()];
            for (int i = 0; i < getValueToSave().size(); i++) {
                valuesToSave[i] = getValueToSave().get(i).getDTO();
            }
        }

        ActionDTO action = new ActionDTO(getName(), parameters, valuesToSave, getPath(), getTitle(), getOrder(), getIcon(), getPermissionLevel(), getPublishLevel());
        // The offline id is not a constructor argument, so it has to be set after the DTO is
        // built.
        action.setOfflineId(getOfflineId());

        return action;
    }

    /**
     * Returns the first parameter's value, or an empty string when the list is null or has no
     * elements.
     */
    public String getFirstParameter(){
        return (getParameters() != null && getParameters().size() > 0) ? getParameters().get(0).getValue() : "";
    }

    /**
     * Same rule for the value list: its first element's value field, or an empty string when the
     * list is null or empty.
     */
    public String getFirstValue(){
        return (getValue() != null && getValue().size() > 0) ? getValue().get(0).value : "";
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getOfflineId() {
        return offlineId;
    }

    public int getOrder() {
        return order;
    }

    public RealmList<ParameterRealm> getParameters() {
        return parameters;
    }

    public String getPath() {
        return path;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public int getPublishLevel() {
        return publishLevel;
    }

    public String getTitle() {
        return title;
    }

    public RealmList<RealmString> getValue() {
        return value;
    }

    public RealmList<ValueToSaveRealm> getValueToSave() {
        return valueToSave;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineId(String offlineId) {
        this.offlineId = offlineId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setParameters(RealmList<ParameterRealm> parameters) {
        this.parameters = parameters;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public void setPublishLevel(int publishLevel) {
        this.publishLevel = publishLevel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(RealmList<RealmString> values) {
        value = values;
    }

    public void setValueToSave(RealmList<ValueToSaveRealm> valueToSave) {
        this.valueToSave = valueToSave;
    }

    /**
     * Like the method above, this constructor maps a null parameter array to an empty list.
     */
    public ActionRealm(ActionDTO actionDTO){
        setName(actionDTO.getName());
        // Both lists are always created here, so an instance built from a DTO never has null
        // parameters or values to save, while value is left null.
        parameters = new RealmList<>();
        if(actionDTO.getParameters() != null)
        for (ParameterDTO parameter : actionDTO.getParameters()) {
            ParameterRealm parameterRealm = new ParameterRealm(parameter);
            getParameters().add(parameterRealm);
        }
        valueToSave = new RealmList<>();
        if(actionDTO.getValueToSave() != null)
        for (ValueToSave valueToSaveDTO : actionDTO.getValueToSave()) {
            ValueToSaveRealm valueToSaveRealm = new ValueToSaveRealm(valueToSaveDTO);
            getValueToSave().add(valueToSaveRealm);
        }
        setPath(actionDTO.getPath());
        setTitle(actionDTO.getTitle());
        setOrder(actionDTO.getOrder());
        setPermissionLevel(actionDTO.getPermissionLevel());
        setPublishLevel(actionDTO.getPublishLevel());
        setOfflineId(actionDTO.getOfflineId());
    }

}
