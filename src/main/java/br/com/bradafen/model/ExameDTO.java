/*
 * Exam record used for display, sharing and favorites. The Item constructor fills name, type and
 * dates from details by their order number and copies the actions as ActionDTO. When a Shared
 * action exists, it parses that action's first parameter as &-separated key=value pairs into
 * Valor, the sharing dates, accession number and record number. Favorites live in Realm as
 * ExameRealm rows scoped to the logged user: isFavorite finds the row and sets idLocal.
 * toggleFavorite uses that result to either delete the row with its children or insert a copy
 * under the next IdLocal.
 */
package br.com.bradafen.model;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.realmobjects.ExameItemRealm;
import br.com.bradafen.model.realmobjects.ExameRealm;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.contents.ActionDTO;

import com.google.gson.annotations.Expose;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExameDTO implements Serializable{

	public String Id;
	@Expose
	public String Nome;
    @Expose
	public String Tipo;
    @Expose
	public String DtExecucao;
    @Expose
	public String DtLiberacao;
	public String DtLiberacaoParaCompartilhamento;
	@Expose
	public String Valor;
	public String Resultado;
	public String Laudo;
	@Expose
	public String CodExame;
	public boolean Selecionado;
	public boolean isLocked;
	public List<ExameItemDTO> LstItensExame;
	@Expose
	public List<ExameImagemDTO> LstImagens;
	public List<ActionDTO> Actions;
	public long idLocal;
	public String ValorReferencia;
	public boolean focused;

	/* Campos preenchidos a partir dos parâmetros da ação de compartilhamento */
	@Expose
	public String vAccessionNumber;
	public String numProntuario;

	private static final long serialVersionUID = 8212777352035986812L;

	public ExameDTO(Item item) {
		Id = item.getId();
		isLocked = item.getIsLocked();
		Nome = "";
		Tipo = "";
		DtLiberacao = "";
		Resultado = "";
		ValorReferencia = "";
		// Only details with order 0 to 3 are used, and a later detail with the same order
		// overwrites an earlier one; DtExecucao has no initial value, so it stays null when there
		// is no order-2 detail.
		for (Detail detail : item.getDetails()) {
			if (detail != null) {
				if (detail.getOrder() == 0) Nome = detail.getValue();
				if (detail.getOrder() == 1) Tipo = detail.getValue();
				if (detail.getOrder() == 2) DtExecucao = detail.getValue();
				if (detail.getOrder() == 3) DtLiberacao = detail.getValue();
			}
		}
		LstItensExame = new ArrayList<>();
		Actions = new ArrayList<>();
        for( ActionRealm a : item.getActions() ) {
			Actions.add(a.getDTO() );
			// LstImagens is created only inside this loop, so an item without actions leaves it
			// null.
			LstImagens = new ArrayList<>();
		}

        ActionDTO action = getAction("Shared");
        if ( action != null) {
            // Informações utilizadas na ação de compartilhamento
            String sharedData = action.getFirstParameter().getValue();
            // Each pair is matched by substring in the order below and the first hit wins, so any
            // key containing Valor takes the Valor branch. E.g. Valor=12&vAccessionNumber=A7 sets
            // Valor to 12 and vAccessionNumber to A7. A pair like Valor= with nothing after it
            // splits into one element, and the catch stores an empty string.
            String paramList[] = sharedData.split("&");
            for(String param : paramList) {
				if( param.contains("Valor") ) {
					try {
						String p2[] = param.split("=");
						this.Valor = p2[1];
					} catch( Exception e) {
						this.Valor="";
					}

				}
				else
				if( param.contains("DtExecucao") ) {
					try {
						String p2[] = param.split("=");
						this.DtExecucao = p2[1];
					} catch( Exception e) {
						this.DtExecucao="";
					}
				}
				else
				if( param.contains("DtLiberacao") ) {
					try {
						String p2[] = param.split("=");
						this.DtLiberacaoParaCompartilhamento = p2[1];
					} catch( Exception e) {
						this.DtLiberacaoParaCompartilhamento = "";
					}
				}
				else
				if( param.contains("vAccessionNumber") ) {
					try {
						String p2[] = param.split("=");
						this.vAccessionNumber = p2[1];
					} catch( Exception e) {
						this.vAccessionNumber = "";
					}
				}
				else      // numProntuario
				if( param.contains("numProntuario") ) {
					try {
						String p2[] = param.split("=");
						this.numProntuario = p2[1];
					} catch( Exception e) {
						this.numProntuario = "";
					}
				}
			}
        }


	}

	public ExameDTO() {

	}

	/**
	 * The name match ignores case; the first match is returned, or null if none matches. Actions
	 * must be non-null, which the no-arg constructor does not ensure.
	 */
	public ActionDTO getAction( String actionName) {
		for( ActionDTO action : Actions )  {
			if ( action.getName().equalsIgnoreCase( actionName ) )
				return action;
		}
		return null;
	}
	
	public List<ActionDTO> getActionList() {
		return Actions;
	}
	
	public void setActionList(List<ActionDTO> actionList) {
		this.Actions = actionList;
	}

	private ExameRealm getRealmObject() {
		return new ExameRealm( this );
	}
	
	//#region Favoritos
	public static RealmResults<ExameRealm> getFavorites(Realm realm) {
		RealmQuery<ExameRealm> query = realm.where(ExameRealm.class);
		
		query.equalTo("IdUsuario", FrameworkApp.getLoggedUserId());
		
		return query.findAll();
	}

	/**
	 * Returns the highest stored IdLocal plus one; on an empty table the max lookup fails, and the
	 * catch makes the result 1.
	 */
	public long getNextId( Realm realm ) {

		long lnIdDocument = 0;

		try {
			lnIdDocument = realm.where(ExameRealm.class).max("IdLocal").longValue();
		}
		catch( Exception e ) {
			lnIdDocument = 0l;
		}

		return lnIdDocument + 1;
	}

	/**
	 * Returns the row's IdLocal, or 0 when the logged user has no row with this Id and accession
	 * number, and stores that value in idLocal as a side effect that toggleFavorite relies on.
	 */
	public long isFavorite( Realm realm ) {

		RealmQuery<ExameRealm> query = realm.where(ExameRealm.class);
		query.equalTo( "Id", this.Id );
		query.equalTo("vAccessionNumber", this.vAccessionNumber );
		query.equalTo("IdUsuario", FrameworkApp.getLoggedUserId() );

		ExameRealm exame = query.findFirst();

		if ( exame != null )
			this.idLocal = exame.getIdLocal();
		else
			this.idLocal = 0l;

		return this.idLocal;
	}

	public void toggleFavorite(Realm realm) {

		long lnResult = this.isFavorite( realm );

		if (lnResult > 0 ) {
			RealmQuery<ExameRealm> query = realm.where(ExameRealm.class);
			query.equalTo("IdLocal",  this.idLocal );

			ExameRealm def = query.findFirst();
			// Children are deleted before the parent inside one transaction: first each item's
			// evolution results, then the items, then the exam row.
			realm.beginTransaction();
			if ( def.getLstItensExame().size() > 0 ) {
				for( ExameItemRealm it : def.getLstItensExame() ) {
					if (it.getLstResultadoEvolutivo().size() > 0)
						it.getLstResultadoEvolutivo().deleteAllFromRealm();
				}

				def.getLstItensExame().deleteAllFromRealm();
			}

			def.deleteFromRealm();
			realm.commitTransaction();
		}
		else {
			// idLocal is assigned before the Realm object is built, so the new row carries the
			// next key.
			this.idLocal = getNextId( realm );
			realm.beginTransaction();
			realm.copyToRealm( this.getRealmObject() );
			realm.commitTransaction();
		}
	}
	//#endregion
}
