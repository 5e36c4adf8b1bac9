/*
 * Carries an email to forward, made of a subject, a body and three address arrays, as a Parcelable
 * so it can be passed between Android components. The fields are public and are also exposed
 * through getters and setters that do no checks, so any of them may be null.
 */
package com.elnoren.mobile.forward;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.forward.ForwardEmailCreator;

public class ForwardEmail implements Parcelable {

    public String subject;
    public String content ;
    public String[] addressRecievers ;
    public String[] addressCopyTos; 
    public String[] addressSecretTo;
    
    public ForwardEmail() { 
    }
    
    public static final Creator<ForwardEmail> CREATOR = new ForwardEmailCreator();

    public String[] getAddressCopyTos() {
        return addressCopyTos;
    }

    public String[] getAddressRecievers() {
        return addressRecievers;
    }

    public String[] getAddressSecretTo() {
        return addressSecretTo;
    }

    public String getContent() {
        return content;
    }

    public String getSubject() {
        return subject;
    }

    public void setAddressCopyTos(String[] addressCopyTos) {
        this.addressCopyTos = addressCopyTos;
    }

    public void setAddressRecievers(String[] addressRecievers) {
        this.addressRecievers = addressRecievers;
    }

    public void setAddressSecretTo(String[] addressSecretTo) {
        this.addressSecretTo = addressSecretTo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel is positional: the two strings come first, then the receiver, copy and secret
     * arrays, and the constructor below reads them in exactly that order. Swapping two of the
     * array lines here but not there would silently swap recipient groups on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subject);
        dest.writeString(content);
        dest.writeStringArray(addressRecievers);
        dest.writeStringArray(addressCopyTos);
        dest.writeStringArray(addressSecretTo);
        
    }
    
    public ForwardEmail(Parcel in){
        subject = in.readString();
        content = in.readString();
        // createStringArray returns null when a null array was written, so callers must still
        // check each of the three arrays.
        addressRecievers = in.createStringArray();
        addressCopyTos = in.createStringArray(); 
        addressSecretTo = in.createStringArray();
    }

}
