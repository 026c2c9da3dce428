/*
 * Lets the user choose a target language from a searchable list and returns its code to the
 * calling screen. getLanguageCodes builds a name-to-codes map. onCreate turns the map's keys into
 * the list rows, and filterLanguages swaps in a filtered adapter as the search text changes. A tap
 * looks the name up in the same map, puts the code in the result intent and finishes.
 */
package com.zentavan.tagalogdictionary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.utils.AllInOneAdsUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectLangaugeActivity extends AppCompatActivity {

    ArrayAdapter<String> adapter;
    ListView listView;
    String[] languageNames;
    /**
     * Overwritten in onCreate with the caller's "translate" extra, which is null when the caller
     * did not pass one.
     */
    public static String translateExtra = "translate";

    FrameLayout adContainer;

    /**
     * Builds a new map on every call, keyed by display name. Each value is a two-element array;
     * only index 0 is read here, and index 1 is an empty string for several languages.
     */
    public static HashMap<String, String[]> getLanguageCodes() {
        // Create a HashMap to store language codes
        HashMap<String, String[]> languageCodes = new HashMap<>();

        // Clear the HashMap before adding data
        languageCodes.clear();

        // Add language codes to the HashMap
        languageCodes.put("Afrikaans", new String[]{"af", "af"});
        languageCodes.put("Albanian", new String[]{"sq", "sq"});
        languageCodes.put("Amharic", new String[]{"am", "am"});
        languageCodes.put("Arabic", new String[]{"ar", "ar"});
        languageCodes.put("Armenian", new String[]{"hy", "hy"});
        languageCodes.put("Azerbaijani", new String[]{"az", "az"});
        languageCodes.put("Basque", new String[]{"eu", "eu"});
        languageCodes.put("Belarusian", new String[]{"be", "be"});
        languageCodes.put("Bengali", new String[]{"bn", "bn"});
        languageCodes.put("Bosnian", new String[]{"bs", "bs"});
        languageCodes.put("Bulgarian", new String[]{"bg", "bg"});
        languageCodes.put("Catalan", new String[]{"ca", "ca"});
        languageCodes.put("Cebuano", new String[]{"ceb", "ceb"});
        languageCodes.put("Chinese (Simplified)", new String[]{"zh", "zh"});
        languageCodes.put("Chinese (Traditional)", new String[]{"zh-TW", ""});
        languageCodes.put("Corsican", new String[]{"co", ""});
        languageCodes.put("Croatian", new String[]{"hr", "hr"});
        languageCodes.put("Czech", new String[]{"cs", "cs"});
        languageCodes.put("Danish", new String[]{"da", "da"});
        languageCodes.put("Dutch", new String[]{"nl", "nl"});
        languageCodes.put("English", new String[]{"en", "en"});
        languageCodes.put("Esperanto", new String[]{"eo", "eo"});
        languageCodes.put("Estonian", new String[]{"et", "et"});
        languageCodes.put("Finnish", new String[]{"fi", "fi"});
        languageCodes.put("French", new String[]{"fr", "fr"});
        languageCodes.put("Frisian", new String[]{"fy", ""});
        languageCodes.put("Galician", new String[]{"gl", "gl"});
        languageCodes.put("Georgian", new String[]{"ka", "ka"});
        languageCodes.put("German", new String[]{"de", "de"});
        languageCodes.put("Greek", new String[]{"el", "el"});
        languageCodes.put("Gujarati", new String[]{"gu", "gu"});
        languageCodes.put("Haitian Creole", new String[]{"ht", "ht"});
        languageCodes.put("Hausa", new String[]{"ha", ""});
        languageCodes.put("Hawaiian", new String[]{"haw", ""});
        languageCodes.put("Hebrew", new String[]{"he", "he"});
        languageCodes.put("Hindi", new String[]{"hi", "hi"});
        languageCodes.put("Hmong", new String[]{"hmn", ""});
        languageCodes.put("Hungarian", new String[]{"hu", "hu"});
        languageCodes.put("Icelandic", new String[]{"is", "is"});
        languageCodes.put("Igbo", new String[]{"ig", ""});
        languageCodes.put("Indonesian", new String[]{"id", "id"});
        languageCodes.put("Irish", new String[]{"ga", "ga"});
        languageCodes.put("Italian", new String[]{"it", "it"});
        languageCodes.put("Japanese", new String[]{"ja", "ja"});
        languageCodes.put("Javanese", new String[]{"jv", "jv"});
        languageCodes.put("Kannada", new String[]{"kn", "kn"});
        languageCodes.put("Kazakh", new String[]{"kk", "kk"});
        languageCodes.put("Khmer", new String[]{"km", "km"});
        languageCodes.put("Korean", new String[]{"ko", "ko"});
        languageCodes.put("Kurdish", new String[]{"ku", ""});
        languageCodes.put("Kyrgyz", new String[]{"ky", "ky"});
        languageCodes.put("Lao", new String[]{"lo", "lo"});
        languageCodes.put("Latin", new String[]{"la", "la"});
        languageCodes.put("Latvian", new String[]{"lv", "lv"});
        languageCodes.put("Lithuanian", new String[]{"lt", "lt"});
        languageCodes.put("Luxembourgish", new String[]{"lb", "lb"});
        languageCodes.put("Macedonian", new String[]{"mk", "mk"});
        languageCodes.put("Malagasy", new String[]{"mg", "mg"});
        languageCodes.put("Malay", new String[]{"ms", "ms"});
        languageCodes.put("Malayalam", new String[]{"ml", "ml"});
        languageCodes.put("Maltese", new String[]{"mt", "mt"});
        languageCodes.put("Maori", new String[]{"mi", "mi"});
        languageCodes.put("Marathi", new String[]{"mr", "mr"});
        languageCodes.put("Mongolian", new String[]{"mn", "mn"});
        languageCodes.put("Myanmar (Burmese)", new String[]{"my", "my"});
        languageCodes.put("Nepali", new String[]{"ne", "ne"});
        languageCodes.put("Norwegian", new String[]{"no", "no"});
        languageCodes.put("Nyanja (Chichewa)", new String[]{"ny", ""});
        languageCodes.put("Odia", new String[]{"or", "or"});
        languageCodes.put("Pashto", new String[]{"ps", ""});
        languageCodes.put("Persian", new String[]{"fa", "fa"});
        languageCodes.put("Polish", new String[]{"pl", "pl"});
        languageCodes.put("Portuguese (Portugal, Brazil)", new String[]{"pt", "pt"});
        languageCodes.put("Punjabi", new String[]{"pa", "pa"});
        languageCodes.put("Romanian", new String[]{"ro", "ro"});
        languageCodes.put("Russian", new String[]{"ru", "ru"});
        languageCodes.put("Samoan", new String[]{"sm", ""});
        languageCodes.put("Scots Gaelic", new String[]{"gd", "gd"});
        languageCodes.put("Serbian", new String[]{"sr", "sr"});
        languageCodes.put("Sesotho", new String[]{"st", ""});
        languageCodes.put("Shona", new String[]{"sn", ""});
        languageCodes.put("Sindhi", new String[]{"sd", ""});
        languageCodes.put("Sinhala (Sinhalese)", new String[]{"si", "si"});
        languageCodes.put("Slovak", new String[]{"sk", "sk"});
        languageCodes.put("Slovenian", new String[]{"sl", "sl"});
        languageCodes.put("Somali", new String[]{"so", ""});
        languageCodes.put("Spanish", new String[]{"es", "es"});
        languageCodes.put("Sundanese", new String[]{"su", "su"});
        languageCodes.put("Swahili", new String[]{"sw", "sw"});
        languageCodes.put("Swedish", new String[]{"sv", "sv"});
        languageCodes.put("Tagalog (Filipino)", new String[]{"tl", "tl"});
        languageCodes.put("Tajik", new String[]{"tg", "tg"});
        languageCodes.put("Tamil", new String[]{"ta", "ta"});
        languageCodes.put("Telugu", new String[]{"te", "te"});
        languageCodes.put("Thai", new String[]{"th", "th"});
        languageCodes.put("Turkish", new String[]{"tr", "tr"});
        languageCodes.put("Ukrainian", new String[]{"uk", "uk"});
        languageCodes.put("Urdu", new String[]{"ur", "ur"});
        languageCodes.put("Uzbek", new String[]{"uz", "uz"});
        languageCodes.put("Vietnamese", new String[]{"vi", "vi"});
        languageCodes.put("Welsh", new String[]{"cy", "cy"});
        languageCodes.put("Xhosa", new String[]{"xh", "xh"});
        languageCodes.put("Yiddish", new String[]{"yi", "yi"});
        languageCodes.put("Yoruba", new String[]{"yo", ""});
        languageCodes.put("Zulu", new String[]{"zu", ""});

        return languageCodes;
    }


    /**
     * Replaces the list's adapter rather than filtering in place. An empty filter restores every
     * name; otherwise both sides are lowercased and a substring test is used, so "TAG" keeps only
     * "Tagalog (Filipino)".
     */
    public void filterLanguages(String filter) {

        Log.d("search", "search :: " + filter);

        if (filter.length() == 0) {
            adapter = new ArrayAdapter<>(this, R.layout.language_row,
                    languageNames);
            listView.setAdapter(adapter);

            Log.d("search", "search :: " + languageNames.length);

        } else {
            ArrayList<String> filteredList = new ArrayList<>();
            for (String s : languageNames) {
                if (s.toLowerCase().contains(filter.toLowerCase())) {
                    filteredList.add(s);
                }
            }

            Log.d("search", "search :: " + filteredList.size());

            adapter = new ArrayAdapter<>(this, R.layout.language_row, filteredList);
            listView.setAdapter(adapter);

            // After a new adapter has been set, this only defers a change notification.
            listView.deferNotifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_langauge);

        adContainer = findViewById(R.id.ad_container);

        translateExtra = getIntent().getStringExtra("translate");
        // Generate language names array from the codes
        final HashMap<String, String[]> codes = getLanguageCodes();
        // HashMap gives no key order, so rows appear in the map's iteration order and not
        // alphabetically.
        languageNames = codes.keySet().toArray(new String[0]);

        // Create an ArrayAdapter for the ListView
        adapter = new ArrayAdapter<>(this, R.layout.language_row,
                languageNames);

        // The adapter also becomes the field that filterLanguages later replaces.
        listView = findViewById(R.id.language_listview);
        listView.setAdapter(adapter);

        // Set a click listener for each item in the ListView
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The name comes from the adapter in use, so after filtering the position still maps
            // to the right row instead of an index into languageNames.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Get the selected language name
                String selectedLanguage = (String) parent.getItemAtPosition(position);
                // Get the language code for the selected language
                String languageCode = codes.get(selectedLanguage)[0];

                Intent carryIntent = new Intent();
                // "gle" and "yndx" both receive the same first code from the array.
                carryIntent.putExtra("gle", languageCode); // Carrying Value
                carryIntent.putExtra("glename", selectedLanguage);
                carryIntent.putExtra("yndx", languageCode);

                // The caller gets RESULT_OK with these extras; pressing back instead finishes
                // without setting a result.
                setResult(RESULT_OK, carryIntent);
                finish();

                // finish only schedules closing, so this log still runs.
                Log.d("result", languageCode + " :: " + selectedLanguage);
            }
        });

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        EditText searchEditText = findViewById(R.id.enter_text);


        // Only afterTextChanged acts, re-filtering on every edit, including edits that clear the
        // field.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This method is called before the text is changed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This method is called while the text is being changed
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This method is called after the text has been changed
                filterLanguages(s.toString());
            }
        });


        // The ad is loaded last, after the list and search are wired.
        AllInOneAdsUtils allInOneAdsUtils = new AllInOneAdsUtils(this);

        allInOneAdsUtils.loadAdInto(adContainer);

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

}
