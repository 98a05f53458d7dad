package com.obrirel.telnorix.model;

/**
 * One row of the app language list.
 */
public class SettingLanguageBean {

    public String languageName;
    public String languageCode;
}
