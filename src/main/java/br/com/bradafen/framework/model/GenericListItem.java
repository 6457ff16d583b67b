/*
 * Row that ORMLite persists, with an id, display strings, groups, owning user, actions and an
 * area. Its primary key is derived from Id and Area. The selection and favorite flags live only in
 * memory. copy() builds a new row that belongs to the current logged-in user.
 */
package br.com.bradafen.framework.model;

import br.com.bradafen.FrameworkApp;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("unused")
@DatabaseTable
public class GenericListItem implements Serializable {
    private static final long serialVersionUID = -3575455452228184575L;

    @DatabaseField
    public String Id;
    /**
     * Because of useGetSet, ORMLite reads the key through getIdBanco, so the stored key is Id
     * followed by Area: Id "12" and Area "B" give "12B", and a null Id gives "null" + Area.
     */
    @DatabaseField(id = true, useGetSet = true)
    private String IdBanco;
    /**
     * The list is stored as one serialized value, not as a separate table.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<String> Dados;
    @DatabaseField
    public String Grupos;
    @DatabaseField
    public String IdPacienteLogado;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<GenericItem> Acoes;
    @DatabaseField
    public String Area;

    private boolean isSelected;
    private boolean favorito;

    public GenericListItem copy() {
        GenericListItem item = new GenericListItem();
        // The copy is shallow: Acoes and Dados are the same list objects as in the original, and
        // the selected and favorite flags are not copied.
        item.Id = Id;
        item.Acoes = Acoes;
        item.Dados = Dados;
        item.Grupos = Grupos;
        // The owner is not copied; it is taken from FrameworkApp.getLoggedUserId.
        item.IdPacienteLogado = FrameworkApp.getLoggedUserId();
        item.Area = Area;

        return item;
    }

    public GenericListItem() {
    }

    /**
     * Ignores the IdBanco field and always recomputes the key from Id and Area.
     */
    public String getIdBanco() {
        return Id + Area;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }

    public void setIdBanco(String idBanco) {
        IdBanco = idBanco;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getTime() {
        return "";
    }

}
