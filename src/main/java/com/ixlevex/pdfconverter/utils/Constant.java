/*
 * Fixed strings shared by the screens: the output folder name, the policy links, the storage
 * disclosure text, the Pro image folder and the file-URI prefix.
 */
package com.ixlevex.pdfconverter.utils;

public class Constant {

    /**
     * The app's folder in Downloads, where the converted PDFs are written.
     */
    public static final String FOLDER_NAME = "Word PPT to PDF";

    public static final String PRIVACY_POLICY_URL = "https://www.example.com/pdfconverter/privacy-policy";
    public static final String TERMS_OF_SERVICE_URL = "https://www.example.com/pdfconverter/terms-of-service";

    /**
     * Both parts are compile-time constants, so the folder name is joined in when the class is
     * compiled and changing FOLDER_NAME changes this text too.
     */
    public static final String DISCLOSURE_DIALOG_DESC = "This app reads the Word (.doc, .docx) and PowerPoint (.ppt, .pptx) files on your device's storage to list and show them. "
            + "It writes the PDFs it makes to Downloads/" + FOLDER_NAME + ", where you can open, rename, share or delete them. "
            + "A PDF that another app opens with it is copied into the app's own folder while it is shown. "
            + "Your files stay on your device: the app uploads none of them.";

    /**
     * The asset folder that the Pro screen's images are loaded from; names are relative to it.
     */
    public static final String ASSEST_PATH = "file:///android_asset/pro/";

    /**
     * Marks a URI whose file FileUtils.getPath can give directly; any other URI is copied first.
     */
    public static final String pdfPattern = "file://";
}
