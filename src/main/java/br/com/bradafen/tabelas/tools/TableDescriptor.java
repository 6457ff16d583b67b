/*
 * Holds one table's name, filter clause and column positions for a library level. getColumns and
 * getOrderBy return null here and are overridden per table by anonymous subclasses.
 */
package br.com.bradafen.tabelas.tools;

public class TableDescriptor{
	public String nomeTabela;
	public int indexDescricao;
	public int indexCodigo;
	public int indexID;
	public String clausulaWhere;
	/**
	 * Parameter order is ID, codigo, descricao, which differs from the field order.
	 */
	public TableDescriptor(String nomeTabela, int indexID, int indexCodigo, int indexDescricao, String clausulaWhere){
		this.nomeTabela = nomeTabela;
		this.indexID = indexID;
		this.indexCodigo = indexCodigo;
		this.indexDescricao = indexDescricao;
		this.clausulaWhere = clausulaWhere;
	}
	public String[] getColumns(){
		return null;
	}
	public String getOrderBy(){
		return null;
	}
}
