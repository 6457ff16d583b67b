/*
 * Describes the CBHPM 5 procedure library as drill-down table descriptors. The levels are groups,
 * then subgroups filtered by a group code, then procedures filtered by a subgroup code, each
 * filter taking its value through a "?" placeholder. getLevelQuantity reports three levels, and
 * getTableDescriptor serves them by index from a fixed array that also holds the unfiltered
 * porte-value and unit tables at positions 3 and 4. Procedure detail, porte lookup by code and the
 * unit table name come from separate methods, and getDetailObject supplies the CBHPMData that
 * detail rows fill.
 */
package br.com.bradafen.tabelas.tools.cbhpm;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.TableDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;

public class CBHPM5Descriptors extends CBHPMDescriptor
{
	private static final long					serialVersionUID					= 5572714759231119062L;

	/**
	 * Analytics string resources looked up by activityID, so valid ids run from 0 to 4.
	 */
	private static final int					idsGA[]	= new int[]{
		R.string.Bibliotecas_CBHPM5_Listagem,
		R.string.Bibliotecas_CBHPM5_Recentes,
		R.string.Bibliotecas_CBHPM5_Favoritos,
		R.string.Bibliotecas_CBHPM5_Detalhamento,
		R.string.Bibliotecas_CBHPM5_Valoracao
	};

	public static TableDescriptor				TABLE_DESCRIPTOR_GRUPOS				= new TableDescriptor("cbhpm5_grupos", 0, -1, 1, null)
														{
															@Override
															public String[] getColumns() {
																return new String[]{"Cod_Grupo", "Nom_Grupo"};
															}

															@Override
															public String getOrderBy() {
																return "Nom_Grupo";
															}
														};

	public static TableDescriptor				TABLE_DESCRIPTOR_SUBGRUPOS			= new TableDescriptor("cbhpm5_subgrupos", 0, -1, 1, "cbhpm5_subgrupos.Cod_Grupo = ?")
														{
															@Override
															public String[] getColumns() {
																return new String[]{"Cod_SubGrupo", "Nom_SubGrupo"};
															}

															@Override
															public String getOrderBy() {
																return "Nom_SubGrupo";
															}
														};

	/**
	 * Columns are table-qualified and include the same code and name columns that getIDColumnName
	 * and getDescriptionColumnName return.
	 */
	public static TableDescriptor				TABLE_DESCRIPTOR_PROCEDIMENTOS		= new TableDescriptor("cbhpm5_procedimentos", 1, 1, 2, "cbhpm5_procedimentos.COD_SubGrupo = ?")
														{
															@Override
															public String[] getColumns() {
																return new String[]{"cbhpm5_procedimentos.ID", "cbhpm5_procedimentos.Cod_Procedimento", "cbhpm5_procedimentos.Nom_Procedimento"};
															}
														};

	/**
	 * Selects one procedure by its code; handed out by getDetailTableDescriptor.
	 */
	public static TableDescriptor				TABLE_DESCRIPTOR_DETAIL				= new TableDescriptor("cbhpm5_procedimentos", 0, 1, 2, "cbhpm5_procedimentos.Cod_Procedimento = ?");

	/**
	 * Same table as TABLE_DESCRIPTOR_VALOR_PORTE but filtered by cod_porte; returned by
	 * getPorteDescriptor.
	 */
	public static TableDescriptor				TABLE_DESCRIPTOR_PORTE				= new TableDescriptor("cbhpm5_porte", 1, 1, 2, "cod_porte = ?");

	public static TableDescriptor				TABLE_DESCRIPTOR_VALOR_PORTE		= new TableDescriptor("cbhpm5_porte", 1, 1, 2, null);

	public static TableDescriptor				TABLE_DESCRIPTOR_UNIDADE_CO			= new TableDescriptor("cbhpm5_unidadeco", 1, 1, 2, null);

	/**
	 * An activityID outside 0 to 4 throws ArrayIndexOutOfBoundsException, because nothing catches
	 * it here.
	 */
	@Override
	public int getIdGoogleAnalytics(int activityID) {
		return idsGA[activityID];
	}

	@Override
	public int getLevelQuantity() {
		return 3;
	}

	@Override
	public String getAreaId() {
		return "CBHPM-5";
	}

	/**
	 * Rebuilds the array on each call. Indexes 0 to 2 are the drill-down levels, and 3 and 4 are
	 * the porte-value and unit tables. Any other index throws ArrayIndexOutOfBoundsException,
	 * which is caught and printed, so the caller receives null and must check for it.
	 */
	@Override
	public TableDescriptor getTableDescriptor(int level) {
		TableDescriptor descriptors[] = new TableDescriptor[]
		{
				TABLE_DESCRIPTOR_GRUPOS,
				TABLE_DESCRIPTOR_SUBGRUPOS,
				TABLE_DESCRIPTOR_PROCEDIMENTOS,
				TABLE_DESCRIPTOR_VALOR_PORTE,
				TABLE_DESCRIPTOR_UNIDADE_CO
		};

		try
		{
			return descriptors[level];
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public String getIDColumnName() {
		return "cbhpm5_procedimentos.Cod_Procedimento";
	}

	@Override
	public String getDescriptionColumnName() {
		return "cbhpm5_procedimentos.Nom_Procedimento";
	}

	@Override
	public TableDescriptor getDetailTableDescriptor() {
		return TABLE_DESCRIPTOR_DETAIL;
	}

	@Override
	public ToolsData getDetailObject() {
		return new CBHPMData();
	}

	@Override
	public String getUCOTableName() {
		return "cbhpm5_unidadeco";
	}

	@Override
	public TableDescriptor getPorteDescriptor() {
		return TABLE_DESCRIPTOR_PORTE;
	}
}
