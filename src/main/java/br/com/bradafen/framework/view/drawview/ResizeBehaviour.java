package br.com.bradafen.framework.view.drawview;

/**
 * O que o FreeDrawView faz com os traços quando muda de tamanho.
 */
public enum ResizeBehaviour {
    // Mantém os traços onde estão; o que ficar fora da view é cortado.
    CROP
}
