/*
 * Reads a porte value stored as comma-decimal text in the inherited description and exposes it
 * either as a two-decimal BigDecimal or as an "R$ " display string.
 */
package br.com.bradafen.tabelas.tools.cbhpm;

import br.com.bradafen.tabelas.tools.ToolsData;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PorteData extends ToolsData
{
	private static final long	serialVersionUID	= -2430400761274993640L;

	/**
	 * For example, a stored "12,345" parses to 12.35 and displays as "R$ 12,35".
	 */
	@Override
	public String getDescricao() {
		return "R$ " + getValorPorte().toString().replace('.', ',');
	}

	/**
	 * Swaps the comma for a dot so BigDecimal can parse the text. Any failure, including a null
	 * description, yields 0.00.
	 */
	public BigDecimal getValorPorte() {
		try
		{
			return new BigDecimal(super.getDescricao().replace(',', '.')).setScale(2, RoundingMode.HALF_UP);
		}
		catch (Exception e)
		{
			return new BigDecimal(0).setScale(2, RoundingMode.HALF_UP);
		}
	}

	/**
	 * Multiplies the already rounded value: 12.35 times "1,5" gives 18.525, which HALF_UP rounds
	 * to 18.53.
	 */
	public BigDecimal getValorPorte(String percentualPorte) {
		try
		{
			return getValorPorte().multiply(new BigDecimal(percentualPorte.replace(',', '.'))).setScale(2, RoundingMode.HALF_UP);
		}
		catch (Exception e)
		{
			return new BigDecimal(1).setScale(2, RoundingMode.HALF_UP);
		}
	}

}
