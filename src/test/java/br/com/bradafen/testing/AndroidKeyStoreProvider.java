/*
 * Registers a JCA provider named AndroidKeyStore with a KeyStore and an AES KeyGenerator, both
 * backed by one static map. Generator reads the alias and size from the spec it is given, makes
 * random key bytes and puts the key in the map under that alias. Store then answers lookups of
 * that alias from the same map. Nothing is written anywhere, so keys last as long as the JVM and
 * are shared by every test in it. install may run more than once; only the first call adds the
 * provider.
 */
package br.com.bradafen.testing;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Stand-in for the device's "AndroidKeyStore", which the JVM under Robolectric lacks: AES keys made
 * in software and kept in memory, so that EncryptedSharedPreferences (AppPrefsCripto and its kin) work.
 * Surefire registers it before the first test, as this run listener.
 */
public class AndroidKeyStoreProvider extends RunListener {

    /**
     * Shared by every Store and Generator instance, so a key generated under an alias is the one
     * engineGetKey later returns.
     */
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    @Override
    public void testRunStarted(Description description) {
        install();
    }

    public static void install() {
        // The name check keeps a second install, from the listener or a direct call, from adding
        // anything.
        if (Security.getProvider("AndroidKeyStore") == null) {
            // Provider's constructors are protected, hence the empty anonymous subclass.
            Provider provider = new Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests") { };
            // The JCA builds these classes by name through reflection, so they must be public
            // static nested classes with no-argument constructors. addProvider puts this provider
            // last in the list, so an AES KeyGenerator request that names no provider still goes
            // to the JDK's own.
            provider.put("KeyStore.AndroidKeyStore", Store.class.getName());
            provider.put("KeyGenerator.AES", Generator.class.getName());
            Security.addProvider(provider);
        }
    }

    /**
     * Certificates are not kept: chain and certificate lookups give null, and certificate entries
     * are dropped. The creation date is the time of the call. load and store do nothing, so
     * loading with a null stream succeeds on an empty or filled map alike.
     */
    public static class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The key is cast to SecretKey, so storing a private key throws ClassCastException.
            KEYS.put(alias, (SecretKey) key);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            // Raw key bytes are always taken as AES.
            KEYS.put(alias, new SecretKeySpec(key, "AES"));
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** Takes a KeyGenParameterSpec; the key is stored under its alias. */
    public static class Generator extends KeyGeneratorSpi {
        private String alias;
        /**
         * 256 bits unless an init call sets the size.
         */
        private int bits = 256;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            try {
                // Calls getKeystoreAlias and getKeySize by name. Any spec with those methods
                // works, and one without them fails with IllegalArgumentException.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                bits = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            // A null SecureRandom keeps the one already held.
            if (random != null) {
                this.random = random;
            }
        }

        @Override protected void engineInit(SecureRandom random) { this.random = random; }
        /**
         * Sets only the size, so a key made after this is stored only if an earlier spec set an
         * alias.
         */
        @Override protected void engineInit(int keysize, SecureRandom random) { bits = keysize; this.random = random; }

        @Override
        protected SecretKey engineGenerateKey() {
            // The size is in bits; for example, 256 gives 32 random bytes.
            byte[] bytes = new byte[bits / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Without an alias the key is returned but never put in the map.
            if (alias != null) {
                KEYS.put(alias, key);
            }
            return key;
        }
    }
}
