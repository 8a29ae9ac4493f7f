/*
 * Ordered lists of the feature property keys that hold names in each language, tried first to
 * last. Every list ends with name.
 */
package com.bramerel.map.mapxusmap;

public class LocalizedNameFields {

    public static final String[] defaultNameKeys = {"name"};
    public static final String[] englishNameKeys = {"name_en","name:en","name"};
    public static final String[] traditionalChineseNameKeys = {"name_zh", "name:zh-Hant","name_zh-Hant","name"};
    public static final String[] simplifiedChineseNameKeys = {"name_zh-Hans", "name:zh-Hans", "name_zh","name"};
    public static final String[] japaneseNameKeys = {"name:ja", "name"};
    public static final String[] koreanNameKeys = {"name:ko", "name"};

}
