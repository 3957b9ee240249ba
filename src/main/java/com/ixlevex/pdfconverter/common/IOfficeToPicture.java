package com.ixlevex.pdfconverter.common;

import android.graphics.Bitmap;

public interface IOfficeToPicture
{
    /**
     * Fully qualified class name held as a plain string. Moving or renaming that class needs this
     * updated as well.
     */
    final static String INSTANCE_CLASS_PATH = "com.ixlevex.pdfconverter.officereader.OfficeToPicture";

    /**
     * Two distinct byte codes, 0 and 1.
     */
    static final byte VIEW_CHANGING  = 0x00;
    static final byte VIEW_CHANGE_END  = 0x01;
    /**
     * Set bitmap output capture mode
     * @param modeType
     */
    void setModeType(byte modeType);
    /**
     *
     * @return  the current capture mode
     */
    byte getModeType();
    /**
     * Get the output bitmap
     *
     * @param width  width of output bitmap
     * @param height height of output bitmap
     */
    Bitmap getBitmap(int width, int height);
    /**
     * Support scaling state
     */
    boolean isZoom();

    void dispose();

    void callBack(Bitmap bitmap);

}
