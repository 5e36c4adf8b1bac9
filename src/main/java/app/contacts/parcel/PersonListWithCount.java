/*
 * Pairs a list of persons with a separate count; nothing here keeps count equal to persons.size().
 */
package app.contacts.parcel;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;

public class PersonListWithCount {
	public ArrayList<ContactPersonInfo> persons;
	public int count;
	
	public PersonListWithCount(ArrayList<ContactPersonInfo> persons, int count) {
		this.persons = persons;
		this.count = count;
	}
}
