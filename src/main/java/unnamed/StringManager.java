/*
 * Loads a "name: value" resource into one static table shared by all callers, then answers lookups
 * with typed defaults. Lines are read either as readUTF records or as CR-LF terminated bytes. Each
 * line is split at its first colon, and the value starts two characters after it.
 */
package unnamed;

import com.jalrorel.sdk.Strings;
import com.jalrorel.sdk.Utils;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

public final class StringManager {
    /**
     * Each init call adds to this table, and a later entry overwrites an earlier one with the same
     * key.
     */
    public static Hashtable items = new Hashtable();
    
    public static final char DELIMITER = ':';
    
    /**
     * Reading bytes stops at CR and skips the byte after it. End of stream is swallowed, so an
     * empty result becomes null, and an empty line therefore ends the init loops.
     */
    public static final String readLine(DataInputStream in, boolean utf) throws java.io.IOException {
        if (utf) {
            return in.readUTF();
        }
        
        StringBuffer line = new StringBuffer();
        try {
            byte sign = 0;
            while ((sign = in.readByte()) != 13) {
                line.append((char)sign);
            }
            in.readByte(); // read LF
        } catch (Exception e) {
        }
        
        return (line.length() > 0) ? line.toString() : null;
    }
    
    public static void init(String path, boolean utf) throws java.io.IOException {
        InputStream in = Utils.getResourceAsStream(path);
        DataInputStream data = new DataInputStream(in);
        try {
            String line = null;
            while ((line = readLine(data, utf)) != null) {
                int index = line.indexOf(DELIMITER);
                if (index > -1) {
                    String name = line.substring(0, index);
                    // Example: "title: Game" has the colon at 5, so the value starts at 7 and is
                    // "Game"; "title:" gives "".
                    String value = index+2 <= line.length() ? line.substring(index+2, line.length()) : "";
                    items.put(name, value);
                }
            }
        } catch (java.io.EOFException e) {
        } finally {
            Utils.closeInputStream(data);
        }
        System.gc();
    }
    
    /**
     * A key of three or more characters whose last two appear in lang_list is kept only for the
     * selected language, with its last three characters stripped. With "en" listed and chosen,
     * "menu_en: Play" stores "Play" under "menu". Other keys are stored unchanged.
     */
    public static void init(String path, int locale, boolean utf) throws java.io.IOException {
        InputStream in = Utils.getResourceAsStream(path);
        DataInputStream data = new DataInputStream(in);
        try {
            String langList = Strings.getProperty("lang_list");
            String line = null;
            while ((line = readLine(data, utf)) != null) {
                int index = line.indexOf(DELIMITER);

                if (index > -1) {                    
                    String name = line.substring(0, index);
                    String value = index+2 <= line.length() ? line.substring(index+2, line.length()) : "";
                    String lang = name.substring(Math.max(name.length()-2, 0));
                    // The length check keeps two-letter keys literal; the lang_list test is a
                    // substring search.
                    if (name.length() > 2 && langList.indexOf(lang) > -1) {
                        // locale must be a valid index into Main.langs.
                        if (lang.equals(Main.langs[locale])) {
                            items.put(name.substring(0, name.length()-3), value);                        
                        }
                    } else items.put(name, value);
                }
            }
        } catch (java.io.EOFException e) {
        } finally {
            Utils.closeInputStream(data);
        }
        System.gc();
    }

    /**
     * A missing key returns the key itself, so lookups never return null.
     */
    public static final String getProperty(String name) {
        String value = (String)items.get(name);
        return value == null ? name : value;
    }
    
    public static final int getProperty(String name, int defaultValue) {
        String value = (String)items.get(name);
        if (value != null) {
           try {
               // A value that does not parse leaves the default in place.
               defaultValue = Integer.parseInt(value);
           } catch (Exception e) {
           }
        }                
        return defaultValue;
    }
    
    public static final String getProperty(String name, String defaultValue) {
        String value = (String)items.get(name);
        return (value != null) ? value : defaultValue;
    }
    
    public static final boolean getProperty(String name, boolean defaultValue) {
        String value = (String)items.get(name);
        if (value != null) {
            // Only these three spellings count as true; any other stored value, such as "True",
            // gives false.
            return "true".equals(value) || "TRUE".equals(value) || "1".equals(value);
        }
        return defaultValue;
    }
	
    public static final void setProperty(String name, String value) {
        items.put(name, value);
    }
}
