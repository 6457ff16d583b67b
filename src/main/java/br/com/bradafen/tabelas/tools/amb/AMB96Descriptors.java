/*
 * Describes the AMB-96 library as three levels: specialty, subspecialty and procedure. Each level
 * is a shared static TableDescriptor. The top level has no filter, and each lower level takes one
 * `?` compared with its parent's code column. The detail descriptor fetches one procedure by
 * Cod_Procedimento, which is also what getIDColumnName names.
 */
package br.com.bradafen.tabelas.tools.amb;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.LibraryDescriptor;
import br.com.bradafen.tabelas.tools.TableDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;

public class AMB96Descriptors implements LibraryDescriptor{
	
	private static final long serialVersionUID = 8679410992058107417L;

	/**
	 * Four entries in LibraryUtils order, listing through detail, indexed directly by
	 * getIdGoogleAnalytics.
	 */
	private final static int[] idsGA = { 
		R.string.Bibliotecas_AMB96_Listagem,
		R.string.Bibliotecas_AMB96_Recentes,
		R.string.Bibliotecas_AMB96_Favoritos,
		R.string.Bibliotecas_AMB96_Detalhamento
	};
	
	/**
	 * A null clause means every specialty is listed. indexID 0 and indexDescricao 1 refer to
	 * getColumns, while indexCodigo is -1.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_ESPECIALIDADES = new TableDescriptor(
			"amb96_especialidade", 0, -1, 1,
			null) {
		public String[] getColumns() {
			return new String[] { "Cod_Especialidade", "Nom_Especialidade" };
		}

		public String getOrderBy() {
			return "Nom_Especialidade";
		}
	};

	/**
	 * Restricts to subspecialties of the chosen specialty only.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_SUBESPECIALIDADES = new TableDescriptor(
			"amb96_subespecialidade", 0, -1, 1,
			"amb96_subespecialidade.Cod_Especialidade = ?") {
		public String[] getColumns() {
			return new String[] { "Cod_SubEspecialidade",
					"Nom_SubEspecialidade" };
		}

		public String getOrderBy() {
			return "Nom_SubEspecialidade";
		}
	};

	/**
	 * indexID and indexCodigo both point to column 1, Cod_Procedimento, and column 0 is not
	 * referenced.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_PROCEDIMENTOS = new TableDescriptor(
			"amb96_procedimentos", 1, 1, 2,
			"amb96_procedimentos.Cod_SubEspecialidade = ?") {
		public String[] getColumns() {
			return new String[] { "amb96_procedimentos.ID",
					"amb96_procedimentos.Cod_Procedimento",
					"amb96_procedimentos.Nom_Procedimento" };
		}

		public String getOrderBy() {
			return "Cod_Procedimento";
		}
	};
	
	/**
	 * With no overrides, getColumns and getOrderBy return null for this descriptor.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_DETAIL = new TableDescriptor(
			"amb96_procedimentos", 0, 1, 2,
			"amb96_procedimentos.Cod_Procedimento = ?");
	
	public String getAreaId() {
		return "AMB-96";
	}

	public int getIdGoogleAnalytics(int index) {
		return AMB96Descriptors.idsGA[index];
	}

	/**
	 * Indexes 0 to 2 give the three levels. Anything else is caught, printed and returned as null.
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
		return "amb96_procedimentos.Nom_Procedimento";
	}
	
	public String getIDColumnName() {
		return "amb96_procedimentos.Cod_Procedimento";
	}

	public TableDescriptor getDetailTableDescriptor() {
		return AMB96Descriptors.TABLE_DESCRIPTOR_DETAIL;
	}

	/**
	 * Creates a new AMBData each time rather than reusing one.
	 */
	public ToolsData getDetailObject() {
		return new AMBData();
	}
}
