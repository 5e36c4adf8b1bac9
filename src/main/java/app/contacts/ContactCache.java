/*
 * Keeps contacts in memory, keyed by uid, as copies holding nine profile fields, and stamps each
 * entry with the time of its last write or lookup. put and markLoading add entries under a lock on
 * the entries map and then call evict, which trims the oldest entries once the count passes the
 * shared limit. markLoading creates placeholder entries with no contact, in state 1; isLoading
 * treats them as loading for three seconds, and remove may delete them. Lookups by uid, puid or
 * name return new ContactPersonInfo objects rebuilt from the copies.
 */
package app.contacts;

import android.text.TextUtils;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple in-memory contact cache keyed by uid. Storing or reading a contact refreshes its entry's time.
 * When the number of entries exceeds the limit, the oldest entries are evicted in batches
 * and the limit is raised or lowered accordingly.
 */
public class ContactCache {

    /**
     * Per-entry copy of the profile fields; since toContactInfo builds a new ContactPersonInfo on
     * each call, callers never hold the cached object itself.
     */
    private class CachedContact {

        public String uid;
        public String puid;
        public String name;
        public String nick;
        public String phone;
        public String email;
        public String pic;
        /**
         * The constructor always overwrites this default with the source's value.
         */
        public int sex = -1;
        public String schoolName;

        public CachedContact(ContactPersonInfo source) {
            this.uid = source.getUid();
            this.puid = source.getPuid();
            this.name = source.getName();
            this.nick = source.getNick();
            this.phone = source.getPhone();
            this.email = source.getEmail();
            this.pic = source.getPic();
            this.sex = source.getSex();
            this.schoolName = source.getSchoolname();
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getNick() {
            return nick;
        }

        public String getPhone() {
            return phone;
        }

        public String getPic() {
            return pic;
        }

        public String getPuid() {
            return puid;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }

        /**
         * Only these nine fields are carried over, so other data on the stored original is not
         * returned.
         */
        public ContactPersonInfo toContactInfo() {
            ContactPersonInfo info = new ContactPersonInfo();
            info.setUid(this.uid);
            info.setName(this.name);
            info.setNick(this.nick);
            info.setPuid(this.puid);
            info.setPhone(this.phone);
            info.setEmail(this.email);
            info.setPic(this.pic);
            info.setSchoolname(this.schoolName);
            info.setSex(this.sex);
            return info;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPuid(String puid) {
            this.puid = puid;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

    }

    /**
     * One map slot: key mirrors the map key, contact is null for placeholders made by markLoading,
     * time is the last write or lookup in milliseconds, and state is 1 while loading and 0
     * otherwise.
     */
    class CacheEntry {

        public String key;
        public CachedContact contact;
        public long time;
        public int state;

        public void setContact(CachedContact contact) {
            this.contact = contact;
        }

        public CachedContact getContact() {
            return this.contact;
        }

        public long getTime() {
            return this.time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getKey() {
            return this.key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getState() {
            return this.state;
        }

        public void setState(int state) {
            this.state = state;
        }

    }

    /**
     * Map from uid to entry; put, markLoading, clear, evict and the snapshot copies all lock on
     * this map object.
     */
    public Map<String, CacheEntry> entries = new HashMap<>();
    /**
     * Created lazily by getInstance; limit is static, so every instance shares one eviction
     * threshold.
     */
    public static ContactCache instance;

    public static final int DEFAULT_LIMIT = 10000;
    /**
     * Grows by EVICT_BATCH when an eviction pass meets a recent entry and shrinks by EVICT_BATCH
     * only while above DEFAULT_LIMIT, so it is always DEFAULT_LIMIT plus a multiple of EVICT_BATCH
     * and never below DEFAULT_LIMIT.
     */
    public static int limit = DEFAULT_LIMIT;
    public static final int EVICT_BATCH = 2000;

    public static ContactCache getInstance() {
        if (instance == null) {
            instance = new ContactCache();
        }
        return instance;
    }

    /**
     * Saves the contact to its entry.
     */
    public void put(ContactPersonInfo info) {
        if (info == null) {
            return;
        }

        synchronized(this.entries) {
            // An existing entry is reused so its key stays; the state 0 set below also ends any
            // loading mark left by markLoading.
            CacheEntry entry = entries.get(info.getUid());
            if (entry == null) {
                entry = new CacheEntry();
                entry.setKey(info.getUid());
            }
            // These setters act on the caller's own object, not a copy.
            info.setUserFlowerData(null);
            info.setShowDesc(null);
            CachedContact contact = new CachedContact(info);
            entry.setContact(contact);
            entry.setTime(System.currentTimeMillis());
            entry.setState(0);
            entries.put(info.getUid(), entry);
            // Eviction runs inside the same lock, after the new entry has been counted.
            evict();
        }
    }

    /**
     * Fetches cached contact by specified puid, return null means no contact in cache for puid.
     */
    public ContactPersonInfo getByPuid(String uid) {
        // The argument is compared with each contact's puid, not the map key, so the lookup is a
        // linear scan.
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        Collection<ContactCache.CacheEntry> values;
        synchronized(this.entries) {
            Collection<ContactCache.CacheEntry> entries = this.entries.values();
            // Copying the values under the lock lets the scan run without holding it; with several
            // matches, the first in HashMap iteration order wins, and that order is unspecified.
            values = new ArrayList<>(entries);
        }

        for (ContactCache.CacheEntry entry : values) {
            CachedContact contact = entry.getContact();
            if ((contact != null) && uid.equals(contact.getPuid())) {
                synchronized(this.entries) {
                    // Only a hit refreshes the time, keeping that contact away from eviction.
                    entry.setTime(System.currentTimeMillis());
                }
                return contact.toContactInfo();
            }
        }

        return null;
    }

    public void markLoading(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        // Does nothing if any entry exists for uid, loaded or not; otherwise it stores a
        // contact-less placeholder in state 1, stamped now.
        synchronized (this.entries) {
            CacheEntry entry = this.entries.get(uid);
            if (entry != null) {
                return ;
            }
            entry = new CacheEntry();
            entry.setKey(uid);
            entry.setTime(System.currentTimeMillis());
            entry.setState(1);

            this.entries.put(uid, entry);
            // Placeholders count toward the limit and can be evicted like any entry.
            evict();
        }
    }

    public boolean isLoading(String uid) {
        CacheEntry entry = this.entries.get(uid);
        if ((entry == null) || (entry.getState() != 1)) {
            return false;
        }
        long currentTime = System.currentTimeMillis();

        // A placeholder counts as loading for 3000 ms. For example, marked at t, a call at t+2000
        // returns true, while one at t+3500 resets the state to 0, so every later call returns
        // false without a time check.
        if ((currentTime - entry.getTime()) <= 3000L) {
            return true;
        } else {
            entry.setState(0);
            return false;
        }
    }

    public void remove(String uid) {
        CacheEntry entry = this.entries.get(uid);
        if (entry == null) {
            return;
        }
        synchronized (this.entries) {
            ContactCache.CachedContact contact = entry.getContact();
            // Only placeholders are removed; an entry that already holds a contact is kept, so
            // this clears a loading mark, not cached data.
            if (contact != null) {
                return;
            }
            this.entries.remove(uid);
        }
    }

    /**
     * Fetches cached contact by specified name, return null if no entry found.
     */
    public ContactPersonInfo getByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        Collection<ContactCache.CacheEntry> values;
        synchronized (this.entries) {
            Collection<ContactCache.CacheEntry> entries = this.entries.values();
            values = new ArrayList<>(entries);
        }

        for (ContactCache.CacheEntry entry : values) {
            CachedContact contact = entry.getContact();
            // Exact, case-sensitive name match; unlike getByPuid, a hit does not refresh the
            // entry's time.
            if ((contact != null) && name.equals(contact.getName())) {
                return contact.toContactInfo();
            }
        }
        return null;
    }

    /**
     * If current entries exceed the threshold, sort entries by time and remove the earliest ones
     * older than a minute; the threshold grows if a recent entry is met, otherwise shrinks.
     */
    private void evict() {
        // Runs only when the map is over limit, so the list holds at least DEFAULT_LIMIT + 1
        // entries, and indexes 0 to EVICT_BATCH - 1 always exist.
        if (this.entries.size() > limit) {
            synchronized(this.entries) {
                List<CacheEntry> list = new ArrayList<>(entries.values());
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                // Ascending by time, so the first EVICT_BATCH items are the least recently
                // touched.
                Collections.sort(list, new CacheEntryTimeComparator(this));
                boolean expandable = false;
                long currentTime = System.currentTimeMillis();
                for (int entry = 0; entry < EVICT_BATCH; entry++) {
                    CacheEntry earliest = list.get(entry);
                    // Once an entry touched within the last 60 s is met, it and every later
                    // candidate are kept. Example: limit 10000 with 10001 entries; if all 2000
                    // oldest are over a minute old, 2000 are removed and limit stays 10000; if the
                    // 500th is recent, 499 are removed and limit becomes 12000.
                    if (expandable || ((currentTime - earliest.getTime()) <= 60 * 1000)) {
                        expandable = true;
                        continue;
                    }
                    this.entries.remove(earliest.getKey());
                }
                // Raising the limit delays the next pass; an earlier raise is undone one step for
                // each pass that removes a full batch.
                if (expandable) {
                    limit += EVICT_BATCH;
                } else if (limit > DEFAULT_LIMIT) {
                    limit -= EVICT_BATCH;
                }
            }
        }
    }

    /**
     * Fetches cached contact by uid and refreshes its access time.
     */
    public synchronized ContactPersonInfo getByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        // A direct map lookup; placeholders with no contact return null, the same as missing uids.
        ContactCache.CacheEntry entry = this.entries.get(uid);
        if ((entry == null) || (entry.getContact() == null)) {
            return null;
        }

        synchronized(this.entries) {
            entry.setTime(System.currentTimeMillis());
        }
        return entry.getContact().toContactInfo();
    }

    /**
     * Returns the earliest access time among the entries, or 0 if there are none.
     */
    public long oldestTime() {
        // Placeholders are included. Example: times 500, 200 and 900 give 200; an empty map gives
        // 0.
        if (this.entries.isEmpty()) {
            return 0;
        }
        List<CacheEntry> list = new ArrayList<>(this.entries.values());
        long oldestTime = list.get(0).getTime();
        for (int i = 1; i < list.size(); i++) {
            CacheEntry entry = list.get(i);
            if (oldestTime > entry.getTime()) {
                oldestTime = entry.getTime();
            }
        }
        return oldestTime;
    }

    /**
     * Clears all entries.
     */
    public void clear() {
        // Only the entries go; the static limit keeps whatever value evict last raised it to.
        synchronized(this.entries) {
            this.entries.clear();
        }
    }

}
