/*
 * Describes the CID-10 library as a four-level drill-down: chapters, groups filtered by chapter
 * id, categories filtered by group id, then subcategories filtered by category id, each filter
 * taking its value through a "?" placeholder. getTableDescriptor serves the levels by index from a
 * fixed array whose size matches getLevelQuantity. The detail descriptor fetches one subcategory
 * by id, and getDetailObject supplies the Cid10Data that reads it.
 */
package br.com.bradafen.tabelas.tools.cid10;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.tools.LibraryDescriptor;
import br.com.bradafen.tabelas.tools.TableDescriptor;
import br.com.bradafen.tabelas.tools.ToolsData;

public class Cid10Descriptors implements LibraryDescriptor
{
	private static final long				serialVersionUID	= 4973308588445423213L;

	/**
	 * Categories reach their group through the cid10_categories_groups link table, so the category
	 * level filters on cg.group_id and qualifies its columns with the c alias.
	 */
	private static final String				CATEGORIES_JOIN		= "cid10_categories c inner join cid10_categories_groups cg on cg.category_id = c.id";
	/**
	 * Four analytics string resources, so activityID must be 0 to 3, or getIdGoogleAnalytics
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static final int				idsGA[]	= new int[]{
		R.string.Bibliotecas_CID10_Listagem,
		R.string.Bibliotecas_CID10_Recentes,
		R.string.Bibliotecas_CID10_Favoritos,
		R.string.Bibliotecas_CID10_Detalhamento
	};

	public static TableDescriptor			TABLE_DESCRIPTOR_CHAPTERS			= new TableDescriptor("cid10_chapters", 0, 1, 2, null);

	/**
	 * Unlike the other levels, this descriptor overrides no columns.
	 */
	public static TableDescriptor			TABLE_DESCRIPTOR_GROUPS				= new TableDescriptor("cid10_groups", 0, 2, 5, "cid10_groups.chapter_id = ?");

	public static TableDescriptor			TABLE_DESCRIPTOR_CATEGORIES			= new TableDescriptor(CATEGORIES_JOIN, 0, 1, 2, "cg.group_id = ?")
															{
																@Override
																public String[] getColumns() {
																	return new String[]{"c.id", "c.code", "c.description"};
																}
															};

	public static TableDescriptor			TABLE_DESCRIPTOR_SUBCATEGORIES		= new TableDescriptor("cid10_subcategories", 0, 1, 2, "cid10_subcategories.category_id= ?")
															{
																@Override
																public String[] getColumns() {
																	return new String[]{"cid10_subcategories.id", "cid10_subcategories.code", "cid10_subcategories.description"};
																}
															};

	/**
	 * Keyed on the subcategory id, whereas getIDColumnName names the code column.
	 */
	public static TableDescriptor			TABLE_DESCRIPTOR_DETAIL				= new TableDescriptor("cid10_subcategories", 0, 1, 2, "cid10_subcategories.id= ?");

	@Override
	public String getAreaId() {
		return "CID-10";
	}

	@Override
	public int getIdGoogleAnalytics(int activityID) {
		return idsGA[activityID];
	}

	@Override
	public int getLevelQuantity() {
		return 4;
	}

	/**
	 * Any index outside 0 to 3 throws ArrayIndexOutOfBoundsException, which is caught and printed,
	 * so the caller receives null.
	 */
	@Override
	public TableDescriptor getTableDescriptor(int level) {
		TableDescriptor descriptors[] = new TableDescriptor[]
		{
				TABLE_DESCRIPTOR_CHAPTERS,
				TABLE_DESCRIPTOR_GROUPS,
				TABLE_DESCRIPTOR_CATEGORIES,
				TABLE_DESCRIPTOR_SUBCATEGORIES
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
		return "cid10_subcategories.code";
	}

	@Override
	public String getDescriptionColumnName() {
		return "cid10_subcategories.description";
	}

	@Override
	public TableDescriptor getDetailTableDescriptor() {
		return TABLE_DESCRIPTOR_DETAIL;
	}

	@Override
	public ToolsData getDetailObject() {
		return new Cid10Data();
	}
}
