package com.evvalor.educomp.smartclasspro.ajussal.sam.keyprovider;

import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.CipherException;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.spec.SecretKeySpec;

public class KeyBuilder {
	/**
	 * Logging Tag.
	 */
	private static final String LOG_TAG = "KeyBuilder";
	/**
	 * AES Algorithm.
	 */
	private static final String AES_KEY_ALGORITHM = "AES";
	/**
	 * RSA Algorithm.
	 */
	private static final String RSA_KEY_ALGORITHM = "RSA";

	/**
	 * Constructor.
	 */
	public KeyBuilder() {
		// Do Nothing...
	}

	/**
	 * Build the AES key to decrypt content.
	 * @param dataKey the encrypted content key to decrypt the content.
	 * @return key.
	 * @throws CipherException throw an exception.
	 */
	public Key buildKey(final byte[] dataKey) throws CipherException {
		if (SecurityUtility.length(dataKey) == 0) {
			throw new CipherException(
					"Data can not be null or blank. Check Security Module is locked.");
		} else {
			return new CustomKeySpec(dataKey, AES_KEY_ALGORITHM);
		}
	}
	/**
	 * Build the key from public RSA certificate.
	 * @param dataKey generate the key from the given public key.
	 * @return key.
	 * @throws CipherException throw an exception.
	 */
	public Key buildRSAKey(final byte[] dataKey) throws CipherException {
		if (SecurityUtility.length(dataKey) == 0) {
			throw new CipherException(
					"Data can not be null or blank. Check Security Module is locked.");
		} else {
			try {
				final KeyFactory keyfactory = KeyFactory.getInstance(RSA_KEY_ALGORITHM);
				final RSAPublicKey publicKey = (RSAPublicKey) keyfactory
						.generatePublic(new X509EncodedKeySpec(dataKey));
				return publicKey;
			} catch (final GeneralSecurityException generalSecurityException) {
				Log.e(LOG_TAG, generalSecurityException.getMessage(), generalSecurityException);
				throw new CipherException(generalSecurityException);
			}
		}
	}

	@SuppressWarnings("serial")
	private static class CustomKeySpec extends SecretKeySpec {

		/**
		 *serialVersionUID.
		 */
		private static final long serialVersionUID = -5215764719176406702L;

		/**
		 * Constructor to build custom key specification.
		 * @param dataKey the data to create key spec
		 * @param keyAlgorithm algorithm to be used to create key.
		 */
		protected CustomKeySpec(final byte[] dataKey, final String keyAlgorithm) {
			super(dataKey, keyAlgorithm);
		}

	}
}
