package com.zalrelor.user.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

/**
 * 
 * @ClassName: ShareEntryActivity
 * @Description: 微信授权、分享;qq、微博分享回调的导航Activity
 *
 */
public class ShareEntryActivity extends ShareCallbackActivity {
}
