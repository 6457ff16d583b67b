/*
 * Describes the database tables behind one edition of the procedure catalogue. Browsing goes three
 * levels deep, from groups to subgroups to procedures, and the porte and unidadeco tables are used
 * for valuation. Each table is a static TableDescriptor, and the browse levels override getColumns
 * and getOrderBy inline. getTableDescriptor maps a level index onto these descriptors. The other
 * overrides return fixed table and column names, the detail descriptor and a fresh detail object,
 * all prefixed with cbhpm2010.
 */
package br.com.bradafen.tabelas.tools.cbhpm;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.TableDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;

public class CBHPM2010Descriptors extends CBHPMDescriptor {
	
	private static final long serialVersionUID = 729464129034602802L;
	/**
	 * Analytics string resource ids indexed by level; there are three entries, which matches
	 * getLevelQuantity.
	 */
	private static final int[] idsGA = new int[] { 
		R.string.Bibliotecas_CBHPM2010_Listagem,
		R.string.Bibliotecas_CBHPM2010_Detalhamento,
		R.string.Bibliotecas_CBHPM2010_Valoracao
		};
	
	
	public static TableDescriptor TABLE_DESCRIPTOR_GRUPOS = new TableDescriptor("cbhpm2010_grupos", 0, 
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
	 * The filter column Cod_Grupo is the first column the groups level returns. The single ?
	 * placeholder needs exactly one bound value.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_SUBGRUPOS = new TableDescriptor("cbhpm2010_subgrupos", 0, 
			-1, 1, "cbhpm2010_subgrupos.Cod_Grupo = ?") {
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
	 * The columns are qualified with the table name. getIDColumnName and getDescriptionColumnName
	 * return the second and third of them, so renaming a column here means changing those methods
	 * too.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_PROCEDIMENTOS = new TableDescriptor("cbhpm2010_procedimentos", 1, 
			1, 2, "cbhpm2010_procedimentos.COD_SubGrupo = ?") {
		@Override
		public String[] getColumns() {
			return new String[]{ "cbhpm2010_procedimentos.ID", "cbhpm2010_procedimentos.Cod_Procedimento", "cbhpm2010_procedimentos.Nom_Procedimento" };
		}
		
		@Override
		public String getOrderBy() {
			return "Cod_Procedimento";
		}
		
	};
	
	/**
	 * Reads the same table as the procedures level but is keyed on a single procedure code, and it
	 * keeps the inherited getColumns and getOrderBy.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_DETAIL = new TableDescriptor("cbhpm2010_procedimentos", 0, 
			1, 2, "cbhpm2010_procedimentos.Cod_Procedimento = ?");
	
	public static TableDescriptor TABLE_DESCRIPTOR_PORTE = new TableDescriptor("cbhpm2010_porte", 1, 
			1, 2, "cod_porte = ?");
	
	/**
	 * Reads the same table as TABLE_DESCRIPTOR_PORTE with no filter, so it returns every porte
	 * row.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_VALOR_PORTE = new TableDescriptor("cbhpm2010_porte", 1, 
			1, 2, null);
	
	public static TableDescriptor TABLE_DESCRIPTOR_UNIDADE_CO = new TableDescriptor("cbhpm2010_unidadeco", 1, 
			1, 2, null);
	
	
	@Override
	public int getLevelQuantity() {
		return 3;
	}

	@Override
	public int getIdGoogleAnalytics(int levelIndex) {
		// There is no bounds check here, so a levelIndex outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		return idsGA[levelIndex];
	}
	
	@Override
	public TableDescriptor getPorteDescriptor() {
		return TABLE_DESCRIPTOR_PORTE;
	}
	
	@Override
	public String getIDColumnName() {
		return "cbhpm2010_procedimentos.Cod_Procedimento";
	}
	
	@Override
	public String getDescriptionColumnName() {
		return "cbhpm2010_procedimentos.Nom_Procedimento";
	}
	
	/**
	 * Must stay equal to the table name given to TABLE_DESCRIPTOR_UNIDADE_CO, which repeats the
	 * same literal.
	 */
	@Override
	public String getUCOTableName() {
		return "cbhpm2010_unidadeco";
	}
	
	@Override
	public ToolsData getDetailObject() {
		// Builds a new object on every call, so no two callers get the same detail instance.
		return new CBHPMData();
	}
	
	@Override
	public TableDescriptor getDetailTableDescriptor() {
		return TABLE_DESCRIPTOR_DETAIL;
	}
	
	@Override
	public String getAreaId() {
		return "CBHPM-2010";
	}

	@Override
	public TableDescriptor getTableDescriptor(int level) {
		
		// Built on each call from the public non-final static fields, so it picks up any
		// reassignment of them. Indices 3 and 4 reach the unfiltered porte and unidadeco
		// descriptors, beyond the three browse levels.
		TableDescriptor[] descriptors = { TABLE_DESCRIPTOR_GRUPOS, 
				TABLE_DESCRIPTOR_SUBGRUPOS, TABLE_DESCRIPTOR_PROCEDIMENTOS, 
				TABLE_DESCRIPTOR_VALOR_PORTE, TABLE_DESCRIPTOR_UNIDADE_CO };
		
		try{
			return descriptors[level];
		}
		catch(Exception ex){
			// An index below 0 or above 4 ends up here, where the stack trace is printed and null
			// is returned, so callers must handle null.
			ex.printStackTrace();
			return null;
		}
	}
	
}
