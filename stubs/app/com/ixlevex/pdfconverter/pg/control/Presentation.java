/*
 * Stand-in for the office renderer (the engine that lays out and draws Word and PowerPoint files),
 * which is not rebuilt: reading the files is handed on to Apache POI.
 */
package com.ixlevex.pdfconverter.pg.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * A PowerPoint file's slides, each drawn by POI into a slide-sized bitmap. Shows its slides one
 * under another.
 */
public class Presentation extends LinearLayout {

    private final SlideShow<?, ?> slideShow;
    private final List<? extends Slide<?, ?>> slides;

    public Presentation(Context context, File file) throws IOException {
        super(context);
        setOrientation(VERTICAL);
        slideShow = SlideShowFactory.create(file, null, true);
        slides = slideShow.getSlides();
        for (int i = 1; i <= getSlideCount(); i++) {
            ImageView slide = new ImageView(context);
            slide.setAdjustViewBounds(true);
            slide.setImageBitmap(slideToImage(i));
            slide.setPadding(0, 8, 0, 8);
            addView(slide);
        }
    }

    public int getSlideCount() {
        return slides.size();
    }

    /**
     * A new bitmap of the slide (1-based), which the caller may recycle.
     */
    public synchronized Bitmap slideToImage(int slide) {
        Dimension size = slideShow.getPageSize();
        BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, size.width, size.height);
        slides.get(slide - 1).draw(graphics);
        graphics.dispose();
        Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(image.getRGB(0, 0, size.width, size.height, null, 0, size.width), 0, size.width, 0, 0, size.width, size.height);
        return bitmap;
    }
}
