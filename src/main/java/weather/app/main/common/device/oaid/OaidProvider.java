/*
 * Requests the device OAID through MdidSdkHelper. The constructor loads the native library.
 * requestOaid then installs a per-package certificate read from assets, sets a timeout and starts
 * the SDK, which reports through the given listener. Failures are logged or printed rather than
 * thrown to the caller.
 */
package weather.app.main.common.device.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * OAID 获取方法
 */
public class OaidProvider {

    public static final String OAID_TAG = "oaid";

    /**
     * Static, so every instance shares it, and each request overwrites it with
     * "<package>.cert.pem"; it stays empty until the first request.
     */
    public static String certPath = "";
    /**
     * Per instance, and set true only when InitCert reports success, so later requests on this
     * instance skip installing the certificate again.
     */
    private boolean certReady = false;
    public boolean sdkEnabled = true;

    public OaidProvider(){
        try{
            // If loading fails, the error is only printed and construction still completes.
            System.loadLibrary("msaoaidsec");
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Every line gets a trailing newline, so lines "a" and "b" give "a\nb\n". Any read error gives
     * "". The asset is closed either way.
     */
    public static String readAsset(Context ctx, String assetName) {
        try (InputStream stream = ctx.getAssets().open(assetName);
             BufferedReader in = new BufferedReader(new InputStreamReader(stream))) {
            StringBuilder sb = new StringBuilder();
            for (; ; ) {
                String line = in.readLine();
                if (line == null) {
                    return sb.toString();
                }
                sb.append(line);
                sb.append('\n');
            }
        } catch (IOException e) {
            return "";
        }
    }

    public void requestOaid(Context context, IIdentifierListener listener){
        // A null context returns at once and the listener is never called.
        if(context == null){
            return;
        }
        certPath = context.getPackageName() + ".cert.pem";
        if(!certReady){
            try{
                certReady = MdidSdkHelper.InitCert(context,readAsset(context,certPath));
            }catch(Error e){
                e.printStackTrace();
            }
            if(!certReady){
                Log.w(OAID_TAG,"getDeviceIds: cert init failed");
            }
        }
        try{
            // The 5000 ms (five second) timeout is set before InitSdk so it applies to this start;
            // sdkEnabled is passed through as it stands.
            MdidSdkHelper.setGlobalTimeout(5000L);
            MdidSdkHelper.InitSdk(context,sdkEnabled,listener);
        }catch(Throwable e){
            e.printStackTrace();
        }
    }
}
