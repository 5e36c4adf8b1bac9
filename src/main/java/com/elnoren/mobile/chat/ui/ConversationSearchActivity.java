/*
 * Plugs the chat list into the shared search screen: SearchActivity2 drives the input, and this
 * class only supplies the fragment that shows the results.
 */
package com.elnoren.mobile.chat.ui;

import app.chat.group2.ConversationFragment;
import app.choice.ChoiceHost;
import app.search.SearchActivity2;

/**
 * The chat list's search (OpenConversationSearchListener on its search bar): the typed keyword
 * goes to a ConversationFragment in search mode, which lists the matching conversations and
 * contacts.
 */
public class ConversationSearchActivity extends SearchActivity2 {

    @Override
    public ChoiceHost createResultFragment() {
        return new ConversationFragment();
    }
}
