/*
 * Speaks typed text aloud with the platform TextToSpeech engine, in an English or French locale
 * chosen by radio button, and loads an ad into a frame. The engine is created in initUI; its init
 * callback and each radio change both go through setSelectedLanguage. The pronounce button shows
 * the text as a toast and then speaks it.
 */
package com.zentavan.tagalogdictionary.ui;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.utils.AllInOneAdsUtils;

import java.util.Locale;

public class PronounceActivity extends AppCompatActivity {

    TextToSpeech tts;
    RadioGroup languageGroup;

    /**
     * Maps the checked radio's label, ignoring case, to CANADA, UK or FRANCE; any other label
     * gives Locale.US. It returns early while the engine is still null.
     */
    void setSelectedLanguage() {

        if (tts == null) return;

        RadioButton checkedRadioButton = findViewById(languageGroup.getCheckedRadioButtonId());
        if (checkedRadioButton.getText().toString().compareToIgnoreCase("CANADA") == 0) {
            tts.setLanguage(Locale.CANADA);
        } else if (checkedRadioButton.getText().toString().compareToIgnoreCase("UK") == 0) {
            tts.setLanguage(Locale.UK);
        } else if (checkedRadioButton.getText().toString().compareToIgnoreCase("FRANCE") == 0) {
            tts.setLanguage(Locale.FRANCE);
        } else {
            tts.setLanguage(Locale.US);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pronounce);

        initUI();

    }

    void initUI() {


        final EditText enterText = findViewById(R.id.enter_text);
        languageGroup = findViewById(R.id.language_group);

        FrameLayout frameLayout = findViewById(R.id.adFrame);

        AllInOneAdsUtils allInOneAdsUtils = new AllInOneAdsUtils(this);

        allInOneAdsUtils.loadAdInto(frameLayout);


        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                setSelectedLanguage();

            }

        });


        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The locale is applied only once the engine reports a non-error init status.
                if (status != TextToSpeech.ERROR) {
                    setSelectedLanguage();
                }
            }
        });


        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.pronounce_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String toSpeak = enterText.getText().toString();
                Toast.makeText(getApplicationContext(), toSpeak, Toast.LENGTH_SHORT).show();
                // QUEUE_FLUSH drops any speech still playing or queued before starting the new
                // text.
                tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);

            }
        });

    }


    /**
     * Stops speech each time the screen pauses; the engine is released when the screen is destroyed.
     */
    @Override
    public void onPause() {
        if (tts != null) {
            tts.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }
}
