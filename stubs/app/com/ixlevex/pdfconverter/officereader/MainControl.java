/*
 * Stand-in for the office renderer (the engine that lays out and draws Word and PowerPoint files),
 * which is not rebuilt: reading the files is handed on to Apache POI.
 */
package com.ixlevex.pdfconverter.officereader;

import android.content.Context;
import android.view.View;

import com.ixlevex.pdfconverter.pg.control.Presentation;
import com.ixlevex.pdfconverter.wp.control.Word;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Opens a .doc, .docx, .ppt or .pptx file and gives the view that shows it.
 */
public class MainControl {

    private final View view;

    public MainControl(Context context, String path) throws IOException {
        File file = new File(path);
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".doc") || name.endsWith(".docx")) {
            view = new Word(context, file);
        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            view = new Presentation(context, file);
        } else {
            throw new IOException("Not a Word or PowerPoint file: " + path);
        }
    }

    public View getView() {
        return view;
    }
}
