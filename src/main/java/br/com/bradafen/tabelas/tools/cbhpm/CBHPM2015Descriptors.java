/*
 * Describes the cbhpm2015 tables. The browse path runs through three levels, groups to subgroups
 * to procedures, and the porte and unidadeco tables serve valuation. The browse descriptors are
 * static TableDescriptor instances that override their columns and sort order inline.
 * getTableDescriptor selects a descriptor by level index. The remaining overrides return fixed
 * names, the detail descriptor and a new CBHPMData for each call.
 */
package br.com.bradafen.tabelas.tools.cbhpm;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.TableDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;

public class CBHPM2015Descriptors extends CBHPMDescriptor {
	
	private static final long serialVersionUID = 729464129034602802L;
	/**
	 * Analytics string ids indexed by level; three entries, matching getLevelQuantity.
	 */
	private static final int[] idsGA = new int[] { 
		R.string.Bibliotecas_CBHPM2015_Listagem,
		R.string.Bibliotecas_CBHPM2015_Detalhamento,
		R.string.Bibliotecas_CBHPM2015_Valoracao
		};
	
	
	public static TableDescriptor TABLE_DESCRIPTOR_GRUPOS = new TableDescriptor("cbhpm2015_grupos", 0, 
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
	 * Filters on Cod_Grupo, which is the first column returned by the groups level. The single ?
	 * placeholder takes exactly one argument.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_SUBGRUPOS = new TableDescriptor("cbhpm2015_subgrupos", 0, 
			-1, 1, "cbhpm2015_subgrupos.Cod_Grupo = ?") {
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
	 * Columns are qualified with the table name. getIDColumnName and getDescriptionColumnName
	 * return the second and third of them, so a rename here must change those methods as well.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_PROCEDIMENTOS = new TableDescriptor("cbhpm2015_procedimentos", 1, 
			1, 2, "cbhpm2015_procedimentos.COD_SubGrupo = ?") {
		@Override
		public String[] getColumns() {
			return new String[]{ "cbhpm2015_procedimentos.ID", "cbhpm2015_procedimentos.Cod_Procedimento", "cbhpm2015_procedimentos.Nom_Procedimento" };
		}
		
		@Override
		public String getOrderBy() {
			return "Cod_Procedimento";
		}
		
	};
	
	/**
	 * Reads the procedures table restricted to one Cod_Procedimento, with the inherited columns
	 * and ordering.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_DETAIL = new TableDescriptor("cbhpm2015_procedimentos", 0, 
			1, 2, "cbhpm2015_procedimentos.Cod_Procedimento = ?");
	
	public static TableDescriptor TABLE_DESCRIPTOR_PORTE = new TableDescriptor("cbhpm2015_porte", 1, 
			1, 2, "cod_porte = ?");
	
	/**
	 * Reads the same porte table as TABLE_DESCRIPTOR_PORTE, but with a null filter, so all rows
	 * are returned.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_VALOR_PORTE = new TableDescriptor("cbhpm2015_porte", 1, 
			1, 2, null);
	
	public static TableDescriptor TABLE_DESCRIPTOR_UNIDADE_CO = new TableDescriptor("cbhpm2015_unidadeco", 1, 
			1, 2, null);
	
	
	@Override
	public int getLevelQuantity() {
		return 3;
	}

	@Override
	public int getIdGoogleAnalytics(int levelIndex) {
		// Indices 0 to 2 are valid; any other index throws ArrayIndexOutOfBoundsException, which
		// is not caught here.
		return idsGA[levelIndex];
	}
	
	@Override
	public TableDescriptor getPorteDescriptor() {
		return TABLE_DESCRIPTOR_PORTE;
	}
	
	@Override
	public String getIDColumnName() {
		return "cbhpm2015_procedimentos.Cod_Procedimento";
	}
	
	@Override
	public String getDescriptionColumnName() {
		return "cbhpm2015_procedimentos.Nom_Procedimento";
	}
	
	/**
	 * Has to equal the table name given to TABLE_DESCRIPTOR_UNIDADE_CO, which repeats the literal.
	 */
	@Override
	public String getUCOTableName() {
		return "cbhpm2015_unidadeco";
	}
	
	@Override
	public ToolsData getDetailObject() {
		// Creates a fresh detail object on every call.
		return new CBHPMData();
	}
	
	@Override
	public TableDescriptor getDetailTableDescriptor() {
		return TABLE_DESCRIPTOR_DETAIL;
	}
	
	@Override
	public String getAreaId() {
		return "CBHPM-2015";
	}

	@Override
	public TableDescriptor getTableDescriptor(int level) {
		
		// Rebuilt on each call from the public static fields. Indices 3 and 4 reach the unfiltered
		// porte and unidadeco descriptors beyond the browse levels.
		TableDescriptor[] descriptors = { TABLE_DESCRIPTOR_GRUPOS, 
				TABLE_DESCRIPTOR_SUBGRUPOS, TABLE_DESCRIPTOR_PROCEDIMENTOS, 
				TABLE_DESCRIPTOR_VALOR_PORTE, TABLE_DESCRIPTOR_UNIDADE_CO };
		
		try{
			return descriptors[level];
		}
		catch(Exception ex){
			// An index under 0 or over 4 ends up here: the trace is printed and null is returned,
			// so callers must handle null.
			ex.printStackTrace();
			return null;
		}
	}
	
}
