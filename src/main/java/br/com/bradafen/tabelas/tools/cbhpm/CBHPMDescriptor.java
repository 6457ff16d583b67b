/*
 * Abstract base for CBHPM library descriptors that adds porte and unit-table hooks and derives an
 * anesthetic porte lookup from the porte descriptor's table name.
 */
package br.com.bradafen.tabelas.tools.cbhpm;

import br.com.bradafen.tabelas.tools.LibraryDescriptor;
import br.com.bradafen.tabelas.tools.TableDescriptor;

public abstract class CBHPMDescriptor implements LibraryDescriptor
{
	private static final long	serialVersionUID	= 1L;

	public abstract TableDescriptor getPorteDescriptor();

	public abstract String getUCOTableName();

	/**
	 * If nomeTabela is "cbhpm5_porte", the source becomes "cbhpm5_porte p join
	 * cbhpm5_porte_anestesico pa on p.cod_porte = pa.cod_porte", filtered by anesthetic porte
	 * code. A new descriptor is built on every call.
	 */
	public TableDescriptor getPorteAnestesicoDescriptor() {
		final TableDescriptor porteTableDescriptor = getPorteDescriptor();

		return new TableDescriptor(porteTableDescriptor.nomeTabela + " p join " + porteTableDescriptor.nomeTabela + "_anestesico pa on p.cod_porte = pa.cod_porte", 0, 1, 2, "pa.cod_porteanestesico = ?")
		{
			@Override
			public String[] getColumns() {
				return new String[]{"pa.cod_porteanestesico", "pa.cod_porte", "p.valor_porte"};
			}
		};
	}
}
