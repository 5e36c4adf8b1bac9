/*
 * Builds the suggestion list in the background and hands it to the editor on the main thread. A
 * failure part way through is logged, and the contacts gathered up to that point are still
 * returned and bound.
 */
package com.elnoren.email.activity;

import com.elnoren.email.bean.Recipient;
import com.elnoren.email.utils.BaseAsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.email.common.AppLogger;
import app.email.dao.MailDao;
import app.mail.login.RecipientCache;

/**
 * Loads the contacts the mail editor suggests while typing a recipient: the recipients that
 * RecipientCache saved from the app's contacts, then the stored mails' recipients, as a list of
 * {name, email}; the editor then takes them as its recipients and binds the suggestion
 * adapter.
 */
public class LoadContactsTask extends BaseAsyncTask<JSONArray> {

    public final EditEmailActivity activity;

    public LoadContactsTask(EditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JSONArray doInBackground(Void... params) {
        JSONArray contacts = new JSONArray();
        try {
            String cached = RecipientCache.getInstance().getRecipients(activity);
            // An empty cache string is skipped, because new JSONArray on it would throw and lose
            // the stored recipients that follow.
            if (cached.length() > 0) {
                contacts = new JSONArray(cached);
            }
            // Stored mails' recipients are appended after the cached ones, so the cached contacts
            // come first in the suggestions.
            ArrayList<Recipient> recipients = new MailDao(activity).queryRecipients();
            if (recipients != null) {
                for (Recipient recipient : recipients) {
                    JSONObject contact = new JSONObject();
                    contact.put("name", recipient.getName());
                    contact.put("email", recipient.getEmail());
                    contacts.put(contact);
                }
            }
        } catch (Exception e) {
            AppLogger.error("EditEmailActivity.class", "load contacts: " + e);
        }
        return contacts;
    }

    @Override
    protected void onPostExecute(JSONArray contacts) {
        // A closing editor gets no adapter bound to it.
        if (activity.isFinishing()) {
            return;
        }
        Recipient[] recipients = new Recipient[contacts.length()];
        for (int i = 0; i < contacts.length(); i++) {
            JSONObject contact = contacts.optJSONObject(i);
            // optString gives an empty string for a missing name or email, so every entry becomes
            // a Recipient.
            recipients[i] = new Recipient(contact.optString("name"), contact.optString("email"));
        }
        activity.recipients = recipients;
        activity.initRecipientAdapter();
    }
}
