/*
 * Groups two nested interfaces that declare no members or methods.
 */
package br.com.bradafen.gui;

public abstract interface LocalizacaoContrato {
    public static abstract interface FormDinamicoInterface {

    }

    public static abstract interface ViewMapsFormInterface {

    }

}
