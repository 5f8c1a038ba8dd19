package com.solnorex.chatcolor.api;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;

public class Util {

  /**
   * <p>Parses color and fonts within a string.</p>
   * <br>
   * <b>How it works:</b>
   * <p>Color and font tags such as {@code <aqua>} or {@code <bold>} are replaced with the matching
   * § code, and & codes such as {@code &a} are converted to § codes. Some booleans have to be passed
   * that define whether this string supports color or font tags and color or font codes. This is for
   * player permission. Tags and codes that are not allowed are removed.</p>
   * <p>Color tags can be used like this:</p>
   * {@code <aqua>Hello this text is aqua!}<br><br>
   * <p>Codes can be used like normal:</p>
   * {@code &aThis text is colored green.}
   * <p>Known tags can be listed using {@link #allTags()}</p>
   *
   * @param message    - Text to be filtered
   * @param tagColors  - Whether color tags should be applied
   * @param tagFonts   - Whether font tags should be applied
   * @param codeColors - Whether color codes should be applied
   * @param codeFonts  - Whether font codes should be applied
   *
   * @return Filtered message
   */
  public static String color(String message, boolean tagColors, boolean tagFonts, boolean codeColors, boolean codeFonts) {
    // Tags run first. They emit § codes, which parseCodes never touches, so tag output passes
    // through the code filtering unchanged.
    return parseCodes(parseTags(message, tagColors, tagFonts), codeColors, codeFonts);
  }

  // Returns all tags, each shown in its own color or font.
  public static String allTags() {
    return Colors.getTags();
  }

  public static String allCodes() {
    return Colors.getCodes();
  }

  /**
   * <p>Utility method for use by the api.</p>
   */
  private static String replace(String s, String find, String replacement) {
    // Quoting makes "<" and ">" literal in the pattern and stops "$" or "\" in the replacement
    // from being read as group references. Every occurrence is replaced, not just the first.
    return s.replaceAll(Pattern.quote(find), Matcher.quoteReplacement(replacement));
  }

  /**
   * <p>Parses color tags.</p>
   *
   * @param message - {@code String} to be filtered
   * @param colors  - Whether text colors should appear
   * @param fonts   - Whether text fonts should appear
   *
   * @return Filtered message
   */
  private static String parseTags(String message, boolean colors, boolean fonts) {
    String s = message;
    // The matcher keeps scanning the original text while s is rewritten. Because replace removes
    // every copy of a tag at once, a repeated "<aqua>" is handled on its first match and later
    // matches replace nothing. Lookups are case-sensitive, so "<AQUA>" and unknown tags stay in
    // the text as typed.
    Matcher match = Pattern.compile("<(\\w+?)>").matcher(s);
    while (match.find()) {
      String key = match.group(1);
      if (Colors.exists(key)) {
        ChatColor color = Colors.getAny(key);
        if (color.isColor() && colors) {
          s = replace(s, match.group(), color.toString());
        } else if (Colors.hasFont(key) && fonts) {
          s = replace(s, match.group(), color.toString());
        } else {
          // A known tag whose kind is not permitted is removed rather than left visible.
          s = replace(s, match.group(), "");
        }
      }
    }
    return s;
  }

  /**
   * <p>Parses color codes.</p>
   *
   * @param message - {@code String} to be filtered
   * @param colors  - Whether text colors should appear
   * @param fonts   - Whether text fonts should appear
   *
   * @return Filtered message
   */
  private static String parseCodes(String message, boolean colors, boolean fonts) {
    String s = message;
    if (colors) {
      // Hex digits cover the sixteen colors, and the letter keeps its case, so "&A" becomes "§A".
      // With colors off, "&a" is deleted even if it was meant literally.
      s = s.replaceAll("&([A-Fa-f0-9])", "§$1");
    } else {
      s = s.replaceAll("&[A-Fa-f0-9]", "");
    }
    if (fonts) {
      // K to O are the format codes and R is reset, so here reset is governed by the font
      // permission.
      s = s.replaceAll("&([K-Ok-oRr])", "§$1");
    } else {
      s = s.replaceAll("&[K-Ok-oRr]", "");
    }
    return s;
  }
  //=======================================================================
  //                                 Colors
  //=======================================================================

  /**
   * <p>Handles all color and font tags.</p>
   */
  private static class Colors {

    /**
     * Both maps are filled once in the static block and only read afterwards. Keys are lowercase,
     * and no key appears in both maps.
     */
    private static HashMap<String, ChatColor> colors = new HashMap<>();
    private static HashMap<String, ChatColor> fonts = new HashMap<>();

    static {
      // Color tags (key = tag):
      colors.put("aqua", ChatColor.AQUA);
      colors.put("aq", ChatColor.AQUA);
      colors.put("black", ChatColor.BLACK);
      colors.put("blk", ChatColor.BLACK);
      colors.put("blue", ChatColor.BLUE);
      colors.put("bl", ChatColor.BLUE);
      colors.put("darkaqua", ChatColor.DARK_AQUA);
      colors.put("da", ChatColor.DARK_AQUA);
      colors.put("darkblue", ChatColor.DARK_BLUE);
      colors.put("db", ChatColor.DARK_BLUE);
      colors.put("darkgray", ChatColor.DARK_GRAY);
      colors.put("dg", ChatColor.DARK_GRAY);
      colors.put("darkgreen", ChatColor.DARK_GREEN);
      colors.put("dgr", ChatColor.DARK_GREEN);
      colors.put("darkpurple", ChatColor.DARK_PURPLE);
      colors.put("dp", ChatColor.DARK_PURPLE);
      colors.put("darkred", ChatColor.DARK_RED);
      colors.put("dr", ChatColor.DARK_RED);
      colors.put("gold", ChatColor.GOLD);
      colors.put("gd", ChatColor.GOLD);
      colors.put("gray", ChatColor.GRAY);
      colors.put("gr", ChatColor.GRAY);
      colors.put("green", ChatColor.GREEN);
      colors.put("grn", ChatColor.GREEN);
      colors.put("lightpurple", ChatColor.LIGHT_PURPLE);
      colors.put("lp", ChatColor.LIGHT_PURPLE);
      colors.put("red", ChatColor.RED);
      colors.put("white", ChatColor.WHITE);
      colors.put("wh", ChatColor.WHITE);
      colors.put("yellow", ChatColor.YELLOW);
      colors.put("ye", ChatColor.YELLOW);

      // Font tags (key = tag):
      fonts.put("bold", ChatColor.BOLD);
      fonts.put("bld", ChatColor.BOLD);
      fonts.put("italic", ChatColor.ITALIC);
      fonts.put("it", ChatColor.ITALIC);
      fonts.put("reset", ChatColor.RESET);
      fonts.put("re", ChatColor.RESET);
      fonts.put("strike", ChatColor.STRIKETHROUGH);
      fonts.put("st", ChatColor.STRIKETHROUGH);
      fonts.put("underline", ChatColor.UNDERLINE);
      fonts.put("und", ChatColor.UNDERLINE);
      fonts.put("magic", ChatColor.MAGIC);
      fonts.put("ma", ChatColor.MAGIC);
    }

    static String getTags() {
      StringBuilder b = new StringBuilder();
      // HashMap order is unspecified, so the listed order can change between runs.
      for (String k : colors.keySet()) {
        b.append(colors.get(k) + "<" + k + ">" + ChatColor.RESET + " ");
      }
      for (String k : fonts.keySet()) {
        b.append(fonts.get(k) + "<" + k + ">" + ChatColor.RESET + " ");
        // Magic text renders scrambled, so a plain copy of the tag is appended to keep it
        // readable.
        if (k.equalsIgnoreCase("magic")) {
          b.append("<magic> ");
        } else if (k.equalsIgnoreCase("ma")) {
          b.append("<ma> ");
        }
      }
      return b.toString().trim();
    }

    static String getCodes() {
      StringBuilder b = new StringBuilder();
      for (ChatColor c : ChatColor.values()) {
        // RESET is neither a color nor a format, so it is left out of this list. Each entry looks
        // like "§a&a§r" plus a space, and trim drops the final space.
        if (c.isColor() || c.isFormat()) {
          b.append(c + "&" + c.getChar() + ChatColor.RESET + " ");
        }
      }
      return b.toString().trim();
    }

    // Finds if that tag exists in either color
    // or font tag lists
    static boolean exists(String find) {
      return hasColor(find) || hasFont(find);
    }

    // Finds if that tag exists in the color tag list
    static boolean hasColor(String find) {
      return colors.containsKey(find);
    }

    // Finds if that tag exists in the font tag list
    static boolean hasFont(String find) {
      return fonts.containsKey(find);
    }

    // Returns a ChatColor from the specified key;
    // if the key is not found in the color list, it will return ChatColor.WHITE (default)
    static ChatColor getColor(String key) {
      if (hasColor(key)) {
        return colors.get(key);
      }
      return ChatColor.WHITE;
    }

    // Returns a ChatColor from the specified key;
    // if the key is not found in the font list, it will return ChatColor.RESET (default)
    static ChatColor getFont(String key) {
      if (hasFont(key)) {
        return fonts.get(key);
      }
      return ChatColor.RESET;
    }

    // Returns a ChatColor from the specified tag;
    // if the tag is not found in either the color or font list, it will return ChatColor.RESET (default)
    static ChatColor getAny(String key) {
      // Colors are checked first. parseTags calls exists before this, so the RESET fallback is
      // never reached from there.
      if (hasColor(key)) {
        return getColor(key);
      } else if (hasFont(key)) {
        return getFont(key);
      }
      return ChatColor.RESET;
    }
  }
}
