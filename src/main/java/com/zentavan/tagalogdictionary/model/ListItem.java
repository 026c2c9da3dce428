/*
 * Carries a word row between the database helper and its callers. The three-argument constructor,
 * used by the prefix searches, leaves Fav null.
 */
package com.zentavan.tagalogdictionary.model;

import java.io.Serializable;

public class ListItem implements Serializable {
  public String EnglishWord;
  public String HindiWord;
  public String WordId;
  public String Fav;

  public ListItem(String englishWord, String hindiWord, String wordId) {
    EnglishWord = englishWord;
    HindiWord = hindiWord;
    WordId = wordId;
  }

  public ListItem(String englishWord, String hindiWord, String wordId, String fav) {
    EnglishWord = englishWord;
    HindiWord = hindiWord;
    WordId = wordId;
    Fav = fav;
  }
  public ListItem(){

  }

}
