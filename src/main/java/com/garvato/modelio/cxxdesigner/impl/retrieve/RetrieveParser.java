package com.garvato.modelio.cxxdesigner.impl.retrieve;

import com.garvato.modelio.api.modelio.Modelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the modifiable zones of a generated file. The generation scripts write each zone as
 * <pre>
 * //begin of modifiable zone(&lt;note type&gt;) @E/&lt;note id&gt;
 * ...
 * //end of modifiable zone(&lt;note type&gt;)
 * </pre>
 * where @E/&lt;id&gt; names the note the zone was generated from, and @N/&lt;id&gt; the element a
 * new note of that type is created on. The lines between the markers are the note content.
 */
public class RetrieveParser {

    public static final String BEGIN = "//begin of modifiable zone(";

    public static final String END = "//end of modifiable zone(";

    private static final Pattern BEGIN_PATTERN = Pattern.compile("^\\s*//begin of modifiable zone\\(([^)]*)\\)\\s*@([EN])/(\\S+)\\s*$");

    /**
     * A zone left open at the end of the file is dropped; an unreadable file gives no data.
     */
    public List<IRetrieveData> retrieve(File file) {
        List<IRetrieveData> ret = new ArrayList<IRetrieveData>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            Matcher zone = null;
            StringBuilder content = null;
            while ((line = reader.readLine()) != null) {
                if (zone == null) {
                    Matcher m = BEGIN_PATTERN.matcher(line);
                    if (m.matches()) {
                        zone = m;
                        content = new StringBuilder();
                    }
                } else if (line.trim().startsWith(END)) {
                    // The last line separator belongs to the end marker, not to the content.
                    if (content.length() > 0) {
                        content.setLength(content.length() - 1);
                    }
                    String noteType = zone.group(1);
                    String id = zone.group(3);
                    if (zone.group(2).equals("E")) {
                        ret.add(new ExistingNote(noteType, content.toString(), id));
                    } else {
                        ret.add(new NewNote(noteType, content.toString(), id));
                    }
                    zone = null;
                    content = null;
                } else {
                    content.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            e.printStackTrace(Modelio.err);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return ret;
    }
}
