// Stand-in for the XmlToJson library (not served): converts XML to JSON with XmlPullParser
// and org.json; setContentName names the key that holds the text of an element with attributes or children.
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

public class XmlToJson {

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    /**
     * The real library also has toJson(), returning the JSONObject; this stub offers only this
     * string.
     */
    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {
        private final String xml;
        private final Map<String, String> contentNames = new HashMap<>();

        public Builder(String xml) {
            this.xml = xml;
        }

        public Builder setContentName(String path, String name) {
            contentNames.put(path, name);
            return this;
        }

        public XmlToJson build() {
            JSONObject root = new JSONObject();
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(xml));
                while (parser.next() != XmlPullParser.START_TAG) {
                    if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                        return new XmlToJson(root);
                    }
                }
                add(root, parser.getName(), readElement(parser, "/" + parser.getName()));
            } catch (Exception e) {
                root = new JSONObject();
            }
            return new XmlToJson(root);
        }

        // Reads the element the parser stands on, up to its end tag.
        private Object readElement(XmlPullParser parser, String path) throws Exception {
            JSONObject obj = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                obj.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            int event;
            while ((event = parser.next()) != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    add(obj, name, readElement(parser, path + "/" + name));
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                }
            }
            String content = text.toString().trim();
            if (obj.length() == 0) {
                return content;
            }
            if (!content.isEmpty()) {
                String contentName = contentNames.get(path);
                obj.put(contentName != null ? contentName : "content", content);
            }
            return obj;
        }

        private static void add(JSONObject parent, String name, Object value) throws Exception {
            Object old = parent.opt(name);
            if (old == null) {
                parent.put(name, value);
            } else if (old instanceof JSONArray) {
                ((JSONArray) old).put(value);
            } else {
                parent.put(name, new JSONArray().put(old).put(value));
            }
        }
    }
}
