package br.com.bradafen.gui;

/**
 * The welcome screen used when the app offers assisted service (FrameworkApp.isAssistedServiceEnable);
 * the tree gives it nothing beyond the plain welcome screen.
 */
public class BemVindoAssistedActivity extends BemVindoActivity {
}
