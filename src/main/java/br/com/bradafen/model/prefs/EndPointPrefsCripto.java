/*
 * Stores string credentials and other key/value pairs in an encrypted preferences file named after
 * the logged-in user id, or the device id when logged out, followed by the company id. Every named
 * accessor goes through save or find, which rerun the constructor when nothing is open. Because
 * the opened file lives in static fields, it serves all instances until reloadPrefs clears them
 * and opens the file that fits the current login state.
 */
package br.com.bradafen.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.ws.contents.ValueToSave;

import java.io.FileNotFoundException;

public class EndPointPrefsCripto {
    private static MasterKey masterKey;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor sharedPrefsEditor;
    /**
     * Recomputed by every construction but used only when the statics are null, so a new name has
     * no effect on a store already open.
     */
    private String FILE_NAME;

    private String dataHoraUltimaSincFormsOffline;
    private String usuario;
    private String CompanyToken;
    private String companyId;
    private String refresh_token;
    private String senha;
    private String access_token;
    private String queryStringCredencialAuth;
    private String pin;
    private ValueToSave[] valueToSaves;

    private Context context;

    /**
     * May return early and leave the statics null. Callers go through save, find and deleteAll,
     * which retry.
     */
    public EndPointPrefsCripto(Context context) {


        try {
            this.context = context;
            // The file name is per user when logged in, per device otherwise
            if (FrameworkApp.appPrefs.isLogado() ) {
                // Returning here leaves the statics as they were, null on a first attempt, so the
                // next save or find retries.
                if (NewMenuPrincipalActivity.companyInfo == null || FrameworkApp.userData.getUserId() == null) return;
                CompanyInfo companyInfo = NewMenuPrincipalActivity.companyInfo;

                // For user id 42 and company id 7 the name is 427.
                FILE_NAME = FrameworkApp.userData.getUserId() + (companyInfo != null ? companyInfo.getId() : "");
            } else {
                // userData is null-checked here but not in the logged-in branch above. When
                // logged out, a null user id still blocks opening even though the name uses only
                // the device id.
                if (FrameworkApp.userData == null || FrameworkApp.userData.getUserId() == null) return;
                CompanyInfo companyInfo = NewMenuPrincipalActivity.companyInfo;
                // With no company info the name is the device id alone.
                FILE_NAME = FrameworkApp.getDeviceInfo().getDeviceId() + (companyInfo != null ? companyInfo.getId() : "");
            }

            if (masterKey == null) {
                MasterKey.Builder builder = new MasterKey.Builder(context);
                builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                masterKey = builder.build();
            }

            if (sharedPreferences == null) {
                try {
                    sharedPreferences = EncryptedSharedPreferences.create(context, FILE_NAME, masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                }catch (FileNotFoundException ignored) {
                }

                // If create threw, sharedPreferences is still null, this call throws and the outer
                // handler prints it, leaving both statics null for the next retry.
                sharedPrefsEditor = sharedPreferences.edit();
            }
        }catch (FileNotFoundException ignored) {

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each named pair maps to one key through find and save, so getters return null when the key
     * is missing or the file cannot be opened.
     */
    public String getDataHoraUltimaSincFormsOffline() {
        return find("dataHoraUltimaSincFormsOffline");
    }

    public void setDataHoraUltimaSincFormsOffline(String value) {
        save("dataHoraUltimaSincFormsOffline", value);
    }

    public String getUsuario() {
        return find("usuario");
    }

    public void setUsuario(String value) {
        save("usuario", value);
    }

    public String getSenha() {
        return find("senha");
    }

    public void setSenha(String value) {
        save("senha", value);
    }

    public String getRefresh_token() {
        return find("refresh_token");
    }

    public void setRefresh_token(String value) {
        save("refresh_token", value);
    }

    public String getAccess_token() {
        return find("access_token");
    }

    public void setAccess_token(String value) {
        save("access_token", value);
    }

    public String getQueryStringCredencialAuth() {
        return find("queryStringCredencialAuth");
    }

    public void setQueryStringCredencialAuth(String value) {
        save("queryStringCredencialAuth", value);
    }

    public void setCompanyId(String value) {
        save("companyId", value);
    }

    public String getCompanyId() {
        return find("companyId");
    }

    public String getPin() {
        return find("pin");
    }

    public void setPin(String value) {
        save("pin", value);
    }

    /**
     * Removes every key in whichever file is open, not the file itself, and does nothing if the
     * store still cannot be opened.
     */
    public void deleteAll() {
        if(sharedPrefsEditor == null){
            new EndPointPrefsCripto(context);
        }
        if(sharedPrefsEditor != null){
           sharedPrefsEditor.clear();
           sharedPrefsEditor.commit();
        }
    }

    public String getValueToSaves(String key) {
        return find(key);
    }

    /**
     * Each pair is saved with its own commit; if v is null or an entry throws, the loop stops,
     * earlier pairs stay saved and the error is only printed.
     */
    public void setValueToSaves(ValueToSave[] v) {
        try {
            for(ValueToSave key : v) {
                save(key.getKey(), key.getValue());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the master key but drops the store, so the next construction recomputes FILE_NAME and
     * opens the file for the current login state and company.
     */
    public void reloadPrefs(){
        sharedPreferences = null;
        sharedPrefsEditor =null;
        new EndPointPrefsCripto(context);
    }

    /**
     * When the store still cannot be opened after the retry, the write is dropped without any
     * signal to the caller.
     */
    public void save(String key, String value){
        if(sharedPrefsEditor == null){
            new EndPointPrefsCripto(context);
        }
        if(sharedPrefsEditor !=null ){
            sharedPrefsEditor.putString(key, value);
            sharedPrefsEditor.commit();
        }


    }

    /**
     * The parameter is the key to look up; null comes back both for a missing key and for a store
     * that could not be opened.
     */
    public String find(String value){

        if(sharedPreferences == null){
            new EndPointPrefsCripto(context);
        }
        return sharedPreferences != null ? sharedPreferences.getString(value, null) : null;


    }
}
