/*
 * Robolectric tests cover the dictionary screens backed by the DictionaryDbHelper that
 * TagTranslatorApp holds. On the main screen these are prefix search, the column swap and the
 * random word list; they also cover the detail screen's copy and favourite controls and the
 * favourites list. Favourites marked in detail screens are read back from the main screen, so the
 * database is the state these tests share. The remaining tests cover the pronounce screen's
 * text-to-speech, direct helper calls and the three adapters' prefix filters.
 */
package com.zentavan.tagalogdictionary.ui;

import static com.zentavan.tagalogdictionary.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.TagTranslatorApp;
import com.zentavan.tagalogdictionary.adapter.BilingualWordAdapter;
import com.zentavan.tagalogdictionary.adapter.WordListAdapter;
import com.zentavan.tagalogdictionary.adapter.WordRecyclerAdapter;
import com.zentavan.tagalogdictionary.db.DictionaryDbHelper;
import com.zentavan.tagalogdictionary.model.ListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /**
     * Idling after setup lets the work posted while the screen starts finish before the test reads
     * it.
     */
    private static TagMainActivity startMain() {
        TagMainActivity activity = Robolectric.buildActivity(TagMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The helper comes from the application object. Changes that screens make, such as favourites,
     * show up in what it returns.
     */
    private static DictionaryDbHelper database() {
        return ((TagTranslatorApp) RuntimeEnvironment.getApplication()).getDatabase();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Setting the text alone runs the search, and idling lets the results reach the list.
     */
    private static void search(TagMainActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.search_text)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void prefixSearchListsMatchesSwapsColumnsAndOpensTheWord() {
        TagMainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.word_list);

        search(activity, "s");
        // "s" yields ten matches. Only the rows bound to views are checked, and each English text
        // must start with "s" in any case.
        assertEquals(10, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(text(list.getChildAt(i), R.id.english_text).toLowerCase(Locale.ROOT).startsWith("s"));
        }

        search(activity, "zzq");
        assertEquals(0, list.getAdapter().getItemCount());

        // The prefix may contain a space, so "good m" matches only the phrase "good morning".
        search(activity, "good m");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("good morning", text(list.getChildAt(0), R.id.english_text));
        // After the swap the Tagalog text sits in english_text and the English in hindi_text.
        activity.findViewById(R.id.swap_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("magandang umaga", text(list.getChildAt(0), R.id.english_text));
        assertEquals("good morning", text(list.getChildAt(0), R.id.hindi_text));

        // The detail screen shows English and Tagalog in their own fields whatever the list's
        // column order.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagDetailActivity.class.getName(), opened.getComponent().getClassName());
        TagDetailActivity detail = Robolectric.buildActivity(TagDetailActivity.class, opened).setup().get();
        assertEquals("good morning", ((TextView) detail.findViewById(R.id.english_word)).getText().toString());
        assertEquals("magandang umaga", ((TextView) detail.findViewById(R.id.tagalog_word)).getText().toString());
        // Copy puts the Tagalog word on the clipboard.
        detail.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("magandang umaga", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * A detail screen is opened for the word, the checkbox must be in the opposite state to the
     * one wanted, and a click flips it. The assert fails if the word is already in the wanted
     * state.
     */
    private static void setFavourite(ListItem word, boolean favourite) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagDetailActivity.class).putExtra("word", word);
        TagDetailActivity detail = Robolectric.buildActivity(TagDetailActivity.class, intent).setup().get();
        View check = detail.findViewById(R.id.favourite_check);
        assertNotEquals(favourite, ((android.widget.CheckBox) check).isChecked());
        check.performClick();
    }

    /**
     * Words are read from the adapter rather than from row views, so rows that were never laid out
     * are counted too.
     */
    private static List<String> favourites(TagMainActivity activity) {
        ListView list = activity.findViewById(R.id.favourite_list);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            words.add(((ListItem) list.getAdapter().getItem(i)).EnglishWord);
        }
        return words;
    }

    @Test
    public void markedWordsAreListedInFavouritesUntilUnmarked() {
        TagMainActivity activity = startMain();
        ListItem cat = database().searchByPrefix("cat").get(0);
        ListItem dog = database().searchByPrefix("dog").get(0);
        setFavourite(cat, true);
        setFavourite(dog, true);

        activity.findViewById(R.id.favourites_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.favourite_list).getVisibility());
        // Favourites are listed as cat, then dog.
        assertEquals(Arrays.asList("cat", "dog"), favourites(activity));

        // The stored row is used for unmarking; given the order checked above, index 1 is dog. The
        // screen must open with the box checked for setFavourite's assert to pass.
        ListItem storedDog = database().getFavoriteItems().get(1);
        setFavourite(storedDog, false);
        // Two taps close and reopen the favourites, so the list shows the current marks.
        activity.findViewById(R.id.favourites_button).performClick();
        activity.findViewById(R.id.favourites_button).performClick();
        assertEquals(Arrays.asList("cat"), favourites(activity));

        ListView list = activity.findViewById(R.id.favourite_list);
        // A tap on a favourite starts the detail screen with that ListItem as the "word" extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("cat", ((ListItem) opened.getSerializableExtra("word")).EnglishWord);
    }

    @Test
    public void wordOfTheDayAndRandomWordsComeFromTheDatabase() {
        TagMainActivity activity = startMain();
        String wordOfDay = ((TextView) activity.findViewById(R.id.word_of_day)).getText().toString();
        // The text reads "<label>: english = tagalog". Skipping the colon and the following space
        // and splitting on " = " gives the pair, for example "cat" and "pusa".
        String[] pair = wordOfDay.substring(wordOfDay.indexOf(':') + 2).split(" = ");
        assertTrue(wordOfDay, database().searchByPrefix(pair[0]).stream().anyMatch(w -> w.HindiWord.equals(pair[1])));

        RecyclerView list = activity.findViewById(R.id.word_list);
        // With no search typed, the list uses WordRecyclerAdapter with five words. Each shown pair
        // must match a database row found by its English prefix.
        assertTrue(list.getAdapter() instanceof WordRecyclerAdapter);
        assertEquals(5, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            String english = text(list.getChildAt(i), R.id.english_text);
            String tagalog = text(list.getChildAt(i), R.id.hindi_text);
            assertTrue(english, database().searchByPrefix(english).stream().anyMatch(w -> w.HindiWord.equals(tagalog)));
        }
    }

    @Test
    public void pronounceSpeaksTypedTextWithTheChosenAccent() {
        // The controller is kept so the pause, resume and destroy steps below can be driven on the
        // same screen.
        ActivityController<PronounceActivity> screen = Robolectric.buildActivity(PronounceActivity.class).setup();
        PronounceActivity activity = screen.get();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Robolectric does not deliver init by itself. Once the test reports SUCCESS, the language
        // is US English.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.US, tts.getCurrentLanguage());

        ((EditText) activity.findViewById(R.id.enter_text)).setText("good morning");
        // Choosing UK and speaking switches the engine to Locale.UK and speaks the typed text.
        activity.findViewById(R.id.accent_uk).performClick();
        activity.findViewById(R.id.pronounce_fab).performClick();
        assertEquals(Locale.UK, tts.getCurrentLanguage());
        assertEquals("good morning", tts.getLastSpokenText());

        // Picking an accent changes the language at once, without speaking.
        activity.findViewById(R.id.accent_france).performClick();
        assertEquals(Locale.FRANCE, tts.getCurrentLanguage());

        // Leaving the screen for a moment stops the speech; the engine still speaks on return.
        screen.pause().resume();
        assertTrue(tts.isStopped());
        assertFalse(tts.isShutdown());
        // Clearing the last text proves that the next assertion sees new speech.
        tts.clearLastSpokenText();
        activity.findViewById(R.id.pronounce_fab).performClick();
        assertEquals("good morning", tts.getLastSpokenText());
        // Destroying the screen shuts the engine down.
        screen.pause().stop().destroy();
        assertTrue(tts.isShutdown());
    }

    @Test
    public void helperCallsWithoutAScreen() throws Exception {
        DictionaryDbHelper database = database();
        // prepareDatabase runs first, and openDatabase must then report success.
        database.prepareDatabase();
        assertTrue(database.openDatabase());
        database.insertItem(new ListItem("zebra", "sebra", "9001", "0"));
        // The freshly inserted word is found by prefix with its Tagalog text.
        List<ListItem> found = database.searchByPrefixQuietly("zeb");
        assertEquals(1, found.size());
        assertEquals("sebra", found.get(0).HindiWord);
        // A repeated Id is rejected, so the word stays once.
        database.insertItem(new ListItem("zebra crossing", "tawiran", "9001", "0"));
        assertEquals(1, database.searchByPrefixQuietly("zeb").size());
    }

    @Test
    public void adapterFiltersKeepWordsStartingWithThePrefix() throws Exception {
        TagMainActivity activity = startMain();
        // The words mix case. "Arc" contains "ca" but does not start with it, so only two of the
        // three should match.
        List<ListItem> words = new ArrayList<>(Arrays.asList(new ListItem("Cat", "pusa", "1"), new ListItem("car", "kotse", "2"),
                new ListItem("Arc", "arko", "3")));
        WordListAdapter listAdapter = new WordListAdapter(words, activity);
        WordRecyclerAdapter recyclerAdapter = new WordRecyclerAdapter(words, activity);
        BilingualWordAdapter bilingualAdapter = new BilingualWordAdapter(words, activity);

        // Each adapter gets a differently cased prefix, so all three must match without regard to
        // case. Filters publish results asynchronously, hence the polling.
        listAdapter.getFilter().filter("CA");
        recyclerAdapter.getFilter().filter("ca");
        bilingualAdapter.getFilter().filter("cA");
        idleUntil("the filters", () -> listAdapter.getCount() == 2 && recyclerAdapter.getItemCount() == 2
                && bilingualAdapter.getItemCount() == 2);
        // Filtering keeps the original order: Cat first, then car.
        assertEquals("car", ((ListItem) listAdapter.getItem(1)).EnglishWord);

        // An empty prefix, or null for the recycler adapter, restores all three words.
        listAdapter.getFilter().filter("");
        recyclerAdapter.getFilter().filter(null);
        bilingualAdapter.getFilter().filter("");
        idleUntil("the full lists", () -> listAdapter.getCount() == 3 && recyclerAdapter.getItemCount() == 3
                && bilingualAdapter.getItemCount() == 3);
    }
}
