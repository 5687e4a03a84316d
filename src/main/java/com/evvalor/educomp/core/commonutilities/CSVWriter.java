package com.evvalor.educomp.core.commonutilities;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * Writes rows of comma-separated values. Every field is quoted, quotes inside it are doubled and
 * a null field is written empty; each row ends with a newline.
 */
public class CSVWriter {
    private final PrintWriter mWriter;

    public CSVWriter(Writer writer) {
        mWriter = new PrintWriter(writer);
    }

    public void writeNext(String[] row) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < row.length; i++) {
            if (i > 0) {
                line.append(',');
            }
            line.append('"').append(row[i] == null ? "" : row[i].replace("\"", "\"\"")).append('"');
        }
        mWriter.write(line.append('\n').toString());
    }

    public void close() throws IOException {
        mWriter.flush();
        mWriter.close();
        if (mWriter.checkError()) {
            throw new IOException("Failed to write CSV data");
        }
    }
}
