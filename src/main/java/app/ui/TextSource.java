package app.ui;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The texts of the chosen language. Each language has a UTF-8 table under /data/, one string per
 * line; line n holds text id n.
 */
public class TextSource {
    // Language ids 0 to 5: Deutsch, English, Français, Italiano, Español, Türkçe
    private static final String[] TAGS = { "de", "en", "fr", "it", "es", "tu" };
    private String[] texts = new String[0];

    public String getString(int id) {
        return texts[id];
    }

    /**
     * A table that cannot be read leaves the texts of the previous language.
     */
    public void setLanguage(int language) {
        try {
            InputStream in = getClass().getResourceAsStream("/data/texts_" + TAGS[language] + ".txt");
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            Vector lines = new Vector();
            StringBuffer line = new StringBuffer();
            for (int c = reader.read(); c != -1; c = reader.read()) {
                if (c == '\n') {
                    lines.addElement(line.toString());
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
            if (line.length() > 0) {
                lines.addElement(line.toString());
            }
            reader.close();
            String[] table = new String[lines.size()];
            lines.copyInto(table);
            texts = table;
        } catch (Exception ex) {
        }
    }
}
