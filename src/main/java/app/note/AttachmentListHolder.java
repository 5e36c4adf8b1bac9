/*
 * Keeps the list of attachments shown in a note editor, each paired with the source Parcelable it
 * came from. Callers pass source objects through an AttachmentConverter, which turns one object
 * into zero or more Attachments. findItem merges them with existing entries by type and id, or by
 * local path for voice attachments. The changed flag records additions and removals, not in-place
 * updates. bindView pushes the list into an AttachmentViewLayout and reports removals through
 * AttachmentRemovalListener, which edits this same items list.
 */
package app.note;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import app.datalist.ContextHolder;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;

import java.util.ArrayList;
import java.util.List;

public class AttachmentListHolder extends ContextHolder {

    /**
     * Live list: getItems and AttachmentRemovalListener change it directly.
     */
    public ArrayList<AttachmentItem> items = new ArrayList<AttachmentItem>();
    /**
     * Set to true only when an entry is added or removed; inside this class only setChanged can
     * reset it to false.
     */
    public boolean changed = false;
    public AttachmentViewLayout attachmentView;

    public AttachmentListHolder(Context context) {
        super(context);
    }

    /**
     * Returns the live list, not a copy, so removals made through it change this holder.
     */
    public static ArrayList<AttachmentItem> getItems(AttachmentListHolder holder) {
        return holder.items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setAttachmentView(AttachmentViewLayout attachmentView) {
        this.attachmentView = attachmentView;
    }

    /**
     * Wraps one object in a list so it takes the same merge path; a null object is ignored.
     */
    public <T extends Parcelable> void addAttachment(T data, AttachmentConverter<T> converter) {
        if (data == null) return;
        List<T> list = new ArrayList<T>();
        list.add(data);
        addAttachments(list, converter);
    }

    /**
     * Merges without removing anything: a matched entry takes the new attachment and data, and its
     * state goes back to 0. If the converter returns null for any object, the method returns at
     * once and skips the later objects.
     */
    public <T extends Parcelable> void addAttachments(List<T> datas, AttachmentConverter<T> converter) {
        if (datas == null) return;
        for (T data : datas) {
            List<Attachment> attlist = converter.convert(data);
            if (attlist == null) return;
            for (Attachment att : attlist) {
                AttachmentItem item = findItem(att);
                if (item == null) {
                    item = new AttachmentItem();
                    item.attachment = att;
                    item.data = data;
                    items.add(item);
                    changed = true;
                } else {
                    item.attachment = att;
                    item.data = data;
                    item.state = 0;
                }
            }
        }
    }

    /**
     * Mark-and-sweep replacement for one source class. Example: entries A and B hold data of the
     * converter's class and C holds another class; if the new data converts only to A', then A is
     * updated and unmarked, B stays marked and is removed, and C is untouched.
     */
    public <T extends Parcelable> void replaceAttachments(List<T> datas, AttachmentConverter<T> converter) {
        if (datas == null) return;
        AttachmentItem item;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            // Only entries whose data is exactly the converter's class are marked; subclasses and
            // null data are left alone.
            if (item.data != null && item.data.getClass() == converter.getItemClass()) {
                item.state = 1;
            }
        }
        for (T data : datas) {
            List<Attachment> attlist = converter.convert(data);
            if (attlist == null) return;
            for (Attachment att : attlist) {
                item = findItem(att);
                if (item == null) {
                    item = new AttachmentItem();
                    item.attachment = att;
                    item.data = data;
                    items.add(item);
                    changed = true;
                } else {
                    item.attachment = att;
                    item.data = data;
                    item.state = 0;
                }
            }
        }
        // Walks backwards so that removing an index does not shift entries not yet checked.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).state == 1) {
                items.remove(i);
                changed = true;
            }
        }
    }

    /**
     * Returns the first entry of the same attachment type whose id equals the given id. With an
     * empty id, only a voice attachment can match, by comparing local paths. Null tells the caller
     * to add a new entry.
     */
    public <T extends Parcelable> AttachmentItem findItem(Attachment att) {
        AttachmentItem item, result = null;

        String id = att.getId();
        // An attachment with an empty id never matches, except a voice attachment, which is matched
        // by its local file path. Otherwise a new item is always added for it.
        if (TextUtils.isEmpty(id) && att.getAttachmentType() != 26) return result;

        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            if (item.attachment.getAttachmentType() != att.getAttachmentType()) {
                continue;
            }
            if (!TextUtils.isEmpty(id) && TextUtils.equals(id, item.attachment.getId())) {
                result = item;
                break;
            }
            // type 26: voice attachment, matched by its local file path
            if (att.getAttachmentType() == 26
                    && TextUtils.isEmpty(att.getId())
                    && TextUtils.equals(att.getAtt_voice().getLocal_Path(),
                    item.attachment.getAtt_voice().getLocal_Path())) {
                result = item;
                break;
            }
        }
        return result;
    }

    /**
     * Builds a new list in item order; an empty holder gives an empty list.
     */
    public ArrayList<Attachment> getAttachments() {

        ArrayList<Attachment> result = new ArrayList<Attachment>();

        if (!items.isEmpty()) {
            for (AttachmentItem item : items) {
                result.add(item.attachment);
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> ArrayList<T> getParcelablesOfType(Class<T> type, int attachmentType) {
        ArrayList<T> result = new ArrayList<T>();
        for (AttachmentItem item : items) {
            if (item.data != null && type.isAssignableFrom(item.data.getClass())) {
                if (item.attachment.getAttachmentType() != attachmentType) continue;
                result.add((T) item.data);
            }
        }
        return result;
    }

    /**
     * Does nothing without a view or with no entries. Each successful call installs a new removal
     * listener that carries callback.
     */
    public void bindView(final AttachmentChangeCallback callback) {
        if (attachmentView == null || items == null || items.isEmpty())
            return;
        attachmentView.setAttachmentList(getAttachments());
        attachmentView.setOnItemRemovedListener(new AttachmentRemovalListener(this, callback));
    }

    /**
     * Empties the list but leaves the changed flag as it was.
     */
    public void clear() {
        items.clear();
    }

    /**
     * state 0 means kept; replaceAttachments sets it to 1 to mark an entry for removal unless a
     * new attachment matches it.
     */
    public class AttachmentItem<T> {
        public T data;
        public Attachment attachment;
        public int state = 0;
    }

    public static interface AttachmentChangeCallback {
        public void onChanged();
    }

    /**
     * convert may return null, which ends addAttachments and replaceAttachments early;
     * getItemClass decides which entries replaceAttachments may remove.
     */
    public static interface AttachmentConverter<T> {
        public Class<T> getItemClass();

        public List<Attachment> convert(T data);
    }

}
