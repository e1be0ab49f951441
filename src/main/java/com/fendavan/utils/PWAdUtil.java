package com.fendavan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.fendavan.PWApplication;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches ad HTML into shared preferences under a caller-chosen key and shows it in WebViews.
 */
public class PWAdUtil {
    public static final String TAG = "PWAdUtil";

    private SharedPreferences prefs;
    private URL adUrl;
    private PWApplication pwApp;
    private Context mContext;
    private String mPrefsString;

    public PWAdUtil(Context context, String prefsString) {
        mContext = context;
        mPrefsString = prefsString;
        // Both constructors use the same preferences file, so instances with the same prefsString
        // share one stored ad.
        prefs = mContext.getSharedPreferences("PWNewsReaderPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Only this constructor sets pwApp, which interstitialTimerCheck dereferences.
     */
    public PWAdUtil(Context context, String prefsString, PWApplication pwApp){
        mContext = context;
        mPrefsString = prefsString;
        prefs = mContext.getSharedPreferences("PWNewsReaderPrefs", Context.MODE_PRIVATE);
        this.pwApp = pwApp;
    }

    public boolean loadAdvertisement(String url){
        boolean success = false;

        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Call call = client.newCall(request);
            Response response = call.execute();
            // Non-2xx responses go to the IOException handler, so nothing is stored and false is
            // returned.
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }

            SharedPreferences.Editor editor = prefs.edit();

            // The body is wrapped in center tags before storing; loadWebView loads this stored
            // string as is.
            String html = "<center>" + response.body().string() + "</center>";
            editor.putString(mPrefsString, html);
            editor.commit();

            success = true;
        }
        // Catch Malformed
        catch (MalformedURLException e) {
            Log.e(TAG, "Exception: " + url, e);
        } catch (IOException e) {
            Log.e(TAG, "Exception: ", e);
        }

        return success;
    }

    public boolean interstitialTimerCheck(){
        boolean success = false;

        // With no stored time none has been shown yet, so the first check may show one; the timer
        // is only written when an interstitial is allowed.
        long lastTime = prefs.getLong("AD_INTERSTITIAL_TIMER", 0L);
        long currentTime = System.currentTimeMillis();
        long timePassed = currentTime - lastTime;

        String interstitialEnabled = pwApp.getConfig().get("timed-interstitial-enabled");
        // Boolean.valueOf is true only for "true" ignoring case; a missing or other value disables
        // timed interstitials.
        boolean timedInterstitialEnabled = Boolean.valueOf(interstitialEnabled);

        // 43200000 ms = 12 hours between timed interstitials
        if ((timedInterstitialEnabled) && (timePassed >= 43200000L) && (PWApplication.MINUTE_TIMER_FINISHED)) {
            // Clearing the shared flag stops another interstitial until whatever sets it runs
            // again.
            PWApplication.MINUTE_TIMER_FINISHED = false;
            // Record the time the interstitial was shown
            prefs.edit().putLong("AD_INTERSTITIAL_TIMER", System.currentTimeMillis()).commit();

            success = true;
        }

        return success;
    }

    /*
     * Given a URL, opens a URLConnection and returns
     * an image as a Bitmap.
     * @param url The URL to get the image from
     * @return The bitmap of the image requested
     */
    public Bitmap getImageBitmap(String url) {
        // Returns null when the connection fails or the data cannot be decoded as an image.
        Bitmap bm = null;

        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        }

        catch(IOException e) {
            Log.e(TAG, "Error getting bitmap", e);
        }

        return bm;
    }

    /**
     * Given a web view, populates it with the necessary
     * ad HTML for display.
     *
     * @param webView WebView to be populated with HTML code
     */
    public void loadWebView(WebView webView){
        if (webView != null) {
            webView.clearCache(false);
            webView.clearView();
            webView.setBackgroundColor(0x00000000);
            String html = prefs.getString(mPrefsString, "");
            // Stored HTML that references empty.gif leaves the view hidden and unchanged apart
            // from the cleared content.
            if(!html.contains("empty.gif")){
                webView.loadData(html, "text/html", "utf-8");
                webView.reload();
                webView.setVisibility(View.VISIBLE);
            }
        } else {
            Log.e(TAG, "---- loadWebView called with null WebView");
        }
    }
}
