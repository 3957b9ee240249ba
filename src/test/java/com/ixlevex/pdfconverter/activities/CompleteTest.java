/*
 * Checks what each Complete card starts, what the feedback cards do, and that ad slots on four
 * screens end hidden when no ad loads. Each test gets storage, a PDF in Downloads, and a Complete
 * screen given that PDF's path.
 */
package com.ixlevex.pdfconverter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.ixlevex.pdfconverter.Host;
import com.ixlevex.pdfconverter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/**
 * The Complete screen's actions, and its ad slots, which hide with no ad to fill them.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteTest {

    File pdf;
    CompleteActivity complete;

    @Before
    public void setUp() throws IOException {
        Host.setUpStorage();
        pdf = PdfViewerTest.pdf(Host.publicFile(Environment.DIRECTORY_DOWNLOADS, "made.pdf"), 1, null);
        complete = Robolectric.buildActivity(CompleteActivity.class, new Intent().putExtra("path", pdf.getPath())).setup().get();
    }

    Intent tap(int card) {
        complete.findViewById(card).performClick();
        // Each tap moves both queues of started intents on by one, so taps must be checked in the
        // order they start.
        return Host.sent(complete);
    }

    @Test
    public void opensAndSharesThePdf() {
        Intent open = tap(R.id.cardOpenWith);
        assertEquals(PdfViewerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(pdf.getPath(), open.getStringExtra("path"));
        assertTrue(open.getBooleanExtra("isFromComplete", false));

        // The share card starts a chooser, and its wrapped intent carries the PDF as a content URI
        // under the app's provider authority.
        Intent any = tap(R.id.cardShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", any.getType());
        assertEquals(complete.getPackageName() + ".provider", any.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getAuthority());
        // Card ids are kept as strings so each pair fits one String array; each app card's wrapped
        // intent must target that package.
        String[][] apps = {{"com.google.android.gm", "" + R.id.cardGmail}, {"com.instagram.android", "" + R.id.cardInsta},
                {"com.whatsapp", "" + R.id.cardWhatsapp}};
        for (String[] app : apps) {
            assertEquals(app[0], tap(Integer.parseInt(app[1])).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getPackage());
        }
        // The cardTwitter tap starts a send intent itself, not a chooser, so its action and stream
        // are read directly.
        Intent twitter = tap(R.id.cardTwitter);
        assertEquals(Intent.ACTION_SEND, twitter.getAction());
        assertTrue(twitter.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void feedbackFacesThankOrAskForARating() {
        complete.findViewById(R.id.cardHappy).performClick();
        // Only that a dialog shows is checked, not what it says.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        complete.findViewById(R.id.cardBad).performClick();
        assertEquals("Thank You For Your Feedback", ShadowToast.getTextOfLatestToast());
        // Feedback given: back leaves at once, with no caller to tell.
        complete.onBackPressed();
        assertTrue(complete.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(complete).getResultCode());
    }

    @Test
    public void adSlotsHideWhenNoAdFills() {
        // PdfViewerTest.open gives the viewer screen for the same PDF.
        Activity[] screens = {complete, Robolectric.buildActivity(SavedActivity.class).setup().get(),
                PdfViewerTest.open(pdf), Robolectric.buildActivity(ListActivity.class).setup().get()};
        // The ad load result arrives asynchronously, so the test waits on Complete's native slot
        // and then expects the other banners to be hidden already.
        Host.waitFor(() -> complete.findViewById(R.id.nativeAdMainLayout).getVisibility() == View.GONE);
        // The loop starts at 1 because Complete is checked through its native slot above.
        for (int i = 1; i < screens.length; i++) {
            assertEquals(View.GONE, screens[i].findViewById(R.id.frmMainBannerView).getVisibility());
        }
    }
}
