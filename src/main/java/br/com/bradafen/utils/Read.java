/*
 * Loads a JSON asset by name and returns its text decoded as UTF-8.
 */
package br.com.bradafen.utils;

import android.content.ContextWrapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Read {

    public static String readAssetJson(ContextWrapper contextWrapper, String name){
        String json = null;
        try {
            // ".json" is appended here, so callers pass the asset name without the extension.
            InputStream inputStream = contextWrapper.getAssets().open(name.concat(".json"));
            // The whole file is read with a single read call into a buffer sized by available().
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (FileNotFoundException ex){
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        // A missing asset is caught silently and leaves json null, so both a missing file and a
        // read error return null.
        return json;
    }
}
