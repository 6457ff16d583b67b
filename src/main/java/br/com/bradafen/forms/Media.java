package br.com.bradafen.forms;

import java.io.Serializable;

/**
 * Serializable holder of two public strings, tipo and nome, set by the constructor but still
 * mutable.
 */
public class Media implements Serializable {

    public String tipo;
    public String nome;

    public Media(String tipo, String nome) {
        this.tipo = tipo;
        this.nome = nome;
    }
}
