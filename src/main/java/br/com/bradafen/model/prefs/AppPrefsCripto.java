/*
 * Persists the app's login, server and UI settings as typed key/value pairs in one encrypted
 * preferences file through androidx.security's EncryptedSharedPreferences. The constructor opens
 * the store at most once into static fields, so every instance shares one master key, one
 * preferences object and one editor. Each getter reads its own key with a fixed default. Each
 * setter puts a value through the shared editor and writes it out at once, with commit everywhere
 * except setToken and setRefresh_token, which use apply. The accessors use the statics directly,
 * so they rely on some constructor call having opened the store; only getAppId retries.
 */
package br.com.bradafen.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.FileNotFoundException;

/**
 * Each getter and setter pair owns one key, spelled exactly as in the strings below; renaming a
 * key string orphans any value already stored under the old one.
 */
public class AppPrefsCripto {
    /**
     * Static, so the key is built once per class loader and reused by every instance and by later
     * constructor retries.
     */
    private static MasterKey masterKey;
    /**
     * Shared by all instances and null until an open succeeds; getAppId tests this to decide
     * whether to retry.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * One editor serves every setter; each put is followed at once by commit or apply, so no edit
     * is left pending for a later call to flush.
     */
    private static SharedPreferences.Editor sharedPrefsEditor;
    /**
     * The same file name is used whatever Context is passed, so all instances see one store.
     */
    private final String FILE_NAME = "defaultshared";

    private String IdLastLocale;
    private String Name;
    private String Token;
    private String companyRefreshToken;
    private String BaseUrl;
    private String AppId;
    private String CompanyId;
    private String CompanyPwd;
    private String CompanyUser;
    private String UrlGraficos;
    private String UrlServico;
    private String UserId;
    private String usuario;
    private String senha;
    private String username;
    private String refresh_token;
    private boolean lembrarUsuario;
    private String hashProfile;
    private String hashMenu;
    private String hashCadastro;
    private boolean isLoggedIn;
    private int versionCodeLastVersion;
    private boolean isLogado;
    private String ultimoProntuario;
    private String urlAtual;
    private String firebaseMessageToken;
    private long lastCodeSentTime;
    private int PesquisaPacientesFavorita;
    private int PesquisaExamesFavorita;
    private long paginaAtual;
    private boolean isPaginacao;
    private String mnemonico;
    private boolean saveUseEndPassword;
    private boolean isRootedVerified;
    private boolean visualizouTutorial;
    private boolean authGovbrActive;
    private boolean visualizouCarrossel;
    private boolean userLogEnable;
    private boolean hideMenuBarActive;
    private boolean samlAuthActive;
    private String dataHoraUltimaSincFormsOffline;
    private boolean syncAppInfo;
    private boolean aceitouTermoDeUso;
    private boolean aceitouReceberNotificacoes;
    private boolean respondeuNotificacoes;
    private boolean isFirstAccess;
    private String registrationId;
    private String userRegisteredForPushNotification;
    private String userIdRegPush;

    private boolean hasExamsColorSchema;

    /**
     * Saved so getAppId can rerun the constructor with the same Context.
     */
    private Context context;

    /**
     * Builds the key and opens the file only while the statics are null, so later constructions
     * just store the Context. A FileNotFoundException is ignored and any other exception is
     * printed, so no exception leaves the constructor; if opening fails the statics stay null and
     * the next construction tries again.
     */
    public AppPrefsCripto(Context context) {
        try {
            this.context = context;

            if (masterKey == null) {
                MasterKey.Builder builder = new MasterKey.Builder(context);
                // Selects a 256-bit AES-GCM master key, which MasterKey keeps in the Android
                // keystore.
                builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                masterKey = builder.build();
            }

            if (sharedPreferences == null) {
                // Key names are encrypted with AES256_SIV, which is deterministic, so the same
                // name always maps to the same stored entry and lookups by name work; values are
                // encrypted with AES256_GCM.
                sharedPreferences = EncryptedSharedPreferences.create(context, FILE_NAME, masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                // Created from the store just opened, so setters write the same file the getters
                // read.
                sharedPrefsEditor = sharedPreferences.edit();
            }
        }catch (FileNotFoundException ignored) {

        }
        catch (Exception e){
            // Only printed, so the caller still gets an instance even when the store could not be
            // opened.
            e.printStackTrace();
        }
    }

    /**
     * String getters return an empty string when the key was never stored, except getUserId and
     * getRefresh_token, which return null.
     */
    public String getIdLastLocale() {
        return sharedPreferences.getString("IdLastLocale", "");
    }

    public void setIdLastLocale(String IdLastLocale) {
        sharedPrefsEditor.putString("IdLastLocale", IdLastLocale);
        // commit writes to disk synchronously and returns whether it succeeded; that result is
        // dropped here and in every other setter that commits.
        sharedPrefsEditor.commit();
    }

    public String getName() {
        return sharedPreferences.getString("Name", "");
    }

    public void setName(String value) {
        sharedPrefsEditor.putString("Name", value);
        sharedPrefsEditor.commit();
    }

    public String getToken() {
        return sharedPreferences.getString("Token", "");
    }

    public void setToken(String value) {
        sharedPrefsEditor.putString("Token", value);
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after sees the new token, but the disk write may finish later than it would with
        // commit.
        sharedPrefsEditor.apply();
    }

    public String getCompanyRefreshToken() {
        return sharedPreferences.getString("companyRefreshToken", "");
    }

    /**
     * Kept under its own key, apart from refresh_token, and committed synchronously, unlike the
     * two token setters that use apply.
     */
    public void setCompanyRefreshToken(String value) {
        sharedPrefsEditor.putString("companyRefreshToken", value);
        sharedPrefsEditor.commit();
    }

    public String getBaseUrl() {
        return sharedPreferences.getString("BaseUrl", "");
    }

    public void setBaseUrl(String value) {
        sharedPrefsEditor.putString("BaseUrl", value);
        sharedPrefsEditor.commit();
    }

    /**
     * The only accessor that tolerates an unopened store: it reruns the constructor with the saved
     * Context, then reads if the statics are now set, and returns null rather than an empty string
     * if they are still null.
     */
    public String getAppId() {
        if(sharedPreferences == null) {
            // The instance is discarded; it is built only for the constructor's side effect on the
            // static fields.
            new AppPrefsCripto(this.context);
        }
        return sharedPreferences != null ? sharedPreferences.getString("AppId", "") : null;
    }

    public void setAppId(String value) {
        sharedPrefsEditor.putString("AppId", value);
        sharedPrefsEditor.commit();
    }

    public String getCompanyId() {
        return sharedPreferences.getString("CompanyId", "");
    }

    public void setCompanyId(String value) {
        sharedPrefsEditor.putString("CompanyId", value);
        sharedPrefsEditor.commit();
    }

    public String getCompanyPwd() {
        return sharedPreferences.getString("CompanyPwd", "");
    }

    public void setCompanyPwd(String value) {
        sharedPrefsEditor.putString("CompanyPwd", value);
        sharedPrefsEditor.commit();
    }

    public String getCompanyUser() {
        return sharedPreferences.getString("CompanyUser", "");
    }

    public void setCompanyUser(String value) {
        sharedPrefsEditor.putString("CompanyUser", value);
        sharedPrefsEditor.commit();
    }

    public String getUrlGraficos() {
        return sharedPreferences.getString("UrlGraficos", "");
    }

    public void setUrlGraficos(String value) {
        sharedPrefsEditor.putString("UrlGraficos", value);
        sharedPrefsEditor.commit();
    }

    public String getUrlServico() {
        return sharedPreferences.getString("UrlServico", "");
    }

    public void setUrlServico(String value) {
        sharedPrefsEditor.putString("UrlServico", value);
        sharedPrefsEditor.commit();
    }

    /**
     * Defaults to null, so a caller can tell a user id that was never stored from one stored as an
     * empty string.
     */
    public String getUserId() {
        return sharedPreferences.getString("UserId", null);
    }

    public void setUserId(String value) {
        sharedPrefsEditor.putString("UserId", value);
        sharedPrefsEditor.commit();
    }

    /**
     * usuario, senha and refresh_token also have accessors in EndPointPrefsCripto, but that class
     * writes a different file, so values set here are not seen there.
     */
    public String getUsuario() {
        return sharedPreferences.getString("usuario", "");
    }

    public void setUsuario(String value) {
        sharedPrefsEditor.putString("usuario", value);
        sharedPrefsEditor.commit();
    }

    public String getSenha() {
        return sharedPreferences.getString("senha", "");
    }

    public void setSenha(String value) {
        sharedPrefsEditor.putString("senha", value);
        sharedPrefsEditor.commit();
    }

    public String getUsername() {
        return sharedPreferences.getString("username", "");
    }

    public void setUsername(String value) {
        sharedPrefsEditor.putString("username", value);
        sharedPrefsEditor.commit();
    }

    public String getRefresh_token() {
        return sharedPreferences.getString("refresh_token", null);
    }

    /**
     * Written with apply, like setToken.
     */
    public void setRefresh_token(String value) {
        sharedPrefsEditor.putString("refresh_token", value);
        sharedPrefsEditor.apply();
    }

    /**
     * Like every boolean getter in this class, reads false until its key is stored.
     */
    public boolean isLembrarUsuario() {
        return sharedPreferences.getBoolean("lembrarUsuario", false);
    }

    public void setLembrarUsuario(boolean value) {
        sharedPrefsEditor.putBoolean("lembrarUsuario", value);
        sharedPrefsEditor.commit();
    }

    public String getHashProfile() {
        return sharedPreferences.getString("hashProfile", "");
    }

    public void setHashProfile(String value) {
        sharedPrefsEditor.putString("hashProfile", value);
        sharedPrefsEditor.commit();
    }

    public String getHashMenu() {
        return sharedPreferences.getString("hashMenu", "");
    }

    public void setHashMenu(String value) {
        sharedPrefsEditor.putString("hashMenu", value);
        sharedPrefsEditor.commit();
    }

    public String getHashCadastro() {
        return sharedPreferences.getString("hashCadastro", "");
    }

    public void setHashCadastro(String value) {
        sharedPrefsEditor.putString("hashCadastro", value);
        sharedPrefsEditor.commit();
    }

    /**
     * isLoggedIn and isLogado read two independent keys; setting one leaves the other unchanged.
     */
    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean("isLoggedIn", false);
    }

    public void setLoggedIn(boolean value) {
        sharedPrefsEditor.putBoolean("isLoggedIn", value);
        sharedPrefsEditor.commit();
    }

    /**
     * Returns 1314, not zero, until a version code has been stored.
     */
    public int getVersionCodeLastVersion() {
        return sharedPreferences.getInt("versionCodeLastVersion", 1314);
    }

    /**
     * Once any value is stored, including 0, the 1314 default no longer applies.
     */
    public void setVersionCodeLastVersion(int value) {
        sharedPrefsEditor.putInt("versionCodeLastVersion", value);
        sharedPrefsEditor.commit();
    }

    public boolean isLogado() {
        return sharedPreferences.getBoolean("isLogado", false);
    }

    public void setLogado(boolean value) {
        sharedPrefsEditor.putBoolean("isLogado", value);
        sharedPrefsEditor.commit();
    }

    public String getUltimoProntuario() {
        return sharedPreferences.getString("ultimoProntuario", "");
    }

    public void setUltimoProntuario(String value) {
        sharedPrefsEditor.putString("ultimoProntuario", value);
        sharedPrefsEditor.commit();
    }

    public String getUrlAtual() {
        return sharedPreferences.getString("urlAtual", "");
    }

    public void setUrlAtual(String value) {
        sharedPrefsEditor.putString("urlAtual", value);
        sharedPrefsEditor.commit();
    }

    public String getFirebaseMessageToken() {
        return sharedPreferences.getString("firebaseMessageToken", "");
    }

    public void setFirebaseMessageToken(String value) {
        sharedPrefsEditor.putString("firebaseMessageToken", value);
        sharedPrefsEditor.commit();
    }

    /**
     * Stored as a long and reads 0 until first set.
     */
    public long getLastCodeSentTime() {
        return sharedPreferences.getLong("lastCodeSentTime", 0);
    }

    public void setLastCodeSentTime(long value) {
        sharedPrefsEditor.putLong("lastCodeSentTime", value);
        sharedPrefsEditor.commit();
    }

    public int getPesquisaPacientesFavorita() {
        return sharedPreferences.getInt("PesquisaPacientesFavorita", 0);
    }

    public void setPesquisaPacientesFavorita(int value) {
        sharedPrefsEditor.putInt("PesquisaPacientesFavorita", value);
        sharedPrefsEditor.commit();
    }

    /**
     * Defaults to 3, unlike PesquisaPacientesFavorita, which defaults to 0; the two are separate
     * int keys.
     */
    public int getPesquisaExamesFavorita() {
        return sharedPreferences.getInt("PesquisaExamesFavorita", 3);
    }

    public void setPesquisaExamesFavorita(int value) {
        sharedPrefsEditor.putInt("PesquisaExamesFavorita", value);
        sharedPrefsEditor.commit();
    }

    /**
     * A long counter that reads 0 until set; isPaginacao is a separate boolean key and is not
     * derived from it.
     */
    public long getPaginaAtual() {
        return sharedPreferences.getLong("paginaAtual", 0);
    }

    public void setPaginaAtual(long value) {
        sharedPrefsEditor.putLong("paginaAtual", value);
        sharedPrefsEditor.commit();
    }

    public boolean isPaginacao() {
        return sharedPreferences.getBoolean("isPaginacao", false);
    }

    public void setPaginacao(boolean value) {
        sharedPrefsEditor.putBoolean("isPaginacao", value);
        sharedPrefsEditor.commit();
    }

    public String getMnemonico() {
        return sharedPreferences.getString("mnemonico", "");
    }

    public void setMnemonico(String value) {
        sharedPrefsEditor.putString("mnemonico", value);
        sharedPrefsEditor.commit();
    }

    /**
     * Boolean despite the get prefix; reads false until set.
     */
    public boolean getSaveUseEndPassword() {
        return sharedPreferences.getBoolean("saveUseEndPassword", false);
    }

    public void setSaveUseEndPassword(boolean value) {
        sharedPrefsEditor.putBoolean("saveUseEndPassword", value);
        sharedPrefsEditor.commit();
    }

    public boolean isRootedVerified() {
        return sharedPreferences.getBoolean("isRootedVerified", false);
    }

    public void setRootedVerified(boolean value) {
        sharedPrefsEditor.putBoolean("isRootedVerified", value);
        sharedPrefsEditor.commit();
    }
    public boolean isVisualizouTutorial() {
        return sharedPreferences.getBoolean("visualizouTutorial", false);
    }

    public void setVisualizouTutorial(boolean value) {
        sharedPrefsEditor.putBoolean("visualizouTutorial", value);
        sharedPrefsEditor.commit();
    }



    public boolean isAuthGovbrActive() {
        return sharedPreferences.getBoolean("authGovbrActive", false);
    }

    public void setAuthGovbrActive(boolean value) {
        sharedPrefsEditor.putBoolean("authGovbrActive", value);
        sharedPrefsEditor.commit();
    }
    public boolean isSamlAuthActive() {
        return sharedPreferences.getBoolean("samlAuthActive", false);
    }

    public void setSamlAuthActive(boolean value) {
        sharedPrefsEditor.putBoolean("samlAuthActive", value);
        sharedPrefsEditor.commit();
    }

    public boolean isVisualizouCarrossel() {
        return sharedPreferences.getBoolean("visualizouCarrossel", false);
    }

    public void setVisualizouCarrossel(boolean value) {
        sharedPrefsEditor.putBoolean("visualizouCarrossel", value);
        sharedPrefsEditor.commit();
    }

    public boolean isUserLogEnable() {
        return sharedPreferences.getBoolean("userLogEnable", false);
    }

    public void setUserLogEnable(boolean value) {
        sharedPrefsEditor.putBoolean("userLogEnable", value);
        sharedPrefsEditor.commit();
    }

    /**
     * Read-only here: this class never writes pendingCampainsCount, so through it the value reads
     * 0 unless the file already holds that key.
     */
    public int getPendingCampainsCount() {
        return sharedPreferences.getInt("pendingCampainsCount", 0);
    }

    public boolean isHideMenuBarActive() {
        return sharedPreferences.getBoolean("hideMenuBarActive", false);
    }

    public void setHideMenuBarActive(boolean value) {
        sharedPrefsEditor.putBoolean("hideMenuBarActive", value);
        sharedPrefsEditor.commit();
    }

    /**
     * The same key name also exists in EndPointPrefsCripto, which keeps it in its own per-user or
     * per-device file, so the two stored values are independent. Stored as a plain string with no
     * format check.
     */
    public String getDataHoraUltimaSincFormsOffline() {
        return sharedPreferences.getString("dataHoraUltimaSincFormsOffline", "");
    }

    public void setDataHoraUltimaSincFormsOffline(String value) {
        sharedPrefsEditor.putString("dataHoraUltimaSincFormsOffline", value);
        sharedPrefsEditor.commit();
    }

    public boolean isSyncAppInfo() {
        return sharedPreferences.getBoolean("syncAppInfo", false);
    }

    public void setSyncAppInfo(boolean value) {
        sharedPrefsEditor.putBoolean("syncAppInfo", value);
        sharedPrefsEditor.commit();
    }

    public boolean isAceitouTermoDeUso() {
        return sharedPreferences.getBoolean("aceitouTermoDeUso", false);
    }

    public void setAceitouTermoDeUso(boolean value) {
        sharedPrefsEditor.putBoolean("aceitouTermoDeUso", value);
        sharedPrefsEditor.commit();
    }

    public boolean isAceitouReceberNotificacoes() {
        return sharedPreferences.getBoolean("aceitouReceberNotificacoes", false);
    }

    public void setAceitouReceberNotificacoes(boolean value) {
        sharedPrefsEditor.putBoolean("aceitouReceberNotificacoes", value);
        sharedPrefsEditor.commit();
    }

    public boolean isRespondeuNotificacoes() {
        return sharedPreferences.getBoolean("respondeuNotificacoes", false);
    }

    public void setRespondeuNotificacoes(boolean respondeuNotificacoes) {
        sharedPrefsEditor.putBoolean("respondeuNotificacoes", respondeuNotificacoes);
        sharedPrefsEditor.commit();
    }

    public String getRegistrationId() {
        return sharedPreferences.getString("registrationId","");
    }

    public void setRegistrationId (String value) {
        sharedPrefsEditor.putString("registrationId",value);
        sharedPrefsEditor.commit();
    }

    /**
     * Reads false when never stored, so a fresh install reports false rather than true until
     * setFirstAccess runs.
     */
    public boolean isFirstAccess() {
        return sharedPreferences.getBoolean("isFirstAccess", false);
    }

    public void setFirstAccess(boolean firstAccess) {
        sharedPrefsEditor.putBoolean("isFirstAccess", firstAccess);
        sharedPrefsEditor.commit();
    }

    /**
     * userRegisteredForPushNotification and userIdRegPush are separate string keys, both reading
     * an empty string until set.
     */
    public String getUserRegisteredForPushNotification() {
        return sharedPreferences.getString("userRegisteredForPushNotification", "");
    }

    public void setUserRegisteredForPushNotification(String value) {
        sharedPrefsEditor.putString("userRegisteredForPushNotification", value);
        sharedPrefsEditor.commit();
    }

    public String getUserIdRegPush() {
        return sharedPreferences.getString("userIdRegPush", "");
    }

    public void setUserIdRegPush(String value) {
        sharedPrefsEditor.putString("userIdRegPush", value);
        sharedPrefsEditor.commit();
    }

    public boolean isHasExamsColorSchema() {
        return sharedPreferences.getBoolean("hasExamsColorSchema", false);
    }

    /**
     * Setters store the value as given; none validates or transforms it first.
     */
    public void setHasExamsColorSchema(boolean hasExamsColorSchema) {
        sharedPrefsEditor.putBoolean("hasExamsColorSchema", hasExamsColorSchema);
        sharedPrefsEditor.commit();
    }
}
