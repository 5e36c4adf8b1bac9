package app.contacts.dao;

// SKELETON
public class ContactCache {
}
