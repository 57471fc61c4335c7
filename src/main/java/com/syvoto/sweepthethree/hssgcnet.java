/*
 * Main Cocos2d-x activity that bridges game code to Android services: payments, an exit prompt,
 * push registration and a few device queries. Static entry points such as quitGame and purchase
 * only build a Message and post it to the static handler. The handler does the work on its
 * looper's thread: message 0 shows the exit dialog, 1 starts an EgamePay payment and reports the
 * result to native code, and 2 forwards a push registration id. STATIC_REF and handle are set in
 * onCreate and cleared in onDestroy, so callers that use them depend on the activity being alive.
 * A broadcast receiver turns registration-id broadcasts into message 2, and onResume registers
 * MiPush when running in the main process.
 */
package com.syvoto.sweepthethree;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.WindowManager;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class hssgcnet extends Cocos2dxActivity{
    // load native libraries
    static{
        // Runs once when the class initializes, before any native method below can be called; if a
        // library is missing, class loading fails.
        System.loadLibrary("egamepay");
        System.loadLibrary("ypiap");
        System.loadLibrary("cocos2dcpp");
    }

    // define
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
      
    /**
     * Shared across activity instances; created on the first onCreate with the application context
     * so that it does not hold this activity.
     */
    private static  MessageReceiver.DemoHandler demoHandler=null;
    
    private static String TAG = "lemi";
    /**
     * Set in onCreate and nulled in onDestroy; the exit dialog, moreGame and getContext all read
     * it.
     */
    public static hssgcnet STATIC_REF = null;
    public static Activity thisActivity=null;
    /**
     * Payment callbacks pass the code saved in buyingItemCode, not a value taken from the SDK
     * result.
     */
    public static native void nativePurchaseSuccess(String itemCode);
    public static native void nativePurchaseFailed(String itemCode);
    public static native void nativeCloseApp();

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        STATIC_REF = this;
        thisActivity = this;
        // Restores the handler that onDestroy nulled, so a recreated activity can accept posted
        // requests again.
        handle = HANDLER;

        // set non-dim
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // init egame payment sdk
        EgamePay.init(this);

        receiver = new Receiver();
		// Only broadcasts from senders holding MIPUSH_RECEIVE are delivered; this registration is
		// undone in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction(SEND_REGID);
		registerReceiver(receiver, intentFilter, Manifest.permission.MIPUSH_RECEIVE, null);

        if (demoHandler == null) {
            demoHandler = new MessageReceiver.DemoHandler(getApplicationContext());
        }
        
        // log the channel from the manifest meta-data
        try {
        	PackageInfo info = getPackageManager().getPackageInfo(
        			getPackageName(), PackageManager.GET_CONFIGURATIONS | PackageManager.GET_META_DATA);
			// Any failure here, including absent meta-data, is caught and ignored, so startup goes
			// on without the channel log.
			Object myChannel= info.applicationInfo.metaData.get("EGAME_CHANNEL");
			Log.d("chanlog" ,"EGAME_CHANNEL:"+myChannel);
			Log.d("chanlog" ,"EGAME_CHANNEL:"+"--------------------");
		}
        catch (Exception e){
		}
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create with a stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    private static Handler handle = new Handler(){
        public void handleMessage(Message msg) {

    		Bundle data = null;
            // Message codes: 0 shows the exit prompt, 1 runs a payment and 2 forwards a
            // registration id; any other code is ignored.
            switch(msg.what){
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(STATIC_REF);
                builder.setMessage("确认退出游戏吗？");
                builder.setTitle("确认退出");
                builder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // onDestroy nulls handle and STATIC_REF and unregisters the
                                // receiver before native code is told to close.
                                STATIC_REF.onDestroy();
                                nativeCloseApp();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
                case 1:
                            data = msg.getData();
                            // Only one pending item is tracked; a second purchase that starts
                            // before the first result arrives replaces the code that both
                            // callbacks report.
                            buyingItemCode = data.getString("item");
                            String itemValue = data.getString("itemValue");

                            Log.d("cocos2d-x", "itemValue = " + itemValue);
                            HashMap<String, String> payParams = new HashMap<String, String>();
                            // The SDK receives itemValue under the toolsAlias key, while the
                            // native callbacks receive the separate item code.
                            payParams.put("toolsAlias", itemValue);
                            EgamePay.pay(thisActivity, payParams,
                                    new EgamePayListener() {
                                        @Override
                                        public void paySuccess(Map<String, String> params) {
                                            nativePurchaseSuccess(buyingItemCode);
                                        }
                                        @Override
                                        public void payFailed(Map<String, String> params, int errorInt) {
                                            nativePurchaseFailed(buyingItemCode);
                                        }
                                        @Override
                                        public void payCancel(Map<String, String> params) {
                                            // A cancelled payment is reported to native code the
                                            // same way as a failed one.
                                            nativePurchaseFailed(buyingItemCode);
                                        }
                                    });
                            break;
                case 2:
                	data = msg.getData();
                    String regid = data.getString("regid");
                    Log.d(TAG, "regid = " + regid);
                    // A null or empty id is dropped, so native code only ever sees a non-empty
                    // registration id.
                    if (regid != null && regid.length() > 0){
                        nativeSendReGid(regid);
                    }                    
                    break;
            }
        };
    };
    // The handler built above; onCreate puts it back after onDestroy cleared handle.
    private static final Handler HANDLER = handle;
    
    private static String buyingItemCode = "";

    public static void quitGame() {
        // Only queues the request; the dialog itself is built by the handler's case 0.
        Message msg = new Message();
        msg.what = 0;
        handle.sendMessage(msg);
    }
    
    public static String getSystemDate() {
        // Eight digits, zero-padded year, month and day, using the default time zone and locale.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    public static String getSystemVersion() {
        // The API level as a string, for example "19" on API level 19.
        return android.os.Build.VERSION.SDK;
    }
    
    public static String getDeviceInf() {
        return android.os.Build.MODEL;
    }
    
    public static String getLocation() {
        // Fixed value; no location lookup is done.
        return "-1,-1";
    }
    
    /**
     * Returns as soon as the message is queued; the outcome arrives later through
     * nativePurchaseSuccess or nativePurchaseFailed. If handle is null after onDestroy, the
     * request is dropped and neither callback fires.
     */
    public static void purchase(String itemCode, String price, String itemCodeValue) {
        Message msg = new Message();
        msg.what = 1;
        Bundle bun = new Bundle();
        bun.putString("item",itemCode);
        bun.putString("price",price);
        bun.putString("itemValue",itemCodeValue);
        msg.setData(bun);
        if(handle != null){
        	handle.sendMessage(msg);
        }
    }
        
    public static void moreGame(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://wapgame.189.cn/hd/yx?VAF=20110041"));
        // Uses STATIC_REF, so this only works while the activity exists.
        STATIC_REF.startActivity(intent);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cleared so static entry points that check it stop posting until onCreate runs again.
        handle = null;
        STATIC_REF = null;

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }
    
    public static Context getContext(){
    	// Returns null after onDestroy until the next onCreate.
    	return STATIC_REF;
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking; it pairs with the onPause call below.
		MobclickAgent.onResume(this);
	    
		// Runs on every resume, so push registration is requested each time the activity comes to
		// the foreground.
		initPush();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// register for push only in the main process
    public void initPush(){
        if(shouldInit()) {
        	Log.d(TAG,"success");
            MiPushClient.registerPush(this, APP_ID, APP_KEY);            
        }
    }

    private boolean shouldInit() {
        // Returns true only if a running process has this pid and is named exactly after the
        // package, which is the app's default process.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {              	
                return true;
            }
        }
        return false;
    }
    
	public static MessageReceiver.DemoHandler getDemoHandler() {
		// Null until the first onCreate creates it.
		return demoHandler;
	}
	
	public static native void nativeSendReGid(String regid);
	
	private class Receiver extends  BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(SEND_REGID)) {
				String regid = intent.getStringExtra("regid"); 
				if (regid != null && regid.length() > 0) {
	        		Message msg = new Message();
	        		msg.what = 2;
	        		Bundle bun = new Bundle();
	        		bun.putString("regid",regid);
	        		msg.setData(bun);
	        		// After onDestroy, handle is null and the id is discarded.
	        		if (handle != null) {
	        			handle.sendMessage(msg);
	        		}
	
	        	}
			}
		}
	}
	
	private Receiver receiver = null;
	/**
	 * Must match the action used by whatever sends the broadcast; both the filter and onReceive
	 * compare against this value.
	 */
	private String SEND_REGID = "com.syvoto.send.regid";
}
