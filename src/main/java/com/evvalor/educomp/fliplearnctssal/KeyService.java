/*
 * Builds an encrypted device key. It gathers the Wi-Fi MAC address, a tablet key cut from it, the
 * device model, several Build fields and the IMEI, writes them with the current date into a small
 * XML document, and encrypts that text with DES in CBC mode. The static AppContext must be set
 * first, because getDeviceKey needs it for the telephony service. createKey calls getDeviceKey to
 * fill the instance fields the XML reads, then passes the serialized XML to getEncryptData. It
 * returns null when no MAC address was found or any step throws.
 */
package com.evvalor.educomp.fliplearnctssal;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctssal.security.EducompKeyGenerator;

import java.io.StringWriter;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class KeyService {
    /**
     * A shared context that must be assigned before any instance is used; without it getDeviceKey
     * records no address, and createKey then gives up.
     */
    public static Context AppContext;
    public static String TAG_KEYSERVICE = "KEYSERVICE";
    /**
     * Holds the message of the last exception caught by createKey or getDeviceKey.
     */
    public String ErrorText = "";
    private String ALGO_CODE = "DES/CBC/PKCS5Padding";
    /**
     * These fields are filled by getDeviceKey and read by createKey, so they hold values only
     * after getDeviceKey has run.
     */
    private String wifi_address = "";
    private String tabletkey = "";
    private String myDeviceModel = "";
    private String imei = "";

    public byte[] createKey() {

        try {
            // These bytes serve as both the DES key and the CBC IV, so the string must encode to
            // exactly 8 bytes. DESKeySpec needs at least 8 bytes, and the IV for DES must be 8
            // bytes.
            String fliplearnkey="*ctsapp*";
            byte[] Key = fliplearnkey.getBytes();
            // The return value is not used; the call is made for the fields it sets.
            this.getDeviceKey();

            // getDeviceKey sets the address to an empty value when the context is missing or a
            // lookup fails, and in that case no key is built.
            if(this.wifi_address=="")
                return null;

            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

            // root elements
            Document keyxml = documentBuilder.newDocument();
            Element rootElement = keyxml.createElement("ROOT");
            keyxml.appendChild(rootElement);

            Element tabletkeyNode = keyxml.createElement("tabletkey");
            tabletkeyNode.appendChild(keyxml.createTextNode(this.tabletkey));
            rootElement.appendChild(tabletkeyNode);

            Element macaddressNode = keyxml.createElement("MACAddress");
            macaddressNode.appendChild(keyxml.createTextNode(this.wifi_address));
            rootElement.appendChild(macaddressNode);

            Element devicemodelNode = keyxml.createElement("DeviceModel");
            devicemodelNode.appendChild(keyxml.createTextNode(this.myDeviceModel));
            rootElement.appendChild(devicemodelNode);

            Element manufacturerNode = keyxml.createElement("MANUFACTURER");
            manufacturerNode.appendChild(keyxml.createTextNode(Build.MANUFACTURER));
            rootElement.appendChild(manufacturerNode);

            Element productNode = keyxml.createElement("PRODUCT");
            productNode.appendChild(keyxml.createTextNode(Build.PRODUCT));
            rootElement.appendChild(productNode);

            Element serialNode = keyxml.createElement("SERIAL");
            serialNode.appendChild(keyxml.createTextNode(Build.SERIAL));
            rootElement.appendChild(serialNode);

            Element userNode = keyxml.createElement("USER");
            userNode.appendChild(keyxml.createTextNode(Build.USER));
            rootElement.appendChild(userNode);

            Element imeiNode = keyxml.createElement("IMEI");
            imeiNode.appendChild(keyxml.createTextNode(this.imei));
            rootElement.appendChild(imeiNode);

            Element keydateNode = keyxml.createElement("KeyGenerationDate");
            // The generation date makes the encrypted output differ from one call to the next,
            // even on the same device.
            keydateNode.appendChild(keyxml.createTextNode(new Date().toString()));
            rootElement.appendChild(keydateNode);

            // Create transformer
            DOMSource domSource = new DOMSource(keyxml);
            StringWriter stringWriter = new StringWriter();
            StreamResult streamResult = new StreamResult(stringWriter);

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();

            transformer.transform(domSource, streamResult);
            System.out.println(stringWriter.toString());
            // Any exception from encryption or XML handling reaches the catch below, which records
            // ErrorText and returns null.
            return this.getEncryptData(stringWriter.toString().getBytes(),Key);
        } catch (Exception e) {
            e.printStackTrace();
            this.ErrorText=e.getMessage();
            return null;
        }
    }

    /**
     * Returns the MAC address bytes and sets the tablet key, model and IMEI as side effects. On
     * any failure the address is reset to empty, which createKey treats as no key.
     */
    public byte[] getDeviceKey() {
        if (AppContext == null){
            this.wifi_address="";
            Log.e(KeyService.TAG_KEYSERVICE,"Application Context missing");
            return "".getBytes();
        }
        try {
            this.wifi_address = EducompKeyGenerator.getMACAdress();

            // The tablet key is the last 8 characters of the colon-free address. For example,
            // AA:BB:CC:DD:EE:FF gives AABBCCDDEEFF and then CCDDEEFF. An address shorter than 8
            // characters makes substring throw, which the catch handles.
            String rid = this.wifi_address.replace(":", "");
            this.tabletkey = rid.substring(rid.length() - 8, rid.length());
            this.myDeviceModel = android.os.Build.MODEL;

            TelephonyManager telephonyManager = (TelephonyManager) AppContext.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw SecurityException without phone-state permission, which also
            // resets the address. A null id is kept as an empty string instead.
            this.imei = telephonyManager.getDeviceId();
            if (this.imei == null) {
                this.imei = "";
            }
        } catch (Exception ex) {
            this.wifi_address = "";
            this.ErrorText = ex.getMessage();
            ex.printStackTrace();
            Log.e(KeyService.TAG_KEYSERVICE, "WiFi Details failed:" + ex.getMessage());
        }
        return this.wifi_address.getBytes();

    }

    /**
     * Encrypts with DES/CBC/PKCS5Padding, using Key both to build the secret key and as the IV.
     * The checked exceptions are left for the caller to handle.
     */
    public byte[] getEncryptData(byte[] EncryptData, byte[] Key)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidKeySpecException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {

        Cipher encryptCipher = Cipher.getInstance(ALGO_CODE);

        // DESKeySpec uses the first 8 bytes of Key and throws InvalidKeyException if there are
        // fewer.
        DESKeySpec encryptKeySpec = new DESKeySpec(Key);
        SecretKeyFactory enkeyFac = SecretKeyFactory.getInstance("DES");
        SecretKey encryptKey = enkeyFac.generateSecret(encryptKeySpec);

        encryptCipher.init(Cipher.ENCRYPT_MODE, encryptKey, new IvParameterSpec(Key));
        return encryptCipher.doFinal(EncryptData);

    }
}
