/*
 * Describes the AMB-92 library as three levels: specialty, subspecialty and procedure, each with a
 * static TableDescriptor. The specialty level has a null clause, so it takes every row. Each
 * deeper level filters on its parent's code column through one `?`. The detail descriptor selects
 * one procedure by Cod_Procedimento, the column getIDColumnName returns.
 */
package br.com.bradafen.tabelas.tools.amb;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.LibraryDescriptor;
import br.com.bradafen.tabelas.tools.TableDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;

public class AMB92Descriptors implements LibraryDescriptor {
	
	private static final long serialVersionUID = -6422374070921878597L;

	/**
	 * Four entries in LibraryUtils order, from listing to detail, read by position in
	 * getIdGoogleAnalytics.
	 */
	private final static int[] idsGA = { 
		R.string.Bibliotecas_AMB92_Listagem,
		R.string.Bibliotecas_AMB92_Recentes,
		R.string.Bibliotecas_AMB92_Favoritos,
		R.string.Bibliotecas_AMB92_Detalhamento
	};
	
	/**
	 * The null where clause lists all specialties. Columns 0 and 1 are the ID and description, and
	 * indexCodigo is -1.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_ESPECIALIDADES = new TableDescriptor(
			"amb92_especialidade", 0, -1, 1,
			null) {
		public String[] getColumns() {
			return new String[] { "Cod_Especialidade", "Nom_Especialidade" };
		}

		public String getOrderBy() {
			return "Nom_Especialidade";
		}
	};

	/**
	 * Filters only by parent specialty, with no check that procedures exist.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_SUBESPECIALIDADES = new TableDescriptor(
			"amb92_subespecialidade", 0, -1, 1,
			"amb92_subespecialidade.Cod_Especialidade = ?") {
		public String[] getColumns() {
			return new String[] { "Cod_SubEspecialidade",
					"Nom_SubEspecialidade" };
		}

		public String getOrderBy() {
			return "Nom_SubEspecialidade";
		}
	};
	
	/**
	 * Code and ID both read column 1, Cod_Procedimento, and results are sorted by that code.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_PROCEDIMENTOS = new TableDescriptor(
			"amb92_procedimentos", 1, 1, 2,
			"amb92_procedimentos.Cod_SubEspecialidade = ?") {
		public String[] getColumns() {
			return new String[] { "amb92_procedimentos.ID",
					"amb92_procedimentos.Cod_Procedimento",
					"amb92_procedimentos.Nom_Procedimento" };
		}

		public String getOrderBy() {
			return "Cod_Procedimento";
		}
	};

	/**
	 * getColumns and getOrderBy are not overridden here and return null.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_DETAIL = new TableDescriptor(
			"amb92_procedimentos", 0, 1, 2,
			"amb92_procedimentos.Cod_Procedimento = ?");
	
	public String getAreaId() {
		return "AMB-92";
	}

	public int getIdGoogleAnalytics(int index) {
		return AMB92Descriptors.idsGA[index];
	}

	/**
	 * Valid indexes are 0 to 2. An out-of-range index is caught, logged with printStackTrace and
	 * turned into null.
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
		return "amb92_procedimentos.Nom_Procedimento";
	}
	
	public String getIDColumnName() {
		return "amb92_procedimentos.Cod_Procedimento";
	}

	public TableDescriptor getDetailTableDescriptor() {
		return AMB92Descriptors.TABLE_DESCRIPTOR_DETAIL;
	}

	/**
	 * Gives a fresh AMBData for each detail load.
	 */
	public ToolsData getDetailObject() {
		return new AMBData();
	}
}
