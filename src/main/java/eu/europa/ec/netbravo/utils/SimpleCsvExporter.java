/*
 * Builds a CSV file in memory and writes it out in one pass. Columns are declared first with
 * addField, each flagged as text or not. appendRow starts a new row sized to the current column
 * count, setFieldValue fills the current row by column name, and save commits the pending row.
 * save then writes an optional header plus every row, with each line ending in CRLF.
 */
package eu.europa.ec.netbravo.utils;

import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimpleCsvExporter {

    private final String LOG_TAG = "SimpleCsvExporter";

    private final String separator;
    private final String textDelimiter;

    private final List<String[]> rows;
    private final List<Boolean> isText;
    private final List<String> fieldNames;

    /**
     * Row being filled. It is null until the first appendRow and joins rows only when the next
     * appendRow or save runs.
     */
    private String[] actualRow = null;


    public SimpleCsvExporter(String csvSeparator, String textDelim) {
        rows = new ArrayList<>();
        isText = new ArrayList<>();
        fieldNames = new ArrayList<>();

        this.separator = csvSeparator;
        this.textDelimiter = textDelim;
    }

    public void addField(String name, Boolean isTextField) {
        this.fieldNames.add(name);
        this.isText.add(isTextField);
    }

    public void appendRow() {
        if (actualRow != null) {
            this.rows.add(actualRow);
        }

        // The array length is fixed here, so columns added after this point do not fit rows
        // already started.
        actualRow = new String[fieldNames.size()];
    }

    /**
     * Matches names case-insensitively and returns the position of the first match, or -1 when
     * none matches.
     */
    private int findFieldValue(String fieldName) {
        int index = 0;
        for (String cursorField : this.fieldNames) {
            if (cursorField.compareToIgnoreCase(fieldName) == 0) {
                return index;
            }

            index++;
        }

        return -1;
    }

    public void setFieldValue(String fieldName, String fieldValue) {
        int index = findFieldValue(fieldName);

        // Unknown field names are silently ignored.
        if (index >= 0) {
            actualRow[index] = fieldValue;
        }
    }

    public void save(String fullPathToSaveFile, Boolean includeHeader) {
        // Pushes the row still being filled so that it gets written.
        this.appendRow();

        BufferedWriter bw = null;
        try {
            File file = new File(fullPathToSaveFile);
            // FileWriter truncates an existing file, so each save replaces the previous content.
            bw = new BufferedWriter(new FileWriter(file));

            if (includeHeader) {
                writeHeader(bw);
            }

            for (String[] record : this.rows) {
                writeRow(record, bw);
            }
        } catch (Exception e) {
            SmartDebugUtils.logError(LOG_TAG, "Unknow error saving measures:" + e.getMessage(), e);
        } finally {
            try {
                bw.flush();
                bw.close();
            } catch (Exception e) {
            }
        }
    }

    private void writeHeader(BufferedWriter file) throws IOException {
        StringBuilder sb = new StringBuilder();

        for (String fieldName : this.fieldNames) {
            if (sb.length() > 0) {
                sb.append(separator);
            }

            sb.append(fieldName);
        }
        sb.append("\r\n");

        file.write(sb.toString());
    }

    private void writeRow(String[] row, BufferedWriter file) throws IOException {
        int index = 0;
        StringBuilder sb = new StringBuilder();

        for (String fieldValue : row) {
            String csvValue = "";
            // Null values become empty cells. The text flag is looked up by column position.
            if (fieldValue != null) {
                if (isText.get(index)) {
                    //Add text delimiter
                    fieldValue = fieldValue.replace("\"", "");
                    fieldValue = textDelimiter + fieldValue + textDelimiter;
                }
                csvValue = fieldValue;
            }

            if (sb.length() > 0) {
                sb.append(separator);
            }

            sb.append(csvValue);

            index++;
        }
        sb.append("\r\n");

        file.write(sb.toString());
    }

}
