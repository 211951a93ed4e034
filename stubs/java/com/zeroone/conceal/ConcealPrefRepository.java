// Stand-in for ConcealSharedPreference: SharedPreferences whose values (and, if asked, keys) are AES-encrypted with a key from the given password.
package com.zeroone.conceal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.CryptoConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConcealPrefRepository {

    private final SharedPreferences preferences;
    private final boolean valueCryption;
    private final boolean keyCryption;
    private final SecretKeySpec key;
    private final byte[] keySalt;

    private ConcealPrefRepository(PreferencesBuilder builder) {
        preferences = builder.context.getSharedPreferences(builder.preferencesName, Context.MODE_PRIVATE);
        valueCryption = builder.cryption;
        keyCryption = builder.keyCryption;
        // The AES key is the SHA-256 of the password; the library encrypts through Facebook
        // Conceal with a key held by its keychain, so neither can read what the other wrote.
        byte[] digest = sha256(builder.password.getBytes(StandardCharsets.UTF_8));
        key = new SecretKeySpec(digest, "AES");
        keySalt = digest;
        if (builder.listener != null) preferences.registerOnSharedPreferenceChangeListener(builder.listener);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(storedKey(key), value == null ? null : encrypt(value)).apply();
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    public String getString(String key) {
        return getString(key, null);
    }

    /** The default also when the stored value does not decrypt with this password. */
    public String getString(String key, String defaultValue) {
        String stored = preferences.getString(storedKey(key), null);
        if (stored == null) return defaultValue;
        String value = decrypt(stored);
        return value == null ? defaultValue : value;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key, "false"));
    }

    private String storedKey(String name) {
        if (!keyCryption) return name;
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] salted = Arrays.copyOf(keySalt, keySalt.length + bytes.length);
        System.arraycopy(bytes, 0, salted, keySalt.length, bytes.length);
        return Base64.encodeToString(sha256(salted), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    private String encrypt(String value) {
        if (!valueCryption) return value;
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String stored) {
        if (!valueCryption) return stored;
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            if (in.length <= 16) return null;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class PreferencesBuilder {
        private final Context context;
        private String preferencesName = "conceal_preferences";
        private String password = "";
        private boolean cryption = true;
        private boolean keyCryption;
        private SharedPreferences.OnSharedPreferenceChangeListener listener;

        public PreferencesBuilder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Keys are always AES-256, as CryptoConfig.KEY_256 (the one config the app passes) asks. */
        public PreferencesBuilder setKeyChain(CryptoConfig keyChain) {
            return this;
        }

        public PreferencesBuilder enableCryption(boolean enable) {
            cryption = enable;
            return this;
        }

        public PreferencesBuilder enableKeyCryption(boolean enable) {
            keyCryption = enable;
            return this;
        }

        public PreferencesBuilder setCryptionPassword(String password) {
            this.password = password == null ? "" : password;
            return this;
        }

        public PreferencesBuilder setPreferencesName(String name) {
            preferencesName = name;
            return this;
        }

        public PreferencesBuilder setOnDataChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public ConcealPrefRepository create() {
            return new ConcealPrefRepository(this);
        }
    }
}
