/*
 * Switches the language of map labels. It replaces the text field of every symbol layer in the
 * current style with a coalesce over localized name properties. The language picks one key list
 * from LocalizedNameFields, and coalesce takes the first of those properties a feature has.
 * Because each list ends with the plain name key, that key acts as the fallback. Nothing changes
 * while the map has no style.
 */
package com.bramerel.map.mapxusmap;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageLabelUpdater {

  private MapboxMap mapboxMap;

  public LanguageLabelUpdater(MapboxMap mapboxMap) {
    this.mapboxMap = mapboxMap;
  }

  private Expression[] getLanguageExpressions(String language) {
    // With no code given, the device's default locale decides. zh with country CN gets the
    // simplified keys, any other zh gets the traditional keys, and unlisted languages get the
    // plain name key.
    if (language == null || language.isEmpty()) {
      Locale currentLocale = Locale.getDefault();
      String language2letters = Locale.getDefault().getLanguage();
      switch (language2letters) {
        case "en":
          return toExpressions(LocalizedNameFields.englishNameKeys);
        case "zh":
          if (currentLocale.getCountry().equals("CN")) {
            return toExpressions(LocalizedNameFields.simplifiedChineseNameKeys);
          } else {
            return toExpressions(LocalizedNameFields.traditionalChineseNameKeys);
          }
        case "ko":
          return toExpressions(LocalizedNameFields.koreanNameKeys);
        case "ja":
          return toExpressions(LocalizedNameFields.japaneseNameKeys);
        default:
          return toExpressions(LocalizedNameFields.defaultNameKeys);
      }
    } else {
      // Explicit codes are matched ignoring case, so zh-hans gives the simplified keys. A bare zh
      // falls through to the default list.
      if (language.equalsIgnoreCase("en")) {
        return toExpressions(LocalizedNameFields.englishNameKeys);
      } else if (language.equalsIgnoreCase("zh-Hans")) {
        return toExpressions(LocalizedNameFields.simplifiedChineseNameKeys);
      } else if (language.equalsIgnoreCase("zh-Hant")) {
        return toExpressions(LocalizedNameFields.traditionalChineseNameKeys);
      } else if (language.equalsIgnoreCase("ja")) {
        return toExpressions(LocalizedNameFields.japaneseNameKeys);
      } else if (language.equalsIgnoreCase("ko")) {
        return toExpressions(LocalizedNameFields.koreanNameKeys);
      } else {
        return toExpressions(LocalizedNameFields.defaultNameKeys);
      }
    }
  }

  private Expression[] toExpressions(String[] array) {
    List<Expression> list = new ArrayList<>();
    for (String name:array) {
      list.add(Expression.get(name));
    }
    return list.toArray(new Expression[0]);
  }

  public void updateLabelLanguage(String language) {
    Style style = mapboxMap.getStyle();
    if (style != null) {
      List<Layer> layerList = style.getLayers();
      for (Layer layer : layerList) {
        if (layer instanceof SymbolLayer) {
          SymbolLayer symbolLayer = (SymbolLayer) layer;
          // Each symbol layer's existing text field is overwritten, and the expression array is
          // rebuilt for every layer.
          symbolLayer.setProperties(PropertyFactory.textField(Expression.coalesce(getLanguageExpressions(language))));
        }
      }
    }
  }

}
