/*
 * Describes the cbhpm2014 tables that are browsed from groups through subgroups down to
 * procedures, along with the porte and unidadeco tables for valuation. Each browse level is a
 * static TableDescriptor that overrides getColumns and getOrderBy inline. getTableDescriptor picks
 * one of these descriptors by level index. The other overrides return constant names, the detail
 * descriptor and a new CBHPMData for each detail request.
 */
package br.com.bradafen.tabelas.tools.cbhpm;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.TableDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;

public class CBHPM2014Descriptors extends CBHPMDescriptor {
	
	private static final long serialVersionUID = 729464129034602802L;
	/**
	 * Analytics string ids indexed by levelIndex. Five entries make indices 0 to 4 valid, although
	 * getLevelQuantity reports 3.
	 */
	private static final int[] idsGA = new int[] { 
		R.string.Bibliotecas_CBHPM2014_Listagem,
		R.string.Bibliotecas_CBHPM2014_Recentes,
		R.string.Bibliotecas_CBHPM2014_Favoritos,
		R.string.Bibliotecas_CBHPM2014_Detalhamento,
		R.string.Bibliotecas_CBHPM2014_Valoracao
		};
	
	
	public static TableDescriptor TABLE_DESCRIPTOR_GRUPOS = new TableDescriptor("cbhpm2014_grupos", 0, 
			-1, 1, null) {
		@Override
		public String[] getColumns() {
			return new String[]{ "Cod_Grupo", "Nom_Grupo" };
		}
		
		@Override
		public String getOrderBy() {
			return "Nom_Grupo";
		}
		
	};
	
	/**
	 * The filter uses Cod_Grupo, the code column of the groups level above. Its one ? placeholder
	 * must be given exactly one value.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_SUBGRUPOS = new TableDescriptor("cbhpm2014_subgrupos", 0, 
			-1, 1, "cbhpm2014_subgrupos.Cod_Grupo = ?") {
		@Override
		public String[] getColumns() {
			return new String[]{ "Cod_SubGrupo", "Nom_SubGrupo" };
		};
		
		@Override
		public String getOrderBy() {
			return "Nom_SubGrupo";
		}
	};
	
	/**
	 * The second and third qualified columns are the names that getIDColumnName and
	 * getDescriptionColumnName return, so they have to stay in step.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_PROCEDIMENTOS = new TableDescriptor("cbhpm2014_procedimentos", 1, 
			1, 2, "cbhpm2014_procedimentos.COD_SubGrupo = ?") {
		@Override
		public String[] getColumns() {
			return new String[]{ "cbhpm2014_procedimentos.ID", "cbhpm2014_procedimentos.Cod_Procedimento", "cbhpm2014_procedimentos.Nom_Procedimento" };
		}
		
		@Override
		public String getOrderBy() {
			return "Cod_Procedimento";
		}
		
	};
	
	/**
	 * Reads the same table as the procedures level, filtered to one Cod_Procedimento, and keeps
	 * the inherited column list and order.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_DETAIL = new TableDescriptor("cbhpm2014_procedimentos", 0, 
			1, 2, "cbhpm2014_procedimentos.Cod_Procedimento = ?");
	
	public static TableDescriptor TABLE_DESCRIPTOR_PORTE = new TableDescriptor("cbhpm2014_porte", 1, 
			1, 2, "cod_porte = ?");
	
	/**
	 * Reads the porte table that TABLE_DESCRIPTOR_PORTE also reads, but without a filter, so it
	 * returns every row.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_VALOR_PORTE = new TableDescriptor("cbhpm2014_porte", 1, 
			1, 2, null);
	
	public static TableDescriptor TABLE_DESCRIPTOR_UNIDADE_CO = new TableDescriptor("cbhpm2014_unidadeco", 1, 
			1, 2, null);
	
	
	@Override
	public int getLevelQuantity() {
		return 3;
	}

	@Override
	public int getIdGoogleAnalytics(int levelIndex) {
		// Accepts indices 0 to 4; any other index throws ArrayIndexOutOfBoundsException to the
		// caller.
		return idsGA[levelIndex];
	}

	@Override
	public TableDescriptor getPorteDescriptor() {
		return TABLE_DESCRIPTOR_PORTE;
	}
	
	@Override
	public String getIDColumnName() {
		return "cbhpm2014_procedimentos.Cod_Procedimento";
	}
	
	@Override
	public String getDescriptionColumnName() {
		return "cbhpm2014_procedimentos.Nom_Procedimento";
	}
	
	/**
	 * Must match the table name literal given to TABLE_DESCRIPTOR_UNIDADE_CO.
	 */
	@Override
	public String getUCOTableName() {
		return "cbhpm2014_unidadeco";
	}
	
	@Override
	public ToolsData getDetailObject() {
		// Returns the base data class rather than an edition-specific one, with a new instance per
		// call.
		return new CBHPMData();
	}
	
	@Override
	public TableDescriptor getDetailTableDescriptor() {
		return TABLE_DESCRIPTOR_DETAIL;
	}
	
	@Override
	public String getAreaId() {
		return "CBHPM-2014";
	}

	@Override
	public TableDescriptor getTableDescriptor(int level) {
		
		// Built per call from the static fields. Indices 3 and 4 return the full porte and
		// unidadeco descriptors, past the three browse levels.
		TableDescriptor[] descriptors = { TABLE_DESCRIPTOR_GRUPOS, 
				TABLE_DESCRIPTOR_SUBGRUPOS, TABLE_DESCRIPTOR_PROCEDIMENTOS, 
				TABLE_DESCRIPTOR_VALOR_PORTE, TABLE_DESCRIPTOR_UNIDADE_CO };
		
		try{
			return descriptors[level];
		}
		catch(Exception ex){
			// A level below 0 or above 4 is caught here: the trace is printed and null comes back,
			// so callers must check for null.
			ex.printStackTrace();
			return null;
		}
	}
	
}
