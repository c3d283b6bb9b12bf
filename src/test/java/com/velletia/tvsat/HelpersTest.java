/*
 * Exercises MyApplication's helpers directly: encoded preferences, SHA-1 hex and the signature
 * hash, the success and error toasts, and ToastHelper.ToastDialog's six types. A last test uses
 * AppRunner.startMain to check that appTypeface reaches the search field, the section headers and
 * the title span. The other tests need only a bare Activity.
 */
package com.velletia.tvsat;

import static com.velletia.tvsat.ChannelListTest.resId;
import static com.velletia.tvsat.ChannelListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The preferences, hashes, toasts and fonts that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void preferencesAreStoredEncodedAndReadBack() {
        MyApplication.putStringPreference("link", "abc");
        // The raw stored string differs from "abc", so the value is encoded on write and decoded
        // by the getter.
        assertEquals("ywjJ\n", MyApplication.preferences.getString("link", null));
        assertEquals("abc", MyApplication.getStringPreference("link", ""));
        MyApplication.putIntPreference("thr", 12);
        assertEquals(12, MyApplication.getIntPreference("thr", 1));
        MyApplication.putBooleanPreference("favorite_7", true);
        assertTrue(MyApplication.getBooleanPreference("favorite_7", false));
        // A key never written gives the default, and after removePreference the default comes back
        // again.
        assertEquals("farsi", MyApplication.getStringPreference("language", "farsi"));
        MyApplication.removePreference("link");
        assertEquals("none", MyApplication.getStringPreference("link", "none"));
    }

    @Test
    public void sha1HexAndTheSignatureHash() throws Exception {
        // The well-known SHA-1 of "abc", in lower-case hex.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
                MyApplication.sha1Hex("abc".getBytes(StandardCharsets.UTF_8)));
        // With no signature registered for the package, the hash is an empty string.
        assertEquals("", MyApplication.getSignatureHash());
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Registers one signature through Robolectric's package manager. The expected hash is the
        // digest above in upper case.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(packageName)
                .signatures = new Signature[] {new Signature("616263")};
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", MyApplication.getSignatureHash());
    }

    @Test
    public void successAndErrorToasts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyApplication.showSuccessToast(activity, "Saved");
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("Saved", text(view, R.id.toast_text));
        // A success toast has the success_shape background and the check icon; an error toast has
        // error_shape and the clear icon.
        assertEquals(R.drawable.success_shape, shadowOf(view.findViewById(R.id.background).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_check_black_24dp, resId(view, R.id.toast_icon));

        MyApplication.showErrorToast(activity, "Failed");
        view = ShadowToast.getLatestToast().getView();
        assertEquals("Failed", text(view, R.id.toast_text));
        assertEquals(R.drawable.error_shape, shadowOf(view.findViewById(R.id.background).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_clear_black_24dp, resId(view, R.id.toast_icon));
    }

    @Test
    public void eachToastDialogTypeHasItsStyleAndGoesAfterItsDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Parallel arrays: entry i of shapes and icons is what type i must show. Default and
        // custom share default_shape, and info, default and custom share the info icon.
        String[] types = {ToastHelper.typeSuccess, ToastHelper.typeFail, ToastHelper.typeInfo, ToastHelper.typeWarn, ToastHelper.typeDefault,
                ToastHelper.typeCustom};
        int[] shapes = {R.drawable.success_shape, R.drawable.error_shape, R.drawable.info_shape, R.drawable.warning_shape, R.drawable.default_shape,
                R.drawable.default_shape};
        int[] icons = {R.drawable.ic_check_black_24dp, R.drawable.ic_clear_black_24dp, R.drawable.ic_info_outline_black_24dp,
                R.drawable.ic_pan_tool_black_24dp, R.drawable.ic_info_outline_black_24dp, R.drawable.ic_info_outline_black_24dp};
        for (int i = 0; i < types.length; i++) {
            // The type name doubles as the message, so a failed assertion names its dialog.
            new ToastHelper.ToastDialog(activity, types[i], ToastHelper.shortestDuration, types[i]).show();
            View view = ShadowDialog.getLatestDialog().findViewById(R.id.background);
            assertEquals(types[i], text(view, R.id.toast_text));
            assertEquals(shapes[i], shadowOf(view.getBackground()).getCreatedFromResId());
            assertEquals(icons[i], resId(view, R.id.toast_icon));
        }
        // The last dialog is still up right after show; waitForDialogsToGo then waits until every
        // dialog has closed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppRunner.waitForDialogsToGo();
    }

    @Test
    public void theAppFontIsAppliedToWidgetsAndTheTitleSpan() throws Exception {
        MainActivity main = AppRunner.startMain();
        Typeface font = MyApplication.appTypeface;
        // search_src_text is the text field inside the SearchView.
        View searchText = main.findViewById(R.id.search_view).findViewById(R.id.search_src_text);
        assertEquals(font, ((android.widget.TextView) searchText).getTypeface());
        assertEquals(font, ((android.widget.TextView) ((RadioFragment) main.getFragmentManager()
                .findFragmentById(R.id.fragment_container)).recyclerView.findViewById(R.id.section_text)).getTypeface());

        TextPaint paint = new TextPaint();
        Spanned title = (Spanned) main.getTitle();
        // Only the first MyTypefaceSpan on the title is checked. Applying it to a fresh TextPaint
        // must set the very same Typeface object, hence == rather than equals.
        title.getSpans(0, title.length(), MyTypefaceSpan.class)[0].updateDrawState(paint);
        assertTrue(paint.getTypeface() == font);
    }
}
