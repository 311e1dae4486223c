/*
 * Downloads an APK update from the server, shows its progress, resumes a partly downloaded temp
 * file and then opens the package installer. onCreate reads the update bundle from the intent and
 * either starts a DownloadApk task at once or first asks the user in a dialog. The task streams
 * bytes on a background thread, feeds the progress views through onProgressUpdate and posts codes
 * 1 to 4 to the Handler built in init() for retry, failure and size messages. The static fileSize
 * and currProgress and the isRun flag are shared by the task, the handler and the cancel paths;
 * clearing isRun stops the copy loop at its next chunk.
 */
package com.zalrelor.user.activity.update;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.util.CommonUtils;


import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("HandlerLeak")
public class VAutoUpdate extends BaseActivity {
    private static final String TAG = "ErrandsVAutoUpdate.";
    /**
     * Created in init() on the UI thread. Code 1 shows a retry dialog, 2 and 4 show failure
     * dialogs that finish the activity, and 3 sets the progress maximum.
     */
    private Handler handler;
    /**
     * Built from the server address plus the bundle's "url". It stays null if that is malformed,
     * and getApkStream then returns null, so the task reports code 1.
     */
    private URL apkUrl;
    /**
     * Final name the temp file is renamed to. It is set in doInBackground and read again in
     * onPostExecute to check its length and install it.
     */
    private String downloadApkPath;
    private MyDownloadImageView downloadImageView;
	/**
	 * When this equals "1", every cancel or exit path and onPostExecute send the exit broadcast.
	 */
	private String url, eap_is_force_update;
    private ProgressBar progressbar;
    private TextView tv_progress, tv_cancel, file_size_tv;
    /**
     * Parsed as a float, so a "version" of "3" gives 3.0 and file names such as "3.0etemp.apk".
     */
    private float versionCode;
    /**
     * Static, so it is reset in onCreate. It holds the Content-Length from getApkStream, which is
     * -1 when the server sends none.
     */
    public static long fileSize = 0;
    /**
     * Bytes present in the temp file, counting both the resumed part and this run's writes. The
     * progress bar and the size text read it.
     */
    public static int currProgress;
    /**
     * Checked before each chunk is written. Cancel, back and onDestroy clear it so the task
     * returns null and leaves the temp file for a later resume.
     */
    private boolean isRun = true;
    private Bundle bundle;

    /**
     * Divides by 1024*1024 to two decimals with rounding mode 0 (round away from zero) and uses MB
     * only when the result is above 1. Otherwise it redoes the division by 1024. For example
     * 1572864 gives "1.5MB", while 1048576 gives 1.00, which is not above 1, so it shows
     * "1024.0KB". 1000 bytes becomes 0.9765… and rounds up to "0.98KB".
     */
    public static String bytes2kb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, 0).floatValue();
        String returnString = null;
        if (returnValue > 1)
            returnString = String.valueOf(returnValue) + "MB";
        else {
            BigDecimal kilobyte = new BigDecimal(1024);
            returnValue = filesize.divide(kilobyte, 2, 0).floatValue();
            returnString = String.valueOf(returnValue) + "KB";
        }
        return returnString;
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Both statics outlive the activity, so a new instance must not start from an earlier
        // download's numbers.
        fileSize = 0;
        currProgress = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_notification_layout);
        downloadImageView = (MyDownloadImageView) this.findViewById(R.id.miv_download_show);
        Intent it = this.getIntent();
        // A non-empty "mNotification" extra skips the confirmation dialog and starts the download
        // straight away.
        String mNotification = it.getStringExtra("mNotification");
        bundle = it.getBundleExtra("appUpdateInfo");
        String desc = bundle.getString("desc");
        // Removes carriage returns so the dialog message keeps only "\n" line breaks.
        if (!CommonUtils.isEmpty(desc))
            desc = desc.replace("\r", "");
        url = bundle.getString("url");
        versionCode = Float.parseFloat(bundle.getString("version"));
        eap_is_force_update = bundle.getString("eap_is_force_update");
        try {
            // Concatenated as plain text. On MalformedURLException the error is logged and apkUrl
            // stays null.
            apkUrl = new URL(HttpConstant.SERVER_IMAGE_ADDRESS + url);
        } catch (MalformedURLException e) {
            BaseApplication.logError(e);
        }
        if (!CommonUtils.isEmpty(mNotification)) {
            tv_progress = (TextView) findViewById(R.id.tv_download_progress);
            progressbar = (ProgressBar) this.findViewById(R.id.progressbar);
            file_size_tv = ((TextView) findViewById(R.id.tv_download_file_size));
            progressbar.setIndeterminate(false);
            tv_progress.setText("0%");
            file_size_tv.setText("-/-");
            DownloadApk downLoadApk = new DownloadApk(this);
            // Set before execute so the copy loop does not exit on a flag left false by an earlier
            // cancel.
            isRun = true;
            downLoadApk.execute();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(desc);
            builder.setIcon(R.drawable.ic_launcher);
            builder.setTitle("升级信息");
            // Not cancelable, so the user must press one of the two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                private TextView tv_run_back;
    
                public void onClick(DialogInterface dialog, int which) {
                    // Inflates a fresh view hierarchy, so every view below is looked up again
                    // after this call.
                    VAutoUpdate.this.setContentView(R.layout.download_notification_layout);
                    // The run-in-background button stops this task, then hands the same bundle to
                    // the download service with a "startNotification" extra and closes the
                    // activity.
                    tv_run_back = (TextView) findViewById(R.id.tv_run_back);
                    tv_run_back.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
								endProgressDialog();
								isRun = false;
								if ("1".equals(eap_is_force_update)) {
									Intent intent = new Intent();// 创建Intent对象
									intent.setAction("com.example.exitsystem.system_exit");// 设置Intent action属性
									VAutoUpdate.this.sendBroadcast(intent);
								}
								// The action is the app's package name plus
								// ".service.DownLoadEService", and setPackage limits the match to
								// this app.
								Intent it = new Intent(VAutoUpdate.this.getPackageName()+ ".service.DownLoadEService").setPackage(VAutoUpdate.this.getPackageName());
								it.putExtra("startNotification","startNotification");
								it.putExtra("appUpdateInfo", bundle);
								startService(it);
								finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
                        }
                    });
                    
                    // Cancel stops the copy loop and closes the activity without starting the
                    // service.
                    tv_cancel = (TextView) findViewById(R.id.tv_cancel);
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                endProgressDialog();
                                isRun = false;
                                if ("1".equals(eap_is_force_update)) {
                                    Intent intent = new Intent();// 创建Intent对象
                                    intent.setAction("com.example.exitsystem.system_exit");// 设置Intent action属性
                                    VAutoUpdate.this.sendBroadcast(intent);
                                }
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    tv_progress = (TextView) findViewById(R.id.tv_download_progress);
                    progressbar = (ProgressBar) findViewById(R.id.progressbar);
                    file_size_tv = ((TextView) findViewById(R.id.tv_download_file_size));
                    progressbar.setIndeterminate(false);
                    tv_progress.setText("0%");
					file_size_tv.setText("-/-");
	
					// Dismissed before the task starts, so only the progress layout remains on
					// screen.
					dialog.dismiss();
					
					DownloadApk downLoadApk = new DownloadApk(VAutoUpdate.this);
					isRun = true;
					downLoadApk.execute();
				}

			});
			// Declining only closes the activity and sends no exit broadcast, even for a forced
			// update.
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			builder.create().show();
		}
		
		// Runs on every path and assigns the handler that the task posts its codes to.
		init();
    }

    private void init() {
        // The no-argument Handler binds to the calling thread's Looper, here the UI thread, so
        // handleMessage can touch the views.
        handler = new Handler() {
        	// Shared by all cases. Codes 2 and 4 reuse a builder that code 1 left behind and only
        	// create one when none exists.
        	private AlertDialog alertDialog;
            private AlertDialog.Builder builder;
            
			@Override
			public void handleMessage(Message msg) {
				try {
					super.handleMessage(msg);
					switch(msg.what) {
						// Retry starts a new task. Any temp file already written makes that task
						// resume from the file's length.
						case 1: 
						{
							DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									progressbar.setIndeterminate(false);
									tv_progress.setText("0%");
									file_size_tv.setText("-/-");
									// Cleared so the new getApkStream call sets it again from the
									// server response.
									fileSize = 0;
									DownloadApk downLoadApk = new DownloadApk(VAutoUpdate.this);
									isRun = true;
									downLoadApk.execute();
								}
							};
							DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									finish();
								}
							};
							//之后创建（new）并显示（show）该AlertDialog
							builder = new AlertDialog.Builder(VAutoUpdate.this);
							builder.setTitle(R.string.updateFailed).setMessage(R.string.updateApp).setPositiveButton(R.string.retryBtn, positiveListener).setNegativeButton(R.string.cancelBtn,negativeListener);
							alertDialog = builder.create();
							alertDialog.show();
							break;
						}case 2:{
							endProgressDialog();
							if (builder == null) {
								builder = new AlertDialog.Builder(VAutoUpdate.this);
							}
							builder.setTitle(R.string.updateFailed).setMessage(R.string.updateApp).setPositiveButton(R.string.confirmBtn, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									try{
										finish();
									}catch(Throwable e){
										CommonUtils.showToastLong(VAutoUpdate.this, R.string.onClickExceptionMsg);
									}
								}
							});
							alertDialog = builder.create();
							alertDialog.show();
							break;
						}case 3: {
							// Sent once the stream to copy from is known, so fileSize now holds
							// the response length. It is cast to int for the bar's maximum.
							progressbar.setMax((int)fileSize);
							tv_progress.setText("0%");
							file_size_tv.setText(VAutoUpdate.bytes2kb(currProgress) + "/" + VAutoUpdate.bytes2kb(fileSize));
							break;
						}case 4: {
							endProgressDialog();
							if (builder == null) {
								builder = new AlertDialog.Builder(VAutoUpdate.this);
							}
							builder.setTitle(R.string.updateFailed).setMessage(R.string.sdCardNoFreeSize).setPositiveButton(R.string.confirmBtn, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									try{
										finish();
									}catch(Throwable e){
										CommonUtils.showToastLong(VAutoUpdate.this, R.string.onClickExceptionMsg);
									}
								}
							});
							alertDialog = builder.create();
							alertDialog.show();
						}
					}
				}catch (Throwable e) {
					CommonUtils.showToastLong(VAutoUpdate.this, R.string.updateFailed);
				}
			}
        };
    }

    /**
     * Returns "success" once the file is complete, "error" when storage is too small, and null on
     * failure or cancel. onPostExecute acts on these values.
     */
    @SuppressLint("WorldReadableFiles")
	@SuppressWarnings("deprecation")
    private class DownloadApk extends AsyncTask<Void, Integer, String> {

        public DownloadApk(Context context) {
        }

        /**
         * Opens the full stream first so fileSize is known, then picks where to write. If the size
         * fits the external free space, it uses the external "download" folder; else, if it fits
         * internal space, the app's files folder; otherwise it posts code 4.
         */
        protected String doInBackground(Void... params) {
            InputStream in = null;
            FileOutputStream out = null;
            String result = null;
            RandomAccessFile randomFile = null;

            // One Message serves the normal path, and each branch sends it at most once. The catch
            // builds its own, because this one may already be queued with code 3.
            Message msg = new Message();
            try {
                in = getApkStream(apkUrl);
                if (null == in) {
                    msg.what = 1;
                    msg.obj = "in ==null";
                    handler.sendMessage(msg);
                    return null;
                }
                // A fileSize of -1 is never larger than the free space, so an unknown length
                // always takes the external branch.
                if (fileSize > CommonUtils.getSdcardFreeSize()) {// 判断可用空间是否足够
                    if (fileSize > CommonUtils.getInternalFreeSize()) {// 判断手机内存是否够用
                        msg.what = 4;
                        handler.sendMessage(msg);
                        result = "error";
                    } else {
                        // 指定下载文件位于phone中
                        downloadApkPath = getFilesDir().getAbsolutePath() + "/" + versionCode + "etemp.apk";
                        // 创建输出流：追加写入，并允许安装程序读取
                        out = openFileOutput("etemp.apk" + versionCode, Context.MODE_WORLD_READABLE | Context.MODE_APPEND);
                        File tempFile = new File(getFilesDir().getAbsolutePath() + "/etemp.apk" + versionCode);
                        // Resumes from the temp file's length. For example 400000 bytes of 1000000
                        // gives startPos 400000 and endPos 999999.
                        long startPos = (tempFile.exists() == false ) ? 0: tempFile.length();
                        Log.i(TAG, "开始位置: " + startPos);
                        long endPos = fileSize - 1;
						Log.i(TAG, "结束位置: " + endPos);

						// The full stream opened above would start at byte 0, so it is closed and
						// replaced by a ranged one.
						if (startPos != 0) {
							if (in != null) {
								in.close();
								in = null;
							}
							in = getApkStream_break(apkUrl, startPos, endPos);
							if (null == in) {
								msg.what = 1;
								msg.obj = "服务器返回的apk下载地址错误";
								handler.sendMessage(msg);
								return null;
							}
						}
						// Sent only after the final stream is chosen, so the handler sets the
						// maximum before progress arrives.
						msg.what = 3;
						handler.sendMessage(msg);
						
						// Starts at startPos so a resumed download shows the bytes already on
						// disk.
						currProgress = (int) startPos;
						this.publishProgress((int) startPos);
						// Reads up to 512000 bytes at a time, and each written chunk is followed
						// by a 100 ms sleep.
						byte[] buffer = new byte[51200 * 10];
						int len;
						while ((len = in.read(buffer)) != -1) {
							if (isRun) {
								currProgress += len;
								this.publishProgress(currProgress);
								out.write(buffer, 0, len);
								Thread.sleep(100);
							} else {
								return null;
							}
						}
						// 临时文件改名
						tempFile.renameTo(new File(downloadApkPath));
						// 文件下载完成
						result = "success";
					}
                } else {
                    // 指定下载文件位于sd卡中
                    downloadApkPath = Environment.getExternalStorageDirectory().getPath()
                            + "/download/" + versionCode + "etemp.apk";
                    Log.d(TAG, "Download apk path : " + downloadApkPath);
                    File apkFile = new File(downloadApkPath);
                    // Removes an old final file before the download so the later rename has a free
                    // target.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    String downloadApkPath_tmp = Environment.getExternalStorageDirectory().getPath() + "/download/etemp.apk" + versionCode;
                    File tempFile = new File(downloadApkPath_tmp);
                    // Creates the external "download" folder when it does not exist yet.
                    if(!tempFile.getParentFile().exists()) {
                        tempFile.getParentFile().mkdirs();
                    }
                    long startPos = 0;
                    if (!tempFile.exists()) {
                        tempFile.createNewFile();
                        Log.i(TAG, "Create file!");
                    } else {
                        startPos = tempFile.length();
                    }
                    Log.i(TAG, "开始位置: " + startPos);
                    long endPos = fileSize - 1;
                    Log.i(TAG, "结束位置: " + endPos);
                    if(startPos != 0) {
                        if (in != null) {
                            in.close();
                            in = null;
                        }
                        in = getApkStream_break(apkUrl, startPos, endPos);
                        if (null == in) {
                            msg.what = 1;
                            msg.obj = "服务器返回的apk下载地址错误";
                            handler.sendMessage(msg);
                            return null;
                        }
                    }
                    msg.what = 3;
                    handler.sendMessage(msg);

                    // "rwd" writes file content synchronously to storage. The seek places new
                    // bytes right after those already present.
                    randomFile = new RandomAccessFile(tempFile, "rwd");
                    randomFile.seek(startPos);
                    currProgress = (int) startPos;
                    this.publishProgress((int) startPos);
                    byte[] buffer = new byte[51200 * 10];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        if (isRun) {
                            currProgress += len;
                            this.publishProgress(currProgress);
                            randomFile.write(buffer, 0, len);
                            Thread.sleep(100);
                        } else {
                            return null;
                        }
                    }

                    // 临时文件改名
                    tempFile.renameTo(new File(downloadApkPath));

                    // 文件下载完成
                    result = "success";

                }

            } catch (Throwable err) {
                // Any error in the download posts code 1 with the error text and returns null.
                Message msgError = new Message();
                msgError.what = 1;
                msgError.obj = err.toString();
                handler.sendMessage(msgError);
                return null;
            } finally {
                // Closes whichever of the three streams were opened and ignores errors while
                // closing.
                try {
                    if (randomFile != null) {
                        randomFile.close();
                    }
                    if (null != out) {
                        out.close();
                    }
                    if (null != in) {
                        in.close();
                    }
                } catch (Exception e) {
                }
            }
            return result;
        }

        /**
         * On "success" it checks the downloaded length against fileSize and then opens the
         * installer. The branch is picked by checking the external free space again.
         */
        protected void onPostExecute(String flg) {
            try {
                if ("success".equals(flg)) {
                    File tempFile = null;
                    endProgressDialog();
                    if (fileSize <= CommonUtils.getSdcardFreeSize()) {
                        tempFile = new File(downloadApkPath);
                        // With an unknown length (fileSize -1) this check is skipped and the file
                        // is installed as is.
                        if (fileSize >= 0 && tempFile.length() != fileSize) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "从SD卡中安装时，下载的apk文件大小错误";
                            handler.sendMessage(msg);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(tempFile),"application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        tempFile = new File(downloadApkPath);
                        if (tempFile.length() != fileSize) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "从手机存储中安装时，下载的apk文件大小错误";
                            handler.sendMessage(msg);
                        } else {
                            Uri uri = Uri.fromFile(tempFile);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setData(uri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The internal copy is sent straight to the system package installer
                            // activity by class name.
                            intent.setClassName("com.android.packageinstaller","com.android.packageinstaller.PackageInstallerActivity");
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                // Fires for "success" and "error" but not for null, so a failed or cancelled run
                // does not send the exit broadcast here.
                if ("1".equals(eap_is_force_update) && !CommonUtils.isEmpty(flg)) {
                    Intent intent = new Intent();// 创建Intent对象
                    intent.setAction("com.example.exitsystem.system_exit");// 设置Intent action属性
                    VAutoUpdate.this.sendBroadcast(intent);
                }
            } catch (Throwable e) {
                // Errors while starting the install are reported as code 1, which offers a retry.
                endProgressDialog();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "下载成功，但安装apk时候出现异常";
                handler.sendMessage(msg);
            }
        }

        /**
         * Reads the shared currProgress instead of the values passed in. The percentage uses 100L
         * so the product stays a long: 250000 of 1000000 bytes gives 25%. A fileSize of 0 makes
         * the division throw, and the catch posts code 1.
         */
        protected void onProgressUpdate(Integer... values) {
            try {
                tv_progress.setText((int) (currProgress * 100L / (int) fileSize) + "%");
                progressbar.setProgress(currProgress);
                file_size_tv.setText(VAutoUpdate.bytes2kb(currProgress) + "/" + VAutoUpdate.bytes2kb(fileSize));
                Log.i("asd", "进度:" + currProgress + "/" + fileSize);
            } catch (Throwable e) {
                endProgressDialog();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "下载过程中，更新进度条出现异常";
                handler.sendMessage(msg);
            }
        }
    }

	/**
	 * Returns null when the URL is null, its path is empty or contains no ".apk", or any
	 * connection error occurs. The caller turns that null into code 1. It waits 5 seconds to
	 * connect and 30 seconds per read, and it stores the Content-Length in the static fileSize.
	 */
	private InputStream getApkStream(URL apkUrl) {
        InputStream in = null;
        try {
            if (apkUrl == null
                    || CommonUtils.isEmpty(apkUrl.getPath())
                    || -1 == apkUrl.getPath().lastIndexOf(".apk")) {
                return null;
            }
            HttpURLConnection con = (HttpURLConnection)apkUrl.openConnection();
            con.setConnectTimeout(5 * 1000);
            con.setReadTimeout(30 * 1000);
            in = con.getInputStream();
            fileSize = con.getContentLength();
        } catch (Exception e) {
        }
        return in;
    }

    /**
     * Asks for the bytes from startPos to endPos with a Range header. If the reply is anything
     * other than 206, the server sent the whole file, so the first startPos bytes are skipped by
     * hand. For example, skips of 262144 and then 137856 reach 400000.
     */
    private InputStream getApkStream_break(URL apkUrl, long startPos, long endPos) {
        InputStream in = null;
        try {
            if (apkUrl == null
                    || CommonUtils.isEmpty(apkUrl.getPath())
                    || -1 == apkUrl.getPath().lastIndexOf(".apk")) {
                return null;
            }
            HttpURLConnection con = (HttpURLConnection)apkUrl.openConnection();
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);
            con.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
            in = con.getInputStream();
            if (con.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                // 服务器未按范围返回时，跳过已下载的部分
                long skipped = 0;
                while (skipped < startPos) {
                    long n = in.skip(startPos - skipped);
                    // A skip that makes no progress means the stream ended early. The stream is
                    // then dropped, and the null result makes the caller post code 1.
                    if (n <= 0) {
                        in.close();
                        in = null;
                        break;
                    }
                    skipped += n;
                }
            }
        } catch (Exception e) {
        }
        return in;
    }

    /**
     * Back asks whether to cancel the update. Returning true consumes the key, so the activity
     * stays open while the dialog shows.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	//当点击设备的"回退"键
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				try{
    					if(null != dialog) {
    						dialog.dismiss();
    					}
    					endProgressDialog();
    					isRun = false;
    					if("1".equals(eap_is_force_update)){
							Intent intent = new Intent();//创建Intent对象
							intent.setAction("com.example.exitsystem.system_exit");//设置Intent action属性
							VAutoUpdate.this.sendBroadcast(intent);
						}
    					finish();
    				}catch(Exception e){
    					e.printStackTrace();
    				}
    			}
    		};
    		// Declining only closes the dialog, and the download keeps running.
    		final DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				if(null != dialog) {
						dialog.dismiss();
					}
    			}
    		};
    		//之后创建（new）并显示（show）该AlertDialog
    		AlertDialog.Builder builder = new AlertDialog.Builder(VAutoUpdate.this);
    		builder.setTitle("提示信息").setMessage("是否取消升级").setPositiveButton("确定", positiveListener).setNegativeButton("取消",negativeListener);
    		AlertDialog alertDialog = builder.create();
    		alertDialog.show();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag makes the background loop return at its next chunk instead of writing
		// on after the activity is gone.
		isRun = false;
		endProgressDialog();
	}
}
