/*
 * Robolectric tests drive the online translator, whose typed text and translations appear as rows
 * in a chat list. Requests go to APICall.GOOGLEURL. The language buttons launch
 * SelectLangaugeActivity for a result, and the tests pass that result back by hand as the
 * framework would. Other tests cover empty input, a failing request, and the clipboard monitor
 * service whose notification reopens the translator with the copied text.
 */
package com.zentavan.tagalogdictionary.ui;

import static com.zentavan.tagalogdictionary.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.customads.APICall;
import com.zentavan.tagalogdictionary.model.ChatMessage;
import com.zentavan.tagalogdictionary.utils.ClipboardMonitorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {

    private static TagOnlineTranslatorActivity startTranslator() {
        return Robolectric.buildActivity(TagOnlineTranslatorActivity.class).setup().get();
    }

    private static String language(Activity translator, int id) {
        return ((Button) translator.findViewById(id)).getText().toString();
    }

    /** Sends text and waits for its translation row; returns it. */
    private static String translate(TagOnlineTranslatorActivity translator, String text) throws Exception {
        ListView chat = translator.findViewById(R.id.chat_list);
        // The row count is taken before sending. The typed message then lands at index rows and
        // its translation at rows + 1, so the wait is for two new rows.
        int rows = chat.getAdapter().getCount();
        ((EditText) translator.findViewById(R.id.input_text)).setText(text);
        translator.findViewById(R.id.translate_button).performClick();
        idleUntil("the translation", () -> chat.getAdapter().getCount() == rows + 2);
        ChatMessage typed = (ChatMessage) chat.getAdapter().getItem(rows);
        ChatMessage translation = (ChatMessage) chat.getAdapter().getItem(rows + 1);
        assertEquals(text, typed.getmMessage());
        // The translation row is the one flagged as translated.
        assertTrue(translation.getmTranslate());
        // The row view is built through the adapter to check that the shown text matches the
        // message.
        TextView shown = chat.getAdapter().getView(rows + 1, null, chat).findViewById(R.id.message);
        assertEquals(translation.getmMessage(), shown.getText().toString());
        return translation.getmMessage();
    }

    /** Opens the picker from the given control; types the search and picks the first match, or goes back. */
    private static void pick(TagOnlineTranslatorActivity translator, int control, String search) {
        // The picker is built from the queued intent, and its result code and intent are handed
        // back with receiveResult.
        translator.findViewById(control).performClick();
        Intent request = shadowOf(translator).getNextStartedActivity();
        ActivityController<SelectLangaugeActivity> picker = Robolectric.buildActivity(SelectLangaugeActivity.class, request).setup();
        if (search == null) {
            picker.get().findViewById(R.id.back_button).performClick();
        } else {
            ((EditText) picker.get().findViewById(R.id.enter_text)).setText(search);
            ListView languages = picker.get().findViewById(R.id.language_listview);
            // The search must narrow the languages to exactly one, which is then picked by
            // position.
            assertEquals(1, languages.getAdapter().getCount());
            languages.performItemClick(null, 0, 0);
        }
        assertTrue(picker.get().isFinishing());
        shadowOf(translator).receiveResult(request, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
    }

    @Test
    public void translatesEnglishToTagalogAndBackAfterTheSwap() throws Exception {
        TagOnlineTranslatorActivity translator = startTranslator();
        // The translator starts with English as the source and Tagalog as the target.
        assertEquals("English", language(translator, R.id.source_language));
        assertEquals("Tagalog", language(translator, R.id.target_language));
        assertEquals("magandang umaga", translate(translator, "good morning"));

        // The swap exchanges the source and target languages.
        translator.findViewById(R.id.swap_languages).performClick();
        assertEquals("Tagalog", language(translator, R.id.source_language));
        assertEquals("good morning my friend", translate(translator, "magandang umaga aking kaibigan"));
    }

    @Test
    public void pickedLanguagesChangeTheRequestAndBackKeepsTheOldOne() throws Exception {
        TagOnlineTranslatorActivity translator = startTranslator();
        // Going back without a choice keeps Tagalog.
        pick(translator, R.id.target_language, null);
        assertEquals("Tagalog", language(translator, R.id.target_language));

        // The search ignores case ("tagalog", "ENGL"). The picked source is labelled "Tagalog
        // (Filipino)", unlike the default "Tagalog".
        pick(translator, R.id.source_language, "tagalog");
        pick(translator, R.id.target_language, "ENGL");
        assertEquals("Tagalog (Filipino)", language(translator, R.id.source_language));
        assertEquals("English", language(translator, R.id.target_language));
        assertEquals("good evening", translate(translator, "magandang gabi"));
    }

    @Test
    public void emptyTextIsRefusedAndAFailedRequestIsReported() throws Exception {
        TagOnlineTranslatorActivity translator = startTranslator();
        ListView chat = translator.findViewById(R.id.chat_list);
        // With empty input a toast is shown and no row is added.
        translator.findViewById(R.id.translate_button).performClick();
        assertEquals(translator.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, chat.getAdapter().getCount());

        // The translate request goes to a closed local port, so it fails.
        APICall.GOOGLEURL = "http://127.0.0.1:9/translate_a/single";
        ((EditText) translator.findViewById(R.id.input_text)).setText("hello");
        translator.findViewById(R.id.translate_button).performClick();
        String failed = translator.getString(R.string.translation_failed);
        idleUntil("the failure", () -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the failure only the typed message remains in the list.
        assertEquals(1, chat.getAdapter().getCount());
    }

    @Test
    public void copiedTextPostsOneNotificationThatOpensTheTranslator() {
        Context app = RuntimeEnvironment.getApplication();
        // Creating the service is enough for the clipboard changes below to be noticed.
        Robolectric.buildService(ClipboardMonitorService.class).create();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText("label", "thank you"));
        // The same text copied twice still yields one notification.
        clipboard.setPrimaryClip(ClipData.newPlainText("label", "thank you"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("thank you", notification.extras.getString(Notification.EXTRA_TEXT));

        // The notification's intent opens the translator, which fills its input with the copied
        // text.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TagOnlineTranslatorActivity.class.getName(), opened.getComponent().getClassName());
        TagOnlineTranslatorActivity translator = Robolectric.buildActivity(TagOnlineTranslatorActivity.class, opened).setup().get();
        assertEquals("thank you", ((EditText) translator.findViewById(R.id.input_text)).getText().toString());
    }
}
