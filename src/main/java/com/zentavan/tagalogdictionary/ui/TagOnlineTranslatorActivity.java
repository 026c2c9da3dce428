/*
 * Holds a source and a target language, each as a display name for its button and a code for the
 * request. Both start as AppConfig's English and Tagalog. The language buttons start
 * SelectLangaugeActivity for a result, and the request code tells onActivityResult which side to
 * replace. The swap button exchanges the two sides. translate adds the input to the chat list,
 * calls requestTranslation on a background thread and posts either the result or a failure toast
 * back to the UI thread.
 */
package com.zentavan.tagalogdictionary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.adapter.ChatMessageAdapter;
import com.zentavan.tagalogdictionary.customads.APICall;
import com.zentavan.tagalogdictionary.model.ChatMessage;
import com.zentavan.tagalogdictionary.utils.AppConfig;

import org.json.JSONArray;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Translates typed text online, English to Tagalog unless other languages are picked. The text
 * may arrive from the clipboard notification ("headtranslation") or from OCR ("ocrdata").
 */
public class TagOnlineTranslatorActivity extends AppCompatActivity {

    /**
     * These two codes tell onActivityResult which side the picked language belongs to.
     */
    static final int REQUEST_SOURCE_LANGUAGE = 1;
    static final int REQUEST_TARGET_LANGUAGE = 2;

    /**
     * Names and codes change together in pairs, through the picker result or the swap, and
     * showLanguages then relabels both buttons.
     */
    String sourceName = AppConfig.languageEnglish;
    String sourceCode = AppConfig.langCodeEnglish;
    String targetName = AppConfig.languageTagalog;
    String targetCode = AppConfig.langCodeTagalog;

    Button sourceButton;
    Button targetButton;
    EditText inputText;
    ChatMessageAdapter chatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_translator);

        sourceButton = findViewById(R.id.source_language);
        targetButton = findViewById(R.id.target_language);
        inputText = findViewById(R.id.input_text);
        chatAdapter = new ChatMessageAdapter(this, R.layout.chat_source_left);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(chatAdapter);
        showLanguages();

        // "headtranslation" wins when both extras are present. The text only fills the field, and
        // no translation starts until the user taps translate.
        String text = getIntent().getStringExtra("headtranslation");
        if (text == null) {
            text = getIntent().getStringExtra("ocrdata");
        }
        if (text != null) {
            inputText.setText(text);
        }

        sourceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(TagOnlineTranslatorActivity.this, SelectLangaugeActivity.class), REQUEST_SOURCE_LANGUAGE);
            }
        });
        targetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(TagOnlineTranslatorActivity.this, SelectLangaugeActivity.class), REQUEST_TARGET_LANGUAGE);
            }
        });
        findViewById(R.id.swap_languages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both name and code are exchanged through temporaries, so English→Tagalog becomes
                // Tagalog→English.
                String name = sourceName;
                String code = sourceCode;
                sourceName = targetName;
                sourceCode = targetCode;
                targetName = name;
                targetCode = code;
                showLanguages();
            }
        });
        findViewById(R.id.translate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After trimming, input of only whitespace shows the enter_text toast and sends
                // nothing.
                String text = inputText.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(TagOnlineTranslatorActivity.this, R.string.enter_text, Toast.LENGTH_SHORT).show();
                } else {
                    translate(text);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing intent leaves both languages unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_SOURCE_LANGUAGE) {
            // The picker returns the language code under "gle" and the display name under
            // "glename".
            sourceCode = data.getStringExtra("gle");
            sourceName = data.getStringExtra("glename");
        } else if (requestCode == REQUEST_TARGET_LANGUAGE) {
            targetCode = data.getStringExtra("gle");
            targetName = data.getStringExtra("glename");
        }
        showLanguages();
    }

    void showLanguages() {
        sourceButton.setText(sourceName);
        targetButton.setText(targetName);
    }

    /**
     * The request runs on its own thread; its result is shown on the main thread.
     */
    void translate(final String text) {
        // The codes are copied before the thread starts, so a swap or a new pick during the
        // request does not change this one.
        final String from = sourceCode;
        final String to = targetCode;
        chatAdapter.setLanguages(text, to);
        // The input goes in with both flags false and the translation with both true, which is how
        // the adapter tells the two apart.
        chatAdapter.add(new ChatMessage(false, text, false));
        // Each tap starts its own thread, so several requests can be running at once, and each
        // adds its result when it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = requestTranslation(text, from, to);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                final String translation = result;
                // The adapter and the toast are only touched on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (translation == null) {
                            Toast.makeText(TagOnlineTranslatorActivity.this, R.string.translation_failed, Toast.LENGTH_LONG).show();
                        } else {
                            chatAdapter.add(new ChatMessage(true, translation, true));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The answer is a JSON array whose first element lists the translated sentences, each an
     * array that starts with the translation.
     */
    static String requestTranslation(String text, String from, String to) throws Exception {
        // HttpUrl encodes each query value, so callers pass raw text with spaces or non-ASCII
        // characters. sl and tl carry the source and target codes, and q carries the text.
        HttpUrl url = HttpUrl.get(APICall.GOOGLEURL).newBuilder()
                .addQueryParameter("client", "gtx")
                .addQueryParameter("sl", from)
                .addQueryParameter("tl", to)
                .addQueryParameter("dt", "t")
                .addQueryParameter("q", text)
                .build();
        // execute blocks until the response arrives, which is why translate calls this off the
        // main thread. try-with-resources closes the response even when parsing throws.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new Exception("HTTP " + response.code());
            }
            // The body can be read only once. Element 0 of the outer array is the sentence list.
            JSONArray sentences = new JSONArray(response.body().string()).getJSONArray(0);
            StringBuilder translation = new StringBuilder();
            // Each sentence array contributes only its first string, and the pieces are joined
            // with no separator. For example, [[["A ","x"],["B","y"]]] gives "A B".
            for (int i = 0; i < sentences.length(); i++) {
                translation.append(sentences.getJSONArray(i).getString(0));
            }
            return translation.toString();
        }
    }
}
