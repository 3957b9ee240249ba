/*
 * Tells Word files from PowerPoint files by extension, ignoring case.
 */
package com.ixlevex.pdfconverter.utils;

import java.util.Locale;

/**
 * A kind of document and the file extensions it has.
 */
public enum FileRoot {
    WORD("doc", "docx"),
    PPT("ppt", "pptx");

    private final String[] extensions;

    FileRoot(String... extensions) {
        this.extensions = extensions;
    }

    public boolean matches(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            // The dot is required, so report.docx matches docx but not doc, and a file named just
            // docx matches nothing.
            if (name.endsWith("." + extension)) return true;
        }
        return false;
    }
}
