/*
 * Holds one TUSS procedure with its equivalents in the AMB 90/92/96 and CBHPM 5/2010/2012 tables,
 * and turns them into a grouped response for display. fillObject walks a database cursor. It
 * overwrites the header fields on every row, so the last row's values remain, and it collects
 * de-duplicated AMB and CBHPM entries into six lists. toGenericResponseDTO then reads those lists
 * and emits one group per related entry, pricing CBHPM entries through getValorTotalCBHPM.
 * fillObject must run before toGenericResponseDTO, because the lists are created only there. The
 * scalar per-edition fields are raw text set through setters, and most of their getters parse them
 * and supply defaults for null.
 */
package br.com.bradafen.tabelas.tools.tuss;

import android.database.Cursor;
import android.util.Log;

import br.com.bradafen.framework.model.Acao;
import br.com.bradafen.framework.model.GenericItem;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.GrupoDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.tabelas.tools.ToolsData;
import br.com.bradafen.tabelas.tools.amb.AMBData;
import br.com.bradafen.tabelas.tools.cbhpm.CBHPMData;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Extends ToolsData and overrides fillObject, getCodigo and toGenericResponseDTO; setCodigo,
 * setDescricao and getDescricao are inherited, since they are not declared here.
 */
public class TUSSData extends ToolsData {
	
	private static final long serialVersionUID = -7491890151023795632L;
	/**
	 * Per-edition CBHPM values are kept as text and parsed on read; depending on the getter, null
	 * reads as 0, 1, "0" or "0,000", and text that is not a number makes Float.parseFloat or
	 * Integer.parseInt throw NumberFormatException.
	 */
	private String porteAnestesicoCBHPM5;
	private String porteAnestesicoCBHPM2010;
	private String porteAnestesicoCBHPM2012;
	private String custoOperacionalCBHPM5;
	private String custoOperacionalCBHPM2010;
	private String custoOperacionalCBHPM2012;
	private String porteCBHPM5;
	private String porteCBHPM2010;
	private String porteCBHPM2012;
	private String percentualPorteCBHPM5;
	private String percentualPorteCBHPM2010;
	private String percentualPorteCBHPM2012;
	private String valorPorteCBHPM5;
	private String valorPorteCBHPM2010;
	private String valorPorteCBHPM2012;
	private String valorPorteAnestesicoCBHPM5;
	private String valorPorteAnestesicoCBHPM2010;
	private String valorPorteAnestesicoCBHPM2012;
	private String numAuxiliaresCBHPM5;
	private String numAuxiliaresCBHPM2010;
	private String numAuxiliaresCBHPM2012;
	/**
	 * AMB procedure, code and value per table edition; codes are formatted through
	 * AMBData.formatarString and values are rendered as currency text on read.
	 */
	private String procedimentoAMB90;
	private String procedimentoAMB92;
	private String procedimentoAMB96;
	private String codigoAMB90;
	private String codigoAMB92;
	private String codigoAMB96;
	private String valorAMB90;
	private String valorAMB92;
	private String valorAMB96;
	/**
	 * Classification names, filled from cursor columns 2 and 3 by fillObject and shown in the
	 * second display group.
	 */
	private String nomeGrupo;
	private String nomeSubGrupo;
	private String procedimentoCBHPM5;
	private String procedimentoCBHPM2010;
	private String procedimentoCBHPM2012;
	private String codigoCBHPM5;
	private String codigoCBHPM2010;
	private String codigoCBHPM2012;
	private String procedimento;
	private String codigo;
	/**
	 * Raw flag read from cursor column 5; getPertenceANS treats only the text "0" as not
	 * belonging.
	 */
	private String pertenceANS;
	
	/**
	 * Related entries gathered by fillObject, one list per table edition, each free of duplicates
	 * as judged by the element's equals; they stay null until fillObject runs, and
	 * toGenericResponseDTO dereferences them without a check.
	 */
	ArrayList<AMBData> listaAMB90;
	ArrayList<AMBData> listaAMB92;
	ArrayList<AMBData> listaAMB96;
	ArrayList<CBHPMData> listaCBHPM5;
	ArrayList<CBHPMData> listaCBHPM2010;
	ArrayList<CBHPMData> listaCBHPM2012;
	
	private String formatarString(String cod){
		if(cod==null) return "";
		return cod.substring(0, 1).concat(".")
		.concat(cod.substring(1, 3)).concat(".")
		.concat(cod.substring(3, 5)).concat(".")
		.concat(cod.substring(5, 8));
	}
	
	/**
	 * Prices an entry with 11.5 as the operational-cost multiplier; toGenericResponseDTO uses this
	 * form for CBHPM 5 and CBHPM 2012 entries.
	 */
	private String getValorTotalCBHPM(CBHPMData data){
		return getValorTotalCBHPM(data, 11.5f);
	}

	/**
	 * Totals a CBHPM entry from its own fields: porte value times its percentage, plus operational
	 * cost times multiplicador, plus the anesthetic porte value, plus the assistants' share. The
	 * String helpers it calls turn commas into dots, so either decimal separator is accepted.
	 * Example: porte "100,00", 2 assistants, null percentage (read as 1), cost "10,000" and
	 * anesthetic "50,00" at 11.5 give 100 + 115 + 50 + 50 = 315, returned as "R$ 315,00".
	 */
	private String getValorTotalCBHPM(CBHPMData data, float multiplicador){
    	BigDecimal b = null;
    	float valor = 0;
    	float valor_auxiliares = 0;
    	float valor_porte_operacional = 0;
    	// Stays 0 when the cost is exactly "0,000", which is also what a null cost reads as; any
    	// other zero text such as "0,00" still parses and multiplies to zero.
    	float valor_outros_custos = 0;
    	
    	// valor dos auxiliares
    	for(int i = 0; i < (getNumAuxiliaresCBHPM5(data.getNumAuxiliares())); i++){
    		// The first assistant adds 30% of the porte value and each further one adds 20%, so 3
    		// assistants on a porte of 200 add 60 + 40 + 40 = 140; zero or null assistants add
    		// nothing.
    		if(i==0)
    			valor_auxiliares += (getValorPorteCBHPM5(data.getValorPorte()) * 0.3);
    		else
    			valor_auxiliares += (getValorPorteCBHPM5(data.getValorPorte()) * 0.2);
    	}
    	
    	// resultado do operacional
    	valor_porte_operacional = (getValorPorteCBHPM5(data.getValorPorte()) * getPercentualPorteCBHPM5(data.getPercPorte()));
        // resultado de outros custos
    	if(!getCustoOperacionalCBHPM5(data.getCustoOperacional()).equals("0,000"))
		   valor_outros_custos = (Float.parseFloat(getCustoOperacionalCBHPM5(data.getCustoOperacional()).replace(',', '.')) * multiplicador);
    	
    	// resultado do anestesista
    	valor = ((valor_porte_operacional + valor_outros_custos) + getValorPorteAnestesicoCBHPM5(data.getValorPorteAnestesico()) + valor_auxiliares);
    	
    	// Logs the parsed operational cost at info level; the total is already computed at this
    	// point.
    	Utils.log(Log.INFO, "CO: " + Float.parseFloat(getCustoOperacionalCBHPM5(data.getCustoOperacional()).replace(',','.')));
    	
    	// Versao BigDecimal
		b = new BigDecimal(valor);
		// new BigDecimal(float) keeps the float's exact binary value, so this half-up rounding to
		// two places is what turns a float sum such as 314.99998 into 315.00.
		b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
		// A two-place BigDecimal prints with a dot, which is swapped for the comma of Brazilian
		// currency text, e.g. 315.00 becomes "R$ 315,00".
		return "R$ " + b.toString().replace(".", ",");
    }
	
	/**
	 * Applies the same formula as getValorTotalCBHPM to this object's own 2010 fields, with 12.67
	 * as the multiplier. The 2010 porte, percentage and anesthetic getters call Float.parseFloat
	 * without converting commas, so those fields must use a dot decimal point; only the cost has
	 * its comma converted before parsing.
	 */
	private String getValorTotalCBHPM2010(){
	 	BigDecimal b = null;
	 	float valor = 0;
	 	float valor_auxiliares = 0;
	 	float valor_porte_operacional = 0;
	 	float valor_outros_custos = 0;
	 
	 	// valor dos auxiliares
	 	for(int i = 0; i < (getNumAuxiliaresCBHPM2010()); i++){
	 		// The assistants' share is 30% of the porte value for the first assistant and 20% for
	 		// each one after it, e.g. 2 assistants on 150 add 45 + 30 = 75.
	 		if(i==0)
	 			valor_auxiliares += (getValorPorteCBHPM2010() * 0.3);
	 		else
	 			valor_auxiliares += (getValorPorteCBHPM2010() * 0.2);
	 	}
	 
	 	// resultado do operacional
	 	valor_porte_operacional = (getValorPorteCBHPM2010() * getPercentualPorteCBHPM2010());
	     // resultado de outros custos
	 	if(!getCustoOperacionalCBHPM2010().equals("0,000"))
		   valor_outros_custos = (Float.parseFloat(getCustoOperacionalCBHPM2010().replace(',', '.')) * 12.67f);
	 
	 	// resultado do anestesista
	 	valor = ((valor_porte_operacional + valor_outros_custos) + getValorPorteAnestesicoCBHPM2010() + valor_auxiliares);
	 
	 	// Info-level log of the 2010 operational cost, parsed again after the total is known.
	 	Utils.log(Log.INFO, "CO 2010: " + Float.parseFloat(getCustoOperacionalCBHPM2010().replace(',','.')));
	 
	 	// Versao BigDecimal
	 b = new BigDecimal(valor);
	 // Rounds half-up to two places before the dot is turned into a comma for display.
	 b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
	 return "R$ " + b.toString().replace(".", ",");
	}
	
	/**
	 * Same formula over the 2012 fields with an 11.5 multiplier. Here the porte and anesthetic
	 * getters do convert commas. getCustoOperacionalCBHPM2012 already returns a dotted value, so a
	 * stored "0,000" arrives as "0.000", passes the skip check and still parses to zero.
	 */
	private String getValorTotalCBHPM2012(){
	 	BigDecimal b = null;
	 	float valor = 0;
	 	float valor_auxiliares = 0;
	 	float valor_porte_operacional = 0;
	 	float valor_outros_custos = 0;
	 
	 	// valor dos auxiliares
	 	for(int i = 0; i < (getNumAuxiliaresCBHPM2012()); i++){
	 		// First assistant 30% of the porte value, each further one 20%.
	 		if(i==0)
	 			valor_auxiliares += (getValorPorteCBHPM2012() * 0.3);
	 		else
	 			valor_auxiliares += (getValorPorteCBHPM2012() * 0.2);
	 	}
	 
	 	// resultado do operacional
	 	valor_porte_operacional = (getValorPorteCBHPM2012() * getPercentualPorteCBHPM2012());
	     // resultado de outros custos
	 	if(!getCustoOperacionalCBHPM2012().equals("0,000"))
		   valor_outros_custos = (Float.parseFloat(getCustoOperacionalCBHPM2012().replace(',', '.')) * 11.5f);
	 
	 	// resultado do anestesista
	 	valor = ((valor_porte_operacional + valor_outros_custos) + getValorPorteAnestesicoCBHPM2012() + valor_auxiliares);
	 
	 	// Info-level log of the parsed 2012 operational cost.
	 	Utils.log(Log.INFO, "CO: " + Float.parseFloat(getCustoOperacionalCBHPM2012().replace(',','.')));
	 
	 	// Versao BigDecimal
	 	b = new BigDecimal(valor);
	 	// Half-up to two decimal places; a null or zero everything yields "R$ 0,00".
	 	b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
	 	return "R$ " + b.toString().replace(".", ",");
	}
    
    /**
     * Same computation over the CBHPM5 fields with 11.5. Its porte, percentage and anesthetic
     * getters need dot decimals, while the cost has its comma converted here before parsing; a
     * null cost reads as "0,000" and is skipped.
     */
    private String getValorTotalCBHPM5(){
    	BigDecimal b = null;
       	float valor = 0;
    	float valor_auxiliares = 0;
    	float valor_porte_operacional = 0;
    	float valor_outros_custos = 0;
    	
    	// valor dos auxiliares
    	for(int i = 0; i < (getNumAuxiliaresCBHPM5()); i++){
    		// 30% of the porte value for the first assistant, 20% for each further one.
    		if(i==0)
    			valor_auxiliares += (getValorPorteCBHPM5() * 0.3);
    		else
    			valor_auxiliares += (getValorPorteCBHPM5() * 0.2);
    	}
    	
    	// resultado do operacional
    	valor_porte_operacional = (getValorPorteCBHPM5() * getPercentualPorteCBHPM5());
        // resultado de outros custos
    	if(!getCustoOperacionalCBHPM5().equals("0,000"))
		   valor_outros_custos = (Float.parseFloat(getCustoOperacionalCBHPM5().replace(',', '.')) * 11.5f);
    	
    	// resultado do anestesista
    	valor = ((valor_porte_operacional + valor_outros_custos) + getValorPorteAnestesicoCBHPM5() + valor_auxiliares);
    	
    	// Info-level log of the parsed CBHPM5 operational cost.
    	Utils.log(Log.INFO, "CO: " + Float.parseFloat(getCustoOperacionalCBHPM5().replace(',','.')));
    	
    	// Versao BigDecimal
		b = new BigDecimal(valor);
		// Rounds half-up to two places so float noise does not reach the displayed text.
		b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
		return "R$ " + b.toString().replace(".", ",");
    }

	/**
	 * @param nomeGrupo the nomeGrupo to set
	 */
	private void setNomeGrupo(String nomeGrupo) {
		// Private, so within this class only fillObject sets the group name.
		this.nomeGrupo = nomeGrupo;
	}

	/**
	 * @param nomeSubGrupo the nomeSubGrupo to set
	 */
	private void setNomeSubGrupo(String nomeSubGrupo) {
		// Private, set only from fillObject in this class.
		this.nomeSubGrupo = nomeSubGrupo;
	}

	/**
	 * Reads every remaining row, starting from the cursor's current position. Header columns 0 to
	 * 3 and 5 are written again on each row, so the last row's values win, while related entries
	 * accumulate across rows. Columns 4 and 30 are not read.
	 */
	@Override
	public void fillObject(Cursor cursor) {
		// All six lists are created anew here, so calling fillObject again discards earlier
		// entries instead of appending to them.
		listaAMB90 = new ArrayList<AMBData>();
		listaAMB92 = new ArrayList<AMBData>();
		listaAMB96 = new ArrayList<AMBData>();
		listaCBHPM5 = new ArrayList<CBHPMData>();
		listaCBHPM2010 = new ArrayList<CBHPMData>();
		listaCBHPM2012 = new ArrayList<CBHPMData>();
		
		while(cursor.moveToNext()) {
			String cod = codigo;
			// The code and description go through the inherited setters; getCodigo later formats
			// the code for display.
			setCodigo(cursor.getString(0));
			setDescricao(cursor.getString(1));
			setPertenceANS(cursor.getString(5));
			setNomeGrupo(cursor.getString(2));
			setNomeSubGrupo(cursor.getString(3));
			
			// AMB92
			AMBData ambData92 = new AMBData();
			// A block is taken only when its first column is non-null; each AMB block spans three
			// columns, here 6 to 8.
			if(cursor.getString(6)!=null) {
				ambData92.fillObject(cursor.getString(6),cursor.getString(7),cursor.getString(8));
				// contains relies on AMBData.equals, so an entry repeated across joined rows is
				// kept once, in order of first appearance.
				if(!listaAMB92.contains(ambData92)) 
					listaAMB92.add(ambData92);
			}
			
			// AMB96
			AMBData ambData96 = new AMBData();
			// AMB96 reads columns 9 to 11 under the same non-null rule.
			if(cursor.getString(9)!=null) {
				ambData96.fillObject(cursor.getString(9),cursor.getString(10),cursor.getString(11));
				if(!listaAMB96.contains(ambData96)) 
					listaAMB96.add(ambData96);
			}
			
			// CBHPM5
			CBHPMData cbhpmData5 = new CBHPMData();
			// Each CBHPM block spans nine columns, here 12 to 20.
			if(cursor.getString(12)!=null) {
				cbhpmData5.fillObject(cursor.getString(12),cursor.getString(13),cursor.getString(14),
					    			  cursor.getString(15),cursor.getString(16),cursor.getString(17),
					    			  cursor.getString(18),cursor.getString(19),cursor.getString(20));
				// De-duplication relies on CBHPMData.equals; the first occurrence keeps its place
				// in the list.
				if(!listaCBHPM5.contains(cbhpmData5)) 
					listaCBHPM5.add(cbhpmData5);
			}
			
			// CBHPM2010
			CBHPMData cbhpmData2010 = new CBHPMData();
			// CBHPM2010 reads columns 21 to 29.
			if(cursor.getString(21)!=null) {
				cbhpmData2010.fillObject(cursor.getString(21),cursor.getString(22),cursor.getString(23),
					    			  cursor.getString(24),cursor.getString(25),cursor.getString(26),
					    			  cursor.getString(27),cursor.getString(28),cursor.getString(29));
				if(!listaCBHPM2010.contains(cbhpmData2010)) 
					listaCBHPM2010.add(cbhpmData2010);
			}
			
			// CBHPM2012
			CBHPMData cbhpmData2012 = new CBHPMData();
			// CBHPM2012 starts at column 31, leaving column 30 unread, and runs to 39.
			if(cursor.getString(31)!=null) {
				cbhpmData2012.fillObject(cursor.getString(31),cursor.getString(32),cursor.getString(33),
					    			  	 cursor.getString(34),cursor.getString(35),cursor.getString(36),
					    			  	 cursor.getString(37),cursor.getString(38),cursor.getString(39));
				if(!listaCBHPM2012.contains(cbhpmData2012)) 
					listaCBHPM2012.add(cbhpmData2012);
			}
			
			// AMB90
			AMBData ambData90 = new AMBData();
			// AMB90 sits last in the row, columns 40 to 42, although toGenericResponseDTO shows it
			// first among the related groups.
			if(cursor.getString(40)!=null) {
				ambData90.fillObject(cursor.getString(40),cursor.getString(41),cursor.getString(42));
				if(!listaAMB90.contains(ambData90)) 
					listaAMB90.add(ambData90);
			}
		}
	}
	
	/**
	 * @return the codigo
	 */
	@Override
	public String getCodigo() {
		// Formats the inherited code with formatarString, so a null code gives "" and one shorter
		// than eight characters throws; this value heads the details group.
		return formatarString(super.getCodigo());
	}

	/**
	 * @return the codigoAMB90
	 */
	public String getCodigoAMB90() {
		// Any exception from AMBData.formatarString turns into an empty string instead of
		// propagating.
		try
		{
			return AMBData.formatarString(codigoAMB90);
		}
		catch(Exception e)
		{
			return "";
		}
	}

	/**
	 * @return the codigoAMB92
	 */
	public String getCodigoAMB92() {
		// Formatting failures give "".
		try
		{
			return AMBData.formatarString(codigoAMB92);
		}
		catch(Exception e)
		{
			return "";
		}
	}

	/**
	 * @return the codigoAMB96
	 */
	public String getCodigoAMB96() {
		// Formatting failures give "".
		try
		{
			return AMBData.formatarString(codigoAMB96);
		}
		catch(Exception e)
		{
			return "";
		}
	}

	/**
	 * @return the codigoCBHPM2010
	 */
	public String getCodigoCBHPM2010() {
		// Any exception from CBHPMData.formatarString turns into an empty string.
		try
		{
			return CBHPMData.formatarString(codigoCBHPM2010);
		}
		catch(Exception e)
		{
			return "";
		}
	}

	/**
	 * @return the codigoCBHPM2012
	 */
	public String getCodigoCBHPM2012() {
		// Formatting failures give "".
		try
		{
			return CBHPMData.formatarString(codigoCBHPM2012);
		}
		catch(Exception e)
		{
			return "";
		}
	}

	/**
	 * @return the codigoCBHPM5
	 */
	public String getCodigoCBHPM5() {
		// Formatting failures give "".
		try
		{
			return CBHPMData.formatarString(codigoCBHPM5);
		}
		catch(Exception e)
		{
			return "";
		}
	}

	/**
	 * @return the custoOperacionalCBHPM2010
	 */
	public String getCustoOperacionalCBHPM2010() {
		// Null maps to "0,000", the exact text the total calculation compares against to skip the
		// cost.
		return (custoOperacionalCBHPM2010==null)?"0,000":custoOperacionalCBHPM2010;
	}

	/**
	 * @return the custoOperacionalCBHPM2012
	 */
	public String getCustoOperacionalCBHPM2012() {
		// Unlike the other two editions, a stored value comes back with its commas turned into
		// dots, while the null default keeps its comma.
		return (custoOperacionalCBHPM2012==null)?"0,000":custoOperacionalCBHPM2012.replace(',', '.');
	}

	/**
	 * @return the custoOperacionalCBHPM5
	 */
	public String getCustoOperacionalCBHPM5() {
		// The null default matches the skip check in getValorTotalCBHPM5.
		return (custoOperacionalCBHPM5==null)?"0,000":custoOperacionalCBHPM5;
	}

	/**
	 * @return the nomeGrupo
	 */
	public String getNomeGrupo() {
		return nomeGrupo;
	}

	/**
	 * @return the nomeSubGrupo
	 */
	public String getNomeSubGrupo() {
		return nomeSubGrupo;
	}

	/**
	 * @return the numAuxiliaresCBHPM2010
	 */
	public int getNumAuxiliaresCBHPM2010() {
		// Null counts as no assistants; text that is not an integer throws NumberFormatException.
		return (numAuxiliaresCBHPM2010==null)?0:Integer.parseInt(numAuxiliaresCBHPM2010);
	}

	/**
	 * @return the numAuxiliaresCBHPM2012
	 */
	public int getNumAuxiliaresCBHPM2012() {
		// Null gives 0 assistants; the text must parse as an int.
		return (numAuxiliaresCBHPM2012==null)?0:Integer.parseInt(numAuxiliaresCBHPM2012);
	}

	/**
	 * @return the numAuxiliaresCBHPM5
	 */
	public int getNumAuxiliaresCBHPM5() {
		// Null gives 0 assistants; the text must parse as an int.
		return (numAuxiliaresCBHPM5==null)?0:Integer.parseInt(numAuxiliaresCBHPM5);
	}

	/**
	 * @return the percentualPorteCBHPM2010
	 */
	public float getPercentualPorteCBHPM2010() {
		// Null defaults to 1, making the operational share equal to the full porte value; the text
		// must use a dot decimal point.
		return (percentualPorteCBHPM2010==null)?1:Float.parseFloat(percentualPorteCBHPM2010);
	}

	/**
	 * @return the percentualPorteCBHPM2012
	 */
	public float getPercentualPorteCBHPM2012() {
		// Null defaults to 1; dot decimals only.
		return (percentualPorteCBHPM2012==null)?1:Float.parseFloat(percentualPorteCBHPM2012);
	}

	/**
	 * @return the percentualPorteCBHPM5
	 */
	public float getPercentualPorteCBHPM5() {
		// Null defaults to 1; dot decimals only.
		return (percentualPorteCBHPM5==null)?1:Float.parseFloat(percentualPorteCBHPM5);
	}

	/**
	 * @return the pertenceANS
	 */
	public String getPertenceANS() {
		// Null is replaced by "" in the field itself. Every value other than "0", empty text
		// included, returns the sentence, which toGenericResponseDTO shows as an Observação item.
		if(pertenceANS==null) pertenceANS="";
		return (!pertenceANS.equals("0"))?"Este procedimento pertence ao ROL da ANS.":"";
	}

	/**
	 * @return the porteAnestesicoCBHPM2010
	 */
	public String getPorteAnestesicoCBHPM2010() {
		// Null reads as "0".
		return (porteAnestesicoCBHPM2010==null)?"0":porteAnestesicoCBHPM2010;
	}

	/**
	 * @return the porteAnestesicoCBHPM2012
	 */
	public String getPorteAnestesicoCBHPM2012() {
		return (porteAnestesicoCBHPM2012==null)?"0":porteAnestesicoCBHPM2012;
	}

	/**
	 * @return the porteAnestesicoCBHPM5
	 */
	public String getPorteAnestesicoCBHPM5() {
		return (porteAnestesicoCBHPM5==null)?"0":porteAnestesicoCBHPM5;
	}

	/**
	 * @return the porteCBHPM2010
	 */
	public String getPorteCBHPM2010() {
		// Returned as stored, possibly null.
		return porteCBHPM2010;
	}

	/**
	 * @return the porteCBHPM2012
	 */
	public String getPorteCBHPM2012() {
		return porteCBHPM2012;
	}

	/**
	 * @return the porteCBHPM5
	 */
	public String getPorteCBHPM5() {
		return porteCBHPM5;
	}
	
	/**
	 * @return the procedimento
	 */
	public String getProcedimento() {
		return procedimento;
	}
	/**
	 * @return the procedimentoAMB90
	 */
	public String getProcedimentoAMB90() {
		return procedimentoAMB90;
	}

	/**
	 * @return the procedimentoAMB92
	 */
	public String getProcedimentoAMB92() {
		return procedimentoAMB92;
	}

	/**
	 * @return the procedimentoAMB96
	 */
	public String getProcedimentoAMB96() {
		return procedimentoAMB96;
	}

	/**
	 * @return the procedimentoCBHPM2010
	 */
	public String getProcedimentoCBHPM2010() {
		return procedimentoCBHPM2010;
	}

	/**
	 * @return the procedimentoCBHPM2012
	 */
	public String getProcedimentoCBHPM2012() {
		return procedimentoCBHPM2012;
	}

	/**
	 * @return the procedimentoCBHPM5
	 */
	public String getProcedimentoCBHPM5() {
		return procedimentoCBHPM5;
	}

	/**
	 * @return the valorAMB90
	 */
	public String getValorAMB90() {
		// Null or empty is returned unchanged; otherwise commas become dots and the value is
		// rounded half-up to two places, e.g. "12,345" gives "R$ 12,35". Dots are kept, so text
		// with a dot thousands separator does not parse here; the String overload below removes
		// dots first.
		if(valorAMB90==null || valorAMB90.isEmpty()) return valorAMB90;
		BigDecimal b = new BigDecimal(this.valorAMB90.replace(",", "."));
		b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
		return "R$ " + b.toString().replace(".", ",");
	}

	/**
	 * @return the valorAMB92
	 */
	public String getValorAMB92() {
		// Same conversion as getValorAMB90: comma to dot, two places half-up, "R$ " prefix.
		if(valorAMB92==null || valorAMB92.isEmpty()) return valorAMB92;
		BigDecimal b = new BigDecimal(this.valorAMB92.replace(",", "."));
		b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
		return "R$ " + b.toString().replace(".", ",");
	}

	/**
	 * @return the valorAMB96
	 */
	public String getValorAMB96() {
		// Same conversion as getValorAMB90: comma to dot, two places half-up, "R$ " prefix.
		if(valorAMB96==null || valorAMB96.isEmpty()) return valorAMB96;
		BigDecimal b = new BigDecimal(this.valorAMB96.replace(",", "."));
		b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
		return "R$ " + b.toString().replace(".", ",");
	}

	/**
	 * @return the valorPorteAnestesicoCBHPM2010
	 */
	public float getValorPorteAnestesicoCBHPM2010() {
		// Float.parseFloat on the raw text, so the value must use a dot decimal point; null gives
		// 0.
		return (valorPorteAnestesicoCBHPM2010==null)?0:Float.parseFloat(valorPorteAnestesicoCBHPM2010);
	}

	/**
	 * @return the valorPorteAnestesicoCBHPM2012
	 */
	public float getValorPorteAnestesicoCBHPM2012() {
		// Commas are converted before parsing, so "12,5" reads as 12.5; null gives 0.
		return (valorPorteAnestesicoCBHPM2012==null)?0:Float.parseFloat(valorPorteAnestesicoCBHPM2012.replace(',', '.'));
	}

	/**
	 * @return the valorPorteAnestesicoCBHPM5
	 */
	public float getValorPorteAnestesicoCBHPM5() {
		// Raw parse, dot decimals only; null gives 0.
		return (valorPorteAnestesicoCBHPM5==null)?0:Float.parseFloat(valorPorteAnestesicoCBHPM5);
	}

	/**
	 * @return the valorPorteCBHPM2010
	 */
	public float getValorPorteCBHPM2010() {
		// Raw parse, dot decimals only; null gives 0.
		return (valorPorteCBHPM2010==null)?0:Float.parseFloat(valorPorteCBHPM2010);
	}

	/**
	 * @return the valorPorteCBHPM2012
	 */
	public float getValorPorteCBHPM2012() {
		// Commas are converted before parsing; null gives 0.
		return (valorPorteCBHPM2012==null)?0:Float.parseFloat(valorPorteCBHPM2012.replace(',', '.'));
	}

	/**
	 * @return the valorPorteCBHPM5
	 */
	public float getValorPorteCBHPM5() {
		// Raw parse, dot decimals only; null gives 0.
		return (valorPorteCBHPM5==null)?0:Float.parseFloat(valorPorteCBHPM5);
	}

    /**
     * @param codigoAMB90 the codigoAMB90 to set
     */
    public void setCodigoAMB90(String codigoAMB90) {
    	this.codigoAMB90 = codigoAMB90;
    }

	/**
     * @param codigoAMB92 the codigoAMB92 to set
     */
    public void setCodigoAMB92(String codigoAMB92) {
    	this.codigoAMB92 = codigoAMB92;
    }

    /**
     * @param codigoAMB96 the codigoAMB96 to set
     */
    public void setCodigoAMB96(String codigoAMB96) {
    	this.codigoAMB96 = codigoAMB96;
    }
    
    /**
     * @param codigoCBHPM2010 the codigoCBHPM2010 to set
     */
    public void setCodigoCBHPM2010(String codigoCBHPM2010) {
        this.codigoCBHPM2010 = codigoCBHPM2010;
    }

    /**
     * @param codigoCBHPM2012 the codigoCBHPM2012 to set
     */
    public void setCodigoCBHPM2012(String codigoCBHPM2012) {
        this.codigoCBHPM2012 = codigoCBHPM2012;
    }
    
    /**
     * @param codigoCBHPM5 the codigoCBHPM5 to set
     */
    public void setCodigoCBHPM5(String codigoCBHPM5) {
        this.codigoCBHPM5 = codigoCBHPM5;
    }

	/**
     * @param custoOperacionalCBHPM2010 the custoOperacionalCBHPM2010 to set
     */
    public void setCustoOperacionalCBHPM2010(String custoOperacionalCBHPM2010) {
        this.custoOperacionalCBHPM2010 = custoOperacionalCBHPM2010;
    }

    /**
     * @param custoOperacionalCBHPM2012 the custoOperacionalCBHPM2012 to set
     */
    public void setCustoOperacionalCBHPM2012(String custoOperacionalCBHPM2012) {
        this.custoOperacionalCBHPM2012 = custoOperacionalCBHPM2012;
    }

    /**
     * @param custoOperacionalCBHPM5 the custoOperacionalCBHPM5 to set
     */
    public void setCustoOperacionalCBHPM5(String custoOperacionalCBHPM5) {
        this.custoOperacionalCBHPM5 = custoOperacionalCBHPM5;
    }

	/**
     * @param numAuxiliaresCBHPM2010 the numAuxiliaresCBHPM2010 to set
     */
    public void setNumAuxiliaresCBHPM2010(String numAuxiliaresCBHPM2010) {
        this.numAuxiliaresCBHPM2010 = numAuxiliaresCBHPM2010;
    }

    /**
     * @param numAuxiliaresCBHPM2012 the numAuxiliaresCBHPM2012 to set
     */
    public void setNumAuxiliaresCBHPM2012(String numAuxiliaresCBHPM2012) {
        this.numAuxiliaresCBHPM2012 = numAuxiliaresCBHPM2012;
    }

    /**
     * @param numAuxiliaresCBHPM5 the numAuxiliaresCBHPM5 to set
     */
    public void setNumAuxiliaresCBHPM5(String numAuxiliaresCBHPM5) {
        this.numAuxiliaresCBHPM5 = numAuxiliaresCBHPM5;
    }

	/**
     * @param percentualPorteCBHPM2010 the percentualPorteCBHPM2010 to set
     */
    public void setPercentualPorteCBHPM2010(String percentualPorteCBHPM2010) {
        this.percentualPorteCBHPM2010 = percentualPorteCBHPM2010;
    }

    /**
     * @param percentualPorteCBHPM2012 the percentualPorteCBHPM2012 to set
     */
    public void setPercentualPorteCBHPM2012(String percentualPorteCBHPM2012) {
        this.percentualPorteCBHPM2012 = percentualPorteCBHPM2012;
    }

    /**
     * @param percentualPorteCBHPM5 the percentualPorteCBHPM5 to set
     */
    public void setPercentualPorteCBHPM5(String percentualPorteCBHPM5) {
        this.percentualPorteCBHPM5 = percentualPorteCBHPM5;
    }

	/**
     * @param pertenceANS the pertenceANS to set
     */
    public void setPertenceANS(String pertenceANS) {
        this.pertenceANS = pertenceANS;
    }

	/**
     * @param porteAnestesicoCBHPM2010 the porteAnestesicoCBHPM2010 to set
     */
    public void setPorteAnestesicoCBHPM2010(String porteAnestesicoCBHPM2010) {
        this.porteAnestesicoCBHPM2010 = porteAnestesicoCBHPM2010;
    }

    /**
     * @param porteAnestesicoCBHPM2012 the porteAnestesicoCBHPM2012 to set
     */
    public void setPorteAnestesicoCBHPM2012(String porteAnestesicoCBHPM2012) {
        this.porteAnestesicoCBHPM2012 = porteAnestesicoCBHPM2012;
    }

    /**
     * @param porteAnestesicoCBHPM5 the porteAnestesicoCBHPM5 to set
     */
    public void setPorteAnestesicoCBHPM5(String porteAnestesicoCBHPM5) {
        this.porteAnestesicoCBHPM5 = porteAnestesicoCBHPM5;
    }

	/**
     * @param porteCBHPM2010 the porteCBHPM2010 to set
     */
    public void setPorteCBHPM2010(String porteCBHPM2010) {
        this.porteCBHPM2010 = porteCBHPM2010;
    }
    
    /**
     * @param porteCBHPM2012 the porteCBHPM2012 to set
     */
    public void setPorteCBHPM2012(String porteCBHPM2012) {
        this.porteCBHPM2012 = porteCBHPM2012;
    }

    /**
     * @param porteCBHPM5 the porteCBHPM5 to set
     */
    public void setPorteCBHPM5(String porteCBHPM5) {
        this.porteCBHPM5 = porteCBHPM5;
    }
    
    /**
     * @param procedimento the procedimento to set
     */
    public void setProcedimento(String procedimento) {
    	this.procedimento = procedimento;
    }

    /**
     * @param procedimentoAMB90 the procedimentoAMB90 to set
     */
    public void setProcedimentoAMB90(String procedimentoAMB90) {
    	this.procedimentoAMB90 = procedimentoAMB90;
    }

	/**
     * @param procedimentoAMB92 the procedimentoAMB92 to set
     */
    public void setProcedimentoAMB92(String procedimentoAMB92) {
    	this.procedimentoAMB92 = procedimentoAMB92;
    }

    /**
     * @param procedimentoAMB96 the procedimentoAMB96 to set
     */
    public void setProcedimentoAMB96(String procedimentoAMB96) {
    	this.procedimentoAMB96 = procedimentoAMB96;
    }
    
    /**
     * @param procedimentoCBHPM2010 the procedimentoCBHPM2010 to set
     */
    public void setProcedimentoCBHPM2010(String procedimentoCBHPM2010) {
        this.procedimentoCBHPM2010 = procedimentoCBHPM2010;
    }

    /**
     * @param procedimentoCBHPM2012 the procedimentoCBHPM2012 to set
     */
    public void setProcedimentoCBHPM2012(String procedimentoCBHPM2012) {
        this.procedimentoCBHPM2012 = procedimentoCBHPM2012;
    }

    /**
     * @param procedimentoCBHPM5 the procedimentoCBHPM5 to set
     */
    public void setProcedimentoCBHPM5(String procedimentoCBHPM5) {
        this.procedimentoCBHPM5 = procedimentoCBHPM5;
    }

	/**
     * @param valorAMB90 the valorAMB90 to set
     */
    public void setValorAMB90(String valorAMB90) {
    	this.valorAMB90 = valorAMB90;
    }

	/**
     * @param valorAMB92 the valorAMB92 to set
     */
    public void setValorAMB92(String valorAMB92) {
    	this.valorAMB92 = valorAMB92;
    }

    /**
     * @param valorAMB96 the valorAMB96 to set
     */
    public void setValorAMB96(String valorAMB96) {
    	this.valorAMB96 = valorAMB96;
    }

    /**
     * @param valorPorteAnestesicoCBHPM2010 the valorPorteAnestesicoCBHPM2010 to set
     */
    public void setValorPorteAnestesicoCBHPM2010(String valorPorteAnestesicoCBHPM2010) {
        this.valorPorteAnestesicoCBHPM2010 = valorPorteAnestesicoCBHPM2010;
    }

    /**
     * @param valorPorteAnestesicoCBHPM2012 the valorPorteAnestesicoCBHPM2012 to set
     */
    public void setValorPorteAnestesicoCBHPM2012(String valorPorteAnestesicoCBHPM2012) {
        this.valorPorteAnestesicoCBHPM2012 = valorPorteAnestesicoCBHPM2012;
    }

    /**
     * @param valorPorteAnestesicoCBHPM5 the valorPorteAnestesicoCBHPM5 to set
     */
    public void setValorPorteAnestesicoCBHPM5(String valorPorteAnestesicoCBHPM5) {
        this.valorPorteAnestesicoCBHPM5 = valorPorteAnestesicoCBHPM5;
    }

    /**
     * @param valorPorteCBHPM2010 the valorPorteCBHPM2010 to set
     */
    public void setValorPorteCBHPM2010(String valorPorteCBHPM2010) {
        this.valorPorteCBHPM2010 = valorPorteCBHPM2010;
    }

	/**
     * @param valorPorteCBHPM2012 the valorPorteCBHPM2012 to set
     */
    public void setValorPorteCBHPM2012(String valorPorteCBHPM2012) {
        this.valorPorteCBHPM2012 = valorPorteCBHPM2012;
    }

    /**
     * @param valorPorteCBHPM5 the valorPorteCBHPM5 to set
     */
    public void setValorPorteCBHPM5(String valorPorteCBHPM5) {
    	this.valorPorteCBHPM5 = valorPorteCBHPM5;
    }

	/**
	 * Builds the display in a fixed order: details, classification, a "Relações" heading, then one
	 * group per related entry for AMB 90, 92 and 96 and CBHPM 5, 2010 and 2012. It needs
	 * fillObject to have run first.
	 */
	@Override
	public GenericResponseDTO toGenericResponseDTO() {
		GenericResponseDTO consulta = new GenericResponseDTO();
		consulta.Grupos = new ArrayList<GrupoDTO>();
		
		// Grupo de Detalhes do Procedimento
		GrupoDTO grupo = new GrupoDTO();
		// Untitled details group with the formatted code, the description and, only when
		// getPertenceANS returns text, an Observação item.
		grupo.NomeGrupo = "";
		grupo.Itens = new ArrayList<GenericItem>();
		grupo.Itens.add(new GenericItem("C\u00f3digo",getCodigo()));
		grupo.Itens.add(new GenericItem("Procedimento",getDescricao()));
		String ans = getPertenceANS();
		if(!ans.equals("")) grupo.Itens.add(new GenericItem("Observa\u00e7\u00e3o",ans));
		consulta.Grupos.add(grupo);
		
		// Grupo de Classificação
		grupo = new GrupoDTO();
		// Untitled classification group with the group and sub-group names as filled from the last
		// cursor row.
		grupo.NomeGrupo = "";
		grupo.Itens = new ArrayList<GenericItem>();
		grupo.Itens.add(new GenericItem("Grupo",getNomeGrupo()));
		grupo.Itens.add(new GenericItem("Sub-Grupo",getNomeSubGrupo()));
		consulta.Grupos.add(grupo);
		
		// Grupo de Código Relacionados
		grupo = new GrupoDTO();
		// The Relações group never receives items. It is added only as a heading when at least one
		// list has entries, and the variable is then reused for each entry group.
		grupo.NomeGrupo = "Rela\u00e7\u00f5es";
		grupo.Itens = new ArrayList<GenericItem>();
		
		// Verificar se deve exibir o grupo
		if(!(listaAMB90.isEmpty() && listaAMB92.isEmpty() && listaAMB96.isEmpty() && listaCBHPM5.isEmpty() && listaCBHPM2010.isEmpty() && listaCBHPM2012.isEmpty())) 
			consulta.Grupos.add(grupo);
		
		// add item Código Relacionado
		for(AMBData ambData : listaAMB90)
		{
		    	// Entries without a code are skipped, yet they still counted as non-empty in the
		    	// heading check above.
		    	if(ambData.codigo == null) continue;
		    	// AMB 90 codes are shown through getCodigoAMB92, i.e. AMBData.formatarString with
		    	// failures shown as "", and valued through getValorAMB90(String).
		    	grupo = new GrupoDTO();
		    	grupo.NomeGrupo = "AMB 90";
		    	grupo.Itens = new ArrayList<GenericItem>();
		    	
		    	// add Código
		    	GenericItem item = new GenericItem("C\u00f3digo",getCodigoAMB92(ambData.codigo));
		    	// The action pairs the key "Biblioteca" with a '#'-separated value: table tag,
		    	// code with dots and dashes removed, then description, e.g. a code "12.34.567-8"
		    	// gives "AMB-90#12345678#" followed by the description.
		    	Acao acao = new Acao();
		    	acao.K = "Biblioteca";
		    	acao.V = "AMB-90#" + ambData.codigo.replace(".", "").replace("-", "") + "#" + ambData.getDescricao(); 
		    	item.acao = acao;
		    	grupo.Itens.add(item);
		    	
		    	// add Procedimento
		    	grupo.Itens.add(new GenericItem("Procedimento",ambData.getDescricao()));
		    	
		    	// add Valor
		    	grupo.Itens.add(new GenericItem("Valor",getValorAMB90(ambData.valor)));
		    	
		    	// Adiciona item preenchido
		    	consulta.Grupos.add(grupo);
		}
		for(AMBData ambData : listaAMB92)
		{
				// AMB 92 and AMB 96 groups show the stored code unformatted, and their value goes
				// through the dot-stripping String overload.
				if(ambData.codigo == null) continue;
		    	grupo = new GrupoDTO();
		    	grupo.NomeGrupo = "AMB 92";
		    	grupo.Itens = new ArrayList<GenericItem>();
		    	
		    	// add Código
		    	GenericItem item = new GenericItem("C\u00f3digo",ambData.codigo);
		    	// Same action layout with the "AMB-92" tag.
		    	Acao acao = new Acao();
		    	acao.K = "Biblioteca";
		    	acao.V = "AMB-92#" + ambData.codigo.replace(".", "").replace("-", "") + "#" + ambData.getDescricao(); 
		    	item.acao = acao;
		    	grupo.Itens.add(item);
		    	
		    	// add Procedimento
		    	grupo.Itens.add(new GenericItem("Procedimento",ambData.getDescricao()));
		    	
		    	// add Valor
		    	grupo.Itens.add(new GenericItem("Valor",getValorAMB92(ambData.valor)));
		    	
		    	// Adiciona item preenchido
		    	consulta.Grupos.add(grupo);
		}
		for(AMBData ambData : listaAMB96)
		{
				// Skipped when no code is present; otherwise laid out like AMB 92.
				if(ambData.codigo == null) continue;
		    	grupo = new GrupoDTO();
		    	grupo.NomeGrupo = "AMB 96";
		    	grupo.Itens = new ArrayList<GenericItem>();
		    	
		    	// add Código
		    	GenericItem item = new GenericItem("C\u00f3digo",ambData.codigo);
		    	// Same action layout with the "AMB-96" tag.
		    	Acao acao = new Acao();
		    	acao.K = "Biblioteca";
		    	acao.V = "AMB-96#" + ambData.codigo.replace(".", "").replace("-", "") + "#" + ambData.getDescricao(); 
		    	item.acao = acao;
		    	grupo.Itens.add(item);
		    	
		    	// add Procedimento
		    	grupo.Itens.add(new GenericItem("Procedimento",ambData.getDescricao()));
		    	
		    	// add Valor
		    	grupo.Itens.add(new GenericItem("Valor",getValorAMB96(ambData.valor)));
		    	
		    	// Adiciona item preenchido
		    	consulta.Grupos.add(grupo);
		}
		for(CBHPMData cbhpmData : listaCBHPM5)
		{
				// CBHPM groups add porte, the cost as stored with an "R$ " prefix, and the
				// anesthetic porte, then a total from getValorTotalCBHPM at 11.5.
				if(cbhpmData.codigo == null) continue;
		    	grupo = new GrupoDTO();
		    	grupo.NomeGrupo = "CBHPM 5\u00aa Edi\u00e7\u00e3o";
		    	grupo.Itens = new ArrayList<GenericItem>();
		    	
		    	// add Código
		    	GenericItem item = new GenericItem("C\u00f3digo",cbhpmData.getCodigo());
		    	// The action key is built from CBHPMData.getCodigo with dots and dashes removed,
		    	// tagged "CBHPM5".
		    	Acao acao = new Acao();
		    	acao.K = "Biblioteca";
		    	acao.V = "CBHPM5#" + cbhpmData.getCodigo().replace(".", "").replace("-", "") + "#" + cbhpmData.getDescricao(); 
		    	item.acao = acao;
		    	grupo.Itens.add(item);
		    	
		    	// add Procedimento
		    	grupo.Itens.add(new GenericItem("Procedimento",cbhpmData.getDescricao()));
		    	
		    	// add Porte
		    	grupo.Itens.add(new GenericItem("Porte",cbhpmData.getPorte()));
		    	
		    	// add Custo Operacional
		    	grupo.Itens.add(new GenericItem("Custo Op.","R$ " + cbhpmData.getCustoOperacional()));
		    	
		    	// add Porte de Anestesia
		    	grupo.Itens.add(new GenericItem("Porte Anest.",cbhpmData.getPorteAnestesico()));
		    	
		    	// add Valor
		    	grupo.Itens.add(new GenericItem("Valor",getValorTotalCBHPM(cbhpmData)));
		    	
		    	// Adiciona item preenchido
		    	consulta.Grupos.add(grupo);
		}
		for(CBHPMData cbhpmData : listaCBHPM2010)
		{
				// Same layout as CBHPM 5, but the total uses the 12.67 multiplier.
				if(cbhpmData.codigo == null) continue;
		    	grupo = new GrupoDTO();
		    	grupo.NomeGrupo = "CBHPM 2010";
		    	grupo.Itens = new ArrayList<GenericItem>();
		    	
		    	// add Código
		    	GenericItem item = new GenericItem("C\u00f3digo",cbhpmData.getCodigo());
		    	// Action value tagged "CBHPM2010", with the code's dots and dashes removed.
		    	Acao acao = new Acao();
		    	acao.K = "Biblioteca";
		    	acao.V = "CBHPM2010#" + cbhpmData.getCodigo().replace(".", "").replace("-", "") + "#" + cbhpmData.getDescricao(); 
		    	item.acao = acao;
		    	grupo.Itens.add(item);
		    	
		    	// add Procedimento
		    	grupo.Itens.add(new GenericItem("Procedimento",cbhpmData.getDescricao()));
		    	
		    	// add Porte
		    	grupo.Itens.add(new GenericItem("Porte",cbhpmData.getPorte()));
		    	
		    	// add Custo Operacional
		    	grupo.Itens.add(new GenericItem("Custo Op.","R$ " + cbhpmData.getCustoOperacional()));
		    	
		    	// add Porte de Anestesia
		    	grupo.Itens.add(new GenericItem("Porte Anest.",cbhpmData.getPorteAnestesico()));
		    	
		    	// add Valor
		    	grupo.Itens.add(new GenericItem("Valor",getValorTotalCBHPM(cbhpmData, 12.67f)));
		    	
		    	// Adiciona item preenchido
		    	consulta.Grupos.add(grupo);
		}
		
		for(CBHPMData cbhpmData : listaCBHPM2012)
		{
				// Priced with the single-argument overload, i.e. the same 11.5 as CBHPM 5.
				if(cbhpmData.codigo == null) continue;
		    	grupo = new GrupoDTO();
		    	grupo.NomeGrupo = "CBHPM 2012";
		    	grupo.Itens = new ArrayList<GenericItem>();
		    	
		    	// add Código
		    	GenericItem item = new GenericItem("C\u00f3digo",cbhpmData.getCodigo());
		    	// Action value tagged "CBHPM2012", with the code's dots and dashes removed.
		    	Acao acao = new Acao();
		    	acao.K = "Biblioteca";
		    	acao.V = "CBHPM2012#" + cbhpmData.getCodigo().replace(".", "").replace("-", "") + "#" + cbhpmData.getDescricao(); 
		    	item.acao = acao;
		    	grupo.Itens.add(item);
		    	
		    	// add Procedimento
		    	grupo.Itens.add(new GenericItem("Procedimento",cbhpmData.getDescricao()));
		    	
		    	// add Porte
		    	grupo.Itens.add(new GenericItem("Porte",cbhpmData.getPorte()));
		    	
		    	// add Custo Operacional
		    	grupo.Itens.add(new GenericItem("Custo Op.","R$ " + cbhpmData.getCustoOperacional()));
		    	
		    	// add Porte de Anestesia
		    	grupo.Itens.add(new GenericItem("Porte Anest.",cbhpmData.getPorteAnestesico()));
		    	
		    	// add Valor
		    	grupo.Itens.add(new GenericItem("Valor",getValorTotalCBHPM(cbhpmData)));
		    	
		    	// Adiciona item preenchido
		    	consulta.Grupos.add(grupo);
		}
		
		// Groups appear in the response in the order they were added above.
		return consulta;
	}
	
	/**
	 * The String overloads work on a value passed in, here a CBHPMData field, instead of this
	 * object's fields; null gives "0,000", which the total then skips.
	 */
	public String getCustoOperacionalCBHPM5(String custoOperacionalCBHPM5){
		return (custoOperacionalCBHPM5==null)?"0,000":custoOperacionalCBHPM5;
	}
	
	/**
	 * Null gives 0 assistants; the text must parse as an int or NumberFormatException is thrown.
	 */
	public int getNumAuxiliaresCBHPM5(String numAuxiliaresCBHPM5){
		return (numAuxiliaresCBHPM5==null)?0:Integer.parseInt(numAuxiliaresCBHPM5);
	}
	
	/**
	 * Accepts comma or dot decimals by converting commas first; null gives 1.
	 */
	public float getPercentualPorteCBHPM5(String percentualPorteCBHPM5) {
		return (percentualPorteCBHPM5==null)?1:Float.parseFloat(percentualPorteCBHPM5.replace(',', '.'));
	}
	
	/**
	 * Accepts comma or dot decimals; null gives 0.
	 */
	public float getValorPorteAnestesicoCBHPM5(String valorPorteAnestesicoCBHPM5) {
		return (valorPorteAnestesicoCBHPM5==null)?0:Float.parseFloat(valorPorteAnestesicoCBHPM5.replace(',','.'));
	}
	
	/**
	 * Accepts comma or dot decimals; null gives 0.
	 */
	public float getValorPorteCBHPM5(String valorPorteCBHPM5) {
		return (valorPorteCBHPM5==null)?0:Float.parseFloat(valorPorteCBHPM5.replace(',','.'));
	}
	
	/**
	 * Formats any AMB code through AMBData.formatarString, returning "" on any exception;
	 * toGenericResponseDTO uses it for AMB 90 codes.
	 */
	public String getCodigoAMB92(String codigoAMB92){
		try
		{
			return AMBData.formatarString(codigoAMB92);
		}
		catch(Exception e)
		{
			return "";
		}
	}
	
	/**
	 * Dots are removed first as thousands separators, then the comma becomes the decimal point:
	 * "1.234,5" becomes "1234,5", then 1234.5, then "R$ 1234,50". The input must therefore use a
	 * comma decimal, since "12.50" would read as 1250. Null or empty is returned as given.
	 */
	public String getValorAMB90(String valorAMB90) {
		if(valorAMB90==null || valorAMB90.isEmpty()) return valorAMB90;
		valorAMB90 = valorAMB90.replace(".", "");
		BigDecimal b = new BigDecimal(valorAMB90.replace(",", "."));
		b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
		return "R$ " + b.toString().replace(".", ",");
	}
	
	/**
	 * Same dot-stripping conversion as getValorAMB90(String); comma decimals only.
	 */
	public String getValorAMB92(String valorAMB92) {
		if(valorAMB92==null || valorAMB92.isEmpty()) return valorAMB92;
		valorAMB92 = valorAMB92.replace(".", "");
		BigDecimal b = new BigDecimal(valorAMB92.replace(",", "."));
		b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
		return "R$ " + b.toString().replace(".", ",");
	}
	
	/**
	 * Same dot-stripping conversion as getValorAMB90(String); comma decimals only.
	 */
	public String getValorAMB96(String valorAMB96) {
		if(valorAMB96==null || valorAMB96.isEmpty()) return valorAMB96;
		valorAMB96 = valorAMB96.replace(".", "");
		BigDecimal b = new BigDecimal(valorAMB96.replace(",", "."));
		b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
		return "R$ " + b.toString().replace(".", ",");
	}
	
}
