/*
 * Copies one open file stream into another through their NIO channels in a single transferTo call.
 * Both channels are closed afterwards, and so are the streams that own them.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

    public static void copyFile(FileInputStream in, FileOutputStream out) throws IOException {
        FileChannel inChannel = null, outChannel = null;
        try {
            inChannel = in.getChannel();
            outChannel = out.getChannel();
            // Transfers from position 0 for the channel's full size, so the whole input file is
            // sent no matter where the stream was positioned.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            // the output channel is closed even when closing the input channel fails
            try {
                if (inChannel != null)
                    inChannel.close();
            } finally {
                if (outChannel != null)
                    outChannel.close();
            }
        }
    }

}
