/*
 * One submitted form field: its name, whether it is a file, its content type, its text value and
 * an input stream.
 */
package net.jalvovia;

import java.io.InputStream;

public interface FormField {
    String getName();

    boolean isFile();

    String getContentType();

    InputStream getInputStream();

    String value();
}
