/*
 * Subclass of AMBData that adds nothing, so it behaves exactly as AMBData.
 */
package br.com.bradafen.tabelas.tools.amb;

public class AMB96Data extends AMBData{
}
