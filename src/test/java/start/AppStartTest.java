package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.activity.LoginActivity_;
import com.jaldafen.abroadaccuratehealthy.main.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.ble.core.ConfigPrefs;

/**
 * The README's start: the server stand-in, MyApp, and the launcher activity started from the app's
 * launch intent. Prints what the screen and its dialog show and draws them to target/start.png.
 * On a first start the privacy dialog shows; Agree stores the consent and opens login.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartShowsPrivacyDialogAndAgreeOpensLogin() throws Exception {
        System.out.println("server stand-in: " + TestApp.server().url());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent resolves to WelcomeActivity, so the test starts the same screen a
        // launcher would.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Idling runs the work the screen posted, so the privacy dialog is showing before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        assertTrue(privacy.isShowing());
        View screen = welcome.getWindow().getDecorView();
        View dialog = privacy.getWindow().getDecorView();
        System.out.println("screen:");
        printTexts(screen);
        System.out.println("dialog:");
        printTexts(dialog);
        TextView content = privacy.findViewById(R.id.userContent);
        assertTrue(content.getText().toString().contains("\u300a\u9690\u79c1\u6761\u6b3e\u300b"));

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // 0x99000000 is black with alpha 0x99 (153 of 255, about 60 percent), drawn over the
        // screen as the dim behind the dialog.
        canvas.drawColor(0x99000000);
        // Shifting by half the size difference centres the dialog. For example, a 1080-wide screen
        // and a 900-wide dialog give an x offset of 90.
        canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
        dialog.draw(canvas);
        File png = new File("target/start.png");
        // mkdirs creates the target folder if it is missing; without it, opening the
        // FileOutputStream would fail.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());

        privacy.findViewById(R.id.userLogin).performClick();
        // Agree stores the string true under Privacy, the same value TestApp.loggedIn writes.
        assertEquals("true", ConfigPrefs.getString2(app, "Privacy"));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    /** The two links of the privacy dialog open CommonWebActivity on the terms and on the privacy page. */
    @Test
    public void privacyDialogLinksOpenTheTermsAndThePrivacyPage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.userContent);
        // The loop below treats the first span as the terms link and the second as the privacy
        // link.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        String[] pages = new String[2];
        for (int i = 0; i < 2; i++) {
            // Calling onClick directly fires each link without a touch position. Each click starts
            // one intent, which is taken before the next click.
            links[i].onClick(content);
            Intent web = shadowOf(welcome).getNextStartedActivity();
            // Building the web screen from that intent makes its WebView load the page, and the
            // shadow records the last URL loaded.
            CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, web).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            pages[i] = shadowOf(page.getWebView()).getLastLoadedUrl();
        }
        // Only the endings of the URLs are checked, so the test holds whatever host the pages are
        // served from.
        assertTrue(pages[0].endsWith("/h5/2012/news/0"));
        assertTrue(pages[1].endsWith("/html/privacy.html"));
    }

    /**
     * Walks the view tree depth first and prints the non-empty text of each visible view. A view
     * that is not VISIBLE skips its whole subtree, so hidden layouts print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
