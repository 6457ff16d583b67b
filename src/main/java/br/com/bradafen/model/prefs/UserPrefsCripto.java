/*
 * Stores the app's user and session settings as key-value pairs in an encrypted preferences file.
 * The file is opened with an AES256-GCM master key, with keys encrypted by AES256-SIV and values
 * by AES256-GCM. The constructor opens the file only when the app's login state and user data
 * allow it. It keeps the master key, the preferences and their editor in static fields, so every
 * instance reads and writes the same store. Text values go through find and save, which retry
 * opening while the store is closed; boolean, int and long values use the static handles directly.
 */
package br.com.bradafen.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;

import java.io.FileNotFoundException;

public class UserPrefsCripto {
	String CompanyId;
	String AppId;
	String CompanyUser;
	String CompanyPwd;
	String urlAtual;

	String username;
	String senha;
	boolean isLogado;
	String hashCadastro;

	String Token;
	String hashMenu;
	int PesquisaExamesFavorita;
	String UserId;
	boolean syncAppInfo;
	boolean isFirstAccess;
	String Name;
	boolean isPaginacao;
	boolean isLoggedIn;
	boolean hideMenuBarActive;

	boolean isRootedVerified;
	String companyToken;
	String hashProfile;
	String BaseUrl;
	String UrlGraficos;
	/**
	 * Shared by every instance: only the constructor sets these two, and only reloadPrefs clears
	 * them, so one opened store serves the whole process.
	 */
	private static SharedPreferences.Editor sharedPrefsEditor;
	private static SharedPreferences sharedPreferences;
	String IdLastLocale;
	int versionCodeLastVersion;
	boolean visualizouCarrossel;
	/**
	 * Set to "UserPrefs" only when the constructor's checks pass; an early return leaves it null
	 * and skips opening.
	 */
	private String FILE_NAME;
	boolean visualizouTutorial;
	private Context context;
	int PesquisaPacientesFavorita;
	String userIdRegPush;
	String registrationId;
	String firebaseMessageToken;
	String lembrarUsuario;
	/**
	 * Built on the first constructor run that gets past the checks and reused by every later open,
	 * including those after reloadPrefs, which does not reset it.
	 */
	private static MasterKey masterKey;
	long paginaAtual;
	boolean aceitouReceberNotificacoes;
	boolean respondeuNotificacoes;
	boolean aceitouTermoDeUso;
	boolean hasExamsColorSchema;
	String UrlServico;
	String mnemonico;
	String userRegisteredForPushNotification;
	String ultimoProntuario;
	String dataHoraUltimaSincFormsOffline;
	String usuario;

	
	/**
	 * Opens the store only on one of two paths: appPrefs reports logged in, companyInfo is present
	 * and the user data has an id; or appPrefs reports not logged in and userData exists with an
	 * id. Every other case returns before touching the key or the store, leaving the static
	 * handles as they were.
	 */
	public UserPrefsCripto(Context context) {
		this.context = context;
		try{
			if (FrameworkApp.appPrefs.isLogado()) {
				if (NewMenuPrincipalActivity.companyInfo != null) {
					if (FrameworkApp.userData.getUserId() != null) {
						FILE_NAME = "UserPrefs";
					} else {
						return;
					}
				} else {
					return;
				}
			} else if (FrameworkApp.userData != null) {
				if (FrameworkApp.userData.getUserId() != null) {
					FILE_NAME = "UserPrefs";
				} else {
					return;
				}
			} else {
				return;
			}
			if (masterKey == null) {
				MasterKey.Builder builder = new MasterKey.Builder(context);
				builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
				masterKey = builder.build();
			}

			// Opening happens once: a later instance finds the static store already set and leaves
			// it and its editor untouched, so FILE_NAME only matters on the first successful open.
			if (sharedPreferences == null) {

				try {
					sharedPreferences = EncryptedSharedPreferences
							.create(context, FILE_NAME, masterKey,
									EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
									EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
				} catch (FileNotFoundException ex) {
					// Ignore
				}

				// The editor is created once alongside the store and shared through the static
				// field. An exception thrown anywhere in this block is printed by the last catch,
				// so the constructor never throws an Exception and callers have to check the
				// handles instead.
				sharedPrefsEditor = sharedPreferences.edit();

			}
		}catch (FileNotFoundException ex) {
			// Ignore
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Removes every key in the store, text and primitive alike, and commits before returning. Uses
	 * the static editor directly, so a store must already be open.
	 */
	public void deleteAll() {
		sharedPrefsEditor.clear();
		sharedPrefsEditor.commit();
	}

	/**
	 * Returns the stored text for key, or null when the key is absent or the store still cannot be
	 * opened.
	 */
	public String find(String key) {
		if (sharedPreferences == null) {
			// Opening goes through this class's constructor, which may return early, so the static
			// preferences can still be null afterwards.
			new UserPrefsCripto(context);
		}
		if (sharedPreferences != null) {
			return sharedPreferences.getString(key, null);
		} else {
			return null;
		}
	}
	
	/**
	 * Writes text under key and commits it before returning; by SharedPreferences rules a null
	 * value removes the key.
	 */
	public void save(String key, String settingValue) {
		if (sharedPrefsEditor == null) {
			// The new instance is discarded; only its effect on the static editor matters. If the
			// store still cannot be opened, the value is silently dropped.
			new UserPrefsCripto(context);
		}
		if (sharedPrefsEditor != null) {
			sharedPrefsEditor.putString(key, settingValue);
			sharedPrefsEditor.commit();
		}
	}

	public String getCompanyId() {
		return find("companyId");
	}

	public void setCompanyId(String companyId) {
		save("companyId", companyId);
	}

	public String getAppId() {
		return find("appId");
	}

	public void setAppId(String appId) {
		save("appId", appId);
	}

	/**
	 * The text accessors below go through find and save. The boolean, int and long ones use the
	 * static fields directly and throw a NullPointerException if the constructor returned early.
	 */
	public String getCompanyUser() {
		return find("companyUser");
	}

	public void setCompanyUser(String companyUser) {
		save("companyUser", companyUser);
	}

	public String getCompanyPwd() {
		return find("companyPwd");
	}

	public void setCompanyPwd(String companyPwd) {
		save("companyPwd", companyPwd);
	}

	public String getUrlAtual() {
		return find("urlAtual");
	}

	public void setUrlAtual(String urlAtual) {
		save("urlAtual", urlAtual);
	}

	public String getUsername() {
		return find("username");
	}

	public void setUsername(String username) {
		save("username", username);
	}

	public String getSenha() {
		return find("senha");
	}

	public void setSenha(String senha) {
		save("senha", senha);
	}

	public String getUsuario() {
		return find("usuario");
	}
	
	/**
	 * Stores the flag as text rather than as a boolean, so isLogado reads it back through find and
	 * parses it.
	 */
	public void setLogado(String isLogado) {
		save("isLogado", isLogado);
	}
	
	public void setUsuario(String usuario) {
		save("usuario", usuario);
	}
	
	
	public void setAceitouReceberNotificacoes(boolean status) {
		// commit writes to disk before returning, and its success result is ignored, as in every
		// primitive setter here.
		sharedPrefsEditor.putBoolean("aceitouReceberNotificacoes", status);

		sharedPrefsEditor.commit();
	}

	public boolean isAceitouReceberNotificacoes() {
		// Reads false when the key was never written.
		return sharedPreferences.getBoolean("aceitouReceberNotificacoes", false);
	}

	public void setRespondeuNotificacoes(boolean status) {
		sharedPrefsEditor.putBoolean("respondeuNotificacoes", status);

		sharedPrefsEditor.commit();
	}

	public boolean isRespondeuNotificacoes() {
		return sharedPreferences.getBoolean("respondeuNotificacoes", false);
	}

	public void setAceitouTermoDeUso(boolean status) {
		sharedPrefsEditor.putBoolean("aceitouTermoDeUso", status);

		sharedPrefsEditor.commit();
	}

	public boolean isAceitouTermoDeUso() {
		return sharedPreferences.getBoolean("aceitouTermoDeUso", false);
	}
	
	public String getLembrarUsuario() {
		return find("lembrarUsuario");
	}

	public void setLembrarUsuario(String lembrarUsuario) {
		save("lembrarUsuario", lembrarUsuario);
	}

	public String getHashCadastro() {
		return find("hashCadastro");
	}

	public void setHashCadastro(String hashCadastro) {
		save("hashCadastro", hashCadastro);
	}

	public String getToken() {
		return find("token");
	}

	public void setToken(String token) {
		save("token", token);
	}

	public String getHashMenu() {
		return find("hashMenu");
	}

	public void setHashMenu(String hashMenu) {
		save("hashMenu", hashMenu);
	}

	/**
	 * Reads 0 when the key was never written, the same default getPesquisaPacientesFavorita uses.
	 */
	public int getPesquisaExamesFavorita() {
		return sharedPreferences.getInt("pesquisaExamesFavorita", 0);
	}

	public void setPesquisaExamesFavorita(int pesquisaExamesFavorita) {
		sharedPrefsEditor.putInt("pesquisaExamesFavorita", pesquisaExamesFavorita);

		sharedPrefsEditor.commit();
	}

	public String getUserId() {
		return find("userId");
	}

	public void setUserId(String userId) {
		save("userId", userId);
	}

	/**
	 * Reads false when never written, so app info counts as unsynced until something stores true.
	 */
	public boolean isSyncAppInfo() {
		return sharedPreferences.getBoolean("syncAppInfo", false);
	}

	public void setSyncAppInfo(boolean syncAppInfo) {
		sharedPrefsEditor.putBoolean("syncAppInfo", syncAppInfo);
		sharedPrefsEditor.commit();
	}

	/**
	 * An unset value reads as false, so a fresh store reports no first access unless true was
	 * saved earlier.
	 */
	public boolean isFirstAccess() {
		return sharedPreferences.getBoolean("isFirstAccess", false);
	}

	public void setFirstAccess(boolean isFirstAccess) {
		sharedPrefsEditor.putBoolean("isFirstAccess", isFirstAccess);
		sharedPrefsEditor.commit();
	}

	public String getName() {
		return find("name");
	}

	public void setName(String name) {
		save("name", name);
	}

	/**
	 * Reads false when never written.
	 */
	public boolean isPaginacao() {
		return sharedPreferences.getBoolean("isPaginacao", false);
	}

	/**
	 * Kept as a real boolean, separate from the text flag behind setLogado and isLogado; the two
	 * are written independently.
	 */
	public boolean isLoggedIn() {
		return sharedPreferences.getBoolean("isLoggedIn", false);
	}

	public void setLoggedIn(boolean isLoggedIn) {
		sharedPrefsEditor.putBoolean("isLoggedIn", isLoggedIn);
		sharedPrefsEditor.commit();
	}

	public void setPaginacao(boolean isPaginacao) {
		sharedPrefsEditor.putBoolean("isPaginacao", isPaginacao);

		sharedPrefsEditor.commit();
	}

	public String getCompanyToken() {
		return find("companyToken");
	}

	public void setCompanyToken(String companyToken) {
		save("companyToken", companyToken);
	}

	public String getHashProfile() {
		return find("hashProfile");
	}

	public void setHashProfile(String hashProfile) {
		save("hashProfile", hashProfile);
	}

	public String getIdLastLocale() {
		return find("idLastLocale");
	}

	public void setIdLastLocale(String idLastLocale) {
		save("idLastLocale", idLastLocale);
	}

	public String getBaseUrl() {
		return find("baseUrl");
	}

	public void setBaseUrl(String baseUrl) {
		save("baseUrl", baseUrl);
	}

	/**
	 * Reads 0 when never written, so any positive version code compares as newer against a fresh
	 * store.
	 */
	public int getVersionCodeLastVersion() {
		return sharedPreferences.getInt("versionCodeLastVersion", 0);
	}

	public void setVersionCodeLastVersion(int versionCodeLastVersion) {
		sharedPrefsEditor.putInt("versionCodeLastVersion", versionCodeLastVersion);

		sharedPrefsEditor.commit();
	}

	/**
	 * Reads false when never written.
	 */
	public boolean isRootedVerified() {
		return sharedPreferences.getBoolean("isRootedVerified", false);
	}

	public void setRootedVerified(boolean isRootedVerified) {
		sharedPrefsEditor.putBoolean("isRootedVerified", isRootedVerified);
		sharedPrefsEditor.commit();
	}

	/**
	 * Reads false until setVisualizouCarrossel(true) is committed, and likewise for the tutorial
	 * flag below.
	 */
	public boolean isVisualizouCarrossel() {
		return sharedPreferences.getBoolean("visualizouCarrossel", false);
	}

	public void setVisualizouCarrossel(boolean visualizouCarrossel) {
		sharedPrefsEditor.putBoolean("visualizouCarrossel", visualizouCarrossel);
		sharedPrefsEditor.commit();
	}

	public boolean isVisualizouTutorial() {
		return sharedPreferences.getBoolean("visualizouTutorial", false);
	}

	public void setVisualizouTutorial(boolean visualizouTutorial) {
		sharedPrefsEditor.putBoolean("visualizouTutorial", visualizouTutorial);
		sharedPrefsEditor.commit();
	}

	public int getPesquisaPacientesFavorita() {
		return sharedPreferences.getInt("pesquisaPacientesFavorita", 0);
	}

	public void setPesquisaPacientesFavorita(int pesquisaPacientesFavorita) {
		sharedPrefsEditor.putInt("pesquisaPacientesFavorita", pesquisaPacientesFavorita);

		sharedPrefsEditor.commit();
	}

	public String getFirebaseMessageToken() {
		return find("firebaseMessageToken");
	}

	public void setFirebaseMessageToken(String firebaseMessageToken) {
		save("firebaseMessageToken", firebaseMessageToken);
	}

	public String getUserIdRegPush() {
		return find("userIdRegPush");
	}

	public void setUserIdRegPush(String userIdRegPush) {
		save("userIdRegPush", userIdRegPush);
	}

	/**
	 * Reads false when never written.
	 */
	public boolean isHideMenuBarActive() {
		return sharedPreferences.getBoolean("hideMenuBarActive", false);
	}

	public void setHideMenuBarActive(boolean hideMenuBarActive) {
		sharedPrefsEditor.putBoolean("hideMenuBarActive", hideMenuBarActive);

		sharedPrefsEditor.commit();
	}

	/**
	 * Reads 0 when never written.
	 */
	public long getPaginaAtual() {
		return sharedPreferences.getLong("paginaAtual", 0);
	}

	public void setPaginaAtual(long paginaAtual) {
		sharedPrefsEditor.putLong("paginaAtual", paginaAtual);
		sharedPrefsEditor.commit();
	}

	public String getUltimoProntuario() {
		return find("ultimoProntuario");
	}

	public void setUltimoProntuario(String ultimoProntuario) {

		save("ultimoProntuario", ultimoProntuario);
	}

	public String getRegistrationId() {
		return find("ultimoProntuario");
	}

	public void setRegistrationId(String registrationId) {
		save("ultimoProntuario", registrationId);
	}

	public String getUserRegisteredForPushNotification() {
		return find("userRegisteredForPushNotification");
	}

	public void setUserRegisteredForPushNotification(String userRegisteredForPushNotification) {

		save("userRegisteredForPushNotification", userRegisteredForPushNotification);
	}

	public String getMnemonico() {
		return find("mnemonico");
	}

	public void setMnemonico(String mnemonico) {
		save("mnemonico", mnemonico);
	}

	/**
	 * Reads false when never written.
	 */
	public boolean isHasExamsColorSchema() {
		return sharedPreferences.getBoolean("hasExamsColorSchema", false);
	}

	public void setHasExamsColorSchema(boolean hasExamsColorSchema) {
		sharedPrefsEditor.putBoolean("hasExamsColorSchema", hasExamsColorSchema);

		sharedPrefsEditor.commit();
	}

	/**
	 * Parses the text stored by setLogado with Boolean.valueOf, which gives true only for "true"
	 * in any letter case: "TRUE" gives true, while "yes" or a missing key, turned into "false",
	 * gives false. The store is read twice, once to test for null and once for the value.
	 */
	public Boolean isLogado() {
		return Boolean.valueOf(find("isLogado") != null ? find("isLogado") : "false");
	}

	public String getUrlServico() {
		return find("urlServico");
	}

	public void setUrlServico(String urlServico) {
		save("urlServico", urlServico);
	}

	public String getDataHoraUltimaSincFormsOffline() {
		return find("dataHoraUltimaSincFormsOffline");
	}

	/**
	 * The value is kept as text exactly as passed; nothing here parses or checks its format.
	 */
	public void setDataHoraUltimaSincFormsOffline(String dataHoraUltimaSincFormsOffline) {
		save("dataHoraUltimaSincFormsOffline", dataHoraUltimaSincFormsOffline);
	}

	public String getUrlGraficos() {
		return find("urlGraficos");
	}

	public void setUrlGraficos(String urlGraficos) {
		save("urlGraficos", urlGraficos);
	}

	/**
	 * Drops the static handles and reopens them through this class's constructor. If the
	 * constructor returns early they stay null and any accessor that uses them directly will throw
	 * until they are reopened.
	 */
	public void reloadPrefs() {
		// Both handles are cleared before reopening so the constructor's once-only null checks
		// pass and it opens the store again.
		sharedPreferences = null;
		sharedPrefsEditor = null;
		// The master key is not cleared, so the reopened store uses the same key as before.
		new UserPrefsCripto(context);
		
	}
	
}
