// Stand-in for WeChat pay's result activity (the WeChat SDK can't be had): it never pays. It answers
// at once with RESULT_CODE -2 (the user cancelled), so the caller reports "not paid" to the web page.
package com.sytania.firebird.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started for a result with the extras "payInfo" (WechatPayInfo) and "extData". Answers RESULT_OK
 * with the int extra "RESULT_CODE": 0 paid, -2 cancelled. This stand-in always answers -2.
 */
public class WXPayEntryActivity extends Activity {

    private static final int CODE_CANCELLED = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("RESULT_CODE", CODE_CANCELLED);
        setResult(RESULT_OK, data);
        finish();
    }
}
