/*
 * Voice search screen built on the platform SpeechRecognizer. onCreate creates the recogniser only
 * when one is available. Each button press checks the record permission and asks for it if needed,
 * and then starts listening. The listener callbacks update the status text and turn the button off
 * while listening and back on when listening ends with onResults or onError. A non-blank final
 * result is trimmed and opens SearchProductActivity, after which this screen closes.
 */
package com.zalrelor.user.ida;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.search.SearchProductActivity;

import java.util.ArrayList;

/**
 * Voice input for the search. The recogniser is the device's own speech service; where the host
 * has none the screen says so. The recognised text opens the search screen under "keywords".
 */
public class IatDemo extends BaseActivity implements View.OnClickListener, RecognitionListener {
    /**
     * The request code passed to requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    private static final int RECORD_AUDIO_CODE = 1;
    private RelativeLayout rl_iat_back;
    private TextView tv_iat_result;
    private Button btn_iat_start;
    private SpeechRecognizer speechRecognizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iat_demo);
        rl_iat_back = (RelativeLayout) findViewById(R.id.rl_iat_back);
        rl_iat_back.setOnClickListener(this);
        tv_iat_result = (TextView) findViewById(R.id.tv_iat_result);
        btn_iat_start = (Button) findViewById(R.id.btn_iat_start);
        btn_iat_start.setOnClickListener(this);
        // When no recogniser exists, speechRecognizer stays null and the button is disabled. This
        // keeps startListening from being reached, since it would otherwise dereference null.
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            speechRecognizer.setRecognitionListener(this);
            tv_iat_result.setText("点击下方按钮，说出药品名称");
        } else {
            tv_iat_result.setText("本机没有语音识别服务，无法使用语音输入");
            btn_iat_start.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_iat_back:
                finish();
                break;
            case R.id.btn_iat_start:
                // Listening starts at once when the permission is already held. Otherwise the
                // request runs asynchronously and its answer arrives in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startListening();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_CODE);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RECORD_AUDIO_CODE) {
            // grantResults can be empty when the permission dialog is dismissed, so the length is
            // checked before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startListening();
            } else {
                showMessage("请授予录音权限");
            }
        }
    }

    private void startListening() {
        // Asks for free-form Chinese dictation. EXTRA_PARTIAL_RESULTS makes the service call
        // onPartialResults with interim text before the final onResults.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        speechRecognizer.startListening(intent);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        tv_iat_result.setText("请说话...");
        // Disabling the button while listening stops a second startListening from overlapping the
        // running session. onError and onResults both turn it back on.
        btn_iat_start.setEnabled(false);
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        tv_iat_result.setText("正在识别...");
    }

    @Override
    public void onError(int error) {
        btn_iat_start.setEnabled(true);
        // Permission and network errors get their own messages. Every other code, such as no match
        // or a speech timeout, asks the user to speak again.
        if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
            tv_iat_result.setText("请授予录音权限");
        } else if (error == SpeechRecognizer.ERROR_NETWORK || error == SpeechRecognizer.ERROR_NETWORK_TIMEOUT) {
            tv_iat_result.setText("网络异常，语音识别失败");
        } else {
            tv_iat_result.setText("没有听清，请再说一次");
        }
    }

    @Override
    public void onResults(Bundle results) {
        btn_iat_start.setEnabled(true);
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // A missing list, an empty list or a first result that is only whitespace all count as not
        // heard. The first entry is used because results are ranked best first.
        if (texts == null || texts.isEmpty() || texts.get(0).trim().length() == 0) {
            tv_iat_result.setText("没有听清，请再说一次");
            return;
        }
        String text = texts.get(0).trim();
        tv_iat_result.setText(text);
        Intent it = new Intent(this, SearchProductActivity.class);
        it.putExtra("keywords", text);
        startActivity(it);
        // finish closes this screen, so pressing back from the search results does not return to
        // voice input.
        finish();
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        // Interim text is shown as it arrives, untrimmed. The final result in onResults replaces
        // it.
        ArrayList<String> texts = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null && !texts.isEmpty()) {
            tv_iat_result.setText(texts.get(0));
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    protected void onDestroy() {
        // speechRecognizer is null when the device has no recogniser. Otherwise it is destroyed to
        // release its connection to the speech service.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }
}
