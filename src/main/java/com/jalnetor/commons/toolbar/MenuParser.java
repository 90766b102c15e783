/*
 * Reads a menu XML resource into MenuEntry objects with a pull parser. Item tags of the root menu
 * become the returned list. Item tags inside a second-level menu are gathered separately; when
 * that menu closes, they become the subItems of the last top-level entry, which is the item
 * enclosing it. Other tags are ignored, a third menu level throws, and parse or I/O errors surface
 * as InflateException after the parser is closed.
 */
package com.jalnetor.commons.toolbar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.InflateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MenuParser {

  private static final String ID_ATTR = "id";
  private static final String SHOW_AS_ACTION_ATTR = "showAsAction";
  private static final String ICON_ATTR = "icon";
  private static final String TITLE_ATTR = "title";
  /**
   * Namespace for android:-prefixed attributes; attributes outside it are not read.
   */
  private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

  public static List<MenuEntry> parseMenu(Context context, int menuId) {
    List<MenuEntry> toolbarItems = new ArrayList<MenuEntry>();
    // Collects the entries of the current submenu; a fresh list is started after each submenu.
    List<MenuEntry> overflowItems = new ArrayList<MenuEntry>();
    // True only while parsing inside the second-level menu.
    boolean processSubItems = false;
    XmlResourceParser parser = null;

    try {
      parser = context.getResources().getXml(menuId);
      // The loop handles the current event before advancing, so START_DOCUMENT is seen too; it
      // stops as soon as next returns END_DOCUMENT.
      int eventType = parser.getEventType();
      MenuEntry curItem = null;
      boolean done = false;
      int subMenuLevel = 0;
      while (!done) {
        switch (eventType) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            if (parser.getName().equals("item")) {
              curItem = new MenuEntry();
              // A missing id or icon attribute reads as 0.
              curItem.itemId = parser.getAttributeResourceValue( //
                  ANDROID_NS, //
                  ID_ATTR, //
                  0);
              // 0 (never) when absent, so the item goes to overflow.
              curItem.showAsAction = parser.getAttributeIntValue( //
                  ANDROID_NS, //
                  SHOW_AS_ACTION_ATTR, //
                  0);
              curItem.iconRes = parser.getAttributeResourceValue( //
                  ANDROID_NS, //
                  ICON_ATTR, //
                  0);
              curItem.title = readTitle(context, parser, TITLE_ATTR);
              if (processSubItems) {
                overflowItems.add(curItem);
              } else {
                toolbarItems.add(curItem);
              }
            } else if (parser.getName().equals("menu")) {
              // Example: <menu><item A/><item B><menu><item C/></menu></item></menu> reaches level
              // 1 and then 2. A and B go to the result, and C is collected for B.
              subMenuLevel++;
              if (subMenuLevel > 2) {
                throw new RuntimeException("Only one level of submenu supported.");
              } else if (subMenuLevel == 2) {
                processSubItems = true;
              }
            }
            break;
          case XmlPullParser.END_TAG:
            if (parser.getName().equals("menu")) {
              subMenuLevel--;
              // Back at level 1, the submenu is complete. Its enclosing item was the last
              // top-level entry added, so that entry receives the collected list.
              if (subMenuLevel == 1) {
                toolbarItems.get(toolbarItems.size() - 1).subItems = overflowItems;
                overflowItems = new ArrayList<MenuEntry>();
                processSubItems = false;
              }
            }
            break;
        }
        eventType = parser.next();
        if (eventType == XmlPullParser.END_DOCUMENT) {
          done = true;
        }
      }
    } catch (XmlPullParserException e) {
      throw new InflateException("Error inflating menu XML", e);
    } catch (IOException e) {
      throw new InflateException("Error inflating menu XML", e);
    } finally {
      if (parser != null) {
        parser.close();
      }
    }

    return toolbarItems;
  }

  private static String readTitle(Context context, XmlResourceParser parser, String attrName) {
    // A @string reference yields a resource id, which is resolved through the context. A literal
    // title has id 0 and is returned as written; a missing attribute gives null.
    int strResId = parser.getAttributeResourceValue(ANDROID_NS, attrName, 0);

    if (strResId != 0) {
      return context.getString(strResId);
    } else {
      return parser.getAttributeValue(ANDROID_NS, attrName);
    }
  }

  public boolean hasFlag(int targetState, int state) {
    return (targetState & state) != 0;
  }
}
