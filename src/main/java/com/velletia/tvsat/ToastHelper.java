/*
 * Shows short toast-like messages as a styled Dialog that closes itself after a delay. A caller
 * builds a ToastDialog with an activity, message, duration in milliseconds and type string, then
 * calls show(). show() inflates item_toast, centers the window and styles it through applyStyle.
 * It then displays the dialog and schedules its dismissal on a Timer. The static constants give
 * ready-made durations, the position codes that setPosition switches on, and the type names that
 * applyStyle matches.
 */
package com.velletia.tvsat;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class ToastHelper {
    /**
     * Durations are milliseconds and are passed straight to the Timer as the dismissal delay.
     */
    public static int longDuration = 1500;
    public static int mediumDuration = 1000;
    public static int mediumShortDuration = 750;
    public static int shortDuration = 500;
    public static int shortestDuration = 250;
    /**
     * These codes match setPosition's cases: 1 gives TOP, 2 gives CENTER, and 3 or any other value
     * gives BOTTOM.
     */
    public static int positionTop = 1;
    public static int positionCenter = 2;
    public static int positionBottom = 3;
    /**
     * These strings equal applyStyle's case labels; "DEFAULT" and any unmatched name get the
     * default style.
     */
    public static String typeDefault = "DEFAULT";
    public static String typeSuccess = "SUCCESS";
    public static String typeFail = "FAIL";
    public static String typeWarn = "WARN";
    public static String typeInfo = "INFO";
    public static String typeCustom = "CUSTOM";


    public static class ToastDialog {
        private Activity activity;
        private String message;
        private int duration;
        private String type;
        private String colorValue;
        // Icon resource shown for the CUSTOM type
        private int iconResource;
        /**
         * Each show() replaces these with a new dialog and its views.
         */
        Dialog dialog;
        TextView messageView;
        ImageView iconView;
        LinearLayout background;

        public ToastDialog(Activity activity, String message, int duration, String type) {
            this.activity = activity;
            this.message = message;
            this.duration = duration;
            this.type = type;
        }

        public void show() {
            dialog = new Dialog(activity, R.style.BottomDialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.item_toast);
            // The width fills the screen and the height wraps the content; this is set after
            // setContentView so it applies to the inflated layout.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // positionCenter centers the dialog.
            setPosition(positionCenter, dialog);
            messageView = dialog.findViewById(R.id.toast_text);
            iconView = dialog.findViewById(R.id.toast_icon);
            background = dialog.findViewById(R.id.background);
            messageView.setText(message);
            dialog.setCancelable(true);
            // Styling happens before dialog.show(), so the dialog never appears unstyled.
            applyStyle(type,background,iconView);
            dialog.show();

           // Each show() creates its own Timer, which dismisses the dialog that this call showed
           // after duration milliseconds and then ends. For example, longDuration gives 1500 ms.
           final Dialog shown = dialog;
           final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    shown.dismiss();
                    timer.cancel();
                }
            }, duration);
        }

        /**
         * Maps a position code to window gravity; show() always passes positionCenter.
         */
        public void setPosition(int position, Dialog dialog) {

            switch (position) {
                case 1:
                    dialog.getWindow().setGravity(Gravity.TOP);
                    break;

                case 2:
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    break;
                default:
                    dialog.getWindow().setGravity(Gravity.BOTTOM);

            }

        }

        /**
         * Switching on a String throws NullPointerException when type is null.
         */
        public void applyStyle(String type, LinearLayout background, ImageView icon) {
            // Matching is on the literal strings, so a type must equal one of the type constants
            // exactly, including case.
            switch(type){
                case "SUCCESS":
                    background.setBackgroundResource(R.drawable.success_shape);
                    icon.setImageResource(R.drawable.ic_check_black_24dp);
                    break;
                case "FAIL":
                    background.setBackgroundResource(R.drawable.error_shape);
                    icon.setImageResource(R.drawable.ic_clear_black_24dp);
                    break;
                case "INFO":
                    background.setBackgroundResource(R.drawable.info_shape);
                    icon.setImageResource(R.drawable.ic_info_outline_black_24dp);
                    break;
                case "WARN":
                    background.setBackgroundResource(R.drawable.warning_shape);
                    icon.setImageResource(R.drawable.ic_pan_tool_black_24dp);
                    break;
                // Color.parseColor accepts forms like "#RRGGBB" and throws
                // IllegalArgumentException on an unknown color string. The icon resource id comes
                // from the iconResource field. Without a color value the default style is used.
                case "CUSTOM":
                    if (colorValue != null) {
                        background.setBackgroundColor(Color.parseColor(colorValue));
                        icon.setImageResource(iconResource);
                        break;
                    }
                // Unknown types, "DEFAULT" and a CUSTOM type without a color all end up here with
                // the default shape and info icon.
                default:
                    background.setBackgroundResource(R.drawable.default_shape);
                    icon.setImageResource(R.drawable.ic_info_outline_black_24dp);

            }

        }
    }
}
