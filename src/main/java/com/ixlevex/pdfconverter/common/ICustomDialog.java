/*
 * Callers pass one of the five byte codes to show or dismiss that kind of dialog.
 */
package com.ixlevex.pdfconverter.common;

public interface ICustomDialog
{
    final static byte DIALOGTYPE_PASSWORD = 0x00;
    final static byte DIALOGTYPE_ENCODE = 0x01;
    final static byte DIALOGTYPE_LOADING = 0x02;
    final static byte DIALOGTYPE_ERROR = 0x03;
    final static byte DIALOGTYPE_FIND = 0x04;

    void showDialog(byte dialogType);
    void dismissDialog(byte dialogType);
}
