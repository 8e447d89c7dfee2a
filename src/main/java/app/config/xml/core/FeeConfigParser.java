/*
 * Reads an XML text from the app's private files, or from bundled assets when that fails, and
 * parses it with a pull parser. Fields nested inside record elements become FeeItem objects in a
 * list, and other elements that hold text become name-to-value map entries. The raw text is kept
 * as well. parse must run before the accessors and findRecord, which only read its results.
 * Calling parse again adds to the same list and map.
 */
package app.config.xml.core;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.common.util.text.codec.StringCodec;
import app.common.util.text.codec.TextCodec;

public class FeeConfigParser {
    /**
     * Holds the whole text once it is read, even if parsing later fails. It stays null when
     * neither source could be read.
     */
    public String attach = null;
    /**
     * Records in document order. Because findRecord returns the first match, a later record with
     * the same ad value is never found.
     */
    public List<FeeItem> application = new ArrayList<>();
    /**
     * Tag name mapped to trimmed text. A repeated tag name overwrites the earlier value.
     */
    public HashMap<String, String> ad = new HashMap<>();

    public void parse(Context context, String file) {
        try {
            XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
            String text = readContent(context, file);
            if (text == null) {
                return;
            }
            attach = text;
            parser.setInput(new StringReader(text)); //设置输入流
            int eventType = parser.getEventType();
            FeeItem record = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // After this advance, eventType already holds the event that follows the
                        // start tag. That is why the branches below end in continue, which skips
                        // the parser.next at the bottom of the loop.
                        eventType = parser.next();
                        // The element with this decoded name is passed over, but its children are
                        // still handled as ordinary start tags.
                        if (TextCodec.decode(new byte[]{}, 122).equals(name)) {
                            continue; //跳过此标签，直接处理已读取的下一个事件
                        } else if (TextCodec.decode(new byte[]{}, 79).equals(name)) { //记录开始：逐个读取字段，直到记录结束标签
                            // A record is created only when its first text field arrives, so a
                            // record with no text fields adds nothing to the list.
                            record = null;
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                if (eventType == XmlPullParser.START_TAG) {
                                    String field = parser.getName();
                                    // A field counts only when text directly follows its start
                                    // tag. An empty element gives END_TAG here and is ignored.
                                    if (parser.next() == XmlPullParser.TEXT) {
                                        String fieldText = parser.getText();
                                        if (fieldText != null) {
                                            String value = fieldText.trim();
                                            if (record == null) {
                                                record = new FeeItem();
                                            }
                                            if (StringCodec.decode(new byte[]{}, 161).equals(field)) {
                                                // A non-numeric value throws NumberFormatException,
                                                // which ends parsing in the outer catch while
                                                // keeping any records already added. For example, "
                                                // 12 " is trimmed to "12" and parsed as 12.
                                                record.setAd(Integer.parseInt(value));
                                            } else if (TextCodec.decode(new byte[]{}, 111).equals(field)) {
                                                record.setPosition(Integer.parseInt(value));
                                            } else if (StringCodec.decode(new byte[]{}, 144).equals(field)) {
                                                record.setAttach(value);
                                            } else if (TextCodec.decode(new byte[]{}, 142).equals(field)) {
                                                record.setValue(value);
                                            } else if (StringCodec.decode(new byte[]{}, 101).equals(field)) {
                                                record.setWeight(Float.parseFloat(value));
                                            }
                                        }
                                    }
                                } else if (eventType == XmlPullParser.END_TAG
                                        && StringCodec.decode(new byte[]{}, 201).equals(parser.getName())) { //记录结束标签：把已解析的记录添加到列表中
                                    // If the document ends before this end tag, the pending record
                                    // is never added.
                                    if (record != null) {
                                        application.add(record);
                                    }
                                    break;
                                }
                                eventType = parser.next();
                            }
                            // eventType still holds the closing END_TAG. The switch has no case
                            // for it, so the advance at the loop bottom moves past it.
                            continue;
                        } else if (eventType == XmlPullParser.TEXT) {
                            String text2 = parser.getText();
                            if (text2 != null) {
                                String value = text2.trim();
                                ad.put(name, value);
                            }
                            break;
                        }
                        // When text does not follow the tag, for instance when a nested start tag
                        // does, the event already read is handled next.
                        continue; //其他标签：下一个事件已读取
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            String message = e.toString();
            // Only the exception's toString is logged, with no stack trace.
            Log.e(TextCodec.decode(new byte[]{}, 28), message);
        }
    }

    /**
     * Returns the parser's own list rather than a copy, so a caller's changes affect later
     * findRecord results.
     */
    public List<FeeItem> addResultListener() {
        return application;
    }

    public int cachedBitmap() {
        return application.size();
    }

    public String getAttach() {
        return attach;
    }

    /**
     * Linear scan that returns null when no record matches.
     */
    public FeeItem findRecord(int resourceId) {
        for (FeeItem record : application) {
            if (record != null && record.getAd() == resourceId) {
                return record;
            }
        }
        return null;
    }

    public final String readContent(Context context, String file) {
        try {
            // Any IOException here, such as a missing file, falls back to the asset with the same
            // name.
            FileInputStream input = context.openFileInput(file);
            // available() is taken as the full size and filled by a single read. The bytes are
            // decoded with the platform default charset.
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();
            String text = new String(buffer);
            return text;
        } catch (IOException e) {
            try {
                InputStream input = context.getAssets().open(file);
                byte[] buffer = new byte[input.available()];
                input.read(buffer);
                input.close();
                String text = new String(buffer);
                return text;
            } catch (IOException e1) {
                e1.printStackTrace();
                // null tells parse there is nothing to load, which leaves attach and both
                // collections as they were.
                return null;
            }
        }
    }

    /**
     * Fields not set by parse keep their defaults: 0 for the numbers and "" for the strings.
     */
    public static class FeeItem {
        public int ad;
        public int position;
        public String attach = "";
        public String value = "";
        public float weight = 0;

        public void setAd(int resourceId) {
            ad = resourceId;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getAttach() {
            return attach;
        }

        public String getValue() {
            return value;
        }

        public int getAd() {
            return ad;
        }

        public String describe() {
            // Concatenates every field, each placed after its own decoded label.
            return TextCodec.decode(new byte[]{}, 12) + ad + StringCodec.decode(new byte[]{}, 105) + position + TextCodec.decode(new byte[]{}, 131) + attach + TextCodec.decode(new byte[]{}, 107) + value + TextCodec.decode(new byte[]{}, 72) + weight
                    + TextCodec.decode(new byte[]{}, 21);
        }
    }
}
