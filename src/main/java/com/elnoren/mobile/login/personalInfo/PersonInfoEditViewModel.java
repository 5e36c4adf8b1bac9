/*
 * A thin ViewModel that passes phone-change and verification-code requests to an AccountRepository
 * it creates itself. It returns the repository's LiveData unchanged, so observers receive results
 * straight from the repository.
 */
package com.elnoren.mobile.login.personalInfo;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import app.group.callbacks.AccountRepository;

public class PersonInfoEditViewModel extends ViewModel {
    public AccountRepository repository = new AccountRepository();

    public LiveData<PhoneEditResult> requestPhoneChange(Context context, String phone, String code, String action) {
        return repository.requestPhoneChange(context, phone, code, action);
    }

    public LiveData<ReponseResult> requestPhoneCode(Context context, String phone) {
        return repository.requestPhoneCode(context, phone);
    }
}
