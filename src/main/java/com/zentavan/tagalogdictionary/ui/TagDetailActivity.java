/*
 * Reads one ListItem from the launching intent and shows its EnglishWord and HindiWord fields. The
 * favourite box and the copy button both act on that same object, so a toggle changes it in memory
 * and then saves the whole item through the application's shared database at once.
 */
package com.zentavan.tagalogdictionary.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.TagTranslatorApp;
import com.zentavan.tagalogdictionary.model.ListItem;
import com.zentavan.tagalogdictionary.utils.ClipboardUtils;

/**
 * One word (extra "word") in both languages, with its favourite mark and a copy control.
 */
public class TagDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The caller must put a serialized ListItem under "word". TagMainActivity does this from
        // its favourites list.
        final ListItem word = (ListItem) getIntent().getSerializableExtra("word");
        ((TextView) findViewById(R.id.english_word)).setText(word.EnglishWord);
        ((TextView) findViewById(R.id.tagalog_word)).setText(word.HindiWord);

        CheckBox favourite = findViewById(R.id.favourite_check);
        // "1" and "2" both count as favourite, as DictionaryDbHelper.getFavoriteItems reads them.
        favourite.setChecked("1".equals(word.Fav) || "2".equals(word.Fav));
        favourite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking always stores "1" and unchecking always stores "0", so an item read as
                // "2" is saved as "1" or "0" after any toggle.
                word.Fav = isChecked ? "1" : "0";
                ((TagTranslatorApp) getApplication()).getDatabase().updateItem(word);
            }
        });

        findViewById(R.id.copy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the HindiWord field, not the English one.
                ClipboardUtils.copyToClipboard(TagDetailActivity.this, word.HindiWord);
            }
        });
    }
}
