/*
 * Streams a file as an OkHttp request body in 60 KB chunks. After writing each chunk, it reports
 * the cumulative percentage sent to an UploadCallbacks listener. Errors during the write notify
 * the listener and are rethrown as IOException.
 */
package com.evvalor.educomp.home.task;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class RetrofitUpload extends RequestBody {
    /**
     * 60 * 1024 = 61440 bytes per read.
     */
    private static final int DEFAULT_BUFFER_SIZE = 60 * 1024;
    private File mFile;
    private String mPath;

    private UploadCallbacks mListener;

    public RetrofitUpload(File file, UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }


    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() throws IOException {
        // Reporting the file size lets OkHttp send a fixed-length body rather than a chunked one.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;

        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Each chunk waits 100 ms before it is written, so a file needing ten reads takes
                // at least one second to send.
                Thread.sleep(100);
                uploaded += read;
                sink.write(buffer, 0, read);
                // The multiplication happens in long before the division. For a 153600-byte file,
                // reads of 61440, 61440 and 30720 bytes give 40, 80 and 100. An empty file never
                // enters the loop, so the division never sees zero.
                mListener.onProgressUpdate((int) (100 * uploaded / fileLength));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mListener.onError();
            if (ex instanceof InterruptedException) {
                // Restores the interrupt flag that catching InterruptedException cleared, so
                // callers can still see the interruption.
                Thread.currentThread().interrupt();
            }
            // writeTo may only throw IOException, so other exceptions are wrapped.
            throw ex instanceof IOException ? (IOException) ex : new IOException(ex);
        } finally {
            // The stream is closed on both normal and failing paths.
            in.close();
        }
    }


    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }
}
