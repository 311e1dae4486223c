/*
 * Deprecated helper that turns a status code or message text into a Message posted to its own
 * Handler; that handler's switch does nothing for any what value, so neither showDialogMessage
 * overload has a visible effect.
 */
package com.zalrelor.user.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrelor.user.util.CommonUtils;

/**
 * The Class MessageDialog.
 */
@Deprecated
public class MessageDialog {

	/** The Constant DEFAULTMESSAGE. */
	public final static String DEFAULTMESSAGE = "请求数据异常!";
	
	/** The handler. */
	private Handler handler = null;
		
	private Context context;
	/**
	 * Instantiates a new message dialog.
	 *
	 * @param paraContext the para context
	 */
	public MessageDialog( Context paraContext ){
		// The no-argument Handler binds to the constructing thread's Looper, so construction must
		// happen on a thread that has one, such as the main thread.
		initMsgHandler();
		context = paraContext;
	}
	
	/**
	 * Inits the msg handler.
	 */
	void initMsgHandler(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {				
			     switch(msg.what){
			     		case 1:
			     			case 2:
			     			case 3: break;
			     			case 4: break;	                
			     			default: break;
			     }
			}
		};
	}
		
	public void showDialogMessage( String pstrMessage ){
		Message message = new Message();
		// Non-empty text is sent as what 10 with the string as obj; text that CommonUtils.isEmpty
		// treats as empty sends what 4 with no payload.
		if( !CommonUtils.isEmpty(pstrMessage) ){
			message.what = 10;
			message.obj = pstrMessage;
		}else{
			message.what = 4;
		}
		handler.sendMessage( message );
	}
	
	public void showDialogMessage( int itype ){
		Message message = new Message();
		switch( itype ){
			case 1:message.what = itype;handler.sendMessage( message ); break;
			case 2:message.what = itype;handler.sendMessage( message ); break;
			default: message.what = itype;handler.sendMessage( message ); break;
		}
	}
}
