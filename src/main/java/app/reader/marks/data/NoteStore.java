/*
 * Reads the list of search sites from search_links.xml in the app's files directory, once, in the
 * constructor. The list goes into an insertion-ordered map from each link element's name to its
 * linkHref and linkEcode attributes. Afterwards callers read the count, the names in file order,
 * or one attribute of one named site; the file is not read again.
 */
package app.reader.marks.data;

import android.content.Context;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * 划词搜索用的网站列表：文件 search_links.xml（应用文件目录）里每个 link 元素一条，
 * name 是显示的名字，linkHref 是带 %s 的地址，linkEcode 是搜索词的编码。
 */
public class NoteStore {
    public static final String FILE_NAME = "search_links.xml";

    private final Map<String, Map<String, String>> links = new LinkedHashMap<String, Map<String, String>>();

    public NoteStore(Context context) throws FileNotFoundException, IOException {
        File file = new File(context.getFilesDir(), FILE_NAME);
        // A missing file makes the constructor throw FileNotFoundException, so no store exists
        // without a readable file.
        InputStream in = new FileInputStream(file);
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            NodeList nodes = document.getDocumentElement().getElementsByTagName("link");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element link = (Element) nodes.item(i);
                Map<String, String> values = new LinkedHashMap<String, String>();
                values.put("linkHref", link.getAttribute("linkHref"));
                values.put("linkEcode", link.getAttribute("linkEcode"));
                // A missing attribute is stored as the empty string. A repeated name replaces the
                // earlier values but keeps the first one's position in the order.
                links.put(link.getAttribute("name"), values);
            }
        } catch (ParserConfigurationException e) {
            // Parser setup and XML errors are wrapped as IOException, so callers handle a single
            // checked exception type.
            throw new IOException(e);
        } catch (SAXException e) {
            throw new IOException(e);
        } finally {
            // The stream is closed even when parsing fails.
            in.close();
        }
    }

    public int getCount() {
        return links.size();
    }

    public LinkedList<String> getNames() {
        // Returns a copy, so changes to the returned list do not touch the store.
        return new LinkedList<String>(links.keySet());
    }

    public String getValue(String name, String key) {
        Map<String, String> values = links.get(name);
        // Null for an unknown name or an unknown key.
        return values == null ? null : values.get(key);
    }
}
