/*
 * Subclass of CBHPMData that adds nothing; its empty constructor only runs the inherited default.
 */
package br.com.bradafen.tabelas.tools.cbhpm;

public class CBHPM2012Data extends CBHPMData {

	public CBHPM2012Data() {
		
	}


}
