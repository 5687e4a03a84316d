/*
 * Handles one HTTP connection: reads the request line, checks that it is a GET whose path carries
 * the expected random string, picks a file and streams it back after a fixed response header. In
 * video mode the file is always the one given at construction, and it is decrypted through an
 * AESCipherProviderImpl whose 16-byte key is read from the file's own first bytes. In HTML mode
 * the file name comes from the request path; files under sharedPath are sent unchanged, and others
 * are decrypted the same way. run locks on a string literal, so all handlers take turns, and its
 * finally block closes the reader, stream and socket.
 */
package com.evvalor.educomp.smartclasspro.ajussal.server;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.impl.AESCipherProviderImpl;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.spi.CipherProvider;
import com.evvalor.educomp.smartclasspro.ajussal.services.impl.SCService;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.URLDecoder;

import org.simalliance.openmobileapi.SEService;

@SuppressWarnings("FieldCanBeLocal")
public class HttpServer implements Runnable {


    private static final String HTTP_SERVER_TAG = "ServerTag";
    /**
     * This is the chunk size for reading encrypted files; each chunk read is passed to
     * decryptContent.
     */
    private static final int READ_LENGTH = 10240;
    private final Socket socket;
    private final String ranStr;
    private final String filePath;
    private final boolean isHtml;
    private final byte[] currentDate;
    private final Context context;
    private final SEService seService;
    private final String sharedPath;
    private String RESPONSE_HEADER_VIDEO = "HTTP/1.1 200 OK\nContent-Type: video/mp4\n\n";
    private String RESPONSE_HEADER_HTML = "HTTP/1.1 200 OK\nContent-Type: text/html\n\n";
    /**
     * run sets this to the video or HTML header before any body is written; both headers end in a
     * blank line and use bare newlines.
     */
    private String RESPONSE_HEADER = "";
    private static final String GET_METHOD = "GET";
    private String constFolder = null;
    private boolean isHardwareBased = false;

    /**
     * Unlike the constructor below, this one sets constFolder, which enables remapping request
     * paths under sharedPath; the other leaves it null.
     */
    public HttpServer(final Context context, final Socket socket, final String ranStr, final String encKey,
                      final boolean isHtml, final byte[] currentDate, final String sharedPath,
                      final String constFolder, boolean isHardwareBased) {
        this.context = context;
        this.seService = (SEService) SCService.initService(context);
        this.socket = socket;
        this.ranStr = ranStr;
        this.filePath = encKey;
        this.isHtml = isHtml;
        this.currentDate = currentDate;
        this.sharedPath = sharedPath;
        this.constFolder = constFolder;

        this.isHardwareBased = isHardwareBased;
    }

    public HttpServer(final Context context, final Socket socket, final String ranStr, final String encKey,
                      final boolean isHtml, final byte[] currentDate, final String sharedPath, boolean isHardwareBased) {
        this.context = context;
        this.seService = (SEService) SCService.initService(context);
        this.socket = socket;
        this.ranStr = ranStr;
        this.filePath = encKey;
        this.isHtml = isHtml;
        this.currentDate = currentDate;
        this.sharedPath = sharedPath;

        this.isHardwareBased = isHardwareBased;
    }

    @Override
    public void run() {
        // The interned literal is the same object for every HttpServer, so requests are handled
        // one after another even though each runs on its own thread.
        synchronized (HTTP_SERVER_TAG) {
            BufferedReader reader = null;
            BufferedOutputStream stream = null;
            String fileNam = "";
            try {
                reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                stream = new BufferedOutputStream(socket.getOutputStream());
                // Only the request line is read, for example "GET /abc123/page.html HTTP/1.1", and
                // the headers are ignored. A closed connection gives null here, and the resulting
                // exception ends the request in the Throwable handler.
                final String msgLine = reader.readLine();
                final String webRequest[] = msgLine.split(" ", -1);

                final String randomString = getRandomStringFromRequest(webRequest[1]);
                if (webRequest[0].equals(GET_METHOD) && randomString.equals(ranStr)) {
                    if (!isHtml) {
                        fileNam = filePath;
                        RESPONSE_HEADER = RESPONSE_HEADER_VIDEO;
                    } else {
                        // The file name is the path after "/" plus the random string, so
                        // "/abc123/sdcard/x.html" gives "/sdcard/x.html".
                        fileNam = webRequest[1].substring(("/" + randomString).length());
                        RESPONSE_HEADER = RESPONSE_HEADER_HTML;
                    }

                    // If constFolder occurs after position 0, everything up to and including it is
                    // replaced by sharedPath. With constFolder "/c" and sharedPath "/s",
                    // "/x/c/a.html" becomes "/s/a.html".
                    if (SecurityUtility.length(constFolder) != 0 && fileNam.indexOf(constFolder) > 0) {
                        final String temp = fileNam.substring(fileNam.indexOf(constFolder) + constFolder.length());
                        fileNam = this.sharedPath + temp;
                    }

                    // Video requests, and HTML names not starting with sharedPath, are decrypted;
                    // only HTML names under sharedPath are sent as plain bytes.
                    if (!fileNam.startsWith(sharedPath) || !isHtml) {
                        fileNam = URLDecoder.decode(fileNam);
                        final File file = new File(fileNam);
                        if (file.exists()) {
                            final BufferedInputStream inputStream = new BufferedInputStream(
                                    new FileInputStream(fileNam));
                            try {
                                // getEncryptedKey consumes the first 22 bytes, so decryption
                                // continues from byte 22 of the same stream.
                                final CipherProvider provider = new AESCipherProviderImpl(context,
                                        getEncryptedKey(inputStream), seService, currentDate, isHardwareBased);

                                decryptAndWriteToOutputStream(provider, inputStream, stream);
                            } finally {
                                inputStream.close();
                            }
                        } else {
                            // A missing file is only logged, and finally closes the socket without
                            // sending any bytes.
                            Log.w(HTTP_SERVER_TAG, fileNam + " Does not exist.");
                        }
                    } else {
                        // This strips a query string, so "/s/a.js?v=2" becomes "/s/a.js"; a "?" at
                        // position 0 or 1 is left in place.
                        if (fileNam.indexOf("?") > 1) {
                            fileNam = fileNam.substring(0, fileNam.indexOf("?"));
                        }
                        final File dir = new File(fileNam);
                        // The canonical-path check refuses names that resolve outside sharedPath
                        // through ".." or links, treating them like missing files.
                        if (dir.exists() && isInsideSharedPath(dir)) {
                            final BufferedInputStream inputStream = new BufferedInputStream(
                                    new FileInputStream(fileNam));
                            try {
                                writeToOutputStream(inputStream, stream);
                            } finally {
                                inputStream.close();
                            }
                        } else {
                            Log.w(HTTP_SERVER_TAG, fileNam + " Does not exist.");
                        }
                    }

                } else {
                    // When the method or the random string does not match, the connection is
                    // closed with no reply.
                    socket.close();
                }
            } catch (final com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException securityException) {
                Log.e(HTTP_SERVER_TAG, securityException.getMessage() + ", File Name ::" + fileNam,
                        securityException);
            } catch (final IOException ioException) {
                Log.e(HTTP_SERVER_TAG, ioException.getMessage(), ioException);
            } catch (final Throwable throwable) {
                // Any other failure only ends this request.
                Log.e(HTTP_SERVER_TAG, throwable.getMessage() + ", File Name ::" + fileNam, throwable);
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }

                    SecurityUtility.closeOutputStream(stream);

                    if (this.socket != null) {
                        socket.close();
                    }
                } catch (final IOException ioExp) {
                    // Do Nothing...
                }
            }
        }
    }

    /**
     * Compares canonical paths and appends a separator to the base, so "/data/shared2" does not
     * count as inside "/data/shared". When sharedPath has length zero, every file is accepted.
     */
    private boolean isInsideSharedPath(final File file) throws IOException {
        if (SecurityUtility.length(sharedPath) == 0) {
            return true;
        }
        final String base = new File(sharedPath).getCanonicalPath();
        final String target = file.getCanonicalPath();
        final String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * In video mode, the whole path after the leading "/" is URL-decoded and compared, so
     * "/abc%2F1" yields "abc/1". In HTML mode, only the first path segment is used.
     */
    private String getRandomStringFromRequest(final String webRequest) {
        String randomString;
        if (!isHtml) {
            randomString = URLDecoder.decode(webRequest.substring(1));
        } else {
            // A path with no "/" leaves temp with one element, so temp[1] throws and the request
            // ends in run's Throwable handler.
            final String[] temp = webRequest.split("/", -1);
            randomString = temp[1];
        }
        return randomString;
    }

    /**
     * Reads up to 22 bytes from the file start and returns bytes 6 to 21 as the 16-byte key; bytes
     * 0 to 5 are skipped.
     */
    private byte[] getEncryptedKey(final BufferedInputStream inputStream)
            throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
        try {
            final int keyLength = 16;
            final byte[] encKey = new byte[keyLength];
            final byte buffer[] = new byte[22];
            inputStream.read(buffer, 0, 22);
            System.arraycopy(buffer, 6, encKey, 0, 16);
            return encKey;

        } catch (final IOException e) {
            Log.e(HTTP_SERVER_TAG, e.getMessage(), e);
            throw new com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException(e.getMessage());
        }
    }

    /**
     * Writes the header first, then decrypts each chunk as it is read and writes what the provider
     * returns, and finally writes the output of decryptDoFinal.
     */
    private void decryptAndWriteToOutputStream(final CipherProvider provider,
                                               final BufferedInputStream inputStream, final BufferedOutputStream stream)
            throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
        try {
            final byte[] readBuff = new byte[READ_LENGTH];
            // len stays 0 and serves as the offset for both reads and writes.
            final int len = 0;
            int read;
            byte[] decryptData = null;
            stream.write(RESPONSE_HEADER.getBytes());
            stream.flush();

            // Each read fills from offset 0 up to the full buffer, and the loop ends when read
            // returns -1 at end of stream.
            while ((read = inputStream.read(readBuff, len, readBuff.length)) > 0) {
                decryptData = provider.decryptContent(readBuff, len, read);
                stream.write(decryptData, len, decryptData.length);
                stream.flush();
            }

            decryptData = provider.decryptDoFinal();
            stream.write(decryptData, len, decryptData.length);
            stream.flush();
        } catch (final IOException ioException) {
            // An IOException, such as the client closing the connection, is logged and swallowed
            // so that run still reaches its cleanup.
            Log.e(HTTP_SERVER_TAG, "Connection closed from reading end. " + ioException.getMessage());
        }

    }

    /**
     * Copies the file unchanged in 16 KB chunks after the header, flushing after each write.
     */
    private void writeToOutputStream(final BufferedInputStream inputStream,
                                     final BufferedOutputStream stream) throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
        try {
            final int BUFFER = 16384;
            final byte readBuff[] = new byte[BUFFER];
            int len = 0;
            stream.write(RESPONSE_HEADER.getBytes());
            stream.flush();
            while ((len = inputStream.read(readBuff)) > 0) {
                stream.write(readBuff, 0, len);
                stream.flush();
            }
            stream.flush();
        } catch (final IOException ioException) {
            Log.e(HTTP_SERVER_TAG, "Connection closed from reading end. " + ioException.getMessage());
        }
    }

}
