package lanrilio.truyen.offline.sachiep.dinhcapluumanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What a user does in the app, each started from MainActivity as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Builds the activity that {@code from} started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ChapterActivity openChapter(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.listViewChapter);
        list.performItemClick(null, position, position);
        return next(main, ChapterActivity.class);
    }

    private static SharedPreferences appconfig() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("appconfig", Context.MODE_PRIVATE);
    }

    @Test
    public void startListsTheDecodedChapters() {
        ListView list = startMain().findViewById(R.id.listViewChapter);

        assertEquals(3, list.getCount());
        assertEquals("Chương 1: Ngôi làng bên sông", list.getItemAtPosition(0));
    }

    @Test
    public void chapterShowsTitleBlankLineContentAndCloses() {
        ChapterActivity chapter = openChapter(startMain(), 1);
        TextView text = chapter.findViewById(R.id.txtScrolling);

        assertEquals("Chương 2: Chiếc hộp gỗ", chapter.getTitle());
        assertTrue(text.getText().toString().startsWith("Chương 2: Chiếc hộp gỗ\n\nĐêm ấy, Minh"));
        assertTrue(text.getHeight() > 0);
        assertEquals(16f, text.getTextSize(), 0.01);
        assertEquals(Color.parseColor("#EEEEEE"), ((ColorDrawable) text.getBackground()).getColor());

        shadowOf(chapter).clickMenuItem(android.R.id.home);
        assertTrue(chapter.isFinishing());
        ChapterActivity again = openChapter(startMain(), 0);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void settingsSaveClampAndResetAndStyleTheNextChapter() {
        appconfig().edit().putInt("CHAPTER_BACKGROUND_COLOR", 3).putInt("CHAPTER_TEXTSIZE", 20).commit();
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        RadioGroup group = setting.findViewById(R.id.radioGroup1);
        SeekBar seekBar = setting.findViewById(R.id.seekBar1);
        assertEquals(R.id.radioXanh, group.getCheckedRadioButtonId());
        assertEquals(20, seekBar.getProgress());

        group.check(R.id.radioDen);
        seekBar.setProgress(3);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        setting.findViewById(R.id.btnSet).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(4, appconfig().getInt("CHAPTER_BACKGROUND_COLOR", 0));
        assertEquals(6, appconfig().getInt("CHAPTER_TEXTSIZE", 0));

        TextView text = (TextView) openChapter(main, 0).findViewById(R.id.txtScrolling);
        assertEquals(6f, text.getTextSize(), 0.01);
        assertEquals(Color.parseColor("#003838"), ((ColorDrawable) text.getBackground()).getColor());
        assertEquals(Color.parseColor("#C0C4C9"), text.getCurrentTextColor());

        shadowOf(main).clickMenuItem(R.id.action_setting);
        setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.btnReset).performClick();
        setting.findViewById(R.id.btnSet).performClick();
        assertEquals(1, appconfig().getInt("CHAPTER_BACKGROUND_COLOR", 0));
        assertEquals(16, appconfig().getInt("CHAPTER_TEXTSIZE", 0));
    }

    /** Opens GoChapterActivity from the menu, presses {@code button} and hands its result back. */
    private static void goChapter(MainActivity main, String input, int button) {
        shadowOf(main).clickMenuItem(R.id.action_go_chapter);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).clearNextStartedActivities();
        GoChapterActivity go = Robolectric.buildActivity(GoChapterActivity.class, request.intent).setup().get();
        ((EditText) go.findViewById(R.id.editTextChapter)).setText(input);
        go.findViewById(button).performClick();
        assertTrue(go.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(go).getResultCode(), shadowOf(go).getResultIntent());
    }

    @Test
    public void goChapterOpensTheNumberedChapterOnly() {
        MainActivity main = startMain();
        goChapter(main, "3", R.id.btnGo);
        assertEquals("Chương 3: Lên đường", next(main, ChapterActivity.class).getTitle());

        goChapter(main, "", R.id.btnGo);
        goChapter(main, "2", R.id.btnGoCancel);
        goChapter(main, "4", R.id.btnGo);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static void handle(String scheme, ComponentName activity) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void exitScreenShowsImageOpensLinksAndEnds() throws Exception {
        MainActivity main = startMain();
        main.onBackPressed();
        ExitActivity exit = next(main, ExitActivity.class);
        ImageView image = exit.findViewById(R.id.imageViewExit);
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());

        shadowOf(exit.getApplication()).checkActivities(true);
        handle("https", new ComponentName("web.browser", "web.browser.Main"));
        exit.findViewById(R.id.imgButtonMoreApp).performClick();
        assertEquals(MainActivity.URI_MORE_APP_HTTP, shadowOf(exit).getNextStartedActivity().getDataString());
        assertTrue(exit.isFinishing());

        handle("market", new ComponentName("app.store", "app.store.Main"));
        exit.findViewById(R.id.imgButtonRateApp).performClick();
        assertEquals(MainActivity.URI_RATE_APP, shadowOf(exit).getNextStartedActivity().getDataString());

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exit.findViewById(R.id.imgButtonExit).performClick();
            fail("Exit did not end the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
