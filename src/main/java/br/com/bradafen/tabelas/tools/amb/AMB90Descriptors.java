/*
 * Describes the AMB-90 library as three levels: specialty, subspecialty and procedure. Each level
 * is a static TableDescriptor with its own columns, ordering and filter. The subspecialty and
 * procedure clauses each take one `?` matched against the parent level's code column. The detail
 * descriptor finds a single procedure by Cod_Procedimento, the same column getIDColumnName
 * returns.
 */
package br.com.bradafen.tabelas.tools.amb;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.LibraryDescriptor;
import br.com.bradafen.tabelas.tools.TableDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;

public class AMB90Descriptors implements LibraryDescriptor {
	
	private static final long serialVersionUID = -6422374070921878597L;
	
	/**
	 * Four entries in the LibraryUtils order: listing, recent, favourites and detail.
	 * getIdGoogleAnalytics reads it by position with no range check.
	 */
	private final static int[] idsGA = { 
		R.string.Bibliotecas_AMB90_Listagem,
		R.string.Bibliotecas_AMB90_Recentes,
		R.string.Bibliotecas_AMB90_Favoritos,
		R.string.Bibliotecas_AMB90_Detalhamento
	};

	/**
	 * Lists only specialties whose code appears in the subspecialty table. indexID 0 and
	 * indexDescricao 1 point into getColumns, while indexCodigo is -1.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_ESPECIALIDADES = new TableDescriptor(
			"amb90_especialidade", 0, -1, 1,
			"amb90_especialidade.Cod_Especialidade in (Select amb90_subespecialidade.Cod_Especialidade from amb90_subespecialidade)") {
		public String[] getColumns() {
			return new String[] { "Cod_Especialidade", "Nom_Especialidade" };
		}
		public String getOrderBy() {
			return "Nom_Especialidade";
		}
	};

	/**
	 * Keeps subspecialties of the given specialty that have at least one row in the procedures
	 * table.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_SUBESPECIALIDADES = new TableDescriptor(
			"amb90_subespecialidade", 0, -1, 1,
			"amb90_subespecialidade.Cod_Especialidade = ? AND amb90_subespecialidade.Cod_SubEspecialidade IN (SELECT Cod_SubEspecialidade FROM AMB90_Procedimentos)") {
		public String[] getColumns() {
			return new String[] { "Cod_SubEspecialidade",
					"Nom_SubEspecialidade" };
		}

		public String getOrderBy() {
			return "Nom_SubEspecialidade";
		}

	};
	
	/**
	 * indexID and indexCodigo both point to column 1, Cod_Procedimento. Column 0, ID, is selected,
	 * but no index refers to it.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_PROCEDIMENTOS = new TableDescriptor(
			"amb90_procedimentos", 1, 1, 2,
			"amb90_procedimentos.Cod_SubEspecialidade = ?") {

		public String[] getColumns() {
			return new String[] { "amb90_procedimentos.ID",
					"amb90_procedimentos.Cod_Procedimento",
					"amb90_procedimentos.Nom_Procedimento" };
		}

		public String getOrderBy() {
			return "Cod_Procedimento";
		}
	};
	
	/**
	 * This descriptor has no getColumns or getOrderBy override, so both return null.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_DETAIL = new TableDescriptor(
			"amb90_procedimentos", 0, 1, 2,
			"amb90_procedimentos.Cod_Procedimento = ?");
	
	public String getAreaId() {
		return "AMB-90";
	}

	public int getIdGoogleAnalytics(int index) {
		return AMB90Descriptors.idsGA[index];
	}

	/**
	 * Indexes 0 to 2 match getLevelQuantity. Any other index is caught, its stack trace is printed
	 * and null is returned. The array is rebuilt on each call but holds the same static
	 * descriptors.
	 */
	public TableDescriptor getTableDescriptor(int index) {
		TableDescriptor array[] = { TABLE_DESCRIPTOR_ESPECIALIDADES,
				TABLE_DESCRIPTOR_SUBESPECIALIDADES,
				TABLE_DESCRIPTOR_PROCEDIMENTOS };
		try {
			return array[index];
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}

	public int getLevelQuantity() {
		return 3;
	}

	public String getDescriptionColumnName() {
		return "amb90_procedimentos.Nom_Procedimento";
	}
	
	public String getIDColumnName() {
		return "amb90_procedimentos.Cod_Procedimento";
	}

	public TableDescriptor getDetailTableDescriptor() {
		return AMB90Descriptors.TABLE_DESCRIPTOR_DETAIL;
	}

	/**
	 * Returns a new AMBData on every call, so callers can fill it without sharing state.
	 */
	public ToolsData getDetailObject() {
		return new AMBData();
	}
}
