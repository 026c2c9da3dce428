/*
 * Parses a JSON string with Gson into three placement ids and copies them into static AppConfig
 * fields as a side effect.
 */
package com.zentavan.tagalogdictionary.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zentavan.tagalogdictionary.utils.AppConfig;

public class Facebook {



  private String BANNER;

  private String INTERSTITIAL;

  private String NATIVEBANNER;

  /**
   * Gson fills only fields whose keys match BANNER, INTERSTITIAL or NATIVEBANNER exactly, and
   * missing keys are copied to AppConfig as null. A null or empty string returns a blank object
   * and leaves AppConfig untouched.
   */
  public static Facebook setDataFromStr(String queryItems) {
    if(!TextUtils.isEmpty(queryItems)){
      Gson gson = new Gson();
      Facebook obj = gson.fromJson(queryItems, Facebook.class);
      AppConfig.facebookPlacementTwo =   obj.getINTERSTITIAL();
      AppConfig.facebookPlacementOne =   obj.getBANNER();
      AppConfig.facebookPlacementThree =  obj.getNATIVEBANNER();
      return obj;
    }else {
      return   new Facebook();
    }
  }


  public String getBANNER() {
    return BANNER;
  }

  public String getINTERSTITIAL() {
    return INTERSTITIAL;
  }

  public String getNATIVEBANNER() {
    return NATIVEBANNER;
  }

  public void setBANNER(String BANNER) {
    this.BANNER = BANNER;
  }

  public void setINTERSTITIAL(String INTERSTITIAL) {
    this.INTERSTITIAL = INTERSTITIAL;
  }

  public void setNATIVEBANNER(String NATIVEBANNER) {
    this.NATIVEBANNER = NATIVEBANNER;
  }
}
