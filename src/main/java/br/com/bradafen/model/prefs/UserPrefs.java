/*
 * Declares read-only accessors, one per stored setting, grouped by value type: strings, ints, one
 * long and booleans, with mnemonico last. Every method name except companyToken matches a key
 * AppPrefsCripto stores. Extending Serializable makes every implementation serializable through
 * java.io.
 */
package br.com.bradafen.model.prefs;

import java.io.Serializable;

public interface UserPrefs extends Serializable {

    /*****************************************Strings*****************************************/
    String IdLastLocale();

    String AppId();

    String Name();

    String Token();

    /**
     * AppPrefsCripto stores no key of this name; its only company-prefixed token key is
     * companyRefreshToken.
     */
    String companyToken();

    String CompanyUser();

    String CompanyId();

    String CompanyPwd();

    String BaseUrl();

    String UrlGraficos();

    String UrlServico();

    String UserId();

    String senha();

    String username();

    String usuario();

    String hashProfile();

    String hashMenu();

    String hashCadastro();

    String ultimoProntuario();

    String urlAtual();

    String firebaseMessageToken();

    String dataHoraUltimaSincFormsOffline();

    String registrationId();

    String userIdRegPush();

    String userRegisteredForPushNotification();
    /*****************************************Strings*****************************************/



    /*****************************************Ints*****************************************/
    int versionCodeLastVersion();

    /**
     * In AppPrefsCripto, PesquisaPacientesFavorita defaults to 0 and PesquisaExamesFavorita to 3.
     */
    int PesquisaPacientesFavorita();

    int PesquisaExamesFavorita();
    /*****************************************Ints*****************************************/

    /*****************************************Longs*****************************************/
    long paginaAtual();
    /*****************************************Longs*****************************************/

    /*****************************************Boolean*****************************************/
    boolean lembrarUsuario();
    /**
     * isLoggedIn and isLogado are two flags backed by independent keys in AppPrefsCripto.
     */
    boolean isLoggedIn();
    boolean isLogado();
    boolean isPaginacao();
    boolean isRootedVerified();
    boolean visualizouTutorial();
    boolean visualizouCarrossel();
    boolean hideMenuBarActive();
    boolean syncAppInfo();
    boolean aceitouTermoDeUso();
    boolean aceitouReceberNotificacoes();
    boolean respondeuNotificacoes();
    boolean isFirstAccess();
    /**
     * As with every boolean here, AppPrefsCripto reads false for the matching key until it is
     * stored.
     */
    boolean hasExamsColorSchema();
    /*****************************************Boolean*****************************************/


    String mnemonico();





}
