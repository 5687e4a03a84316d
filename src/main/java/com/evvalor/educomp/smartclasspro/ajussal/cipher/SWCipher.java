package com.evvalor.educomp.smartclasspro.ajussal.cipher;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.impl.CipherHelper;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.CipherException;
import com.evvalor.educomp.smartclasspro.ajussal.sam.keyprovider.KeyBuilder;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.security.Key;

import javax.crypto.Cipher;

/**
 * Performs encrypt operation with RSA Algorithm using the embedded public key
 * Cleaning of data bytes, Display object/instance are to be handled by callers.
 *
 */
public class SWCipher extends CipherHelper {

	private static final String RSA_ALGORITHIM ="RSA/ECB/PKCS1Padding";
	
	private static final String encodedPublicKey = "30819f300d06092a864886f70d010101050003818d003081890281810083831b96f36b4c27a86c4dfca0ae0078cca5922231cd50f1f0958520a4086728e80245dfb3bdf91032d8e0be52995c2b76f55173c91fee67d358d8d230d2379b0764d8fd14e5e887e00608208c6f391a91c7fac346b19f241ff318641af7c44b4bd3fd9c742df9db106d06d3ddc137d0578d0932afca36cda43dce53914eb32b0203010001";

    public static byte[] encryptWithPublicKey(final byte[] key) throws CipherException {

    	// Decode the hex encoded public key
    	final byte[] publicKey = SecurityUtility.decodeBase16(encodedPublicKey);
    	final Key decodedPubicKey = (new KeyBuilder()).buildRSAKey(publicKey);
    	
		final Cipher cipher = getCipherObject(RSA_ALGORITHIM, decodedPubicKey, null , Cipher.ENCRYPT_MODE);
        final byte[] encryptedKey = encrypt(cipher, key);
        return encryptedKey;
    }
}
