/*
 * Holds app-wide static state and helpers: the shared context, typeface, preferences store, remote
 * config and interstitial ad, plus toast and dialog builders. onCreate fills appContext,
 * appTypeface and preferences, so every static helper here assumes the Application has already
 * started. Every preference value passes through encodeValue on write and decodeValue on read, so
 * all keys hold Base64 text with its letter case swapped. maybeShowInterstitial combines
 * remoteConfig with a counter kept in those preferences to decide when an ad may be shown.
 */
package com.velletia.tvsat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * The {version_name} token is literal text in this string; nothing in this class replaces it.
     */
    public static String apiBaseUrl = "http://www.apps-host.example/tvsat/api/v{version_name}/";

    public static int defaultThemeId = 2;

    public static Context appContext;

    /**
     * Compared with the "sin" field of remoteConfig in maybeShowInterstitial; any mismatch turns
     * interstitials off.
     */
    public static String sinCode = "";

    public static MainActivity mainActivity;

    public static Typeface appTypeface;

    public static int selectedChannelType;

    /**
     * Read without a null check by maybeShowInterstitial, so it must be assigned before that
     * method runs.
     */
    public static JSONObject remoteConfig;

    public static JSONArray sections;

    public static JSONObject selectedChannel;

    public static SharedPreferences preferences;

    /**
     * Must be assigned and loading before maybeShowInterstitial is called; this class never
     * creates it.
     */
    public static  InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Loaded once here so views and spans can share one Typeface instead of reading the asset
        // again.
        appTypeface = Typeface.createFromAsset(appContext.getAssets(),  "font.ttf");

        // Initialize the SharedPreferences object
        preferences = getApplicationContext().getSharedPreferences("HJGHRTYDFG", Activity.MODE_PRIVATE);
    }

    /**
     * Returns the SHA-1 of the signature bytes as lowercase hex, via sha1Hex.
     */
    private static String hashSignature(Signature paramSignature) {
        return sha1Hex(paramSignature.toByteArray());
    }

    /**
     * Shows the interstitial on every Nth qualifying call, where N is remoteConfig's
     * "interstitial_threshold" and the count is kept in the "thr" preference. A missing config key
     * raises JSONException, which is caught, so no ad is shown.
     */
    public static void maybeShowInterstitial(String key) {
        try {
            // Three gates, any of which returns early: the "sin" value differs from sinCode, the
            // threshold is 0, or the per-screen flag named by key is not exactly 1.
            if (!sinCode.equals(remoteConfig.getString("sin")) ||
                    remoteConfig.getInt("interstitial_threshold") == 0 ||
                    remoteConfig.getInt(key) != 1) {
                return;
            }
            // Worked example with threshold 3: "thr" starts at 1, so calls one and two raise it to
            // 2 and then 3. Call three meets the threshold, shows the ad and resets the counter to
            // 1.
            if (MyApplication.getIntPreference("thr", 1) >=
                    remoteConfig.getInt("interstitial_threshold")) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    MyApplication.putIntPreference("thr", 1);
                } else {
                    // The counter is left at the threshold here, so the next qualifying call tries
                    // to show the ad again instead of counting up.
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            } else {
                MyApplication.putIntPreference("thr", MyApplication.getIntPreference("thr", 1) + 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverts the case of letters and leaves every other character unchanged; for example "aB1="
     * becomes "Ab1=".
     */
    public static String swapCase(String str)
    {
        StringBuilder sb = new StringBuilder(str.length());
        for (char c : str.toCharArray())
        {
            if (Character.isUpperCase(c))
                c = Character.toLowerCase(c);
            else if (Character.isLowerCase(c))
                c = Character.toUpperCase(c);
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Builds a lowercase hex SHA-1 digest, two characters per byte, giving 40 characters in all.
     */
    public static String sha1Hex(byte[] paramArrayOfByte) {
        StringBuffer localStringBuffer = new StringBuffer();
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("SHA1");
            localMessageDigest.reset();
            localMessageDigest.update(paramArrayOfByte);
            byte[] bytes = localMessageDigest.digest();
            for (int i = 0;; i++) {
                if (i >= bytes.length) {
                    return localStringBuffer.toString();
                }
                // Integer.toHexString drops the leading zero, so a byte of 0x0A would give "a";
                // the "0" prepended here keeps it at two digits, "0a".
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                    localStringBuffer.append("0");
                }
                localStringBuffer.append(Integer.toHexString(0xFF & bytes[i]));
            }
        } catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
        }
        // Reached only when SHA1 is unavailable, in which case the buffer is still empty.
        return localStringBuffer.toString();
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES. Only the first signature is hashed, and the hex is
     * uppercased. Any failure, such as the package not being found, gives "".
     */
    public static String getSignatureHash() {
        try {
            String str = MyApplication.hashSignature(
                    appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 64).signatures[0]).toUpperCase();
            return str;
        } catch (Exception e) {
        }
        return "";
    }

    public static void showSuccessDialog(Activity activity, String message) {
        // Both dialog helpers pass the same 1300 value and differ only in the ToastHelper type
        // constant.
        ToastHelper.ToastDialog dialog =
                new ToastHelper.ToastDialog(activity, message, 1300, ToastHelper.typeSuccess);
        dialog.show();
    }
    public static void showFailDialog(Activity activity, String message) {
        ToastHelper.ToastDialog dialog =
                new ToastHelper.ToastDialog(activity, message, 1300, ToastHelper.typeFail);
        dialog.show();
    }

    /**
     * Encode [value] using Base64 and swap the case of its letters
     *
     * @param value the value that need to encode
     * @return [value] encoded using Base64 with swapped case
     */
    public static String encodeValue (final String value) {
        byte[] data;
        try {
            data = value.getBytes("UTF-8");
            // Base64.DEFAULT adds a trailing newline. For example "true" encodes to "dHJ1ZQ=="
            // plus a newline, which swapCase stores as "DhJ1Zq==".
            return swapCase(Base64.encodeToString(data, Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Swap the case of the letters of [value] and decode it using Base64
     *
     * @param value the value that need to decode
     * @return [value] decoded using Base64
     */
    public static String decodeValue (String value) {
        // Undoes encodeValue in reverse order: the case is swapped back first, because Base64
        // letters are case-sensitive.
        byte[] data = Base64.decode(MyApplication.swapCase(value), Base64.DEFAULT);
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Put a [Boolean] in [SharedPreferences] as a [String]
     *
     * @param key the key
     * @param value the value
     */
    public static void putBooleanPreference(final String key, final boolean value) {
        // commit writes synchronously and its boolean result is ignored, so a failed write goes
        // unnoticed.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, encodeValue(String.valueOf(value)));
        editor.commit();
    }

    /**
     * Put a [Integer] in [SharedPreferences] as a [String]
     *
     * @param key the key
     * @param value the value
     */
    public static void putIntPreference(final String key, final int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, encodeValue(String.valueOf(value)));
        editor.commit();
    }

    /**
     * Put a [String] in [SharedPreferences] as a [String]
     *
     * @param key the key
     * @param value the value
     */
    public static void putStringPreference(final String key, final String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, encodeValue(value));
        editor.commit();
    }

    /**
     * Remove a preference from [SharedPreferences]
     *
     * @param key the key
     */
    public static void removePreference(final String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Get a [String] value as [String] from [SharedPreferences]
     *
     * @param key the key
     */
    public static String getStringPreference(final String key, final String def) {
        // The default is encoded only so it can go through the same decode path; a missing key
        // therefore returns def unchanged.
        return decodeValue(preferences.getString(key,
                encodeValue(def)));
    }

    /**
     * Get a [String] value as integer from [SharedPreferences]
     *
     * @param key the key
     */
    public static int getIntPreference(final String key, final int def) {
        // Throws NumberFormatException if the stored text is not an integer, for example when the
        // same key was written with putStringPreference.
        return Integer.parseInt(decodeValue(preferences.getString(key,
                encodeValue(String.valueOf(def)))));
    }

    /**
     * Get a [String] value as boolean from [SharedPreferences]
     *
     * @param key the key
     */
    public static boolean getBooleanPreference(final String key, final boolean def) {
        // Boolean.parseBoolean gives false for anything other than "true", ignoring case, so a
        // mismatched stored value quietly reads as false.
        return Boolean.parseBoolean(decodeValue(preferences.getString(key,
                encodeValue(String.valueOf(def)))));
    }

    /**
     * Show a success toast with [message]
     *
     * @param context the context
     */
    public static void showSuccessToast (final Activity context, final String message) {
        // Both toast helpers inflate the same item_toast layout and differ only in the background
        // drawable and the icon.
        View view = LayoutInflater.from(context).inflate(R.layout.item_toast, null);
        // Custom toast
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(view);
        TextView toastText = view.findViewById(R.id.toast_text);
        toastText.setText(message);
        LinearLayout background = view.findViewById(R.id.background);
        background.setBackgroundResource(R.drawable.success_shape);
        ImageView icon = view.findViewById(R.id.toast_icon);
        icon.setImageResource(R.drawable.ic_check_black_24dp);
        toast.show();
    }

    /**
     * Show a error toast with [message]
     *
     * @param context the context
     */
    public static void showErrorToast (final Activity context, final String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_toast, null);
        // Custom toast
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(view);
        TextView toastText = view.findViewById(R.id.toast_text);
        toastText.setText(message);
        LinearLayout background = view.findViewById(R.id.background);
        background.setBackgroundResource(R.drawable.error_shape);
        ImageView icon = view.findViewById(R.id.toast_icon);
        icon.setImageResource(R.drawable.ic_clear_black_24dp);
        toast.show();
    }
}
