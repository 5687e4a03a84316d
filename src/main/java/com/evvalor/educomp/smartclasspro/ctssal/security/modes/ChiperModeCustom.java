/*
 * Wraps a file in a container and reads the container back. The container holds 16 filler bytes,
 * then the DES-encrypted first HEADER_SIZE bytes, then the rest of the file in BLOCK_SIZE chunks,
 * each preceded by the same filler, and one closing filler. encryptFile builds it through
 * addHeaderStubs. getData returns the decoded bytes in memory and decryptVideo writes them into a
 * temp file; both go through the streaming removeHeaderStubs, which decrypts the header with the
 * lazily created des. The static encryptOrDecrypt, doCopy and doCopy1 work on streams and share no
 * state with the instance methods.
 */
package com.evvalor.educomp.smartclasspro.ctssal.security.modes;

import android.os.Environment;

import com.evvalor.educomp.smartclasspro.ctssal.security.EducompKeyGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class ChiperModeCustom implements InterfaceChiperMode{

    /**
     * Chunk length for the body. addHeaderStubs puts a stub before each chunk it reads, and
     * removeHeaderStubs reads back in the same size, so chunk and stub boundaries line up.
     */
    final int BLOCK_SIZE = 65536;

    /**
     * Count of leading file bytes passed through DES. The whole array is encrypted even when the
     * file is shorter, so any missing bytes are encrypted as zeros.
     */
    final int HEADER_SIZE = 16384;
    /**
     * PKCS5 padding of a 16384-byte input, already a multiple of the 8-byte DES block, adds a full
     * block, so the stored header is 16384 + 8 = 16392 bytes.
     */
    final int HEADER_PADDING = 8;

    /**
     * Filler written around the payload. Readers never compare it; they only skip stub.length
     * bytes wherever it was written.
     */
    private byte[] stub = new byte[] {
            0, 1, 2, 3, 4, 5, 6, 7,
            8, 9, 10, 11, 12, 13, 14, 15
    };

    /**
     * Created on the first header decode and then reused; each decryptData call re-initialises its
     * cipher with the key given.
     */
    private ChiperModeDES des;

    /**
     * Only ENCRYPT_MODE does anything: the output gets the AES encryption of the bytes "educomp",
     * then the input unchanged, then a second encryption of those bytes. For any other mode
     * nothing is read or written.
     */
    public static void encryptOrDecrypt(final int cipherMode,InputStream inputStream,OutputStream outputStream) throws Throwable
    {
        javax.crypto.Cipher cipher = Cipher.getInstance("AES");
        SecretKeySpec secretKey = new SecretKeySpec(EducompKeyGenerator.getEncryptionDecrytionKey(),"AES");

        if(cipherMode == Cipher.ENCRYPT_MODE)
        {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Both streams wrap one Cipher, so they must be drained one after the other, as doCopy
            // does.
            CipherInputStream cipherInputStream1 = new CipherInputStream(new ByteArrayInputStream("educomp".getBytes("UTF-8")),cipher);
            CipherInputStream cipherInputStream2 = new CipherInputStream(new ByteArrayInputStream("educomp".getBytes("UTF-8")),cipher);

            doCopy(inputStream, cipherInputStream1, cipherInputStream2, outputStream);
        }
    }

    /**
     * Copies cis, then is, then cisd into os in 64-byte reads, so the argument order sets the
     * layout; os and is are closed afterwards.
     */
    public static void doCopy(InputStream is, InputStream cis,InputStream cisd, OutputStream os) throws IOException {
        byte[] bytes = new byte[64];
        int numBytes;
        while ((numBytes = cis.read(bytes)) != -1) {
            os.write(bytes, 0, numBytes);
        }
        while ((numBytes = is.read(bytes)) != -1) {
            os.write(bytes, 0, numBytes);
        }
        while ((numBytes = cisd.read(bytes)) != -1) {
            os.write(bytes, 0, numBytes);
        }
        os.flush();
        os.close();
        is.close();
    }

    /**
     * Copies is to os without its first and last 16 bytes, relying on available() for the bytes
     * left. Example: 100 bytes give a 68-byte buffer; after skip(16), 84 remain, min(68, 84-16)=68
     * bytes are written, then min(68, 0)=0 ends the loop. Any exception, such as a negative array
     * size when fewer than 32 bytes are available, is printed and not rethrown.
     */
    public static void doCopy1(InputStream is, OutputStream os) {
        try {
            byte[] bytes = new byte[is.available()-32];
            int numBytes;
            is.skip(16);
            while ((numBytes = is.read(bytes,0,Math.min(bytes.length, is.available()-16))) > 0) {
                os.write(bytes, 0, numBytes);
            }
            os.flush();
            os.close();
            is.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    @Override
    public byte[] getData(String path)
            throws FileNotFoundException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException
    {
        return getData(path, EducompKeyGenerator.getEncryptionDecrytionKey());
    }

    /**
     * Returns null, without using key, when the path does not exist; otherwise the whole decoded
     * file is held in memory.
     */
    @Override
    public byte[] getData(String path, byte[] key)
            throws FileNotFoundException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException
    {
        byte[] byteArray = null;
        boolean result;
        File file = new File(path);

        result = file.exists();
        if (result)
            byteArray = removeHeaderStubs(path, key);
        return byteArray;
    }

    /**
     * Decodes into a new temp file under external storage /temp/ts, which must already exist for
     * createTempFile to succeed. Key-spec, parameter, block-size and padding errors print a trace
     * and return "" with the temp file left on disk. I/O and invalid-key errors delete the file
     * and are rethrown.
     */
    @Override
    public String decryptVideo(String path)
            throws InvalidKeyException, IOException, NoSuchAlgorithmException, NoSuchPaddingException
    {
        String videofile = "";
        String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
        String tempFolder = externalStoragePath + "/temp/ts";
        File tempFile = File.createTempFile("abc", null, new File(tempFolder));
        videofile = tempFile.getAbsolutePath();
        FileOutputStream fileOutputStream = new FileOutputStream(videofile, false);
        try {
            removeHeaderStubs(path, EducompKeyGenerator.getEncryptionDecrytionKey(), fileOutputStream);
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
            fileOutputStream.close();
            return "";
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            fileOutputStream.close();
            return "";
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            fileOutputStream.close();
            return "";
        } catch (BadPaddingException e) {
            e.printStackTrace();
            fileOutputStream.close();
            return "";
        } catch (IOException | InvalidKeyException e) {
            fileOutputStream.close();
            tempFile.delete();
            throw e;
        }
        fileOutputStream.close();
        return videofile;
    }

    @Override
    public byte[] encryptFile(String path)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, FileNotFoundException, IOException, IllegalBlockSizeException, BadPaddingException
    {
        return encryptFile(path, EducompKeyGenerator.getEncryptionDecrytionKey());
    }

    /**
     * No-op here; keys are passed per call instead.
     */
    @Override
    public void initKey(byte[] key) {

    }

    /**
     * Inverse of addStubs: skips one stub, then reads all but the trailing stub. A 100-byte file
     * yields 68 bytes.
     */
    private byte[] removeStubs(String path) throws IOException{
        FileInputStream inputStream = new FileInputStream(path);
        byte[] dest = new byte[inputStream.available() - stub.length*2];

        byte[] header = new byte[stub.length];
        inputStream.read(header);

        inputStream.read(dest);

        inputStream.close();

        return dest;
    }

    /**
     * Puts the whole file, read in one read of available() bytes, between two stubs.
     */
    private byte[] addStubs(String path) throws IOException{
        FileInputStream inputStream = new FileInputStream(path);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte[] src = new byte[inputStream.available()];

        outputStream.write(stub);

        inputStream.read(src);
        outputStream.write(src);

        outputStream.write(stub);

        inputStream.close();
        byte[] result = outputStream.toByteArray();
        outputStream.close();
        return result;
    }

    /**
     * Puts a stub before each chunk of up to BLOCK_SIZE bytes, with none at the end.
     */
    private byte[] addStubsMultiple(String path) throws IOException{
        FileInputStream inputStream = new FileInputStream(path);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte[] temp = new byte[BLOCK_SIZE];
        int len = 0;

        while( (len = inputStream.read(temp)) != -1 ){
            outputStream.write(stub);
            outputStream.write(temp, 0, len);
        }

        inputStream.close();
        byte[] result = outputStream.toByteArray();
        outputStream.close();
        return result;
    }

    /**
     * Inverse of addStubsMultiple: skips the leading stub, then alternates one chunk read with one
     * stub skip, stopping when either read hits the end.
     */
    private byte[] removeStubsMultiple(String path) throws IOException{
        FileInputStream inputStream = new FileInputStream(path);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte[] header = new byte[stub.length];
        byte[] temp = new byte[BLOCK_SIZE];
        int len = 0;

        inputStream.read(header);

        while( (len = inputStream.read(temp)) != -1 ){
            outputStream.write(temp, 0, len);
            if( (len = inputStream.read(header)) == -1 ){
                break;
            }
        }

        inputStream.close();
        byte[] result = outputStream.toByteArray();
        outputStream.close();
        return result;
    }

    /**
     * Buffers the streamed decode in memory; the Boolean from the streaming form is always true,
     * so it is ignored.
     */
    private byte[] removeHeaderStubs(String path, byte[] key) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        removeHeaderStubs(path, key, outputStream);

        byte[] result = outputStream.toByteArray();
        outputStream.close();
        return result;
    }

    /**
     * Skips a stub, decrypts the 16392-byte header back to 16384 bytes, skips the stub before the
     * first chunk, then copies chunks, skipping the stub after each. Errors propagate after the
     * input is closed; outputStream stays open for the caller.
     */
    private Boolean removeHeaderStubs(String path, byte[] key, OutputStream outputStream) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        FileInputStream inputStream = new FileInputStream(path);
        try {

        byte[] header = new byte[HEADER_SIZE + HEADER_PADDING];
        byte[] maintain = new byte[stub.length];
        byte[] temp = new byte[BLOCK_SIZE];
        int len = 0;

        inputStream.read(maintain);
        inputStream.read(header);

        if (des == null) {
            des = new ChiperModeDES();
        }

        // A source shorter than HEADER_SIZE therefore comes back as HEADER_SIZE bytes with a
        // zero-filled tail.
        outputStream.write(des.decryptData(header, key));

        inputStream.read(maintain);
        while( (len = inputStream.read(temp)) != -1 ){
            // Example: a last chunk of 65530 bytes reads 65536 bytes with 10 left, so 65536-16+10
            // = 65530 are written. A last chunk of exactly 65536 leaves 16 bytes, so it is written
            // whole and the stub is skipped below.
            if(inputStream.available() < stub.length){
                // last block also holds the trailing stub
                outputStream.write(temp, 0, len - stub.length + inputStream.available());
            }else{
                outputStream.write(temp, 0, len);
            }
            // Skips the stub after each chunk; end of stream here ends the loop.
            if( (len = inputStream.read(maintain)) == -1 ){
                break;
            }
        }

        } finally {
            inputStream.close();
        }
        return true;
    }

    /**
     * Example: a 17384-byte file gives 16 + 16392 + 16 + 1000 + 16 = 17440 bytes.
     */
    private byte[] addHeaderStubs(String path, byte[] key) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        FileInputStream inputStream = new FileInputStream(path);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte[] header = new byte[HEADER_SIZE];

        outputStream.write(stub);

        inputStream.read(header);
        outputStream.write(new ChiperModeDES().encryptData(header, key));

        byte[] temp = new byte[BLOCK_SIZE];
        int len = 0;

        while( (len = inputStream.read(temp)) != -1 ){
            outputStream.write(stub);
            outputStream.write(temp, 0, len);
        }

        outputStream.write(stub);
        inputStream.close();

        byte[] result = outputStream.toByteArray();
        outputStream.close();

        return result;
    }

    /**
     * Returns null when the path does not exist; otherwise the whole container as one array.
     */
    @Override
    public byte[] encryptFile(String path, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException
    {
        byte[] byteArray = null;
        boolean result;
        File file = new File(path);

        result = file.exists();
        if (result)
            byteArray = addHeaderStubs(path, key);
        return byteArray;
    }

    /**
     * Returns null without using data, as do the three byte-array overrides below.
     */
    @Override
    public byte[] decryptData(byte[] data)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        return null;
    }

    @Override
    public byte[] decryptData(byte[] data, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        return null;
    }

    @Override
    public byte[] encryptData(byte[] data)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        return null;
    }

    @Override
    public byte[] encryptData(byte[] data, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        return null;
    }
}
