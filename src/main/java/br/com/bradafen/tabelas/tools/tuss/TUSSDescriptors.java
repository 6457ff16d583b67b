/*
 * Describes the TUSS procedure library as a three-level browse hierarchy of groups, subgroups and
 * procedures, plus a detail view of one procedure. getTableDescriptor returns the descriptor for a
 * level. Each level below the top filters on the code chosen at the level above, through its
 * single `?` parameter, and getLevelQuantity reports the three levels. Detail lookups go through
 * TABLE_DESCRIPTOR_DETAIL or QUERY_DETALHAMENTO, both keyed by procedure code, and getDetailObject
 * supplies a TUSSData to hold the result. The descriptors are shared static, non-final fields, so
 * every caller sees the same instances.
 */
package br.com.bradafen.tabelas.tools.tuss;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.LibraryDescriptor;
import br.com.bradafen.tabelas.tools.TableDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;

public class TUSSDescriptors implements LibraryDescriptor
{
	private static final long serialVersionUID = -8322384070921887593L;

	/**
	 * Top level: with no filter clause, every group is listed, sorted by name.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_GRUPOS = new TableDescriptor("tuss_grupos", 0, -1, 1, null)
	{
		@Override
		public String[] getColumns()
		{
			return new String[] { "Cod_Grupo", "Nom_Grupo" };
		}

		@Override
		public String getOrderBy()
		{
			return "Nom_Grupo";
		}
	};

	/**
	 * Second level: the `?` takes the group code picked at the top level, and rows are sorted by
	 * subgroup name.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_SUBGRUPOS = new TableDescriptor("tuss_subgrupos", 0, -1, 1, "tuss_subgrupos.Cod_Grupo = ?")
	{
		@Override
		public String[] getColumns()
		{
			return new String[] { "Cod_SubGrupo", "Nom_SubGrupo" };
		}

		@Override
		public String getOrderBy()
		{
			return "Nom_SubGrupo";
		}
	};

	/**
	 * Third level: the `?` takes the chosen subgroup code. Unlike the two levels above, rows are
	 * sorted by procedure code rather than by name, and the columns are qualified with the table
	 * name.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_PROCEDIMENTOS = new TableDescriptor("tuss_procedimentos", 1, 1, 2, "tuss_procedimentos.Cod_SubGrupo = ?")
	{
		@Override
		public String[] getColumns()
		{
			return new String[] { "tuss_procedimentos.ID", "tuss_procedimentos.Cod_Procedimento", "tuss_procedimentos.Nom_Procedimento",
					"tuss_procedimentos.bRolANS" };
		}

		@Override
		public String getOrderBy()
		{
			return "Cod_Procedimento";
		}
	};

	/**
	 * TABLE_DESCRIPTOR_DETAIL's columns and filter refer to the aliases t, tsg and tg. The single
	 * ON clause ties each procedure to its subgroup and that subgroup to its group, so a procedure
	 * without a matching subgroup or group yields no row.
	 */
	private static final String SUBGROUPS_JOIN = "tuss_procedimentos t inner join tuss_subgrupos tsg, tuss_grupos tg on tsg.Cod_SubGrupo = t.Cod_SubGrupo and tsg.Cod_Grupo = tg.Cod_Grupo";

	/**
	 * Reads one procedure by code and pulls in its group and subgroup names through the join.
	 * getOrderBy is not overridden here and is left to the base class.
	 */
	public static TableDescriptor TABLE_DESCRIPTOR_DETAIL = new TableDescriptor(SUBGROUPS_JOIN, 0, 1, 2, "t.Cod_Procedimento = ?")
	{
		@Override
		public String[] getColumns()
		{
			return new String[] { "t.ID", "t.Cod_Procedimento", "t.Nom_Procedimento", "t.bRolANS", "tg.Nom_Grupo", "tsg.Nom_SubGrupo" };
		}
	};

	/**
	 * Gives full detail for one procedure code: the TUSS data plus related AMB90, AMB92, AMB96 and
	 * CBHPM entries. Rel is LEFT JOINed, so a procedure with no relationship row still comes back,
	 * with nulls in the mapped columns. The INNER JOINs drop a procedure that lacks a subgroup or
	 * group. All three CBHPM editions match on the same Rel.cod_procedimentoCBHPM. The anesthetic
	 * porte value takes two hops: the procedure's Porte_Anestesico leads to a Porte_Anestesico
	 * row, and that row's Cod_Porte leads to the Porte table.
	 */
	public static final String QUERY_DETALHAMENTO = 
		"SELECT "
			+ "TUSS.cod_procedimento, "
			+ "TUSS.nom_procedimento, "
			+ "TUSS_Grupos.nom_grupo as GrupoTUSS, "
			+ "TUSS_SubGrupos.nom_subgrupo as SubGrupoTUSS, "
			+ "TUSS.favorito, "
			+ "TUSS.bRolANS, "
			+ "AMB92.cod_procedimento as codproc_AMB92, "
			+ "AMB92.nom_procedimento as nomproc_AMB92, "
			+ "AMB92.valor_total as ValorAMB92, "
			+ "AMB96.cod_procedimento as codproc_AMB96, "
			+ "AMB96.nom_procedimento as nomproc_AMB96, "
			+ "AMB96.valor_total as ValorAMB96, "
			+ "CBHPM5.cod_procedimento as codproc_CBHPM5, "
			+ "CBHPM5.nom_procedimento as nomproc_CBHPM5, "
			+ "CBHPM5.Perc_Porte as PercPorte_CBHPM5, "
			+ "CBHPM5.Porte as Porte_CBHPM5, "
			+ "CBHPM5_ValorPorte.Valor_Porte as ValorPorte_CBHPM5, "
			+ "CBHPM5.Custo_Operacional as CO_CBHPM5, "
			+ "CBHPM5.Porte_Anestesico as PA_CBHPM5, "
			+ "CBHPM5_ValorPorteAnes.Valor_Porte as ValorPorteAnes_CBHPM5, "
			+ "CBHPM5.Num_Auxiliares, "
			+ "CBHPM10.cod_procedimento as codproc_CBHPM10, "
			+ "CBHPM10.nom_procedimento as nomproc_CBHPM10, "
			+ "CBHPM10.Perc_Porte as PercPorte_CBHPM10, "
			+ "CBHPM10.Porte as Porte_CBHPM10, "
			+ "CBHPM10_ValorPorte.Valor_Porte as ValorPorte_CBHPM10, "
			+ "CBHPM10.Custo_Operacional as CO_CBHPM10, "
			+ "CBHPM10.Porte_Anestesico as PA_CBHPM10, "
			+ "CBHPM10_ValorPorteAnes.Valor_Porte as ValorPorteAnes_CBHPM10, "
			+ "CBHPM10.Num_Auxiliares, "
			+ "TUSS.ID, "
			+ "CBHPM12.cod_procedimento as codproc_CBHPM12, "
			+ "CBHPM12.nom_procedimento as nomproc_CBHPM12, "
			+ "CBHPM12.Perc_Porte as PercPorte_CBHPM12, "
			+ "CBHPM12.Porte as Porte_CBHPM12, "
			+ "CBHPM12_ValorPorte.Valor_Porte as ValorPorte_CBHPM12, "
			+ "CBHPM12.Custo_Operacional as CO_CBHPM12, "
			+ "CBHPM12.Porte_Anestesico as PA_CBHPM12, "
			+ "CBHPM12_ValorPorteAnes.Valor_Porte as ValorPorteAnes_CBHPM12, "
			+ "CBHPM12.Num_Auxiliares, "
			+ "AMB90.cod_procedimento as codproc_AMB90, "
			+ "AMB90.nom_procedimento as nomproc_AMB90, "
			+ "AMB90.valor_total as ValorAMB90 "
		+ "FROM TUSS_Procedimentos as TUSS "
			+ "LEFT JOIN TUSS_Relacionamentos Rel ON Rel.Cod_ProcedimentoTUSS = TUSS.cod_procedimento "
			+ "INNER JOIN TUSS_SubGrupos ON TUSS_SubGrupos.cod_subgrupo = TUSS.cod_subgrupo "
			+ "INNER JOIN TUSS_Grupos ON TUSS_Grupos.cod_grupo = TUSS_Subgrupos.cod_grupo "
			+ "LEFT JOIN AMB92_Procedimentos as AMB92 ON Rel.cod_procedimentoAMB92 = AMB92.cod_procedimento "
			+ "LEFT JOIN AMB96_Procedimentos as AMB96 ON Rel.cod_procedimentoAMB96 = AMB96.cod_procedimento "
			+ "LEFT JOIN AMB90_Procedimentos as AMB90 ON Rel.cod_procedimentoAMB90 = AMB90.cod_procedimento "
			+ "LEFT JOIN CBHPM5_Procedimentos as CBHPM5 ON Rel.cod_procedimentoCBHPM = CBHPM5.cod_procedimento "
			+ "LEFT JOIN CBHPM5_Porte_Anestesico AS CBHPM5_PorteAnes ON  CBHPM5.Porte_Anestesico = CBHPM5_PorteAnes.Cod_PorteAnestesico "
			+ "LEFT JOIN CBHPM5_Porte as CBHPM5_ValorPorteAnes ON CBHPM5_PorteAnes.Cod_Porte = CBHPM5_ValorPorteAnes.Cod_Porte "
			+ "LEFT JOIN CBHPM5_Porte AS CBHPM5_ValorPorte ON CBHPM5.Porte = CBHPM5_ValorPorte.Cod_Porte "
			+ "LEFT JOIN CBHPM2010_Procedimentos as CBHPM10 ON Rel.cod_procedimentoCBHPM = CBHPM10.cod_procedimento "
			+ "LEFT JOIN CBHPM2010_Porte_Anestesico AS CBHPM10_PorteAnes ON  CBHPM10.Porte_Anestesico = CBHPM10_PorteAnes.Cod_PorteAnestesico "
			+ "LEFT JOIN CBHPM2010_Porte as CBHPM10_ValorPorteAnes ON CBHPM10_PorteAnes.Cod_Porte = CBHPM10_ValorPorteAnes.Cod_Porte "
			+ "LEFT JOIN CBHPM2010_Porte AS CBHPM10_ValorPorte ON CBHPM10.Porte = CBHPM10_ValorPorte.Cod_Porte "
			+ "LEFT JOIN CBHPM2012_Procedimentos as CBHPM12 ON Rel.cod_procedimentoCBHPM = CBHPM12.cod_procedimento "
			+ "LEFT JOIN CBHPM2012_Porte_Anestesico AS CBHPM12_PorteAnes ON  CBHPM12.Porte_Anestesico = CBHPM12_PorteAnes.Cod_PorteAnestesico "
			+ "LEFT JOIN CBHPM2012_Porte as CBHPM12_ValorPorteAnes ON CBHPM12_PorteAnes.Cod_Porte = CBHPM12_ValorPorteAnes.Cod_Porte "
			+ "LEFT JOIN CBHPM2012_Porte AS CBHPM12_ValorPorte ON CBHPM12.Porte = CBHPM12_ValorPorte.Cod_Porte "
		+ "WHERE TUSS.cod_procedimento = ?";

	/**
	 * Four string resource ids that getIdGoogleAnalytics indexes by position 0 to 3, in this
	 * order.
	 */
	private static final int[] idsGA =
			new int[] { R.string.Bibliotecas_TUSS_Listagem, R.string.Bibliotecas_TUSS_Recentes, R.string.Bibliotecas_TUSS_Favoritos,
					R.string.Bibliotecas_TUSS_Detalhamento };

	/**
	 * Levels 0 to 2 map to groups, subgroups and procedures. Any other level, negative ones
	 * included, throws inside the try, so the stack trace is printed and null is returned; callers
	 * must handle null.
	 */
	@Override
	public TableDescriptor getTableDescriptor(int level)
	{
		TableDescriptor[] descriptors = new TableDescriptor[] { TABLE_DESCRIPTOR_GRUPOS, TABLE_DESCRIPTOR_SUBGRUPOS, TABLE_DESCRIPTOR_PROCEDIMENTOS };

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

	/**
	 * Both column-name getters qualify the name with the table, matching the columns of
	 * TABLE_DESCRIPTOR_PROCEDIMENTOS.
	 */
	@Override
	public String getIDColumnName()
	{
		return "tuss_procedimentos.Cod_Procedimento";
	}

	@Override
	public String getDescriptionColumnName()
	{
		return "tuss_procedimentos.Nom_Procedimento";
	}

	/**
	 * Returns a new TUSSData on each call, so callers never share a detail object.
	 */
	@Override
	public ToolsData getDetailObject()
	{
		return new TUSSData();
	}

	@Override
	public TableDescriptor getDetailTableDescriptor()
	{
		return TABLE_DESCRIPTOR_DETAIL;
	}

	@Override
	public String getAreaId()
	{
		return "TUSS";
	}

	/**
	 * Must stay equal to the number of descriptors in getTableDescriptor, or the extra levels
	 * return null.
	 */
	@Override
	public int getLevelQuantity()
	{
		return 3;
	}

	/**
	 * Has no bounds check: an ordel outside 0 to 3 throws ArrayIndexOutOfBoundsException, whereas
	 * getTableDescriptor returns null.
	 */
	@Override
	public int getIdGoogleAnalytics(int ordel)
	{
		return idsGA[ordel];
	}
}
