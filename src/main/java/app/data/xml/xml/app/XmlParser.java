/*
 * Reads an XML string with the platform pull parser into three public results. attributes maps tag
 * name to text for each child tag inside one marker block. names holds the pieces of one tag's
 * text, split on a separator. values holds one attribute from each occurrence of another tag.
 * parse keeps the last input in lastXml and returns at once when the same string comes again, so
 * the earlier results stand. All tag and attribute names are decoded at run time.
 */
package app.data.xml.xml.app;

import android.util.Xml;

import app.xml.xml.decoder.decoder.StringDecryptor;
import app.xml.xml.decoder.decoder.TextDecryptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser {
    /**
     * Set even after a parse error, so the same input is not parsed again.
     */
    public String lastXml;
    /**
     * Null until the marker tag is met. It stays null for a document without that tag.
     */
    public HashMap<String, String> attributes;
    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayList<String> values = new ArrayList<>();

    public void parse(String xml) {
        if (lastXml != null && lastXml.equals(xml)) return;
        // Reset before parsing so nothing from the previous document remains.
        attributes = null;
        names.clear();
        values.clear();
        XmlPullParser parser = Xml.newPullParser();
        // getBytes uses the default charset, while the encoding name given to setInput comes from
        // a decoded string.
        ByteArrayInputStream io = new ByteArrayInputStream(xml.getBytes());
        try {
            parser.setInput(io, StringDecryptor.decrypt(new byte[]{}
                    , 0x50));
            int event = parser.getEventType();
            ArrayList<Entry> items = null;
            Entry item = null;
            // True while inside the block whose child tags are collected into attributes.
            boolean firthTag = false;
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (StringDecryptor.decrypt(new byte[]{}
                            , 122).equals(tag)) {
                        items = new ArrayList<>();
                    } else if (TextDecryptor.decrypt(new byte[]{}
                            , 227).equals(tag)) {
                        items = new ArrayList<>();
                    } else if (TextDecryptor.decrypt(new byte[]{}
                            , 102).equals(tag)) {
                        items = new ArrayList<>();
                    } else if (TextDecryptor.decrypt(new byte[]{}
                            , 109).equals(tag)) {
                        items = new ArrayList<>();
                    } else if (StringDecryptor.decrypt(new byte[]{}
                            , 231).equals(tag)) {
                        items = new ArrayList<>();
                    } else if (TextDecryptor.decrypt(new byte[]{}
                            , 24).equals(tag)) {
                        // Copies every attribute of this tag into a new Entry. The entry is added
                        // to items at the matching end tag, but only if one of the list tags above
                        // has created items.
                        HashMap<String, String> dictionary = new HashMap<>();
                        int n = parser.getAttributeCount();
                        for (int i = 0; i < n; i++)
                            dictionary.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        item = new Entry(dictionary);
                    } else if (TextDecryptor.decrypt(new byte[]{}
                            , 128).equals(tag)) {
                        // Opens the capture block. A new map replaces any earlier one, so with two
                        // such blocks only the last remains.
                        attributes = new HashMap<>();
                        firthTag = true;
                    } else if (firthTag) {
                        String text = parser.nextText();
                        attributes.put(tag, text);
                    } else if (TextDecryptor.decrypt(new byte[]{}
                            , 172).equals(tag)) {
                        // Empty text adds nothing. String.split takes a regular expression, and
                        // the pieces are appended, so duplicates are kept.
                        String enc = parser.nextText();
                        if (enc.length() > 0) {
                            String[] sha = enc.split(TextDecryptor.decrypt(new byte[]{}
                                    , 171));
                            if (sha.length > 0)
                                Collections.addAll(names, sha);
                        }
                    } else if (TextDecryptor.decrypt(new byte[]{}
                            , 43).equals(tag)) {
                        // The lookup uses no namespace. A tag without this attribute adds nothing.
                        String version = parser.getAttributeValue(null, TextDecryptor.decrypt(new byte[]{}
                                , 68));
                        if (version != null)
                            values.add(version);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    String end_tag = parser.getName();
                    if (TextDecryptor.decrypt(new byte[]{}
                            , 160).equals(end_tag)) {
                        if (items != null)
                            items.add(item);
                    } else if (StringDecryptor.decrypt(new byte[]{}
                            , 38).equals(end_tag)) {
                        // Ends the capture, so later unmatched tags are ignored again.
                        firthTag = false;
                    }
                }
                event = parser.next();
            }

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        lastXml = xml;
    }

}
