/*
 * Contract each library implements so shared code can walk its levels. getLevelQuantity gives the
 * number of levels and getTableDescriptor(index) gives the table for each level. The detail
 * descriptor, the ID and description column names and getDetailObject then load and hold one
 * chosen item.
 */
package br.com.bradafen.tabelas.tools;

import java.io.Serializable;

public interface LibraryDescriptor extends Serializable{

	/**
	 * @return Identificador da area da biblioteca.
	 */
	public String getAreaId();
	public TableDescriptor getTableDescriptor(int index);
	/**
	 * @param index
	 * @return ID de recurso String do Google Analytics. 0 - Listagem; 1 - Recentes; 2 - Favoritos; 3 - Detalhamento; 4 - Avaliar;
	 */
	public int getIdGoogleAnalytics(int index);
	public int getLevelQuantity();
	/**
	 * @return Obtem o nome da coluna que possui a descricao (o nome da tabela e a coluna juntos)
	 */
	public String getDescriptionColumnName();
	/**
	 * @return Obtem o nome da coluna que possui o ID (o nome da tabela e a coluna juntos)
	 */
	public String getIDColumnName();
	public TableDescriptor getDetailTableDescriptor();
	public ToolsData getDetailObject();
	
}
