package com.sytania.firebird.module.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.SourceData;
import com.sytania.firebird.AppTestBase;
import com.sytania.firebird.R;
import com.sytania.firebird.constants.SysConstants;
import com.sytania.firebird.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner. The host has no camera: a frame is made from a code image of our own, decoded by the decoder the screen set
 * up, and handed to the screen the way the scanner's decoder thread does (a decode-succeeded message).
 */
@Config(instrumentedPackages = "com.google.zxing.client.android", shadows = ScanTest.BeepCounter.class)
public class ScanTest extends AppTestBase {

    /** A camera frame (luminance plane) showing the code. */
    private static SourceData frame(BarcodeFormat format, String text) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, 400, format == BarcodeFormat.QR_CODE ? 400 : 120);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                nv21[j * width + i] = (byte) (matrix.get(i, j) ? 0 : 255);
            }
        }
        SourceData data = new SourceData(nv21, width, height, ImageFormat.NV21, 0);
        data.setCropRect(new Rect(0, 0, width, height));
        return data;
    }

    /**
     * The host can't play the beep (the JVM refuses Android's file-descriptor access without --add-opens): the
     * scanner's beeper counts beeps instead.
     */
    @Implements(BeepManager.class)
    public static class BeepCounter {
        static int beeps;

        @Implementation
        protected MediaPlayer playBeepSound() {
            beeps++;
            return null;
        }
    }

    /** Decodes the frame with the screen's decoder; delivers it as the decoder thread would. Null: not decoded. */
    private static Result scan(Activity scanner, SourceData frame) {
        return scan(scanner, frame, 1);
    }

    /** As scan, the code seen on that many frames: the decoder thread reports each before the screen takes one. */
    private static Result scan(Activity scanner, SourceData frame, int frames) {
        BarcodeView view = ((DecoratedBarcodeView) scanner.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        Result result = view.getDecoderFactory().createDecoder(new HashMap<>()).decode(frame.createSource());
        if (result != null) {
            Handler handler = ReflectionHelpers.getField(view, "resultHandler");
            for (int i = 0; i < frames; i++) {
                Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                        new BarcodeResult(result, frame)).sendToTarget();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void scanFromMineOpensThePage() throws Exception {
        logIn("13800000002", "abc12345");
        MainActivity main = WebPageTest.mineTab();
        View scanRow = main.findViewById(R.id.layout_scan);
        waitUntil("the scan row", () -> scanRow.getVisibility() == View.VISIBLE);
        click(scanRow);
        ScanActivity scanner = follow(main, ScanActivity.class);
        BeepCounter.beeps = 0;

        String url = "https://h5.app.example/finance-h5/activityDetails?id=5";
        scan(scanner, frame(BarcodeFormat.QR_CODE, url));
        PureWebActivity page = follow(scanner, PureWebActivity.class);
        assertEquals(url, shadowOf(WebPageTest.webView(page)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.ntb).getVisibility());
        assertTrue(!scanner.isFinishing());
        assertEquals(1, BeepCounter.beeps);
    }

    @Test
    public void scanForCallerAndFormats() throws Exception {
        // A caller that asks for the text (a plain intent is callback mode) gets it back, Code 39 too.
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra(SysConstants.ISCALLBACK, true)).setup().get();
        BeepCounter.beeps = 0;
        // Formats other than QR and Code 39 are not decoded.
        assertNull(scan(scanner, frame(BarcodeFormat.CODE_128, "FB2024")));
        assertEquals(null, shadowOf(scanner).getResultIntent());
        assertEquals(0, BeepCounter.beeps);

        scan(scanner, frame(BarcodeFormat.CODE_39, "FB-2024"));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("FB-2024", shadowOf(scanner).getResultIntent().getStringExtra("QR_CODE"));
        assertTrue(scanner.isFinishing());
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void oneCodeSeenOnTwoFramesOpensOnePage() throws Exception {
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra(SysConstants.ISCALLBACK, false)).setup().get();
        BeepCounter.beeps = 0;
        scan(scanner, frame(BarcodeFormat.QR_CODE, "https://h5.app.example/finance-h5/activityDetails?id=5"), 2);
        assertEquals(PureWebActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(scanner).getNextStartedActivity());
        assertEquals(1, BeepCounter.beeps);
    }

    @Test
    public void aCallerAskingForTheTextWaitsForTheResult() {
        MainActivity main = startMain(true);
        ScanActivity.launch(main, true);
        assertEquals(ScanActivity.REQUEST_SCAN, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }
}
