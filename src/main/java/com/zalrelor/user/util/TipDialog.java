/*
 * A tip dialog with three layouts chosen by mode: 3 is a progress view with one button, 1 is a
 * single button, and anything else shows two buttons. The text setters only store strings;
 * onCreate applies them through findView, setListener and initView, so they must be set before the
 * first show. setProgressText and setProgress write to views directly and work only in mode 3
 * after creation. Button clicks are forwarded to whichever listeners were set.
 */
package com.zalrelor.user.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrelor.user.R;

/**
 * 提示框(对话框)
 * 
 */
public class TipDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnDialogListener mOnDialogListener;
    private OnOneButtonDialogListener mOneButtonListener;
    private String mTitle;
    private String mMessage;
    private String mPositive;
    private String mNegative;
    private String mDone;
    private TextView mTitleTextView;
    private TextView mMessageTextView;
    private TextView mProgressText;
    private Button mNegativeButton;
    private Button mPositiveButton;
    private Button mDoneButton;
    private ProgressBar mProgressBar;
    private View mProgressLayout;
    private View oneButton,twoButton;

    /**
     * Stays 0 when the one-argument constructor is used, which selects the two-button layout.
     */
    private int mDialogMode;
    /**
     * Uses the dialog style and leaves mContext null and the mode 0.
     */
    public TipDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Uses the dialog_untran style and records the mode that decides the layout in initView.
     */
    public TipDialog(Context context, int mode) {
        super(context, R.style.dialog_untran);
        mContext = context;
        mDialogMode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must exist before findView, and initView needs the found
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_layout);
        findView();
        setListener();
        initView();

    }

    private void findView() {
        mTitleTextView = (TextView) findViewById(R.id.dialog_title);
        mMessageTextView = (TextView) findViewById(R.id.dialog_content);
        mPositiveButton = (Button) findViewById(R.id.positive_button);
        mNegativeButton = (Button) findViewById(R.id.negative_button);
        mProgressLayout = findViewById(R.id.progress_layout);
        mDoneButton = (Button) findViewById(R.id.ok_button);
        twoButton=findViewById(R.id.two_button);
        oneButton=findViewById(R.id.one_button);
    }

    private void setListener() {
        mPositiveButton.setOnClickListener(this);
        mNegativeButton.setOnClickListener(this);
        mDoneButton.setOnClickListener(this);
    }

    /**
     * Stored texts that were never set are null, and the TextView shows them as empty. Mode 3
     * labels the single button with mDone, while mode 1 uses mPositive.
     */
    private void initView() {
        mTitleTextView.setText(mTitle);
        mMessageTextView.setText(mMessage);
        // 3: progress dialog, 1: single button, otherwise two buttons
        if (mDialogMode == 3) {
            mMessageTextView.setVisibility(View.GONE);
            mProgressLayout.setVisibility(View.VISIBLE);
            // The progress views are looked up only in mode 3. In other modes these fields stay
            // null, so the progress setters would throw.
            mProgressText = (TextView) findViewById(R.id.update_progresstext);
            mProgressBar=(ProgressBar) findViewById(R.id.update_progressbar);
            oneButton.setVisibility(View.VISIBLE);
            twoButton.setVisibility(View.GONE);
            mDoneButton.setText(mDone);
        } else if(mDialogMode == 1){
        	mMessageTextView.setVisibility(View.VISIBLE);
            mProgressLayout.setVisibility(View.GONE);
            oneButton.setVisibility(View.VISIBLE);
            twoButton.setVisibility(View.GONE);
            mDoneButton.setText(mPositive);
        }else {
            mMessageTextView.setVisibility(View.VISIBLE);
            mProgressLayout.setVisibility(View.GONE);

            twoButton.setVisibility(View.VISIBLE);
            oneButton.setVisibility(View.GONE);
            mPositiveButton.setText(mPositive);
            mNegativeButton.setText(mNegative);
        }
    }

    public void setTitleText(String title) {
        mTitle = title;
    }

    public void setMessageText(String msg) {
        mMessage = msg;
    }

    public void setPositiveText(String text) {
        mPositive = text;
    }

    public void setNegativeText(String text) {
        mNegative = text;
    }

    public void setDoneText(String text) {
        mDone = text;
    }

    /**
     * Requires mode 3 and a dialog that has already been created, because mProgressText is
     * assigned in initView.
     */
    public void setProgressText(String text) {
        mProgressText.setText(text);
    }
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }
    
    @Override
    public void onClick(View v) {
        // The two-button buttons call mOnDialogListener, so it must be set before a click. The done
        // button calls whichever listeners are set. The negative button does not dismiss the
        // dialog. The other two dismiss it after the callback.
        switch (v.getId()) {
            case R.id.positive_button:
                mOnDialogListener.onPositiveButton(this);
                dismiss();
                break;
            case R.id.negative_button:
                mOnDialogListener.onNegativeButton(this);
                break;
            case R.id.ok_button:
                if (mOnDialogListener != null) {
                    mOnDialogListener.onPositiveButton(this);
                }
                if (mOneButtonListener != null) {
                    mOneButtonListener.onPositiveButton();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Required before clicking either two-button button, since those call this listener without a
     * null check.
     */
    public void setOnDialogListener(OnDialogListener l) {
        mOnDialogListener = l;
    }

    /**
     * Called by the single done button, after the two-button listener if one is set.
     */
    public void setOnOneButtonDialogListener(OnOneButtonDialogListener l) {
        mOneButtonListener = l;
    }

    public interface OnDialogListener {
        void onPositiveButton(Dialog dialog);
        void onNegativeButton(Dialog dialog);
    }

    public interface OnOneButtonDialogListener {
        void onPositiveButton();
    }
    
    public interface OnDateTimeSetListener {
        void onDateTimeSet(int year, int month, int day);
    }

}
