/*
 * Keeps a book's text highlights and notes in an in-memory DOM loaded from one XML file. Its root
 * holds page elements identified by no and type, and each page holds note elements with box
 * children for the covered line rectangles. Every change edits the DOM and then rewrites the whole
 * file through save(). HighLightInfo objects carry references to their page and note elements, and
 * the update and delete methods take those elements back. Such objects must therefore come from
 * this store's current document. Public editing methods synchronize on the store.
 */
package app.reader.marks.data;

import android.graphics.RectF;
import android.util.Log;

import com.elnoren.reader.document.HighLightInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * 书的文字批注（高亮、笔记）保存在一个 XML 文件里：每页一个 page 元素，每条批注一个 note 元素，
 * 批注覆盖的文字行是 note 下的 box 元素。每次改动后写回文件。
 */
public class NoteStore2 {
    private static final String TAG = "NoteStore2";

    public final File file;
    /**
     * Built once in load(). Every editing method works on this tree, and save() writes it out
     * whole.
     */
    public Document document;
    public Element root;

    public NoteStore2(File file) {
        this.file = file;
        // Loading happens in the constructor, so after construction root is never null.
        load();
    }

    private void load() {
        try {
            // A missing or empty file is not an error; it falls through to a fresh empty document.
            if (file.exists() && file.length() > 0) {
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
                root = document.getDocumentElement();
            }
        } catch (Exception e) {
            Log.e(TAG, "read " + file + " failed", e);
            // keep the unreadable file aside so a later save does not overwrite its contents
            File kept = new File(file.getPath() + ".unreadable-" + System.currentTimeMillis());
            // If the rename fails, the unreadable file stays in place, and the next save writes
            // the fresh tree over it.
            if (!file.renameTo(kept)) {
                Log.e(TAG, "could not keep " + file + " as " + kept);
            }
        }
        // root is still null after a missing, empty or unreadable file; a new document with an
        // empty notes root takes its place.
        if (root == null) {
            try {
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                root = document.createElement("notes");
                document.appendChild(root);
            } catch (Exception e) {
                // Without a document builder the store cannot work at all, so construction fails.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Called from the synchronized editing methods; the lock is reentrant, so this nested locking
     * is fine. A failed write is only logged, which leaves the in-memory change newer than the
     * file.
     */
    private synchronized void save() {
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // Missing parent directories are created so the first save can succeed.
                dir.mkdirs();
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(new DOMSource(document), new StreamResult(file));
        } catch (Exception e) {
            Log.e(TAG, "write " + file + " failed", e);
        }
    }

    /**
     * Linear search of every page element in document order; a match needs both no and type, and
     * the first match wins. pageNo and pageType must not be null.
     */
    private Element findPage(String pageNo, String pageType) {
        NodeList pages = root.getElementsByTagName("page");
        for (int i = 0; i < pages.getLength(); i++) {
            Element page = (Element) pages.item(i);
            if (pageNo.equals(page.getAttribute("no")) && pageType.equals(page.getAttribute("type"))) {
                return page;
            }
        }
        return null;
    }

    /**
     * Stores a new highlight or note of a page; the highlight then knows its XML elements.
     */
    public synchronized void addHighlight(HighLightInfo h, String pageNo, String pageType, String imgWidth, String imgHeight) {
        // Notes for the same page number and type share one page element; a new page is appended
        // at the end of the root.
        Element page = findPage(pageNo, pageType);
        if (page == null) {
            page = document.createElement("page");
            page.setAttribute("no", pageNo);
            page.setAttribute("type", pageType);
            root.appendChild(page);
        }
        // Width and height are overwritten on every add, so the page keeps the image size of its
        // latest note.
        page.setAttribute("w", imgWidth);
        page.setAttribute("h", imgHeight);
        Element note = document.createElement("note");
        note.setAttribute("kind", String.valueOf(h.noteType));
        note.setAttribute("color", String.valueOf(h.color));
        note.setAttribute("startX", String.valueOf(h.startX));
        note.setAttribute("startY", String.valueOf(h.startY));
        note.setAttribute("endX", String.valueOf(h.endX));
        note.setAttribute("endY", String.valueOf(h.endY));
        // Null texts are stored as empty strings, so they read back as "" and not as null.
        note.setAttribute("text", h.noteText == null ? "" : h.noteText);
        note.setAttribute("tip", h.tipText == null ? "" : h.tipText);
        // Boxes are optional. A note saved without boxes reads back with boxes left as a new
        // HighLightInfo sets them.
        if (h.boxes != null) {
            for (RectF box : h.boxes) {
                Element b = document.createElement("box");
                b.setAttribute("l", String.valueOf(box.left));
                b.setAttribute("t", String.valueOf(box.top));
                b.setAttribute("r", String.valueOf(box.right));
                b.setAttribute("b", String.valueOf(box.bottom));
                note.appendChild(b);
            }
        }
        page.appendChild(note);
        // These back references let the later update and delete calls reach the elements without
        // searching.
        h.mXmlParent = page;
        h.mXmlSelf = note;
        save();
    }

    private HighLightInfo readNote(Element page, Element note) {
        HighLightInfo h = new HighLightInfo();
        // Missing or malformed attributes become 0 through the parse helpers, so a damaged entry
        // still loads.
        h.pageNo = parseInt(page.getAttribute("no"));
        h.pageType = parseInt(page.getAttribute("type"));
        h.imgWidth = parseInt(page.getAttribute("w"));
        h.imgHeight = parseInt(page.getAttribute("h"));
        h.noteType = parseInt(note.getAttribute("kind"));
        h.color = parseInt(note.getAttribute("color"));
        h.startX = parseFloat(note.getAttribute("startX"));
        h.startY = parseFloat(note.getAttribute("startY"));
        h.endX = parseFloat(note.getAttribute("endX"));
        h.endY = parseFloat(note.getAttribute("endY"));
        h.noteText = note.getAttribute("text");
        h.tipText = note.getAttribute("tip");
        // Box elements come back in document order, which is the order addHighlight wrote them in.
        NodeList boxes = note.getElementsByTagName("box");
        if (boxes.getLength() > 0) {
            h.boxes = new RectF[boxes.getLength()];
            for (int i = 0; i < boxes.getLength(); i++) {
                Element b = (Element) boxes.item(i);
                h.boxes[i] = new RectF(parseFloat(b.getAttribute("l")), parseFloat(b.getAttribute("t")),
                        parseFloat(b.getAttribute("r")), parseFloat(b.getAttribute("b")));
            }
        }
        h.mXmlParent = page;
        h.mXmlSelf = note;
        return h;
    }

    /**
     * Fills the list with the highlights and notes stored for a page.
     */
    public synchronized void loadHighlights(List<HighLightInfo> highlights, String pageNo, String pageType) {
        Element page = findPage(pageNo, pageType);
        // An unknown page or a null list leaves things unchanged. The list is appended to, never
        // cleared.
        if (page == null || highlights == null) {
            return;
        }
        NodeList notes = page.getElementsByTagName("note");
        for (int i = 0; i < notes.getLength(); i++) {
            highlights.add(readNote(page, (Element) notes.item(i)));
        }
    }

    /**
     * One row per page with text notes: "pageNum" and "pageType" as Strings, the page's highlights
     * under "t_HIGH".
     */
    public synchronized List<Map<String, Object>> getNotes() {
        // Every note of every page is read on each call, so the cost grows with the whole file.
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        NodeList pages = root.getElementsByTagName("page");
        for (int i = 0; i < pages.getLength(); i++) {
            Element page = (Element) pages.item(i);
            List<HighLightInfo> highlights = new ArrayList<HighLightInfo>();
            NodeList notes = page.getElementsByTagName("note");
            for (int j = 0; j < notes.getLength(); j++) {
                highlights.add(readNote(page, (Element) notes.item(j)));
            }
            // Pages left without notes produce no row. Example: three pages, one of them empty,
            // give two rows.
            if (highlights.isEmpty()) {
                continue;
            }
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("pageNum", page.getAttribute("no"));
            row.put("pageType", page.getAttribute("type"));
            row.put("t_HIGH", highlights);
            rows.add(row);
        }
        return rows;
    }

    public synchronized void updateNoteColor(Element parent, Element note, int color) {
        // A null note is ignored. Otherwise only the color attribute changes, and the file is
        // rewritten.
        if (note == null) {
            return;
        }
        note.setAttribute("color", String.valueOf(color));
        save();
    }

    public synchronized void updateNotePosition(Element parent, Element note, float x, float y) {
        if (note == null) {
            return;
        }
        // Only the start point moves; endX and endY keep their stored values.
        note.setAttribute("startX", String.valueOf(x));
        note.setAttribute("startY", String.valueOf(y));
        save();
    }

    public synchronized void updateNoteText(Element parent, Element note, String text) {
        if (note == null) {
            return;
        }
        // Null text is stored as "", as in addHighlight.
        note.setAttribute("text", text == null ? "" : text);
        save();
    }

    /**
     * Removes a note from its page; a page left without notes goes too.
     */
    public synchronized void deleteNote(Element parent, Element note) {
        // The note must still be a child of the given page, so a stale reference to an already
        // deleted note does nothing.
        if (parent == null || note == null || note.getParentNode() != parent) {
            return;
        }
        parent.removeChild(note);
        // Example: deleting the last note of page 5 removes the page element too, and the next add
        // for page 5 creates a new one.
        if (parent.getElementsByTagName("note").getLength() == 0 && parent.getParentNode() != null) {
            parent.getParentNode().removeChild(parent);
        }
        save();
    }

    /**
     * Same as deleteNote, which does the locking.
     */
    public void removeAnnotation(Element parent, Element note) {
        deleteNote(parent, note);
    }

    public synchronized void clear() {
        Node child;
        // All pages go, but the root stays, so later adds still have a parent.
        while ((child = root.getFirstChild()) != null) {
            root.removeChild(child);
        }
        save();
    }

    /**
     * Any text Integer.parseInt rejects, including "", gives 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Any text Float.parseFloat rejects, including "", gives 0.
     */
    private static float parseFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
