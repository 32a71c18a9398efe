package com.esri.arcgisruntime.internal.credentials;

import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.TokenCredential;

import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * Encapsulates the configuration required by CertificateCredential.
 */
public final class CertificateCredentialInternal extends Credential implements TokenCredential {

    // Alias of the certificate:
    @com.google.gson.annotations.SerializedName("certificate_alias")
    private String mCertificateAlias;

    // Path to the certificate file:
    @com.google.gson.annotations.SerializedName("certificate_path")
    private final String mCertificatePath;

    private Token mToken;

    /**
     * Key, chain and the key store flag are transient and are not kept when the object is
     * serialized; the path and alias carry the annotated names.
     */
    private transient PrivateKey mKey;

    private transient Certificate[] mCertificateChain;

    private transient boolean mIsCredentialSetOnClientKeyStore = false;

    private final String mPassword;

    /**
     * No-argument constructor, leaving path and password null.
     */
    protected CertificateCredentialInternal() {
        // Leaves path and password unset:
        mCertificatePath = null;
        mPassword = null;
    }

    /**
     * If the local path is null, and no certificate/private key pair have been specified, then
     * this implies an empty configuration entity.
     * @return true if this is the case.
     */
    public boolean isEmpty() {
        // A credential built from an alias with a null key and chain and no path counts as empty.
        return (mCertificatePath == null && mCertificateChain == null && mKey == null);
    }

    public String getCertificateAlias() {
        return mCertificateAlias;
    }

    public String getCertificatePath() {
        return mCertificatePath;
    }

    @Override
    public Credential copy() {
        return duplicate();
    }

    public CertificateCredentialInternal duplicate() {
        // The path constructor rejects a null path, so a credential without a path is duplicated
        // through the alias, key and chain constructor.
        CertificateCredentialInternal config = mCertificatePath != null
                ? new CertificateCredentialInternal(mCertificatePath, mPassword)
                : new CertificateCredentialInternal(mCertificateAlias, mKey, mCertificateChain);
        // The alias setter fires a change notification on the new copy while it is being built.
        config.setCertificateAlias(mCertificateAlias);
        // Key and chain arrays are shared by reference with the copy, not cloned.
        config.setPrivateKey(mKey);
        config.setCertificateChain(mCertificateChain);
        config.setSetOnClientKeyStore(mIsCredentialSetOnClientKeyStore);
        return config;
    }

    @Override
    public Token getToken() {
        return mToken;
    }

    @Override
    public void setToken(Token token) {
        // Only the token and alias setters notify listeners; key, chain and the key store flag
        // change silently.
        mToken = token;

        notifyCredentialChanged();
    }

    public void setCertificateAlias(String alias) {
        mCertificateAlias = alias;
        notifyCredentialChanged();
    }

    public void setPrivateKey(PrivateKey key) {
        mKey = key;
    }

    /**
     * Creates a credential from a certificate file path and its password.
     */
    public CertificateCredentialInternal(String certificatePath, String password) {
        Preconditions.checkNotNull(certificatePath, "certificatePath");
        mCertificatePath = certificatePath;
        mPassword = password;
    }

    public String getPassword() {
        return mPassword;
    }

    public PrivateKey getPrivateKey() {
        return mKey;
    }

    public Certificate[] getCertificateChain() {
        return mCertificateChain;
    }

    public void setCertificateChain(Certificate[] chain) {
        mCertificateChain = chain;
    }

    /**
     * Sets a flag that the keystore contains the certificate credential.
     *
     * @param value {@code true} if it is set in the keystore {@code false} if not.
     */
    public void setSetOnClientKeyStore(boolean value) {
        mIsCredentialSetOnClientKeyStore = value;
    }

    /**
     * Whether the keystore contains this certificate credential.
     *
     * @return {@code true} if the keystore contains this credential or {@code false} if not.
     */
    public boolean isSetOnClientKeyStore() {
        return mIsCredentialSetOnClientKeyStore;
    }

    /**
     * Creates a credential from a certificate alias, its private key and its certificate chain.
     */
    public CertificateCredentialInternal(String alias, PrivateKey key, Certificate[] chain) {
        mCertificatePath = null;
        mPassword = null;
        this.mCertificateAlias = alias;
        this.mKey = key;
        this.mCertificateChain = chain;
    }
}
