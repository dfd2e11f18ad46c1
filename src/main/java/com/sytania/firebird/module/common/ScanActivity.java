package com.sytania.firebird.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.constants.SysConstants;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Arrays;
import java.util.List;

/**
 * Scans QR and Code 39 codes. When isCallback is true, the text is returned to the caller and the
 * screen closes. Otherwise the text is opened in PureWebActivity.
 */
public class ScanActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener, View.OnClickListener {
    private DecoratedBarcodeView barcodeScannerView;
    private Button switchFlashlightButton;
    private boolean isTorchOn = false;
    private boolean isCallback = true;
    private BeepManager beepManager;
    /** A code was taken; frames decoded before the scanner stopped still report it, and are dropped. */
    private boolean codeTaken = false;
    /** The request code under which a caller that asks for the text gets it in onActivityResult. */
    public static final int REQUEST_SCAN = 3002;

    public static void launch(BaseActivity activity, boolean isCallback) {
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra(SysConstants.ISCALLBACK, isCallback);
        // Only a caller that asks for the text waits for a result (a negative code asks for none).
        activity.startActivityForResult(intent, isCallback ? REQUEST_SCAN : -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_scanner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isCallback stays true unless the extra is present, so a plain Intent gets callback mode.
        if (getIntent().hasExtra(SysConstants.ISCALLBACK)) {
            isCallback = getIntent().getBooleanExtra(SysConstants.ISCALLBACK, false);
        }
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        barcodeScannerView.setTorchListener(this);

        switchFlashlightButton = findViewById(R.id.switch_flashlight);
        switchFlashlightButton.setOnClickListener(this);

        // initializeFromIntent sets a decoder factory of its own, so the formats are set after it.
        barcodeScannerView.initializeFromIntent(getIntent());
        // Only these two formats are decoded; other barcodes are never reported.
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        barcodeScannerView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        // Continuous mode calls barcodeCallback for every decode until the view is paused or the
        // activity finishes.
        barcodeScannerView.decodeContinuous(barcodeCallback);


        // This is safe to create after decoding is armed. Results only arrive once onResume starts
        // the camera, which is after onCreate returns.
        beepManager = new BeepManager(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (codeTaken) {
                return;
            }
            codeTaken = true;
            Log.d("", "barcodeResult: " + result.getText());
            beepManager.playBeepSound();
            String codeText = result.getText();
            if (isCallback) {
                Intent intent = new Intent();
                intent.putExtra("QR_CODE", codeText);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Stops decoding until the scanner is shown again, so one code opens one page.
                barcodeScannerView.pause();
                PureWebActivity.launch(ScanActivity.this, codeText, "");
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };


    @Override
    public void initTopBar() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown again: the next code is taken.
        codeTaken = false;
        // The camera must follow the activity lifecycle, or it stays held while the screen is
        // hidden.
        barcodeScannerView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeScannerView.pause();
    }

    /**
     * isTorchOn is updated from the view's torch callbacks rather than from the click, so onClick
     * toggles from the real torch state.
     */
    @Override
    public void onTorchOn() {
        isTorchOn = true;
    }

    @Override
    public void onTorchOff() {
        isTorchOn = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.switch_flashlight) {
            if (isTorchOn) {
                barcodeScannerView.setTorchOff();
            } else {
                barcodeScannerView.setTorchOn();
            }
        }
    }

}
