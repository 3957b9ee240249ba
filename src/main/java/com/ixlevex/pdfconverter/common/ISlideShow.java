/*
 * Byte codes for slide-show actions (begin, exit, previous or next step or slide) and an exit
 * callback.
 */
package com.ixlevex.pdfconverter.common;

public interface ISlideShow
{
    final static byte SlideShow_Begin = 0x00;
    final static byte SlideShow_Exit = 0x01;
	final static byte SlideShow_PreviousStep = 0x02;
	final static byte SlideShow_NextStep = 0x03;
	final static byte SlideShow_PreviousSlide = 0x04;
	final static byte SlideShow_NextSlide = 0x05;
	void exit();
}
