/*
 * Holds one dictionary row as four public strings that mirror the Dictionary columns English,
 * Hindi, Id and Fav. getRandomWord fills it positionally through the four-argument constructor,
 * and Serializable lets it travel in an Intent or Bundle.
 */
package com.zentavan.tagalogdictionary.model;

import java.io.Serializable;

public class DBModel implements Serializable {
  public String EnglishWord;
  public String HindiWord;
  public String WordId;
  public String Fav;

  public String getEnglishWord() {
    return EnglishWord;
  }

  public String getFav() {
    return Fav;
  }

  public String getHindiWord() {
    return HindiWord;
  }

  public String getWordId() {
    return WordId;
  }

  public void setEnglishWord(String englishWord) {
    EnglishWord = englishWord;
  }

  public void setFav(String fav) {
    Fav = fav;
  }

  public void setHindiWord(String hindiWord) {
    HindiWord = hindiWord;
  }

  public void setWordId(String wordId) {
    WordId = wordId;
  }

  /**
   * Leaves Fav null, as for rows read without that column.
   */
  public DBModel(String englishWord, String hindiWord, String wordId) {
    EnglishWord = englishWord;
    HindiWord = hindiWord;
    WordId = wordId;
  }
  public DBModel(){

  }

  public DBModel(String englishWord, String hindiWord, String wordId, String fav) {
    EnglishWord = englishWord;
    HindiWord = hindiWord;
    WordId = wordId;
    Fav = fav;
  }


}
