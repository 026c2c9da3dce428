/*
 * Gets the application's database and prepares and opens it. It then fills a RecyclerView either
 * with random words or with prefix matches as the search text changes, and swaps in a ListView of
 * favourites when asked. The two lists take turns being visible: showWords shows the word list and
 * showFavourites shows the favourites. bilingualAdapter is non-null only while prefix results are
 * shown, and the swapped flag outlives each search. Tapping a favourite opens TagDetailActivity,
 * and onResume reloads the favourites so changes made there appear. Other buttons start the
 * translator, pronunciation and OCR screens, and onCreate also starts the clipboard service and a
 * banner ad.
 */
package com.zentavan.tagalogdictionary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.TagTranslatorApp;
import com.zentavan.tagalogdictionary.adapter.BilingualWordAdapter;
import com.zentavan.tagalogdictionary.adapter.WordListAdapter;
import com.zentavan.tagalogdictionary.adapter.WordRecyclerAdapter;
import com.zentavan.tagalogdictionary.customads.adsclass.CustomAdsClass;
import com.zentavan.tagalogdictionary.db.DictionaryDbHelper;
import com.zentavan.tagalogdictionary.model.DBModel;
import com.zentavan.tagalogdictionary.model.ListItem;
import com.zentavan.tagalogdictionary.ocr.OcrCaptureActivity;
import com.zentavan.tagalogdictionary.utils.AllInOneAdsUtils;
import com.zentavan.tagalogdictionary.utils.ClipboardMonitorService;

import java.io.IOException;

/**
 * The dictionary screen. With no search text the list shows random words; with text it shows the
 * English words that start with it. The favourites control shows the favourites instead.
 */
public class TagMainActivity extends AppCompatActivity {

    DictionaryDbHelper database;
    RecyclerView wordList;
    ListView favouriteList;
    EditText searchText;
    BilingualWordAdapter bilingualAdapter;
    /**
     * Direction picked by the swap button. It is kept across searches so each new
     * BilingualWordAdapter starts in the same direction.
     */
    boolean swapped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        database = ((TagTranslatorApp) getApplication()).getDatabase();
        try {
            // The database is prepared and then opened, both before any query below. An
            // IOException is only printed, so onCreate carries on to getRandomWord.
            database.prepareDatabase();
            database.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        wordList = findViewById(R.id.word_list);
        wordList.setLayoutManager(new LinearLayoutManager(this));
        favouriteList = findViewById(R.id.favourite_list);
        searchText = findViewById(R.id.search_text);

        // The word of the day is formatted into R.string.word_of_the_day, with the English word
        // first and the HindiWord second.
        DBModel wordOfDay = database.getRandomWord();
        ((TextView) findViewById(R.id.word_of_day)).setText(
                getString(R.string.word_of_the_day, wordOfDay.getEnglishWord(), wordOfDay.getHindiWord()));
        // An empty prefix takes the random-words branch, so the screen opens on random words.
        showWords("");

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Because of trim, input such as "   " counts as empty and
                // brings back random words, and "ab " searches for "ab". Each call also hides the
                // favourites list.
                showWords(s.toString().trim());
            }
        });

        findViewById(R.id.swap_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapped = !swapped;
                // While random words are shown there is no bilingual adapter, so the flag only
                // flips here and takes effect at the next prefix search.
                if (bilingualAdapter != null) {
                    bilingualAdapter.setSwapped(swapped);
                    bilingualAdapter.notifyDataSetChanged();
                }
            }
        });

        findViewById(R.id.favourites_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second press hides the favourites and shows the word list as it was, without
                // querying again.
                if (favouriteList.getVisibility() == View.VISIBLE) {
                    favouriteList.setVisibility(View.GONE);
                    wordList.setVisibility(View.VISIBLE);
                } else {
                    showFavourites();
                }
            }
        });

        favouriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TagMainActivity.this, TagDetailActivity.class);
                // The cast selects the Serializable overload of putExtra, which matches
                // getSerializableExtra in TagDetailActivity.
                intent.putExtra("word", (ListItem) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });

        openOnClick(R.id.translator_button, TagOnlineTranslatorActivity.class);
        openOnClick(R.id.pronounce_button, PronounceActivity.class);
        openOnClick(R.id.ocr_button, OcrCaptureActivity.class);

        // Runs on every onCreate of this screen.
        startService(new Intent(this, ClipboardMonitorService.class));

        FrameLayout adFrame = findViewById(R.id.adFrame);
        // If no AdMob banner loads, AllInOneAdsUtils fills the same frame with CustomAdsClass's
        // banner.
        new AllInOneAdsUtils(this).loadAdInto(adFrame);

        CustomAdsClass.checkVersionCode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A word may have been marked or unmarked on its detail screen.
        if (favouriteList.getVisibility() == View.VISIBLE) {
            showFavourites();
        }
    }

    /**
     * Any call shows the word list, so typing always leaves the favourites view. On an empty
     * prefix, bilingualAdapter is cleared so the swap button leaves the RecyclerAdapter alone.
     * Otherwise a new prefix search gets the current swapped flag before it is attached.
     */
    void showWords(String prefix) {
        favouriteList.setVisibility(View.GONE);
        wordList.setVisibility(View.VISIBLE);
        if (prefix.length() == 0) {
            bilingualAdapter = null;
            wordList.setAdapter(new WordRecyclerAdapter(database.getRandomWords(), this));
        } else {
            bilingualAdapter = new BilingualWordAdapter(database.searchByPrefix(prefix), this);
            bilingualAdapter.setSwapped(swapped);
            wordList.setAdapter(bilingualAdapter);
        }
    }

    /**
     * Builds a fresh adapter from getFavoriteItems on each call, so the list shows the database as
     * it is at that moment.
     */
    void showFavourites() {
        favouriteList.setAdapter(new WordListAdapter(database.getFavoriteItems(), this));
        wordList.setVisibility(View.GONE);
        favouriteList.setVisibility(View.VISIBLE);
    }

    /**
     * Each call attaches a listener that captures its own activity class, so one helper serves all
     * three buttons.
     */
    private void openOnClick(int viewId, final Class<?> activity) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TagMainActivity.this, activity));
            }
        });
    }
}
