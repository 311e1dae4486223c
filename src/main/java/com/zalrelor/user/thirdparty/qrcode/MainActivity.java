/*
 * Main screen: it sets a title-less layout and attaches one shared click listener to both image
 * buttons. When an activity started with request code 0 returns RESULT_OK, onActivityResult shows
 * that result's "RESULT" string extra in a text view.
 */
package com.zalrelor.user.thirdparty.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalrelor.user.R;

public class MainActivity extends Activity {

    private ImageButton scanbutton = null;
    private ImageButton buildbutton = null;
    private TextView codemessage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 除去程式標題欄
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        codemessage = (TextView) findViewById(R.id.textView2);
        scanbutton.setOnClickListener(scan);
        buildbutton.setOnClickListener(scan);
    }

    private View.OnClickListener scan = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results leave the text view unchanged.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String num = data.getStringExtra("RESULT");
                codemessage.setText(num);
            }
        }
    }
}
